/*
 * Draws a picture inside a collage cell's outline. onDraw asks outline for either the template
 * path, scaled to the view's current size, or a rectangle rounded by radius. It clips the canvas
 * to that outline, draws the image, and strokes the same outline when the border is on. The shape,
 * path, radius, border size and colour setters invalidate so the next frame uses them. Long clicks
 * are routed through setOnCustomLongClickListener and initialize.
 */
package com.quanerix.spiralphoto.customViews.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A collage cell: the picture clipped to the cell's shape (a rectangle with optional round
 * corners, or the template's path), with a border when the cell is selected.
 */
public class CollageImageView extends AppCompatImageView {
    public static final int SHAPE_RECT = 0;
    public static final int SHAPE_PATH = 1;

    public interface OnCustomLongClickListener {
        void onLongClick(View view);
    }

    /** A template path and the width and height of the area it is drawn in. */
    public static class CustomPathData {
        private final Path path;
        private final float width;
        private final float height;

        CustomPathData(Path path, float width, float height) {
            this.path = path;
            this.width = width;
            this.height = height;
        }

        public Path getPath() {
            return path;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private int shape = SHAPE_RECT;
    /**
     * Starts with a null path, so until setCustomPath is called a SHAPE_PATH cell falls back to
     * the rounded rectangle.
     */
    private CustomPathData customPathData = new CustomPathData(null, 0, 0);
    private float radius;
    private boolean overlap;
    private boolean borderEnabled;

    public CollageImageView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnCustomLongClickListener(OnCustomLongClickListener listener) {
        // A null listener removes the handler and turns long clicks off, which also undoes
        // initialize.
        if (listener == null) {
            setOnLongClickListener(null);
            setLongClickable(false);
        } else {
            // Setting a View long-click handler also makes the view long-clickable; returning true
            // consumes the press so no click follows it.
            setOnLongClickListener(v -> {
                listener.onLongClick(v);
                return true;
            });
        }
    }

    /** Makes a cell that holds a picture ready to be picked up and dragged. */
    public void initialize() {
        setLongClickable(true);
    }

    /** Empties the cell: no picture and no selection border. */
    public void reset() {
        setImageDrawable(null);
        setBorderEnabled(false);
    }

    public void setShape(int shape) {
        this.shape = shape;
        invalidate();
    }

    public int getShape() {
        return shape;
    }

    public void setCustomPath(Path path, float width, float height) {
        customPathData = new CustomPathData(path, width, height);
        invalidate();
    }

    public CustomPathData getCustomPathData() {
        return customPathData;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Only stored and returned; it plays no part in drawing here, so it does not invalidate.
     */
    public void setOverlap(boolean overlap) {
        this.overlap = overlap;
    }

    public boolean getOverlap() {
        return overlap;
    }

    public void setBorderEnabled(boolean enabled) {
        borderEnabled = enabled;
        invalidate();
    }

    public boolean getBorderEnabled() {
        return borderEnabled;
    }

    public void setBorderSize(int size) {
        borderPaint.setStrokeWidth(size);
        invalidate();
    }

    public int getBorderSize() {
        // The stroke width is a float, so a width set elsewhere with a fraction comes back
        // truncated.
        return (int) borderPaint.getStrokeWidth();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public int getBorderColor() {
        return borderPaint.getColor();
    }

    /** The cell's outline in view coordinates. */
    private Path outline() {
        // One Path is reused for every frame, so the returned outline is only valid until the next
        // call.
        clip.reset();
        // A non-positive width or height would divide by zero in the scale below, so such data, or
        // a null path, falls back to the rectangle.
        if (shape == SHAPE_PATH && customPathData.path != null && customPathData.width > 0 && customPathData.height > 0) {
            Matrix scale = new Matrix();
            // Maps the template's area onto the view: a path drawn in 100 by 50 on a 300 by 200
            // view scales by 3 and 4, so the point (50, 25) lands at (150, 100).
            scale.setScale(getWidth() / customPathData.width, getHeight() / customPathData.height);
            customPathData.path.transform(scale, clip);
        } else {
            // With radius 0 this is a plain rectangle covering the whole view.
            clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        }
        return clip;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path outline = outline();
        canvas.save();
        // Clipping comes before super.onDraw so the picture shows only inside the outline.
        canvas.clipPath(outline);
        super.onDraw(canvas);
        if (borderEnabled) {
            // The stroke is centred on the outline and still clipped, so only its inner half
            // shows: a border size of 8 shows 4 pixels.
            canvas.drawPath(outline, borderPaint);
        }
        // Restores the canvas saved above so the clip does not reach later drawing.
        canvas.restore();
    }
}
