package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Google Mobile Ads (not served here): no ad network, blank ads only. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows nothing: reports the ad shown, then, after {@code whileShown}, dismissed. */
    protected void showBlank(Runnable whileShown) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            whileShown.run();
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    /** Hands a blank ad to the load callback on the main thread. */
    protected static void deliver(Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(loaded);
    }
}
