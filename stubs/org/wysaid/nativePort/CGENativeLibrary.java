package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Stand-in for the CGE image filter engine (a native GL renderer, not served here): it hands back
 * an unfiltered copy of each picture, so it never needs the asset loader it is given.
 */
public class CGENativeLibrary {

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bitmap, Object arg);
    }

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
    }

    public static Bitmap filterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
