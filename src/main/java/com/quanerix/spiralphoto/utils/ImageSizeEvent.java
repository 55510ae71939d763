/*
 * Carries an image URI with its pixel dimensions, which only toString reads, giving text such as
 * "image dimen: <uri>, [640 x 480]".
 */
package com.quanerix.spiralphoto.utils;

import android.net.Uri;

import java.util.Arrays;

public final class ImageSizeEvent {
    private Uri uri;
    private int width;
    private int height;

    public ImageSizeEvent(Uri uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        String string = String.format("image dimen: %s, [%d x %d]", Arrays.copyOf(new Object[]{uri, width, height}, 3));
        return string;
    }
}
