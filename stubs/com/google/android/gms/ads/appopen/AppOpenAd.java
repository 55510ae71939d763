package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;

/** Stand-in for Google Mobile Ads (not served here): no ad network, blank ads only. */
public class AppOpenAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        // Always hands back a blank ad; the real SDK loads over the network and can report
        // onAdFailedToLoad.
        deliver(() -> callback.onAdLoaded(new AppOpenAd()));
    }

    public void show(Activity activity) {
        showBlank(() -> { });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
