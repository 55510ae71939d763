package com.quanerix.spiralphoto.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.quanerix.spiralphoto.R
import com.quanerix.spiralphoto.SpiralPhoto
import com.quanerix.spiralphoto.customViews.widgets.CollageImageView
import com.quanerix.spiralphoto.fragments.AdjustFrag
import com.quanerix.spiralphoto.fragments.FilterFragment
import com.quanerix.spiralphoto.fragments.GridCollageFragment
import com.quanerix.spiralphoto.fragments.HomeFragment
import com.quanerix.spiralphoto.fragments.SuperEditFragment
import com.quanerix.spiralphoto.frames.SpiralItem2
import com.quanerix.spiralphoto.permission.InterstitialGate
import com.quanerix.spiralphoto.permission.PermissionHandler
import com.quanerix.spiralphoto.utils.AppUtilityMethods
import com.quanerix.spiralphoto.utils.MediaFileUtils
import com.quanerix.spiralphoto.utils.PremiumChecker
import com.google.android.gms.ads.AdView
import com.yalantis.ucrop.UCrop
import e.b.a.e.a
import e.b.a.e.b
import java.io.File

class MainActivity : BaseActivity(), b.a {

    var pageIndex = 0
    var adEnabled = false

    /**
     * Throws ClassCastException if no GridCollageFragment with that tag is attached.
     */
    fun dispatchImageToGrid(imageData2: SpiralItem2, draggedView: CollageImageView, flag: Boolean) {
        val gridCollageFragment: GridCollageFragment = this.s().i0(GridCollageFragment::class.java.name) as GridCollageFragment
        gridCollageFragment.replaceImageView(imageData2, draggedView, flag)
    }

    companion object {
        private var consentManager: b? = null
        fun getConsentManager(): b? {
            return consentManager
        }
    }

    override fun h() {
    }

    /**
     * Each request code identifies which picker or editor produced the result. Every branch
     * requires RESULT_OK, and most assert that the returned intent is non-null, so an OK result
     * with no intent throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For a camera result the path comes from cameraImageUri rather than from the intent. A
        // null path leaves the list empty.
        if (requestCode == 6969 && resultCode == RESULT_OK) {
            val paths: ArrayList<String?> = ArrayList()
            val uri: Uri? = cameraImageUri
            val path = settings.getImagePath(this, uri, settings.fileExtension)
            if (path != null) paths.add(path)
            val bundle = Bundle()
            bundle.putStringArrayList("SELECTED_IMAGES", paths)
            if (pendingTag == SpiralPhoto.requireInstance().getString(R.string.grid_collage)) {
            }
        } else if (requestCode == 23 && resultCode == RESULT_OK) {
            // Picker result for a new project. pendingTag decides whether it opens the grid
            // collage or the editor.
            val filePaths = data!!.getStringArrayListExtra("result")!!

            if (filePaths.size > 0) {
                var mArgs = Bundle()
                mArgs.putStringArrayList("SELECTED_IMAGES", filePaths)
                mArgs.putString("source", filePaths[0])
                // Bundle keys are unique, so this Uri replaces the String stored under "source"
                // just above.
                mArgs.putParcelable("source", Uri.fromFile(File(filePaths[0])))
                if (pendingTag == SpiralPhoto.requireInstance().getString(R.string.grid_collage)) {
                    replaceFragmentZoom(
                        GridCollageFragment::class.java.name,
                        HomeFragment::class.java.name, mArgs
                    )
                } else if (pendingTag == SpiralPhoto.requireInstance().getString(R.string.edit)) {
                    // The same editor fragment serves both modes, and this boolean selects the
                    // plain edit mode.
                    mArgs.putBoolean(SpiralPhoto.requireInstance().getString(R.string.spiral), false)
                    replaceFragmentZoom(
                        SuperEditFragment::class.java.name,
                        HomeFragment::class.java.name, mArgs
                    )
                } else if (pendingTag == SpiralPhoto.requireInstance().getString(R.string.spiralll)) {
                    // Spiral mode opens the same editor with the flag set to true.
                    mArgs.putBoolean(SpiralPhoto.requireInstance().getString(R.string.spiral), true)
                    replaceFragmentZoom(
                        SuperEditFragment::class.java.name,
                        HomeFragment::class.java.name, mArgs
                    )
                }
            }
        } else if (requestCode == 24 && resultCode == RESULT_OK) {
            // Replaces an existing grid cell with the first picked image. The result is ignored if
            // the collage is no longer attached.
            val filePaths: ArrayList<String> = data!!.getStringArrayListExtra("result")!!

            if (filePaths.size > 0) {
                var gridCollageFragment: GridCollageFragment? = null
                if (s().i0(GridCollageFragment::class.java.name) != null) {
                    gridCollageFragment =
                        s().i0(GridCollageFragment::class.java.name) as GridCollageFragment
                }
                if (gridCollageFragment != null) {
                    gridCollageFragment.replaceImage(filePaths[0])
                }
            }
        } else if (requestCode == 27 && resultCode == RESULT_OK) {
            // Adds the first picked image to the collage, and does nothing when the collage is
            // absent.
            val mGridSelectedImages: ArrayList<String> = data!!.getStringArrayListExtra("result")!!

            if (mGridSelectedImages.size > 0) {
                var mFragment: GridCollageFragment? = null
                if (s().i0(GridCollageFragment::class.java.name) != null) {
                    mFragment =
                        s().i0(GridCollageFragment::class.java.name) as GridCollageFragment
                }
                if (mFragment != null) {
                    mFragment.addPickedImage(mGridSelectedImages[0])
                }
            }
        } else if (requestCode == 25 && resultCode == RESULT_OK) {
            // An edited image goes to the editor only when k0() is true. It is also sent to the
            // collage if one is attached, so both may receive it.
            val pathh = data!!.getStringExtra("PATH")

            if (pathh != null) {
                val superEditFragment: SuperEditFragment? =
                    s().i0(SuperEditFragment::class.java.name) as SuperEditFragment?
                if (superEditFragment != null) {
                    if (superEditFragment.k0()) {
                        val uri = Uri.fromFile(File(pathh))
                        superEditFragment.loadEditedImage(uri)
                    }
                }
                var gridCollageFragment: GridCollageFragment? = null
                if (s().i0(GridCollageFragment::class.java.name) != null) {
                    gridCollageFragment =
                        s().i0(GridCollageFragment::class.java.name) as GridCollageFragment
                }
                if (gridCollageFragment != null) {
                    gridCollageFragment.replaceImage(pathh)
                }
            }
        } else if (requestCode == 30 && resultCode == RESULT_OK) {
            val path = data!!.getStringExtra("PATH")
            if (path != null) {
                var superEditFragment: SuperEditFragment? =
                    s().i0(SuperEditFragment::class.java.name) as SuperEditFragment?
                if (superEditFragment != null) {
                    if (superEditFragment.k0()) {
                        val uri = Uri.fromFile(File(path))
                        superEditFragment.loadEditedImage(uri)
                    }
                }
                var gridCollageFragment: GridCollageFragment? = null
                if (s().i0(GridCollageFragment::class.java.name) != null) {
                    gridCollageFragment =
                        s().i0(GridCollageFragment::class.java.name) as GridCollageFragment
                }
                if (gridCollageFragment != null) {
                    gridCollageFragment.applyEditedImage(path)
                }
            }
        } else if (requestCode == 26 && resultCode == RESULT_OK) {
            if (data!!.getExtras() != null && data.getExtras()!!.containsKey("PATH")) {
                // This cast throws if "PATH" holds something other than a String.
                val path: String = data.extras!!["PATH"] as String
                var superEditFragment: SuperEditFragment? =
                    s().i0(SuperEditFragment::class.java.name) as SuperEditFragment?
                if (superEditFragment != null) {
                    if (superEditFragment.k0()) {
                        val uri = Uri.fromFile(File(path))
                        superEditFragment.loadEditedImage(uri)
                    }
                }
                var gridCollageFragment: GridCollageFragment? = null
                if (s().i0(GridCollageFragment::class.java.name) != null) {
                    gridCollageFragment =
                        s().i0(GridCollageFragment::class.java.name) as GridCollageFragment
                }
                if (gridCollageFragment != null) {
                    gridCollageFragment.replaceImage(path)
                }
            }
        } else if (requestCode == 31 && resultCode == RESULT_OK) {
            if (data!!.getExtras() != null && data.getExtras()!!.containsKey("PATH")) {
                val path = data.getStringExtra("path")
                if (path != null) {
                    var superEditFragment: SuperEditFragment? =
                        s().i0(SuperEditFragment::class.java.name) as SuperEditFragment?
                    if (superEditFragment != null) {
                        if (superEditFragment.k0()) {
                            val uri = Uri.fromFile(File(path))
                            superEditFragment.loadEditedImage(uri)
                        }
                    }
                    var gridCollageFragment: GridCollageFragment? = null
                    if (s().i0(GridCollageFragment::class.java.name) != null) {
                        gridCollageFragment =
                            s().i0(GridCollageFragment::class.java.name) as GridCollageFragment
                    }
                    if (gridCollageFragment != null) {
                        gridCollageFragment.applyEditedImage(path)
                    }
                }
            }
        } else if (requestCode == 28 && resultCode == RESULT_OK) {
            // An empty list, or a missing collage fragment, leaves the state unchanged.
            val paths = data!!.getStringArrayListExtra("result")

            if (paths!!.size > 0) {
                var gridCollageFragment: GridCollageFragment? = null
                if (s().i0(GridCollageFragment::class.java.name) != null) {
                    gridCollageFragment =
                        s().i0(GridCollageFragment::class.java.name) as GridCollageFragment
                }
                if (gridCollageFragment != null) {
                    gridCollageFragment.usePickedImage(paths[0])
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // Crop output is resolved to a file path first. A null path skips the collage update.
            val resultUri = UCrop.b(data!!)
            val bitmapPath = settings.getImagePath(
                this,
                resultUri,
                settings.fileExtension
            )
            if (bitmapPath != null) {
                var gridCollageFragment: GridCollageFragment? = null
                if (s().i0(GridCollageFragment::class.java.name) != null) {
                    gridCollageFragment =
                        s().i0(GridCollageFragment::class.java.name) as GridCollageFragment
                }
                if (gridCollageFragment != null) {
                    gridCollageFragment.applyCroppedImage(bitmapPath)
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 32) {
            val resultUri = UCrop.b(data!!)
            val bitmapPath2 = settings.getImagePath(
                this,
                resultUri,
                settings.fileExtension
            )
            var gridCollageFragment: GridCollageFragment? = null
            if (s().i0(GridCollageFragment::class.java.name) != null) {
                gridCollageFragment =
                    s().i0(GridCollageFragment::class.java.name) as GridCollageFragment
            }
            if (gridCollageFragment != null) {
                gridCollageFragment.applyCroppedImage2(bitmapPath2)
            }
        } else if (requestCode == 34 && resultCode == RESULT_OK) {
            // Only the editor consumes this result. The collage is not notified.
            val path = data!!.getStringExtra("path")
            if (path != null) {
                var superEditFragment: SuperEditFragment? =
                    s().i0(SuperEditFragment::class.java.name) as SuperEditFragment?
                if (superEditFragment != null) {
                    if (superEditFragment.k0()) {
                        val uri = Uri.fromFile(File(path))
                        superEditFragment.loadEditedImage(uri)
                    }
                }
            }
        }
        // Always forwarded afterwards so fragments started for a result still receive their own
        // callbacks.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Screens are checked in a fixed priority, and the first attached one whose k0() is true
     * handles back. Only when none matches does the default back behaviour run.
     */
    override fun onBackPressed() {
        try {
            var fragment: HomeFragment? =
                if (s().i0(HomeFragment::class.java.name) != null) s()
                    .i0(HomeFragment::class.java.name) as HomeFragment else null
            var fragment2: SuperEditFragment? =
                if (s().i0(SuperEditFragment::class.java.name) != null) s()
                    .i0(SuperEditFragment::class.java.name) as SuperEditFragment else null
            var filterFragment: FilterFragment? =
                if (s().i0(FilterFragment::class.java.name) != null) s()
                    .i0(FilterFragment::class.java.name) as FilterFragment else null
            var adjustFrag: AdjustFrag? =
                if (s().i0(AdjustFrag::class.java.name) != null) s()
                    .i0(AdjustFrag::class.java.name) as AdjustFrag else null
            var collage: GridCollageFragment? =
                if (s().i0(GridCollageFragment::class.java.name) != null) s()
                    .i0(GridCollageFragment::class.java.name) as GridCollageFragment else null

            if (fragment != null && fragment.k0()) {
                fragment.showExitDialog()
            } else if (fragment2 != null && fragment2.k0()) {
                fragment2.onEditBackPressed()
            } else if (filterFragment != null && filterFragment.k0()) {
                filterFragment.onFilterBackPressed()
            } else if (adjustFrag != null && adjustFrag.k0()) {
                adjustFrag.onAdjustBackPressed()
            } else if (collage != null && collage.k0()) {
                collage.onCollageBackPressed()
            } else {
                super.onBackPressed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Exception", "" + e.message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must be assigned before loadConsentForm, which asserts it is non-null.
        consentManager = a.o(this, this).c()

        // The home screen is always the first fragment, with no back stack entry named.
        replaceFragmentSlide(HomeFragment::class.java.name, null, null)

        InterstitialGate.getInstance().checkPermissions(this, object : PermissionHandler() {
            override fun onPermissionDenied(s: String) {}
            override fun onAllPermissionsGranted() {
                // Media scanning starts only after every requested permission is granted. A denial
                // does nothing.
                MediaFileUtils.initNO(this@MainActivity)
            }
        })
        // The banner view is created and attached only for non-premium users.
        if (!PremiumChecker.isPremium(this)) {
            adView = AdView(this)
            adViewContainer.addView(adView)
            AppUtilityMethods.getInstance()
                .loadBannerAd(this, adView)
            updateAdVisibility(true)
        }
        loadConsentForm()
    }

    private fun loadConsentForm() {
        // Premium users skip the consent flow, matching the skip of the banner above.
        if (!PremiumChecker.isPremium(this)) {
            consentManager!!.d()
            consentManager!!.c()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding lets the gate finish the checkPermissions call made in onCreate.
        InterstitialGate.getInstance().onRequestPermissionsResult(permissions, grantResults)
    }

}
