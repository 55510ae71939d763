/*
 * Tests of the premium screen, the rewarded-ad offer it shows on Close, and the interstitial and
 * watermark in the editor. premiumScreen starts PurchasePremiumActivity with a "fromActivity"
 * extra and idles. billingView takes the first child of the premium container, and button finds a
 * Button among that view's direct children by its text. Two tests reach the editor through
 * EditorJobsTest.openEditor and read AdHelper's private interstitial field by reflection.
 */
package com.quanerix.spiralphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.iaplibrary.billing.IapHelper;
import com.quanerix.spiralphoto.activities.MainActivity;
import com.quanerix.spiralphoto.activities.PurchasePremiumActivity;
import com.quanerix.spiralphoto.utils.AdHelper;
import com.quanerix.spiralphoto.utils.PremiumChecker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PremiumTest {

    @After
    public void closeTheApp() {
        AppDriver.closeAll();
    }

    private static PurchasePremiumActivity premiumScreen(String from) {
        AppDriver.prepareHost();
        PurchasePremiumActivity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PurchasePremiumActivity.class)
                .putExtra("fromActivity", from));
        AppDriver.idle();
        return screen;
    }

    private static ViewGroup billingView(Activity screen) {
        return (ViewGroup) ((ViewGroup) screen.findViewById(R.id.premiumViewContainer)).getChildAt(0);
    }

    private static Button button(ViewGroup view, String text) {
        for (int i = 0; i < view.getChildCount(); i++) {
            // Only direct children are searched, and the first Button whose text matches is
            // returned. If none matches, the test fails with an AssertionError.
            if (view.getChildAt(i) instanceof Button && text.equals(((Button) view.getChildAt(i)).getText().toString())) {
                return (Button) view.getChildAt(i);
            }
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void theBillingViewOffersTheProductsAndAPurchaseNeverCompletes() {
        PurchasePremiumActivity screen = premiumScreen("NoDialog");
        ViewGroup billing = billingView(screen);

        // Looking up the monthly and one-time buttons asserts that they exist. Only the yearly one
        // is clicked.
        button(billing, screen.getString(R.string.monthly_subs));
        button(billing, screen.getString(R.string.onetime_sku));
        button(billing, screen.getString(R.string.yearly_subs)).performClick();
        boolean unavailable = false;
        // The flag becomes true if any direct child is a TextView showing the store-unavailable
        // text after the click.
        for (int i = 0; i < billing.getChildCount(); i++) {
            View child = billing.getChildAt(i);
            unavailable |= child instanceof TextView && IapHelper.STORE_UNAVAILABLE.equals(((TextView) child).getText().toString());
        }
        assertTrue(unavailable);
        // The failed purchase leaves the user without premium and keeps the screen open.
        assertFalse(PremiumChecker.isPremium(screen));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void closingTheWatermarkOfferOffersTheAdAndTheRewardReturnsWatchAds() {
        PurchasePremiumActivity screen = premiumScreen("Watermark");
        // Closing the billing view when coming from "Watermark" opens the offer dialog headed with
        // the remove_watermark text.
        button(billingView(screen), "Close").performClick();
        AppDriver.idle();

        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.remove_watermark), ((TextView) offer.findViewById(R.id.headertext)).getText().toString());
        offer.findViewById(R.id.watch_ad).performClick();
        AppDriver.idle();
        assertTrue(screen.isFinishing());
        // Choosing to watch the ad finishes the screen with "watchAds" as the result value.
        assertEquals("watchAds", shadowOf(screen).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void noThanksReturnsNoThanksAndOfflineTheAdDialogSaysSo() {
        PurchasePremiumActivity screen = premiumScreen("Collage");
        button(billingView(screen), "Close").performClick();
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.no_thanks).performClick();
        // No thanks returns "noThanks" as the result value.
        assertEquals("noThanks", shadowOf(screen).getResultIntent().getStringExtra("value"));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the device look offline to ConnectivityManager callers.
        shadowOf(network).setActiveNetworkInfo(null);
        PurchasePremiumActivity offline = premiumScreen("Filter");
        // the rewarded ad has loaded or failed by now; without it and offline, the dialog explains
        setField(offline, "rewardedAd", null);
        button(billingView(offline), "Close").performClick();
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.watch_ad).performClick();
        AppDriver.idle();
        Dialog status = ShadowDialog.getLatestDialog();
        // Offline and with no rewarded ad, watching the ad opens a status dialog headed with the
        // no_network text.
        assertEquals(offline.getString(R.string.no_network), ((TextView) status.findViewById(R.id.header_text)).getText().toString());
    }

    private static void setField(Object target, String name, Object value) {
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses. Any
            // reflective failure is rethrown as an IllegalStateException so the test stops.
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void afterSaveAndShareTheInterstitialShowsAndReloads() throws Exception {
        MainActivity main = EditorJobsTest.openEditor();
        AdHelper ads = AdHelper.getInstance(main);
        Field loaded = AdHelper.class.getDeclaredField("interstitialAd");
        loaded.setAccessible(true);
        Object first = loaded.get(ads);
        // The editor must already hold a loaded interstitial before Done is tapped.
        assertNotNull(first);

        AppDriver.click(main, R.id.iv_done);
        AppDriver.idle();
        // shown and dismissed: a new ad is loaded in its place
        assertNotNull(loaded.get(ads));
        // Reference inequality shows that the object held after Done is a different ad from the
        // first one.
        assertTrue(loaded.get(ads) != first);
    }

    @Test
    public void aPremiumUserGetsNoWatermarkAndNoInterstitial() throws Exception {
        AppDriver.makePremium();
        MainActivity main = EditorJobsTest.openEditor();
        assertEquals(View.GONE, main.findViewById(R.id.watermark_rel).getVisibility());
        // For a premium user the watermark layout is gone and showInterstitialAd returns false.
        assertFalse(main.showInterstitialAd(main));
    }
}
