/*
 * Lets the user pick one preset filter or effect for an image, previews it on a GL surface and
 * saves the result. onCreate reads the image Uri and a flag that picks effect presets or filter
 * presets. onCreateView loads a copy bounded by 200×200, starts a background task that renders one
 * thumbnail per preset, and waits for the first global layout to load a view-sized bitmap and size
 * the preview frame. A tapped thumbnail replaces slot 0 of the applied filters and rebuilds the
 * preview's config chain. On confirm, a second task writes the surface's result bitmap as a PNG
 * and returns that file to the calling activity.
 */
package com.quanerix.spiralphoto.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.quanerix.spiralphoto.R
import com.quanerix.spiralphoto.SpiralPhoto
import com.quanerix.spiralphoto.activities.BaseActivity
import com.quanerix.spiralphoto.activities.MainActivity
import com.quanerix.spiralphoto.activities.SubActivity
import com.quanerix.spiralphoto.adapters.FilterThumbnailAdapter
import com.quanerix.spiralphoto.filterconfig.EffectRepository
import com.quanerix.spiralphoto.filterconfig.FilterConfig
import com.quanerix.spiralphoto.frames.Thumbnail
import com.quanerix.spiralphoto.gesture.RecyclerItemClickListener
import com.quanerix.spiralphoto.utils.GeometryUtils
import com.quanerix.spiralphoto.utils.ImageUtility
import com.quanerix.spiralphoto.utils.MediaFileUtils
import java.io.File
import org.wysaid.nativePort.CGENativeLibrary
import org.wysaid.view.ImageGLSurfaceView

class FilterFragment : Fragment() {
    lateinit var llmFilterItems: LinearLayoutManager
    lateinit var imageUtility: ImageUtility
    var filterItems: MutableList<Thumbnail>? = null
        private set
    var selectedUri: Uri? = null
        private set
    var displaySize: Point? = null
    var displayBitmap: Bitmap? = null
    private var originalBitmap: Bitmap? = null
    private var filteredBitmap: Bitmap? = null
    var thumbnailAdapter: FilterThumbnailAdapter? = null
        private set
    /**
     * Kept so onDestroy can check that thumbnail rendering has finished before recycling the
     * thumbnail bitmaps.
     */
    private var filterTask: AsyncTask<String?, Void?, String>? = null
    // Set once the GL surface exists; a callback set after that is never called
    private var surfaceReady = false
    /**
     * Read from the IS_TEXTURE argument. When true, every lookup uses effectPresets() instead of
     * filterPresets(), both for thumbnails and for taps.
     */
    var isTexture = false
        private set
    /**
     * Reused across calls and emptied each time, so only the latest chain is held.
     */
    private var filterConfigBuilder: StringBuilder? = null
    private var filters: Array<FilterConfig>? = null
    /**
     * Position of the chosen preset. 0 makes confirm leave without saving.
     */
    var selectedIndex = 0

    @BindView(R.id.fl_collage)
    lateinit var fl_collage: FrameLayout

    @BindView(R.id.ivMain)
    lateinit var ivMain: ImageGLSurfaceView

    @BindView(R.id.cont_category1)
    lateinit var cont_category1: ConstraintLayout

    @BindView(R.id.rvthumbView)
    lateinit var rvthumbView: RecyclerView

    @BindView(R.id.action_save)
    lateinit var action_save: RelativeLayout

    private inner class FilterTask : AsyncTask<String?, Void?, String>() {

        /**
         * Runs on a worker thread, so the thumbnail list is built off the UI thread; the returned
         * string is not used.
         */
        override fun doInBackground(vararg params: String?): String {
            loadFilterThumbnails()
            return "Executed"
        }

        override fun onPreExecute() {}
        override fun onPostExecute(result: String) {}
        override fun onProgressUpdate(vararg values: Void?) {}
    }

    private fun loadFilterThumbnails() {
        try {
            // The capacity of 10 matches the count at which notifyThumbnailsReady hands the list
            // to the adapter.
            filterItems = ArrayList(10)

            if (isTexture) {
                var i = 0
                val size = EffectRepository.effectPresets().size
                while (i < size) {
                    // Each preset is applied at full intensity to the small original bitmap. The
                    // field is overwritten each pass, so afterwards it still points at the last
                    // thumbnail's bitmap.
                    filteredBitmap = CGENativeLibrary.filterImage_MultipleEffects(
                        originalBitmap,
                        EffectRepository.effectPresets()[i].formattedConfig,
                        1.0f
                    )
                    val thumbnails = Thumbnail()
                    thumbnails.image = filteredBitmap!!
                    thumbnails.thumbName = EffectRepository.effectPresets()[i].title
                    filterItems!!.add(thumbnails)
                    notifyThumbnailsReady()
                    i++
                }
            } else {
                var i = 0
                val size = EffectRepository.filterPresets().size
                while (i < size) {
                    filteredBitmap = CGENativeLibrary.filterImage_MultipleEffects(
                        originalBitmap,
                        EffectRepository.filterPresets()[i].formattedConfig,
                        1.0f
                    )
                    val thumbnails = Thumbnail()
                    thumbnails.image = filteredBitmap!!
                    thumbnails.thumbName = EffectRepository.filterPresets()[i].title
                    filterItems!!.add(thumbnails)
                    notifyThumbnailsReady()
                    i++
                }
            }
        } catch (e: OutOfMemoryError) {
            // Thumbnails added before the failure stay in the list.
            System.gc()
        } catch (e: Exception) {
            // a failed thumbnail run is ignored
        }
    }

    fun notifyThumbnailsReady() {
        // the adapter receives the list once ten thumbnails exist
        if (filterItems!!.size == 10) {
            // This is called from the worker thread, so the adapter is updated on the UI thread.
            activity!!.runOnUiThread {
                thumbnailAdapter!!.setThumbnails(
                    activity!!,
                    filterItems!!
                )
            }
        }
    }

    /**
     * Joins the non-empty config of every applied filter with single spaces and sends the result
     * to the preview. For configs "a", "" and "b" the builder holds "a b " and then "a b" after
     * the trailing space is removed. If all are empty, nothing is appended and the empty string is
     * sent.
     */
    private fun updateFilterConfig() {
        if (filterConfigBuilder == null) {
            filterConfigBuilder = StringBuilder()
        } else {
            filterConfigBuilder!!.delete(0, filterConfigBuilder!!.length)
        }
        val builder = filterConfigBuilder
        for (filter in filters!!) {
            val config = filter.formattedConfig
            if (!TextUtils.isEmpty(config)) {
                builder!!.append(config)
                builder.append(" ")
            }
        }
        // Guarded so that an empty chain does not call deleteCharAt(-1).
        if (builder!!.isNotEmpty())
            builder.deleteCharAt(builder.length - 1)
        ivMain.setFilterWithConfig(builder.toString())
        // Only slot 0's intensity is pushed, and only when it is editable and has a config.
        val firstFilter = filters!![0]
        if (firstFilter.isEditable && !TextUtils.isEmpty(firstFilter.formattedConfig)) {
            ivMain.setFilterIntensity(firstFilter.currentValue)
        }
    }

    /**
     * Puts the preset at selectedIndex into slot 0. It then resets every applied filter, clearing
     * the config first on editable ones.
     */
    private fun applyFilterSelection() {
        val item =
            if (isTexture) EffectRepository.effectPresets()[selectedIndex] else EffectRepository.filterPresets()[selectedIndex]
        EffectRepository.appliedFilters()[0] = item
        for (filter in filters!!) {
            if (filter.isEditable) {
                filter.setConfig("")
            }
            filter.reset()
        }
    }

    private fun setupThumbnailView() {
        // With no usable small bitmap, this returns before any adapter or layout manager is
        // created.
        if (originalBitmap == null || originalBitmap!!.isRecycled) return
        thumbnailAdapter = FilterThumbnailAdapter(
            activity!!,
            originalBitmap!!
        )
        llmFilterItems = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rvthumbView.layoutManager = llmFilterItems
        rvthumbView.adapter = thumbnailAdapter
        // Highlights the first thumbnail, matching the initial selectedIndex of 0.
        thumbnailAdapter?.setSelectedPosition(0)
    }

    private fun setupSurfaceCallback() {
        try {
            // The surface may be up already; else this callback, replacing the first, does its part
            // too.
            if (surfaceReady) ivMain.setImageBitmap(displayBitmap)
            ivMain.setSurfaceCreatedCallback {
                ivMain.setImageBitmap(displayBitmap)
                // The default chain is replaced straight away by the chain that updateFilterConfig
                // builds from the applied filters.
                ivMain.setFilterWithConfig(DEFAULT_CONFIG)
                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT)
                updateFilterConfig()
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onFilterChanged() {

    }

    fun onSelectionChanged(selectedIndex: Int) {}

    fun goBack() {
        if (activity != null)
            activity!!.supportFinishAfterTransition()
    }

    /**
     * A selection other than the first preset saves the preview. Index 0 closes the screen with no
     * result.
     */
    fun onConfirmClicked() {
        if (selectedIndex != 0) {
            showSelectedFilterLayout()
        }
        else
        {
            goBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Uri is null when the SELECTED_IMAGES argument is absent. A missing arguments bundle
        // throws.
        selectedUri = arguments!!.getParcelable<Parcelable>("SELECTED_IMAGES") as Uri?
        isTexture = arguments!!.getBoolean("IS_TEXTURE", false)
        imageUtility = ImageUtility.instance
    }

    fun showSelectedFilterLayout() {
        action_save.visibility=View.VISIBLE
        // The surface delivers its rendered bitmap, which a background task then writes to disk.
        ivMain.getResultBitmap { bitmap ->
            SaveBitmapTask().execute(bitmap)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if(activity is BaseActivity) {
            (activity as BaseActivity).updateAdVisibility(true)
        }
        val view = inflater.inflate(R.layout.fragment_filter, container, false)
        ButterKnife.bind(this, view)
        if (activity is BaseActivity) {
            (activity as BaseActivity?)!!.showActionBar()
            (activity as BaseActivity?)!!.showDoneIcon(R.drawable.ic_done)
            (activity as BaseActivity?)!!.setTitleText(
                if (isTexture) SpiralPhoto.requireInstance().getString(R.string.effects) else resources.getString(
                    R.string.filter
                )
            )
        }
        // Must come before applyFilterSelection and the surface callback, which both read filters.
        filters = EffectRepository.appliedFilters()
        applyFilterSelection()
        // Runs when the GL surface is created, unless the layout replaced it first. It applies the
        // current slot-0 selection with aspect-fit display.
        ivMain.setSurfaceCreatedCallback {
            surfaceReady = true
            ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT)
            updateFilterConfig()
        }
        if (selectedUri != null) {
            // When no Uri was passed, the small bitmap stays null and the thumbnail list is not
            // set up.
            originalBitmap = imageUtility.loadScaledBitmap(
                context!!, selectedUri!!, 200, 200
            )
        }
        setupThumbnailView()
        // The string parameter is ignored by the task.
        filterTask = FilterTask().execute("")
        fl_collage.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                // The listener removes itself first so its work runs only once. API levels below
                // 16 need the older method name.
                if (Build.VERSION.SDK_INT < 16) {
                    fl_collage.viewTreeObserver.removeGlobalOnLayoutListener(this)
                } else {
                    fl_collage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
                val viewWidth = fl_collage.measuredWidth
                val viewHeight = fl_collage.measuredHeight


                // Loaded against the frame's measured size, which is only known after layout. This
                // needs a non-null selectedUri.
                displayBitmap = imageUtility.loadScaledBitmap(
                    context!!, selectedUri!!, viewWidth, viewHeight
                )

                if (displayBitmap != null) {
                    // The frame is resized to the bitmap's size fitted into the measured area, so
                    // the preview fills its frame.
                    displaySize = GeometryUtils.fitSize(
                        Point(
                            displayBitmap!!.width,
                            displayBitmap!!.height
                        ), viewWidth, viewHeight
                    )
                    fl_collage.layoutParams.height = displaySize!!.y
                    fl_collage.layoutParams.width = displaySize!!.x
                    // Needed so the changed width and height take effect.
                    fl_collage.requestLayout()
                    // Called only when the display bitmap loaded, so the surface never gets a null
                    // image from here.
                    setupSurfaceCallback()
                }
            }
        })
        rvthumbView.addOnItemTouchListener(
            RecyclerItemClickListener(
                activity!!, rvthumbView,
                object : RecyclerItemClickListener.OnItemClickListener {

                    override fun onItemClick(view: View, position: Int) {
                        selectedIndex = position
                        // The adapter is told even for -1. Only a real position changes slot 0 and
                        // the preview.
                        thumbnailAdapter!!.setSelectedPosition(selectedIndex)
                        if (selectedIndex != -1) {
                            val item = if (isTexture) EffectRepository.effectPresets()[selectedIndex]
                            else EffectRepository.filterPresets()[selectedIndex]
                            onSelectionChanged(selectedIndex)
                            EffectRepository.appliedFilters()[0] = item
                            onFilterChanged()
                            updateFilterConfig()
                        }
                    }

                    override fun onItemLongClick(view: View?, position: Int) {
                    }
                })
        )
        return view
    }

    private inner class SaveBitmapTask :
        AsyncTask<Bitmap?, Void?, Boolean?>() {
        lateinit var file: File
        override fun onPreExecute() {}

        override fun doInBackground(vararg bitmaps: Bitmap?): Boolean? {
            return if (bitmaps[0] != null && !bitmaps[0]!!.isRecycled) {
                file = File(
                    MediaFileUtils.getTempDirectory(activity!!),
                    MediaFileUtils.createPngFileName()
                )
                ImageUtility.instance.savePng(
                    bitmaps[0]!!.copy(bitmaps[0]!!.config!!, true),
                    file.absolutePath
                )
                bitmaps[0]!!.recycle()
                true
            } else {
                // Null, not false, is the signal that onPostExecute checks to hide the saving
                // overlay.
                null
            }
        }

        /**
         * Returns the saved file's Uri and path to the caller as RESULT_OK, then finishes the
         * activity. With nothing saved, the screen stays for another try.
         */
        override fun onPostExecute(success: Boolean?) {
            if (success == null) {
                action_save.visibility = View.GONE
                return
            }
            val intent = Intent(activity, MainActivity::class.java)
            intent.data = Uri.fromFile(file)
            intent.putExtra("PATH", file.absolutePath)
            activity!!.setResult(Activity.RESULT_OK, intent)
            activity!!.finish()
        }

        override fun onProgressUpdate(vararg values: Void?) {}
    }

    override fun onDestroy() {
        super.onDestroy()
        if (activity is SubActivity) (activity as SubActivity).showDoneIcon(R.drawable.ic_next)
        // Thumbnail bitmaps are recycled before the list is cleared, once the thumbnail task no
        // longer uses them. The other three bitmaps are freed only when the list was non-empty.
        // Each is checked first so it is never recycled twice.
        if (filterTask?.status == AsyncTask.Status.FINISHED && filterItems != null && filterItems!!.size > 0) {
            for (i in 0 until filterItems!!.size) {
                filterItems!![i].image.recycle()
            }
            filterItems!!.clear()
            originalBitmap?.let { if (!it.isRecycled) it.recycle() }
            filteredBitmap?.let { if (!it.isRecycled) it.recycle() }
            displayBitmap?.let { if (!it.isRecycled) it.recycle() }
        }
    }

    companion object {
        /**
         * Applied on surface creation before the chain built from the applied filters replaces it.
         */
        private const val DEFAULT_CONFIG =
            "@adjust brightness 0 @adjust contrast 1 @adjust saturation 1 @adjust sharpen 0"
    }
}
