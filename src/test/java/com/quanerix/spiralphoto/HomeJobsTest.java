/*
 * Tests of the splash and home screens: the product registration and title font, the spiral and
 * collage pickers, permission handling, the folder and privacy-policy buttons, the purchase label,
 * the back dialog, the banner and the app-open ad. Most tests reach home through
 * AppDriver.launchToHome, whose returned array holds the splash at index 0 and the main activity
 * at index 1. Clicks go through tap, which idles after each click so follow-up work has run before
 * any assertion. Picker results are fed back with receiveResult and the picked helper, and opened
 * fragments are looked up by a tag equal to their class name.
 */
package com.quanerix.spiralphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorveno.multiple_media_picker.GalleryNew;
import com.quanerix.spiralphoto.activities.FolderActivity;
import com.quanerix.spiralphoto.activities.MainActivity;
import com.quanerix.spiralphoto.activities.PurchasePremiumActivity;
import com.quanerix.spiralphoto.activities.SplashActivity;
import com.quanerix.spiralphoto.fragments.GridCollageFragment;
import com.quanerix.spiralphoto.fragments.HomeFragment;
import com.quanerix.spiralphoto.fragments.SuperEditFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {

    @After
    public void closeTheApp() {
        AppDriver.closeAll();
    }

    private static MainActivity home() {
        // Index 1 of the launch result is the home activity. Index 0 is the splash, which the
        // splash test reads.
        return (MainActivity) AppDriver.launchToHome()[1];
    }

    private static void tap(Activity activity, int id) {
        // The idle after the click lets anything the click posted run before the caller asserts.
        activity.findViewById(id).performClick();
        AppDriver.idle();
    }

    private static Intent picked(String... paths) {
        // The picker's result carries the chosen paths as a string ArrayList under "result", in
        // the order given.
        return new Intent().putStringArrayListExtra("result", new ArrayList<>(List.of(paths)));
    }

    private static Fragment shown(MainActivity main, Class<?> type) {
        // Fragments are found by a tag equal to their class name. The result is null when no such
        // fragment was added.
        return main.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    @Test
    public void theSplashRegistersTheProductsAndShowsTheTitleInItsFont() {
        Activity splash = AppDriver.launchToHome()[0];

        // The splash must have stored exactly the monthly and yearly product names as
        // subscriptions. A missing or extra entry fails the set comparison.
        Set<String> subscriptions = RuntimeEnvironment.getApplication()
                .getSharedPreferences(com.example.iaplibrary.BillingHelper.PREFS, 0).getStringSet("subscriptions", null);
        assertEquals(Set.of(splash.getString(R.string.monthly_subs), splash.getString(R.string.yearly_subs)), subscriptions);
        Typeface title = ((SplashActivity) splash).tvSplashTitle.getTypeface();
        assertNotNull(title);
        // A typeface other than the default shows that the splash title got its own font.
        assertFalse(title.equals(Typeface.DEFAULT));
    }

    @Test
    public void theSpiralButtonPicksOnePhotoAndOpensTheSpiralEditorOnIt() throws Exception {
        MainActivity main = home();
        tap(main, R.id.iv_spiral);

        // The spiral button starts the gallery picker for a result, with "max" set to 1 so only
        // one photo can be chosen.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(GalleryNew.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("max", 0));
        File photo = PictureFiles.photo("Camera", "me.png");
        // Returning RESULT_OK with one path should show the editor fragment once the looper has
        // idled.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, picked(photo.getPath()));
        AppDriver.idle();

        Fragment editor = shown(main, SuperEditFragment.class);
        assertTrue(editor.isVisible());
        // The editor is opened in spiral mode, keyed by the spiral string, and "source" is the
        // file URI of the picked photo.
        assertTrue(editor.getArguments().getBoolean(main.getString(R.string.spiral)));
        assertEquals(Uri.fromFile(photo), editor.getArguments().getParcelable("source"));
    }

    @Test
    public void theCollageButtonPicksUpToNinePhotosAndOpensTheCollageWithThem() throws Exception {
        MainActivity main = home();
        tap(main, R.id.iv_collage);

        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // The collage button allows up to nine photos. The two picked paths must reach the collage
        // fragment unchanged and in order.
        assertEquals(9, picker.getIntExtra("max", 0));
        String a = PictureFiles.photo("Camera", "a.png").getPath();
        String b = PictureFiles.photo("Camera", "b.png").getPath();
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, picked(a, b));
        AppDriver.idle();

        Fragment collage = shown(main, GridCollageFragment.class);
        assertTrue(collage.isVisible());
        assertEquals(List.of(a, b), collage.getArguments().getStringArrayList("SELECTED_IMAGES"));
    }

    @Test
    public void thePickerOpensOnlyOnceThePermissionsAreGranted() {
        MainActivity main = (MainActivity) AppDriver.launchToHomeAsking()[1];
        // The permissions the home screen asked for are read back from the shadow, so the denial
        // below answers that exact request.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;

        // a denial leaves the home screen as it was
        int[] denied = new int[asked.length];
        // Each permission is answered with -1, which is PackageManager.PERMISSION_DENIED, and the
        // result is delivered with request code 1.
        java.util.Arrays.fill(denied, -1);
        main.onRequestPermissionsResult(1, asked, denied);
        tap(main, R.id.iv_spiral);
        AppDriver.idle();
        // With permissions denied, tapping spiral must not start any activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        AppDriver.grantRequestedPermissions(main);
        // After grantRequestedPermissions the gallery is the next started activity, with no
        // further tap in this test.
        assertEquals(GalleryNew.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFolderButtonOpensMyCreations() {
        MainActivity main = home();
        tap(main, R.id.iv_folder);
        assertEquals(FolderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePrivacyPolicyOpensOnlyWhenSomethingCanShowIt() {
        MainActivity main = home();
        tap(main, R.id.iv_privacy_policy);
        // No app resolves the policy URL yet, so the tap must start nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(R.string.privacyPolicyUrl)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // A browser is registered for exactly this VIEW intent. The second tap must then start it
        // with the policy URL as its data.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(view, browser);
        tap(main, R.id.iv_privacy_policy);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(main.getString(R.string.privacyPolicyUrl), started.getDataString());
    }

    @Test
    public void thePurchaseTextOpensThePremiumScreenAndReadsManagePurchaseForPremiumUsers() {
        MainActivity main = home();
        tap(main, R.id.tvPurchase);
        // The purchase text opens the premium screen for a result, with fromActivity set to
        // "NoDialog".
        Intent premium = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PurchasePremiumActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals("NoDialog", premium.getStringExtra("fromActivity"));
        TextView purchase = main.findViewById(R.id.tvPurchase);
        assertEquals(main.getString(R.string.go_premium), purchase.getText().toString());

        AppDriver.makePremium();
        // Once the user is premium and the screen returns "purchase", the label changes from
        // go_premium to manage_purchase.
        shadowOf(main).receiveResult(premium, Activity.RESULT_OK, new Intent().putExtra("value", "purchase"));
        assertEquals(main.getString(R.string.manage_purchase), purchase.getText().toString());
    }

    @Test
    public void backOnHomeAsksWithTheNativeAdAndYesClosesTheApp() {
        MainActivity main = home();
        main.onBackPressed();
        AppDriver.idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The exit dialog holds a NativeAdView as the first child of its ad layout.
        assertTrue(((android.view.ViewGroup) dialog.findViewById(R.id.adlayout)).getChildAt(0) instanceof NativeAdView);
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        AppDriver.idle();
        dialog.findViewById(R.id.yes).performClick();
        // The finish is checked only after 300 ms of clock time have run following the Yes click.
        AppDriver.idleFor(Duration.ofMillis(300));
        assertTrue(main.isFinishing());
    }

    @Test
    public void onlyUsersWithoutPremiumSeeTheBanner() {
        assertEquals(View.VISIBLE, home().findViewById(R.id.ad_view_container).getVisibility());

        AppDriver.makePremium();
        // A fresh home screen is launched after makePremium, and its banner container must be
        // gone.
        assertEquals(View.GONE, home().findViewById(R.id.ad_view_container).getVisibility());
    }

    @Test
    public void returningToTheForegroundShowsTheAppOpenAdToUsersWithoutPremium() {
        MainActivity main = home();
        // One second is idled before leaving so the home screen's startup work has run.
        AppDriver.idleFor(Duration.ofSeconds(1));
        leaveAndReturnTwice(main);
        // the first return loads the ad, the next shows it
        assertTrue(appOpenAdSaid().contains("onAdShowedFullScreenContent."));

        ShadowLog.clear();
        AppDriver.makePremium();
        leaveAndReturnTwice(main);
        // After makePremium, two more round trips must not log "Will show ad.". The log was
        // cleared first, so only messages from after the change count.
        assertFalse(appOpenAdSaid().contains("Will show ad."));
    }

    /** The app goes to the background and comes back, twice. */
    private static void leaveAndReturnTwice(MainActivity main) {
        for (int i = 0; i < 2; i++) {
            // The activity's controller drives the lifecycle in the order a real background and
            // foreground would: pause and stop, then restart, start and resume.
            AppDriver.controllers.get(main).pause().stop();
            AppDriver.idleFor(Duration.ofSeconds(1));
            AppDriver.controllers.get(main).restart().start().resume();
            AppDriver.idle();
        }
    }

    private static List<String> appOpenAdSaid() {
        List<String> said = new ArrayList<>();
        // Collects, in order, the messages logged under the AppOpenAdManager tag since the log was
        // last cleared.
        ShadowLog.getLogsForTag("AppOpenAdManager").forEach(log -> said.add(log.msg));
        return said;
    }
}
