/*
 * Receives the result of one AdHelper load. On success it stores the ad in the helper and attaches
 * a FullScreenAdCallback that reuses this object's helper and context. On failure it clears the
 * stored ad and retries at once if the network is up.
 */
package com.quanerix.spiralphoto.utils;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    final AdHelper adHelper;
    final Context context;

    InterstitialLoadCallback(AdHelper adHelper, Context context) {
        this.adHelper = adHelper;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        adHelper.interstitialAd = null;
        // A failure while offline ends the retry chain; nothing loads again until loadAd is called
        // from elsewhere.
        if (AdPolicy.getInstance().isNetworkAvailable(context)) {
            adHelper.loadAd(context);
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        super.onAdLoaded(ad);
        adHelper.interstitialAd = ad;
        adHelper.interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(this));
    }

}
