/*
 * Holds a thumbnail bitmap and its name as properties that must be set before they are read.
 */
package com.quanerix.spiralphoto.frames;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class Thumbnail {
    public Bitmap image;
    public String thumbName;

    public final Bitmap getImage() {
        Bitmap bitmap = this.image;
        if (bitmap != null) {
            return bitmap;
        }
        // Reading before setImage or a direct field assignment throws Kotlin's
        // UninitializedPropertyAccessException, so the line after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("image");
        throw null;
    }

    public final String getThumbName() {
        String string = this.thumbName;
        if (string != null) {
            return string;
        }
        Intrinsics.throwUninitializedPropertyAccessException("thumbName");
        throw null;
    }

    public final void setImage(Bitmap bitmap) {
        // Throws on null, though the public fields can still be assigned null directly.
        Intrinsics.checkNotNullParameter(bitmap, "<set-?>");
        this.image = bitmap;
    }

    public final void setThumbName(String string) {
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        this.thumbName = string;
    }
}
