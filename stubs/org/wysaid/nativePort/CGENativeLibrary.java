package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Stand-in for the CGE image filter engine (a native GL renderer, not served here): it keeps the
 * asset loader it is given and hands back an unfiltered copy of each picture.
 */
public class CGENativeLibrary {
    private static LoadImageCallback loadImageCallback;

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bitmap, Object arg);
    }

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
    }

    public static Bitmap filterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
