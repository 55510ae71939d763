package com.isseiaoki.simplecropview.callback;

/** Small replacement for the SimpleCropView library (not served here). */
public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
