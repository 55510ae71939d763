/*
 * Hosts the app's editing screens as fragments that are looked up by their class names used as
 * tags, and routes each result that comes back to this activity into whichever of them is
 * attached. onActivityResult acts only on RESULT_OK. The request code picks the branch, and the
 * branch reads a path or a list of paths from the result intent. It then hands the first path to
 * GridCollageFragment, to SuperEditFragment when that is visible, or to both. The pendingTag value
 * read there chooses which screen opens for picked images, so it must be set before the picker
 * result arrives. onBackPressed walks the same fragments in a fixed order. onCreate requests
 * HomeFragment and asks for permissions, and for users not marked premium it adds a banner and
 * runs the consent steps.
 */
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
import com.quanerix.spiralphoto.frames.CollageImage
import com.quanerix.spiralphoto.permission.PermissionHandler
import com.quanerix.spiralphoto.permission.PermissionManager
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
    private var watermarkUnlocked = false

    /** True once a rewarded ad has removed the watermark for this session's edits. */
    fun isWatermarkUnlocked(): Boolean = watermarkUnlocked

    fun setWatermarkUnlocked(unlocked: Boolean) {
        watermarkUnlocked = unlocked
    }

    /** While a collage tool panel is open the done (save) icon takes no taps. */
    fun enableTabs(enabled: Boolean) {
        iv_done.isEnabled = enabled
    }

    /**
     * Hard cast: calling this while no GridCollageFragment is attached under its class-name tag
     * throws, so it must only be called while the collage fragment is attached.
     */
    fun dispatchImageToGrid(image: CollageImage, draggedView: CollageImageView, isSelected: Boolean) {
        val gridCollageFragment: GridCollageFragment = this.supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) as GridCollageFragment
        gridCollageFragment.replaceImageView(image, draggedView, isSelected)
    }

    companion object {
        /**
         * Static, so it outlives this activity. It is null until the first onCreate and then
         * refers to the manager built by the latest MainActivity instance.
         */
        private var consentManager: b? = null
        fun getConsentManager(): b? {
            return consentManager
        }
    }

    /**
     * Left empty, so this callback does nothing in this activity.
     */
    override fun h() {
    }

    /**
     * Every branch needs RESULT_OK and an exact request code, and a result that matches none, or
     * is cancelled, only reaches the super call at the end. Branches skip a fragment that is not
     * attached, so a result arriving after the user has left that screen is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Camera result: the image behind cameraImageUri is resolved to a file path through
        // settings.getImagePath, and a null path leaves the list empty.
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
            // For this code the intent and its "result" string list are asserted non-null, so a
            // RESULT_OK without them throws.
            val filePaths = data!!.getStringArrayListExtra("result")!!

            // An empty selection does nothing. Otherwise the whole list goes on as SELECTED_IMAGES
            // and the first path is also stored under source.
            if (filePaths.size > 0) {
                var mArgs = Bundle()
                mArgs.putStringArrayList("SELECTED_IMAGES", filePaths)
                mArgs.putString("source", filePaths[0])
                // Bundle keys are unique, so this Uri replaces the string put on the line before,
                // and the receiver finds a Uri under source.
                mArgs.putParcelable("source", Uri.fromFile(File(filePaths[0])))
                // pendingTag is compared with string resources to pick the target. If it equals
                // R.string.edit, SuperEditFragment opens with the R.string.spiral flag false. If
                // it matches none of the three, the picked images are not used.
                if (pendingTag == SpiralPhoto.requireInstance().getString(R.string.grid_collage)) {
                    replaceFragmentZoom(
                        GridCollageFragment::class.java.name,
                        HomeFragment::class.java.name, mArgs
                    )
                } else if (pendingTag == SpiralPhoto.requireInstance().getString(R.string.edit)) {
                    mArgs.putBoolean(SpiralPhoto.requireInstance().getString(R.string.spiral), false)
                    replaceFragmentZoom(
                        SuperEditFragment::class.java.name,
                        HomeFragment::class.java.name, mArgs
                    )
                } else if (pendingTag == SpiralPhoto.requireInstance().getString(R.string.spiralll)) {
                    // Same editor as the edit case, and only this flag set to true tells the two
                    // entries apart.
                    mArgs.putBoolean(SpiralPhoto.requireInstance().getString(R.string.spiral), true)
                    replaceFragmentZoom(
                        SuperEditFragment::class.java.name,
                        HomeFragment::class.java.name, mArgs
                    )
                }
            }
        } else if (requestCode == 24 && resultCode == RESULT_OK) {
            // Single-image pick for the collage: the first path becomes a collage image through
            // setImageFromPath.
            val filePaths: ArrayList<String> = data!!.getStringArrayListExtra("result")!!

            if (filePaths.size > 0) {
                var gridCollageFragment: GridCollageFragment? = null
                if (supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) != null) {
                    gridCollageFragment =
                        supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) as GridCollageFragment
                }
                if (gridCollageFragment != null) {
                    gridCollageFragment.setImageFromPath(filePaths[0])
                }
            }
        } else if (requestCode == 27 && resultCode == RESULT_OK) {
            // Only the first picked image is used, as the collage background.
            val mGridSelectedImages: ArrayList<String> = data!!.getStringArrayListExtra("result")!!

            if (mGridSelectedImages.size > 0) {
                var mFragment: GridCollageFragment? = null
                if (supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) != null) {
                    mFragment =
                        supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) as GridCollageFragment
                }
                if (mFragment != null) {
                    mFragment.loadBackground(mGridSelectedImages[0])
                }
            }
        } else if (requestCode == 25 && resultCode == RESULT_OK) {
            // An edited image goes to the editor only when it is visible. It is also sent to the
            // collage if one is attached, so both may receive it.
            val path = data!!.getStringExtra("PATH")

            if (path != null) {
                // The nullable cast means a missing editor is simply skipped.
                val superEditFragment: SuperEditFragment? =
                    supportFragmentManager.findFragmentByTag(SuperEditFragment::class.java.name) as SuperEditFragment?
                if (superEditFragment != null) {
                    // An attached but hidden editor keeps its current image, and only a visible
                    // one reloads from the file Uri.
                    if (superEditFragment.isVisible) {
                        val uri = Uri.fromFile(File(path))
                        superEditFragment.loadImage(uri)
                    }
                }
                var gridCollageFragment: GridCollageFragment? = null
                if (supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) != null) {
                    gridCollageFragment =
                        supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) as GridCollageFragment
                }
                if (gridCollageFragment != null) {
                    gridCollageFragment.replaceImageFromPath(path)
                }
            }
        } else if (requestCode == 30 && resultCode == RESULT_OK) {
            // Same routing as the previous code, but the collage takes the file through
            // updateStickerImage instead of replacing a photo.
            val path = data!!.getStringExtra("PATH")
            if (path != null) {
                var superEditFragment: SuperEditFragment? =
                    supportFragmentManager.findFragmentByTag(SuperEditFragment::class.java.name) as SuperEditFragment?
                if (superEditFragment != null) {
                    if (superEditFragment.isVisible) {
                        val uri = Uri.fromFile(File(path))
                        superEditFragment.loadImage(uri)
                    }
                }
                var gridCollageFragment: GridCollageFragment? = null
                if (supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) != null) {
                    gridCollageFragment =
                        supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) as GridCollageFragment
                }
                if (gridCollageFragment != null) {
                    gridCollageFragment.updateStickerImage(path)
                }
            }
        } else if (requestCode == 26 && resultCode == RESULT_OK) {
            // The extras must hold PATH as a String, because the cast below throws on any other
            // type.
            if (data!!.getExtras() != null && data.getExtras()!!.containsKey("PATH")) {
                val path: String = data.extras!!["PATH"] as String
                var superEditFragment: SuperEditFragment? =
                    supportFragmentManager.findFragmentByTag(SuperEditFragment::class.java.name) as SuperEditFragment?
                if (superEditFragment != null) {
                    if (superEditFragment.isVisible) {
                        val uri = Uri.fromFile(File(path))
                        superEditFragment.loadImage(uri)
                    }
                }
                var gridCollageFragment: GridCollageFragment? = null
                if (supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) != null) {
                    gridCollageFragment =
                        supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) as GridCollageFragment
                }
                if (gridCollageFragment != null) {
                    gridCollageFragment.replaceImageFromPath(path)
                }
            }
        } else if (requestCode == 31 && resultCode == RESULT_OK) {
            // Same handling as code 30, except that the extras are checked for PATH before it is
            // read.
            if (data!!.getExtras() != null && data.getExtras()!!.containsKey("PATH")) {
                val path = data.getStringExtra("PATH")
                if (path != null) {
                    var superEditFragment: SuperEditFragment? =
                        supportFragmentManager.findFragmentByTag(SuperEditFragment::class.java.name) as SuperEditFragment?
                    if (superEditFragment != null) {
                        if (superEditFragment.isVisible) {
                            val uri = Uri.fromFile(File(path))
                            superEditFragment.loadImage(uri)
                        }
                    }
                    var gridCollageFragment: GridCollageFragment? = null
                    if (supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) != null) {
                        gridCollageFragment =
                            supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) as GridCollageFragment
                    }
                    if (gridCollageFragment != null) {
                        gridCollageFragment.updateStickerImage(path)
                    }
                }
            }
        } else if (requestCode == 28 && resultCode == RESULT_OK) {
            // The first picked path is added to the collage as a new sticker.
            val paths = data!!.getStringArrayListExtra("result")

            if (paths!!.size > 0) {
                var gridCollageFragment: GridCollageFragment? = null
                if (supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) != null) {
                    gridCollageFragment =
                        supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) as GridCollageFragment
                }
                if (gridCollageFragment != null) {
                    gridCollageFragment.addSticker(paths[0])
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val resultUri = UCrop.getOutput(data!!)
            val bitmapPath = settings.getImagePath(
                this,
                resultUri,
                settings.fileExtension
            )
            if (bitmapPath != null) {
                var gridCollageFragment: GridCollageFragment? = null
                if (supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) != null) {
                    gridCollageFragment =
                        supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) as GridCollageFragment
                }
                if (gridCollageFragment != null) {
                    gridCollageFragment.replaceSticker(bitmapPath)
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 32) {
            // Also a crop output, but here it becomes a collage image through setImageFromPath
            // rather than a sticker.
            val resultUri = UCrop.getOutput(data!!)
            val bitmapPath = settings.getImagePath(
                this,
                resultUri,
                settings.fileExtension
            )
            var gridCollageFragment: GridCollageFragment? = null
            if (supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) != null) {
                gridCollageFragment =
                    supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) as GridCollageFragment
            }
            if (gridCollageFragment != null) {
                gridCollageFragment.setImageFromPath(bitmapPath)
            }
        } else if (requestCode == 34 && resultCode == RESULT_OK) {
            // This result carries its file under a lowercase path key and only reaches the editor,
            // never the collage.
            val path = data!!.getStringExtra("path")
            if (path != null) {
                var superEditFragment: SuperEditFragment? =
                    supportFragmentManager.findFragmentByTag(SuperEditFragment::class.java.name) as SuperEditFragment?
                if (superEditFragment != null) {
                    if (superEditFragment.isVisible) {
                        val uri = Uri.fromFile(File(path))
                        superEditFragment.loadImage(uri)
                    }
                }
            }
        }
        // Called after the handling of every result, including codes handled above, so the base
        // classes still receive it.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Screens are checked in a fixed priority, and the first attached one that is visible
     * handles back. Only when none matches does the default back behaviour run.
     */
    override fun onBackPressed() {
        // Any exception while finding or notifying a fragment is only logged, and the back press
        // is then consumed without leaving the screen.
        try {
            var fragment: HomeFragment? =
                if (supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name) != null) supportFragmentManager
                    .findFragmentByTag(HomeFragment::class.java.name) as HomeFragment else null
            var fragment2: SuperEditFragment? =
                if (supportFragmentManager.findFragmentByTag(SuperEditFragment::class.java.name) != null) supportFragmentManager
                    .findFragmentByTag(SuperEditFragment::class.java.name) as SuperEditFragment else null
            var filterFragment: FilterFragment? =
                if (supportFragmentManager.findFragmentByTag(FilterFragment::class.java.name) != null) supportFragmentManager
                    .findFragmentByTag(FilterFragment::class.java.name) as FilterFragment else null
            var adjustFrag: AdjustFrag? =
                if (supportFragmentManager.findFragmentByTag(AdjustFrag::class.java.name) != null) supportFragmentManager
                    .findFragmentByTag(AdjustFrag::class.java.name) as AdjustFrag else null
            var collage: GridCollageFragment? =
                if (supportFragmentManager.findFragmentByTag(GridCollageFragment::class.java.name) != null) supportFragmentManager
                    .findFragmentByTag(GridCollageFragment::class.java.name) as GridCollageFragment else null

            // Order matters when several fragments are attached. With the editor visible and the
            // home screen attached but hidden, only the editor's onBack runs, because the first
            // visible match wins.
            if (fragment != null && fragment.isVisible) {
                fragment.showExitDialog()
            } else if (fragment2 != null && fragment2.isVisible) {
                fragment2.onBack()
            } else if (filterFragment != null && filterFragment.isVisible) {
                filterFragment.goBack()
            } else if (adjustFrag != null && adjustFrag.isVisible) {
                adjustFrag.closeFragment()
            } else if (collage != null && collage.isVisible) {
                collage.resetToolbar()
            } else {
                // Reached only when none of the five screens is both attached and visible.
                super.onBackPressed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Exception", "" + e.message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Rebuilt on every onCreate, so after recreation the static field refers to the one tied
        // to the new activity.
        consentManager = a.o(this, this).c()

        // Runs whether or not savedInstanceState is null, so HomeFragment is requested again on
        // every creation.
        replaceFragmentSlide(HomeFragment::class.java.name, null, null)

        // MediaFileUtils is initialised only after every requested permission is granted, and a
        // denial is ignored with no retry here.
        PermissionManager.getInstance().checkPermissions(this, object : PermissionHandler() {
            override fun onPermissionDenied(s: String) {}
            override fun onAllPermissionsGranted() {
                MediaFileUtils.initNO(this@MainActivity)
            }
        })
        // Premium users get no banner and, through loadConsentForm, no consent calls.
        if (!PremiumChecker.isPremium(this)) {
            // The banner view is created in code and placed in adViewContainer before the load
            // request.
            adView = AdView(this)
            adViewContainer.addView(adView)
            AppUtilityMethods.getInstance()
                .loadBannerAd(this, adView)
            updateAdVisibility(true)
        }
        loadConsentForm()
    }

    private fun loadConsentForm() {
        if (!PremiumChecker.isPremium(this)) {
            // consentManager is assigned earlier in onCreate, so the non-null assertions hold when
            // this is called from there.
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
        // Results are passed on to PermissionManager after the base class handles them, matching
        // the checkPermissions call made in onCreate.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults)
    }

}
