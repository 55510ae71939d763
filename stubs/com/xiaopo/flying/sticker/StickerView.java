package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for the sticker view library (not served here): a view that holds stickers,
 * draws them through their matrices, selects one by touch, drags it, and works the icons at the
 * corners of the selected one.
 */
public class StickerView extends FrameLayout {
    private static final int DOUBLE_TAP_MS = 300;

    public interface OnStickerOperationListener {
        void onStickerDeleted(Sticker sticker);

        void onStickerAdded(Sticker sticker);

        /** A touch outside every sticker. */
        void onStickerTouchedOutside();

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerFlipped(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private Sticker handlingSticker;
    private BitmapStickerIcon touchedIcon;
    private boolean showIcons;
    OnStickerOperationListener listener;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;
    private long lastClickTime;
    private Sticker lastClicked;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Centred, at half the view's smaller side, and selected. */
    public StickerView addSticker(Sticker sticker) {
        return addSticker(sticker, 1);
    }

    /** At a position; this replacement always centres it. */
    public StickerView addSticker(Sticker sticker, int position) {
        // Before layout this falls back to the sticker's own size, so a 200 by 100 sticker gets
        // scale 100 / 2 / 200 = 0.25 about its own centre (100, 50) near the top left; the library
        // instead waits for layout and centres it in the view.
        float width = getWidth() > 0 ? getWidth() : sticker.getWidth();
        float height = getHeight() > 0 ? getHeight() : sticker.getHeight();
        float scale = Math.min(width, height) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
        sticker.matrix.reset();
        sticker.matrix.postTranslate((width - sticker.getWidth()) / 2f, (height - sticker.getHeight()) / 2f);
        sticker.matrix.postScale(scale, scale, width / 2f, height / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
        return this;
    }

    /**
     * Puts {@code sticker} in the selected one's place, keeping its centre, turn and
     * size; with the selected one itself, redraws it after a change.
     */
    public boolean replace(Sticker sticker) {
        if (handlingSticker == null) {
            return false;
        }
        if (sticker != handlingSticker) {
            float scaleX = (float) handlingSticker.getWidth() / sticker.getWidth();
            float scaleY = (float) handlingSticker.getHeight() / sticker.getHeight();
            sticker.matrix.set(handlingSticker.matrix);
            sticker.matrix.preScale(scaleX, scaleY);
            sticker.flipped = handlingSticker.flipped;
            stickers.set(stickers.indexOf(handlingSticker), sticker);
            handlingSticker = sticker;
        }
        invalidate();
        return true;
    }

    public boolean remove(Sticker sticker) {
        if (sticker == null || !stickers.remove(sticker)) {
            return false;
        }
        if (handlingSticker == sticker) {
            handlingSticker = null;
        }
        if (listener != null) {
            listener.onStickerDeleted(sticker);
        }
        invalidate();
        return true;
    }

    /** The selected sticker's border and icons. */
    public StickerView setShowIcons(boolean show) {
        showIcons = show;
        invalidate();
        return this;
    }

    /** The app turns it off, and this replacement never keeps stickers inside the view. */
    public StickerView setConstrained(boolean constrained) {
        return this;
    }

    /** Selects a sticker, or none. */
    public void setHandlingSticker(Sticker sticker) {
        handlingSticker = sticker;
        invalidate();
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
        return this;
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /** The stickers as they show, without the selection's border and icons. */
    public Bitmap createBitmap() {
        Sticker selected = handlingSticker;
        handlingSticker = null;
        // A view of width or height 0 gives a 1 by 1 bitmap here, while the library passes the
        // view's size straight to Bitmap.createBitmap, which throws for 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        handlingSticker = selected;
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.drawPlaced(canvas);
        }
        if (handlingSticker != null && showIcons) {
            float[] c = handlingSticker.corners();
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
            for (BitmapStickerIcon icon : icons) {
                placeIcon(icon, c);
                icon.drawPlaced(canvas);
            }
        }
    }

    private void placeIcon(BitmapStickerIcon icon, float[] corners) {
        float x = corners[icon.gravity * 2];
        float y = corners[icon.gravity * 2 + 1];
        icon.matrix.reset();
        icon.matrix.postTranslate(x - icon.getWidth() / 2f, y - icon.getHeight() / 2f);
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (handlingSticker == null || !showIcons) {
            return null;
        }
        float[] corners = handlingSticker.corners();
        for (BitmapStickerIcon icon : icons) {
            placeIcon(icon, corners);
            if (icon.contains(x, y)) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(event.getX(), event.getY()) != null || findSticker(event.getX(), event.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                touchedIcon = findIcon(x, y);
                if (touchedIcon != null) {
                    if (touchedIcon.iconEvent != null) {
                        touchedIcon.iconEvent.onActionDown(this, event);
                    }
                    return true;
                }
                handlingSticker = findSticker(x, y);
                invalidate();
                if (listener != null) {
                    if (handlingSticker == null) {
                        listener.onStickerTouchedOutside();
                    } else {
                        listener.onStickerTouchedDown(handlingSticker);
                    }
                }
                return handlingSticker != null;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                if (touchedIcon != null) {
                    if (touchedIcon.iconEvent != null) {
                        touchedIcon.iconEvent.onActionMove(this, event);
                    }
                } else if (handlingSticker != null && moved) {
                    handlingSticker.matrix.postTranslate(x - lastX, y - lastY);
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null) {
                    if (touchedIcon.iconEvent != null) {
                        touchedIcon.iconEvent.onActionUp(this, event);
                    }
                    touchedIcon = null;
                } else if (handlingSticker != null && listener != null) {
                    if (moved) {
                        listener.onStickerDragFinished(handlingSticker);
                    } else {
                        long now = SystemClock.uptimeMillis();
                        boolean doubleTap = lastClicked == handlingSticker && now - lastClickTime < DOUBLE_TAP_MS;
                        lastClicked = handlingSticker;
                        lastClickTime = now;
                        listener.onStickerClicked(handlingSticker);
                        if (doubleTap) {
                            listener.onStickerDoubleTapped(handlingSticker);
                        }
                    }
                }
                return true;
            // Second-finger events end up here, so there is no pinch zoom or turn and
            // onStickerZoomFinished is never called; the library scales and turns the selected
            // sticker with two fingers.
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Scales and turns the selected sticker about its centre so its corner follows the finger. */
    void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        PointF center = handlingSticker.center();
        float oldDistance = (float) Math.hypot(lastX - center.x, lastY - center.y);
        float newDistance = (float) Math.hypot(event.getX() - center.x, event.getY() - center.y);
        if (oldDistance > 0) {
            float scale = newDistance / oldDistance;
            handlingSticker.matrix.postScale(scale, scale, center.x, center.y);
        }
        float oldAngle = (float) Math.toDegrees(Math.atan2(lastY - center.y, lastX - center.x));
        float newAngle = (float) Math.toDegrees(Math.atan2(event.getY() - center.y, event.getX() - center.x));
        handlingSticker.matrix.postRotate(newAngle - oldAngle, center.x, center.y);
        invalidate();
    }
}
