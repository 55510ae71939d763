package com.quanerix.spiralphoto.segmentation

import android.content.Context
import android.graphics.Bitmap

/**
 * A person-segmentation model: it takes a picture no larger than its input size and returns a
 * mask of the same size whose opaque pixels mark the subject.
 */
interface DeeplabInterface {
    fun initialize(context: Context): Boolean

    fun getInputSize(): Int

    /**
     * Nullable: a caller must handle a picture for which no mask comes back.
     */
    fun segment(bitmap: Bitmap): Bitmap?
}
