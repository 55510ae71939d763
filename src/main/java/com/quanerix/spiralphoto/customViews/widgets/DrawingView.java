/*
 * Records finger strokes and redraws them all on each frame. Touches are taken only after enable,
 * and reset stops them. ACTION_DOWN starts a stroke from the shared brush size and colour, with a
 * CLEAR mode when erasing. MOVE and UP extend the newest stroke. Undo and redo move whole strokes
 * between the stroke list and the undone list, and any new stroke empties the undone list.
 */
package com.quanerix.spiralphoto.customViews.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Free drawing over the collage: strokes with the current brush size and colour, or an eraser
 * that wipes earlier strokes, with undo, redo and clear. It takes touches only once enabled.
 */
public class DrawingView extends View {
    /**
     * Static, so every DrawingView shares one brush size and colour; they are read only when a
     * stroke starts, so changes affect the next stroke and never those already drawn.
     */
    private static int brushSize = 10;
    private static int paintColor = Color.RED;

    private static class Stroke {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private final ArrayList<Stroke> strokes = new ArrayList<>();
    /**
     * The redo stack: its last entry is the most recently undone stroke.
     */
    private final ArrayList<Stroke> undone = new ArrayList<>();
    private boolean enabled;
    private boolean drawing = true;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the eraser clears pixels of this view's own layer, not what lies under it
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public static void setBrushSize(int size) {
        brushSize = size;
    }

    public static void setPaintColor(int color) {
        paintColor = color;
    }

    /** Starts taking touches as strokes. */
    public void enable() {
        enabled = true;
    }

    /** Stops taking touches; the strokes stay. */
    public void reset() {
        enabled = false;
    }

    /** True draws with the brush, false erases. */
    public void setDrawMode(boolean draw) {
        drawing = draw;
    }

    public void clear() {
        strokes.clear();
        undone.clear();
        invalidate();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            // Removes the newest stroke; an erase stroke undone this way brings back the pixels it
            // wiped.
            undone.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            // Returns the most recently undone stroke to the top, so redo replays undos in reverse
            // order.
            strokes.add(undone.remove(undone.size() - 1));
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            // Returning false leaves the touch to the views beneath while drawing is off.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Stroke stroke = new Stroke();
                stroke.paint.setStyle(Paint.Style.STROKE);
                stroke.paint.setStrokeCap(Paint.Cap.ROUND);
                stroke.paint.setStrokeJoin(Paint.Join.ROUND);
                stroke.paint.setStrokeWidth(brushSize);
                stroke.paint.setColor(paintColor);
                if (!drawing) {
                    // An eraser stroke is an ordinary entry in the stroke list, so it wipes only
                    // what earlier strokes drew on this layer.
                    stroke.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
                stroke.path.moveTo(event.getX(), event.getY());
                strokes.add(stroke);
                // A new stroke ends the redo history: after undo then a new stroke, redo does
                // nothing.
                undone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Extends the newest stroke, which relies on this gesture's ACTION_DOWN having
                // been taken while enabled so a stroke is already at the end of the list.
                strokes.get(strokes.size() - 1).path.lineTo(event.getX(), event.getY());
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Replays the strokes in order on each frame; the order matters because a CLEAR stroke
        // erases only strokes drawn before it.
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }
}
