package com.quanerix.spiralphoto.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable

/**
 * Sizes for fitting pictures into views, and a drawable drawn out at a given size.
 */
class GeometryUtils private constructor() {

    /** The drawable stretched over a new bitmap of the given size. */
    fun toScaledBitmap(drawable: Drawable, size: Point): Bitmap {
        // Both sides must be above zero or createBitmap throws.
        val bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888)
        // These bounds stay set on the drawable after the call.
        drawable.setBounds(0, 0, size.x, size.y)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }

    companion object {
        @JvmField
        val instance = GeometryUtils()

        /** The largest size of the bitmap's aspect ratio that fits in width by height. */
        fun fitSize(bitmap: Point, width: Int, height: Int): Point {
            // A 400 by 200 bitmap in 300 by 300 gives ratio 2 and 300 by 150, since 300 / 2 is not
            // above 300.
            val ratio = bitmap.x.toFloat() / bitmap.y
            return if (width / ratio > height) Point((height * ratio).toInt(), height)
            else Point(width, (width / ratio).toInt())
        }
    }
}
