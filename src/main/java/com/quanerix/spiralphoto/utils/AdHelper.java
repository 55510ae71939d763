/*
 * Holds one process-wide slot for a loaded interstitial ad. The first getInstance call starts a
 * load, the load callback fills interstitialAd, and showAd either shows it or falls back to the
 * consent manager's interstitial. Premium users never start a load, so for them showAd always
 * falls back.
 */
package com.quanerix.spiralphoto.utils;

import android.app.Activity;
import android.content.Context;

import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.activities.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdHelper {

    private static AdHelper instance;
    /**
     * The load callback sets this when an ad arrives, and the callbacks clear it on dismissal or
     * failure; null means nothing is ready.
     */
    InterstitialAd interstitialAd;

    private AdHelper(Context context) {
        loadAd(context);
    }

    public static AdHelper getInstance(Context context) {
        // The context is used only on the first call; later calls ignore it and return the
        // existing instance.
        if (instance == null)
            instance = new AdHelper(context);
        return instance;
    }

    final void loadAd(final Context context) {

        if (PremiumChecker.isPremium(context))
            return;

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getResources().getString(R.string.addInterstitial),
                adRequest, new InterstitialLoadCallback(this, context));

    }

    /**
     * Returns true only when a loaded ad was shown; it returns false even when the fallback ran.
     */
    public boolean showAd(Activity activity) {

        if (interstitialAd != null) {
            interstitialAd.show(activity);

            return true;
        } else {
            showConsentInterstitial(activity);
        }
        return false;
    }

    /**
     * The fallback when no interstitial of the caller's is loaded: the shared consent manager's,
     * when online and when there is one.
     */
    public static void showConsentInterstitial(Context context) {
        if (AdPolicy.getInstance().isNetworkAvailable(context) && MainActivity.Companion.getConsentManager() != null) {
            MainActivity.Companion.getConsentManager().showInterstitial();
        }
    }

}
