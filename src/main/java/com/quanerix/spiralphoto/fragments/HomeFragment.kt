/*
 * Runs the app's home screen: it inflates the layout, binds its views with ButterKnife, sets
 * custom fonts, and sends taps to the gallery picker, the folder screen, the privacy policy page
 * or the purchase screen. It also builds an exit dialog that, for non-premium users, loads a
 * Google native ad into the dialog's container. The fields nativeAd, adLayout and dialog are
 * shared by the ad loader callback and the dialog buttons. createExitDialog sets adLayout before
 * it loads an ad, and the loader callback relies on that. A purchase result coming back from the
 * purchase screen switches the purchase label to its "manage" text.
 */
package com.quanerix.spiralphoto.fragments

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.quanerix.spiralphoto.R
import com.quanerix.spiralphoto.SpiralPhoto
import com.quanerix.spiralphoto.activities.BaseActivity
import com.quanerix.spiralphoto.activities.FolderActivity
import com.quanerix.spiralphoto.activities.MainActivity
import com.quanerix.spiralphoto.activities.PurchasePremiumActivity
import com.quanerix.spiralphoto.utils.PremiumChecker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

class HomeFragment : Fragment() {
    @BindView(R.id.iv_collage)
    lateinit var iv_collage: LinearLayout

    @BindView(R.id.iv_folder)
    lateinit var iv_folder: LinearLayout

    @BindView(R.id.iv_spiral)
    lateinit var iv_spiral: LinearLayout

    @BindView(R.id.tvMyCreation)
    lateinit var tvMyCreation: TextView

    @BindView(R.id.iv_privacy_policy)
    lateinit var iv_privacy_policy: TextView

    @BindView(R.id.tvPurchase)
    lateinit var tvPurchase: TextView

    @BindView(R.id.tvPicCollageAndNeonEffects)
    lateinit var tvPicCollageAndNeonEffects: TextView

    @BindView(R.id.tvSpiralEdit)
    lateinit var tvSpiralEdit: TextView

    @BindView(R.id.tvCollage)
    lateinit var tvCollage: TextView

    @BindView(R.id.tvPicSpiral)
    lateinit var tvPicSpiral: TextView

    /**
     * The ad currently shown in the exit dialog. The loader callback replaces it, and either
     * dialog button destroys it and sets it back to null.
     */
    var nativeAd: NativeAd? = null
    /**
     * The ad container inside the exit dialog. It stays null until createExitDialog runs, so any
     * ad load must come after that.
     */
    var adLayout: RelativeLayout? = null
        private set
    var dialog: AlertDialog? = null
        private set

    /**
     * Matched in onActivityResult so that results from other launched screens are ignored.
     */
    private val purchaseRequestCode = 1923

    /**
     * Fills the inflated ad layout from the ad's assets. Video ads get the MediaView and the
     * ImageView is hidden; otherwise the ImageView is registered and the MediaView is hidden.
     */
    private fun populateAdView(nativeAd: NativeAd, adView: NativeAdView) {
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)!!

        val imageView = adView.findViewById<ImageView>(R.id.ad_image)!!
        val mediaContent = nativeAd.mediaContent!!
        val hasVideoContent = mediaContent.hasVideoContent()

        if (hasVideoContent) {
            adView.mediaView = mediaView
            imageView.visibility = View.GONE
        } else {
            adView.imageView = imageView
            mediaView.visibility = View.GONE
            val images = nativeAd.images
            // Only the first image is shown, if the ad has one.
            if (images.isNotEmpty()) imageView.setImageDrawable(images[0].drawable)
        }

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)

        // Each asset view is registered with the NativeAdView before setNativeAd at the end, so
        // the ad is bound to a complete view.
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.bodyView as TextView).text = nativeAd.body
        (adView.callToActionView as Button).text = nativeAd.callToAction

        // Optional assets are hidden when the ad does not provide them.

        val icon = nativeAd.icon

        // The icon is set to GONE and frees its space, while the price, rating, advertiser and
        // store views below use INVISIBLE and keep their layout slots. For example, an ad with no
        // price and no icon leaves an empty gap where the price would be, but no gap for the icon.
        if (icon == null) {

            adView.iconView!!.visibility = View.GONE

        } else {

            (adView.iconView as ImageView).setImageDrawable(icon.drawable)

            adView.iconView!!.visibility = View.VISIBLE

        }

        val price = nativeAd.price

        if (price == null) {

            adView.priceView!!.visibility = View.INVISIBLE

        } else {

            adView.priceView!!.visibility = View.VISIBLE

            (adView.priceView as TextView).text = price

        }

        val starRating = nativeAd.starRating

        if (starRating == null) {

            adView.starRatingView!!.visibility = View.INVISIBLE

        } else {

            (adView.starRatingView as RatingBar).rating = starRating.toFloat()

            adView.starRatingView!!.visibility = View.VISIBLE

        }

        val advertiser = nativeAd.advertiser

        if (advertiser == null) {

            adView.advertiserView!!.visibility = View.INVISIBLE

        } else {

            (adView.advertiserView as TextView).text = advertiser

            adView.advertiserView!!.visibility = View.VISIBLE

        }

        val store = nativeAd.store

        if (store == null) {

            adView.storeView!!.visibility = View.INVISIBLE

        } else {

            adView.storeView!!.visibility = View.VISIBLE

            (adView.storeView as TextView).text = store

        }

        // Binds the ad to the view only after every asset view has been assigned and filled.
        adView.setNativeAd(nativeAd)

    }

    /**
     * Starts an asynchronous native ad request, and the callback later places the ad into
     * adLayout. Callers must have run createExitDialog first, or adLayout!! throws.
     */
    private fun loadNativeAd() {

        val builder = AdLoader.Builder(requireActivity(), getString(R.string.nativeadd))

        builder.forNativeAd { unifiedNativeAd ->

            if (activity == null) {
                // A loaded ad is not shown when the fragment is no longer attached, because
                // inflating and showing it need the host activity.
                return@forNativeAd
            }
            // Inflated without a parent because it is added to adLayout a few lines below.
            val adView = layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView

            // Before the new ad replaces the old one, the old ad's video is stopped if it is
            // playing and the old ad is destroyed.
            if (nativeAd != null) {
                if (this.nativeAd!!.mediaContent!!.videoController.hasVideoContent()) {
                    if (this.nativeAd!!.mediaContent!!.videoController.playbackState == VideoController.PLAYBACK_STATE_PLAYING) {
                        this.nativeAd!!.mediaContent!!.videoController.stop()
                    }
                }

                this.nativeAd!!.destroy()
                this.nativeAd = null
            }

            nativeAd = unifiedNativeAd
            populateAdView(nativeAd!!, adView)
            adLayout!!.removeAllViews()
            adLayout!!.addView(adView)


        }

        // Video ads start with sound on.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(false)
            .build()

        val reqdata = Bundle()
        reqdata.putString("max_ad_content_rating", "G")


        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()

        builder.withNativeAdOptions(adOptions)


        builder.withAdListener(HomeAdListener())

        val adLoader = builder.build()

        // Returns at once; the forNativeAd callback runs later, when an ad arrives.
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Opens the purchase screen for a result tagged with purchaseRequestCode, which
     * onActivityResult checks.
     */
    private fun openPurchaseScreen() {
        val intent = Intent(activity, PurchasePremiumActivity::class.java)
        intent.putExtra("fromActivity", "NoDialog")
        startActivityForResult(intent, purchaseRequestCode)
    }

    override fun onResume() {
        super.onResume()
        // The label changes only to manage_purchase here and is never set back, so a premium state
        // stays shown for the life of the view.
        if (PremiumChecker.isPremium(activity)) {
            tvPurchase.setText(R.string.manage_purchase)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Handler()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tells a BaseActivity host to update its ad visibility with true before the layout is
        // inflated.
        if(activity is BaseActivity) {
            (activity as BaseActivity).updateAdVisibility(true)
        }
        val root = inflater.inflate(R.layout.fragment_home_new, container, false)
        ButterKnife.bind(this, root)

        if (activity is MainActivity) {
            (activity as MainActivity).hideActionBar()
        }

        // Both fonts are loaded from assets each time the view is created. Only tvPicSpiral gets
        // the bold face.
        val futura = Typeface.createFromAsset(requireActivity().applicationContext.assets, "futura_book_font.ttf")
        val futura_bold =
            Typeface.createFromAsset(requireActivity().applicationContext.assets, "futura_bold.ttf")

        tvPicCollageAndNeonEffects.typeface = futura
        tvSpiralEdit.typeface = futura
        tvCollage.typeface = futura
        tvMyCreation.typeface = futura
        iv_privacy_policy.typeface = futura
        tvPurchase.typeface = futura
        tvPicSpiral.typeface = futura_bold

        return root
    }

    /**
     * Handles three cases. If the dialog exists and is hidden, a fresh ad is loaded, because
     * dismissing destroyed the last one, and then the dialog is shown. If it is already showing,
     * nothing happens. If it does not exist yet, it is created, which also loads an ad, and then
     * shown.
     */
    fun showExitDialog() {
        if (dialog != null && !dialog!!.isShowing) {
            if (!PremiumChecker.isPremium(activity)) {
                loadNativeAd()
            }
            dialog!!.show()
        } else if (dialog != null) {
            return
        } else {
            createExitDialog()
            dialog!!.show()
        }
    }

    /**
     * Builds the non-cancelable exit dialog. Back and outside taps do not close it, so only the
     * two buttons dismiss it.
     */
    fun createExitDialog() {
        val builder = AlertDialog.Builder(requireActivity())

        builder.setCancelable(false)
        val view: View =
            View.inflate(activity, R.layout.dialogexit, null)

        builder.setView(view)

        val yes = view.findViewById<View>(R.id.yes) as CardView

        val cancel = view.findViewById<View>(R.id.cancel) as CardView
        // Must be assigned before loadNativeAd below, because the loader callback writes into
        // adLayout.
        adLayout = view.findViewById(R.id.adlayout)

        if (!PremiumChecker.isPremium(activity)) {
            loadNativeAd()
        }
        // Exit button: stops any playing video, destroys the ad, clears the container and
        // dismisses the dialog. It then finishes the activity 200 ms later.
        yes.setOnClickListener { view ->
            if (nativeAd != null) {
                if (nativeAd!!.mediaContent!!.videoController.hasVideoContent()) {
                    if (nativeAd!!.mediaContent!!.videoController.playbackState == VideoController.PLAYBACK_STATE_PLAYING) {
                        nativeAd!!.mediaContent!!.videoController.stop()
                    }
                }

                nativeAd!!.destroy()
                nativeAd = null
            }
            adLayout!!.removeAllViews()
            dialog!!.dismiss()

            Handler().postDelayed({ requireActivity().supportFinishAfterTransition() }, 200)
        }

        // Cancel button: does the same ad cleanup and dismissal as the exit button but leaves the
        // activity running. The next showExitDialog call loads a new ad.
        cancel.setOnClickListener { view ->
            if (nativeAd != null) {
                if (nativeAd!!.mediaContent!!.videoController.hasVideoContent()) {
                    if (nativeAd!!.mediaContent!!.videoController.playbackState == VideoController.PLAYBACK_STATE_PLAYING) {
                        nativeAd!!.mediaContent!!.videoController.stop()
                    }
                }

                nativeAd!!.destroy()
                nativeAd = null
            }
            adLayout!!.removeAllViews()
            dialog!!.dismiss()
        }
        // Assigned last. The click listeners read dialog!! only when tapped, which happens after
        // this assignment.
        dialog = builder.create()
    }

    /**
     * Updates the purchase label only when data is present, the request code and RESULT_OK match,
     * the "value" extra equals "purchase" ignoring case, and PremiumChecker also reports premium.
     * A missing extra becomes an empty string, which never matches.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data != null) {
            if (requestCode == purchaseRequestCode) {
                if (resultCode == RESULT_OK) {
                    val value = if (data.hasExtra("value")) data.getStringExtra("value")!! else ""
                    if (value.equals("purchase", ignoreCase = true) && PremiumChecker.isPremium(
                            activity
                        )
                    ) {
                        this.tvPurchase.setText(R.string.manage_purchase)
                    }
                }
            }
        }
    }

    /**
     * Collage and spiral taps set activity, title and mode for the gallery picker call at the end.
     * Folder, privacy and purchase taps act at once and leave activity null, so the picker is
     * skipped.
     */
    @OnClick(R.id.iv_collage, R.id.iv_folder, R.id.iv_privacy_policy, R.id.iv_spiral, R.id.tvPurchase)
    fun onClick(view: View) {
        var activity: BaseActivity? = null
        var title = ""
        var mode = 0
        when (view.id) {
            R.id.iv_collage -> {
                // The cast requires the host to be a MainActivity; any other host throws here.
                activity = this.activity as MainActivity
                title = SpiralPhoto.requireInstance().getString(R.string.grid_collage)
                // Collage opens the picker with mode 9 and spiral with mode 1. Both pass 23 as the
                // third argument.
                mode = 9
            }
            R.id.iv_folder -> startActivity(
                Intent(
                    this.activity,
                    FolderActivity::class.java
                )
            )
            R.id.iv_privacy_policy -> {
                val uri =
                    Uri.parse(SpiralPhoto.requireInstance().resources.getString(R.string.privacyPolicyUrl))
                val privacyIntent = Intent(Intent.ACTION_VIEW, uri)

                // If no app on the device can handle the VIEW intent for the policy URL, the tap
                // does nothing.
                if (privacyIntent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(privacyIntent)
                }
            }
            R.id.iv_spiral -> {
                activity = this.activity as MainActivity
                title = SpiralPhoto.requireInstance().getString(R.string.spiralll)
                mode = 1
            }
            R.id.tvPurchase -> openPurchaseScreen()
            else -> {}
        }
        if (activity != null) {
            activity.openGalleryPicker(title, mode, 23)
        }
    }
    /**
     * Each callback only calls the AdListener default, so load failures and clicks have no extra
     * handling here.
     */
    internal class HomeAdListener : AdListener() {
        override fun onAdClicked() {
            super.onAdClicked()
        }

        override fun onAdClosed() {
            super.onAdClosed()
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
        }

        override fun onAdImpression() {
            super.onAdImpression()
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
        }

        override fun onAdOpened() {
            super.onAdOpened()
        }

        override fun onAdSwipeGestureClicked() {
            super.onAdSwipeGestureClicked()
        }
    }
}
