package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

/** Small replacement for the SimpleCropView library (not served here). */
public interface SaveCallback {
    void onSuccess(Uri uri);

    void onError(Throwable e);
}
