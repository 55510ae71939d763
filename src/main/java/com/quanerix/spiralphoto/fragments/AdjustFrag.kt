/*
 * Lets the user adjust an image with a chain of GL filters and returns the result to the host
 * activity. onCreate reads the arguments and prepares the effect list. onViewCreated builds one
 * tab per effect from index 1 onward and starts loading the bitmap. The bitmap is pushed to the GL
 * view once both the surface and the bitmap exist. Seek bar releases update the current effect and
 * rebuild the whole filter chain. requestBitmap reads back the filtered image, which
 * bitmapCallback saves as a JPEG before finishing the activity with its path.
 */
package com.quanerix.spiralphoto.fragments

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import com.quanerix.spiralphoto.R
import com.quanerix.spiralphoto.activities.BaseActivity
import com.quanerix.spiralphoto.activities.MainActivity
import com.quanerix.spiralphoto.activities.SubActivity
import com.quanerix.spiralphoto.customViews.widgets.StartPointSeekBar
import com.quanerix.spiralphoto.filterconfig.EffectRepository
import com.quanerix.spiralphoto.filterconfig.FilterConfig
import com.quanerix.spiralphoto.utils.AppUtilityMethods
import com.quanerix.spiralphoto.utils.ImageUtility
import com.quanerix.spiralphoto.utils.MediaFileUtils
import com.google.android.material.tabs.TabLayout
import org.wysaid.view.ImageGLSurfaceView
import java.io.File

class AdjustFrag : Fragment() {
    /**
     * Source image Uri read from the "SELECTED_IMAGES" argument; loadBitmap requires it to be
     * non-null.
     */
    private var selectedImages: Uri? = null
    /**
     * Slot 0 has no tab and is only used for the intensity call in applyFilters. Every other slot
     * backs the tab at its index minus one.
     */
    private lateinit var effects: Array<FilterConfig>
    private lateinit var handler: Handler
    private lateinit var bitmapLoader: ImageUtility
    /**
     * Set only by onSurfaceCreated. setControlsEnabled pushes the bitmap to the GL view only when
     * this is true.
     */
    private var surfaceReady = false
    private var sourceBitmap: Bitmap? = null
    private var destination: String? = null
    /**
     * Effect whose range and value the seek bar shows. setEffect replaces it whenever a tab is
     * selected.
     */
    private var currentEffect: FilterConfig? = null
    /**
     * Reused between applyFilters calls by clearing it instead of allocating a new builder.
     */
    private var filterText: StringBuilder? = null
    /**
     * Measured once by the layout listener; later loadBitmap calls reuse it to resize at once.
     */
    private var viewSize: Point? = null
    @BindView(R.id.progressBar)
    lateinit var progressBar: RelativeLayout
    @BindView(R.id.ivMain)
    lateinit var ivMain: ImageGLSurfaceView
    @BindView(R.id.tabLayout)
    lateinit var tabLayout: TabLayout
    @BindView(R.id.sbValue)
    lateinit var sbValue: StartPointSeekBar
    @BindView(R.id.seekBarsCont)
    lateinit var seekBarsCont: View
    @BindView(R.id.flMain)
    lateinit var flMain: View
    @BindView(R.id.ivCompare)
    lateinit var ivCompare: ImageView
    @BindView(R.id.ivReset)
    lateinit var ivReset: ImageView
    @BindView(R.id.bottomToolbar)
    lateinit var bottomToolbar: View

    private val selectedColor = R.color.catSelected
    private val normalColor = R.color.catNormal
    private val disabledColor = R.color.catNormal

    /**
     * Only a released drag changes the filter, because onProgressChanged is empty. Dragging
     * previews nothing.
     */
    private val seekBarListener = object : StartPointSeekBar.OnSeekBarChangeListener {
        override fun onStopTrackingTouch(seekBar: StartPointSeekBar, currentValue: Float) {
            if (seekBar === sbValue) {
                // Releasing at the value already stored skips the whole chain rebuild.
                if (currentEffect!!.currentValue != currentValue) {
                    currentEffect!!.currentValue = currentValue
                    applyFilters()
                }
            }
        }

        override fun onProgressChanged(seekBar: StartPointSeekBar, currentValue: Float) {
        }
    }

    /**
     * Runs when the GL view returns the rendered bitmap. The callback is dropped if the fragment
     * is no longer attached.
     */
    private val bitmapCallback = ImageGLSurfaceView.QueryResultBitmapCallback { bmp ->
        if (activity == null) return@QueryResultBitmapCallback
        // Captured before hopping to the UI thread. If no destination was passed in, a temp
        // JPEG-named path is generated below.
        var dest = destination
        activity!!.runOnUiThread(Runnable {

            progressBar.visibility = View.GONE
            if (dest == null) dest = context!!.let(MediaFileUtils::getTempDirectory)+ File.separator +MediaFileUtils.createJpegFileName()
            // Saves a mutable copy and then recycles the bitmap that was delivered, so the
            // original is not used after this point.
            val newBmp = bmp.copy(bmp.config!!, true)
            bitmapLoader.saveJpeg(newBmp,dest!!)
            bmp.recycle()

            // The host receives the saved path both as the "PATH" extra and as a file Uri in the
            // intent data.
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("PATH", dest)
            intent.data = Uri.fromFile(File(dest!!))
            activity!!.setResult(Activity.RESULT_OK, intent)
            activity!!.supportFinishAfterTransition()

        })
    }
    override fun onDestroy() {
        super.onDestroy()
        // The delayed enabling of the controls is dropped with the screen
        handler.removeCallbacksAndMessages(null)
        if (activity != null && activity is MainActivity) (activity as SubActivity).showDoneIcon(R.drawable.ic_next)
        // Sets the host's done icon back to ic_next, undoing the ic_done set in onViewCreated.
        if (activity != null && activity is SubActivity) (activity as SubActivity).showDoneIcon(R.drawable.ic_next)
    }

    // Largest size with the bitmap's aspect ratio that fits inside the view
    fun fitSize(pointBitmap: Point, pointView: Point): Point {
        // Example: a 2000x1000 bitmap in a 1080x1920 view gives r=2 and height 540, which fits, so
        // the result is 1080x540. A 1000x2000 bitmap in the same view gives height 2160, which
        // exceeds 1920, so height becomes 1920 and width 960.
        val r = pointBitmap.x.toFloat() / pointBitmap.y
        var height = pointView.x / r
        var width = pointView.x.toFloat()
        if (height > pointView.y) {
            height = pointView.y.toFloat()
            width = height * r
        }
        return Point(width.toInt(), height.toInt())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (activity is BaseActivity) (activity as BaseActivity).updateAdVisibility(true)
        val view = inflater.inflate(R.layout.fragment_adjust, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(activity is SubActivity) (activity as SubActivity).also {
            it.showActionBar()
            it.setTitleText(resources.getString(R.string.adjust))
            it.showDoneIcon(R.drawable.ic_done)
        }
        // Cleared again because a recreated view gets a new surface, which calls onSurfaceCreated
        // when it is ready.
        surfaceReady = false
        ivMain.setSurfaceCreatedCallback { onSurfaceCreated() }
        sbValue.setOnSeekBarChangeListener(seekBarListener)
        sbValue.setThumbColor(ContextCompat.getColor(activity!!, selectedColor))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setEffect(tab.tag)
                tintTabFor(true, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tintTabFor(false, tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        setupTabs()
        // effects[1] backs the first tab, so the seek bar starts on the same effect that
        // setControlsEnabled later selects.
        setEffect(effects[1])
        val color = ContextCompat.getColor(activity!!, normalColor)
        loadBitmap(selectedImages)
    }

    fun closeFragment() {
        activity!!.supportFinishAfterTransition()
    }

    private fun attachLayoutListener(view: View?) {
        if (view == null) return
        val vto = view.viewTreeObserver
        // One-shot listener: it removes itself on the first layout, records the laid-out size,
        // then shrinks the view to the bitmap's aspect ratio.
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists only from API 16. Older versions use the
                    // deprecated name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) view.viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    ) else view.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    viewSize = Point(view.width, view.height)
                    resizeToBitmap(view)
                }
            })
        }
    }

    private fun updateSeekBarsVisibility(hasValueFilter: Boolean) {
        val visibility: Int
        // Hidden when the effect has no config or is disabled. Otherwise it becomes visible only
        // once a bitmap exists. With no bitmap, the method returns and leaves the current
        // visibility unchanged.
        visibility = if (!hasValueFilter || TextUtils.isEmpty(currentEffect!!.formattedConfig) || !currentEffect!!.isEnabled
        ) View.GONE else {
            if (sourceBitmap == null) return
            View.VISIBLE
        }
        seekBarsCont.visibility = visibility
    }

    private fun resizeToBitmap(view: View) {
        // Requires both sourceBitmap and viewSize, which is why callers run it only after loading
        // and measuring.
        val bitmapSize = Point(sourceBitmap!!.width, sourceBitmap!!.height)
        val resizedSize = fitSize(bitmapSize, viewSize!!)
        val lp = view.layoutParams
        lp.width = resizedSize.x
        lp.height = resizedSize.y
        view.layoutParams = lp
    }

    private fun syncSeekBar() {
        // The range is set before the progress, so the stored value is placed within the new min
        // and max.
        sbValue.setRange(currentEffect!!.min, currentEffect!!.max, currentEffect!!.defaultValue)
        syncProgress()
    }

    private fun addTab(text: String, imageResId: Int, tag: Any) {
        val tab = tabLayout.newTab()
        tab.setCustomView(R.layout.view_tab_item)
        val view = tab.customView
       val ivTab = view!!.findViewById<ImageView>(R.id.ivTab)!!
        val tvTab = view.findViewById<TextView>(R.id.tvTab)!!
        val ivFlag = view.findViewById<ImageView>(R.id.ivFlag)!!
       ivFlag.setColorFilter(ContextCompat.getColor(activity!!, normalColor))
        tvTab.text = text
        ivTab.setImageResource(imageResId)
        // The tag carries the FilterConfig. The tab listener passes it to setEffect, and
        // updateTabFlags inspects it.
        tab.tag = tag
        tabLayout.addTab(tab)
    }

    fun  requestBitmap(){
        // Ignored without a bitmap or while the progress bar shows, so a second tap during a save
        // starts no second readback.
        if (sourceBitmap == null || progressBar.visibility == View.VISIBLE) return
        progressBar.visibility = View.VISIBLE
        ivMain.getResultBitmap(bitmapCallback)
    }

    private fun applyFilters() {
        // Every effect with a non-empty config is joined with single spaces into one chain. For
        // example, configs "a", "" and "b" give "a b".
        if (filterText == null) filterText = StringBuilder() else filterText!!.delete(0, filterText!!.length)
        for (i in effects) {
            val config = i.formattedConfig
            if (!TextUtils.isEmpty(config)) filterText!!.append(config).append(" ")
        }
        // Drops the trailing space left by the last appended config, when any config was appended.
        if (filterText!!.isNotEmpty()) filterText!!.deleteCharAt(filterText!!.length - 1)
        ivMain.setFilterWithConfig(filterText.toString())
        val tab: FilterConfig
        tab = effects[0]
        // Intensity is set only for effects[0], and only when it is editable, has a config and has
        // moved off its default. Otherwise the chain's own values stand.
        if (tab.isEditable
            && !TextUtils.isEmpty(tab.formattedConfig)
            && tab.currentValue != tab.defaultValue
        ) {
            if (currentEffect!!.isEnabled) ivMain.setFilterIntensityForIndex(tab.currentValue, 0) else ivMain.setFilterIntensity(tab.currentValue)
        }
        updateTabFlags()
    }

    fun loadBitmap(uri: Uri?) {
        if (sourceBitmap != null) {
            // Frees the previous bitmap's pixels before replacing it, so repeated loads do not
            // keep two images alive.
            if (!sourceBitmap!!.isRecycled) sourceBitmap!!.recycle()
        }
        // Scaled to fit within 1024x1024 before filtering.
        sourceBitmap = bitmapLoader.loadScaledBitmap(context!!, uri!!, 1024, 1024)
        if (viewSize == null) attachLayoutListener(flMain) else resizeToBitmap(flMain)
        // Controls are enabled 500 ms later. If the surface is not ready by then, the bitmap is
        // not pushed to the GL view in this call.
        handler.postDelayed({ setControlsEnabled(true) }, 500L)
    }

    private fun loadEffects() {
        val effects = EffectRepository.getDefaultEffects()
        // Only slot 0 is taken from the default set. Then every effect has its config cleared and
        // is reset, so each session starts unmodified.
        this.effects[0] = effects[0]
        for (effect in this.effects) {
            effect.setConfig("")
            effect.reset()
        }
    }

    private fun setupTabs() {
        tabLayout.removeAllTabs()
        val count = this.effects.size
        // Starts at 1 because effects[0] gets no tab.
        var index = 1
        while (index < count) {
            addTab(this.effects[index].title, this.effects[index].type, this.effects[index])
            index++
        }
        updateTabFlags()
        // On a first load the bitmap is still null here, so the tabs start in the disabled tint
        // until loadBitmap's delayed call.
        setControlsEnabled(sourceBitmap != null)
    }

    private fun onSurfaceCreated() {
        surfaceReady = true
        ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT)
        // Starts with an empty chain. The bitmap and filters arrive through setControlsEnabled.
        ivMain.setFilterWithConfig("none")
    }

    private fun setControlsEnabled(value: Boolean) {
        if (value && surfaceReady && sourceBitmap != null) {
            ivMain.setImageBitmap(sourceBitmap)
            applyFilters()
        }
        val tintColor =
            ContextCompat.getColor(activity!!, if (value) normalColor else disabledColor)
        ivCompare.setColorFilter(tintColor)
        ivReset.setColorFilter(tintColor)
        val count = tabLayout.tabCount
        if (count > 0) {
            var index = 0
            do {
                val tab = tabLayout.getTabAt(index)
                if (value) {
                    // Selecting tab 0 fires onTabSelected, which makes that tab's effect current
                    // and syncs the seek bar.
                    if (index == 0) {
                        tab!!.select()
                        tintTabFor(true, tab)
                    } else tintTabFor(false, tab)
                } else tintTab(tab!!, tintColor)
                index++
            } while (index < count)
        }
        // The TabLayout's first child is treated as the strip holding the tab views, and each one
        // gets isEnabled set to the same flag.
        val view = tabLayout.getChildAt(0) as LinearLayout
        val childCount = view.childCount
        if (childCount > 0) {
            var index = 0
            do {
                view.getChildAt(index++).isEnabled = value
            } while (index < childCount)
        }
    }

    private fun syncProgress() {
        sbValue.setProgress(currentEffect!!.currentValue)
    }

    private fun updateTabFlags() {
        val count = tabLayout.tabCount
        if (count > 0) {
            var index = 0
            var tab: TabLayout.Tab
            var config: FilterConfig
            var ivFlag: ImageView
            do {
                tab = tabLayout.getTabAt(index++)!!
                ivFlag = tab.customView!!.findViewById(R.id.ivFlag)!!
                // Editable effects are flagged when they have a config. Other effects are flagged
                // when their value differs from the default.
                if (tab.tag !is FilterConfig) ivFlag.visibility = View.INVISIBLE else {
                    config = tab.tag as FilterConfig
                    if (config.isEditable) {
                        if (config.formattedConfig == null || TextUtils.isEmpty(config.formattedConfig)
                        ) {
                            ivFlag.visibility = View.INVISIBLE
                        } else ivFlag.visibility = View.VISIBLE
                    } else {
                        if (config.currentValue == config.defaultValue) ivFlag.visibility =
                            View.INVISIBLE else ivFlag.visibility = View.VISIBLE
                    }
                }
            } while (index < count)
        }
    }

    private fun tintTab(tab: TabLayout.Tab, color: Int) {
        val ivTab = tab.customView!!.findViewById<ImageView>(R.id.ivTab)!!
        val tvTab = tab.customView!!.findViewById<TextView>(R.id.tvTab)!!
        val ivFlag = tab.customView!!.findViewById<ImageView>(R.id.ivFlag)!!
        ivTab.setColorFilter(color)
        tvTab.setTextColor(color)
        ivFlag.setColorFilter(color)
    }


    private fun tintTabFor(selected: Boolean, tab: TabLayout.Tab?) {
        val color =
            ContextCompat.getColor(activity!!, if (selected) selectedColor else normalColor)
        tintTab(tab!!, color)
    }

    private fun setEffect(value: Any?) {
        // Tags that are not FilterConfig leave the current effect and seek bar unchanged.
        if (value is FilterConfig) {
            currentEffect = value
            syncSeekBar()
            updateSeekBarsVisibility(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keys must match buildArgs. Missing arguments throw here.
        selectedImages = arguments!!.getParcelable("SELECTED_IMAGES")
        destination = arguments!!.getString("destination")
        bitmapLoader = ImageUtility.instance
        AppUtilityMethods.getInstance()
        // Created in onCreate, so the delayed enable in loadBitmap runs on the thread that created
        // the fragment. onDestroy clears it.
        handler = Handler()
        effects = EffectRepository.getEffects()
        loadEffects()
    }

    companion object {
        fun buildArgs(source: Uri, destination: String): Bundle {
            val args = Bundle()
            args.putParcelable("SELECTED_IMAGES", source)
            args.putString("destination", destination)
            return args
        }
    }
}
