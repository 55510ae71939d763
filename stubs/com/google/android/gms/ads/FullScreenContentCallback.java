package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served here): no ad network, blank ads only. */
public abstract class FullScreenContentCallback {
    /** onAdClicked */
    public void a() {
    }

    /** onAdDismissedFullScreenContent */
    public void b() {
    }

    /** onAdImpression */
    public void d() {
    }

    /** onAdShowedFullScreenContent */
    public void e() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
