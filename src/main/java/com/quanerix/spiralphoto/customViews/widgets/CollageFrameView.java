package com.quanerix.spiralphoto.customViews.widgets;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A collage frame that holds one cell; the handles that resize it through its right and bottom
 * guidelines stay centred on those edges whenever it is laid out again.
 */
public class CollageFrameView extends FrameLayout {
    private ResizeHandle resizeViewRight;
    private ResizeHandle resizeViewBottom;

    public CollageFrameView(Context context) {
        super(context);
    }

    public void setResizeView_right(ResizeHandle handle) {
        resizeViewRight = handle;
    }

    public void setResizeView_bottom(ResizeHandle handle) {
        resizeViewBottom = handle;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Handles are placed after super lays out, from this frame's size. getX and getY are in
        // parent coordinates, so the handles must share this frame's parent.
        super.onLayout(changed, left, top, right, bottom);
        if (resizeViewRight != null) {
            // This centres the handle on the right edge's midpoint. With y 100, height 300 and a
            // 40-pixel handle, the handle goes to 100 + 150 - 20 = 230.
            resizeViewRight.setY(getY() + getHeight() / 2f - resizeViewRight.getHeight() / 2f);
        }
        if (resizeViewBottom != null) {
            resizeViewBottom.setX(getX() + getWidth() / 2f - resizeViewBottom.getWidth() / 2f);
        }
    }
}
