package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** Stand-in for Google Mobile Ads (not served here): no ad network, blank ads only. */
public class RewardedAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        // Never fails here, unlike the library's load.
        deliver(() -> callback.onAdLoaded(new RewardedAd()));
    }

    /** The reward is reported before the ad is dismissed. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        showBlank(() -> listener.onUserEarnedReward(new RewardItem()));
    }
}
