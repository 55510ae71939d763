package com.quanerix.spiralphoto.gesture;

import android.graphics.PointF;

/**
 * The vector between two fingers, for measuring how far a two-finger gesture has turned.
 */
public class RotationTracker extends PointF {

    /** Degrees turned from {@code from} to {@code to}, clockwise on screen being positive. */
    public static float getAngle(RotationTracker from, RotationTracker to) {
        // From (1, 0) to (0, 1) gives 90. The difference is not wrapped, so a small turn across
        // the negative x axis reads close to 360 or -360.
        return (float) Math.toDegrees(Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x));
    }
}
