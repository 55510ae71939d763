/*
 * Scales a bitmap to exact target dimensions by drawing the whole source stretched onto a new
 * ARGB_8888 bitmap. The aspect ratio is not kept.
 */
package com.quanerix.spiralphoto.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class BitmapScaling {
    public static final BitmapScaling INSTANCE = new BitmapScaling();

    private BitmapScaling() {
    }

    public final Bitmap resizeBitmap(Bitmap bitmap, int resizedWidth, int resizedHeight) {
        if (bitmap == null) {
            return null;
        }
        Bitmap resizedBitmap = Bitmap.createBitmap(resizedWidth, resizedHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resizedBitmap);
        Rect originalRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect resizedRect = new Rect(0, 0, resizedWidth, resizedHeight);
        // The source rectangle covers the whole bitmap, so each axis scales on its own: 200x100
        // into 100x100 halves only the width.
        canvas.drawBitmap(bitmap, originalRect, resizedRect, null);
        return resizedBitmap;
    }
}
