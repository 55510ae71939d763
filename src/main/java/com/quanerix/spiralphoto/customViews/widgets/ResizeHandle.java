package com.quanerix.spiralphoto.customViews.widgets;

import android.content.Context;
import android.view.View;

/**
 * The handle a collage shows on a guideline; dragging it moves the guideline.
 */
public class ResizeHandle extends View {
    /**
     * This has no drawing or touch code of its own.
     */
    public ResizeHandle(Context context) {
        super(context);
    }
}
