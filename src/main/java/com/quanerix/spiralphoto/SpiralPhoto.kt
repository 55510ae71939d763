/*
 * Sets up process-wide pieces at startup: the mobile ads SDK, a Glide memory clear plus a
 * background disk-cache clear, and an app-open ad manager. For users whom PremiumChecker does not
 * report as premium, each started activity other than SplashActivity is remembered in
 * currentActivity, unless an app-open ad is already on screen. When the whole process comes to the
 * foreground, onStart asks AppOpenAdManager to show a loaded ad over that activity. The manager
 * loads lazily. The first foreground finds no ad, clears currentActivity and starts a load, so an
 * ad can appear only on a later return, after another activity start.
 */
package com.quanerix.spiralphoto

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.bumptech.glide.Glide
import com.quanerix.spiralphoto.activities.SplashActivity
import com.quanerix.spiralphoto.utils.PremiumChecker
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class SpiralPhoto : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {

    companion object {
        /**
         * Set from the init block, so it is filled before onCreate and stays for the life of the
         * process.
         */
        private var instance: SpiralPhoto? = null
        /**
         * When true, the next process foreground shows no ad and only resets this flag, so each
         * setting suppresses exactly one foreground.
         */
        private var skipNextAppOpen: Boolean = false

        /**
         * Casts the stored instance, so calling this before the Application has been constructed
         * fails the cast with an exception.
         */
        fun requireInstance(): SpiralPhoto = instance as SpiralPhoto
    }

    /**
     * Glide requires disk-cache clearing off the main thread, so onCreate runs this on a plain new
     * thread.
     */
    private val clearGlideTask = Runnable { Glide.get(this).clearDiskCache() }
    private var appOpenAdManager: AppOpenAdManager? = null
    /**
     * Target for the next app-open ad, cleared by the default completion listener once a show
     * attempt ends.
     */
    private var currentActivity: Activity? = null
    var openAdId: String? = null
        private set

    init {
        instance = this
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        if (!PremiumChecker.isPremium(activity)) {
            // Activities started while an ad is showing are not recorded, and SplashActivity never
            // is.
            if (!appOpenAdManager!!.isShowingAd && activity !is SplashActivity) {
                currentActivity = activity
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this)
        // Memory clearing must run on the main thread, unlike the disk clear started next.
        Glide.get(this).clearMemory()
        Thread(clearGlideTask).start()
        // Callbacks are registered before appOpenAdManager exists, but activities only start after
        // Application.onCreate returns, by which time the manager is set.
        registerActivityLifecycleCallbacks(this)
        // The ad unit id is read once here, and loadAd uses it with a non-null assertion.
        openAdId = applicationContext.resources.getString(R.string.open_ad_id)
        // Process-level ON_START fires when the app's first activity becomes visible, not on each
        // switch between activities.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        this.appOpenAdManager = AppOpenAdManager()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected fun onMoveToForeground() {
        Log.i("AppOpen :", " onMoveToForeground")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.i("AppOpen :", " onStart")
        // Needs a recorded activity, so with none, nothing is shown or loaded on this foreground.
        if (!skipNextAppOpen) {
            if (this.currentActivity != null) {
                appOpenAdManager!!.showAdIfAvailable(currentActivity!!)
            }
        } else if (skipNextAppOpen) {
            skipNextAppOpen = false
        }
    }

    inner class AppOpenAdManager {
        /**
         * Holds at most one loaded ad, and it is set to null after each dismiss or failed show so
         * a fresh one can load.
         */
        private var appOpenAd: AppOpenAd? = null
        private var isLoading = false
        var isShowingAd = false
        private var loadTime: Long = 0
        private val tag = "AppOpenAdManager"

        private fun isAdAvailable(): Boolean {
            return appOpenAd != null
        }

        private fun loadAd(context: Context) {
            // A load starts only when none is pending and no ad is held, so repeated calls start
            // at most one request.
            if (!isLoading && !isAdAvailable()) {
                this.isLoading = true

                var request = AdRequest.Builder().build()
                AppOpenAd.load(context, openAdId!!, request, object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        isLoading = false
                        Log.d(tag, "onAdFailedToLoad: ${loadAdError.message}")
                    }

                    override fun onAdLoaded(ad: AppOpenAd) {
                        appOpenAd = ad
                        isLoading = false
                        loadTime = Date().time
                        Log.d(tag, "onAdLoaded.")
                    }
                })
            }
        }

        /**
         * Either shows the held ad over the activity or, when none is ready, reports completion at
         * once and starts a load for a later call.
         */
        fun showAdIfAvailable(
            activity: Activity,
            onShowAdCompleteListener: OnShowAdCompleteListener = object : OnShowAdCompleteListener {
                override fun onComplete() {
                    currentActivity = null
                }
            }
        ) {
            if (this.isShowingAd) {
                Log.d(tag, "The app open ad is already showing.")
                return
            }
            if (!isAdAvailable()) {
                Log.d(tag, "The app open ad is not ready yet.")
                // Completion is reported even though nothing was shown, which clears
                // currentActivity under the default listener.
                onShowAdCompleteListener.onComplete()
                loadAd(activity)
                return
            }

            Log.d(tag, "Will show ad.")
            this.appOpenAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Dropping the used ad before reloading lets the availability check in loadAd
                    // pass.
                    appOpenAd = null
                    isShowingAd = false
                    Log.d(tag, "onAdDismissedFullScreenContent.")
                    onShowAdCompleteListener.onComplete()
                    loadAd(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    appOpenAd = null
                    isShowingAd = false
                    Log.d(tag, "onAdFailedToShowFullScreenContent: ${adError.message}")
                    onShowAdCompleteListener.onComplete()
                    loadAd(activity)
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d(tag, "onAdShowedFullScreenContent.")
                }
            })
            // Set before show so that activities started during the ad are not taken as
            // currentActivity and repeated calls return early.
            isShowingAd = true
            this.appOpenAd!!.show(activity)
        }
    }

    interface OnShowAdCompleteListener {
        fun onComplete()
    }
}
