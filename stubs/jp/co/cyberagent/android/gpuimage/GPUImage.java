package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Small replacement for GPUImage, whose OpenGL ES renderer this host lacks: the members the app calls, computed on the CPU. */
public class GPUImage {
    private GPUImageFilter filter = new GPUImageFilter();
    private Bitmap image;

    /**
     * The context is ignored, whereas GPUImage throws without OpenGL ES 2.0.
     */
    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    /** A new bitmap: the image run through the filter. */
    public Bitmap getBitmapWithFilterApplied() {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(filter.apply(pixels, w, h), 0, w, 0, 0, w, h);
        return result;
    }
}
