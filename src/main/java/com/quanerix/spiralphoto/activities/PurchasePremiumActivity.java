/*
 * Shows an in-app purchase view and, unless the caller passed "NoDialog", an offer dialog that
 * lets the user watch a rewarded video instead of buying. onCreate builds the purchase view
 * through IapSetup and, in dialog mode, starts loading a rewarded ad at once so it can be ready
 * when the offer appears. Closing the purchase view or pressing back swaps it for the offer
 * dialog. Tapping watch either shows the loaded ad or opens a status dialog, and the waitingForAd
 * flag covers a load that is still running. Every finish() here follows setResult(RESULT_OK), and
 * outside "NoDialog" mode the result's "value" extra is "purchase", "watchAds" or "noThanks".
 */
package com.quanerix.spiralphoto.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.iaplibrary.billing.IapHelper;
import com.example.iaplibrary.billing.IapSetup;
import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.utils.AdPolicy;
import com.quanerix.spiralphoto.utils.PremiumChecker;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Implements IapHelper.Listener so the purchase view built in onCreate can report its close and
 * successful purchases back to this activity.
 */
public class PurchasePremiumActivity extends Activity implements IapHelper.Listener {

    /**
     * Built and initialised in onCreate, then released in onDestroy.
     */
    private IapHelper iapHelper = null;
    /**
     * Holds only the status dialog from showAdStatusDialog, so the ad-load callback and that
     * dialog's button can dismiss it. The offer dialog is kept in a local variable instead.
     */
    private Dialog dialog = null;
    /**
     * Non-null only between a successful load and the ad being dismissed or failing to show. This
     * class does not reload it, so after one show a second watch tap falls through to the
     * status-dialog branches.
     */
    private RewardedAd rewardedAd;
    /**
     * True while a load request is running. The watch button uses it to tell a pending load
     * (LOADING dialog) from a finished load that produced no ad.
     */
    private boolean isLoadingAd = false;
    /**
     * Set when the user taps watch during a load, so the load callback knows to act: show the ad
     * on success, or the failure dialog on error. Every path that finishes the activity clears it,
     * so a callback arriving later shows nothing.
     */
    private boolean waitingForAd = false;
    /**
     * Holds the caller's "fromActivity" extra. "NoDialog" skips the offer dialog and the ad load,
     * and other values pick the offer text. It is also sent back as the "from" extra on the ad
     * paths and the purchase path.
     */
    private String source = "";

    /**
     * Requests one rewarded ad with the unit id from resources. Both callbacks clear isLoadingAd,
     * and if the user is already waiting they either show the ad or open the FAILED_LOADING
     * dialog.
     */
    private void loadRewardedAd() {
        isLoadingAd = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(
                this,
                getResources().getString(R.string.rewarded_ad_unit_id),
                adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        rewardedAd = null;
                        isLoadingAd = false;
                        // Only a user who tapped watch during the load sees this failure.
                        // Otherwise it just leaves rewardedAd null, and the watch button's own
                        // checks handle it later.
                        if (waitingForAd) {
                            waitingForAd = false;
                            showAdStatusDialog(AdLoadState.FAILED_LOADING);
                        }
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd adL) {
                        rewardedAd = adL;
                        // Dropping the reference after a dismissal or a failed show stops
                        // showRewardedAd from trying to reuse an ad that has already been used.
                        rewardedAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdImpression() {
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        // Called when ad failed to show.
                                        rewardedAd = null;
                                    }

                                    @Override
                                    public void onAdClicked() {
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        rewardedAd = null;
                                    }
                                });
                        isLoadingAd = false;
                        if (waitingForAd) {
                            waitingForAd = false;
                            // The LOADING status dialog is still on screen at this point, so it is
                            // closed before the ad takes over.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                dialog = null;
                            }
                            showRewardedAd();
                        }
                    }
                });
    }

    /**
     * Builds a one-button status dialog. The yes button is hidden in all three states, and the no
     * button, labelled OK or Cancel while loading, always finishes with "noThanks". Because the
     * dialog is not cancelable, the back key does not dismiss it and that button is the only way
     * out.
     */
    private void showAdStatusDialog(AdLoadState state) {
        dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.exitalert_dialog);
        dialog.setCancelable(false);
        // Width, height and dim go into a copy of the window attributes, which is applied only
        // after show() at the end of the method.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView header = dialog.findViewById(R.id.header_text);
        RelativeLayout rel_header = dialog.findViewById(R.id.header_rel);
        TextView msg = dialog.findViewById(R.id.msg);
        Button yes = dialog.findViewById(R.id.yes);
        Button no = dialog.findViewById(R.id.no);
        Resources res = this.getResources();
        no.setText(res.getString(R.string.ok));
        if (state == AdLoadState.INTERNET) {
            header.setText(res.getString(R.string.no_network));
            msg.setText(getResources().getString(R.string.check_internet));
            yes.setVisibility(View.GONE);
        } else if (state == AdLoadState.LOADING) {
            header.setText(res.getString(R.string.txt_loading_ad));
            msg.setText(getResources().getString(R.string.txt_loading_ad_des));
            yes.setVisibility(View.GONE);
            no.setText(res.getString(R.string.cancel));
        } else if (state == AdLoadState.FAILED_LOADING) {
            header.setText(res.getString(R.string.txt_failedloading_ad));
            msg.setText(getResources().getString(R.string.txt_failedloading_ad_des));
            yes.setVisibility(View.GONE);
        }

        no.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        // Matters for the LOADING case: without it, a load that finishes after the
                        // user cancelled would still try to show the ad.
                        waitingForAd = false;
                        Intent intent = new Intent();
                        intent.putExtra("value", "noThanks");
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });

        lp.dimAmount = 0.7f;
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.show();
        }
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * With an ad loaded, the result is set only once the reward is earned. Closing the ad early
     * leaves the activity open, with rewardedAd cleared by the dismiss callback. With no ad, it
     * finishes as "noThanks" straight away.
     */
    private void showRewardedAd() {
        if (rewardedAd != null) {
            rewardedAd.show(
                    this,
                    new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            waitingForAd = false;
                            Intent intent = new Intent();
                            intent.putExtra("value", "watchAds");
                            intent.putExtra("from", source);
                            intent.putExtra("path", "");
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
        } else {
            waitingForAd = false;
            Intent intent = new Intent();
            intent.putExtra("value", "noThanks");
            intent.putExtra("from", source);
            intent.putExtra("path", "");
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onPremiumViewClosed() {
        // In dialog mode the purchase view is hidden and replaced by the offer dialog instead of
        // finishing. In "NoDialog" mode, closing the view ends the activity with no result data.
        if (!source.equals("NoDialog")) {
            findViewById(R.id.premiumViewContainer).setVisibility(View.GONE);
            showRemoveWatermarkDialog();
        } else {
            waitingForAd = false;
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onPurchaseSuccess() {
        // Re-checks the stored premium state before finishing. If it does not yet report premium,
        // this callback does nothing and the purchase view stays up.
        if (PremiumChecker.isPremium(this)) {
            if (!source.equals("NoDialog")) {
                waitingForAd = false;
                Intent intent = new Intent();
                intent.putExtra("value", "purchase");
                intent.putExtra("from", source);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                waitingForAd = false;
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Builds a new offer dialog on every call. source picks the title and message, and any value
     * other than "Watermark", "Collage" or "Filter", including the empty default, gets the sticker
     * text.
     */
    public void showRemoveWatermarkDialog() {

        final Dialog dialog_remove_watermark =
                new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        // It must be requested before setContentView.
        dialog_remove_watermark.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_remove_watermark.setContentView(R.layout.remove_watermark_dialog);
        dialog_remove_watermark.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog_remove_watermark.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView headerText = dialog_remove_watermark.findViewById(R.id.headertext);
        TextView remove_watermark_header_text =
                dialog_remove_watermark.findViewById(R.id.remove_watermark_msg);
        Button no_thanks = dialog_remove_watermark.findViewById(R.id.no_thanks);
        Button watch_ad = dialog_remove_watermark.findViewById(R.id.watch_ad);

        if (source.equals("Watermark")) {
            headerText.setText(getResources().getString(R.string.remove_watermark));
            remove_watermark_header_text.setText(
                    getResources().getString(R.string.remove_watermark_vid_msg));
        } else if (source.equals("Collage")) {
            headerText.setText(getResources().getString(R.string.useart));
            remove_watermark_header_text.setText(
                    getResources().getString(R.string.remove_collage_vid_msg));
        } else if (source.equals("Filter")) {
            headerText.setText(getResources().getString(R.string.useart));
            remove_watermark_header_text.setText(
                    getResources().getString(R.string.remove_filter_vid_msg));
        } else {
            headerText.setText(getResources().getString(R.string.useart));
            remove_watermark_header_text.setText(
                    getResources().getString(R.string.remove_sticker_vid_msg));
        }

        no_thanks.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog_remove_watermark != null && dialog_remove_watermark.isShowing()) {
                            dialog_remove_watermark.dismiss();
                        }
                        waitingForAd = false;
                        Intent intent = new Intent();
                        intent.putExtra("value", "noThanks");
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });

        watch_ad.setText(getResources().getString(R.string.watchnow));
        watch_ad.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog_remove_watermark != null && dialog_remove_watermark.isShowing()) {
                            dialog_remove_watermark.dismiss();
                        }
                        // There are three outcomes. A ready ad is shown at once. A load still
                        // running shows the LOADING dialog and sets waitingForAd so the load
                        // callback finishes the job. A finished load with no ad shows
                        // FAILED_LOADING when the network is up, and INTERNET when it is not.
                        if (rewardedAd != null) {
                            showRewardedAd();
                        } else {
                            if (isLoadingAd) {
                                showAdStatusDialog(AdLoadState.LOADING);
                                waitingForAd = true;
                            } else {
                                if (AdPolicy.getInstance().isNetworkAvailable(PurchasePremiumActivity.this)) {
                                    showAdStatusDialog(AdLoadState.FAILED_LOADING);
                                } else {
                                    showAdStatusDialog(AdLoadState.INTERNET);
                                }
                            }
                        }
                    }
                });

        lp.dimAmount = 0.7f;
        dialog_remove_watermark.getWindow().getAttributes().windowAnimations =
                R.style.DialogAnimation_;
        if (dialog_remove_watermark.isShowing()) {
            dialog_remove_watermark.dismiss();
        }
        dialog_remove_watermark.show();
        dialog_remove_watermark.getWindow().setAttributes(lp);
        dialog_remove_watermark.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * super is not called, so back only leaves through these branches. In dialog mode the first
     * press hides the purchase view and shows the offer, and a later press finishes as "noThanks".
     * "NoDialog" mode finishes at once with no result data.
     */
    @Override
    public void onBackPressed() {
        if (!source.equals("NoDialog")) {
            if (findViewById(R.id.premiumViewContainer).getVisibility() == View.VISIBLE) {
                findViewById(R.id.premiumViewContainer).setVisibility(View.GONE);
                showRemoveWatermarkDialog();
            } else {
                // cancelled
                waitingForAd = false;
                Intent intent = new Intent();
                intent.putExtra("value", "noThanks");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        } else {
            // cancelled
            waitingForAd = false;
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes FLAG_FULLSCREEN as both value and mask, so only that one window flag changes.
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_purchase_premium);
        // IapSetup takes this activity as both the context and the listener for the callbacks
        // above. The monthly, yearly and one-time SKU ids come from string resources.
        IapSetup.Builder iapBuilder = IapSetup.with(this, this);
        iapBuilder.setMonthlySku(getResources().getString(R.string.monthly_subs));
        iapBuilder.setYearlySku(getResources().getString(R.string.yearly_subs));
        iapBuilder.setOneTimeSku(getResources().getString(R.string.onetime_sku));
        iapBuilder.setIconName("icon_512");
        iapBuilder.setFonts(
                "fonts/futura_bold.ttf", // custom font
                "fonts/futura_book_font.ttf" // custom font
        );
        iapHelper = iapBuilder.build();
        // Call this method on your activity onCreate lifecycle method
        iapHelper.init();

        // The purchase view lives in premiumViewContainer. onBackPressed and onPremiumViewClosed
        // hide this container to switch to the offer dialog.
        RelativeLayout container = findViewById(R.id.premiumViewContainer);
        container.addView(iapHelper.getView());

        // source keeps its empty default when no extras arrive, which counts as dialog mode.
        if (getIntent().getExtras() != null) {
            source = getIntent().getStringExtra("fromActivity");
        }

        // The rewarded ad is needed only for the offer dialog, so "NoDialog" mode never loads one.
        if (!source.equals("NoDialog")) {
            loadRewardedAd();
        }
    }

    @Override
    protected void onDestroy() {
        // call this method on your activity onDestroy life cycle method
        iapHelper.onDestroy();

        super.onDestroy();
    }

    /**
     * States shown by showAdStatusDialog: no network, a load still running, or a load that ended
     * without an ad while the network is up.
     */
    public enum AdLoadState {
        INTERNET,
        LOADING,
        FAILED_LOADING
    }
}
