package com.quanerix.spiralphoto.utils

import android.graphics.Bitmap

/**
 * Cuts a part out of a bitmap.
 */
object BitmapOps {
    /** The width by height area whose top-left corner is at x, y, as a new bitmap. */
    fun crop(bitmap: Bitmap, x: Int, y: Int, width: Int, height: Int): Bitmap? =
        Bitmap.createBitmap(bitmap, x, y, width, height)
}
