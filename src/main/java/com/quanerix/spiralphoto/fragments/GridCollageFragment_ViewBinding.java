/*
 * Looks up the collage screen's views in the inflated layout passed as source and stores them in
 * GridCollageFragment's fields. It attaches a click listener to each tool view, and every listener
 * forwards the tapped view to the fragment's single onClick method. The constructor first lets
 * StickerParentFragment_ViewBinding bind the inherited views, then binds this screen's own. Each
 * clickable view is also kept in a private field here so unbind can later detach its listener. The
 * binding is built once after the layout exists and unbound once; the target field records whether
 * it is still bound or already cleared.
 */
package com.quanerix.spiralphoto.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.quanerix.spiralphoto.customViews.widgets.DrawingView;
import com.quanerix.spiralphoto.customViews.widgets.StartPointSeekBar;
import com.quanerix.spiralphoto.utils.AutoResizeTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanerix.spiralphoto.R;

/**
 * Binds the collage screen's own views on top of StickerParentFragment's, and routes every tool to
 * GridCollageFragment.onClick.
 */
public class GridCollageFragment_ViewBinding extends StickerParentFragment_ViewBinding {
    /**
     * Holds the fragment from construction until unbind. Unbind sets it to null and treats a null
     * value as proof that the bindings were already cleared.
     */
    private GridCollageFragment target;
    /**
     * This and the View fields below hold raw references to the views that got a click listener.
     * Only unbind reads them, to remove those listeners. That includes views such as cv_layout,
     * which have no matching field on the fragment, so this copy is the only way to reach them
     * again.
     */
    private View cvLayoutView;
    private View cvBorderView;
    private View cvBackgroundView;
    private View cvBgImageView;
    private View cvBgTextureView;
    private View cvBgColorView;
    private View cvTextView;
    private View cvStickerView;
    private View cvDrawView;
    private View cvAddView;
    private View cvBlendView;
    private View ivDrawUndoView;
    private View ivDrawRedoView;
    private View cvDrawClearView;
    private View cvDrawColorView;
    private View cvDrawAlphaView;
    private View ivDrawBackView;
    private View cvBrushView;
    private View cvBrushSizeView;
    private View cvEraserView;
    private View ivBgBackView;
    private View contCategory1View;
    private View contCategory2View;
    private View ivTextCancelView;
    private View ivTextDoneView;
    private View ibHideTextToolView;
    private View cvFontView;
    private View cvAligmentView;
    private View cvTextOpacityView;
    private View cvTextColorView;
    private View cvShadowColorView;
    private View cvTextConfigView;
    private View cvTextureView;
    private View cvEditTextView;
    private View btnLeftAlignView;
    private View btnCentreAlignView;
    private View btnRightAlignView;
    private View cvFiltersView;
    private View cvEditFilterView;
    private View cvFitView;
    private View cvCropView;
    private View cvEditCropView;
    private View cvRotateView;
    private View cvVFlipView;
    private View cvHFlipView;
    private View cvDeleteView;
    private View cvEditAdjustView;
    private View cvAdjustView;
    private View cvOpacityView;
    private View cvLightFXView;
    private View cvBodyView;
    private View cvBlurView;
    private View ibStickerCloseView;
    private View watermarkRelView;
    private View c2SubToolsView;
    private View contCollageView;
    private View contCategory3View;

    /**
     * Stops at the first id that is absent from source, or whose view is not of the requested
     * class, because Butter Knife's Utils throws IllegalStateException in either case. Fields and
     * listeners assigned before that point stay assigned on the fragment.
     */
    public GridCollageFragment_ViewBinding(final GridCollageFragment target, View source) {
        // The parent binding runs first, so the views that StickerParentFragment declares are
        // bound before this class adds its own.
        super(target, source);
        this.target = target;
        // A scratch variable reused for each clickable view. It carries the found view from
        // findRequiredView to castView, to the private field and to setOnClickListener, and the
        // next lookup overwrites it.
        View view;
        // findRequiredViewAsType finds the id and casts the view in one step. The quoted string
        // only names the field in the exception message when the view is absent or is of another
        // class.
        target.iv_bg_color = Utils.findRequiredViewAsType(source, R.id.iv_bg_color, "field 'iv_bg_color'", ImageView.class);
        target.iv_bg_texture = Utils.findRequiredViewAsType(source, R.id.iv_bg_texture, "field 'iv_bg_texture'", ImageView.class);
        target.tv_bg_color = Utils.findRequiredViewAsType(source, R.id.tv_bg_color, "field 'tv_bg_color'", TextView.class);
        target.tv_bg_texture = Utils.findRequiredViewAsType(source, R.id.tv_bg_texture, "field 'tv_bg_texture'", TextView.class);
        target.fl_collage = Utils.findRequiredViewAsType(source, R.id.fl_collage, "field 'fl_collage'", FrameLayout.class);
        target.fl_dynamic = Utils.findRequiredViewAsType(source, R.id.fl_dynamic, "field 'fl_dynamic'", FrameLayout.class);
        target.clg_bg = Utils.findRequiredViewAsType(source, R.id.clg_bg, "field 'clg_bg'", ImageView.class);
        // A view that is both a field and a click target is looked up once with findRequiredView
        // and then cast with castView. That single lookup serves the typed field, the untyped copy
        // kept for unbind, and the listener.
        view = Utils.findRequiredView(source, R.id.cont_collage, "field 'cont_collage' and method 'onClick'");
        target.cont_collage = Utils.castView(view, R.id.cont_collage, "field 'cont_collage'", ConstraintLayout.class);
        contCollageView = view;
        // The anonymous listener captures the final target parameter, which is why unbind must
        // remove it. As a Butter Knife DebouncingOnClickListener, it shares one static gate with
        // every other such listener. A second tap on any bound tool before the main thread reopens
        // that gate is therefore ignored and never reaches onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                // Every tool in this binding calls the same method with the tapped view. onClick
                // can tell the tools apart only through that view, for example by its id.
                target.onClick(p);
            }
        });
        // The layout id mainTab is bound to a field named tabLayout, so renaming either side must
        // keep this pairing intact.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.mainTab, "field 'tabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.cont_category1, "field 'cont_category1' and method 'onClick'");
        target.cont_category1 = Utils.castView(view, R.id.cont_category1, "field 'cont_category1'", ConstraintLayout.class);
        contCategory1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cont_category2, "field 'cont_category2' and method 'onClick'");
        target.cont_category2 = Utils.castView(view, R.id.cont_category2, "field 'cont_category2'", ConstraintLayout.class);
        contCategory2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cont_category3, "field 'cont_category3' and method 'onClick'");
        target.cont_category3 = Utils.castView(view, R.id.cont_category3, "field 'cont_category3'", ConstraintLayout.class);
        contCategory3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // cont_category4 and cont_category5 are bound as fields only, with no listener, unlike
        // categories 1 to 3. Taps on them do not reach onClick through this binding.
        target.cont_category4 = Utils.findRequiredViewAsType(source, R.id.cont_category4, "field 'cont_category4'", ConstraintLayout.class);
        target.cont_category5 = Utils.findRequiredViewAsType(source, R.id.cont_category5, "field 'cont_category5'", ConstraintLayout.class);
        // Both brush seek bars must be the project's StartPointSeekBar; a plain SeekBar in the
        // layout fails the typed lookup.
        target.sb_brush_size = Utils.findRequiredViewAsType(source, R.id.sb_brush_size, "field 'sb_brush_size'", StartPointSeekBar.class);
        target.sb_brush_alpha = Utils.findRequiredViewAsType(source, R.id.sb_brush_alpha, "field 'sb_brush_alpha'", StartPointSeekBar.class);
        target.rv_bg_color = Utils.findRequiredViewAsType(source, R.id.rv_bg_color, "field 'rv_bg_color'", RecyclerView.class);
        target.ll_brushSize = Utils.findRequiredViewAsType(source, R.id.ll_brushSize, "field 'll_brushSize'", LinearLayout.class);
        target.ll_brushAlpha = Utils.findRequiredViewAsType(source, R.id.ll_brushAlpha, "field 'll_brushAlpha'", LinearLayout.class);
        target.rv_draw_color = Utils.findRequiredViewAsType(source, R.id.rv_draw_color, "field 'rv_draw_color'", RecyclerView.class);
        // The drawing surface is requested as the project's DrawingView, so the layout element
        // must be that class or a subclass, or the lookup throws.
        target.mFreeDrawView = Utils.findRequiredViewAsType(source, R.id.mFreeDrawView, "field 'mFreeDrawView'", DrawingView.class);
        // The brush and eraser toggles are both fields and click targets. The fragment can restyle
        // them through the fields, while their taps still go through the shared onClick.
        view = Utils.findRequiredView(source, R.id.cv_brush, "field 'cv_brush' and method 'onClick'");
        target.cv_brush = Utils.castView(view, R.id.cv_brush, "field 'cv_brush'", LinearLayout.class);
        cvBrushView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_eraser, "field 'cv_eraser' and method 'onClick'");
        target.cv_eraser = Utils.castView(view, R.id.cv_eraser, "field 'cv_eraser'", LinearLayout.class);
        cvEraserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // watermark_rel is both a field and a click target. Its listener is removed near the end
        // of unbind; each removal there is independent of the others, so their order has no
        // effect.
        view = Utils.findRequiredView(source, R.id.watermark_rel, "field 'watermark_rel' and method 'onClick'");
        target.watermark_rel = Utils.castView(view, R.id.watermark_rel, "field 'watermark_rel'", RelativeLayout.class);
        watermarkRelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // The watermark text must be the project's AutoResizeTextView, not just any TextView, for
        // the typed lookup to succeed.
        target.watermark_text = Utils.findRequiredViewAsType(source, R.id.watermark_text, "field 'watermark_text'", AutoResizeTextView.class);
        target.watermark_image = Utils.findRequiredViewAsType(source, R.id.watermark_image, "field 'watermark_image'", ImageView.class);
        target.cv_collage_tool = Utils.findRequiredViewAsType(source, R.id.cv_collage_tool, "field 'cv_collage_tool'", LinearLayout.class);
        // Adjust, opacity, crop, filters, the two flips, rotate and delete are each a field and a
        // click target. Every one is cast to LinearLayout, so the layout must use that class for
        // each of them.
        view = Utils.findRequiredView(source, R.id.cv_adjust, "field 'cv_adjust' and method 'onClick'");
        target.cv_adjust = Utils.castView(view, R.id.cv_adjust, "field 'cv_adjust'", LinearLayout.class);
        cvAdjustView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_opacity, "field 'cv_opacity' and method 'onClick'");
        target.cv_opacity = Utils.castView(view, R.id.cv_opacity, "field 'cv_opacity'", LinearLayout.class);
        cvOpacityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_crop, "field 'cv_crop' and method 'onClick'");
        target.cv_crop = Utils.castView(view, R.id.cv_crop, "field 'cv_crop'", LinearLayout.class);
        cvCropView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_filters, "field 'cv_filters' and method 'onClick'");
        target.cv_filters = Utils.castView(view, R.id.cv_filters, "field 'cv_filters'", LinearLayout.class);
        cvFiltersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_h_flip, "field 'cv_h_flip' and method 'onClick'");
        target.cv_h_flip = Utils.castView(view, R.id.cv_h_flip, "field 'cv_h_flip'", LinearLayout.class);
        cvHFlipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_v_flip, "field 'cv_v_flip' and method 'onClick'");
        target.cv_v_flip = Utils.castView(view, R.id.cv_v_flip, "field 'cv_v_flip'", LinearLayout.class);
        cvVFlipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_rotate, "field 'cv_rotate' and method 'onClick'");
        target.cv_rotate = Utils.castView(view, R.id.cv_rotate, "field 'cv_rotate'", LinearLayout.class);
        cvRotateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_delete, "field 'cv_delete' and method 'onClick'");
        target.cv_delete = Utils.castView(view, R.id.cv_delete, "field 'cv_delete'", LinearLayout.class);
        cvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // From here to ll_bg the views are fields only, with no listener. They cover the loading
        // indicator, the border and corner seek bars, and the sub-tool containers.
        target.loading_indicator_view = Utils.findRequiredViewAsType(source, R.id.loading_indicator_view, "field 'loading_indicator_view'", RelativeLayout.class);
        target.sb_border_value = Utils.findRequiredViewAsType(source, R.id.sb_border_value, "field 'sb_border_value'", StartPointSeekBar.class);
        target.sb_corner = Utils.findRequiredViewAsType(source, R.id.sb_corner, "field 'sb_corner'", StartPointSeekBar.class);
        target.cv_edit_tool = Utils.findRequiredViewAsType(source, R.id.cv_edit_tool, "field 'cv_edit_tool'", LinearLayout.class);
        target.sub_tool_1 = Utils.findRequiredViewAsType(source, R.id.sub_tool_1, "field 'sub_tool_1'", RelativeLayout.class);
        // sub_tool_2 and ll_corner are requested only as ViewGroup, so the layout may use any
        // container class for them. sub_tool_1, sub_tool_3, sub_tool_4 and sub_tool_opacity must
        // be RelativeLayout.
        target.sub_tool_2 = Utils.findRequiredViewAsType(source, R.id.sub_tool_2, "field 'sub_tool_2'", ViewGroup.class);
        target.sub_tool_3 = Utils.findRequiredViewAsType(source, R.id.sub_tool_3, "field 'sub_tool_3'", RelativeLayout.class);
        target.sub_tool_4 = Utils.findRequiredViewAsType(source, R.id.sub_tool_4, "field 'sub_tool_4'", RelativeLayout.class);
        target.sub_tool_opacity = Utils.findRequiredViewAsType(source, R.id.sub_tool_opacity, "field 'sub_tool_opacity'", RelativeLayout.class);
        target.ll_corner = Utils.findRequiredViewAsType(source, R.id.ll_corner, "field 'll_corner'", ViewGroup.class);
        // Despite its ll_ prefix, ll_bg must be a RecyclerView in the layout for the cast to pass.
        target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", RecyclerView.class);
        // From here on each view is bound only for clicks. The fragment gets no field for it, so
        // the private copy is the sole reference this binding keeps. The exception text would
        // mention only the method.
        view = Utils.findRequiredView(source, R.id.cv_layout, "method 'onClick'");
        cvLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // Border, background and the three background sources (image, texture, colour) each get
        // their own listener but the same handler. Telling them apart is left entirely to onClick.
        view = Utils.findRequiredView(source, R.id.cv_border, "method 'onClick'");
        cvBorderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_background, "method 'onClick'");
        cvBackgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_bg_image, "method 'onClick'");
        cvBgImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_bg_texture, "method 'onClick'");
        cvBgTextureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_bg_color, "method 'onClick'");
        cvBgColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // The main tool-bar entries (text, sticker, draw, add, blend) are bound the same way: a
        // click target only, with no fragment field.
        view = Utils.findRequiredView(source, R.id.cv_text, "method 'onClick'");
        cvTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_sticker, "method 'onClick'");
        cvStickerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_draw, "method 'onClick'");
        cvDrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_add, "method 'onClick'");
        cvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_blend, "method 'onClick'");
        cvBlendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // The drawing tool's undo, redo, clear, colour, alpha, back and brush-size controls go to
        // the same onClick as the main tool bar, so one handler serves every panel.
        view = Utils.findRequiredView(source, R.id.iv_draw_undo, "method 'onClick'");
        ivDrawUndoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_draw_redo, "method 'onClick'");
        ivDrawRedoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_draw_clear, "method 'onClick'");
        cvDrawClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_draw_color, "method 'onClick'");
        cvDrawColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_draw_alpha, "method 'onClick'");
        cvDrawAlphaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_draw_back, "method 'onClick'");
        ivDrawBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_brush_size, "method 'onClick'");
        cvBrushSizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // The background panel's back button is also routed to onClick. Closing that panel is
        // decided there, not here.
        view = Utils.findRequiredView(source, R.id.iv_bg_back, "method 'onClick'");
        ivBgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // The text panel's cancel, done and hide buttons, and its option tabs, are click-only
        // views. Their state lives in the fragment, not in this binding.
        view = Utils.findRequiredView(source, R.id.iv_text_cancel, "method 'onClick'");
        ivTextCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_text_done, "method 'onClick'");
        ivTextDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_hide_text_tool, "method 'onClick'");
        ibHideTextToolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_font, "method 'onClick'");
        cvFontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_aligment, "method 'onClick'");
        cvAligmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_text_opacity, "method 'onClick'");
        cvTextOpacityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_text_color, "method 'onClick'");
        cvTextColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_shadow_color, "method 'onClick'");
        cvShadowColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_text_config, "method 'onClick'");
        cvTextConfigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_texture, "method 'onClick'");
        cvTextureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_edit_text, "method 'onClick'");
        cvEditTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // Each of the three alignment buttons has its own listener instance. Since all of them
        // share the debouncing gate, only the first of two quick taps across them is delivered.
        view = Utils.findRequiredView(source, R.id.btn_left_align, "method 'onClick'");
        btnLeftAlignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_centre_align, "method 'onClick'");
        btnCentreAlignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right_align, "method 'onClick'");
        btnRightAlignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_edit_filter, "method 'onClick'");
        cvEditFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_fit, "method 'onClick'");
        cvFitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_edit_crop, "method 'onClick'");
        cvEditCropView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_edit_adjust, "method 'onClick'");
        cvEditAdjustView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_lightFX, "method 'onClick'");
        cvLightFXView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_body, "method 'onClick'");
        cvBodyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_blur, "method 'onClick'");
        cvBlurView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_sticker_close, "method 'onClick'");
        ibStickerCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // c2_sub_tools is the last listener bound. If the layout lacks it, the exception comes
        // only after every earlier field and listener has already been set.
        view = Utils.findRequiredView(source, R.id.c2_sub_tools, "method 'onClick'");
        c2SubToolsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    /**
     * Clears in three steps: it marks this binding as cleared, lets the parent binding clear its
     * own views, then nulls each field this class set on the fragment and detaches and drops every
     * listener it added. A second call throws instead of repeating the work.
     */
    @Override
    public void unbind() {
        // This local copy keeps the fragment reachable for the clearing below after the field
        // itself is nulled.
        GridCollageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is nulled before any clearing, so a repeated or re-entered call hits the check
        // above even if a later step throws.
        this.target = null;
        super.unbind();
        // Setting the fragment's fields to null lets the view tree be released while the fragment
        // object lives on. Fragment code that runs after unbind will find these fields null and
        // must check for that.
        target.iv_bg_color = null;
        target.iv_bg_texture = null;
        target.tv_bg_color = null;
        target.tv_bg_texture = null;
        target.fl_collage = null;
        target.fl_dynamic = null;
        target.clg_bg = null;
        target.cont_collage = null;
        target.tabLayout = null;
        target.cont_category1 = null;
        target.cont_category2 = null;
        target.cont_category3 = null;
        target.cont_category4 = null;
        target.cont_category5 = null;
        target.sb_brush_size = null;
        target.sb_brush_alpha = null;
        target.rv_bg_color = null;
        target.ll_brushSize = null;
        target.ll_brushAlpha = null;
        target.rv_draw_color = null;
        target.mFreeDrawView = null;
        target.cv_brush = null;
        target.cv_eraser = null;
        target.watermark_rel = null;
        target.watermark_text = null;
        target.watermark_image = null;
        target.cv_collage_tool = null;
        target.cv_adjust = null;
        target.cv_opacity = null;
        target.cv_crop = null;
        target.cv_filters = null;
        target.cv_h_flip = null;
        target.cv_v_flip = null;
        target.cv_rotate = null;
        target.cv_delete = null;
        target.loading_indicator_view = null;
        target.sb_border_value = null;
        target.sb_corner = null;
        target.cv_edit_tool = null;
        target.sub_tool_1 = null;
        target.sub_tool_2 = null;
        target.sub_tool_3 = null;
        target.sub_tool_4 = null;
        target.sub_tool_opacity = null;
        target.ll_corner = null;
        target.ll_bg = null;
        // Each listener is removed before its view reference is dropped, because the listener
        // holds the fragment. A view that outlived the binding would otherwise keep the fragment
        // reachable and still deliver taps to it.
        cvLayoutView.setOnClickListener(null);
        cvLayoutView = null;
        cvBorderView.setOnClickListener(null);
        cvBorderView = null;
        cvBackgroundView.setOnClickListener(null);
        cvBackgroundView = null;
        cvBgImageView.setOnClickListener(null);
        cvBgImageView = null;
        cvBgTextureView.setOnClickListener(null);
        cvBgTextureView = null;
        cvBgColorView.setOnClickListener(null);
        cvBgColorView = null;
        cvTextView.setOnClickListener(null);
        cvTextView = null;
        cvStickerView.setOnClickListener(null);
        cvStickerView = null;
        cvDrawView.setOnClickListener(null);
        cvDrawView = null;
        cvAddView.setOnClickListener(null);
        cvAddView = null;
        cvBlendView.setOnClickListener(null);
        cvBlendView = null;
        ivDrawUndoView.setOnClickListener(null);
        ivDrawUndoView = null;
        ivDrawRedoView.setOnClickListener(null);
        ivDrawRedoView = null;
        cvDrawClearView.setOnClickListener(null);
        cvDrawClearView = null;
        cvDrawColorView.setOnClickListener(null);
        cvDrawColorView = null;
        cvDrawAlphaView.setOnClickListener(null);
        cvDrawAlphaView = null;
        ivDrawBackView.setOnClickListener(null);
        ivDrawBackView = null;
        cvBrushView.setOnClickListener(null);
        cvBrushView = null;
        cvBrushSizeView.setOnClickListener(null);
        cvBrushSizeView = null;
        cvEraserView.setOnClickListener(null);
        cvEraserView = null;
        ivBgBackView.setOnClickListener(null);
        ivBgBackView = null;
        contCategory1View.setOnClickListener(null);
        contCategory1View = null;
        contCategory2View.setOnClickListener(null);
        contCategory2View = null;
        ivTextCancelView.setOnClickListener(null);
        ivTextCancelView = null;
        ivTextDoneView.setOnClickListener(null);
        ivTextDoneView = null;
        ibHideTextToolView.setOnClickListener(null);
        ibHideTextToolView = null;
        cvFontView.setOnClickListener(null);
        cvFontView = null;
        cvAligmentView.setOnClickListener(null);
        cvAligmentView = null;
        cvTextOpacityView.setOnClickListener(null);
        cvTextOpacityView = null;
        cvTextColorView.setOnClickListener(null);
        cvTextColorView = null;
        cvShadowColorView.setOnClickListener(null);
        cvShadowColorView = null;
        cvTextConfigView.setOnClickListener(null);
        cvTextConfigView = null;
        cvTextureView.setOnClickListener(null);
        cvTextureView = null;
        cvEditTextView.setOnClickListener(null);
        cvEditTextView = null;
        btnLeftAlignView.setOnClickListener(null);
        btnLeftAlignView = null;
        btnCentreAlignView.setOnClickListener(null);
        btnCentreAlignView = null;
        btnRightAlignView.setOnClickListener(null);
        btnRightAlignView = null;
        cvFiltersView.setOnClickListener(null);
        cvFiltersView = null;
        cvEditFilterView.setOnClickListener(null);
        cvEditFilterView = null;
        cvFitView.setOnClickListener(null);
        cvFitView = null;
        cvCropView.setOnClickListener(null);
        cvCropView = null;
        cvEditCropView.setOnClickListener(null);
        cvEditCropView = null;
        cvRotateView.setOnClickListener(null);
        cvRotateView = null;
        cvVFlipView.setOnClickListener(null);
        cvVFlipView = null;
        cvHFlipView.setOnClickListener(null);
        cvHFlipView = null;
        cvDeleteView.setOnClickListener(null);
        cvDeleteView = null;
        cvEditAdjustView.setOnClickListener(null);
        cvEditAdjustView = null;
        cvAdjustView.setOnClickListener(null);
        cvAdjustView = null;
        cvOpacityView.setOnClickListener(null);
        cvOpacityView = null;
        cvLightFXView.setOnClickListener(null);
        cvLightFXView = null;
        cvBodyView.setOnClickListener(null);
        cvBodyView = null;
        cvBlurView.setOnClickListener(null);
        cvBlurView = null;
        ibStickerCloseView.setOnClickListener(null);
        ibStickerCloseView = null;
        watermarkRelView.setOnClickListener(null);
        watermarkRelView = null;
        c2SubToolsView.setOnClickListener(null);
        c2SubToolsView = null;
        // With cont_collage and cont_category3 detached here, every view that received a listener
        // in the constructor has been detached somewhere in this list.
        contCollageView.setOnClickListener(null);
        contCollageView = null;
        contCategory3View.setOnClickListener(null);
        contCategory3View = null;
    }
}
