package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the CGE filter preview (a GL surface, not served here): it shows the picture it is
 * given unfiltered, keeps the filter config and intensities it is set to, and hands its picture
 * back to a result callback.
 */
public class ImageGLSurfaceView extends ImageView {
    private Bitmap bitmap;
    private String filterConfig;
    private float filterIntensity = 1f;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;
    private boolean surfaceCreated;

    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL, DISPLAY_ASPECT_FILL, DISPLAY_ASPECT_FIT
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bitmap);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Kept until the surface is created, once, after the view is first on screen; a later callback
     * replaces an earlier one, and one set after that is not called.
     */
    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (!surfaceCreated && surfaceCreatedCallback != null) {
                surfaceCreatedCallback.surfaceCreated();
            }
            surfaceCreated = true;
        });
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setDisplayMode(DisplayMode mode) {
        setScaleType(mode == DisplayMode.DISPLAY_ASPECT_FIT ? ScaleType.FIT_CENTER
                : mode == DisplayMode.DISPLAY_ASPECT_FILL ? ScaleType.CENTER_CROP : ScaleType.FIT_XY);
    }

    public void setFilterWithConfig(String config) {
        this.filterConfig = config;
    }

    public String getFilterConfig() {
        return filterConfig;
    }

    public void setFilterIntensity(float intensity) {
        this.filterIntensity = intensity;
    }

    /** This stand-in keeps one intensity for the whole config. */
    public void setFilterIntensityForIndex(float intensity, int index) {
        this.filterIntensity = intensity;
    }

    public void getResultBitmap(QueryResultBitmapCallback callback) {
        // Hands back a copy of the unfiltered picture, unlike the CGE view, which returns the
        // filtered result read from its GL surface.
        post(() -> callback.get(bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true)));
    }
}
