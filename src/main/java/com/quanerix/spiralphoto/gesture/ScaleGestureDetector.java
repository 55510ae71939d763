package com.quanerix.spiralphoto.gesture;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows the first two fingers on a view and reports their pinch to a listener: how far apart
 * they have moved (scale factor), their midpoint (focus) and the vector between them.
 */
public class ScaleGestureDetector {

    public abstract static class ScaleGestureListener {
        /** Return true to measure the next scale factor from this span. */
        public abstract boolean onScale(View view, ScaleGestureDetector detector);

        /** Return true to follow the gesture. */
        public abstract boolean onScaleBegin(View view, ScaleGestureDetector detector);
    }

    private final ScaleGestureListener listener;
    private final RotationTracker currentSpanVector = new RotationTracker();
    private boolean inProgress;
    private float previousSpan;
    private float currentSpan;
    private float focusX;
    private float focusY;

    public ScaleGestureDetector(ScaleGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // POINTER_UP with two fingers down leaves one, so it ends the pinch as a full lift does.
        boolean lifting = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || (action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2);
        // Every path through this method returns true.
        if (lifting || event.getPointerCount() < 2) {
            inProgress = false;
            return true;
        }
        // Only pointers 0 and 1 count; a third finger is ignored.
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        currentSpanVector.set(x1 - x0, y1 - y0);
        currentSpan = currentSpanVector.length();
        focusX = (x0 + x1) / 2;
        focusY = (y0 + y1) / 2;
        // On the first two-finger event the factor starts at 1; if onScaleBegin returns false, the
        // next event asks it again.
        if (!inProgress) {
            previousSpan = currentSpan;
            inProgress = listener.onScaleBegin(view, this);
        } else if (action == MotionEvent.ACTION_MOVE && listener.onScale(view, this)) {
            previousSpan = currentSpan;
        }
        return true;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getScaleFactor() {
        // Two fingers on one point give span 0; the factor is then 1 rather than infinite or NaN.
        return previousSpan > 0 ? currentSpan / previousSpan : 1f;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    /**
     * The detector's own object, overwritten on each event.
     */
    public RotationTracker getCurrentSpanVector() {
        return currentSpanVector;
    }
}
