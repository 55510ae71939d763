/*
 * Hosts one editing fragment chosen from the launching intent's action, with the intent's extras
 * passed along, and adds a banner ad below the content unless the user is premium. Back presses go
 * to a visible filter or adjust fragment before the activity handles them itself. Every permission
 * result is forwarded to the shared permission manager.
 */
package com.quanerix.spiralphoto.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import butterknife.ButterKnife
import com.quanerix.spiralphoto.R
import com.quanerix.spiralphoto.fragments.AdjustFrag
import com.quanerix.spiralphoto.fragments.FilterFragment
import com.quanerix.spiralphoto.permission.PermissionManager
import com.quanerix.spiralphoto.utils.AppUtilityMethods
import com.quanerix.spiralphoto.utils.PremiumChecker
import com.google.android.gms.ads.AdView

class SubActivity : BaseActivity() {

    /**
     * Holds the launching intent's action string. A null action becomes the text "null" through
     * Kotlin's nullable toString.
     */
    private lateinit var actionTag: String

    /**
     * {@inheritDoc}
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Binding must follow setContentView so that the layout's views exist when ButterKnife
        // looks them up.
        ButterKnife.bind(this)
        // Get action from intent
        actionTag = intent.action.toString()
        stop_all_actions!!.visibility = View.INVISIBLE
        val bundle = intent.extras
        // The same action string stored in actionTag goes to replaceFragment, together with the
        // extras bundle unchanged.
        replaceFragment(actionTag, null, bundle)

        // For non-premium users only, a new AdView is created in code, attached to the container
        // before the load request, and then made visible.
        if (!PremiumChecker.isPremium(this)){
            //admob banner
            adView = AdView(this@SubActivity)
            adViewContainer.addView(adView)
            AppUtilityMethods.getInstance().loadBannerAd(this, adView)
            updateAdVisibility(true)
        }


    }

    /**
     * {@inheritDoc}
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        // Returns true whatever the base class returned, so the options menu is always displayed.
        return true
    }

    /**
     * {@inheritDoc}
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 33 && resultCode == Activity.RESULT_OK) {
            val resultMediaBeans = ArrayList<Any>()
        }
    }

    /**
     * Handle request permission call back
     * {@inheritDoc}
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Every permission result goes to PermissionManager regardless of request code; the base
        // implementation is not called.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults)

    }

    override fun onBackPressed() {
        // Each fragment is looked up by its class name used as a tag. A missing tag yields null
        // rather than a failed cast.
        val filterFragment = if (supportFragmentManager.findFragmentByTag(FilterFragment::class.java.name) != null)
            supportFragmentManager.findFragmentByTag(FilterFragment::class.java.name) as FilterFragment
        else null
        val adjustFrag = if (supportFragmentManager.findFragmentByTag(AdjustFrag::class.java.name) != null)
            supportFragmentManager.findFragmentByTag(AdjustFrag::class.java.name)!! as AdjustFrag
        else null

        // A visible filter fragment takes the back press first, then the adjust fragment; only
        // when neither is visible does the activity go back.
        if (filterFragment != null && filterFragment.isVisible) {
            filterFragment.goBack()
        } else if (adjustFrag != null && adjustFrag.isVisible) {
            adjustFrag.closeFragment()
        } else {
            super.onBackPressed()
        }
    }

}
