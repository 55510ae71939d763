/*
 * Shows the image at the "result_path" extra with Glide, shares it through AdPolicy, and offers a
 * three-face rating whose choice leads to a feedback email or the store listing. For non-premium
 * users it also runs a banner, a preloaded interstitial shown after sharing, and a consent-manager
 * banner placed in the more-apps area. A "helpAndFeedback" preference decides whether the feedback
 * block or the more-apps block is visible. That preference is set when the user returns from the
 * email chooser or store page (request code 9999). onResume re-evaluates it each time the screen
 * comes back.
 */
package com.quanerix.spiralphoto.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.frames.FeedbackOptions;
import com.quanerix.spiralphoto.utils.AdHelper;
import com.quanerix.spiralphoto.utils.AdPolicy;
import com.quanerix.spiralphoto.utils.AnimUtils;
import com.quanerix.spiralphoto.utils.PremiumChecker;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class ShareActivity extends AppCompatActivity {
    @BindView(R.id.share)
    RelativeLayout share;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.excellentText)
    TextView excellentText;
    @BindView(R.id.excellentImage)
    ImageView excellentImage;
    @BindView(R.id.goodText)
    TextView goodText;
    @BindView(R.id.goodImage)
    ImageView goodImage;
    @BindView(R.id.badText)
    TextView badText;
    @BindView(R.id.badImage)
    ImageView badImage;
    @BindView(R.id.video_loader)
    VideoView video_loader;
    /**
     * Set in onCreate from AnimUtils' shared instance and used only to pulse the three rating
     * faces.
     */
    AnimUtils imageEffects;
    @BindView(R.id.rateClick)
    LinearLayout rateclick;
    @BindView(R.id.rateimage)
    ImageView rateImage;
    @BindView(R.id.rateText)
    TextView rateText;
    @BindView(R.id.information1)
    TextView information1;
    @BindView(R.id.information2)
    TextView information2;
    @BindView(R.id.ivShareApp)
    ImageView ivShareApp;
    @BindView(R.id.ivMoreApp)
    ImageView ivMoreApp;
    @BindView(R.id.more_apps)
    RelativeLayout more_apps;
    /**
     * Default shared preferences. They hold the "helpAndFeedback" flag read by
     * updateHelpAndFeedbackLayout and written by markHelpAndFeedbackSeen.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Looked up with findViewById in onCreate rather than bound. After updateHelpAndFeedbackLayout
     * runs, at most one of the two is visible.
     */
    LinearLayoutCompat helpAndFeedbackLayout, moreAppsLayout;
    AdView adView;
    /**
     * Read from the "result_path" extra and used as-is by both Glide and the share action.
     */
    private String resultPath;
    private AdPolicy shareHelper;
    /**
     * The preloaded interstitial. It is null from a failed load, failed show or dismissal until
     * the next successful load.
     */
    private InterstitialAd interstitialAd;
    /**
     * Indexes the FeedbackOptions arrays and the rateClick switch: 0 bad, 1 good, 2 excellent. It
     * starts at 0, but rateClick stays hidden until a face is tapped.
     */
    int selectedRating = 0;

    /**
     * Keeps one interstitial ready for non-premium users. A failed load retries straight away
     * while the network is available, and a click or a dismissal starts the next load.
     */
    private void loadInterstitialAd() {
        if (PremiumChecker.isPremium(this)) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                this,
                getResources().getString(R.string.addInterstitial),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        interstitialAd = null;
                        if (AdPolicy.getInstance().isNetworkAvailable(ShareActivity.this)) {
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd adI) {
                        super.onAdLoaded(adI);
                        interstitialAd = adI;
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdImpression() {
                                        super.onAdImpression();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        super.onAdClicked();
                                        loadInterstitialAd();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        interstitialAd = null;
                                        loadInterstitialAd();
                                    }
                                });
                    }
                });
    }

    private void openDeveloperPage() {
        String url = "https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.moreApp);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * apply() writes to disk asynchronously, but prefs already returns the new value, so the
     * layout update that follows sees true.
     */
    private void markHelpAndFeedbackSeen() {
        prefsEditor.putBoolean("helpAndFeedback", true);
        prefsEditor.apply();
        updateHelpAndFeedbackLayout();
    }

    /**
     * If feedback has not been seen, only the feedback block shows. Once seen, a non-premium user
     * with network gets the more-apps block, but only when the consent manager exists and reports
     * isReady. Premium users or no network hide both blocks.
     */
    private void updateHelpAndFeedbackLayout() {
        if (prefs.getBoolean("helpAndFeedback", false)) {
            if (!PremiumChecker.isPremium(this)) {
                if (AdPolicy.getInstance().isNetworkAvailable(this)) {
                    if (MainActivity.Companion.getConsentManager() == null
                            || !MainActivity.Companion.getConsentManager().isReady()) {
                        moreAppsLayout.setVisibility(View.GONE);
                    } else {
                        moreAppsLayout.setVisibility(View.VISIBLE);
                    }

                    helpAndFeedbackLayout.setVisibility(View.GONE);
                } else {
                    helpAndFeedbackLayout.setVisibility(View.GONE);
                    moreAppsLayout.setVisibility(View.GONE);
                }
            } else {
                helpAndFeedbackLayout.setVisibility(View.GONE);
                moreAppsLayout.setVisibility(View.GONE);
            }
        } else {
            moreAppsLayout.setVisibility(View.GONE);
            helpAndFeedbackLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets all three faces to their plain drawable and white text, then highlights only the
     * selected one. For example, selectedRating 1 gives good1 with box2, while bad and excellent
     * stay plain.
     */
    private void updateRatingColors() {
        badImage.setImageResource(R.drawable.badsmile);
        goodImage.setImageResource(R.drawable.good);
        excellentImage.setImageResource(R.drawable.excellent);
        badText.setTextColor(ContextCompat.getColor(this, R.color.white));
        goodText.setTextColor(ContextCompat.getColor(this, R.color.white));
        excellentText.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (selectedRating == 0) {
            badImage.setImageResource(R.drawable.badsmile1);
            badText.setTextColor(ContextCompat.getColor(this, R.color.box1));
        } else if (selectedRating == 1) {
            goodImage.setImageResource(R.drawable.good1);
            goodText.setTextColor(ContextCompat.getColor(this, R.color.box2));
        } else if (selectedRating == 2) {
            excellentImage.setImageResource(R.drawable.excellent1);
            excellentText.setTextColor(ContextCompat.getColor(this, R.color.box3));
        }
    }

    /**
     * The two info texts and the action button are shown or hidden together. onCreate hides them
     * until a rating is picked.
     */
    private void setInformationVisible(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        information1.setVisibility(visibility);
        information2.setVisibility(visibility);
        rateclick.setVisibility(visibility);
    }

    /**
     * CLEAR_TOP makes an existing MainActivity in the task close every activity above it, this one
     * included.
     */
    public void goToMain() {
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Opens a chooser of apps that handle a mailto: address, passing the subject and body. Request
     * code 9999 makes onActivityResult mark feedback as seen when the user returns.
     */
    public void sendFeedbackEmail(
            Context context, String subject, String body, String target, String chooserTitle) {
        try {
            Intent intent =
                    new Intent(
                            Intent.ACTION_SENDTO, Uri.fromParts("mailto", target, null));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            startActivityForResult(Intent.createChooser(intent, chooserTitle), 9999);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * && binds tighter than ?:, so the banner shows only when show is true and the network is
     * available. With no network it stays hidden even for show=true.
     */
    public void showBannerAd(boolean show) {
        adView.setVisibility(
                AdPolicy.getInstance().isNetworkAvailable(this) && show ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the same 9999 request code as the email path, so returning from the store page also
     * marks feedback as seen. If the page cannot be started, the exception is only printed.
     */
    public void openPlayStoreListing(Context context) {
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName());
        Intent categoryIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivityForResult(categoryIntent, 9999);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            // Fallback when no interstitial is loaded yet
            AdHelper.showConsentInterstitial(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999) {
            markHelpAndFeedbackSeen();
        }
    }

    @OnClick({R.id.bad, R.id.excellent, R.id.fabBack, R.id.fabDone, R.id.good,
            R.id.more_apps, R.id.rateClick, R.id.share})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                // The file is shared first, then the interstitial is shown to non-premium users.
                shareHelper.shareFile(this, resultPath, "image/*");
                if (!PremiumChecker.isPremium(this)) {
                    showInterstitialAd();
                }
                break;
            case R.id.more_apps:
                openDeveloperPage();
                break;
            case R.id.bad:
            case R.id.good:
            case R.id.excellent:
                // Maps the tapped face to its index, e.g. R.id.good gives 1, which then picks
                // entry 1 of each FeedbackOptions array below.
                selectedRating = (view.getId() == R.id.bad) ? 0 : (view.getId() == R.id.good) ? 1 : 2;
                updateRatingColors();
                setInformationVisible(true);
                information1.setText(FeedbackOptions.helpTexts[selectedRating]);
                information2.setText(FeedbackOptions.feedbackTexts[selectedRating]);
                rateImage.setImageResource(FeedbackOptions.actionIcons[selectedRating]);
                rateText.setText(FeedbackOptions.actionTexts[selectedRating]);
                rateclick.setBackgroundResource(FeedbackOptions.boxDrawables[selectedRating]);
                break;
            case R.id.fabBack:
                onBackPressed();
                break;
            case R.id.fabDone:
                goToMain();
                break;
            case R.id.rateClick:
                // Ratings 0 and 1 send an email with a different body and chooser title, while 2
                // opens the store listing.
                switch (selectedRating) {
                    case 0:
                        sendFeedbackEmail(this, getString(R.string.app_name) + " 2.5", getString(R.string.suggestion_str), getString(R.string.emailSupport), getString(R.string.help));
                        break;
                    case 1:
                        sendFeedbackEmail(this, getString(R.string.app_name) + " 2.5", getString(R.string.feedback_str), getString(R.string.emailSupport), getString(R.string.suggestion));
                        break;
                    case 2:
                        openPlayStoreListing(this);
                        break;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        resultPath = intent.getStringExtra("result_path");
        intent.getBooleanExtra("is_video", false);

        // The AdPolicy singleton also provides the share action and the network checks used across
        // this class.
        shareHelper = AdPolicy.getInstance();
        imageEffects = AnimUtils.Companion.getInstance();
        rateImage.setColorFilter(ContextCompat.getColor(this, R.color.white));

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        helpAndFeedbackLayout = findViewById(R.id.lay_helpAndFeedback);
        moreAppsLayout = findViewById(R.id.moreAppsLayout);
        adView = findViewById(R.id.adView);

        // The banner is requested only for non-premium users. Premium users get it hidden without
        // a request.
        if (!PremiumChecker.isPremium(this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            showBannerAd(true);
        } else {
            showBannerAd(false);
        }

        // Places the consent manager's banner view in moreAppsLayout. Whether that layout is
        // visible is left to updateHelpAndFeedbackLayout.
        if (!PremiumChecker.isPremium(this)) {
            if (MainActivity.Companion.getConsentManager() != null) {
                moreAppsLayout.addView(MainActivity.Companion.getConsentManager().getBannerView());
            }
        }

        setInformationVisible(false);
        // Starts the pulse on all three faces 90 ms after onCreate, queued through badImage.
        badImage.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        imageEffects.pulse(badImage, null);
                        imageEffects.pulse(goodImage, null);
                        imageEffects.pulse(excellentImage, null);
                    }
                },
                90L);

        // DiskCacheStrategy.ALL caches both the source and the transformed image. The placeholder
        // shows while loading, and the error drawable shows if the path cannot be loaded.
        Glide.with(this)
                .load(resultPath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_loaderror)
                .into(imageView1);

        if (!PremiumChecker.isPremium(this)) {
            loadInterstitialAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches the consent banner, which belongs to the shared consent manager. A view that
        // still has a parent cannot be added to another layout, so this lets another screen add it
        // later.
        moreAppsLayout.removeAllViews();
        if (adView != null) {
            adView.destroy();
        }
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    protected void onResume() {
        // When the consent banner is not ready, it is resumed and reloaded before the layout
        // check. That check keeps more apps hidden until isReady reports true.
        super.onResume();
        if (MainActivity.Companion.getConsentManager() != null) {
            if (!MainActivity.Companion.getConsentManager().isReady()) {
                MainActivity.Companion.getConsentManager().resumeAd();
                MainActivity.Companion.getConsentManager().loadAd();
            }
        }
        updateHelpAndFeedbackLayout();
    }
}
