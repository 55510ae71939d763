package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

/** Small replacement for the SimpleCropView library (not served here). */
public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
