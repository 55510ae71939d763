/*
 * Builds and edits a photo collage: a layout template from the chosen format becomes frames
 * holding image slots, placed either by ConstraintSet connections to percentage guidelines or by
 * absolute positions scaled from template units to a canvas about 2000 pixels wide. Gallery paths
 * live in selectedImages, and each filled slot carries its CollageImage as a view tag whose order
 * indexes that list, so slot tools, background tasks and picker results all go through that tag
 * together with selectedViewId. The full-size container fl_collage is scaled down to fit the
 * measured screen box, so the first layout pass must run before updateCollageSize and before any
 * template is built. Panels for layout, border, background, text, stickers and drawing are shown
 * one at a time through showCategory and showSubTool. saveCollage deselects everything, then draws
 * the background, frames, stickers, strokes and an optional watermark into one bitmap and writes
 * it off the main thread before opening the share screen.
 */
package com.quanerix.spiralphoto.fragments;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.smarttablayout.TabType;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.SpiralPhoto;
import com.quanerix.spiralphoto.activities.BaseActivity;
import com.quanerix.spiralphoto.activities.MainActivity;
import com.quanerix.spiralphoto.activities.PurchasePremiumActivity;
import com.quanerix.spiralphoto.activities.ShareActivity;
import com.quanerix.spiralphoto.adapters.BackgroundAdapter;
import com.quanerix.spiralphoto.adapters.ColorsListAdapter2;
import com.quanerix.spiralphoto.callback.ValueCallback;
import com.quanerix.spiralphoto.customViews.widgets.CollageFrameView;
import com.quanerix.spiralphoto.customViews.widgets.CollageImageView;
import com.quanerix.spiralphoto.customViews.widgets.DrawingView;
import com.quanerix.spiralphoto.customViews.widgets.ResizeHandle;
import com.quanerix.spiralphoto.customViews.widgets.StartPointSeekBar;
import com.quanerix.spiralphoto.frames.CollageImage;
import com.quanerix.spiralphoto.frames.FormatCatalog;
import com.quanerix.spiralphoto.frames.FourThreeLayouts;
import com.quanerix.spiralphoto.frames.FrameLibrary;
import com.quanerix.spiralphoto.frames.LayoutTemplate;
import com.quanerix.spiralphoto.frames.PhotoTemplate;
import com.quanerix.spiralphoto.frames.SocialFormat;
import com.quanerix.spiralphoto.frames.SpiralItem;
import com.quanerix.spiralphoto.frames.SquareLayouts;
import com.quanerix.spiralphoto.frames.StoryLayouts;
import com.quanerix.spiralphoto.gesture.DragDropListener;
import com.quanerix.spiralphoto.gesture.FrameDragHelper;
import com.quanerix.spiralphoto.gesture.RecyclerItemClickListener;
import com.quanerix.spiralphoto.utils.AnimUtils;
import com.quanerix.spiralphoto.utils.AppUtilityMethods;
import com.quanerix.spiralphoto.utils.AutoResizeTextView;
import com.quanerix.spiralphoto.utils.GeometryUtils;
import com.quanerix.spiralphoto.utils.ImageUtility;
import com.quanerix.spiralphoto.utils.Initializer;
import com.quanerix.spiralphoto.utils.MediaFileUtils;
import com.quanerix.spiralphoto.utils.PremiumChecker;
import com.google.android.material.tabs.TabLayout;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.util.ArrayList;

/**
 * Fields bound by ButterKnife are valid only after the bind call in onCreateView; slot views and
 * frames created later are found again through rootView by their ids, so those ids must stay
 * unique within the view tree.
 */
public class GridCollageFragment extends StickerParentFragment {


    @BindView(R.id.iv_bg_color)
    ImageView iv_bg_color;
    @BindView(R.id.iv_bg_texture)
    ImageView iv_bg_texture;
    @BindView(R.id.tv_bg_color)
    TextView tv_bg_color;
    @BindView(R.id.tv_bg_texture)
    TextView tv_bg_texture;
    /**
     * Container of the collage, scaled to fit the screen
     */
    @BindView(R.id.fl_collage)
    FrameLayout fl_collage;


    @BindView(R.id.fl_dynamic)
    FrameLayout fl_dynamic;
    /**
     * ImageView for collage background image
     */
    @BindView(R.id.clg_bg)
    ImageView clg_bg;

    @BindView(R.id.cont_collage)
    ConstraintLayout cont_collage;

    @BindView(R.id.mainTab)
    TabLayout tabLayout;

    /**
     * Measured size of fl_collage, captured once in the first global layout pass.
     * updateCollageSize fits the collage into this box, so both values stay 0 until that pass has
     * run.
     */
    int containerHeight;
    int containerWidth;

    /**
     * Color of tab to be selected
     */
    int selectedTabColor = R.color.catSelected;
    /**
     * Color of tab to be unselected
     */
    int normalTabColor = R.color.catNormal;

    /**
     * The selected images list from gallery
     */
    private ArrayList<CollageImage> selectedImages = new ArrayList<CollageImage>();
    /**
     * List of control panels
     */
    @BindView(R.id.cont_category1)
    ConstraintLayout cont_category1;
    @BindView(R.id.cont_category2)
    ConstraintLayout cont_category2;
    @BindView(R.id.cont_category3)
    ConstraintLayout cont_category3;
    @BindView(R.id.cont_category4)
    ConstraintLayout cont_category4;
    @BindView(R.id.cont_category5)
    ConstraintLayout cont_category5;

    /**
     * Root view
     */
    View rootView;

    /**
     * StartPointSeekBar for size of free draw
     */
    @BindView(R.id.sb_brush_size)
    StartPointSeekBar sb_brush_size;
    /**
     * StartPointSeekBar for selecting alpha for free draw
     */
    @BindView(R.id.sb_brush_alpha)
    StartPointSeekBar sb_brush_alpha;
    @BindView(R.id.rv_bg_color)
    RecyclerView rv_bg_color;
    /**
     * LinearLayout for StartPointSeekBar for size of free draw
     */
    @BindView(R.id.ll_brushSize)
    LinearLayout ll_brushSize;
    /**
     * LinearLayout for StartPointSeekBar for alpha of free draw
     */
    @BindView(R.id.ll_brushAlpha)
    LinearLayout ll_brushAlpha;
    /**
     * RecyclerView for colors for free draw
     */
    @BindView(R.id.rv_draw_color)
    RecyclerView rv_draw_color;
    /**
     * Canvas for free drawing
     */
    @BindView(R.id.mFreeDrawView)
    DrawingView mFreeDrawView;
    @BindView(R.id.cv_brush)
    LinearLayout cv_brush;
    @BindView(R.id.cv_eraser)
    LinearLayout cv_eraser;


    private AppUtilityMethods keyboardHelper;
    /**
     * Width of the full-resolution collage
     */
    int collageWidth;
    /**
     * Height of the full-resolution collage
     */
    int collageHeight;

    /**
     * Image shown in empty slots by clearImageView; it is tinted black in onCreateView, with
     * setTint on API 21 and above and a SRC_IN color filter below that.
     */
    Drawable placeholderDrawable;
    /**
     * Supplies the format list whose labels become the pages of the option pager in setupTabs.
     */
    FormatCatalog collageCategories;


    /**
     * Templates of the current format, set by applyLayout or, if still empty at the first layout,
     * defaulted to the square list. selectedLayoutIndex indexes into it, and setBorderVisibility
     * reads its guideline specs to reach the resize handles.
     */
    ArrayList<LayoutTemplate> layoutList;
    /**
     * Shared by every Glide load here: images are decoded to at most 1000 by 1000 pixels, and a
     * solid color shows until each load finishes.
     */
    private RequestOptions glideOptions;
    /**
     * Main-thread handler created in onCreate; it runs the delayed handle hiding after a
     * constraint layout is built and the watermark swap loop, and stopWatermarkSwaps removes its
     * pending swap.
     */
    private Handler handler;
    // One pending swap of the watermark's image and text at a time
    private final Runnable watermarkSwap = new Runnable() {
        @Override
        public void run() {
            // Each run reverses which watermark view fades in; the fade-in's end listener posts
            // this Runnable again, so the loop goes on until that listener is removed.
            animateWatermark();
        }
    };
    /**
     * Chooses single-image edit mode over collage mode. In edit mode the first selected image
     * fills fl_dynamic under the fixed id editImageId, and selection resets to that id instead of
     * 0.
     */
    boolean isEditing;

    /**
     * Current border width in dp, set from the border seek bar
     */
    float borderValue;


    boolean needsReset; // Set after saving, so that empty slots get their placeholder back on resume

    @BindView(R.id.watermark_rel)
    RelativeLayout watermark_rel;

    @BindView(R.id.watermark_text)
    AutoResizeTextView watermark_text;

    @BindView(R.id.watermark_image)
    ImageView watermark_image;
    /**
     * Pager of format pages created in setupTabs; each page is a CollageOptionItemFragment.
     */
    ViewPager mainViewPager;

    /**
     * Adapter behind mainViewPager; getPage returns a page fragment only once that page has been
     * created.
     */
    FragmentPagerItemAdapter optionPagerAdapter;
    ImageUtility imageProcessor;
    /**
     * Position of the pattern last tapped in the background list; it indexes getPatternIds() and
     * is passed to the adapter to mark the chosen item.
     */
    private int selectedBackground;
    /**
     * Created only once, so a recreated view reuses the same adapter and its selection.
     */
    BackgroundAdapter backgroundAdapter;
    @BindView(R.id.cv_collage_tool)
    LinearLayout cv_collage_tool;
    @BindView(R.id.cv_adjust)
    LinearLayout cv_adjust;
    @BindView(R.id.cv_opacity)
    LinearLayout cv_opacity;
    @BindView(R.id.cv_crop)
    LinearLayout cv_crop;
    @BindView(R.id.cv_filters)
    LinearLayout cv_filters;
    @BindView(R.id.cv_h_flip)
    LinearLayout cv_h_flip;
    @BindView(R.id.cv_v_flip)
    LinearLayout cv_v_flip;
    @BindView(R.id.cv_rotate)
    LinearLayout cv_rotate;
    @BindView(R.id.cv_delete)
    LinearLayout cv_delete;
    @BindView(R.id.loading_indicator_view)
    RelativeLayout loading_indicator_view;


    @BindView(R.id.sb_border_value)
    StartPointSeekBar sb_border_value;
    @BindView(R.id.sb_corner)
    StartPointSeekBar sb_corner;
    @BindView(R.id.cv_edit_tool)
    LinearLayout cv_edit_tool;
    /**
     * Id of the slot view that picker results and tool actions apply to. In collage mode 0 means
     * no slot is selected, and setImageFromPath ignores a result while it is 0; in edit mode it is
     * editImageId.
     */
    int selectedViewId;
    /**
     * Ids of the frames of the current layout, cleared by buildLayout and refilled as frames are
     * created; the border seek bar walks them to update padding.
     */
    private ArrayList<Integer> frameViewIds = new ArrayList<Integer>();
    /**
     * Index into layoutList of the template on screen; -1 is treated as no layout by
     * setBorderVisibility and by the border tool.
     */
    int selectedLayoutIndex = 0;


    @BindView(R.id.sub_tool_1)
    RelativeLayout sub_tool_1;
    @BindView(R.id.sub_tool_2)
    ViewGroup sub_tool_2;
    @BindView(R.id.sub_tool_3)
    RelativeLayout sub_tool_3;
    @BindView(R.id.sub_tool_4)
    RelativeLayout sub_tool_4;
    @BindView(R.id.sub_tool_opacity)
    RelativeLayout sub_tool_opacity;
    @BindView(R.id.ll_corner)
    ViewGroup ll_corner;
    @BindView(R.id.ll_bg)
    RecyclerView ll_bg;
    /**
     * Uniform padding in pixels for constraint frames, converted from borderValue in dp. It is
     * kept in fields so frames made by a later buildConstraintLayouts start with the current
     * border.
     */
    int paddingLeftPx = 0, paddingRightPx = 0, paddingTopPx = 0, paddingBottomPx = 0;
    /**
     * Exit confirmation dialog
     */
    AlertDialog exitDialog = null;
    /**
     * Ids of the image slots of the current layout, or of the single edit image. Selection,
     * deselection and resetCategoriesIfNeeded loop over them to toggle borders and placeholders.
     */
    ArrayList<Integer> imageViewIds = new ArrayList<Integer>();
    /**
     * id of the single ImageView shown in edit mode
     */
    int editImageId = 10000001;

    /**
     * App-icon bitmap sized to the collage width in updateCollageSize; it is shown in
     * watermark_image and reused by captureCollage when the watermark is added to the saved image.
     */
    Bitmap watermarkBitmap = null;
    /**
     * Cleared for premium users, after a watermark unlock, or after a successful purchase result;
     * when false the watermark view stays hidden and nothing is stamped on the saved collage.
     */
    boolean showWatermark = true;
    /**
     * Both sets are loaded fresh on each updateCollageSize that shows the watermark;
     * animateWatermark retargets them between image and text on every swap.
     */
    AnimatorSet watermarkOutAnimator = null;
    AnimatorSet watermarkInAnimator = null;

    /**
     * Which watermark view the last swap faded in. False means the image is showing, so the next
     * swap fades the image out and the text in.
     */
    boolean watermarkShowingText = false;

    /**
     * Turns each PhotoTemplate into a CollageFrameView inside the ConstraintLayout and records its
     * constraints in set; the caller must apply the set afterwards, since nothing is positioned
     * until set.applyTo runs.
     */
    public void buildConstraintLayouts(ConstraintLayout layout, ConstraintSet set, ArrayList<PhotoTemplate> frames) {
        /* Build frame */
        ll_corner.setVisibility(View.GONE);
        for (int i = 0; i < frames.size(); i++) {
            ArrayList<PhotoTemplate.ViewSlot> slots = frames.get(i).getSlots();
            // The template code becomes the frame's view id, which the guideline specs and the
            // connections in set refer to.
            int frameId = frames.get(i).getCode();
            PhotoTemplate.GridSize grid = frames.get(i).getGrid();
            PhotoTemplate.Padding padding = frames.get(i).getPadding();
            // Layout params of 0 by 0 leave the real size to the constraints below, where width
            // and height are also set to 0, which ConstraintSet treats as MATCH_CONSTRAINT.
            CollageFrameView frameLayout = new CollageFrameView(getActivity());
            ConstraintLayout.LayoutParams l_params = new ConstraintLayout.LayoutParams(0, 0);
            frameLayout.setLayoutParams(l_params);
            frameLayout.setId(frameId); //Frame id
            frameLayout.setPadding(paddingLeftPx, paddingTopPx, paddingRightPx, paddingBottomPx);
            // The tag tells the border seek bar to give this frame uniform padding rather than the
            // computed insets used for "frame" tagged frames.
            frameLayout.setTag("constraint");

            for (int j = 0; j < slots.size(); j++) {
                // Only IMAGE_VIEW slots produce a view; other slot types are skipped and leave
                // nothing in the frame.
                if (slots.get(j).getType() == PhotoTemplate.ViewType.IMAGE_VIEW) {
                    final CollageImageView imageView = new CollageImageView(getActivity());
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    lp.gravity = Gravity.CENTER;
                    imageView.setLayoutParams(lp);
                    imageView.setId(slots.get(j).getSlotId());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setBorderSize(30);
                    imageView.setBorderColor(getResources().getColor(R.color.colorAccent));
                    // Slots are filled by frame index i, not by slot index, so the first frame
                    // gets selectedImages[0], the second selectedImages[1], and frames beyond the
                    // list stay empty.
                    if (selectedImages.size() != 0 && i < selectedImages.size() && selectedImages.get(i) != null &&
                            selectedImages.get(i).getLabel() != null) {
                        Glide.with(getActivity()).load(selectedImages.get(i).getLabel()).apply(glideOptions).into(imageView);
                        // The CollageImage tag marks the slot as filled; tools and the click
                        // listener read it to find the image path and its order in selectedImages.
                        imageView.setTag(R.string.imageview_key, selectedImages.get(i));
                        setupImageView(imageView);
                    } else {
                        // An empty slot shows the placeholder and has no tag, so a tap on it opens
                        // the gallery picker instead of the edit tools.
                        clearImageView(imageView);
                    }
                    imageView.setOnClickListener(itemClickListener);
                    frameLayout.addView(imageView);
                    imageViewIds.add(imageView.getId());
                    // The frame is attached to the layout and its id recorded when an image slot
                    // is added to it.
                    layout.addView(frameLayout);
                    frameViewIds.add(frameLayout.getId());
                }

            }

            // ConstraintSet.connect takes the frame id, its own side, a target id and the target's
            // side: START (6), TOP (3), BOTTOM (4) and END (7) attach to the ids held in
            // getColumns, getCellH, getCellW and getRows, on the side given by the matching
            // padding value, with no margin. A target of 0 means the parent.
            set.connect(frameLayout.getId(), 6, (grid.getColumns() == 0) ? ConstraintSet.PARENT_ID : grid.getColumns(), padding.getLeft(), 0);
            set.connect(frameLayout.getId(), 3, (grid.getCellH() == 0) ? ConstraintSet.PARENT_ID : grid.getCellH(), padding.getTop(), 0);
            set.connect(frameLayout.getId(), 4, (grid.getCellW() == 0) ? ConstraintSet.PARENT_ID : grid.getCellW(), padding.getRight(), 0);
            set.connect(frameLayout.getId(), 7, (grid.getRows() == 0) ? ConstraintSet.PARENT_ID : grid.getRows(), padding.getBottom(), 0);
            // A size of 0 is MATCH_CONSTRAINT, so the frame stretches between whatever its four
            // sides are connected to.
            set.constrainWidth(frameLayout.getId(), 0);
            set.constrainHeight(frameLayout.getId(), 0);

        }
    }

    /**
     * Tab selection tints the tab and opens its tool; reselection reopens the tool without a tint
     * change, so tapping the current tab brings its panel back.
     */
    TabLayout.OnTabSelectedListener mainTableListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            onCollageTabSelected(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            updateTabTint(false, tab);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            updateTabTint(true, tab);
            onCollageTabSelected(tab);
        }
    };

    /**
     * Adds one Guideline view per spec and registers it in set at its percent and orientation.
     * Each spec keeps its Guideline, which buildLayout later reads back to place the resize
     * handle.
     */
    public void addGuidelines(ConstraintLayout layout, ConstraintSet set, ArrayList<LayoutTemplate.GuidelineSpec> guidelineSpecs) {
        /* Build guideline */
        for (int i = 0; i < guidelineSpecs.size(); i++) {
            int guideId = guidelineSpecs.get(i).getGuidelineId();
            final Guideline guide = new Guideline(getActivity());
            guide.setId(guideId);
            // The guideline's tag is the id of the frame the spec belongs to.
            guide.setTag(guidelineSpecs.get(i).getFrameId());
            layout.addView(guide);
            // The percent is the fraction of the parent's width or height where the guideline
            // sits, for example 0.5 for the middle.
            set.setGuidelinePercent(guideId, guidelineSpecs.get(i).getPercent());

            switch (guidelineSpecs.get(i).getOrientation()) {
                case VERTICAL:
                    set.create(guideId, ConstraintSet.VERTICAL);
                    break;
                case HORIZONTAL:
                    set.create(guideId, ConstraintSet.HORIZONTAL);
                    break;

            }
            // The spec holds the view so buildLayout can read guidePercent from its layout params
            // after the set has been applied.
            guidelineSpecs.get(i).setGuideline(guide);
        }
    }

    /**
     * Rebuilds fl_dynamic from the template at layoutIndex. Constraint templates get guidelines,
     * frames, one hidden resize handle per guideline and a delayed handle refresh; frame templates
     * get absolutely placed frames; any other type leaves fl_dynamic empty. collageWidth and
     * collageHeight must already match the format, since handle and frame positions are derived
     * from them.
     */
    public void buildLayout(final int layoutIndex) {
        // Views and id lists of the previous layout are dropped first, so selection and border
        // loops only ever see the current slots.
        fl_dynamic.removeAllViews();
        fl_dynamic.setBackgroundResource(R.color.transparent);
        imageViewIds.clear();
        frameViewIds.clear();
        LayoutTemplate template = layoutList.get(layoutIndex);
        if (template.getLayoutType() == LayoutTemplate.LayoutType.CONSTRAINT) {
            ConstraintLayout layout = new ConstraintLayout(getActivity());
            ConstraintSet set = new ConstraintSet();
            // Cloning the new, empty layout starts the set with no constraints; everything in it
            // comes from the template.
            set.clone(layout);
            if (template.getGuidelines() != null && template.getGuidelines().size() != 0) {
                addGuidelines(layout, set, template.getGuidelines());
                // Guideline specs are shared template objects, so their side lists are rebuilt on
                // each build rather than kept from an earlier one.
                rebuildSlotIdLists(template);
            }
            if (template.getFrames() != null) {
                buildConstraintLayouts(layout, set, template.getFrames());
            }
            // Applying the set is what sizes the frames and gives each guideline its guidePercent
            // in layout params, which the handle loop below reads.
            set.applyTo(layout);

            /* Resize handles for the guidelines */
            for (int i = 0; template.getGuidelines() != null && i < template.getGuidelines().size(); i++) {
                ResizeHandle handle = new ResizeHandle(getActivity());
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                        getResources().getDimensionPixelOffset(R.dimen.resize_selector),
                        getResources().getDimensionPixelOffset(R.dimen.resize_selector));
                // The handle drawable is tinted with the accent color, with setTint from API 21
                // and a SRC_IN color filter on older versions.
                Drawable drawable = getResources().getDrawable(R.drawable.ic_resize_selector);
                if (Build.VERSION.SDK_INT >= 21) {
                    drawable.setTint(getResources().getColor(R.color.colorAccent));
                } else {
                    drawable.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                }
                handle.setBackgroundDrawable(drawable);
                handle.setLayoutParams(params);
                // Every drag helper gets the whole guideline list, not only its own spec.
                FrameDragHelper dragHelper = new FrameDragHelper(template.getGuidelines());
                LayoutTemplate.GuidelineSpec spec = template.getGuidelines().get(i);
                // Specs whose guideline was never added have no handle.
                if (spec.getGuideline() != null) {
                    handle.setTag(spec);
                    layout.addView(handle);
                    spec.setWidgetType(handle);
                    // Handles start hidden and are shown by setBorderVisibility when a slot is
                    // selected.
                    handle.setVisibility(View.GONE);
                    View guideline = spec.getGuideline();
                    // guidePercent is read after applyTo; with collageWidth 2000, percent 0.25 and
                    // a 40 px handle, a vertical handle lands at x = 500 - 20 = 480, so it is
                    // centered on the guideline.
                    float percent = ((ConstraintLayout.LayoutParams) guideline.getLayoutParams()).guidePercent;
                    switch (spec.getOrientation()) {
                        case VERTICAL:
                            if (guideline != null) {
                                // Vertical guidelines get the horizontal drag listener and an x
                                // position; horizontal guidelines get the vertical listener and a
                                // y position.
                                handle.setX(collageWidth * percent - getResources().getDimensionPixelOffset(R.dimen.resize_selector) / 2);
                            }
                            handle.setOnTouchListener(dragHelper.horizontalTouchListener);
                            break;
                        case HORIZONTAL:
                            handle.setOnTouchListener(dragHelper.verticalTouchListener);
                            handle.setY(collageHeight * percent - getResources().getDimensionPixelOffset(R.dimen.resize_selector) / 2);
                            break;
                    }
                }
            }
            fl_dynamic.addView(layout);
            // After half a second the frames have been laid out, so setBorderVisibility can center
            // the handles on them while hiding them; selectedLayoutIndex is set there as well.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectedLayoutIndex = layoutIndex;
                    setBorderVisibility(selectedLayoutIndex, false);
                }
            }, 500);
            // Tapping the empty collage area hides the handles and clears any slot selection.
            fl_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setBorderVisibility(selectedLayoutIndex, false);
                    resetSelection();
                }
            });
        } else {
            // Only CONSTRAINT and FRAME templates are built; any other type returns with
            // fl_dynamic empty.
            if (template.getLayoutType() != LayoutTemplate.LayoutType.FRAME) {
                return;
            }
            FrameLayout layout = new FrameLayout(getActivity());
            layout.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            layout.setBackgroundResource(R.color.transparent);
            if (template.getFrames() != null) {
                buildFrameLayouts(layout, template.getFrames());
            }
            fl_dynamic.addView(layout);
            fl_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetSelection();
                }
            });
        }
    }

    /**
     * Maps a format number to an aspect ratio (width over height) and a template list, for example
     * format 1 gives 0.56333 with the story layouts and format 2 gives 1.3333. An unknown format
     * keeps the previous list with a ratio of 1.0.
     */
    public void applyLayout(int format, int layoutIndex) {
        float aspectRatio = 1.0f;
        switch (format) {
            case 0:
                layoutList = SquareLayouts.square;
                break;
            case 1:
                aspectRatio = 0.56333f;
                layoutList = StoryLayouts.story;
                break;
            case 2:
                aspectRatio = 1.3333f;
                layoutList = FourThreeLayouts.landscape;
                break;
            case 3:
                aspectRatio = 0.75f;
                layoutList = SquareLayouts.portrait;
                break;
            case 4:
                aspectRatio = 1.9047619f;
                layoutList = StoryLayouts.wide;
                break;
            case 5:
                aspectRatio = 1.7751479f;
                layoutList = FrameLibrary.layouts;
                break;
        }
        // The collage size must be updated before building, because frame positions, sizes and
        // handle offsets are all computed from collageWidth and collageHeight.
        updateCollageSize(aspectRatio);
        selectedLayoutIndex = layoutIndex;
        if (layoutList != null && layoutList.size() > selectedLayoutIndex) {
            // An index past the end of the list leaves the previous layout on screen.
            buildLayout(selectedLayoutIndex);
        }
        // Resets the border bar's range to 0 to 50 for the new layout.
        initBorderSeekBar(50f);
        fl_dynamic.setVisibility(View.VISIBLE);
    }


    /**
     * Inflates the tab strip, fills the pager with one CollageOptionItemFragment page per format
     * label, and on a tab click tells that page which layout fits the number of selected images.
     */
    private void setupTabs(View view) {
        TabType tabLayoutType = getTabLayoutType();
        ViewGroup tab_placeholder = view.findViewById(R.id.main_tab);
        tab_placeholder.addView(LayoutInflater.from(getActivity()).
                inflate(tabLayoutType.layoutResId, tab_placeholder, false));
        mainViewPager = view.findViewById(R.id.main_viewpager);

        SmartTabLayout viewPagerTab = view.findViewById(R.id.viewpager_tab);
        tabLayoutType.setup(viewPagerTab);
        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        // Pages follow the order of collageCategories.formats, so a tab position is also an index
        // into that list.
        for (SocialFormat item : collageCategories.formats)
            pages.add(FragmentPagerItem.of(
                    item.getLabel(), CollageOptionItemFragment.class));


        optionPagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);


        mainViewPager.setAdapter(optionPagerAdapter);
        viewPagerTab.setViewPager(mainViewPager);
        viewPagerTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(final int position) {

                // A page fragment exists only after the adapter has created it; a tap on a page
                // not yet created changes nothing.
                if (optionPagerAdapter.getPage(position) != null && optionPagerAdapter.getPage(position) instanceof CollageOptionItemFragment) {
                    ((CollageOptionItemFragment) optionPagerAdapter.getPage(position)).setLayoutIndex(findLayoutIndex(position));
                }


            }
        });

    }

    // Collects, for every guideline, the ids of the frames attached to it on each side
    private void rebuildSlotIdLists(LayoutTemplate template) {
        ArrayList<Integer> topIds;
        ArrayList<Integer> bottomIds;
        ArrayList<Integer> startIds;
        ArrayList<Integer> endIds;
        // Each guideline's four lists are cleared and then refilled from every frame whose START,
        // END, TOP or BOTTOM anchor names this guideline's id.
        for (int i = 0; i < template.getGuidelines().size(); i++) {
            topIds = new ArrayList<Integer>();
            bottomIds = new ArrayList<Integer>();
            startIds = new ArrayList<Integer>();
            endIds = new ArrayList<Integer>();
            // The previous lists are cleared before new ones are assigned below.
            if (template.getGuidelines().get(i).getStartIds() != null)
                template.getGuidelines().get(i).getStartIds().clear();
            if (template.getGuidelines().get(i).getEndIds() != null)
                template.getGuidelines().get(i).getEndIds().clear();
            if (template.getGuidelines().get(i).getTopIds() != null)
                template.getGuidelines().get(i).getTopIds().clear();
            if (template.getGuidelines().get(i).getBottomIds() != null)
                template.getGuidelines().get(i).getBottomIds().clear();

            ArrayList<PhotoTemplate> frames = template.getFrames();
            for (int j = 0; j < frames.size(); j++) {
                PhotoTemplate.GridSize grid = frames.get(j).getGrid();
                PhotoTemplate.Padding padding = frames.get(j).getPadding();
                // A frame whose START anchor (getColumns) is this guideline goes to topIds when it
                // attaches to the guideline's START (6) side and to bottomIds when it attaches to
                // the END (7) side.
                if (grid.getColumns() != 0) {
                    if (template.getGuidelines().get(i).getGuidelineId() == grid.getColumns()) {
                        if (padding.getLeft() == 6) {
                            topIds.add(frames.get(j).getCode());

                        } else if (padding.getLeft() == 7) {
                            bottomIds.add(frames.get(j).getCode());
                        }

                    }
                }

                // The END anchor (getRows) is sorted the same way, by the side held in
                // padding.getBottom.
                if (grid.getRows() != 0) {
                    if (template.getGuidelines().get(i).getGuidelineId() == grid.getRows()) {
                        if (padding.getBottom() == 7) {
                            bottomIds.add(frames.get(j).getCode());
                        } else if (padding.getBottom() == 6) {
                            topIds.add(frames.get(j).getCode());

                        }

                    }
                }

                // A frame whose TOP anchor (getCellH) is this guideline goes to endIds when
                // attached to the guideline's BOTTOM (4) side and to startIds when attached to its
                // TOP (3) side.
                if (grid.getCellH() != 0) {
                    if (template.getGuidelines().get(i).getGuidelineId() == grid.getCellH()) {
                        if (padding.getTop() == 4) {
                            endIds.add(frames.get(j).getCode());

                        } else if (padding.getTop() == 3) {
                            startIds.add(frames.get(j).getCode());
                        }

                    }
                }

                // The BOTTOM anchor (getCellW) is sorted by the side held in padding.getRight: TOP
                // (3) to startIds, BOTTOM (4) to endIds.
                if (grid.getCellW() != 0) {

                    if (template.getGuidelines().get(i).getGuidelineId() == grid.getCellW()) {
                        if (padding.getRight() == 3) {
                            startIds.add(frames.get(j).getCode());
                        } else if (padding.getRight() == 4) {
                            endIds.add(frames.get(j).getCode());
                        }

                    }
                }

            }
            // The fresh lists replace the old ones on the shared spec, so the result reflects only
            // the current template.
            template.getGuidelines().get(i).setBottomIds(bottomIds);
            template.getGuidelines().get(i).setTopIds(topIds);
            template.getGuidelines().get(i).setEndIds(endIds);
            template.getGuidelines().get(i).setStartIds(startIds);


        }
    }

    /**
     * The result comes back to onActivityResult under request code 9090, where a "watchAds" or
     * "purchase" value can hide the watermark.
     */
    private void openWatermarkPurchase() {
        Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
        intent.putExtra("fromActivity", "Watermark");
        startActivityForResult(intent, 9090);
    }

    /**
     * Highlights one of the two background tabs in the accent color and returns the other to the
     * primary text color.
     */
    public void setBackgroundTabSelected(boolean isBColorSelected) {
        if (isBColorSelected) {

            iv_bg_color.setColorFilter(getResources().getColor(R.color.colorAccent));
            tv_bg_color.setTextColor(getResources().getColor(R.color.colorAccent));
            iv_bg_texture.setColorFilter(null);
            tv_bg_texture.setTextColor(getResources().getColor(R.color.textPrimary));

        } else {

            iv_bg_color.setColorFilter(null);
            tv_bg_color.setTextColor(getResources().getColor(R.color.textPrimary));
            iv_bg_texture.setColorFilter(getResources().getColor(R.color.colorAccent));
            tv_bg_texture.setTextColor(getResources().getColor(R.color.colorAccent));

        }

    }

    /**
     * Exactly one alignment button is tinted: all three are cleared, then the tapped one gets the
     * accent color.
     */
    private void selectAlignmentButton(View view) {

        btn_right_align.setColorFilter(null);
        btn_centre_align.setColorFilter(null);
        btn_left_align.setColorFilter(null);

        ((ImageButton) view).setColorFilter(getResources().getColor(R.color.colorAccent));


    }

    /**
     * Returns the index of the first template whose frame count equals the number of selected
     * images, for example the first three-frame template when three images were picked. It falls
     * back to 0 when none match or the position is unknown.
     */
    private int findLayoutIndex(int layoutType) {
        int index = 0;
        ArrayList<LayoutTemplate> templates = null;
        switch (layoutType) {
            case 0:
                templates = SquareLayouts.square;
                break;
            case 1:
                templates = FourThreeLayouts.landscape;
                break;
            case 2:
                templates = SquareLayouts.portrait;
                break;
            case 3:
                templates = StoryLayouts.story;
                break;
            case 4:
                templates = StoryLayouts.wide;
                break;
            case 5:
                templates = FrameLibrary.layouts;
                break;


        }
        if (templates != null) {
            for (int i = 0; i < templates.size(); i++) {
                if (templates.get(i).getFrames().size() == selectedImages.size()) {
                    index = i;
                    break;
                }

            }

        }
        return index;
    }


    /**
     * Always uses the BASIC tab style.
     */
    private TabType getTabLayoutType() {
        return TabType.valueOf("BASIC");
    }

    /**
     * ButterKnife routes taps on all of these ids here; handleToolClick chooses the action by view
     * id, and an id without a case there does nothing.
     */
    @OnClick({R.id.cv_layout, R.id.cv_border, R.id.cv_background, R.id.cv_bg_image, R.id.cv_bg_texture, R.id.cv_bg_color, R.id.cv_text, R.id.cv_sticker, R.id.cv_draw, R.id.cv_add,
            R.id.cv_blend, R.id.iv_draw_undo, R.id.iv_draw_redo, R.id.cv_draw_clear, R.id.cv_draw_color, R.id.cv_draw_alpha,
            R.id.iv_draw_back, R.id.cv_brush, R.id.cv_brush_size, R.id.cv_eraser, R.id.iv_bg_back, R.id.cont_category1, R.id.cont_category2,
            R.id.iv_text_cancel, R.id.iv_text_done, R.id.ib_hide_text_tool, R.id.cv_font, R.id.cv_aligment, R.id.cv_text_opacity, R.id.cv_text_color,
            R.id.cv_shadow_color, R.id.cv_text_config, R.id.cv_texture, R.id.cv_edit_text, R.id.btn_left_align, R.id.btn_centre_align, R.id.btn_right_align,
            R.id.cv_filters, R.id.cv_edit_filter, R.id.cv_fit, R.id.cv_crop, R.id.cv_edit_crop,
            R.id.cv_rotate, R.id.cv_v_flip, R.id.cv_h_flip, R.id.cv_delete, R.id.cv_edit_adjust,
            R.id.cv_adjust, R.id.cv_opacity, R.id.cv_lightFX, R.id.cv_body, R.id.cv_blur, R.id.ib_sticker_close, R.id.watermark_rel, R.id.c2_sub_tools, R.id.cont_collage,
            R.id.cont_category3})
    void onClick(View view) {
        handleToolClick(view);

    }

    /**
     * Each case opens a panel, starts a tool or forwards to the selected slot or sticker. Slot
     * tools act on selectedViewId, so a slot must have been selected by itemClickListener first.
     */
    private void handleToolClick(View view) {
        switch (view.getId()) {
            case R.id.btn_centre_align:
                selectAlignmentButton(view);
                alignCenter();
                break;
            case R.id.btn_left_align:
                selectAlignmentButton(view);
                alignLeft();
                break;
            case R.id.btn_right_align:
                selectAlignmentButton(view);
                alignRight();
                break;
            case R.id.c2_sub_tools:
                resetSelection();
                break;
            // A tap on the collage background or on the edit panel clears the slot selection,
            // drops the active sticker and returns to the main panel.
            case R.id.cont_collage:
            case R.id.cont_category2:
                resetSelection();
                stickerView.setHandlingSticker(null);
                resetCategories();
                break;
            // The main and text panels only drop the active sticker and reset the panels; the slot
            // selection is left as it is.
            case R.id.cont_category1:
            case R.id.cont_category3:
                stickerView.setHandlingSticker(null);
                resetCategories();
                break;
            case R.id.cv_background:
                showCategory(cont_category4);
                break;
            case R.id.cv_bg_color:
                setBackgroundTabSelected(true);
                rv_bg_color.setVisibility(View.VISIBLE);
                ll_bg.setVisibility(View.INVISIBLE);
                break;
            // Both background tabs lose their highlight while the gallery picker is open for a
            // background image.
            case R.id.cv_bg_image:
                iv_bg_color.setColorFilter(null);
                tv_bg_color.setTextColor(getResources().getColor(R.color.textPrimary));
                iv_bg_texture.setColorFilter(null);
                tv_bg_texture.setTextColor(getResources().getColor(R.color.textPrimary));
                loading_indicator_view.setVisibility(View.VISIBLE);
                ll_bg.setVisibility(View.INVISIBLE);
                ((MainActivity) getActivity()).openGalleryPicker(SpiralPhoto.Companion.requireInstance().getString(R.string.grid_collage), 1, 27);
                break;
            case R.id.cv_bg_texture:
                setBackgroundTabSelected(false);
                rv_bg_color.setVisibility(View.INVISIBLE);
                ll_bg.setVisibility(View.VISIBLE);
                break;
            // These effect tools share one pattern: the loader is shown, the selected slot's
            // CollageImage is read from its tag, and its path is taken from selectedImages at that
            // order. With no filled slot selected, the loader is hidden again.
            case R.id.cv_blend: {
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                loading_indicator_view.setVisibility(View.VISIBLE);
                ImageView clickedView = rootView.findViewById(selectedViewId);
                if (clickedView != null && clickedView.getTag(R.string.imageview_key) != null) {
                    CollageImage img = (CollageImage) clickedView.getTag(R.string.imageview_key);
                    applyBlendEffect(selectedImages.get(img.getOrder()).getLabel(), 26);
                } else {
                    loading_indicator_view.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case R.id.cv_blur: {
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                loading_indicator_view.setVisibility(View.VISIBLE);
                ImageView clickedView = rootView.findViewById(selectedViewId);
                if (clickedView != null && clickedView.getTag(R.string.imageview_key) != null) {
                    CollageImage img = (CollageImage) clickedView.getTag(R.string.imageview_key);
                    applyBlurEffect(selectedImages.get(img.getOrder()).getLabel(), 26);
                } else {
                    loading_indicator_view.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case R.id.cv_body: {
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                loading_indicator_view.setVisibility(View.VISIBLE);
                ImageView clickedView = rootView.findViewById(selectedViewId);
                if (clickedView != null && clickedView.getTag(R.string.imageview_key) != null) {
                    CollageImage img = (CollageImage) clickedView.getTag(R.string.imageview_key);
                    applyBodyEffect(selectedImages.get(img.getOrder()).getLabel(), 26);
                } else {
                    loading_indicator_view.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case R.id.cv_fit: {
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                loading_indicator_view.setVisibility(View.VISIBLE);
                ImageView clickedView = rootView.findViewById(selectedViewId);
                if (clickedView != null && clickedView.getTag(R.string.imageview_key) != null) {
                    CollageImage img = (CollageImage) clickedView.getTag(R.string.imageview_key);
                    applyFitEffect(selectedImages.get(img.getOrder()).getLabel(), 26);
                } else {
                    loading_indicator_view.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case R.id.cv_lightFX: {
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                loading_indicator_view.setVisibility(View.VISIBLE);
                ImageView clickedView = rootView.findViewById(selectedViewId);
                if (clickedView != null && clickedView.getTag(R.string.imageview_key) != null) {
                    CollageImage img = (CollageImage) clickedView.getTag(R.string.imageview_key);
                    applyLightEffect(selectedImages.get(img.getOrder()).getLabel(), 26);
                } else {
                    loading_indicator_view.setVisibility(View.INVISIBLE);
                }
                break;
            }
            // The border tool resets the bar's range to 0 to 30, narrower than the 0 to 50 set
            // when a layout is applied.
            case R.id.cv_border:
                showSubTool(sub_tool_2);
                if (selectedLayoutIndex > -1) {
                    initBorderSeekBar(30f);
                }
                break;
            case R.id.cv_layout:
                showSubTool(sub_tool_1);
                break;
            // Brush and eraser swap places: choosing one hides its own button and shows the other,
            // and all three drawing sub-panels close.
            case R.id.cv_brush:
                mFreeDrawView.setDrawMode(true);
                ll_brushSize.setVisibility(View.INVISIBLE);
                ll_brushAlpha.setVisibility(View.INVISIBLE);
                rv_draw_color.setVisibility(View.INVISIBLE);
                cv_brush.setVisibility(View.INVISIBLE);
                cv_eraser.setVisibility(View.VISIBLE);
                break;
            case R.id.cv_eraser:
                mFreeDrawView.setDrawMode(false);
                ll_brushSize.setVisibility(View.INVISIBLE);
                ll_brushAlpha.setVisibility(View.INVISIBLE);
                rv_draw_color.setVisibility(View.INVISIBLE);
                cv_brush.setVisibility(View.VISIBLE);
                cv_eraser.setVisibility(View.INVISIBLE);
                break;
            case R.id.cv_brush_size:
                ll_brushAlpha.setVisibility(View.INVISIBLE);
                ll_brushSize.setVisibility(View.VISIBLE);
                rv_draw_color.setVisibility(View.INVISIBLE);
                break;
            case R.id.cv_draw_alpha:
                ll_brushAlpha.setVisibility(View.VISIBLE);
                ll_brushSize.setVisibility(View.INVISIBLE);
                rv_draw_color.setVisibility(View.INVISIBLE);
                break;
            case R.id.cv_draw_clear:
                mFreeDrawView.clear();
                ll_brushSize.setVisibility(View.INVISIBLE);
                ll_brushAlpha.setVisibility(View.INVISIBLE);
                rv_draw_color.setVisibility(View.INVISIBLE);
                break;
            case R.id.cv_draw_color:
                ll_brushSize.setVisibility(View.INVISIBLE);
                ll_brushAlpha.setVisibility(View.INVISIBLE);
                rv_draw_color.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_draw_redo:
                mFreeDrawView.redo();
                break;
            case R.id.iv_draw_undo:
                mFreeDrawView.undo();
                break;
            // Drawing takes over the bottom panel and disables the activity's tabs until the
            // drawing tool is closed through resetToolbar.
            case R.id.cv_draw:
                mFreeDrawView.enable();
                showCategory(cont_category5);
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).enableTabs(false);
                }
                break;
            case R.id.iv_bg_back:
                showCategory(cont_category1);
                break;
            case R.id.iv_draw_back:
            case R.id.ib_hide_text_tool:
                resetToolbar();
                break;
            case R.id.watermark_rel:
                openWatermarkPurchase();
                break;
            // Opens the gallery picker with request code 28, the same code as the add tab in
            // onCollageTabSelected.
            case R.id.cv_add:
                loading_indicator_view.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).openGalleryPicker(SpiralPhoto.Companion.requireInstance().getString(R.string.grid_collage), 1, 28);
                break;
            // A photo sticker (a DrawableSticker whose tag is not "sticker") is adjusted through
            // its own file path with request code 31; otherwise the selected slot's image is used
            // with code 26.
            case R.id.cv_adjust:
            case R.id.cv_edit_adjust: {
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                loading_indicator_view.setVisibility(View.VISIBLE);
                if (stickerView.getCurrentSticker() != null && stickerView.getCurrentSticker() instanceof DrawableSticker
                        && !((DrawableSticker) stickerView.getCurrentSticker()).getTag().equals("sticker")) {
                    openAdjustFragment(stickerView.getCurrentSticker().getTag(), 31);
                } else {
                    ImageView clickedView = rootView.findViewById(selectedViewId);
                    if (clickedView != null && clickedView.getTag(R.string.imageview_key) != null) {
                        CollageImage img = (CollageImage) clickedView.getTag(R.string.imageview_key);
                        openAdjustFragment(selectedImages.get(img.getOrder()).getLabel(), 26);
                    } else {
                        loading_indicator_view.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            }
            // Same choice as adjust: a photo sticker goes out with code 30, the selected slot's
            // image with code 25.
            case R.id.cv_filters:
            case R.id.cv_edit_filter: {
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                loading_indicator_view.setVisibility(View.VISIBLE);
                if (stickerView.getCurrentSticker() != null && stickerView.getCurrentSticker() instanceof DrawableSticker
                        && !((DrawableSticker) stickerView.getCurrentSticker()).getTag().equals("sticker")) {
                    openFilterFragment(stickerView.getCurrentSticker().getTag(), 30);
                } else {
                    ImageView clickedView = rootView.findViewById(selectedViewId);
                    if (clickedView != null && clickedView.getTag(R.string.imageview_key) != null) {
                        CollageImage img = (CollageImage) clickedView.getTag(R.string.imageview_key);
                        openFilterFragment(selectedImages.get(img.getOrder()).getLabel(), 25);
                    } else {
                        loading_indicator_view.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            }
            case R.id.cv_aligment:
                showTextTool(text_tool_alignment);
                highlightTextToolTab(view);
                break;
            case R.id.cv_font:
                showTextTool(text_tool_font);
                highlightTextToolTab(view);
                break;
            case R.id.cv_shadow_color:
                showTextTool(text_tool_shadow_color);
                highlightTextToolTab(view);
                break;
            case R.id.cv_text_color:
                showTextTool(text_tool_color);
                highlightTextToolTab(view);
                break;
            case R.id.cv_text_config:
                showTextTool(text_tool_text_config);
                highlightTextToolTab(view);
                break;
            case R.id.cv_text_opacity:
                showTextTool(text_tool_opacity);
                highlightTextToolTab(view);
                break;
            case R.id.cv_texture:
                showTextTool(text_tool_textures);
                highlightTextToolTab(view);
                break;
            // Skipped while the loading indicator is showing, so a second tap during a running
            // task does not start another.
            case R.id.cv_crop:
                if (loading_indicator_view.getVisibility() != View.VISIBLE) {
                    sub_tool_opacity.setVisibility(View.INVISIBLE);
                    new SaveStickerTask().execute(new Sticker[]{(DrawableSticker) stickerView.getCurrentSticker()});
                }
                break;
            // Crops the first selected image into a new temp file with request code 32.
            case R.id.cv_edit_crop: {
                File file = new File(selectedImages.get(0).getLabel());
                File outputFile = MediaFileUtils.helper.getTempFile(getActivity(), true);
                startCrop(getActivity(), Uri.fromFile(file), Uri.fromFile(outputFile), 32);
                break;
            }
            // Deleting empties the slot, clears the selection and then removes the image from
            // selectedImages, renumbering the rest.
            case R.id.cv_delete: {
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                CollageImageView imageView = rootView.findViewById(selectedViewId);
                if (imageView != null) {
                    CollageImage img = (CollageImage) imageView.getTag(R.string.imageview_key);
                    if (img != null) {
                        clearImageView(imageView);
                        resetSelection();
                        removeImage(img);
                    }
                }
                break;
            }
            // Only a text sticker can be edited; its text is copied into the editor with the
            // cursor at the end.
            case R.id.cv_edit_text: {
                Sticker currentSticker = stickerView.getCurrentSticker();
                if (currentSticker instanceof TextSticker) {
                    TextSticker textSticker = (TextSticker) currentSticker;
                    textSelected.setText(textSticker.getText());
                    textSelected.setSelection(textSticker.getText().length());
                    editAction = EditAction.EDIT_TEXT;
                    showTextEditor();
                }
                break;
            }
            case R.id.cv_text:
                editAction = EditAction.NEW_STICKER;
                showTextEditor();
                break;
            // The slot id is passed to the task, which looks up the view and its image itself.
            case R.id.cv_h_flip:
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                new HorizontalFlipTask().execute(selectedViewId);
                break;
            case R.id.cv_v_flip:
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                new VerticalFlipTask().execute(selectedViewId);
                break;
            case R.id.cv_rotate:
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                new RotateTask().execute(selectedViewId);
                break;
            // Opacity only opens its slider; the slider handles the change.
            case R.id.cv_opacity:
                sub_tool_opacity.setVisibility(View.VISIBLE);
                break;
            case R.id.cv_sticker:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).hideActionBar();
                }
                cont_stickers.setVisibility(View.VISIBLE);
                break;
            case R.id.ib_sticker_close:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showActionBar();
                }
                cont_stickers.setVisibility(View.GONE);
                break;
            // Cancel discards the typed text, hides the keyboard and the editor, and gives back
            // the action bar and tabs.
            case R.id.iv_text_cancel:
                textSelected.setText("");
                keyboardHelper.hideKeyboard(getActivity(), textSelected);
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showActionBar();
                }
                cont_text.setVisibility(View.GONE);
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).enableTabs(true);
                }
                break;
            // On done, non-empty text updates the current sticker or adds a new one and opens the
            // text panel on its font tool; empty text is still passed on when an existing sticker
            // is being edited.
            case R.id.iv_text_done:
                keyboardHelper.hideKeyboard(getActivity(), textSelected);
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showActionBar();
                }
                if (!textSelected.getText().toString().equals("")) {
                    if (editAction == EditAction.EDIT_TEXT) {
                        applyText(textSelected.getText().toString(), EditAction.EDIT_TEXT);
                    } else {
                        addTextSticker(textSelected.getText().toString());
                    }
                    showTextTool(text_tool_font);
                    cont_category3.setVisibility(View.VISIBLE);
                    cont_category2.setVisibility(View.INVISIBLE);
                    cont_category1.setVisibility(View.INVISIBLE);
                } else if (editAction == EditAction.EDIT_TEXT) {
                    applyText(textSelected.getText().toString(), EditAction.EDIT_TEXT);
                }
                cont_text.setVisibility(View.GONE);
                highlightTextToolTab(cv_font);
                // Tabs stay disabled while the text panel is open; resetCategories and
                // resetSelection enable them again.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).enableTabs(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back handling: if only the main panel is open, the exit dialog is shown; otherwise every
     * tool panel closes, drawing mode resets and the main panel returns.
     */
    public void resetToolbar() {
        String TAG = "enter";
        Log.e(TAG, "enter hua hai");
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showActionBar();
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).enableTabs(true);
        }
        stickerView.setHandlingSticker(null);
        textSelected.setText("");
        // The main panel counts as "nothing open" only while the edit, text, drawing, editor and
        // sticker panels are all hidden.
        if (cont_category1.getVisibility() == View.VISIBLE && cont_category2.getVisibility() != View.VISIBLE && cont_category3.getVisibility() != View.VISIBLE
                && cont_category5.getVisibility() != View.VISIBLE && cont_text.getVisibility() != View.VISIBLE
                && cont_stickers.getVisibility() != View.VISIBLE) {

            showExitDialog();
        } else {
            resetSelection();
            mFreeDrawView.reset();
            cont_category1.setVisibility(View.VISIBLE);
            cont_category2.setVisibility(View.INVISIBLE);
            cont_category5.setVisibility(View.INVISIBLE);
            cont_text.setVisibility(View.INVISIBLE);
            cont_stickers.setVisibility(View.INVISIBLE);
            showCategory(cont_category1);

        }
    }


    /**
     * Tab positions map to tools: 0 layout, 1 border, 2 background, 3 new text, 4 stickers, 5
     * drawing, 6 add photo. Tabs without a tag are ignored, and setupTabsContent sets a tag on
     * every tab it adds.
     */
    public void onCollageTabSelected(TabLayout.Tab tab) {

        if (tab == null || tab.getTag() == null)
            return;
        tab.getTag().toString();

        switch (tab.getPosition()) {
            case 0:
                showSubTool(sub_tool_1);
                break;
            case 1:
                showSubTool(sub_tool_2);
                if (selectedLayoutIndex > -1) {
                    initBorderSeekBar(30f);

                }
                break;
            case 2:
                showCategory(cont_category4);

                break;
            case 3:
                editAction = EditAction.NEW_STICKER;
                showTextEditor();
                break;
            case 4:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).hideActionBar();
                }

                cont_stickers.setVisibility(View.VISIBLE);
                break;
            case 5:
                mFreeDrawView.enable();
                showCategory(cont_category5);

                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).enableTabs(false);
                }

                break;
            case 6:
                loading_indicator_view.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).openGalleryPicker(SpiralPhoto.Companion.requireInstance().getString(R.string.grid_collage), 1, 28);
                break;

        }
    }


    /**
     * Restores the category panels and the placeholders of empty slots after saving
     */
    public void resetCategoriesIfNeeded() {

        // needsReset is set by deselectAll during saveCollage, when empty slots were blanked for
        // the capture; on the next resume they get the no_image resource back and the main panel
        // returns.
        if (needsReset) {

            setBorderVisibility(selectedLayoutIndex, false);
            if (imageViewIds != null && imageViewIds.size() != 0) {
                for (int i = 0; i < imageViewIds.size(); i++) {
                    if (rootView.findViewById(imageViewIds.get(i)) instanceof CollageImageView) {
                        CollageImageView imageView = rootView.findViewById(imageViewIds.get(i));

                        // Only untagged, empty slots are touched, so loaded images are never
                        // replaced.
                        if (imageView.getTag(R.string.imageview_key) == null)
                            imageView.setImageResource(R.drawable.no_image);

                    }
                }
            }
            if (cont_category1 != null) {
                cont_category1.setVisibility(View.VISIBLE);
            }
            if (cont_category2 != null) {
                cont_category2.setVisibility(View.INVISIBLE);
            }

            needsReset = false;
        }
    }

    /**
     * On return from a picker, editor or share screen: the watermark is hidden if it has been paid
     * for or unlocked, the loader shown before leaving is hidden, and the sticker remembered by
     * saveCollage becomes active again.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The unlock flag lives on the activity and is cleared in onDestroy, so an unlock lasts
        // while this fragment is alive.
        if (PremiumChecker.isPremium(getActivity()) || ((MainActivity) getActivity()).isWatermarkUnlocked()) {
            watermark_rel.clearAnimation();
            watermark_rel.setVisibility(View.GONE);
            showWatermark = false;
        }

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideStopOverlay();
        }
        if (loading_indicator_view != null) {
            loading_indicator_view.setVisibility(View.GONE);
        }
        if (stickerView != null) {
            if (selectedSticker != null) {
                stickerView.setHandlingSticker(selectedSticker);
                selectedSticker = null;
            }
        }

        resetCategoriesIfNeeded();

    }


    /**
     * Needs the custom view set by addTab, since the icon and label are looked up by ivTab and
     * tvTab.
     */
    public void tintTab(TabLayout.Tab tab, int color) {
        ImageView iv = tab.getCustomView().findViewById(R.id.ivTab);
        TextView tv = tab.getCustomView().findViewById(R.id.tvTab);
        iv.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        tv.setTextColor(color);
    }

    public void updateTabTint(Boolean selected, TabLayout.Tab tab) {
        if (selected) {
            tintTab(tab, ContextCompat.getColor(getActivity(), selectedTabColor));
        } else {
            tintTab(tab, ContextCompat.getColor(getActivity(), normalTabColor));
        }
    }

    /**
     * Alpha runs from 40 to 255 and starts fully opaque.
     */
    public void initBrushAlphaSeekBar() {
        sb_brush_alpha.setOnSeekBarChangeListener(brushAlphaListener);
        sb_brush_alpha.setThumbColor(getResources().getColor(R.color.colorAccent));
        sb_brush_alpha.setRange(40, 255, 0f);
        sb_brush_alpha.setProgress(255);

    }

    /**
     * Brush size is set on DrawingView statically, so it applies to all drawing views, not only
     * mFreeDrawView.
     */
    private StartPointSeekBar.OnSeekBarChangeListener brushSizeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(StartPointSeekBar slider, float startValue) {
        }

        @Override
        public void onProgressChanged(StartPointSeekBar startPointSeekBar, float startValue) {

            DrawingView.setBrushSize((int) startValue);

        }
    };
    private StartPointSeekBar.OnSeekBarChangeListener brushAlphaListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(StartPointSeekBar slider, float startValue) {
        }

        @Override
        public void onProgressChanged(StartPointSeekBar slider, float startValue) {

        }

    };
    /**
     * Both the border bar and the corner bar report here, so moving either one sets borderValue
     * and repaddings every frame of the current layout.
     */
    private StartPointSeekBar.OnSeekBarChangeListener borderListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(StartPointSeekBar slider, float startValue) {
        }

        @Override
        public void onProgressChanged(StartPointSeekBar slider, float startValue) {
            // The value is in dp; padding below converts it to pixels with the display density.
            borderValue = startValue;

            if (frameViewIds.size() != 0) {
                for (int i = 0; i < frameViewIds.size(); i++) {
                    FrameLayout frame = rootView.findViewById(frameViewIds.get(i));
                    // Absolutely placed frames get computed insets from their own size and the
                    // value, passed to setPadding in left, top, right, bottom order.
                    if (frame.getTag().equals("frame")) {
                        PhotoTemplate.Insets insets = new PhotoTemplate.Insets(frame.getLayoutParams().width, frame.getLayoutParams().height, startValue);

                        int marginTopPx = (int) android.util.TypedValue.applyDimension(
                                android.util.TypedValue.COMPLEX_UNIT_DIP, insets.getMarginTop(), getResources().getDisplayMetrics());
                        int marginRightPx = (int) android.util.TypedValue.applyDimension(
                                android.util.TypedValue.COMPLEX_UNIT_DIP, insets.getMarginLeft(), getResources().getDisplayMetrics());
                        int innerYPx = (int) android.util.TypedValue.applyDimension(
                                android.util.TypedValue.COMPLEX_UNIT_DIP, insets.getInnerX(), getResources().getDisplayMetrics());
                        int innerXPx = (int) android.util.TypedValue.applyDimension(
                                android.util.TypedValue.COMPLEX_UNIT_DIP, insets.getInnerY(), getResources().getDisplayMetrics());
                        frame.setPadding(marginTopPx, innerYPx, marginRightPx, innerXPx);
                    }
                    // For example 2 dp on a density of 2.0 gives 4 px on every side; the stored
                    // values also serve frames created later.
                    paddingLeftPx = (int) android.util.TypedValue.applyDimension(
                            android.util.TypedValue.COMPLEX_UNIT_DIP, borderValue, getResources().getDisplayMetrics());
                    paddingTopPx = (int) android.util.TypedValue.applyDimension(
                            android.util.TypedValue.COMPLEX_UNIT_DIP, borderValue, getResources().getDisplayMetrics());
                    paddingRightPx = (int) android.util.TypedValue.applyDimension(
                            android.util.TypedValue.COMPLEX_UNIT_DIP, borderValue, getResources().getDisplayMetrics());
                    paddingBottomPx = (int) android.util.TypedValue.applyDimension(
                            android.util.TypedValue.COMPLEX_UNIT_DIP, borderValue, getResources().getDisplayMetrics());

                    // Constraint frames get the same padding on all four sides.
                    if (frame.getTag().equals("constraint")) {
                        frame.setPadding(paddingLeftPx, paddingTopPx, paddingRightPx, paddingBottomPx);
                    }
                }
            }
        }
    };


    /**
     * Degrees each tap of the rotate tool adds.
     */
    int rotateAngle = 90;

    /**
     * Reads the picked paths from the arguments and wraps each with its position as order, so
     * order equals list index from the start.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        bundle.getInt("pos");
        // The arguments must be present; without SELECTED_IMAGES the collage starts with every
        // slot empty.
        ArrayList<String> images = getArguments().getStringArrayList("SELECTED_IMAGES");

        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                selectedImages.add(new CollageImage(i, images.get(i)));
            }
        }

        isEditing = false;

        keyboardHelper = AppUtilityMethods.Companion.getInstance();
        new Handler();

        // Decodes to at most 1000 by 1000 pixels, with the tumblr_red color as placeholder while
        // loading.
        glideOptions = new RequestOptions().override(1000, 1000)
                .placeholder(R.color.tumblr_red);
        AnimUtils.Companion.getInstance();
        this.handler = new Handler();

        imageProcessor = ImageUtility.Companion.getInstance();
        collageCategories = FormatCatalog.getInstance();

    }

    /**
     * Binds views, sets up the action bar, watermark, lists, tabs and tools, and defers collage
     * sizing and layout building to a global layout callback, because the fit depends on the
     * measured size of fl_collage.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).updateAdVisibility(true);
            }
            View view = inflater.inflate(R.layout.fragment_collage, container, false);

            ButterKnife.bind(this, view);
            rootView = view;
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showActionBar();
                ((MainActivity) getActivity()).setTitleText(getResources().getString(R.string.collage_title));
                ((MainActivity) getActivity()).setActionBarColor(R.color.colorPrimary);
                ((MainActivity) getActivity()).showDoneIcon(R.drawable.ic_done);

            }
            // One shared drawable instance serves every empty slot.
            placeholderDrawable = getResources().getDrawable(R.drawable.no_image);
            // Non-premium users see the watermark; onResume can still hide it after an unlock.
            if (!PremiumChecker.isPremium(getActivity())) {
                showWatermark = true;
            } else {
                showWatermark = false;
            }
            try {
                if (!showWatermark) {
                    watermark_rel.clearAnimation();
                    watermark_rel.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Build.VERSION.SDK_INT >= 21) {
                placeholderDrawable.setTint(Color.BLACK);
            } else {
                placeholderDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            }


            new Initializer();
            // Setup order matters only in that every list and bar needs the bound views, so all of
            // it follows ButterKnife.bind.
            initBgColorList();
            initBackgroundList();
            setupTabs(view);
            initBorderSeekBar(50);
            setupRecyclerViews();
            setupViewPager(view);
            setupStickerIcons();
            setupStickerListener();

            // Runs once, after the first layout gives fl_collage a real size; the listener removes
            // itself, using the older removal method before Jelly Bean.
            fl_collage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        fl_collage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        fl_collage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    // These values feed updateCollageSize, which needs them before any template is
                    // built.
                    containerHeight = fl_collage.getHeight();
                    containerWidth = fl_collage.getWidth();


                    // Edit mode shows one image in a plain ImageView sized to the image's own
                    // aspect ratio instead of a template.
                    if (isEditing) {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).setTitleText(getResources().getString(R.string.edit_image));
                        }

                        cv_collage_tool.setVisibility(View.GONE);
                        cv_edit_tool.setVisibility(View.VISIBLE);
                        // The bitmap is decoded only for its width and height, and is recycled
                        // once the ratio is known; Glide loads the displayed copy.
                        Bitmap bitmap = ImageUtility.Companion.getInstance().loadRotatedBitmap(getActivity(), Uri.fromFile(new File(selectedImages.get(0).getLabel())));
                        if (bitmap != null) {


                            fl_dynamic.removeAllViews();
                            fl_dynamic.setBackgroundResource(R.color.transparent);
                            // Edit mode keeps its single image selected under the fixed id, so the
                            // edit tools act on it without a tap.
                            selectedViewId = editImageId;
                            final ImageView imageView = new ImageView(getActivity());
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT);
                            lp.gravity = Gravity.CENTER;
                            imageView.setLayoutParams(lp);
                            imageView.setId(editImageId);
                            imageView.setBackgroundResource(R.color.transparent);
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            if (selectedImages.size() != 0 && selectedImages.size() > 0 && selectedImages.get(0) != null &&
                                    selectedImages.get(0).getLabel() != null) {
                                Glide.with(getActivity()).load(selectedImages.get(0).getLabel()).apply(glideOptions).into(imageView);

                                imageView.setTag(R.string.imageview_key, selectedImages.get(0));
                            }
                            imageViewIds.add(imageView.getId());
                            fl_dynamic.addView(imageView);

                            // For example a 3000 by 2000 photo gives a ratio of 1.5.
                            updateCollageSize((float) bitmap.getWidth() / (float) bitmap.getHeight());

                            fl_dynamic.requestLayout();
                            bitmap.recycle();
                        }
                    } else {
                        // Collage mode starts square and waits for another layout pass of
                        // fl_dynamic before building, so the size set by updateCollageSize has
                        // taken effect.
                        cv_collage_tool.setVisibility(View.VISIBLE);
                        cv_edit_tool.setVisibility(View.GONE);
                        updateCollageSize(1.0f);

                        fl_dynamic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    fl_dynamic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                } else {
                                    fl_dynamic.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                                // With no format chosen yet, the square list is used and the first
                                // template whose frame count matches the picked images is chosen
                                // and reported to the activity as its page index.
                                if (layoutList == null || layoutList.size() == 0) {
                                    layoutList = SquareLayouts.square;

                                    if (layoutList != null && layoutList.size() > selectedLayoutIndex) {
                                        selectedLayoutIndex = findLayoutIndex(0);
                                        buildLayout(selectedLayoutIndex);
                                        if (getActivity() instanceof MainActivity) {
                                            ((MainActivity) getActivity()).setPageIndex(selectedLayoutIndex);
                                        }

                                        showSubTool(sub_tool_1);
                                    }
                                } else {
                                    // A format already chosen by applyLayout is rebuilt at its
                                    // stored index.
                                    buildLayout(selectedLayoutIndex);
                                }

                            }
                        });
                    }
                }
            });

            // Tabs are rebuilt before the listener is attached, so adding them does not trigger
            // any tool; the first tab is then tinted as selected by hand.
            setupTabsContent();
            tabLayout.addOnTabSelectedListener(mainTableListener);
            TabLayout.Tab firstTab = tabLayout.getTabAt(0);
            tabLayout.setSelected(true);
            updateTabTint(true, firstTab);
            showCategory(cont_category1);

            setupDrawableOpacitySeekBar();
            initBrushControls();

            return view;
        }
    }

    /**
     * Brush size runs from 5 to 150 and starts at the thinnest stroke.
     */
    public void initBrushSizeSeekBar() {
        sb_brush_size.setOnSeekBarChangeListener(brushSizeListener);
        sb_brush_size.setThumbColor(getResources().getColor(R.color.colorAccent));
        sb_brush_size.setRange(5, 150, 0f);
        sb_brush_size.setProgress(5f);


    }


    /**
     * Resets the drawing view, sets up both brush bars and a one-row horizontal color list whose
     * pick becomes the static paint color of DrawingView.
     */
    private void initBrushControls() {
        mFreeDrawView.reset();
        initBrushAlphaSeekBar();
        initBrushSizeSeekBar();
        rv_draw_color.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        // The palette comes from R.array.color_list; the callback receives the picked color as an
        // Integer.
        ColorsListAdapter2 colorsAdapter = new ColorsListAdapter2(getActivity(), ColorsListAdapter2.ShapeStyle.RECT, getResources().getIntArray(R.array.color_list), -1, new ValueCallback() {
            @Override
            public void accept(Object value) {
                int color = (Integer) value;
                DrawingView.setPaintColor(color);

            }
        });
        rv_draw_color.setAdapter(colorsAdapter);
    }

    /**
     * Shows the pattern list; tapping a pattern scales its drawable to the collage size and loads
     * it into the background image.
     */
    private void initBackgroundList() {
        {
            ll_bg.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            // The adapter survives view recreation, so the selected pattern stays marked.
            if (backgroundAdapter == null) {
                backgroundAdapter = new BackgroundAdapter(getActivity(), SpiralItem.companion.getInstance().getPatternIds());
            }
            ll_bg.setAdapter(backgroundAdapter);
            ll_bg.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), ll_bg, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    selectedBackground = position;
                    Drawable drawable = getResources().getDrawable(SpiralItem.companion.getInstance().getPatternIds()[selectedBackground]);
                    // The pattern is scaled to 300 pixels less than the collage in each direction,
                    // for example 1700 by 1700 for a 2000 by 2000 collage, and Glide then caps it
                    // at 1000 by 1000.
                    Glide.with(getActivity()).load(GeometryUtils.instance.toScaledBitmap(drawable, new Point(collageWidth - 300, collageHeight - 300))).apply(glideOptions).into(clg_bg);
                    backgroundAdapter.setSelected(selectedBackground);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }


            }));
        }
    }


    /**
     * Opens the text panel with only the given text sub-tool visible; the other six are hidden.
     */
    public void showTextTool(View view) {
        showCategory(cont_category3);
        text_tool_font.setVisibility(View.INVISIBLE);
        text_tool_text_config.setVisibility(View.INVISIBLE);
        text_tool_alignment.setVisibility(View.INVISIBLE);
        text_tool_color.setVisibility(View.INVISIBLE);
        text_tool_textures.setVisibility(View.INVISIBLE);
        text_tool_shadow_color.setVisibility(View.INVISIBLE);
        text_tool_opacity.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);

    }

    /**
     * The editor needs focus before the keyboard is shown, otherwise the keyboard has no field to
     * attach to.
     */
    public void showTextEditor() {
        textSelected.requestFocus();
        keyboardHelper.showKeyboard(getActivity(), textSelected);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideActionBar();
        }
        cont_text.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the file as a file Uri under the same "SELECTED_IMAGES" key that onCreate reads, to a
     * sub-activity hosting FilterFragment with the given request code.
     */
    public void openFilterFragment(String path, int reqCode) {
        Bundle extras = new Bundle();
        extras.putParcelable("SELECTED_IMAGES", Uri.fromFile(new File(path)));
        ((MainActivity) getActivity()).startSubActivity(FilterFragment.class.getName(), extras, reqCode);

    }

    /**
     * Tool set for a filled slot: adjust, filters, flips, rotate and delete; crop and opacity are
     * hidden and the opacity slider closes.
     */
    public void showEditTools() {

        sub_tool_opacity.setVisibility(View.INVISIBLE);
        cv_adjust.setVisibility(View.VISIBLE);
        cv_crop.setVisibility(View.GONE);
        cv_filters.setVisibility(View.VISIBLE);
        cv_opacity.setVisibility(View.GONE);
        cv_v_flip.setVisibility(View.VISIBLE);
        cv_h_flip.setVisibility(View.VISIBLE);
        cv_rotate.setVisibility(View.VISIBLE);
        cv_delete.setVisibility(View.VISIBLE);

    }

    /**
     * Tool set for a plain sticker: only opacity is offered.
     */
    public void showStickerControls() {
        cv_adjust.setVisibility(View.GONE);
        cv_v_flip.setVisibility(View.GONE);
        cv_h_flip.setVisibility(View.GONE);
        cv_rotate.setVisibility(View.GONE);
        cv_delete.setVisibility(View.GONE);
        cv_crop.setVisibility(View.GONE);
        cv_filters.setVisibility(View.GONE);
        cv_opacity.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the border bar's range to 0 through maxBorderRadius and points both bars at
     * borderListener. On first use borderValue is 0 and becomes 0.5 dp; on a density of 3.0 that
     * is 1.5, which the int cast makes 1 px.
     */
    private void initBorderSeekBar(float maxBorderRadius) {

        sb_border_value.setOnSeekBarChangeListener(borderListener);
        sb_border_value.setThumbColor(getResources().getColor(R.color.colorAccent));
        sb_border_value.setRange(0f, maxBorderRadius, 0f);
        if (borderValue == 0.0f) {
            borderValue = 0.5f;

            paddingLeftPx = (int) android.util.TypedValue.applyDimension(
                    android.util.TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
            paddingTopPx = (int) android.util.TypedValue.applyDimension(
                    android.util.TypedValue.COMPLEX_UNIT_DIP, borderValue, getResources().getDisplayMetrics());
            paddingRightPx = (int) android.util.TypedValue.applyDimension(
                    android.util.TypedValue.COMPLEX_UNIT_DIP, borderValue, getResources().getDisplayMetrics());
            paddingBottomPx = (int) android.util.TypedValue.applyDimension(
                    android.util.TypedValue.COMPLEX_UNIT_DIP, borderValue, getResources().getDisplayMetrics());

        }
        sb_border_value.setProgress(borderValue);


        // The corner bar runs from 1 to 200, starts at 1 and feeds the same listener as the border
        // bar.
        sb_corner.setOnSeekBarChangeListener(borderListener);
        sb_corner.setThumbColor(getResources().getColor(R.color.colorAccent));
        sb_corner.setRange(1f, 200f, 1);
        sb_corner.setProgress(1);

    }

    /**
     * Swaps a slot's view for a fresh CollageImageView that keeps the old id, shape, custom path,
     * radius, overlap and border settings and shows img. The old view must be inside a
     * CollageFrameView, since its parent is cast to that type.
     */
    public void replaceImageView(CollageImage img, CollageImageView imageView, boolean isSelected) {
        CollageFrameView frame = ((CollageFrameView) imageView.getParent());
        if (frame != null) {
            imageView.getImageMatrix();
            CollageImageView newImageView = new CollageImageView(getActivity());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            newImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            newImageView.setLayoutParams(lp);
            // Keeping the id lets imageViewIds and selectedViewId still find the slot after the
            // swap.
            newImageView.setId(imageView.getId());
            newImageView.setShape(imageView.getShape());
            newImageView.setCustomPath(imageView.getCustomPathData().getPath(), imageView.getCustomPathData().getWidth(), imageView.getCustomPathData().getHeight());
            newImageView.setRadius(imageView.getRadius());

            newImageView.setOverlap(imageView.getOverlap());
            newImageView.setBorderEnabled(imageView.getBorderEnabled());
            newImageView.setOnClickListener(itemClickListener);
            newImageView.setBorderSize(imageView.getBorderSize());
            newImageView.setBorderColor(imageView.getBorderColor());
            // The new view is tagged before setupImageView, so it counts as filled and gets drag
            // support.
            newImageView.setTag(R.string.imageview_key, img);
            setupImageView(newImageView);


            Glide.with(this).load(img.getLabel()).apply(glideOptions).into(newImageView);
            // The new view is added after the old one is removed, so the frame holds one slot view
            // again.
            frame.removeView(imageView);
            frame.addView(newImageView);

            frame.invalidate();

        }

    }

    /**
     * Prepares a filled slot: initializes the view, sets center-crop scaling, and enables
     * long-press dragging and dropping of images between slots.
     */
    public void setupImageView(CollageImageView imageView) {

        imageView.initialize();
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


        imageView.setOnCustomLongClickListener(new CollageImageView.OnCustomLongClickListener() {
            @Override
            public void onLongClick(View view) {

                // The clip data is empty because the dragged view itself is passed as the drag's
                // local state.
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(data, shadowBuilder, view, 0);
            }
        });

        // Every filled slot gets a drop listener that uses the shared Glide options.
        imageView.setOnDragListener(new DragDropListener(getActivity(), glideOptions, DragDropListener.DropContent.IMAGE_DATA, 0.5f, 255));


    }

    /**
     * Returns a slot to its empty state: placeholder centered inside, no drag or drop, and no
     * CollageImage tag, so a tap on it opens the gallery picker.
     */
    public void clearImageView(CollageImageView clickedView) {
        clickedView.reset();
        clickedView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        clickedView.setImageDrawable(placeholderDrawable);
        clickedView.setOnCustomLongClickListener(null);
        clickedView.setOnDragListener(null);
        clickedView.setTag(R.string.imageview_key, null);

    }

    /**
     * Removes the image at its order and renumbers the rest so each order equals its index again.
     * For example, with orders 0, 1, 2 and order 1 deleted, the remaining two become 0 and 1.
     */
    public void removeImage(CollageImage img) {

        // getOrder() returns an int, so this removes by index, not by object.
        selectedImages.remove(img.getOrder());
        for (int i = 0; i < selectedImages.size(); i++) {
            selectedImages.get(i).setOrder(i);

        }

    }

    /**
     * Tool set for a photo sticker: adjust, crop, filters and opacity; flips, rotate and delete
     * are hidden.
     */
    public void showEditControls() {
        sub_tool_opacity.setVisibility(View.INVISIBLE);
        cv_adjust.setVisibility(View.VISIBLE);
        cv_crop.setVisibility(View.VISIBLE);
        cv_filters.setVisibility(View.VISIBLE);
        cv_opacity.setVisibility(View.VISIBLE);
        cv_v_flip.setVisibility(View.GONE);
        cv_h_flip.setVisibility(View.GONE);
        cv_rotate.setVisibility(View.GONE);
        cv_delete.setVisibility(View.GONE);
    }


    /**
     * The index parameter is used as the icon's drawable resource id; the tag set here is required
     * by onCollageTabSelected.
     */
    public void addTab(String title, String tag, int index) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.view_tab_item);
        View v = tab.getCustomView();
        if (v != null) {
            ImageView iv = v.findViewById(R.id.ivTab);
            ImageView flagIcon = v.findViewById(R.id.ivFlag);
            flagIcon.setVisibility(View.GONE);
            TextView tv = v.findViewById(R.id.tvTab);
            int color = ContextCompat.getColor(getActivity(), normalTabColor);
            iv.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            iv.setImageResource(index);
            tv.setText(title);
            tv.setTextColor(color);
            tab.setTag(tag);
            tabLayout.addTab(tab);
        }
    }

    /**
     * One tab per layout item from SpiralItem, in list order, so tab positions follow that list.
     */
    public void setupTabsContent() {
        tabLayout.removeAllTabs();

        for (int i = 0; i < SpiralItem.companion.getInstance().getLayoutItems().size(); i++) {
            addTab(SpiralItem.companion.getInstance().getLayoutItems().get(i).title, SpiralItem.companion.getInstance().getLayoutItems().get(i).tag, SpiralItem.companion.getInstance().getLayoutItems().get(i).getIndex());
        }


    }

    /**
     * Replaces the image of the selected ImageView with the file at path
     *
     * @param path
     */
    public void replaceImageFromPath(String path) {
        // Requires a selected view that carries a CollageImage tag; the path is written into
        // selectedImages at that image's order and the view is reloaded.
        if (path != null) {
            ImageView clickedView = rootView.findViewById(selectedViewId);
            CollageImage old_img = (CollageImage) clickedView.getTag(R.string.imageview_key);
            selectedImages.get(old_img.getOrder()).setLabel(path);
            clickedView.setTag(R.string.imageview_key, selectedImages.get(old_img.getOrder()));
            Glide.with(getActivity()).load(path).apply(glideOptions).into(clickedView);
            Bitmap bmp = ImageUtility.Companion.getInstance().loadRotatedBitmap(getActivity(), Uri.fromFile(new File(path)));
            if (bmp != null && !bmp.isRecycled()) {
                // The collage is resized to the new image's ratio, which fits the single-image
                // edit mode.
                updateCollageSize((float) bmp.getWidth() / (float) bmp.getHeight());
                fl_dynamic.requestLayout();
                bmp.recycle();
            }
        }
    }


    /**
     * Swaps the drawable of the current photo sticker for the file at path and keeps the path as
     * its tag; nothing happens when no drawable sticker is active.
     */
    public void updateStickerImage(String path) {
        if (drawableSticker != null) {
            drawableSticker.setDrawable(loadStickerDrawable(path));
            drawableSticker.setTag(path);
            stickerView.replace(drawableSticker);
            stickerView.invalidate();
        }
    }

    /**
     * Replaces the current photo sticker with a new one for path and opens the edit panel with
     * photo-sticker tools.
     */
    public void replaceSticker(String path) {
        DrawableSticker stickerNew = new DrawableSticker(loadStickerDrawable(path));
        stickerNew.setTag(path);

        stickerView.remove(drawableSticker);
        stickerView.addSticker(stickerNew, 1);
        drawableSticker = stickerNew;

        showCategory(cont_category2);
        showEditControls();
    }


    /**
     * Shows one of the four sub-tools and hides the others.
     */
    public void showSubTool(View view) {
        sub_tool_1.setVisibility(View.INVISIBLE);
        sub_tool_2.setVisibility(View.INVISIBLE);
        sub_tool_3.setVisibility(View.INVISIBLE);
        sub_tool_4.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);

    }

    /**
     * Shared images path from gallery
     *
     * @param path of image
     */
    public void setImageFromPath(String path) {
        // path must not be null, since it is trimmed first. A result is dropped when no slot is
        // selected (selectedViewId 0) or the view is gone.
        String trimmedPath = path.trim();
        if (trimmedPath != null && selectedViewId != 0 && fl_dynamic != null) {

            // In edit mode the image is relabelled in place and the collage takes the new image's
            // aspect ratio.
            if (isEditing) {

                ImageView clickedView = rootView.findViewById(selectedViewId);

                CollageImage old_img = (CollageImage) clickedView.getTag(R.string.imageview_key);
                selectedImages.get(old_img.getOrder()).setLabel(trimmedPath);
                clickedView.setTag(R.string.imageview_key, selectedImages.get(old_img.getOrder()));
                Glide.with(getActivity()).load(trimmedPath).apply(glideOptions).into(clickedView);
                Bitmap bmp = BitmapFactory.decodeFile(path);
                if (bmp != null) {
                    updateCollageSize((float) bmp.getWidth() / (float) bmp.getHeight());
                }

            } else {
                CollageImageView imageView = rootView.findViewById(selectedViewId);
                if (imageView != null) {
                    Glide.with(getActivity()).load(trimmedPath).apply(glideOptions).into(imageView);
                    // A filled slot keeps its order and gets the new path; an empty slot appends a
                    // new CollageImage.
                    if (imageView.getTag(R.string.imageview_key) != null && selectedImages != null && selectedImages.size() > 0) {
                        CollageImage old_img = (CollageImage) imageView.getTag(R.string.imageview_key);
                        selectedImages.get(old_img.getOrder()).setLabel(trimmedPath);
                        imageView.setTag(R.string.imageview_key, selectedImages.get(old_img.getOrder()));
                    } else {
                        // The new order is the current list size, for example 2 when two images
                        // exist, so order keeps matching the list index.
                        int order = selectedImages.size();
                        CollageImage img = new CollageImage(order, trimmedPath);
                        selectedImages.add(img);
                        imageView.setTag(R.string.imageview_key, selectedImages.get(order));
                    }
                    // Drag support is set up again whether the slot was empty or filled.
                    setupImageView(imageView);
                }
            }
        }

    }


    /**
     * Shows a picked file as the collage background through the shared Glide options.
     */
    public void loadBackground(String path) {
        Glide.with(getActivity()).load(path).apply(glideOptions).into(clg_bg);
    }

    /**
     * Asks before leaving the collage; Yes pops this fragment off the back stack.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so only the two buttons close it.
        builder.setCancelable(false);
        final View exit_view = View.inflate(getActivity(), R.layout.dialogexit_second, null);
        builder.setView(exit_view);

        CardView yesButton = exit_view.findViewById(R.id.yes);
        CardView cancelButton = exit_view.findViewById(R.id.cancel);
        TextView title = exit_view.findViewById(R.id.tvBackDilaogTitle);
        title.setText(getResources().getString(R.string.are_u_sure_exit));
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        // exitDialog is assigned before show, so both button listeners can dismiss it.
        exitDialog = builder.create();
        exitDialog.show();
    }

    /**
     * Returns every text tool tab (font, opacity, alignment, color, texture, shadow color) to the
     * primary text color, then paints the given tab's icon and label in the accent color.
     */
    public void highlightTextToolTab(View view) {

        // Positions 0 and 6 fall to the default case and both reset the font tab.
        for (int i = 0; i < 7; i++) {
            RelativeLayout layout = cv_font;
            switch (i) {
                case 1:
                    layout = cv_text_opacity;
                    break;
                case 2:
                    layout = cv_aligment;
                    break;
                case 3:
                    layout = cv_text_color;
                    break;
                case 4:
                    layout = cv_texture;
                    break;
                case 5:
                    layout = cv_shadow_color;
                    break;
                default:
                    layout = cv_font;
                    break;
            }
            for (int j = 0; j < layout.getChildCount(); j++) {
                if (layout.getChildAt(j) instanceof ImageView) {
                    ((ImageView) layout.getChildAt(j)).setColorFilter(null);
                } else if (layout.getChildAt(j) instanceof TextView) {
                    ((TextView) layout.getChildAt(j)).setTextColor(getResources().getColor(R.color.textPrimary));
                }

            }

        }

        // Only a RelativeLayout tab is highlighted; any other view leaves all tabs reset.
        if (view instanceof RelativeLayout) {
            RelativeLayout layout = (RelativeLayout) view;

            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof ImageView) {
                    ((ImageView) layout.getChildAt(i)).setColorFilter(getResources().getColor(R.color.colorAccent));
                } else if (layout.getChildAt(i) instanceof TextView) {
                    ((TextView) layout.getChildAt(i)).setTextColor(getResources().getColor(R.color.colorAccent));
                }

            }

        }


    }

    /**
     * The file path becomes the sticker's tag; the adjust and filter tools treat any
     * DrawableSticker whose tag is not "sticker" as a photo and use that tag as its path.
     */
    public void addSticker(String path) {
        DrawableSticker sticker = new DrawableSticker(loadStickerDrawable(path));
        sticker.setTag(path);
        stickerView.addSticker(sticker);
    }

    /**
     * Deleting a sticker or touching outside it returns to the main panel; a click or touch-down
     * on a sticker opens its tools.
     */
    public void setupStickerListener() {
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerDeleted(Sticker sticker) {
                resetCategories();
            }

            @Override
            public void onStickerAdded(Sticker sticker) {
            }

            @Override
            public void onStickerTouchedOutside() {
                resetCategories();
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                onStickerSelected(sticker);
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                onStickerSelected(sticker);
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
            }
        });
    }

    /**
     * A new temp file is made for the adjusted output and its path is passed with the input Uri to
     * the sub-activity hosting AdjustFrag.
     */
    public void openAdjustFragment(String path, int reqCode) {
        File file = MediaFileUtils.helper.getTempFile(getActivity(), true);
        ((MainActivity) getActivity()).startSubActivity(AdjustFrag.class.getName(), AdjustFrag.Companion.buildArgs(Uri.fromFile(new File(path)), file.getAbsolutePath()), reqCode);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored, including cancelled ones that carry none.
        if (data == null) {
            return;
        }
        // Only the watermark purchase screen is handled here, and only with RESULT_OK (-1).
        if (requestCode == 9090 && resultCode == -1) {

            String value = "";
            if (data.hasExtra("value")) {
                value = data.getStringExtra("value");
            }
            if (value.equalsIgnoreCase("watchAds") || value.equalsIgnoreCase("purchase")) {
                // Watching ads unlocks the watermark on the activity; a purchase relies on
                // PremiumChecker reporting premium.
                if (value.equalsIgnoreCase("watchAds")) {
                    ((MainActivity) getActivity()).setWatermarkUnlocked(true);
                }
                // The watermark is hidden only if the unlock or premium status is now confirmed.
                if (((MainActivity) getActivity()).isWatermarkUnlocked() || PremiumChecker.isPremium(getActivity())) {
                    showWatermark = false;
                    watermark_rel.clearAnimation();
                    watermark_rel.setVisibility(View.GONE);

                }

            }

        }

    }


    public void applyBlurEffect(String path, int reqCode) {
        MediaFileUtils.helper.getTempFile(getActivity(), true);
    }

    public void applyBodyEffect(String path, int reqCode) {
        MediaFileUtils.helper.getTempFile(getActivity(), true);
    }

    public void applyLightEffect(String path, int reqCode) {
        MediaFileUtils.helper.getTempFile(getActivity(), true);
    }

    public void applyFitEffect(String path, int reqCode) {
        MediaFileUtils.helper.getTempFile(getActivity(), true);
    }

    public void applyBlendEffect(String path, int reqCode) {
        MediaFileUtils.helper.getTempFile(getActivity(), true);
    }


    /**
     * Sets the alignment and reapplies the current text sticker with an empty string under the
     * ALIGNMENT action.
     */
    public void alignCenter() {
        textAlignment = Layout.Alignment.ALIGN_CENTER;
        applyText("", EditAction.ALIGNMENT);

    }

    public void alignLeft() {
        textAlignment = Layout.Alignment.ALIGN_NORMAL;
        applyText("", EditAction.ALIGNMENT);

    }

    public void alignRight() {
        textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
        applyText("", EditAction.ALIGNMENT);

    }

    /**
     * Fades one watermark view out and the other in, then flips the flag. The animators must
     * already be loaded by updateCollageSize, which makes the first call itself.
     */
    public void animateWatermark() {
        if (watermarkShowingText == false) {
            watermarkOutAnimator.setTarget(watermark_image);
            watermarkInAnimator.setTarget(watermark_text);

            watermarkOutAnimator.start();
            watermarkInAnimator.start();
            watermarkShowingText = true;
        } else {
            watermarkOutAnimator.setTarget(watermark_text);
            watermarkInAnimator.setTarget(watermark_image);

            watermarkOutAnimator.start();
            watermarkInAnimator.start();
            watermarkShowingText = false;
        }
    }

    /**
     * The current sticker is remembered so onResume can reselect it on resume. deselectAll hides
     * selection borders and handles so they do not appear in the capture.
     */
    public void saveCollage() {
        selectedSticker = stickerView.getCurrentSticker();
        deselectAll();
        fl_collage.invalidate();
        // The capture runs on the main thread, after the deselection above, so borders and handles
        // are off; only the file writing goes to the task.
        new SaveCollageTask().execute(captureCollage());
    }

    /**
     * The share screen gets the saved file's path; the interstitial ad is requested right after
     * the share screen is started.
     */
    public void shareCollage(Uri collage) {
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        intent.putExtra("result_path", MediaFileUtils.helper.getPath(getActivity(), collage));
        intent.putExtra("is_video", false);
        startActivity(intent);
        ((BaseActivity) getActivity()).showInterstitialAd(getActivity());
    }

    /**
     * Sizes the collage canvas for aspectRatio inside a 2000 by 2000 box, scales fl_collage down
     * to the on-screen box, and rebuilds the watermark for the new size.
     */
    public void updateCollageSize(float aspectRatio) {


        // Both sizes come from the same ratio, so the on-screen and full-size collages have the
        // same shape.
        Point screen = ImageUtility.Companion.scaleDimens(aspectRatio, new Point(containerWidth, containerHeight));
        Point collage = ImageUtility.Companion.scaleDimens(aspectRatio, new Point(2000, 2000));

        // collageWidth and collageHeight are the pixel size of the saved image and the basis for
        // all frame, handle and pattern positions.
        this.collageWidth = collage.x;
        this.collageHeight = collage.y;

        fl_collage.getLayoutParams().height = this.collageHeight;
        fl_collage.getLayoutParams().width = this.collageWidth;

        // For example, a 1000 px screen box and a 2000 px collage give a scale of 0.5, so the
        // container is drawn at half size while keeping full resolution.
        float scaleX = ((float) screen.x / (float) collage.x);
        float scaleY = ((float) screen.y / (float) collage.y);
        fl_collage.setScaleX(scaleX);
        fl_collage.setScaleY(scaleY);

        fl_collage.requestLayout();

        // The swaps of an earlier size stop here
        stopWatermarkSwaps();
        if (showWatermark) {
            // The watermark bitmap is sized from the collage width, so it keeps the same share of
            // the image at every format.
            watermarkBitmap = AppUtilityMethods.Companion.getInstance().createAppIconBitmap(getActivity(), collage.x, 1f);
            watermark_image.setImageBitmap(watermarkBitmap);
            watermark_rel.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(watermarkBitmap.getWidth(), watermarkBitmap.getHeight());
            watermark_rel.setLayoutParams(params);

            // The watermark sits in the bottom-right corner: with a 2000 px collage, a 300 px
            // bitmap and a 16 px margin, x = 2000 - 300 - 16 = 1684.
            watermark_rel.setX(collage.x - watermarkBitmap.getWidth() - getResources().getDimension(R.dimen.pir_watermark_margin));
            watermark_rel.setY(collage.y - watermarkBitmap.getHeight() - getResources().getDimension(R.dimen.pir_watermark_margin));

            watermark_text.setText(getResources().getString(R.string.tap_to_remove));

            // New animator sets are loaded for each resize; the old listener was removed just
            // before, so only this fade-in posts swaps.
            watermarkOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.out_animation);
            watermarkInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.in_animation);
            watermarkInAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Each finished fade-in schedules the next swap one second later, which keeps
                    // the loop running.
                    handler.postDelayed(watermarkSwap, 1000);

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            // The first swap starts at once; the following ones come from the fade-in listener.
            animateWatermark();
        } else {
            // With no watermark, the view is hidden and no swaps are started.
            watermark_rel.clearAnimation();
            watermark_rel.setVisibility(View.GONE);
        }


    }

    /**
     * Writes bitmap to a new temp file and registers it with the media scanner; the rotate and
     * flip tasks call this from their background threads and use the returned path as the image's
     * new label.
     */
    @Override
    public String saveBitmap(Bitmap bitmap) {
        File file = MediaFileUtils.helper.getTempFile(getActivity(), true);
        Log.e("file", file.getAbsolutePath());
        if (file != null) {
            ImageUtility.Companion.getInstance().saveBitmapToFile(file, bitmap);
            ImageUtility.Companion.getInstance().scanMediaFile(getActivity(), Uri.fromFile(file));
        }

        return file != null ? file.getPath() : null;
    }


    /**
     * One-row horizontal color list; a picked color replaces any background image.
     */
    public void initBgColorList() {
        rv_bg_color.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        ColorsListAdapter2 colorsAdapter = new ColorsListAdapter2(getActivity(), ColorsListAdapter2.ShapeStyle.RECT, getResources().getIntArray(R.array.color_list), -1, new ValueCallback() {
            @Override
            public void accept(Object value) {
                int color = (Integer) value;

                // The image is cleared first, because a background color would otherwise stay
                // hidden behind it.
                clg_bg.setImageBitmap(null);
                clg_bg.setBackgroundColor(color);
            }
        });
        rv_bg_color.setAdapter(colorsAdapter);
    }


    /**
     * Places each template frame at absolute coordinates scaled from the template's own size to
     * the collage, pads it by the current border, and adds its image slots with optional shape and
     * path clipping.
     */
    @SuppressLint("RestrictedApi")
    public void buildFrameLayouts(FrameLayout parent, ArrayList<PhotoTemplate> frames) {
        /* Build frame */
        ll_corner.setVisibility(View.GONE);
        for (int i = 0; i < frames.size(); i++) {

            int frameId = frames.get(i).getCode();
            // For example collageWidth 2000 and a template width of 1000 give 2.0, so an offsetX
            // of 500 makes the frame 1000 px wide.
            float multiplierX = (float) collageWidth / (float) frames.get(i).getSize().x;
            float multiplierY = (float) collageHeight / (float) frames.get(i).getSize().y;
            int width = Math.round(multiplierX * frames.get(i).getOffsetX());
            int height = Math.round(multiplierY * frames.get(i).getOffsetY());

            // Spacing and gap scale the same way and become the frame's x and y.
            float marginX = frames.get(i).getSpacing() * multiplierX;
            float marginY = frames.get(i).getGap() * multiplierY;
            CollageFrameView frameLayout = new CollageFrameView(getActivity());
            FrameLayout.LayoutParams l_params = new FrameLayout.LayoutParams(width, height);
            // The "frame" tag makes the border seek bar use computed insets for this frame instead
            // of uniform padding.
            frameLayout.setTag("frame");
            frameLayout.setLayoutParams(l_params);
            frameLayout.setId(frameId); //Frame id
            frameLayout.setX(marginX);
            frameLayout.setY(marginY);
            frameLayout.setBackgroundResource(R.color.transparent);

            // Insets come from the frame's pixel size and borderValue, converted from dp to px
            // below.
            PhotoTemplate.Insets insets = new PhotoTemplate.Insets(width, height, borderValue);

            int marginTopPx = (int) android.util.TypedValue.applyDimension(
                    android.util.TypedValue.COMPLEX_UNIT_DIP, insets.getMarginTop(), getResources().getDisplayMetrics());

            int marginRightPx = (int) android.util.TypedValue.applyDimension(
                    android.util.TypedValue.COMPLEX_UNIT_DIP, insets.getMarginLeft(), getResources().getDisplayMetrics());

            int innerYPx = (int) android.util.TypedValue.applyDimension(
                    android.util.TypedValue.COMPLEX_UNIT_DIP, insets.getInnerX(), getResources().getDisplayMetrics());

            int innerXPx = (int) android.util.TypedValue.applyDimension(
                    android.util.TypedValue.COMPLEX_UNIT_DIP, insets.getInnerY(), getResources().getDisplayMetrics());
            // Padding is passed in left, top, right, bottom order, the same way the border seek
            // bar applies it.
            frameLayout.setPadding(marginTopPx, innerYPx, marginRightPx, innerXPx);
            ArrayList<PhotoTemplate.ViewSlot> slots = frames.get(i).getSlots();
            for (int j = 0; j < slots.size(); j++) {
                if (slots.get(j).getType() == PhotoTemplate.ViewType.IMAGE_VIEW) {
                    final CollageImageView imageView = new CollageImageView(getActivity());
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    lp.gravity = Gravity.CENTER;
                    imageView.setLayoutParams(lp);
                    imageView.setId(slots.get(j).getSlotId());
                    // getColumn of a slot is passed to the image view as its shape.
                    imageView.setShape(slots.get(j).getColumn());
                    imageView.setBackgroundResource(R.color.transparent);
                    // Slot labels hold SVG path data; when present, the path is parsed and used as
                    // the slot's clipping shape.
                    if (slots.get(j).getLabel() != null && !slots.get(j).getLabel().isEmpty()) {
                        Path path = PathParser.createPathFromPathData(slots.get(j).getLabel());


                        // width divided by multiplierX gives back the template's getOffsetX, for
                        // example 1000 / 2.0 = 500, so the path is laid out against the template's
                        // own units.
                        imageView.setCustomPath(path, (float) width / (float) multiplierX, (float) height / (float) multiplierY);
                    }

                    imageView.setBorderSize(30);
                    imageView.setBorderColor(getResources().getColor(R.color.colorAccent));
                    // As in the constraint build, the i-th frame gets the i-th selected image.
                    if (selectedImages.size() != 0 && i < selectedImages.size() && selectedImages.get(i) != null &&
                            selectedImages.get(i).getLabel() != null) {
                        Glide.with(getActivity()).load(selectedImages.get(i).getLabel()).apply(glideOptions).into(imageView);
                        imageView.setTag(R.string.imageview_key, selectedImages.get(i));
                        setupImageView(imageView);
                    } else {
                        clearImageView(imageView);
                    }
                    imageView.setOnClickListener(itemClickListener);
                    frameLayout.addView(imageView);
                    imageViewIds.add(imageView.getId());
                    parent.addView(frameLayout);
                    frameViewIds.add(frameLayout.getId());
                }

            }


        }
    }


    /**
     * Captures high resolution image from image list
     *
     * @return Bitmap
     */
    public Bitmap captureCollage() {
        // Builds the full-resolution image: the background capture becomes the canvas, then
        // frames, stickers and strokes are drawn on it, and the watermark is added last for
        // non-premium users.
        Bitmap bitmap = captureView(clg_bg);
        Canvas canvas = new Canvas(bitmap);
        View view = fl_dynamic.getChildAt(0);

        // A template layout is a ViewGroup of frames; edit mode holds a single ImageView drawn at
        // the origin.
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) fl_dynamic.getChildAt(0);
            FrameLayout imageView;

            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof CollageFrameView) {
                    imageView = (CollageFrameView) parent.getChildAt(i);
                    // Each frame is captured on its own and drawn at its own x and y, which in the
                    // full-size container are already collage pixels.
                    canvas.drawBitmap(captureView(imageView), imageView.getX(), imageView.getY(), null);
                }
            }
        } else if (view instanceof ImageView) {
            canvas.drawBitmap(captureView((ImageView) fl_dynamic.getChildAt(0)), 0, 0, null);
        }


        // The watermark view is hidden while the sticker layer is captured and shown again right
        // after.
        if (!PremiumChecker.isPremium(getActivity())) {
            if (showWatermark) {
                if (watermark_rel.getVisibility() == View.VISIBLE) {
                    watermark_rel.setVisibility(View.GONE);
                }
            }
        }
        // Stickers are drawn at the origin, over the frames.
        canvas.drawBitmap(stickerView.createBitmap(), 0, 0, null);
        if (!PremiumChecker.isPremium(getActivity())) {
            if (showWatermark) {
                if (watermark_rel.getVisibility() == View.GONE) {
                    watermark_rel.setVisibility(View.VISIBLE);
                }
            }
        }

         /* Capture strokes on drawViews */
        canvas.drawBitmap(captureView(mFreeDrawView), 0, 0, null);

        // The watermark is stamped into the saved bitmap only while the user has neither premium
        // nor an unlock.
        if (!PremiumChecker.isPremium(getActivity())) {
            if (showWatermark) {
                bitmap = AppUtilityMethods.Companion.getInstance().addWatermark(getActivity(), bitmap, watermarkBitmap);
            }
        }


        return bitmap;
    }

    /**
     * Renders a view into a new bitmap through ImageUtility.
     */
    public Bitmap captureView(View view) {
        return ImageUtility.Companion.getInstance().captureView(view);
    }


    /** Ends the watermark's swaps of image and text: the pending one, and the one the fade-in would post. */
    private void stopWatermarkSwaps() {
        if (watermarkInAnimator != null) {
            // Removing the fade-in listener stops it from posting further swaps once its current
            // run ends.
            watermarkInAnimator.removeAllListeners();
        }
        handler.removeCallbacks(watermarkSwap);
    }

    /**
     * Stops the watermark loop so no swap runs after the views are gone, and clears the activity's
     * watermark unlock so it lasts only for this fragment.
     */
    @Override
    public void onDestroy() {
        stopWatermarkSwaps();
        ((MainActivity) getActivity()).setWatermarkUnlocked(false);
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();

        super.onDestroy();
    }

    /**
     * Prepares the collage for capture: in collage mode it clears the selection, hides handles and
     * slot borders, blanks empty slots so no placeholder is saved, and sets needsReset so onResume
     * restores them.
     */
    public void deselectAll() {

        if (isEditing) {
            selectedViewId = editImageId;
        } else {
            selectedViewId = 0;
            // Read by resetCategoriesIfNeeded on the next resume.
            needsReset = true;
            setBorderVisibility(selectedLayoutIndex, false);

            if (imageViewIds != null && imageViewIds.size() != 0) {
                for (int i = 0; i < imageViewIds.size(); i++) {
                    if (rootView.findViewById(imageViewIds.get(i)) instanceof CollageImageView) {
                        CollageImageView imageView = rootView.findViewById(imageViewIds.get(i));
                        imageView.setBorderEnabled(false);
                        // Only empty slots lose their image, using resource 0, which leaves them
                        // showing nothing.
                        if (imageView.getTag(R.string.imageview_key) == null)
                            imageView.setImageResource(0);

                        imageView.invalidate();
                    }
                }
            }

        }
    }

    /**
     * Clears slot selection and borders (in collage mode), hides the resize handles, returns to
     * the main panel and enables the tabs. In edit mode the single image stays selected.
     */
    public void resetSelection() {

        if (isEditing) {
            selectedViewId = editImageId;

        } else {
            selectedViewId = 0;


            setBorderVisibility(selectedLayoutIndex, false);
            if (imageViewIds != null && imageViewIds.size() != 0) {

                for (int i = 0; i < imageViewIds.size(); i++) {
                    CollageImageView imageView = null;

                    // An id may resolve to a slot view or to a FrameLayout; in the second case its
                    // first child is used if it is a CollageImageView.
                    if (rootView.findViewById(imageViewIds.get(i)) instanceof CollageImageView) {
                        imageView = rootView.findViewById(imageViewIds.get(i));

                    } else if (rootView.findViewById(((imageViewIds.get(i)))) instanceof FrameLayout) {
                        FrameLayout frame = rootView.findViewById(((imageViewIds.get(i))));
                        if (frame.getChildAt(0) instanceof CollageImageView)
                            imageView = (CollageImageView) frame.getChildAt(0);
                    }
                    if (imageView != null) {
                        imageView.setBorderEnabled(false);
                        imageView.invalidate();
                    }
                }
            }

        }

        // Panels and tabs are reset in both modes.
        cont_category1.setVisibility(View.VISIBLE);
        cont_category2.setVisibility(View.INVISIBLE);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).enableTabs(true);
        }

    }

    /**
     * Centers each guideline's handle on the frame named by its spec, links the handle to that
     * frame, then shows or hides it. An index of -1 or one outside layoutList does nothing.
     */
    public void setBorderVisibility(int layoutIndex, Boolean isVisible) {
        if (layoutIndex != -1 && layoutList != null && layoutList.size() > layoutIndex) {
            if (layoutList.get(layoutIndex).getGuidelines() != null &&
                    layoutList.get(layoutIndex).getGuidelines().size() != 0) {
                for (int i = 0; i < layoutList.get(layoutIndex).getGuidelines().size(); i++) {
                    // Handles exist only after buildLayout created them for a constraint template;
                    // frame templates have no guidelines.
                    ResizeHandle handle = layoutList.get(layoutIndex).getGuidelines().get(i).getWidgetType();
                    int frameId = layoutList.get(layoutIndex).getGuidelines().get(i).getFrameId();
                    if (rootView.findViewById(frameId) instanceof CollageFrameView) {
                        CollageFrameView frame = rootView.findViewById(frameId);
                        switch (layoutList.get(layoutIndex).getGuidelines().get(i).getOrientation()) {
                            case VERTICAL:

                                if (frame != null && handle != null) {
                                    // A vertical guideline's handle is centered on the frame's
                                    // height: a frame at y 100, 800 px high, with a 40 px handle
                                    // gives y = 100 + 400 - 20 = 480.
                                    float posX = frame.getY() + frame.getHeight() / 2 - handle.getHeight() / 2;
                                    handle.setY(posX);

                                }
                                // The handle is registered as the frame's right-side resize view;
                                // horizontal guidelines register it as the bottom one.
                                frame.setResizeView_right(handle);


                                break;
                            case HORIZONTAL:
                                if (frame != null && handle != null) {
                                    float posY = frame.getX() + frame.getWidth() / 2 - handle.getWidth() / 2;
                                    handle.setX(posY);
                                }
                                frame.setResizeView_bottom(handle);
                                break;
                        }

                        handle.invalidate();
                    }
                    // INVISIBLE rather than GONE keeps the handle in the layout while it is
                    // hidden.
                    if (isVisible) {
                        handle.setVisibility(View.VISIBLE);
                    } else {
                        handle.setVisibility(View.INVISIBLE);
                    }
                }


            }
        }
    }

    /**
     * Reset category views
     */
    public void resetCategories() {
        cont_category2.setVisibility(View.INVISIBLE);
        cont_category1.setVisibility(View.VISIBLE);
        cont_category3.setVisibility(View.INVISIBLE);
        cont_category4.setVisibility(View.INVISIBLE);
        cont_category5.setVisibility(View.INVISIBLE);
        stickerView.setShowIcons(false);
        cont_text.setVisibility(View.GONE);
        stickerView.setShowIcons(true);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).enableTabs(true);
        }
        textSelected.setText("");

    }

    /**
     * Shows one of the five bottom panels and hides the other four.
     */
    public void showCategory(View view) {
        cont_category1.setVisibility(View.INVISIBLE);
        cont_category2.setVisibility(View.INVISIBLE);
        cont_category3.setVisibility(View.INVISIBLE);
        cont_category4.setVisibility(View.INVISIBLE);
        cont_category5.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Saves a captured collage in the background and opens the share screen when a file was
     * written; the loader covers the whole run.
     */
    private class SaveCollageTask extends AsyncTask<Bitmap, Void, Uri> {

        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }


        /**
         * The bitmap is copied before saving and the original recycled afterwards, so capture
         * memory is freed once per save. A failed write returns no Uri, so nothing is shared.
         */
        @Override
        protected Uri doInBackground(Bitmap... bitmaps) {
            // A missing or already recycled bitmap returns no Uri, so nothing is shared.
            if (bitmaps[0] != null && !bitmaps[0].isRecycled()) {
                File file = MediaFileUtils.helper.getTempFile(getActivity(), false);
                // The copy is mutable and is what gets written.
                if (ImageUtility.Companion.getInstance().saveBitmapToFile(file, bitmaps[0].copy(bitmaps[0].getConfig(), true)) == null) {
                    return null;
                }
                ImageUtility.Companion.getInstance().scanFile(getActivity(), file.getAbsolutePath());
                // The capture is freed only after a successful write.
                bitmaps[0].recycle();
                return Uri.fromFile(file);

            }
            return null;


        }

        @Override
        protected void onPostExecute(Uri uri) {
            // The file is scanned again as a Uri before sharing; the loader is hidden whether or
            // not sharing started.
            if (uri != null) {
                ImageUtility.Companion.getInstance().scanMediaFile(getActivity(), uri);

                shareCollage(uri);
            }
            loading_indicator_view.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Rotates the slot's image by rotateAngle, writes it to a new temp file, and points the slot's
     * CollageImage at that file so later tools start from the rotated copy.
     */
    private class RotateTask extends AsyncTask<Integer, Void, Boolean> {
        ImageView targetView;
        CollageImage item;
        String resultPath;

        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected Boolean doInBackground(Integer... id) {

            // The slot view is found by the id passed in from selectedViewId; a view without a
            // CollageImage tag leaves everything unchanged.
            targetView = rootView.findViewById(id[0]);
            if (targetView != null && targetView.getTag(R.string.imageview_key) != null) {
                item = (CollageImage) targetView.getTag(R.string.imageview_key);

                String path = item.getLabel();
                // The source is decoded to at most 1000 by 1000 pixels, so every rotation saves a
                // copy of at most that size.
                Bitmap inputBitmap = imageProcessor.loadScaledBitmap(getActivity(), Uri.fromFile(new File(path)), 1000, 1000);
                if (inputBitmap != null && !inputBitmap.isRecycled()) {
                    // The input is copied before rotating, then recycled once the rotated bitmap
                    // exists.
                    Bitmap outputBitmap = imageProcessor.rotateBitmap(inputBitmap.copy(inputBitmap.getConfig(), true), rotateAngle);
                    inputBitmap.recycle();
                    resultPath = saveBitmap(outputBitmap);
                    outputBitmap.recycle();
                    // The label change affects the same CollageImage object held in
                    // selectedImages, so the list sees the new path too.
                    item.setLabel(resultPath);
                }
            }

            // Always returns true; onPostExecute then depends only on whether the view was found.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The view is reloaded from the new file on the main thread and its tag is set again.
            if (result == true && targetView != null) {
                Glide.with(getActivity()).load(resultPath).apply(glideOptions).into(targetView);
                targetView.setTag(R.string.imageview_key, item);
            }
            loading_indicator_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Flips the slot's image top to bottom, writes it to a new temp file and points the slot's
     * CollageImage at it; the flipped bitmap is kept until onPostExecute recycles it.
     */
    private class VerticalFlipTask extends AsyncTask<Integer, Void, Boolean> {
        ImageView targetView;
        CollageImage item;
        String resultPath;
        Bitmap flipBitmap;

        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected Boolean doInBackground(Integer... id) {

            targetView = rootView.findViewById(id[0]);
            if (targetView != null && targetView.getTag(R.string.imageview_key) != null) {
                item = (CollageImage) targetView.getTag(R.string.imageview_key);
                String path = item.getLabel();
                // Decoding is capped at 1000 by 1000 pixels before flipping.
                flipBitmap = imageProcessor.flipVertical(imageProcessor.loadScaledBitmap(getActivity(), Uri.fromFile(new File(path)), 1000, 1000));
                resultPath = saveBitmap(flipBitmap);
                item.setLabel(resultPath);
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result == true && targetView != null) {
                Glide.with(getActivity()).load(resultPath).apply(glideOptions).into(targetView);
                // The bitmap is recycled after Glide has been given the saved file path, not the
                // bitmap.
                if (flipBitmap != null && !flipBitmap.isRecycled()) {
                    flipBitmap.recycle();
                }
                targetView.setTag(R.string.imageview_key, item);
            }
            loading_indicator_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same flow as the vertical flip, mirroring the image left to right instead.
     */
    private class HorizontalFlipTask extends AsyncTask<Integer, Void, Boolean> {
        ImageView targetView;
        CollageImage item;
        String resultPath;
        Bitmap flipBitmap;

        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected Boolean doInBackground(Integer... id) {

            targetView = rootView.findViewById(id[0]);
            if (targetView != null && targetView.getTag(R.string.imageview_key) != null) {
                item = (CollageImage) targetView.getTag(R.string.imageview_key);
                String path = item.getLabel();
                flipBitmap = imageProcessor.flipHorizontal(imageProcessor.loadScaledBitmap(getActivity(), Uri.fromFile(new File(path)), 1000, 1000));
                resultPath = saveBitmap(flipBitmap);
                item.setLabel(resultPath);
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result == true && targetView != null) {
                Glide.with(getActivity()).load(resultPath).apply(glideOptions).into(targetView);
                if (flipBitmap != null && !flipBitmap.isRecycled()) {
                    flipBitmap.recycle();
                }
                targetView.setTag(R.string.imageview_key, item);
            }
            loading_indicator_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A tap on a filled slot selects it (showing its tools, border and resize handles), or clears
     * the selection when that slot is already selected and its panel is open. A tap on an empty
     * slot opens the gallery picker for it.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The slot tool set is shown first, so it is in place whichever branch runs.
            showEditTools();
            if (view.getTag(R.string.imageview_key) != null) {

                // The slot becomes selected when nothing is selected (main panel showing) or
                // another slot was selected before.
                if (cont_category1.getVisibility() == View.VISIBLE || selectedViewId != view.getId()) {

                    selectedViewId = view.getId();
                    cont_category1.setVisibility(View.INVISIBLE);
                    cont_category2.setVisibility(View.VISIBLE);
                    setBorderVisibility(selectedLayoutIndex, true);

                    if (view instanceof CollageImageView) {
                        // Every slot's border is cleared before the tapped one is enabled, so at
                        // most one border shows.
                        if (imageViewIds.size() != 0) {
                            for (int i = 0; i < imageViewIds.size(); i++) {
                                CollageImageView imageView = rootView.findViewById(imageViewIds.get(i));
                                imageView.setBorderEnabled(false);
                                imageView.invalidate();
                                imageView.requestLayout();
                            }
                        }
                        CollageImageView imageView = (CollageImageView) view;
                        imageView.setBorderEnabled(true);
                        view.invalidate();
                    }


                } else {
                    // A second tap on the selected slot clears the selection.
                    resetSelection();
                }
            } else {
                // The slot id is remembered so setImageFromPath fills this slot once a path
                // arrives; the picker uses request code 24.
                loading_indicator_view.setVisibility(View.VISIBLE);
                selectedViewId = view.getId();
                ((MainActivity) getActivity()).openGalleryPicker(SpiralPhoto.Companion.requireInstance().getString(R.string.grid_collage), 1, 24);
            }
        }
    };

    /**
     * Resets panels and slot selection, syncs both opacity bars with the sticker's alpha, then
     * opens the edit panel for a drawable sticker or the text panel for a text sticker.
     */
    public void onStickerSelected(Sticker sticker) {
        resetCategories();
        resetSelection();
        if (sticker != null) {
            // Both bars follow the sticker's alpha, whichever kind it is.
            sb_drawable_opacity.setProgress(sticker.getAlpha());
            sb_text_opacity.setProgress(sticker.getAlpha());
            if (sticker instanceof DrawableSticker) {
                drawableSticker = (DrawableSticker) sticker;
                cont_category2.setVisibility(View.VISIBLE);
                cont_category1.setVisibility(View.INVISIBLE);
                // The tag "sticker" marks a plain sticker; any other tag is a file path and gets
                // the photo tools.
                if (sticker.getTag().equals("sticker")) {
                    showStickerControls();
                } else {
                    showEditControls();
                }
            } else if (sticker instanceof TextSticker) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).enableTabs(false);
                }
                cont_category3.setVisibility(View.VISIBLE);
                cont_category1.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Decodes the file to at most 2000 by 2000 pixels and wraps a mutable copy in a drawable; the
     * file must decode, since the decoded bitmap is used without a null check.
     */
    public Drawable loadStickerDrawable(String path) {

        Bitmap bitmap = ImageUtility.Companion.getInstance().loadScaledBitmap(getActivity(), Uri.fromFile(new File(path)), 2000, 2000);
        // The drawable owns the copy, so the decoded original can be recycled right away.
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap.copy(bitmap.getConfig(), true));
        bitmap.recycle();
        return drawable;
    }
}
