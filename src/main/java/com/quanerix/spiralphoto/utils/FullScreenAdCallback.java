package com.quanerix.spiralphoto.utils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class FullScreenAdCallback extends FullScreenContentCallback {

    final InterstitialLoadCallback loadCallback;

    FullScreenAdCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void a() {
        super.a();
        // Starts a new load without clearing the current ad.
        loadCallback.adHelper.loadAd(loadCallback.context);
    }

    @Override
    public void b() {
        super.b();
        // Cleared before reloading so showAd cannot show the same ad again.
        loadCallback.adHelper.interstitialAd = null;
        loadCallback.adHelper.loadAd(loadCallback.context);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // Cleared without a reload, so no ad is held until a later load.
        loadCallback.adHelper.interstitialAd = null;
    }

    @Override
    public void d() {
        super.d();
    }

    @Override
    public void e() {
        super.e();
    }

}
