package com.quanerix.spiralphoto.gesture;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Handles scaling, rotation, and translation (moving) of a view via multi-touch gestures.
 * <p>
 * Every transformation applied to the touched view is mirrored onto a paired view.
 */
public class ScaleRotateListener implements View.OnTouchListener {
    // Scaling boundaries
    public static float minScale = 0.2f;
    /**
     * These bounds are static and shared by every instance.
     */
    public static float maxScale = 5.0f;
    /**
     * The limits are static, so every listener shares the drag box; the right and bottom values
     * are set once from the first touched parent and then kept.
     */
    private static float topLimit;
    private static float bottomLimit;
    private static float leftLimit;
    private static float rightLimit;
    /**
     * Inset in pixels that keeps at least this much of a view inside the parent.
     */
    private static float edgeMargin = 100f;
    // Feature toggles (enabled by default)
    public boolean rotationEnabled = true;
    public boolean translationEnabled = true;
    public boolean scalingEnabled = true;
    // Touch tracking state
    private int pointerId = -1;
    private float lastX;
    private float lastY;
    private ScaleGestureDetector scaleDetector;
    // Optional pair view for synchronized transformations
    View targetView;

    /**
     * Creates the listener.
     *
     * @param target Paired view that receives the same transformations as the touched view
     */
    public ScaleRotateListener(View target) {
        targetView = target;
        scaleDetector = new ScaleGestureDetector(new ScaleListener());
    }

    /**
     * Normalizes an angle to keep it within the [-180, 180] range.
     *
     * @param angle The angle in degrees
     * @return Normalized angle
     */
    private static float normalizeAngle(float angle) {
        // Only one correction is made, which suffices when each added delta is under 360 degrees;
        // 190 becomes -170.
        if (angle > 180.0f) angle -= 360.0f;
        else if (angle < -180.0f) angle += 360.0f;
        return angle;
    }

    /**
     * Translates a view by dx/dy with boundary clamping.
     * Mirrors the action on a paired view if provided.
     *  @param target      Primary view to transform
     * @param targetView Optional paired view for synchronized transformation
     * @param dx          Horizontal translation delta
     * @param dy          Vertical translation delta
     * @param startScale  Scale factor applied to the view's current scale (for boundary calculations)
     */
    private static void translateClamped(View target, View targetView, float dx, float dy, float startScale) {
        float[] deltaCurrent = new float[]{dx, dy};
        float[] deltaCounterpart = new float[]{dx, dy};
        // The delta is mapped through the view's matrix so a rotated or scaled view still follows
        // the finger on screen.
        target.getMatrix().mapVectors(deltaCurrent);
        if (targetView != null) targetView.getMatrix().mapVectors(deltaCounterpart);

        // Clamp scale to min/max bounds
        float currentScale = target.getScaleX() * startScale;
        // The scale used for limits is clamped so a runaway scale cannot push the left or top
        // limit far off screen.
        currentScale = Math.max(minScale, Math.min(maxScale, currentScale));

        // Recalculate drag limits based on scaled size
        leftLimit = -1 * (target.getWidth() * currentScale) + edgeMargin;
        topLimit = -1 * (target.getHeight() * currentScale) + edgeMargin;

        Log.e("topLimit", String.valueOf(topLimit));
        Log.e("bottomLimit", String.valueOf(bottomLimit));

        // Horizontal movement logic

        // Handle case where dx - negative if want to go left and vice versa
        if (((target.getTranslationX() + deltaCurrent[0]) > leftLimit && (target.getTranslationX() + deltaCurrent[0]) < rightLimit)) {
            if (targetView != null) {
                targetView.setTranslationX(target.getTranslationX() + deltaCurrent[0]);
            }
            target.setTranslationX(target.getTranslationX() + deltaCurrent[0]);
        } else if ((target.getTranslationX() + deltaCurrent[0]) < leftLimit) {
            if (targetView != null) {
                targetView.setTranslationX(leftLimit);
            }
            target.setTranslationX(leftLimit);
        } else if ((target.getTranslationX() + deltaCurrent[0]) > rightLimit) {
            if (targetView != null) {
                targetView.setTranslationX(rightLimit);
            }
            target.setTranslationX(rightLimit);
        }


        // Handle case where dy - negative if want to go top and vice versa
        if (((target.getTranslationY() + deltaCurrent[1]) > topLimit && (target.getTranslationY() + deltaCurrent[1]) < bottomLimit)) {
            if (targetView != null) {
                targetView.setTranslationY(target.getTranslationY() + deltaCurrent[1]);
            }
            target.setTranslationY(target.getTranslationY() + deltaCurrent[1]);
        } else if ((target.getTranslationY() + deltaCurrent[1]) < topLimit) {
            if (targetView != null) {
                targetView.setTranslationY(topLimit);
            }
            target.setTranslationY(topLimit);
        } else if ((target.getTranslationY() + deltaCurrent[1]) > bottomLimit) {
            if (targetView != null) {
                targetView.setTranslationY(bottomLimit);
            }
            target.setTranslationY(bottomLimit);
        }
    }

    /**
     * Applies scale, rotation, and translation transformations to a view.
     * Can apply the same transformation to a paired view if specified.
     *
     * @param target First view to transform
     * @param other  Optional second view to transform in parallel
     * @param t      TransformState containing transformation parameters
     */
    private static void applyTransform(View target, View other, TransformState t) {

        // Translation is applied before scaling, so its limits use the current scale times the
        // pending factor.
        translateClamped(target, other, t.deltaX, t.deltaY, t.scaleFactor);

        // Apply scaling with bounds checking
        float targetScale = target.getScaleX() * t.scaleFactor;
        // Example: scale 4.8 times factor 1.1 gives 5.28, clamped to 5.0.
        targetScale = Math.max(t.minScale, Math.min(t.maxScale, targetScale));

        Log.e("view-scale", targetScale + "");
        Log.e("view-x", target.getX() + "");
        Log.e("view-y", target.getY() + "");
        // Apply scaling to both views
        target.setScaleX(targetScale);
        target.setScaleY(targetScale);
        if (other != null) {
            other.setScaleX(targetScale);
            other.setScaleY(targetScale);
        }

        // Apply rotation with normalization
        float targetAngle = normalizeAngle(target.getRotation() + t.deltaAngle);
        target.setRotation(targetAngle);
        if (other != null) {
            other.setRotation(targetAngle);
        }
    }

    /**
     * Main touch event handler for the view.
     * Processes scaling, rotation, and translation gestures.
     *  @param view  The view being touched
     * @param event Touch event with pointer data
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Process scale gesture first
        scaleDetector.onTouchEvent(view, event);

        // Initialize drag limits on first touch
        if (rightLimit == 0)
            rightLimit = ((ViewGroup) view.getParent()).getWidth() - edgeMargin;

        if (bottomLimit == 0)
            bottomLimit = ((ViewGroup) view.getParent()).getHeight() - edgeMargin;

        // Skip touch handling if translation is disabled
        if (!translationEnabled) return true;

        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;

        // Handle translation gestures
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getX();
                lastY = event.getY();
                pointerId = event.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = event.findPointerIndex(pointerId);
                if (pointerIndex != -1) {
                    float currentX = event.getX(pointerIndex);
                    float currentY = event.getY(pointerIndex);
                    // Only translate when not scaling
                    if (!scaleDetector.isInProgress()) {
                        // Moves are not stored back into lastX/lastY, so each delta is measured
                        // from the finger-down point.
                        translateClamped(view, targetView, currentX - lastX, currentY - lastY, 1.0f);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // Extracts the index of the pointer that lifted from the packed action value.
                int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pid = event.getPointerId(pointerIndex);
                if (pid == pointerId) {
                    // Switch tracking to another available pointer
                    int newIndex = pointerIndex == 0 ? 1 : 0;
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                    pointerId = event.getPointerId(newIndex);
                }
                break;
            }
        }

        return true;
    }

    /**
     * Helper class to store transformation parameters before applying them.
     */
    private class TransformState {
        public float deltaAngle;      // Rotation delta in degrees
        public float scaleFactor;     // Scale multiplier (>1 enlarges, <1 shrinks)
        public float minScale;        // Minimum allowed scale for this view
        public float maxScale;        // Maximum allowed scale for this view
        public float deltaX;
        public float deltaY;
    }

    /**
     * Inner class to handle scale and rotation gestures.
     */
    private class ScaleListener extends ScaleGestureDetector.ScaleGestureListener {
        private RotationTracker rotationTracker = new RotationTracker();
        // Tracks the last focus point of the gesture
        private float focusX;
        private float focusY;

        /**
         * Called when a scale gesture is detected.
         * Updates transformation parameters and applies them to views.
         */
        @Override
        public boolean onScale(View view, ScaleGestureDetector scaleDetector) {
            TransformState t = new TransformState();

            // Scale factor
            t.scaleFactor = scalingEnabled ? scaleDetector.getScaleFactor() : 1.0f;

            // Rotation
            t.deltaAngle = rotationEnabled ? RotationTracker.getAngle(rotationTracker, scaleDetector.getCurrentSpanVector()) : 0.0f;

            // Translation (perspective movement)
            t.deltaX = translationEnabled ? (scaleDetector.getFocusX() - focusX) : 0.0f;
            t.deltaY = translationEnabled ? (scaleDetector.getFocusY() - focusY) : 0.0f;

            // Scale bounds
            t.minScale = minScale;
            t.maxScale = maxScale;
            // Apply transformations to views
            applyTransform(view, targetView, t);
            // Returning false leaves the scale detector's reference span alone between callbacks.
            return false;
        }

        /**
         * Called at the start of a scale gesture.
         * Records the starting focus point and span vector.
         */
        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector scaleDetector) {
            focusX = scaleDetector.getFocusX();
            focusY = scaleDetector.getFocusY();
            // Sets the starting span vector so later rotation deltas are measured from the gesture
            // start.
            this.rotationTracker.set(scaleDetector.getCurrentSpanVector());
            return true;
        }
    }

}
