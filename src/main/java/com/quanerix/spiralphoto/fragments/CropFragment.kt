/*
 * Lets the user crop a photo whose URI arrives in the fragment arguments, then hands the cropped
 * file back to the hosting activity. On view creation the photo is loaded as a bitmap requested at
 * 1024 by 1024 and shown in the crop view, and a scrollable tab row is built from the aspect-ratio
 * items of SpiralItem. Tab tags are mapped to crop modes or custom ratios, and buttons rotate or
 * flip the image. Loading and cropping run through the crop view's callbacks: the progress bar is
 * shown before each call and hidden in its callback. A finished crop is saved as PNG to a temp
 * file, and its path is returned with RESULT_OK before the activity finishes.
 */
package com.quanerix.spiralphoto.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.quanerix.spiralphoto.R
import com.quanerix.spiralphoto.SpiralPhoto
import com.quanerix.spiralphoto.activities.BaseActivity
import com.quanerix.spiralphoto.frames.SpiralItem
import com.quanerix.spiralphoto.utils.MediaFileUtils
import com.quanerix.spiralphoto.utils.ImageUtility
import com.google.android.material.tabs.TabLayout
import com.isseiaoki.simplecropview.CropImageView
import com.isseiaoki.simplecropview.callback.CropCallback
import com.isseiaoki.simplecropview.callback.LoadCallback
import com.isseiaoki.simplecropview.util.Utils

/**
 * The four views are injected by ButterKnife in onCreateView and must not be touched before that
 * bind has run.
 */
class CropFragment : Fragment() {
    @BindView(R.id.mCropView)
    lateinit var mCropView: CropImageView

    @BindView(R.id.mRootLayout)
    lateinit var mRootLayout: RelativeLayout

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.tabLayout)
    lateinit var tabLayout: TabLayout

    private val photoSize = Point()
    /**
     * Holds the unflipped bitmap as loaded. Each flip is computed from this bitmap using both
     * flags, not from the image on screen, so toggling one flag twice shows the original again.
     */
    lateinit var photo: Bitmap
    /**
     * Read from the "IMAGE_URI" argument in onCreate and needed non-null by onViewCreated.
     */
    private var imageUri: Uri? = null
    /**
     * These are colour resource ids, not colours; they are resolved through ContextCompat against
     * the activity each time they are used.
     */
    private val selectedTabColor = R.color.catSelected
    private val normalTabColor = R.color.catNormal
    /**
     * Success and failure are handled alike: the progress bar is hidden and a load error is not
     * otherwise reported.
     */
    private val loadCallback: LoadCallback = object : LoadCallback {
        override fun onSuccess() {
            hideProgress()
        }

        override fun onError(throwable: Throwable?) {
            hideProgress()
        }

    }
    private val cropCallback: CropCallback = object : CropCallback {
        override fun onSuccess(cropped: Bitmap) {
            hideProgress()
            // The cropped bitmap is written to a fresh temp file from MediaFileUtils, and the path
            // that savePng returns is what the caller receives.
            val path = ImageUtility.instance
                .savePng(
                    cropped,
                    MediaFileUtils.helper.getTempFile(context!!, true).path
                )
            val intent = Intent()
            // The calling activity reads the saved file's path from the "path" extra of the result
            // intent.
            intent.putExtra("path", path)
            activity!!.setResult(Activity.RESULT_OK, intent)
            activity!!.supportFinishAfterTransition()
        }

        override fun onError(throwable: Throwable?) {
            TODO("not implemented")
        }
    }

    /**
     * For either pick request code, a RESULT_OK result loads the chosen image into the crop view
     * asynchronously, with the spinner up until loadCallback fires. Any other request code or
     * result is ignored. The chooser path first passes the activity and intent to
     * Utils.ensureUriPermission to obtain the URI.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                showProgress()
                mCropView!!.startLoad(intent!!.data, loadCallback)
            }
        } else if (requestCode == REQUEST_PICK_IMAGE_CHOOSER) {
            if (resultCode == Activity.RESULT_OK) {
                showProgress()
                mCropView!!.startLoad(Utils.ensureUriPermission(activity, intent), loadCallback)
            }
        }
    }

    /**
     * One handler covers every button id, and the if-chain decides the action by the clicked
     * view's id. Ratio buttons set a built-in crop mode or a custom width:height ratio. Rotate
     * buttons turn the image 90 degrees either way, and Done crops and returns.
     */
    @OnClick(R.id.buttonRotateLeft, R.id.buttonRotateRight, R.id.hflip, R.id.vflip)
    internal fun onClick(view: View) {
        val id = view.id
        if (id == R.id.button1_1) {
            mCropView!!.setCropMode(CropImageView.CropMode.SQUARE)
        }  else if (id == R.id.button4_3) {
            mCropView!!.setCropMode(CropImageView.CropMode.RATIO_4_3)
        }  else if (id == R.id.button9_16) {
            mCropView!!.setCropMode(CropImageView.CropMode.RATIO_9_16)
        }  else if (id == R.id.button3_4) {
            mCropView!!.setCropMode(CropImageView.CropMode.RATIO_3_4)
        }  else if (id == R.id.button3_2) {
            mCropView!!.setCustomRatio(3, 2)
        }  else if (id == R.id.button2_3) {
            mCropView!!.setCustomRatio(2, 3)
        }  else if (id == R.id.button16_9) {
            mCropView!!.setCropMode(CropImageView.CropMode.RATIO_16_9)
        } else if (id == R.id.buttonRotateLeft) {
            mCropView!!.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D)
        }  else if (id == R.id.buttonRotateRight) {
            mCropView!!.rotateImage(CropImageView.RotateDegrees.ROTATE_90D)
        }  else if (id == R.id.buttonFree) {
            mCropView!!.setCropMode(CropImageView.CropMode.FREE)
        } else if (id == R.id.buttonDone) {
            cropAndReturn()
        } else if (id == R.id.hflip) {
            // Toggling a flag and rebuilding from photo keeps both axes independent. For example,
            // after hflip then vflip both flags are true and flip mirrors both axes.
            horizontallyFlipped = !horizontallyFlipped
            mCropView!!.setImageBitmap(flip(photo))
        } else if (id == R.id.vflip) {
            verticallyFlipped = !verticallyFlipped
            mCropView!!.setImageBitmap(flip(photo))
        }
    }

    /**
     * Cropping is asynchronous; the spinner stays visible until cropCallback.onSuccess saves the
     * result and finishes the activity.
     */
    fun cropAndReturn() {
        showProgress()
        mCropView!!.startCrop(null, cropCallback, null)
    }

    fun onDoneClicked() {
        cropAndReturn()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The fragment must be created with arguments holding "IMAGE_URI", or this line throws.
        imageUri = arguments!!.getParcelable("IMAGE_URI")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The BaseActivity checks let the fragment sit in other activities, where the ad, action
        // bar and done icon calls are simply skipped.
        if (activity is BaseActivity) (activity as BaseActivity).updateAdVisibility(true)
        val v = inflater.inflate(R.layout.fragment_crop, null, false)
        if (activity is BaseActivity) {
            (activity as BaseActivity).showActionBar()
            (activity as BaseActivity).showDoneIcon(R.drawable.ic_done)
        }
        ButterKnife.bind(this, v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cropView = mCropView
        // The photo is loaded and shown only when the crop view has no bitmap yet; otherwise the
        // image already shown is kept.
        if (cropView!!.imageBitmap == null) {
            val image = ImageUtility.instance
            photo = image.loadScaledBitmap(
                context!!,
                imageUri!!,
                1024,
                1024
            )!!
            mCropView!!.setImageBitmap(photo)
            // The photo is shown as loaded, unflipped
            verticallyFlipped = false
            horizontallyFlipped = false
            // The crop is written as PNG even though the target file is named .jpg.
            mCropView!!.setCompressFormat(Bitmap.CompressFormat.PNG)
        }
        populateTabs()
        // Reselecting a tab reapplies its crop mode. Deselecting only retints the tab to the
        // normal colour.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                applyCropMode(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabSelectedState(false, tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabSelectedState(true, tab)
                applyCropMode(tab)
            }

        })
        // TabLayout selects the first tab added while no listener is attached yet, so it is tinted
        // here by hand. applyCropMode is not called for it, so the crop view keeps its current
        // mode until a tab is picked. This throws if populateTabs added no tabs.
        val firstTab = tabLayout.getTabAt(0)!!
        setTabSelectedState(true, firstTab)
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE)
    }

    fun populateTabs() {
        // Clearing first means a repeated call rebuilds the row instead of adding duplicate tabs.
        tabLayout.removeAllTabs()
        val cropSize = SpiralItem.getInstance().getAspectRatioItems().size
        if (cropSize > 0) {
            for (i in 0 until cropSize) {
                addTab(
                    SpiralItem.getInstance().getAspectRatioItems().get(i).getTitle(),
                    SpiralItem.getInstance().getAspectRatioItems().get(i).getTag(),
                    SpiralItem.getInstance().getAspectRatioItems().get(i).getIndex()
                )
            }
        }
    }

    /**
     * The tag is the string applyCropMode matches on, and icon is used as a drawable resource id.
     * Each tab starts in the normal colour with its flag image hidden. If the custom view cannot
     * be inflated, the tab is not added.
     */
    fun addTab(name: String, tag: String, icon: Int) {
        var tab = tabLayout.newTab()
        tab.setCustomView(R.layout.view_tab_item)
        val tabItem: View? = tab.customView
        if (tabItem != null) {
            val TabIcon: ImageView = tabItem.findViewById(R.id.ivTab)!!
            val TabPro: ImageView = tabItem.findViewById(R.id.ivFlag)!!
            TabPro.setVisibility(View.GONE)
            val TabTxt: TextView = tabItem.findViewById(R.id.tvTab)!!
            val NormalClr: Int = ContextCompat.getColor(activity!!, normalTabColor)
            TabIcon.setColorFilter(NormalClr, PorterDuff.Mode.SRC_IN)
            TabIcon.setImageResource(icon)
            TabTxt.setText(name)
            TabTxt.setTextColor(NormalClr)
            tab.setTag(tag)
            tabLayout.addTab(tab)
        }
    }

    /**
     * The same icon filter and text colour are used for both states, so only the colour resource
     * differs.
     */
    fun setTabSelectedState(isSelected: Boolean, tab: TabLayout.Tab) {
        if (isSelected) {
            tintTab(tab, ContextCompat.getColor(activity!!, selectedTabColor))
        } else {
            tintTab(tab, ContextCompat.getColor(activity!!, normalTabColor))
        }
    }

    fun tintTab(tab: TabLayout.Tab, resc: Int) {
        val TabIcon: ImageView = tab.customView!!.findViewById(R.id.ivTab)!!
        val TabTxt: TextView = tab.customView!!.findViewById(R.id.tvTab)!!
        TabIcon.setColorFilter(resc, PorterDuff.Mode.SRC_IN)
        TabTxt.setTextColor(resc)
    }

    /**
     * A null tab or tag does nothing. "Free" and the cover tag are compared against localized
     * strings, while the other tags are fixed literals. A tag that matches none leaves the crop
     * mode unchanged.
     */
    fun applyCropMode(tab: TabLayout.Tab?) {
        if (tab?.tag == null) return
        val currentTab = tab.tag!!.toString()
        if (currentTab.equals(
                SpiralPhoto.requireInstance().getString(R.string.free)
            )
        ) {
            mCropView!!.setCropMode(CropImageView.CropMode.FREE)
        } else if ((currentTab == "1:1")) {
            mCropView!!.setCropMode(CropImageView.CropMode.SQUARE)
        } else if (currentTab == "4:3") {
            mCropView!!.setCropMode(CropImageView.CropMode.RATIO_4_3)
        } else if (currentTab == "3:4") {
            mCropView!!.setCropMode(CropImageView.CropMode.RATIO_3_4)
        } else if (currentTab == "3:2") {
            mCropView!!.setCustomRatio(3, 2)
        } else if (currentTab == "2:3") {
            mCropView!!.setCustomRatio(2, 3)
        } else if (currentTab == "16:9") {
            mCropView!!.setCropMode(CropImageView.CropMode.RATIO_16_9)
        } else if (currentTab == "9:16") {
            mCropView!!.setCropMode(CropImageView.CropMode.RATIO_9_16)
        } else if (currentTab.equals(
                SpiralPhoto.requireInstance().getString(R.string.fb_cover)
            )
        ) {
            // An 820:312 ratio gives a frame about 2.63 times as wide as it is tall.
            mCropView!!.setCustomRatio(820, 312)
        } else if (currentTab == "A4") {
            // Paper sizes in millimetres: A4 is 210:297, about 1:1.414 portrait, and A5 is
            // 148:210, about 0.705:1.
            mCropView!!.setCustomRatio(210, 297)
        } else if (currentTab == "A5") {
            mCropView!!.setCustomRatio(148, 210)
        }
    }

    fun showProgress() {
        if(progressBar.visibility != View.VISIBLE)
        {
            progressBar.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Callbacks can arrive after the fragment has left its activity; in that case the bar is left
     * as it is.
     */
    fun hideProgress() {
        if (activity == null) return
        if(progressBar.visibility != View.GONE)
        {
            progressBar.setVisibility(View.GONE)
        }
    }

    companion object {
        /**
         * Request codes matched in onActivityResult to tell a direct pick from a chooser pick.
         */
        private val REQUEST_PICK_IMAGE_CHOOSER = 10012
        private val REQUEST_PICK_IMAGE = 10011
        /**
         * The flip flags live in the companion object, so they are shared by every instance; each
         * photo a crop screen loads starts unflipped.
         */
        private var verticallyFlipped = false
        private var horizontallyFlipped = false

        /**
         * Builds a new bitmap mirrored according to both companion flags: a -1 scale on x mirrors
         * left-right, and on y mirrors top-bottom. For example, with only horizontallyFlipped true
         * the matrix is scale(-1, 1), so the leftmost column becomes the rightmost. With both
         * flags false the identity scale still returns a new bitmap of the same size.
         */
        fun flip(src: Bitmap): Bitmap {
            val m = Matrix()
            if (verticallyFlipped && horizontallyFlipped) {
                m.preScale(-1f, -1f)
            } else if (!verticallyFlipped && horizontallyFlipped) {
                m.preScale(-1f, 1f)
            } else if (verticallyFlipped && !horizontallyFlipped) {
                m.preScale(1f, -1f)
            } else {
                m.preScale(1f, 1f)
            }
            // The whole source rectangle is used, and filtering is requested because the matrix is
            // passed along with the source rectangle.
            return Bitmap.createBitmap(src, 0, 0, src.width, src.height, m, true)
        }
    }
}
