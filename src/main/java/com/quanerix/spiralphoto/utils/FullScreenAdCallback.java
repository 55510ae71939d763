/*
 * Reacts to the shown interstitial's lifecycle through the load callback's shared AdHelper.
 * Dismissal clears the stored ad and starts the next load. A failed show only clears it. A click
 * starts a load while the current ad is still stored. The impression and showed handlers only call
 * the superclass.
 */
package com.quanerix.spiralphoto.utils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class FullScreenAdCallback extends FullScreenContentCallback {

    final InterstitialLoadCallback loadCallback;

    FullScreenAdCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        loadCallback.adHelper.loadAd(loadCallback.context);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        loadCallback.adHelper.interstitialAd = null;
        loadCallback.adHelper.loadAd(loadCallback.context);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        loadCallback.adHelper.interstitialAd = null;
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }

}
