/*
 * Attaches a fragment to the views of its inflated layout. The constructor looks up each id under
 * the given root, casts it to the field's type and stores it straight into the fragment's fields.
 * For fifteen clickable views it installs a debouncing listener that forwards the clicked view to
 * the fragment's single onClick$app_release handler, and it also keeps each of those fifteen views
 * in a field of its own. It must run after the layout is inflated, because a missing id or a wrong
 * view type throws at once.
 */
package com.quanerix.spiralphoto.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.customViews.widgets.StartPointSeekBar;
import com.google.android.material.tabs.TabLayout;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Implements ButterKnife's Unbinder so the fragment can hold the binding as one handle; all the
 * real work happens in the constructor.
 */
public final class SuperEditFragment_ViewBinding implements Unbinder {


    /**
     * The constructor writes directly into the fragment's fields, so those fields must be visible
     * to this class in the same package. The view argument is the root that must contain every id
     * below. Lookups run in source order, and the first absent or mistyped view stops the
     * constructor with an exception, leaving every later field unset.
     */
    public SuperEditFragment_ViewBinding(final SuperEditFragment fragment, View view) {


        // The quoted description only feeds the error message ButterKnife throws when the id is
        // absent from view, so it names the field that failed.
        fragment.flMain = Utils.findRequiredViewAsType(view, R.id.flMain, "field 'flMain'", ViewGroup.class);


        fragment.text_tool_alignment = Utils.findRequiredViewAsType(view, R.id.text_tool_alignment, "field 'text_tool_alignment'", RelativeLayout.class);
        // findRequiredView returns an untyped View so that the same reference can be cast into the
        // fragment field and also given a listener; the description names both uses for the error
        // text.
        View leftAlignView = Utils.findRequiredView(view, R.id.left_align_click, "field 'left_align_click' and method 'onClick$app_release'");
        fragment.left_align_click = Utils.castView(leftAlignView, R.id.left_align_click, "field 'left_align_click'", ImageButton.class);
        // The this. prefix is needed because the local variable has the same name as the field.
        this.leftAlignView = leftAlignView;
        // ButterKnife's debouncing listener drops further clicks until its re-enable task runs on
        // the main thread, so a quick double tap reaches the handler only once; doClick is the
        // hook it calls.
        leftAlignView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every listener in this class calls this one fragment method and passes the
                // clicked view as the argument.
                fragment.onClick$app_release(view);
            }
        });
        // Same four steps as the left button: find the view, cast it into the fragment field, keep
        // a copy here, and forward clicks.
        View centreAlignView = Utils.findRequiredView(view, R.id.centre_align_click, "field 'centre_align_click' and method 'onClick$app_release'");
        fragment.centre_align_click = Utils.castView(centreAlignView, R.id.centre_align_click, "field 'centre_align_click'", ImageButton.class);
        this.centreAlignView = centreAlignView;
        centreAlignView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick$app_release(view);
            }
        });
        View rightAlignView = Utils.findRequiredView(view, R.id.right_align_click, "field 'right_align_click' and method 'onClick$app_release'");
        fragment.right_align_click = Utils.castView(rightAlignView, R.id.right_align_click, "field 'right_align_click'", ImageButton.class);
        this.rightAlignView = rightAlignView;
        rightAlignView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick$app_release(view);
            }
        });


        // From here on each plain lookup finds, casts and assigns in one call, and no listener is
        // attached.
        fragment.iv_image = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
        fragment.ivBg = Utils.findRequiredViewAsType(view, R.id.ivBg, "field 'ivBg'", ImageView.class);
        fragment.ivBg1 = Utils.findRequiredViewAsType(view, R.id.ivBg1, "field 'ivBg1'", ImageView.class);
        fragment.ivBg2 = Utils.findRequiredViewAsType(view, R.id.ivBg2, "field 'ivBg2'", ImageView.class);
        fragment.ivBg3 = Utils.findRequiredViewAsType(view, R.id.ivBg3, "field 'ivBg3'", ImageView.class);
        fragment.ivBg4 = Utils.findRequiredViewAsType(view, R.id.ivBg4, "field 'ivBg4'", ImageView.class);
        fragment.iv_original = Utils.findRequiredViewAsType(view, R.id.iv_original, "field 'iv_original'", ImageView.class);
        fragment.iv_bk_spiral = Utils.findRequiredViewAsType(view, R.id.iv_bk_spiral, "field 'iv_bk_spiral'", ImageView.class);
        fragment.iv_frnt_spiral = Utils.findRequiredViewAsType(view, R.id.iv_frnt_spiral, "field 'iv_frnt_spiral'", ImageView.class);
        fragment.iv_sketchy = Utils.findRequiredViewAsType(view, R.id.iv_sketchy, "field 'iv_sketchy'", ImageView.class);
        fragment.ivtopFrame = Utils.findRequiredViewAsType(view, R.id.ivtopFrame, "field 'ivtopFrame'", ImageView.class);
        fragment.mainToolbar = Utils.findRequiredViewAsType(view, R.id.mainToolbar, "field 'mainToolbar'", ViewGroup.class);
        fragment.flcontainer = Utils.findRequiredViewAsType(view, R.id.flcontainer, "field 'flcontainer'", ViewGroup.class);
        // The field name and the id differ here: tabLayout is filled from tlBottomLayout, so
        // renaming either side must keep this pairing.
        fragment.tabLayout = Utils.findRequiredViewAsType(view, R.id.tlBottomLayout, "field 'tabLayout'", TabLayout.class);
        fragment.rv_sketchColor = Utils.findRequiredViewAsType(view, R.id.rv_sketchColor, "field 'rv_sketchColor'", RecyclerView.class);
        fragment.llSketchEdit = Utils.findRequiredViewAsType(view, R.id.llSketchEdit, "field 'llSketchEdit'", ViewGroup.class);
        fragment.rv_sticker = Utils.findRequiredViewAsType(view, R.id.rv_sticker, "field 'rv_sticker'", RecyclerView.class);
        fragment.view_sticker = Utils.findRequiredViewAsType(view, R.id.view_sticker, "field 'view_sticker'", ViewGroup.class);
        fragment.tlSticker = Utils.findRequiredViewAsType(view, R.id.tlSticker, "field 'tlSticker'", TabLayout.class);
        fragment.tlTextTools = Utils.findRequiredViewAsType(view, R.id.tlTextTools, "field 'tlTextTools'", TabLayout.class);
        fragment.rvRatio = Utils.findRequiredViewAsType(view, R.id.rvRatio, "field 'rvRatio'", RecyclerView.class);
        fragment.rvSpiral = Utils.findRequiredViewAsType(view, R.id.rvSpiral, "field 'rvSpiral'", RecyclerView.class);
        // The field is camel case but the id is rv_sketchModes; the lookup goes by the id.
        fragment.rvSketchModes = Utils.findRequiredViewAsType(view, R.id.rv_sketchModes, "field 'rvSketchModes'", RecyclerView.class);
        fragment.rvtopFrame = Utils.findRequiredViewAsType(view, R.id.rvtopFrame, "field 'rvtopFrame'", RecyclerView.class);
        fragment.flblurimages = Utils.findRequiredViewAsType(view, R.id.flblurimages, "field 'flblurimages'", ViewGroup.class);
        fragment.llsquareblur = Utils.findRequiredViewAsType(view, R.id.llsquareblur, "field 'llsquareblur'", ViewGroup.class);
        // StartPointSeekBar is a widget from the app's own customViews package; the typed lookup
        // fails if the layout declares a different class under this id.
        fragment.sb_blurness = Utils.findRequiredViewAsType(view, R.id.sb_blurness, "field 'sb_blurness'", StartPointSeekBar.class);
        fragment.sb_squareCount = Utils.findRequiredViewAsType(view, R.id.sb_squareCount, "field 'sb_squareCount'", StartPointSeekBar.class);
        fragment.sb_blur = Utils.findRequiredViewAsType(view, R.id.sb_blur, "field 'sb_blur'", StartPointSeekBar.class);
        fragment.rv_color = Utils.findRequiredViewAsType(view, R.id.rv_color, "field 'rv_color'", RecyclerView.class);
        fragment.rv_list = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        fragment.rvBgList = Utils.findRequiredViewAsType(view, R.id.rvBgList, "field 'rvBgList'", RecyclerView.class);
        fragment.bg_sub_tools = Utils.findRequiredViewAsType(view, R.id.bg_sub_tools, "field 'bg_sub_tools'", ViewGroup.class);
        fragment.tools = Utils.findRequiredViewAsType(view, R.id.tools, "field 'tools'", ViewGroup.class);
        fragment.tv_bgtitle = Utils.findRequiredViewAsType(view, R.id.tv_bgtitle, "field 'tv_bgtitle'", TextView.class);
        // The field is named stickerView, but it is found under stickerHolderView and must be the
        // sticker library's StickerView type.
        fragment.stickerView = Utils.findRequiredViewAsType(view, R.id.stickerHolderView, "field 'stickerView'", StickerView.class);
        fragment.text_sticker = Utils.findRequiredViewAsType(view, R.id.text_sticker, "field 'text_sticker'", ViewGroup.class);
        fragment.rv_font = Utils.findRequiredViewAsType(view, R.id.rv_font, "field 'rv_font'", RecyclerView.class);
        fragment.rv_textcolor = Utils.findRequiredViewAsType(view, R.id.rv_textcolor, "field 'rv_textcolor'", RecyclerView.class);
        fragment.rvTextures = Utils.findRequiredViewAsType(view, R.id.rvTextures, "field 'rvTextures'", RecyclerView.class);
        fragment.rv_shadow_color = Utils.findRequiredViewAsType(view, R.id.rv_shadow_color, "field 'rv_shadow_color'", RecyclerView.class);
        fragment.sb_text_opacity = Utils.findRequiredViewAsType(view, R.id.sb_text_opacity, "field 'sb_text_opacity'", StartPointSeekBar.class);
        fragment.sb_sketchline = Utils.findRequiredViewAsType(view, R.id.sb_sketchline, "field 'sb_sketchline'", StartPointSeekBar.class);
        fragment.textSelected = Utils.findRequiredViewAsType(view, R.id.textSelected, "field 'textSelected'", EditText.class);
        fragment.rlSubTool = Utils.findRequiredViewAsType(view, R.id.rlSubTool, "field 'rlSubTool'", RelativeLayout.class);
        // No type is passed, so viewText gets a plain View from llViewText and no cast is checked.
        fragment.viewText = Utils.findRequiredView(view, R.id.llViewText, "field 'viewText'");
        // These click views are cast to ImageView, and the watermark one below to RelativeLayout,
        // rather than to ImageButton, to match how each element is declared.
        View cancelView = Utils.findRequiredView(view, R.id.iv_text_cancel, "field 'iv_text_cancel' and method 'onClick$app_release'");
        fragment.iv_text_cancel = Utils.castView(cancelView, R.id.iv_text_cancel, "field 'iv_text_cancel'", ImageView.class);
        // textCancelView keeps this iv_text_cancel view before the local cancelView is reused for
        // iv_cancel further down.
        textCancelView = cancelView;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick$app_release(view);
            }
        });
        // The local clickableView is reused for iv_text_done and for every later click view, and
        // each value is stored in its own field before the local is reassigned.
        View clickableView = Utils.findRequiredView(view, R.id.iv_text_done, "field 'iv_text_done' and method 'onClick$app_release'");
        fragment.iv_text_done = Utils.castView(clickableView, R.id.iv_text_done, "field 'iv_text_done'", ImageView.class);
        textDoneView = clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick$app_release(view);
            }
        });

        // A RelativeLayout container takes the listener here, so taps anywhere on it go to the
        // shared handler.
        View watermarkView = Utils.findRequiredView(view, R.id.watermark_rel, "field 'watermark_rel' and method 'onClick$app_release'");
        fragment.watermark_rel = Utils.castView(watermarkView, R.id.watermark_rel, "field 'watermark_rel'", RelativeLayout.class);
        watermarkRelView = watermarkView;
        watermarkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick$app_release(view);
            }
        });
        fragment.watermark_image = Utils.findRequiredViewAsType(view, R.id.watermark_image, "field 'watermark_image'", ImageView.class);
        // The description names only the method, because iv_cancel has no fragment field and is
        // kept only in this binding. The local cancelView is reassigned here, and this. on the
        // next line picks the field of the same name.
        cancelView = Utils.findRequiredView(view, R.id.iv_cancel, "method 'onClick$app_release'");
        this.cancelView = cancelView;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick$app_release(view);
            }
        });
        // Like iv_cancel, the remaining eight views (iv_bgdone, iv_rotatel, iv_rotater, iv_vflip,
        // iv_hflip, iv_inside, iv_fill, ic_back_sticker) get only a binding field and a forwarding
        // listener.
        clickableView = Utils.findRequiredView(view, R.id.iv_bgdone, "method 'onClick$app_release'");
        bgDoneView = clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick$app_release(view);
            }
        });
        clickableView = Utils.findRequiredView(view, R.id.iv_rotatel, "method 'onClick$app_release'");
        rotateLeftView = clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick$app_release(view);
            }
        });

        clickableView = Utils.findRequiredView(view, R.id.iv_rotater, "method 'onClick$app_release'");
        rotateRightView = clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick$app_release(view);
            }
        });

        clickableView = Utils.findRequiredView(view, R.id.iv_vflip, "method 'onClick$app_release'");
        verticalFlipView = clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick$app_release(view);
            }
        });

        clickableView = Utils.findRequiredView(view, R.id.iv_hflip, "method 'onClick$app_release'");
        horizontalFlipView = clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick$app_release(view);
            }
        });

        clickableView = Utils.findRequiredView(view, R.id.iv_inside, "method 'onClick$app_release'");
        insideView = clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick$app_release(view);
            }
        });

        clickableView = Utils.findRequiredView(view, R.id.iv_fill, "method 'onClick$app_release'");
        fillView = clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick$app_release(view);
            }
        });

        // ic_back_sticker is last; adding a click view takes the same steps: find it, store it in
        // a new field, attach a listener.
        clickableView = Utils.findRequiredView(view, R.id.ic_back_sticker, "method 'onClick$app_release'");
        backStickerView = clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick$app_release(view);
            }
        });

    }

    /**
     * The binding's own references to the fifteen views given listeners, one field each and set
     * only in the constructor; the first five also have fragment fields.
     */
    private View leftAlignView;
    private View centreAlignView;
    private View rightAlignView;
    private View textCancelView;
    private View textDoneView;

    /**
     * cancelView holds iv_cancel, not iv_text_cancel, which is kept in textCancelView.
     */
    private View cancelView;
    private View watermarkRelView;
    private View bgDoneView;
    private View rotateLeftView;
    private View rotateRightView;
    private View verticalFlipView;
    private View horizontalFlipView;
    private View insideView;
    private View fillView;
    private View backStickerView;


    /**
     * The body is empty, so calling it changes no fragment field, binding field or click listener.
     */
    @Override // butterknife.Unbinder
    public void unbind() {

    }
}
