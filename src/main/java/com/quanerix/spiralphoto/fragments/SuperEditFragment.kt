/*
 * Runs the main photo editor. It loads the chosen image scaled within 1024 pixels, cuts the
 * subject out with a deeplab mask, and stacks these layers inside flMain: the cut-out, the
 * original, a sketch overlay, spiral shapes, a top frame, a background and stickers. Bottom tabs
 * built from SpiralItem data call applyTabPanel, which hides all panels and shows the one whose
 * tag matches. Adapters and seek bars write shared state such as blurAmount, sketchMode and
 * sketchColor, and renderSketch and updateBlurPreview rebuild their previews from that state on
 * every change. onCreate reads the arguments and onCreateView binds the views. onViewCreated then
 * loads the bitmap, starts the background tasks, wires the tabs and sizes the frame after the
 * first layout.
 */
package com.quanerix.spiralphoto.fragments

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Layout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.quanerix.spiralphoto.R
import com.quanerix.spiralphoto.SpiralPhoto
import com.quanerix.spiralphoto.activities.BaseActivity
import com.quanerix.spiralphoto.activities.MainActivity
import com.quanerix.spiralphoto.activities.PurchasePremiumActivity
import com.quanerix.spiralphoto.activities.ShareActivity
import com.quanerix.spiralphoto.adapters.BgListItemAdapter
import com.quanerix.spiralphoto.adapters.ColorsListAdapter2
import com.quanerix.spiralphoto.adapters.FitCategoryItemAdapter
import com.quanerix.spiralphoto.adapters.FitRatioItemAdapter
import com.quanerix.spiralphoto.adapters.FontListAdapter
import com.quanerix.spiralphoto.adapters.SketchModesAdapter
import com.quanerix.spiralphoto.adapters.StickerAdapter
import com.quanerix.spiralphoto.adapters.TexturesListAdapter
import com.quanerix.spiralphoto.callback.ValueCallback
import com.quanerix.spiralphoto.customViews.widgets.StartPointSeekBar
import com.quanerix.spiralphoto.frames.FontPaths
import com.quanerix.spiralphoto.frames.SpiralItem
import com.quanerix.spiralphoto.gesture.ScaleRotateListener
import com.quanerix.spiralphoto.segmentation.DeeplabInterface
import com.quanerix.spiralphoto.utils.AppConfig
import com.quanerix.spiralphoto.utils.AppUtilityMethods
import com.quanerix.spiralphoto.utils.AutoResizeTextView
import com.quanerix.spiralphoto.utils.BitmapOps
import com.quanerix.spiralphoto.utils.BitmapScaling
import com.quanerix.spiralphoto.utils.GeometryUtils
import com.quanerix.spiralphoto.utils.ImageSizeEvent
import com.quanerix.spiralphoto.utils.ImageUtility
import com.quanerix.spiralphoto.utils.LogUtils
import com.quanerix.spiralphoto.utils.MediaFileUtils
import com.quanerix.spiralphoto.utils.PremiumChecker
import com.google.android.material.tabs.TabLayout
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.BitmapStickerIcon
import com.xiaopo.flying.sticker.DeleteIconEvent
import com.xiaopo.flying.sticker.DrawableSticker
import com.xiaopo.flying.sticker.FlipHorizontallyEvent
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.TextSticker
import com.xiaopo.flying.sticker.ZoomIconEvent
import org.greenrobot.eventbus.EventBus
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import ml.deeplab.model.image.segmentation.DeeplabProvider
import org.wysaid.nativePort.CGENativeLibrary
import java.io.File
import java.util.ArrayList
import java.util.Arrays

/**
 * Expects a "source" Uri argument. The views are bound by ButterKnife in onCreateView, so every
 * lateinit view field below can only be used from then until the view is destroyed.
 */
class SuperEditFragment : Fragment() {

    /**
     * Holds the sub-tools of the chosen background category. onBack treats it as one level above
     * rvBgList and returns to that list when it closes it.
     */
    @BindView(R.id.bg_sub_tools)
    lateinit var bg_sub_tools: ViewGroup
    @BindView(R.id.centre_align_click)
    lateinit var centre_align_click: ImageButton
    @BindView(R.id.flMain)
    lateinit var flMain: ViewGroup
    @BindView(R.id.flblurimages)
    lateinit var flblurimages: ViewGroup
    /**
     * Changed by the tools panel: it is flipped through scaleX or scaleY, rotated in 90-degree
     * steps, and resized by the fill and inside buttons in handleClick.
     */
    @BindView(R.id.flcontainer)
    lateinit var flcontainer: ViewGroup
    /**
     * Background layer behind the photo. Depending on setCategory and the sketch mode it shows
     * black, a solid color, a tiled pattern, a texture resource or the blurred original.
     */
    @BindView(R.id.ivBg)
    lateinit var ivBg: ImageView
    /**
     * ivBg1 to ivBg4 are the extra blurred squares. Each gets its own copy of blurSourceBitmap,
     * and sb_squareCount decides how many of them are visible.
     */
    @BindView(R.id.ivBg1)
    lateinit var ivBg1: ImageView
    @BindView(R.id.ivBg2)
    lateinit var ivBg2: ImageView
    @BindView(R.id.ivBg3)
    lateinit var ivBg3: ImageView
    @BindView(R.id.ivBg4)
    lateinit var ivBg4: ImageView
    /**
     * The back and front spiral layers are filled from the same shapeItems entry (layer and
     * offset). They are also reset together, so a new shape starts with no scale, rotation or
     * offset.
     */
    @BindView(R.id.iv_bk_spiral)
    lateinit var iv_bk_spiral: ImageView
    @BindView(R.id.iv_frnt_spiral)
    lateinit var iv_frnt_spiral: ImageView
    /**
     * Shows maskedBitmap, the cut-out subject. Its pivot is set to the top-left corner in
     * onViewCreated, and by default its ScaleRotateListener is tied to iv_original.
     */
    @BindView(R.id.iv_image)
    lateinit var iv_image: ImageView
    @BindView(R.id.iv_original)
    lateinit var iv_original: ImageView
    /**
     * Shows the rendered sketch. When the sketch tab opens, it copies iv_image's position and
     * scale so the two line up.
     */
    @BindView(R.id.iv_sketchy)
    lateinit var iv_sketchy: ImageView
    @BindView(R.id.iv_text_cancel)
    lateinit var iv_text_cancel: ImageView
    @BindView(R.id.iv_text_done)
    lateinit var iv_text_done: ImageView
    @BindView(R.id.ivtopFrame)
    lateinit var ivtopFrame: ImageView
    @BindView(R.id.left_align_click)
    lateinit var left_align_click: ImageButton
    @BindView(R.id.llSketchEdit)
    lateinit var llSketchEdit: ViewGroup
    @BindView(R.id.llsquareblur)
    lateinit var llsquareblur: ViewGroup
    @BindView(R.id.mainToolbar)
    lateinit var mainToolbar: ViewGroup
    @BindView(R.id.right_align_click)
    lateinit var right_align_click: ImageButton
    @BindView(R.id.rlSubTool)
    lateinit var rlSubTool: RelativeLayout
    @BindView(R.id.rvBgList)
    lateinit var rvBgList: RecyclerView
    @BindView(R.id.rvRatio)
    lateinit var rvRatio: RecyclerView
    @BindView(R.id.rv_sketchModes)
    lateinit var rvSketchModes: RecyclerView
    @BindView(R.id.rvSpiral)
    lateinit var rvSpiral: RecyclerView
    @BindView(R.id.rvTextures)
    lateinit var rvTextures: RecyclerView
    @BindView(R.id.rv_color)
    lateinit var rv_color: RecyclerView
    @BindView(R.id.rv_font)
    lateinit var rv_font: RecyclerView
    @BindView(R.id.rv_list)
    lateinit var rv_list: RecyclerView
    @BindView(R.id.rv_shadow_color)
    lateinit var rv_shadow_color: RecyclerView
    @BindView(R.id.rv_sketchColor)
    lateinit var rv_sketchColor: RecyclerView
    @BindView(R.id.rv_sticker)
    lateinit var rv_sticker: RecyclerView
    @BindView(R.id.rv_textcolor)
    lateinit var rv_textcolor: RecyclerView
    @BindView(R.id.rvtopFrame)
    lateinit var rvtopFrame: RecyclerView
    @BindView(R.id.sb_blur)
    lateinit var sb_blur: StartPointSeekBar
    @BindView(R.id.sb_blurness)
    lateinit var sb_blurness: StartPointSeekBar
    @BindView(R.id.sb_sketchline)
    lateinit var sb_sketchline: StartPointSeekBar
    @BindView(R.id.sb_squareCount)
    lateinit var sb_squareCount: StartPointSeekBar
    @BindView(R.id.sb_text_opacity)
    lateinit var sb_text_opacity: StartPointSeekBar
    /**
     * Holds all text and drawable stickers. Its currentSticker is what every text tool callback
     * edits.
     */
    @BindView(R.id.stickerHolderView)
    lateinit var stickerView: StickerView
    @BindView(R.id.tlBottomLayout)
    lateinit var tabLayout: TabLayout
    /**
     * Edit box for a text sticker's text. applyTextEdit reads it to rebuild the selected sticker.
     */
    @BindView(R.id.textSelected)
    lateinit var textSelected: EditText
    @BindView(R.id.text_sticker)
    lateinit var text_sticker: ViewGroup
    @BindView(R.id.text_tool_alignment)
    lateinit var text_tool_alignment: RelativeLayout
    @BindView(R.id.tlSticker)
    lateinit var tlSticker: TabLayout
    @BindView(R.id.tlTextTools)
    lateinit var tlTextTools: TabLayout
    @BindView(R.id.tools)
    lateinit var tools: ViewGroup
    @BindView(R.id.tv_bgtitle)
    lateinit var tv_bgtitle: TextView
    /**
     * Full-screen text editor overlay. While it is visible the action bar is hidden, and onBack
     * closes it before any panel.
     */
    @BindView(R.id.llViewText)
    lateinit var viewText: View
    @BindView(R.id.view_sticker)
    lateinit var view_sticker: ViewGroup
    /**
     * The watermark image and watermarkTextView inside watermark_rel take turns fading in and out.
     * Tapping watermark_rel opens the purchase screen.
     */
    @BindView(R.id.watermark_image)
    lateinit var watermark_image: ImageView
    @BindView(R.id.watermark_rel)
    lateinit var watermark_rel: RelativeLayout

    /**
     * Request code shared by openWatermarkPurchase and onActivityResult, which only acts on
     * results that carry it.
     */
    private val watermarkRequestCode: Int = 9090

    init {
        Handler()
    }

    /**
     * Tab colors. setTabActive switches icon and label tints between the selected and normal
     * colors, while setTabSelected uses the background color for sticker tabs.
     */
    private val selectedColorRes: Int = R.color.catSelected
    private val selectedBgColorRes: Int = R.color.catSelectedBg
    private val normalColorRes: Int = R.color.catNormal

    /**
     * Rebuilt on every renderSketch call and recycled at its end once Glide has a copy, so it
     * cannot be drawn between calls.
     */
    lateinit var sketchBitmap: Bitmap
    /**
     * The original image with everything outside the segmentation mask made transparent. It is
     * null until ImageMaskTask or loadImageForEditing has produced it.
     */
    var maskedBitmap: Bitmap? = null
    /**
     * Source image scaled within 1024 × 1024. Every mask, sketch and blur is computed from it, so
     * it must be set before any of them run.
     */
    lateinit var originalBitmap: Bitmap
    /**
     * Uri of the image being edited. It is set from the arguments in onCreate and replaced by
     * loadImage only after a test decode succeeds.
     */
    lateinit var mImageUri: Uri
    lateinit var dataHelper: SpiralItem
    lateinit var appUtilityMethods: AppUtilityMethods
    lateinit var appConfig: AppConfig

    lateinit var fitAdapter: FitRatioItemAdapter
    lateinit var fitCatAdapter: FitCategoryItemAdapter
    lateinit var bgListItemAdapter: BgListItemAdapter
    lateinit var spiralListAdapter: BgListItemAdapter
    lateinit var topframeAdapter: BgListItemAdapter
    lateinit var sketchModesAapter: SketchModesAdapter
    lateinit var stickerAapter: StickerAdapter

    /**
     * Size of flMain, measured once after its first layout. updateLayout fits the frame inside it,
     * so before that layout both values are 0.
     */
    var containerWidth = 0
    var containerHeight = 0
    /**
     * Frame size last computed by updateLayout. The inside button in handleClick fits flcontainer
     * into it.
     */
    private var frameWidth: Int = 0
    private var frameHeight: Int = 0
    /**
     * The latest blurred original from updateBlurPreview. The previous one is recycled on each
     * update, and views only ever receive copies of it.
     */
    var blurSourceBitmap: Bitmap? = null
        private set
    /**
     * Index of the background category last chosen in setCategory. Indices 0 to 3 are fixed
     * categories, and 4 and up are pattern lists.
     */
    private var selectedBgIndex: Int = 0

    private var blurFilterConfig = "#unpack @blur lerp "
    /**
     * Blur strength from 0 to 1. Both blur seek bars set it, and the blur background category
     * resets it to 0.5.
     */
    var blurAmount = 0.5f
    /**
     * Width-to-height ratio of the frame. The first ratio item and the first layout use
     * frameAspectRatio, and the other items use their own fixed ratio.
     */
    var layoutRatio = 0.75f
    /**
     * Index of the sticker category tab. The sticker adapter callback reads the tapped drawable
     * from this category's lightFxList.
     */
    var selectedStickerIndex = 0
    /**
     * Width over height of originalBitmap, for example about 1.33 for 1024 × 768.
     */
    var frameAspectRatio: Float = 0f
        private set
    /**
     * Threshold percent for the sketch's luminance filter. For example, 55 maps to 0.55 through
     * scaleToRange.
     */
    var sketchIntensity = 55
    /**
     * Positions of the text and sticker tabs, found by setupTabs. They stay 0 if no tab carries
     * the matching tag.
     */
    private var textTabIndex: Int = 0
    private var stickerTabIndex: Int = 0
    /**
     * Read from the arguments in onCreate. When it is true, onViewCreated selects the spiral tab
     * right away.
     */
    private var openSpiralOnStart = false
    private var watermarkTextView: AutoResizeTextView? = null
    /**
     * App-icon watermark sized to the frame width. saveAndShare stamps it onto the capture, so it
     * must exist whenever the watermark is shown.
     */
    private var watermarkBitmap: Bitmap? = null
    /**
     * False for premium users or once the watermark has been unlocked. updateLayout, onResume and
     * saveAndShare all check it.
     */
    private var showWatermark = true
    /**
     * Recreated on each updateLayout. animateWatermark points them at the image and the text in
     * turn.
     */
    private var fadeOutAnimator: AnimatorSet? = null
    private var fadeInAnimator: AnimatorSet? = null
    /**
     * Records which of the image and the text is fading out next. animateWatermark flips it on
     * every run.
     */
    private var watermarkReversed = false
    /**
     * Kept so renderSketch can wait for this mask instead of starting a second segmentation.
     */
    private var imageMaskTask: AsyncTask<Void?, Void?, Boolean>? = null
    // One pending swap of the watermark's image and text at a time
    private val watermarkHandler = Handler()
    /**
     * Posted by the fade-in's end listener and removed by stopWatermarkSwaps. Each run starts
     * another swap, which is what makes the loop.
     */
    private val watermarkSwap = Runnable { animateWatermark() }
    /**
     * Whether the panel of the current main tab is open. Reselecting a tab toggles it.
     */
    var subPanelOpen = false
    /**
     * When true, renderSketch fills the lines with sketchColor. Otherwise the fill paint uses a
     * radial gradient shader.
     */
    private var useSolidSketchColor = true
    var sketchColor = Color.BLACK
    /**
     * Title of the chosen sketch item, which renderSketch compares against string resources. It
     * starts as the first item's title.
     */
    var sketchMode = SpiralItem.getInstance().sketchItems[0].title
    /**
     * Working bitmaps of removeBackgroundColor. resultBitmap is what that method returns, and it
     * is recycled on the next call, so each result is only good until then.
     */
    private var copiedBitmap: Bitmap? = null
    private var resultBitmap: Bitmap? = null
    /**
     * How far each color channel may stray from the top-left sample and still be cleared by
     * removeBackgroundColor.
     */
    private var colorTolerance = 20
    /**
     * Set only by the texture category (index 3) in setCategory. While set, taps in rv_list set
     * ivBg's background resource instead of building a tiled bitmap.
     */
    var isTextureMode: Boolean = false
        private set

    /**
     * Shared by the blur, square-count, blurness and sketch seek bars, and tells them apart by
     * identity. The costly re-rendering runs when tracking stops, while square visibility follows
     * every change.
     */
    private val seekBarListener: StartPointSeekBar.OnSeekBarChangeListener =
        object : StartPointSeekBar.OnSeekBarChangeListener {

            override fun onStopTrackingTouch(seekBar: StartPointSeekBar, progress: Float) {
                // Both blur bars write the same blurAmount, so moving one also changes the value
                // the other bar controls.
                if (seekBar == sb_blur || seekBar == sb_blurness) {
                    blurAmount = progress
                    updateBlurPreview()

                    // Only the blurness bar refreshes the four squares. Each square gets a
                    // separate copy because blurSourceBitmap is recycled on the next update.
                    if (seekBar == sb_blurness) {
                        Glide.with(context!!)
                            .load(blurSourceBitmap!!.copy(blurSourceBitmap!!.config!!, true))
                            .into(ivBg1)
                        Glide.with(context!!)
                            .load(blurSourceBitmap!!.copy(blurSourceBitmap!!.config!!, true))
                            .into(ivBg2)
                        Glide.with(context!!)
                            .load(blurSourceBitmap!!.copy(blurSourceBitmap!!.config!!, true))
                            .into(ivBg3)
                        Glide.with(context!!)
                            .load(blurSourceBitmap!!.copy(blurSourceBitmap!!.config!!, true))
                            .into(ivBg4)
                    }
                } else if (seekBar == sb_sketchline) {
                    // Progress is truncated, so 54.8 becomes 54, which scaleToRange turns into a
                    // 0.54 threshold.
                    sketchIntensity = progress.toInt()
                    renderSketch()
                }
            }

            override fun onProgressChanged(seekBar: StartPointSeekBar, progress: Float) {
                // The square count is rounded, so 2.6 becomes 3 and shows ivBg1 to ivBg3 beside
                // ivBg. ivBg itself stays visible in every case, and values outside 0 to 4 change
                // nothing.
                if (seekBar == sb_squareCount) {
                    // Number of extra blurred squares shown
                    when (Math.round(progress)) {
                        0 -> {
                            ivBg.visibility = View.VISIBLE
                            ivBg1.visibility = View.INVISIBLE
                            ivBg2.visibility = View.INVISIBLE
                            ivBg3.visibility = View.INVISIBLE
                            ivBg4.visibility = View.INVISIBLE
                        }

                        1 -> {
                            ivBg.visibility = View.VISIBLE
                            ivBg1.visibility = View.VISIBLE
                            ivBg2.visibility = View.INVISIBLE
                            ivBg3.visibility = View.INVISIBLE
                            ivBg4.visibility = View.INVISIBLE
                        }

                        2 -> {
                            ivBg.visibility = View.VISIBLE
                            ivBg1.visibility = View.VISIBLE
                            ivBg2.visibility = View.VISIBLE
                            ivBg3.visibility = View.INVISIBLE
                            ivBg4.visibility = View.INVISIBLE
                        }

                        3 -> {
                            ivBg.visibility = View.VISIBLE
                            ivBg1.visibility = View.VISIBLE
                            ivBg2.visibility = View.VISIBLE
                            ivBg3.visibility = View.VISIBLE
                            ivBg4.visibility = View.INVISIBLE
                        }

                        4 -> {
                            ivBg.visibility = View.VISIBLE
                            ivBg1.visibility = View.VISIBLE
                            ivBg2.visibility = View.VISIBLE
                            ivBg3.visibility = View.VISIBLE
                            ivBg4.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

    /**
     * True while no save is running. saveAndShare sets it false during its work, so an overlapping
     * call does nothing.
     */
    private var sharingInProgress = true

    /**
     * Set by showExitDialog, and its buttons dismiss the dialog through this field.
     */
    var exitDialog: AlertDialog? = null
        private set

    /**
     * Adds a centered white placeholder text sticker in the first font. If the selected sticker is
     * a text sticker still showing the placeholder, nothing is added, so repeated taps on the text
     * tab do not stack empty stickers.
     */
    private fun addTextSticker() {
        if (stickerView.currentSticker != null && stickerView.currentSticker is TextSticker) {
            val sticker = stickerView.currentSticker as TextSticker
            if (sticker.getText() == resources.getString(R.string.demoText)) {
                return
            }
        }
        val currentSticker = TextSticker(context!!)
        currentSticker.setText(resources.getString(R.string.demoText))
        currentSticker.setDrawable(resources.getDrawable(R.drawable.transparent))
        currentSticker.setTextColor(Color.WHITE)
        currentSticker.setShadowColor(Color.TRANSPARENT)
        currentSticker.setTypeface(Typeface.createFromAsset(context!!.assets, FontPaths.fontPaths[0]))
        currentSticker.setMaxTextSize(30f)
        currentSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER)
        // resizeText runs after all the style setters so it lays out the final text, font and size
        // limit.
        currentSticker.resizeText()
        stickerView.addSticker(currentSticker)
    }

    /**
     * Decodes only the file's bounds, not its pixels. It posts an ImageSizeEvent with the file's
     * own size and reports whether the image is portrait, so 3000 × 4000 gives true. An empty path
     * returns false without posting anything.
     */
    private fun checkImageOrientation(filePath: String?): Boolean {
        if (TextUtils.isEmpty(filePath)) return false

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        val originalFileWidth = options.outWidth
        val originalFileHeight = options.outHeight

        LogUtils.d("original image dimen: %d x %d", originalFileWidth, originalFileHeight)

        EventBus.getDefault().post(ImageSizeEvent(mImageUri, originalFileWidth, originalFileHeight))

        return originalFileHeight > originalFileWidth
    }

    /**
     * Keeps the original's pixels only where the cut-out mask is opaque, and returns null for a
     * missing bitmap or a zero size. The mask is stretched to the original's size and then
     * recycled, so callers must not use cutoutBitmapParam afterwards.
     */
    private fun applyMask(originalBitmap: Bitmap?, cutoutBitmapParam: Bitmap?): Bitmap? {
        if (originalBitmap == null || cutoutBitmapParam == null) {
            return null
        }
        val originalWidth = originalBitmap.width
        val originalHeight = originalBitmap.height
        if (originalWidth <= 0 || originalHeight <= 0) {
            return null
        }
        val cutoutBitmap = Bitmap.createScaledBitmap(cutoutBitmapParam, originalWidth, originalHeight, true)
        if (!cutoutBitmapParam.isRecycled) cutoutBitmapParam.recycle()

        // drawing mask with original image
        val maskedBitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888)
        val maskCanvas = Canvas(maskedBitmap)
        val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // DST_IN keeps what is already drawn (the original) and multiplies it by the mask's alpha,
        // so a blurred mask gives soft edges.
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        maskCanvas.drawBitmap(originalBitmap, 0f, 0f, null)
        maskCanvas.drawBitmap(cutoutBitmap, 0f, 0f, maskPaint)
        maskPaint.xfermode = null
        return maskedBitmap
    }

    /**
     * Wires the lists of the main panels. Each callback receives the tapped position or color as
     * value and changes the preview directly. It needs dataHelper from onCreate and runs once from
     * onViewCreated.
     */
    private fun setupAdapters() {
        rvRatio.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        fitAdapter = FitRatioItemAdapter(
            activity,
            dataHelper.ratioItems,
            ValueCallback { value ->
                val index = value as Int
                val isMainActivity = activity is MainActivity
                // Position 0 means the image's own ratio, and other positions take the item's
                // fixed ratio. updateLayout then resizes the frame.
                if (index == 0) {
                    layoutRatio = frameAspectRatio
                } else {
                    layoutRatio = dataHelper.ratioItems[index].ratio
                }
                updateLayout()
            }
        )
        rvRatio.adapter = fitAdapter

        rvBgList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        fitCatAdapter = FitCategoryItemAdapter(
            activity,
            dataHelper.presetItems,
            ValueCallback { value ->
                val index = value as Int
                setCategory(index)
            }
        )
        rvBgList.adapter = fitCatAdapter

        rv_list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        bgListItemAdapter = BgListItemAdapter(
            activity,
            dataHelper.gItems,
            false,
            ValueCallback { value ->
                val index = value as Int
                // In texture mode the tapped value is used directly as a resource id for ivBg's
                // background. Otherwise setBackgroundImage tiles it into a bitmap.
                if (isTextureMode) {
                    ivBg.setBackgroundResource(index)
                    ivBg.setImageBitmap(null)
                } else {
                    setBackgroundImage(index)
                }
            }
        )
        rv_list.adapter = bgListItemAdapter

        rv_color.layoutManager = GridLayoutManager(activity, 1, LinearLayoutManager.HORIZONTAL, false)
        val colorAdapter = ColorsListAdapter2(
            activity,
            ColorsListAdapter2.ShapeStyle.RECT,
            activity!!.resources.getIntArray(R.array.color_list),
            -1,
            ValueCallback { value ->
                val color = value as Int
                // The image is cleared first so an earlier blur or pattern bitmap does not cover
                // the color background.
                ivBg.setImageBitmap(null)
                ivBg.setBackgroundColor(color)
            }
        )
        rv_color.adapter = colorAdapter

        rvSpiral.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        spiralListAdapter = BgListItemAdapter(
            activity,
            dataHelper.shapeItems,
            true,
            ValueCallback { value ->
                val index = value as Int
                // Position 0 and any out-of-range value clear both spiral layers. Either way their
                // scale, rotation and position are reset, so the new shape starts untransformed.
                if (index > 0 && index < dataHelper.shapeItems.size) {
                    iv_frnt_spiral.setImageResource(dataHelper.shapeItems[index].offset)
                    iv_bk_spiral.setImageResource(dataHelper.shapeItems[index].layer)
                    iv_bk_spiral.visibility = View.VISIBLE
                    iv_frnt_spiral.visibility = View.VISIBLE
                } else {
                    iv_frnt_spiral.setImageBitmap(null)
                    iv_bk_spiral.setImageBitmap(null)
                }
                iv_frnt_spiral.scaleX = 1F
                iv_frnt_spiral.scaleY = 1F
                iv_bk_spiral.rotation = 0f
                iv_frnt_spiral.rotation = 0f
                iv_bk_spiral.scaleX = 1F
                iv_bk_spiral.scaleY = 1F
                iv_bk_spiral.x = 0F
                iv_bk_spiral.y = 0F
                iv_frnt_spiral.x = 0F
                iv_frnt_spiral.y = 0F
            }
        )
        rvSpiral.adapter = spiralListAdapter

        rvtopFrame.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        topframeAdapter = BgListItemAdapter(
            activity,
            dataHelper.frameItems,
            true,
            ValueCallback { value ->
                val index = value as Int
                // Position 0 hides the top frame, and any other position shows that item's
                // drawable.
                if (index == 0) {
                    ivtopFrame.visibility = View.INVISIBLE
                } else {
                    ivtopFrame.visibility = View.VISIBLE
                    ivtopFrame.setImageResource(dataHelper.frameItems[index].index)
                }
            }
        )
        rvtopFrame.adapter = topframeAdapter

        rvSketchModes.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        sketchModesAapter = SketchModesAdapter(
            activity,
            dataHelper.sketchItems,
            true,
            ValueCallback { value ->
                val index = value as Int
                // The color list and line seek bar are shown only when the active mode is picked again
                if (sketchMode == dataHelper.sketchItems[index].title) {
                    rv_sketchColor.visibility = View.VISIBLE
                    sb_sketchline.visibility = View.VISIBLE
                } else {
                    rv_sketchColor.visibility = View.GONE
                    sb_sketchline.visibility = View.GONE
                }
                sketchMode = dataHelper.sketchItems[index].title
                renderSketch()
            }
        )
        rvSketchModes.adapter = sketchModesAapter
        // Position 1 is marked selected at start, while sketchMode starts with the title of item
        // 0.
        sketchModesAapter.setSelectedPosition(1)

        // Stickers are shown in a vertical grid of four columns.
        rv_sticker.layoutManager = GridLayoutManager(activity, 4, LinearLayoutManager.VERTICAL, false)
        stickerAapter = StickerAdapter(
            activity,
            dataHelper.accessoryItems,
            true,
            ValueCallback { value ->
                val tempResId = value as Int
                // The tapped position indexes the lightFxList of the category chosen in tlSticker,
                // so selectedStickerIndex must match the list the adapter currently shows.
                val drawable: Drawable = resources.getDrawable(
                    dataHelper.categoryItems[selectedStickerIndex].lightFxList!![tempResId].index
                )
                // Every drawable sticker added here gets the same tag string.
                addStickerDrawable(drawable, "tag")
            }
        )
        rv_sticker.adapter = stickerAapter

        // Choosing a sketch color re-renders the whole sketch at once.
        rv_sketchColor.layoutManager = GridLayoutManager(activity, 1, LinearLayoutManager.HORIZONTAL, false)
        val adapter = ColorsListAdapter2(
            activity,
            ColorsListAdapter2.ShapeStyle.RECT,
            activity!!.resources.getIntArray(R.array.color_list),
            -1,
            ValueCallback { value ->
                sketchColor = value as Int
                renderSketch()
            }
        )
        rv_sketchColor.adapter = adapter
    }

    /**
     * Only acts on a selected text sticker. The text is laid out again after the alignment change,
     * and the sticker is replaced so StickerView redraws it.
     */
    private fun setTextAlignment(alignment: Layout.Alignment) {
        if (stickerView.currentSticker is TextSticker && stickerView.currentSticker != null) {
            val textSticker: TextSticker = stickerView.currentSticker as TextSticker
            textSticker.setTextAlign(alignment)
            stickerView.invalidate()
            textSticker.resizeText()
            stickerView.replace(textSticker)
            stickerView.invalidate()
        }
    }

    /**
     * Dispatches every click bound in onClick by view id. Any other id does nothing.
     */
    private fun handleClick(view: View) {
        when (view.id) {
            R.id.centre_align_click -> {
                highlightAlignButton(centre_align_click)
                setTextAlignment(Layout.Alignment.ALIGN_CENTER)
            }

            R.id.ic_back_sticker, R.id.iv_cancel, R.id.iv_text_cancel -> onBack()

            R.id.iv_fill -> {
                // A portrait container fills the parent's width and takes its height from
                // frameAspectRatio, rounded up, so width 1080 at ratio 0.75 gives 1440. A
                // landscape or square container fills the parent's height and scales its width,
                // truncated.
                if (flcontainer.width < flcontainer.height) {
                    flcontainer.layoutParams.width = (flcontainer.parent as ViewGroup).width
                    flcontainer.layoutParams.height =
                        Math.ceil(((flcontainer.parent as ViewGroup).width / frameAspectRatio).toDouble()).toInt()
                } else {
                    flcontainer.layoutParams.width =
                        ((flcontainer.parent as ViewGroup).height * frameAspectRatio).toInt()
                    flcontainer.layoutParams.height = (flcontainer.parent as ViewGroup).height
                }
                flcontainer.requestLayout()
                flcontainer.invalidate()
            }

            R.id.iv_hflip -> {
                // Toggles between normal and mirrored. Any scale other than exactly 1 is reset to
                // 1.
                if (flcontainer.scaleX == 1.0f) {
                    flcontainer.scaleX = -1.0f
                } else {
                    flcontainer.scaleX = 1.0f
                }
            }

            R.id.iv_inside -> {
                Point()
                // Fits a box with the image view's current aspect ratio into the frame size from
                // updateLayout, using scaleDimens.
                val framePoint = Point(frameWidth, frameHeight)
                val insideSize = Point(
                    ImageUtility.scaleDimens(iv_image.width.toFloat() / iv_image.height, framePoint)
                )
                flcontainer.layoutParams.width = insideSize.x
                flcontainer.layoutParams.height = insideSize.y
                flcontainer.requestLayout()
                flcontainer.invalidate()
            }

            // Rotation accumulates without wrapping, so four left turns give -360.
            R.id.iv_rotatel -> flcontainer.rotation = flcontainer.rotation + -90.0f

            R.id.iv_rotater -> flcontainer.rotation = flcontainer.rotation + 90.0f

            // Commits the edited text, closes the editor and keyboard, and shows the text panel
            // again.
            R.id.iv_text_done -> {
                applyTextEdit()
                viewText.visibility = View.INVISIBLE
                if (activity is BaseActivity) {
                    (activity as BaseActivity).showActionBar()
                }
                AppUtilityMethods.getInstance().hideKeyboard(context!!, textSelected)
                setTextPanelVisible(true)
            }

            R.id.iv_vflip -> {
                if (flcontainer.scaleY == 1.0f) {
                    flcontainer.scaleY = -1.0f
                } else {
                    flcontainer.scaleY = 1.0f
                }
            }

            R.id.left_align_click -> {
                highlightAlignButton(left_align_click)
                setTextAlignment(Layout.Alignment.ALIGN_NORMAL)
            }

            R.id.right_align_click -> {
                highlightAlignButton(right_align_click)
                setTextAlignment(Layout.Alignment.ALIGN_OPPOSITE)
            }

            R.id.watermark_rel -> openWatermarkPurchase()
        }
    }

    /**
     * Starts model loading on a background thread. AsyncTask.execute runs tasks one after another
     * on the default serial executor, so the ImageMaskTask started next in onViewCreated only
     * segments after initialize has returned.
     */
    private fun loadDeeplabModel() {
        DeeplabLoadTask().execute(null)
    }

    /**
     * The result comes back to onActivityResult under watermarkRequestCode.
     */
    private fun openWatermarkPurchase() {
        val intent = Intent(activity, PurchasePremiumActivity::class.java)
        intent.putExtra("fromActivity", "Watermark")
        startActivityForResult(intent, watermarkRequestCode)
    }

    /**
     * Clears the tint of all three alignment buttons and tints only the given one, which must be
     * an ImageButton.
     */
    private fun highlightAlignButton(view: View) {
        left_align_click.setColorFilter(null)
        right_align_click.setColorFilter(null)
        centre_align_click.setColorFilter(null)
        (view as ImageButton).setColorFilter(resources.getColor(R.color.colorAccent))
    }

    /**
     * Closes every main panel and resets touch handling so only iv_image responds, through a
     * ScaleRotateListener tied to iv_original. The spiral and sketch tabs later move the listeners
     * to their own layers.
     */
    fun hideAllPanels() {
        llSketchEdit.visibility = View.INVISIBLE
        setTextPanelVisible(false)
        llsquareblur.visibility = View.INVISIBLE
        ivtopFrame.setOnTouchListener(null)
        rvRatio.visibility = View.INVISIBLE
        rv_list.visibility = View.INVISIBLE
        rvSpiral.visibility = View.INVISIBLE
        rvtopFrame.visibility = View.INVISIBLE
        bg_sub_tools.visibility = View.INVISIBLE
        rvBgList.visibility = View.INVISIBLE
        iv_frnt_spiral.setOnTouchListener(null)
        iv_bk_spiral.setOnTouchListener(null)
        iv_image.setOnTouchListener(ScaleRotateListener(iv_original))
        iv_sketchy.setOnTouchListener(null)
        tools.visibility = View.INVISIBLE
        animateStickerPanel(false)
    }

    /**
     * The adjust screen gets the image Uri under "SELECTED_IMAGES" and is started through
     * MainActivity, so this only works while that activity hosts the fragment.
     */
    fun openAdjustFragment(path: Uri, requestCode: Int) {
        val bundle = Bundle()
        bundle.putParcelable("SELECTED_IMAGES", path)
        (activity as MainActivity).startSubActivity(AdjustFrag::class.java.name, bundle, requestCode)
    }

    /**
     * IS_TEXTURE tells the filter screen whether applyTabPanel opened it for effects (true) or for
     * filters (false).
     */
    fun openFilterFragment(path: Uri, requestCode: Int, isTexture: Boolean) {
        val bundle = Bundle()
        bundle.putParcelable("SELECTED_IMAGES", path)
        bundle.putBoolean("IS_TEXTURE", isTexture)
        (activity as MainActivity).startSubActivity(FilterFragment::class.java.name, bundle, requestCode)
    }

    /**
     * Slides the sticker panel in (translationY 0) or down by its own height over 300 ms, and
     * tints the sticker tab to match. onBack treats translationY 0 as open. The tint is skipped if
     * that tab does not exist.
     */
    fun animateStickerPanel(show: Boolean) {
        val tab: TabLayout.Tab? = tabLayout.getTabAt(stickerTabIndex)
        if (show) {
            view_sticker.animate().setDuration(300L).translationY(0f).start()
            if (tab == null) return
            setTabActive(true, tab)
        } else {
            view_sticker.animate().setDuration(300L).translationY(view_sticker.height.toFloat()).start()
            if (tab == null) return
            setTabActive(false, tab)
        }
    }

    /**
     * Connects StickerView events to the text panel. Touching a text sticker opens it, deleting a
     * sticker or touching outside closes it, and a double tap opens the full text editor with the
     * keyboard.
     */
    fun setupStickerListener() {
        stickerView.setOnStickerOperationListener(object : StickerView.OnStickerOperationListener {
            override fun onStickerDeleted(sticker: Sticker) {
                setTextPanelVisible(false)
            }

            override fun onStickerAdded(sticker: Sticker) {
            }

            override fun onStickerTouchedOutside() {
                setTextPanelVisible(false)
                stickerView.setShowIcons(false)
                stickerView.setShowIcons(true)
            }

            override fun onStickerDoubleTapped(sticker: Sticker) {
                val isTextSticker = sticker is TextSticker
                if (isTextSticker) {
                    viewText.visibility = View.VISIBLE
                    if (activity is BaseActivity) {
                        (activity as BaseActivity).hideActionBar()
                    }
                    textSelected.requestFocus()
                    AppUtilityMethods.getInstance().showKeyboard(context!!, textSelected)

                    val text: String? = if (isTextSticker) (sticker as TextSticker).getText() else ""
                    textSelected.setText(text)
                    // The cursor goes to the end of any non-empty text.
                    if (text != "") {
                        textSelected.setSelection(text!!.length)
                    }
                }
            }

            override fun onStickerDragFinished(sticker: Sticker) {
            }

            override fun onStickerClicked(sticker: Sticker) {
                val isTextSticker = sticker is TextSticker
            }

            override fun onStickerZoomFinished(sticker: Sticker) {
            }

            override fun onStickerTouchedDown(sticker: Sticker) {
                if (sticker is TextSticker) setTextPanelVisible(true)
            }

            override fun onStickerFlipped(sticker: Sticker) {
            }
        })
    }

    /**
     * Closes one layer per back press, checked from the innermost panel outward, and shows the
     * exit dialog only when nothing is open. Closing the background sub-tools returns to the
     * category list instead of closing it.
     */
    fun onBack() {
        if (llsquareblur.visibility == View.VISIBLE) {
            llsquareblur.visibility = View.GONE
            return
        }
        if (llSketchEdit.visibility == View.VISIBLE) {
            llSketchEdit.visibility = View.GONE
            return
        }
        if (bg_sub_tools.visibility == View.VISIBLE) {
            bg_sub_tools.visibility = View.GONE
            rvBgList.visibility = View.VISIBLE
            return
        }
        if (viewText.visibility == View.VISIBLE) {
            viewText.visibility = View.INVISIBLE
            if (activity is BaseActivity) {
                (activity as BaseActivity).showActionBar()
            }
            AppUtilityMethods.getInstance().hideKeyboard(context!!, textSelected)
            return
        }
        if (rvSpiral.visibility == View.VISIBLE) {
            rvSpiral.visibility = View.INVISIBLE
            return
        }
        // Panels that slide away instead of hiding count as open when their translation is 0.
        if (view_sticker.translationY == 0f) {
            animateStickerPanel(false)
            return
        }
        if (text_sticker.translationY == 0f) {
            setTextPanelVisible(false)
            return
        }
        if (rvBgList.visibility == View.VISIBLE) {
            rvBgList.visibility = View.INVISIBLE
            return
        }
        if (rvRatio.visibility == View.VISIBLE) {
            rvRatio.visibility = View.INVISIBLE
            return
        } else if (rvtopFrame.visibility == View.VISIBLE) {
            rvtopFrame.visibility = View.INVISIBLE
            return
        } else if (tools.visibility == View.VISIBLE) {
            tools.visibility = View.INVISIBLE
            return
        } else {
            showExitDialog()
        }
    }

    /**
     * Runs segmentation on the calling thread and fills iv_image and iv_original, and renderSketch
     * uses it when no mask exists. The original is scaled so its longer side matches the model
     * input; with an input size of 500, a 1000 × 750 image becomes 500 × 375. The mask's centre is
     * cropped to that size, scaled back, blurred and applied. Without a context or a file path it
     * returns early and leaves maskedBitmap unchanged.
     */
    fun loadImageForEditing() {
        val deeplabInterface: DeeplabInterface = DeeplabProvider.getInstance()
        if (context?.resources == null) return

        val file = MediaFileUtils.getPath(context!!, mImageUri)
        if (TextUtils.isEmpty(file)) {
            return
        }
        LogUtils.d("file to mask: %s", file!!)
        checkImageOrientation(file)

        val originalFileWidth = originalBitmap.width
        val originalFileHeight = originalBitmap.height

        LogUtils.d("decoded file dimen: [%d x %d]", originalFileWidth, originalFileHeight)

        EventBus.getDefault().post(ImageSizeEvent(mImageUri, originalFileWidth, originalFileHeight))

        val scale: Float = deeplabInterface.getInputSize().toFloat() /
                Math.max(originalBitmap.width, originalBitmap.height)
        val scaledFileWidth = Math.round(originalFileWidth * scale)
        val scaledFileHeight = Math.round(originalFileHeight * scale)

        LogUtils.d(
            "resize bitmap: ratio = %f, [%d x %d] -> [%d x %d]",
            scale, originalFileWidth, originalFileHeight, scaledFileWidth, scaledFileHeight
        )
        val maskBitmap: Bitmap? =
            deeplabInterface.segment(BitmapScaling.INSTANCE.resizeBitmap(originalBitmap, scaledFileWidth, scaledFileHeight))
        if (maskBitmap != null) {
            // The crop offsets centre the scaled image inside the mask, so a 500 × 500 mask and a
            // 500 × 375 image give offsets 0 and 62.
            val cropAreaBitmap: Bitmap? = BitmapOps.crop(
                maskBitmap,
                (maskBitmap.width - scaledFileWidth) / 2,
                (maskBitmap.height - scaledFileHeight) / 2,
                scaledFileWidth,
                scaledFileHeight
            )
            // Each intermediate bitmap is recycled as soon as the next one exists, keeping at most
            // two large bitmaps alive at a time.
            if (!maskBitmap.isRecycled) maskBitmap.recycle()

            val resizedBitmap: Bitmap? = BitmapScaling.INSTANCE.resizeBitmap(cropAreaBitmap, originalFileWidth, originalFileHeight)
            if (cropAreaBitmap != null && !cropAreaBitmap.isRecycled) cropAreaBitmap.recycle()

            val finalBitmap: Bitmap? = AppUtilityMethods.getInstance().blurBitmap(context!!, resizedBitmap!!)
            if (!resizedBitmap.isRecycled) resizedBitmap.recycle()

            maskedBitmap = applyMask(originalBitmap, finalBitmap)
            // applyMask already recycles the blurred mask, so the isRecycled check keeps this line
            // from recycling it twice. It only acts when applyMask returned early.
            if (finalBitmap != null && !finalBitmap.isRecycled) finalBitmap.recycle()

            iv_image.setImageBitmap(maskedBitmap)
            iv_original.setImageBitmap(originalBitmap)
        }
    }

    // display the selected panel and hide others.
    fun applyTabPanel(tab: TabLayout.Tab?) {
        // A null tab, as passed when an open tab is reselected, just closes everything. Tags are
        // compared with string resources in order and the first match wins. Filter, effects,
        // adjust and crop open other screens instead of a panel.
        hideAllPanels()
        if (tab == null || tab.tag == null) return
        val tag: String = tab.tag!!.toString()
        val app = SpiralPhoto.requireInstance()

        if (tag == app.getString(R.string.fit)) {
            rvRatio.visibility = View.VISIBLE
            return
        }
        if (tag == app.getString(R.string.filter)) {
            openFilterFragment(mImageUri, 25, false)
            return
        }
        if (tag == app.getString(R.string.frame)) {
            rvtopFrame.visibility = View.VISIBLE
            return
        }
        if (tag == app.getString(R.string.effects)) {
            openFilterFragment(mImageUri, 25, true)
            return
        }
        if (tag == app.getString(R.string.adjust)) {
            openAdjustFragment(mImageUri, 26)
            return
        }
        // The spiral tab shows the photo layers, hides the sketch, and gives touch handling to the
        // front spiral through a listener tied to iv_bk_spiral.
        if (tag == app.getString(R.string.spiral)) {
            iv_sketchy.visibility = View.INVISIBLE
            iv_image.visibility = View.VISIBLE
            iv_original.visibility = View.VISIBLE
            iv_image.setOnTouchListener(null)
            iv_original.setOnTouchListener(null)
            iv_frnt_spiral.setOnTouchListener(ScaleRotateListener(iv_bk_spiral))
            rvSpiral.visibility = View.VISIBLE
            return
        }
        if (tag == app.getString(R.string.background)) {
            rvBgList.visibility = View.VISIBLE
            return
        }
        if (tag == app.getString(R.string.tools)) {
            tools.visibility = View.VISIBLE
            return
        }
        if (tag == app.getString(R.string.stickers)) {
            animateStickerPanel(true)
            return
        }
        if (tag == app.getString(R.string.text)) {
            addTextSticker()
            setTextPanelVisible(true)
            return
        }
        // blurSourceBitmap is set by updateBlurPreview just above, and each square gets its own
        // copy of it.
        if (tag == app.getString(R.string.blur)) {
            llsquareblur.visibility = View.VISIBLE
            flblurimages.visibility = View.VISIBLE
            updateBlurPreview()
            ivBg.visibility = View.VISIBLE
            Glide.with(context!!).load(blurSourceBitmap!!.copy(blurSourceBitmap!!.config!!, true)).into(ivBg1)
            Glide.with(context!!).load(blurSourceBitmap!!.copy(blurSourceBitmap!!.config!!, true)).into(ivBg2)
            Glide.with(context!!).load(blurSourceBitmap!!.copy(blurSourceBitmap!!.config!!, true)).into(ivBg3)
            Glide.with(context!!).load(blurSourceBitmap!!.copy(blurSourceBitmap!!.config!!, true)).into(ivBg4)
            return
        }
        if (tag == app.getString(R.string.crop)) {
            (activity as BaseActivity).openCropFragment(mImageUri)
            return
        }
        // The sketch overlay takes iv_image's current position and scale so it lines up with the
        // cut-out. The color list and line bar stay hidden until the active mode is tapped again.
        if (tag == app.getString(R.string.sketch)) {
            iv_frnt_spiral.setOnTouchListener(null)
            iv_image.setOnTouchListener(null)
            iv_original.setOnTouchListener(null)

            iv_sketchy.setOnTouchListener(ScaleRotateListener(null))
            iv_sketchy.x = iv_image.x
            iv_sketchy.y = iv_image.y
            iv_sketchy.scaleX = iv_image.scaleX
            iv_sketchy.scaleY = iv_image.scaleY

            llSketchEdit.visibility = View.VISIBLE
            rv_sketchColor.visibility = View.GONE
            sb_sketchline.visibility = View.GONE
            renderSketch()
        }
    }

    /**
     * Swaps in a new source image and redoes segmentation, frame sizing and the background
     * selection for it.
     */
    fun loadImage(imgUri: Uri) {
        // This first load only checks that the new URI can be decoded; the bitmap is thrown away
        // at once.
        val dummyBitmap: Bitmap = ImageUtility.instance.loadScaledBitmap(context!!, imgUri, 1024, 1024) ?: return
        dummyBitmap.recycle()

        // mImageUri only changes after the test load succeeds, so an unreadable Uri leaves the
        // current image in place.
        mImageUri = imgUri

        val bitmap: Bitmap = ImageUtility.instance.loadScaledBitmap(context!!, mImageUri, 1024, 1024) ?: return
        // The new image then runs segmentation synchronously, resizes the frame to its ratio, and
        // marks the first background category as selected.
        originalBitmap = bitmap

        frameAspectRatio = originalBitmap.width.toFloat() / originalBitmap.height
        loadImageForEditing()
        updateLayout()
        fitCatAdapter.setSelectedPosition(0)
    }

    /**
     * Captures flMain as a bitmap and saves it as a JPEG in the app's image folder. It then passes
     * the file through scanFile and opens ShareActivity with its path before asking the activity
     * for an interstitial ad. Any sticker is deselected before the capture.
     */
    fun saveAndShare() {
        if (sharingInProgress) {
            sharingInProgress = false
            stickerView.setHandlingSticker(null)
            // For non-premium users the live watermark view is hidden during the capture and shown
            // again afterwards. The watermark bitmap is stamped onto the result instead, so it
            // appears only once.
            if (!PremiumChecker.isPremium(activity) && showWatermark && watermark_rel.visibility == View.VISIBLE) {
                watermark_rel.visibility = View.GONE
            }
            var bitmap = ImageUtility.instance.captureView(flMain)
            if (!PremiumChecker.isPremium(activity) && showWatermark && watermark_rel.visibility == View.GONE) {
                watermark_rel.visibility = View.VISIBLE
            }
            if (!PremiumChecker.isPremium(activity) && showWatermark) {
                bitmap = AppUtilityMethods.getInstance().addWatermark(activity!!, bitmap, watermarkBitmap!!)!!
            }
            val resultDir = MediaFileUtils.getMediaDirectory(MediaFileUtils.MediaType.Image, context!!)
            val fileName = MediaFileUtils.createJpegFileName()
            val resultFile = File(resultDir, fileName)
            ImageUtility.instance.saveCompressedJpeg(bitmap, resultFile.absolutePath)
            ImageUtility.instance.scanFile(activity!!, resultFile.path)

            val intent = Intent(activity, ShareActivity::class.java)
            intent.putExtra("result_path", MediaFileUtils.getPath(context!!, Uri.fromFile(resultFile)))
            intent.putExtra("is_video", false)
            startActivity(intent)
            (activity as BaseActivity?)!!.showInterstitialAd(activity)
            if (activity is BaseActivity) {
                (activity as BaseActivity).hideStopOverlay()
            }
            sharingInProgress = true
        }
    }

    /**
     * Replaces the selected text sticker with a new one holding the edited text. Typeface, text
     * color and shadow color carry over, while the size limit returns to 30 and the alignment to
     * center. Nothing happens if no text sticker is selected.
     */
    fun applyTextEdit() {
        val text = textSelected.text.toString()
        val currentSticker = stickerView.currentSticker
        if (currentSticker is TextSticker) {
            val currentTextSticker = TextSticker(context!!, resources.getDrawable(R.drawable.transparent))
            currentTextSticker.setText(text)
            currentTextSticker.setTypeface(currentSticker.getTypeface())
            currentTextSticker.setMaxTextSize(30f)
            currentTextSticker.setTextColor(currentSticker.getTextColor())
            currentTextSticker.setShadowColor(currentSticker.getShadowColor())
            currentTextSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER)
            currentTextSticker.resizeText()
            stickerView.remove(currentSticker)
            stickerView.addSticker(currentTextSticker)
            stickerView.invalidate()
        }
    }

    /**
     * Hides all text sub-panels, then shows the one that matches the tab's tag inside rlSubTool.
     * The edit tab instead opens the full-screen editor with the selected sticker's text. A null
     * tab only hides.
     */
    fun applyTextTab(tab: TabLayout.Tab?) {
        hideTextPanels()
        if (tab == null || tab.tag == null) return
        val tag: String = tab.tag!!.toString()
        val app = SpiralPhoto.requireInstance()

        if (tag == app.getString(R.string.fonts)) {
            rlSubTool.visibility = View.VISIBLE
            rv_font.visibility = View.VISIBLE
            return
        }
        if (tag == app.getString(R.string.edit_text)) {
            viewText.visibility = View.VISIBLE
            if (activity is BaseActivity) {
                (activity as BaseActivity).hideActionBar()
            }
            if (stickerView.currentSticker is TextSticker) {
                val sticker: TextSticker = stickerView.currentSticker as TextSticker
                textSelected.setText(sticker.getText())
            }
            return
        }
        if (tag == app.getString(R.string.alignment)) {
            rlSubTool.visibility = View.VISIBLE
            text_tool_alignment.visibility = View.VISIBLE
            return
        }
        if (tag == app.getString(R.string.color)) {
            rlSubTool.visibility = View.VISIBLE
            rv_textcolor.visibility = View.VISIBLE
            return
        }
        if (tag == app.getString(R.string.texture)) {
            rlSubTool.visibility = View.VISIBLE
            rvTextures.visibility = View.VISIBLE
            return
        }
        if (tag == app.getString(R.string.shadow_color)) {
            rlSubTool.visibility = View.VISIBLE
            rv_shadow_color.visibility = View.VISIBLE
            return
        }
        if (tag == app.getString(R.string.opacity)) {
            rlSubTool.visibility = View.VISIBLE
            sb_text_opacity.visibility = View.VISIBLE
        }
    }

    fun renderSketch() {
        // The mask comes from ImageMaskTask in the background; one still being made is waited for,
        // and only one the task did not make is made here on the calling thread.
        if (maskedBitmap == null) {
            imageMaskTask?.get()
        }
        if (maskedBitmap == null) {
            loadImageForEditing()
        }
        // The sketch replaces the spirals in the preview, and the photo layers are shown again
        // before the mode below may hide them.
        iv_sketchy.visibility = View.VISIBLE
        iv_bk_spiral.visibility = View.INVISIBLE
        iv_frnt_spiral.visibility = View.INVISIBLE
        iv_image.visibility = View.VISIBLE
        iv_original.visibility = View.VISIBLE

        // The filter chain runs grayscale, then Gaussian blur at 1.0, then Sobel edges with line
        // size 4.75 (95 percent of 0 to 5). It ends with a luminance threshold at sketchIntensity
        // percent, so 55 gives 0.55.
        val gpuImage = GPUImage(context)
        val filters = ArrayList<GPUImageFilter>()
        filters.add(GPUImageGrayscaleFilter())
        val firstFilter = GPUImageGaussianBlurFilter()
        firstFilter.setBlurSize(scaleToRange(100, 0.0f, 1.0f))
        filters.add(firstFilter)
        val secondFilter = GPUImageSobelEdgeDetectionFilter()
        secondFilter.setLineSize(scaleToRange(95, 0.0f, 5.0f))
        filters.add(secondFilter)
        val lineFilter = GPUImageLuminanceThresholdFilter(0.5f)
        lineFilter.setThreshold(scaleToRange(sketchIntensity, 0.0f, 1.0f))
        filters.add(lineFilter)
        gpuImage.setFilter(GPUImageFilterGroup(filters))
        gpuImage.setImage(originalBitmap)

        // The mask is drawn first and the filtered edges go on top with SRC_IN, so edges only
        // survive where the cut-out subject is opaque. Before that, removeBackgroundColor clears
        // pixels close to the filtered image's top-left color.
        sketchBitmap = Bitmap.createBitmap(originalBitmap.width, originalBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(sketchBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isAntiAlias = true
        paint.isDither = true
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(maskedBitmap!!, 0f, 0f, null)
        canvas.drawBitmap(removeBackgroundColor(gpuImage.bitmapWithFilterApplied)!!, 0f, 0f, paint)

        // Centred on the bottom-right corner with a radius equal to the mask's width, running from
        // red to white. Only the non-solid branch uses it.
        val radialGradient = RadialGradient(
            maskedBitmap!!.width.toFloat(),
            maskedBitmap!!.height.toFloat(),
            maskedBitmap!!.width.toFloat(),
            Color.RED, Color.WHITE, Shader.TileMode.CLAMP
        )
        // drawPaint with the same SRC_IN paint recolors every remaining pixel while keeping its
        // alpha, so the lines take on sketchColor.
        if (useSolidSketchColor) {
            paint.color = sketchColor
        } else {
            paint.shader = radialGradient
            val linearGradient = LinearGradient(
                0f, 0f, 0f, canvas.height.toFloat(),
                Color.BLACK, Color.RED, Shader.TileMode.MIRROR
            )
            val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            gradientPaint.isAntiAlias = true
            gradientPaint.shader = linearGradient
        }
        canvas.drawPaint(paint)

        val app = SpiralPhoto.requireInstance()
        // Each mode post-processes sketchBitmap or changes the surrounding layers. A title that
        // matches no branch leaves the colored lines as they are.
        when (sketchMode) {
            app.getString(R.string.no_sketch) -> iv_sketchy.visibility = View.INVISIBLE

            app.getString(R.string.white_line) -> {
                paint.color = Color.WHITE
                canvas.drawPaint(paint)
            }

            app.getString(R.string.colored) -> {
                // White and black are replaced with entry 20 of color_list and saved in
                // sketchColor, so colored mode never draws plain white or black lines.
                if (sketchColor == Color.WHITE || sketchColor == Color.BLACK) {
                    sketchColor = activity!!.resources.getIntArray(R.array.color_list)[20]
                }
                paint.color = sketchColor
                canvas.drawPaint(paint)
            }

            app.getString(R.string.mirror) -> {
                // Flips horizontally. createBitmap with this matrix returns a new bitmap, which
                // becomes sketchBitmap.
                val matrix = Matrix()
                matrix.postScale(-1.0f, 1.0f)
                sketchBitmap = Bitmap.createBitmap(
                    sketchBitmap, 0, 0, sketchBitmap.width, sketchBitmap.height, matrix, true
                )
            }

            app.getString(R.string.dual_mirror) -> {
                // Original on the left, mirrored copy on the right
                val width = sketchBitmap.width.toFloat() * 2 + 0.0f
                // The canvas is twice as wide as the sketch, so an 800-wide sketch gives 1600,
                // with the second copy drawn at x = 800.
                val bitmap = Bitmap.createBitmap(width.toInt(), sketchBitmap.height, Bitmap.Config.ARGB_8888)
                val mirrorCanvas = Canvas(bitmap)
                val matrix = Matrix()
                mirrorCanvas.drawBitmap(sketchBitmap, -0.0f, 0.0f, null)
                matrix.postScale(-1.0f, 1.0f)
                sketchBitmap = Bitmap.createBitmap(
                    sketchBitmap, 0, 0, sketchBitmap.width, sketchBitmap.height, matrix, true
                )
                mirrorCanvas.drawBitmap(sketchBitmap, width / 2.0f + 0.0f, 0.0f, null)
                sketchBitmap = bitmap.copy(bitmap.config!!, true)
                bitmap.recycle()
            }

            app.getString(R.string.dual_mirror_2) -> {
                // Mirrored copy on the left, original on the right
                val width = sketchBitmap.width.toFloat() * 2 + 0.0f
                val bitmap = Bitmap.createBitmap(width.toInt(), sketchBitmap.height, Bitmap.Config.ARGB_8888)
                val mirrorCanvas = Canvas(bitmap)
                val matrix = Matrix()
                matrix.postScale(-1.0f, 1.0f)
                mirrorCanvas.drawBitmap(
                    Bitmap.createBitmap(sketchBitmap, 0, 0, sketchBitmap.width, sketchBitmap.height, matrix, true),
                    -0.0f, 0.0f, null
                )
                mirrorCanvas.drawBitmap(sketchBitmap, width / 2.0f + 0.0f, 0.0f, null)
                // The canvas bitmap is copied into sketchBitmap and then recycled, so later steps
                // see only the copy.
                sketchBitmap = bitmap.copy(bitmap.config!!, true)
                bitmap.recycle()
            }

            // Lines turn black over a white background and the photo layers are hidden, leaving
            // only the drawing. white_and_black is the reverse.
            app.getString(R.string.black_and_white) -> {
                paint.color = Color.BLACK
                canvas.drawPaint(paint)
                ivBg.setImageDrawable(null)
                ivBg.setImageResource(R.color.white)
                iv_image.visibility = View.INVISIBLE
                iv_original.visibility = View.INVISIBLE
                rv_sketchColor.visibility = View.GONE
            }

            app.getString(R.string.white_and_black) -> {
                paint.color = Color.WHITE
                canvas.drawPaint(paint)
                ivBg.setImageDrawable(null)
                ivBg.setImageResource(R.color.black)
                iv_image.visibility = View.INVISIBLE
                iv_original.visibility = View.INVISIBLE
                rv_sketchColor.visibility = View.GONE
            }

            app.getString(R.string.no_imageee) -> {
                iv_image.visibility = View.INVISIBLE
                iv_original.visibility = View.INVISIBLE
            }

            // Shows the blurred original behind the sketch and hides the photo layers.
            app.getString(R.string.blur_bg) -> {
                ivBg.setImageDrawable(null)
                updateBlurPreview()
                iv_image.visibility = View.INVISIBLE
                iv_original.visibility = View.INVISIBLE
            }
        }
        // Glide gets a copy, so the working bitmap can be recycled straight away.
        Glide.with(activity!!).load(sketchBitmap.copy(sketchBitmap.config!!, true)).into(iv_sketchy)
        sketchBitmap.recycle()
    }

    /**
     * Maps a percent onto [lowerRange, upperRange] linearly, so 95 over 0 to 5 gives 4.75. Nothing
     * clamps the input, so values above 100 go past upperRange.
     */
    fun scaleToRange(progress: Int, lowerRange: Float, upperRange: Float): Float {
        return (upperRange - lowerRange) * progress / 100f + lowerRange
    }

    // Makes every pixel close to the top-left pixel's color transparent
    fun removeBackgroundColor(inputBitmap: Bitmap): Bitmap? {
        // Pixels whose channels all sit near the sample within colorTolerance become fully
        // transparent. With sample (200, 200, 200) and tolerance 20, a pixel (210, 190, 205) is
        // cleared and (240, 200, 200) is kept.
        return try {
            copiedBitmap = inputBitmap.copy(inputBitmap.config!!, true)
            val w = copiedBitmap!!.width
            val h = copiedBitmap!!.height
            val pixels = IntArray(w * h)
            val colors = IntArray(w * h)
            if (copiedBitmap == null || copiedBitmap!!.isRecycled) {
                return inputBitmap
            }
            copiedBitmap!!.getPixels(pixels, 0, w, 0, 0, w, h)
            val pix = copiedBitmap!!.getPixel(0, 0)
            // A fully transparent top-left sample (value 0) leaves nothing to key on, so the input
            // is returned unchanged.
            if (pix == 0) {
                return inputBitmap
            }
            val red = Color.red(pix)
            val green = Color.green(pix)
            val blue = Color.blue(pix)
            val red_lower = red - colorTolerance
            val red_upper = red + colorTolerance
            val green_lower = green - colorTolerance
            val green_upper = green + colorTolerance
            val blue_lower = blue - colorTolerance
            val blue_upper = blue + colorTolerance
            for (i in 0 until h) {
                for (j in 0 until w) {
                    val pos = i * w + j
                    if (Color.red(pixels[pos]) > red_lower && Color.red(pixels[pos]) <= red_upper) {
                        if (Color.green(pixels[pos]) >= green_lower && Color.green(pixels[pos]) <= green_upper) {
                            if (Color.blue(pixels[pos]) >= blue_lower && Color.blue(pixels[pos]) <= blue_upper) {
                                pixels[pos] = 0
                                colors[pos] = red
                            }
                        }
                    }
                }
            }
            // The previous result is recycled here, so a bitmap returned by an earlier call
            // becomes invalid once the next call reaches this point.
            if (resultBitmap != null) {
                if (!resultBitmap!!.isRecycled) {
                    resultBitmap!!.recycle()
                }
            }
            resultBitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
            resultBitmap as Bitmap
        } catch (e: Exception) {
            inputBitmap
        } catch (oom: OutOfMemoryError) {
            if (copiedBitmap != null) {
                if (!copiedBitmap!!.isRecycled) {
                    copiedBitmap!!.recycle()
                }
            }
            if (resultBitmap != null) {
                if (!resultBitmap!!.isRecycled) {
                    resultBitmap!!.recycle()
                }
            }
            inputBitmap
        }
    }

    /**
     * Hides the watermark when the user is premium or MainActivity reports it unlocked, for
     * example on returning from the purchase screen. Otherwise the watermark is left as it is.
     */
    override fun onResume() {
        super.onResume()
        if (!PremiumChecker.isPremium(activity)) {
            if (!(activity as MainActivity?)!!.isWatermarkUnlocked()) return
        }
        watermark_rel.clearAnimation()
        watermark_rel.visibility = View.GONE
        showWatermark = false
    }

    /**
     * Tiles a bitmap drawable over a bitmap 1000 pixels larger than flMain each way, so 900 × 1200
     * becomes 1900 × 2200, and shows it in ivBg. The resource must be a BitmapDrawable, or the
     * cast throws.
     */
    fun setBackgroundImage(id: Int) {
        val dr: Drawable = resources.getDrawable(id)
        val newBitmap = Bitmap.createBitmap(
            flMain.width + 1000, flMain.height + 1000,
            Bitmap.Config.ARGB_8888
        )
        val tile = (dr as BitmapDrawable).bitmap
        // Tile the drawable over the whole bitmap
        val paint = Paint()
        paint.shader = BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        Canvas(newBitmap).drawRect(0F, 0F, newBitmap.width.toFloat(), newBitmap.height.toFloat(), paint)

        Glide.with(activity!!).load(newBitmap.copy(newBitmap.config!!, true)).into(ivBg)
        newBitmap.recycle()
    }

    /**
     * Blurs originalBitmap with the CGE native filter at blurAmount and shows a copy in ivBg,
     * recycling the previous blur first. Callers that fill the squares read blurSourceBitmap right
     * after this.
     */
    fun updateBlurPreview() {
        if (blurSourceBitmap != null) if (!blurSourceBitmap!!.isRecycled) blurSourceBitmap!!.recycle()
        blurSourceBitmap = CGENativeLibrary.filterImage_MultipleEffects(
            originalBitmap,
            blurFilterConfig + blurAmount,
            1.0f
        )
        Glide.with(context!!).load(blurSourceBitmap!!.copy(blurSourceBitmap!!.config!!, true)).into(ivBg)
    }

    /**
     * Order matters here. originalBitmap and frameAspectRatio must exist before ImageMaskTask
     * starts and before the adapters and layout use them. If the image cannot be loaded, all
     * further setup is skipped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadDeeplabModel()

        if (activity is BaseActivity) {
            (activity as BaseActivity).showActionBar()
            (activity as BaseActivity).setTitleText(resources.getString(R.string.edit_image))
            (activity as BaseActivity).setActionBarColor(R.color.colorPrimary)
            (activity as BaseActivity).showDoneIcon(R.drawable.ic_done)
            (activity as BaseActivity).hideStopOverlay()
        }

        val bitmap: Bitmap = ImageUtility.instance.loadScaledBitmap(context!!, mImageUri, 1024, 1024) ?: return
        originalBitmap = bitmap
        frameAspectRatio = originalBitmap.width.toFloat() / originalBitmap.height
        imageMaskTask = ImageMaskTask().execute(null)

        setupAdapters()

        // flMain's size is only known after its first layout, so frame sizing waits for this
        // callback, which removes itself to run once. The text and sticker panels are slid out
        // then, when their heights are known.
        flMain.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Before Jelly Bean only the older removeGlobalOnLayoutListener name exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    flMain.viewTreeObserver.removeGlobalOnLayoutListener(this)
                } else {
                    flMain.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
                containerHeight = flMain.height
                containerWidth = flMain.width
                layoutRatio = frameAspectRatio
                updateLayout()
                animateStickerPanel(false)
                setTextPanelVisible(false)
            }
        })
        rvRatio.visibility = View.INVISIBLE
        iv_image.setOnTouchListener(ScaleRotateListener(iv_original))

        setupTabs()
        tabLayout.isSelected = true
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Reselecting the current tab toggles its panel: if open, it closes and the tab is
            // untinted; if closed, it reopens.
            override fun onTabReselected(tab: TabLayout.Tab) {
                if (subPanelOpen) {
                    applyTabPanel(null)
                    setTabActive(false, tab)
                } else {
                    applyTabPanel(tab)
                    setTabActive(true, tab)
                }
                subPanelOpen = !subPanelOpen
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabActive(false, tab)
            }

            // Selecting a different tab always opens its panel.
            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabActive(true, tab)
                applyTabPanel(tab)
                subPanelOpen = true
            }
        })
        hideAllPanels()
        // The tab opened at start is the last menu item tagged spiral, or position 0 if no item
        // has that tag.
        if (openSpiralOnStart) {
            var tabIndex = 0
            val size = dataHelper.mainMenuItems.size
            for (i in 0 until size) {
                if (dataHelper.mainMenuItems[i].tag == SpiralPhoto.requireInstance().getString(R.string.spiral)) {
                    tabIndex = i
                }
            }
            val currentTab: TabLayout.Tab = tabLayout.getTabAt(tabIndex)!!
            currentTab.select()
            setTabActive(true, currentTab)
            applyTabPanel(currentTab)
        }

        setupStickerListener()
        setupStickerIcons()
        setupStickerTabs()
        tlSticker.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                // Sticker tab tags are the Int category indices set in addStickerTab. Both select
                // and reselect reload that category's items.
                selectedStickerIndex = tab.tag as Int
                stickerAapter.updateData(
                    context,
                    dataHelper.categoryItems[selectedStickerIndex].lightFxList,
                    false
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabSelected(false, tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabSelected(true, tab)
                selectedStickerIndex = tab.tag as Int
                stickerAapter.updateData(
                    context,
                    dataHelper.categoryItems[selectedStickerIndex].lightFxList,
                    false
                )
            }
        })
        // Selecting the first sticker tab loads its category into the grid before the user opens
        // the panel.
        val tabAt: TabLayout.Tab = tlSticker.getTabAt(0)!!
        tabAt.select()
        setTabSelected(true, tabAt)

        setupTextAdapters()
        setupTextTabs()
        tlTextTools.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                setTabActive(true, tab)
                applyTextTab(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabActive(false, tab)
                applyTextTab(null)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabActive(true, tab)
                applyTextTab(tab)
            }
        })
        // The first text tool tab starts selected, so its sub-panel is the one shown when the text
        // panel first opens.
        val firstTab: TabLayout.Tab = tlTextTools.getTabAt(0)!!
        firstTab.select()
        setTabActive(true, firstTab)

        // Blur
        sb_blur.setThumbColor(ContextCompat.getColor(activity!!, R.color.colorAccent))
        sb_blur.setOnSeekBarChangeListener(seekBarListener)
        sb_blur.setRange(0f, 1f, 0f)
        sb_blur.setProgress(blurAmount)
        // Blurred squares
        sb_squareCount.setThumbColor(ContextCompat.getColor(activity!!, R.color.colorAccent))
        sb_squareCount.setOnSeekBarChangeListener(seekBarListener)
        // The square count runs from 0 to 4 and starts at 0, so only ivBg shows until the bar
        // moves.
        sb_squareCount.setRange(0f, 4f, 0f)
        sb_squareCount.setProgress(0f)
        // Blur of the squares
        sb_blurness.setThumbColor(ContextCompat.getColor(activity!!, R.color.colorAccent))
        sb_blurness.setOnSeekBarChangeListener(seekBarListener)
        sb_blurness.setRange(0f, 1f, 0f)
        sb_blurness.setProgress(blurAmount)
        // Sketch
        sb_sketchline.setThumbColor(ContextCompat.getColor(activity!!, R.color.colorAccent))
        sb_sketchline.setOnSeekBarChangeListener(seekBarListener)
        sb_sketchline.setRange(70f, 40f, 70f)
        sb_sketchline.setProgress(sketchIntensity.toFloat())

        // Top-left pivots anchor scaling and rotation at each layer's corner, which the sketch tab
        // relies on when it copies iv_image's x, y and scale.
        iv_image.pivotX = 0f
        iv_image.pivotY = 0f

        iv_original.pivotX = 0f
        iv_original.pivotY = 0f

        iv_sketchy.pivotX = 0f
        iv_sketchy.pivotY = 0f

        iv_bk_spiral.pivotX = 0f
        iv_bk_spiral.pivotY = 0f

        iv_frnt_spiral.pivotX = 0f
        iv_frnt_spiral.pivotY = 0f
    }

    /**
     * Wraps the drawable in a DrawableSticker and adds it to stickerView.
     */
    fun addStickerDrawable(addDrawable: Drawable, tag: String) {
        val sticker = DrawableSticker(addDrawable)
        sticker.setTag(tag)
        stickerView.addSticker(sticker)
    }

    /**
     * The tab's tag is the category index. A tab whose custom view is missing is never added, so
     * later tabs shift to lower positions.
     */
    fun addStickerTab(index: Int, resId: Int) {
        val tab: TabLayout.Tab = tlSticker.newTab()
        tab.setCustomView(R.layout.sticker_cat)
        tab.setTag(index)
        val tabView = tab.customView
        if (tabView != null) {
            tabView.findViewById<ImageView>(R.id.ivTab)!!.setImageResource(resId)
            tlSticker.addTab(tab)
        }
    }

    /**
     * Builds a main menu tab with its icon and label tinted in the normal color. The tag string is
     * what applyTabPanel matches.
     */
    fun addTab(name: String, tag: String, iconRes: Int) {
        val tab: TabLayout.Tab = tabLayout.newTab()
        tab.setCustomView(R.layout.view_tab_item)
        val tabView = tab.customView
        if (tabView != null) {
            val icon = tabView.findViewById<ImageView>(R.id.ivTab)!!
            tabView.findViewById<ImageView>(R.id.ivFlag)!!.visibility = View.GONE
            val label = tabView.findViewById<TextView>(R.id.tvTab)!!
            val color = ContextCompat.getColor(activity!!, normalColorRes)
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            icon.setImageResource(iconRes)
            label.text = name
            label.setTextColor(color)
            tab.setTag(tag)
            tabLayout.addTab(tab)
        }
    }

    /**
     * Builds a text tool tab in the same way. Its tag is matched by applyTextTab.
     */
    fun addTextTab(name: String, tag: String, iconRes: Int) {
        val tab: TabLayout.Tab = tlTextTools.newTab()
        tab.setCustomView(R.layout.view_tab_item)
        val tabView = tab.customView
        if (tabView != null) {
            val icon = tabView.findViewById<ImageView>(R.id.ivTab)!!
            tabView.findViewById<ImageView>(R.id.ivFlag)!!.visibility = View.GONE
            val label = tabView.findViewById<TextView>(R.id.tvTab)!!
            val color = ContextCompat.getColor(activity!!, normalColorRes)
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            icon.setImageResource(iconRes)
            label.text = name
            label.setTextColor(color)
            tab.setTag(tag)
            tlTextTools.addTab(tab)
        }
    }

    /**
     * Indices 0 to 3 are fixed categories: 0 sets a black background, 1 blur with strength reset
     * to 0.5, 2 solid colors, and 3 textures, which turns on isTextureMode. From 4 on, the
     * category's lightFxList fills rv_list with tiled patterns. A category without a list changes
     * nothing more. Each call first resets texture mode and hides the sub-lists.
     */
    fun setCategory(index: Int) {
        isTextureMode = false
        flblurimages.visibility = View.INVISIBLE
        selectedBgIndex = index
        tv_bgtitle.text = dataHelper.presetItems[index].title
        rv_list.visibility = View.GONE
        sb_blur.visibility = View.GONE
        rv_color.visibility = View.GONE
        if (selectedBgIndex == 0) {
            ivBg.setBackgroundResource(R.color.black)
            ivBg.setImageBitmap(null)
        } else if (selectedBgIndex == 1) {
            bg_sub_tools.visibility = View.VISIBLE
            sb_blur.visibility = View.VISIBLE
            flblurimages.visibility = View.INVISIBLE
            rvBgList.visibility = View.GONE
            sb_blur.setProgress(0.5f)
            blurAmount = 0.5f
            updateBlurPreview()
        } else if (selectedBgIndex == 2) {
            bg_sub_tools.visibility = View.VISIBLE
            rv_color.visibility = View.VISIBLE
            rvBgList.visibility = View.GONE
        } else if (selectedBgIndex == 3) {
            rv_list.visibility = View.VISIBLE
            bg_sub_tools.visibility = View.VISIBLE
            rvBgList.visibility = View.GONE
            isTextureMode = true
            bgListItemAdapter.updateItems(activity, dataHelper.gItems, isTextureMode)
        } else {
            if (selectedBgIndex < 4 || dataHelper.presetItems[selectedBgIndex].lightFxList == null) {
                return
            }
            bg_sub_tools.visibility = View.VISIBLE
            rv_list.visibility = View.VISIBLE
            rvBgList.visibility = View.GONE
            bgListItemAdapter.updateItems(activity, dataHelper.presetItems[selectedBgIndex].lightFxList!!, isTextureMode)
        }
    }

    /**
     * Fades the watermark image or text out while the other fades in, then flips watermarkReversed
     * so the next run swaps them back. Both animators must exist, which updateLayout ensures
     * before calling it.
     */
    fun animateWatermark() {
        if (watermarkReversed) {
            fadeOutAnimator!!.setTarget(watermarkTextView)
            fadeInAnimator!!.setTarget(watermark_image)
            fadeOutAnimator!!.start()
            fadeInAnimator!!.start()
        } else {
            fadeOutAnimator!!.setTarget(watermark_image)
            fadeInAnimator!!.setTarget(watermarkTextView)
            fadeOutAnimator!!.start()
            fadeInAnimator!!.start()
        }
        watermarkReversed = !watermarkReversed
    }

    /**
     * Gives every sticker delete, zoom and horizontal-flip handles. The number passed with each
     * drawable places the handle around the sticker.
     */
    fun setupStickerIcons() {
        val deleteIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(context!!, R.drawable.ic_sticker_cross), 0
        )
        deleteIcon.setIconEvent(DeleteIconEvent())
        val zoomIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(context!!, R.drawable.ic_sticker_zoom), 3
        )
        zoomIcon.setIconEvent(ZoomIconEvent())
        val flipIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(context!!, R.drawable.ic_sticker_flip), 1
        )
        flipIcon.setIconEvent(FlipHorizontallyEvent())
        stickerView.setShowIcons(true)
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon))
        stickerView.setConstrained(false)
    }

    /**
     * Only handles the watermark request with RESULT_OK (-1). "watchAds" marks the watermark
     * unlocked in MainActivity. Either value then hides the watermark if it is unlocked or the
     * user is premium, so a "purchase" result depends on PremiumChecker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null && requestCode == watermarkRequestCode && resultCode == -1) {
            val value: String = if (data.hasExtra("value")) data.getStringExtra("value")!! else ""
            if (value.equals("watchAds", true) || value.equals("purchase", true)) {
                if (value.equals("watchAds", true)) {
                    (activity as MainActivity?)!!.setWatermarkUnlocked(true)
                }
                val activity = (activity as MainActivity?)!!
                if (activity.isWatermarkUnlocked() || PremiumChecker.isPremium(activity)) {
                    showWatermark = false
                    watermark_rel.clearAnimation()
                    watermark_rel.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Paints the background behind a sticker tab's icon, and 0 makes it transparent.
     */
    fun setTabIconColor(tab: TabLayout.Tab, color: Int) {
        val icon = tab.customView!!.findViewById<ImageView>(R.id.ivTab)!!
        val label = tab.customView!!.findViewById<TextView>(R.id.tvTab)!!
        icon.setBackgroundColor(color)
    }

    /**
     * Sticker tabs show selection with a background color rather than a tint.
     */
    fun setTabSelected(selected: Boolean, tab: TabLayout.Tab) {
        val color = if (selected) ContextCompat.getColor(activity!!, selectedBgColorRes) else 0
        setTabIconColor(tab, color)
    }

    @OnClick(
        R.id.centre_align_click, R.id.ic_back_sticker, R.id.iv_cancel, R.id.iv_fill, R.id.iv_hflip,
        R.id.iv_inside, R.id.iv_rotatel, R.id.iv_rotater, R.id.iv_text_cancel, R.id.iv_text_done,
        R.id.iv_vflip, R.id.left_align_click, R.id.right_align_click, R.id.watermark_rel
    )
    /**
     * ButterKnife binds all the listed ids to this method, and handleClick does the work.
     */
    internal fun onClick(view: View) {
        handleClick(view)
    }

    /**
     * Tints both the icon and the label of a main or text tool tab.
     */
    fun setTabTint(tab: TabLayout.Tab, color: Int) {
        val icon = tab.customView!!.findViewById<ImageView>(R.id.ivTab)!!
        val label = tab.customView!!.findViewById<TextView>(R.id.tvTab)!!
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        label.setTextColor(color)
    }

    /**
     * Picks the selected or normal tint for a tab.
     */
    fun setTabActive(selected: Boolean, tab: TabLayout.Tab) {
        val color = ContextCompat.getColor(activity!!, if (selected) selectedColorRes else normalColorRes)
        setTabTint(tab, color)
    }

    /**
     * Requires a "source" Uri argument, or the !! assertions throw. The spiral flag is read using
     * the spiral string resource as its key. The singletons are fetched here so that onViewCreated
     * can use dataHelper.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mImageUri = arguments!!.getParcelable<Uri>("source")!!
        openSpiralOnStart = arguments!!.getBoolean(SpiralPhoto.requireInstance().getString(R.string.spiral), false)
        dataHelper = SpiralItem.getInstance()
        appUtilityMethods = AppUtilityMethods.getInstance()
        appConfig = AppConfig.getInstance()
    }

    /**
     * Sizes flMain to layoutRatio inside the measured container and rebuilds the watermark for
     * that size. Old swaps are stopped before new animators are made; otherwise the earlier
     * fade-in listener would keep posting swaps alongside the new loop.
     */
    fun updateLayout() {
        val maxSize = ImageUtility.scaleDimens(layoutRatio, Point(containerWidth, containerHeight))
        frameWidth = maxSize.x
        frameHeight = maxSize.y
        flMain.layoutParams.width = frameWidth
        flMain.layoutParams.height = frameHeight
        flMain.requestLayout()

        // The swaps of an earlier layout stop here
        stopWatermarkSwaps()
        if (showWatermark) {
            // The watermark is drawn from the app icon at the frame's width.
            watermarkBitmap = AppUtilityMethods.getInstance().createAppIconBitmap(activity!!, maxSize.x, 1F)
            watermark_image.setImageBitmap(watermarkBitmap)
            watermark_rel.visibility = View.VISIBLE

            /*========== Align watermark with image ==========*/
            val params = FrameLayout.LayoutParams(watermarkBitmap!!.width, watermarkBitmap!!.height)
            watermark_rel.layoutParams = params
            // Places the watermark in the bottom-right corner, inset by the margin. A frame 1000
            // wide, a bitmap 200 wide and a margin of 16 give x = 784.
            watermark_rel.x = flMain.layoutParams.width - watermarkBitmap!!.width -
                    resources.getDimension(R.dimen.pir_watermark_margin)
            watermark_rel.y = flMain.layoutParams.height - watermarkBitmap!!.height -
                    resources.getDimension(R.dimen.pir_watermark_margin)

            watermarkTextView!!.text = resources.getString(R.string.tap_to_remove)
            fadeOutAnimator = AnimatorInflater.loadAnimator(activity, R.animator.out_animation) as AnimatorSet
            fadeInAnimator = AnimatorInflater.loadAnimator(activity, R.animator.in_animation) as AnimatorSet
            // Each fade-in end posts watermarkSwap one second later, which calls animateWatermark
            // again. Image and text keep alternating until stopWatermarkSwaps runs.
            fadeInAnimator!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    watermarkHandler.postDelayed(watermarkSwap, 1000L)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            animateWatermark()
        } else {
            watermark_rel.clearAnimation()
            watermark_rel.visibility = View.GONE
        }
    }

    /**
     * Every text tool callback edits stickerView's current sticker only if it is a text sticker,
     * then calls replace so the view redraws it. With no text sticker selected, the choice is
     * ignored.
     */
    fun setupTextAdapters() {
        rv_font.layoutManager = GridLayoutManager(context, 1, LinearLayoutManager.HORIZONTAL, false)
        rv_font.adapter = FontListAdapter(context, ValueCallback { value ->
            val currentSticker = stickerView.currentSticker
            if (currentSticker != null && currentSticker is TextSticker) {
                // The font adapter's value is the asset path of the typeface.
                val typeface = Typeface.createFromAsset(context!!.assets, value as String?)
                currentSticker.setTypeface(typeface)
                stickerView.replace(currentSticker)
            }
        })

        // Text color
        rv_textcolor.layoutManager = GridLayoutManager(context, 1, LinearLayoutManager.HORIZONTAL, false)
        val textColorAdapter = ColorsListAdapter2(
            context, ColorsListAdapter2.ShapeStyle.RECT,
            context!!.resources.getIntArray(R.array.color_list), 1,
            ValueCallback { value ->
                val currentSticker = stickerView.currentSticker
                if (currentSticker != null && currentSticker is TextSticker) {
                    currentSticker.setTextColor(value as Int)
                    stickerView.replace(currentSticker)
                }
            }
        )
        rv_textcolor.adapter = textColorAdapter

        // Text shadow
        rv_shadow_color.layoutManager = GridLayoutManager(context, 1, LinearLayoutManager.HORIZONTAL, false)
        val shadowColorAdapter = ColorsListAdapter2(
            context, ColorsListAdapter2.ShapeStyle.RECT,
            context!!.resources.getIntArray(R.array.color_list), 1,
            ValueCallback { value ->
                val currentSticker = stickerView.currentSticker
                if (currentSticker != null && currentSticker is TextSticker) {
                    currentSticker.setShadowColor(value as Int)
                    stickerView.replace(currentSticker)
                }
            }
        )
        rv_shadow_color.adapter = shadowColorAdapter

        // Text opacity
        sb_text_opacity.setThumbColor(ContextCompat.getColor(context!!, R.color.colorAccent))
        // Opacity runs from 40 to 255 and is used directly as alpha, so 128 is about half
        // transparent and text can never become fully invisible.
        sb_text_opacity.setRange(40f, 255f, 0f)
        sb_text_opacity.setProgress(255f)
        sb_text_opacity.setOnSeekBarChangeListener(object : StartPointSeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: StartPointSeekBar, progress: Float) {
            }

            override fun onProgressChanged(seekBar: StartPointSeekBar, progress: Float) {
                val currentSticker = stickerView.currentSticker
                if (currentSticker != null && currentSticker is TextSticker) {
                    currentSticker.setAlpha(progress.toInt())
                    stickerView.replace(currentSticker)
                }
            }
        })

        // Text texture
        rvTextures.layoutManager = GridLayoutManager(activity, 1, LinearLayoutManager.HORIZONTAL, false)
        val texturesAdapter = TexturesListAdapter(activity, ValueCallback { value ->
            val currentSticker = stickerView.currentSticker
            if (currentSticker != null && currentSticker is TextSticker) {
                // The texture adapter's value is a resource id, which is resolved through this
                // fragment's resources.
                currentSticker.setTexture(resources, value as Int)
                stickerView.replace(currentSticker)
            }
        })
        rvTextures.adapter = texturesAdapter
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it. Yes also pops the fragment
     * back stack, leaving the editor.
     */
    fun showExitDialog() {
        val builder = AlertDialog.Builder(activity!!)
        builder.setCancelable(false)
        val view: View = View.inflate(activity, R.layout.dialogexit_second, null)
        builder.setView(view)
        val btn_yes: FrameLayout = view.findViewById<View>(R.id.yes) as CardView
        val btn_no: FrameLayout = view.findViewById<View>(R.id.cancel) as CardView
        val tvBackDilaogTitle = view.findViewById<View>(R.id.tvBackDilaogTitle) as TextView
        tvBackDilaogTitle.text = resources.getString(R.string.are_u_sure_exit)

        btn_yes.setOnClickListener {
            exitDialog!!.dismiss()
            activity!!.supportFragmentManager.popBackStack()
        }
        btn_no.setOnClickListener { exitDialog!!.dismiss() }

        exitDialog = builder.create()
        exitDialog!!.show()
    }

    /**
     * Hides every text sub-panel so applyTextTab can show just one.
     */
    fun hideTextPanels() {
        rvTextures.visibility = View.INVISIBLE
        rv_font.visibility = View.INVISIBLE
        rv_textcolor.visibility = View.INVISIBLE
        rv_shadow_color.visibility = View.INVISIBLE
        sb_text_opacity.visibility = View.INVISIBLE
        text_tool_alignment.visibility = View.INVISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (activity is BaseActivity) {
            (activity as BaseActivity).setBackButtonVisible(false)
        }

        val view = inflater.inflate(R.layout.fragment_super_edit, container, false)
        ButterKnife.bind(this, view)
        watermarkTextView = view.findViewById(R.id.watermark_text)

        showWatermark = !PremiumChecker.isPremium(activity)
        if (!showWatermark) {
            try {
                watermark_rel.clearAnimation()
                watermark_rel.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return view
    }

    /**
     * Rebuilds the main tabs from mainMenuItems and records the positions of the text and sticker
     * tabs for setTextPanelVisible and animateStickerPanel.
     */
    fun setupTabs() {
        tabLayout.removeAllTabs()
        val size = dataHelper.mainMenuItems.size
        for (i in 0 until size) {
            addTab(
                dataHelper.mainMenuItems[i].title,
                dataHelper.mainMenuItems[i].tag,
                dataHelper.mainMenuItems[i].index
            )
            val tag = dataHelper.mainMenuItems[i].tag
            if (tag == SpiralPhoto.requireInstance().getString(R.string.text)) {
                textTabIndex = i
            }
            if (dataHelper.mainMenuItems[i].tag == SpiralPhoto.requireInstance().getString(R.string.stickers)) {
                stickerTabIndex = i
            }
        }
    }

    /** Ends the watermark's swaps of image and text: the pending one, and the one the fade-in would post. */
    private fun stopWatermarkSwaps() {
        // Removing the listeners first keeps a fade-in that is still running from posting a new
        // swap after the pending one is cleared.
        fadeInAnimator?.removeAllListeners()
        watermarkHandler.removeCallbacks(watermarkSwap)
    }

    /**
     * Stops the watermark loop so no swap runs on a destroyed view, and clears the unlock flag, so
     * the next editor shows the watermark again unless the user is premium. The host must be a
     * MainActivity.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopWatermarkSwaps()
        (activity as MainActivity?)!!.setWatermarkUnlocked(false)
        System.gc()
        Runtime.getRuntime().runFinalization()
        System.runFinalization()
    }

    /**
     * One sticker tab per category, tagged with its index.
     */
    fun setupStickerTabs() {
        tlSticker.removeAllTabs()
        val count = dataHelper.categoryItems.size
        for (i in 0 until count) addStickerTab(i, dataHelper.categoryItems[i].index)
    }

    /**
     * One text tool tab per textToolItems entry, tagged with the entry's tag.
     */
    fun setupTextTabs() {
        tlTextTools.removeAllTabs()
        val count = dataHelper.textToolItems.size
        for (i in 0 until count) addTextTab(
            dataHelper.textToolItems[i].title,
            dataHelper.textToolItems[i].tag,
            dataHelper.textToolItems[i].index
        )
    }

    /**
     * Sets the visibility of the text panel
     * @param visible show or hide the panel
     */
    fun setTextPanelVisible(visible: Boolean) {
        // Hidden means pushed down by twice the panel's height plus 60 px, so a 200-high panel
        // moves 460. onBack treats translationY 0 as open.
        val tab: TabLayout.Tab? = tabLayout.getTabAt(textTabIndex)
        if (visible) {
            text_sticker.animate().setDuration(300L).translationY(0f).start()
            if (tab == null) return
            setTabActive(true, tab)
        } else {
            text_sticker.animate().setDuration(300L)
                .translationY(text_sticker.height.toFloat() + text_sticker.height + 60).start()
            if (tab == null) return
            setTabActive(false, tab)
        }
    }

    // Loads the deeplab model
    private inner class DeeplabLoadTask : AsyncTask<Void?, Void?, Boolean>() {

        /**
         * Initializes the model with the application context, and the result is only logged.
         */
        override fun doInBackground(vararg voids: Void?): Boolean {
            val deeplabInterface: DeeplabInterface = DeeplabProvider.getInstance()
            val context = context!!.applicationContext
            val result = deeplabInterface.initialize(context)
            LogUtils.d("initialize deeplab model: %s", result)
            return result
        }
    }

    // Cuts the subject out of the original image with the deeplab mask
    private inner class ImageMaskTask : AsyncTask<Void?, Void?, Boolean>() {
        /**
         * Fetched in onPreExecute, which runs on the main thread before doInBackground.
         */
        lateinit var deeplabInterface: DeeplabInterface

        override fun onPreExecute() {
            super.onPreExecute()
            deeplabInterface = DeeplabProvider.getInstance()
        }

        /**
         * Does the same segmentation as loadImageForEditing but off the main thread. Only
         * maskedBitmap is written here; the views are set in onPostExecute. Returns false without
         * a context, a path or a mask.
         */
        override fun doInBackground(vararg params: Void?): Boolean {
            if (context?.resources == null) return false
            val file = MediaFileUtils.getPath(context!!, mImageUri)

            if (TextUtils.isEmpty(file)) return false

            checkImageOrientation(file)

            val originalFileWidth = originalBitmap.width
            val originalFileHeight = originalBitmap.height
            // The size event is posted on the main thread.
            activity!!.runOnUiThread {
                EventBus.getDefault().post(ImageSizeEvent(mImageUri, originalFileWidth, originalFileHeight))
            }
            val scale: Float = deeplabInterface.getInputSize().toFloat() /
                    Math.max(originalBitmap.width, originalBitmap.height)
            val scaledFileWidth = Math.round(originalFileWidth * scale)
            val scaledFileHeight = Math.round(originalFileHeight * scale)

            LogUtils.d(
                "resize bitmap: ratio = %f, [%d x %d] -> [%d x %d]",
                scale, originalFileWidth, originalFileHeight, scaledFileWidth, scaledFileHeight
            )
            val scaledBitmap: Bitmap = BitmapScaling.INSTANCE.resizeBitmap(originalBitmap, scaledFileWidth, scaledFileHeight)

            val maskBitmap: Bitmap? = deeplabInterface.segment(scaledBitmap)
            if (maskBitmap != null) {
                val cropAreaBitmap: Bitmap? = BitmapOps.crop(
                    maskBitmap,
                    (maskBitmap.width - scaledFileWidth) / 2,
                    (maskBitmap.height - scaledFileHeight) / 2,
                    scaledFileWidth,
                    scaledFileHeight
                )

                // resize first, then blur
                val fr: Bitmap? = appUtilityMethods.blurBitmap(
                    context!!,
                    BitmapScaling.INSTANCE.resizeBitmap(cropAreaBitmap, originalFileWidth, originalFileHeight)!!
                )
                // maskedBitmap is written from this background thread, and renderSketch's get() on
                // the task waits for this before reading it.
                maskedBitmap = applyMask(originalBitmap, fr)
                return true
            } else {
                return false
            }
        }

        /**
         * Runs on the main thread after doInBackground and shows whatever mask exists, even if
         * this run returned false.
         */
        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            if (maskedBitmap != null) {
                iv_image.setImageBitmap(maskedBitmap)
            }
            if (originalBitmap != null) {
                iv_original.setImageBitmap(originalBitmap)
            }
        }
    }
}
