package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/** Stand-in for Google Mobile Ads (not served here): no ad network, blank ads only. */
public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Never fails here, unlike the library.
        deliver(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    public void show(Activity activity) {
        showBlank(() -> { });
    }
}
