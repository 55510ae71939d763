/*
 * Fills all 28 @BindView fields of a StickerParentFragment from its inflated view, in the order
 * the fragment declares them. Each field is looked up by its layout id and cast to the field's
 * declared type. A lookup throws IllegalStateException naming the field when the id is missing or
 * the view has another type, so the layout must hold every one of them before the fragment's setup
 * methods run.
 */
package com.quanerix.spiralphoto.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.customViews.widgets.StartPointSeekBar;
import com.xiaopo.flying.sticker.StickerView;

public class StickerParentFragment_ViewBinding implements Unbinder {
  public StickerParentFragment_ViewBinding(StickerParentFragment target, View source) {
    // The sticker canvas that every add, edit and opacity change in the fragment acts on.
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickerView'", StickerView.class);
    // Declared as ViewGroup, so any container type at this id passes the cast. addDrawableSticker
    // hides it together with cont_text.
    target.cont_stickers = Utils.findRequiredViewAsType(source, R.id.cont_stickers, "field 'cont_stickers'", ViewGroup.class);
    target.cont_text = Utils.findRequiredViewAsType(source, R.id.cont_text, "field 'cont_text'", LinearLayout.class);
    // The text and drawable opacity bars. The view at each id must really be a StartPointSeekBar
    // for the cast to succeed.
    target.sb_text_opacity = Utils.findRequiredViewAsType(source, R.id.sb_text_opacity, "field 'sb_text_opacity'", StartPointSeekBar.class);
    target.sb_drawable_opacity = Utils.findRequiredViewAsType(source, R.id.sb_drawable_opacity, "field 'sb_drawable_opacity'", StartPointSeekBar.class);
    // The text input that applyText clears after each call.
    target.textSelected = Utils.findRequiredViewAsType(source, R.id.textSelected, "field 'textSelected'", EditText.class);
    // SaveStickerTask shows this view before preparing files and hides it afterwards.
    target.loading_indicator_view = Utils.findRequiredViewAsType(source, R.id.loading_indicator_view, "field 'loading_indicator_view'", RelativeLayout.class);
    // The four lists that setupRecyclerViews configures with horizontal layouts and adapters.
    target.rvFonts = Utils.findRequiredViewAsType(source, R.id.rvFonts, "field 'rvFonts'", RecyclerView.class);
    target.rvColors = Utils.findRequiredViewAsType(source, R.id.rvColors, "field 'rvColors'", RecyclerView.class);
    target.rvShadowColors = Utils.findRequiredViewAsType(source, R.id.rvShadowColors, "field 'rvShadowColors'", RecyclerView.class);
    target.rvTextures = Utils.findRequiredViewAsType(source, R.id.rvTextures, "field 'rvTextures'", RecyclerView.class);
    target.btn_shadow_color = Utils.findRequiredViewAsType(source, R.id.btn_shadow_color, "field 'btn_shadow_color'", ImageView.class);
    target.text_tool_font = Utils.findRequiredViewAsType(source, R.id.text_tool_font, "field 'text_tool_font'", RelativeLayout.class);
    target.text_tool_text_config = Utils.findRequiredViewAsType(source, R.id.text_tool_text_config, "field 'text_tool_text_config'", RelativeLayout.class);
    target.text_tool_alignment = Utils.findRequiredViewAsType(source, R.id.text_tool_alignment, "field 'text_tool_alignment'", RelativeLayout.class);
    target.text_tool_color = Utils.findRequiredViewAsType(source, R.id.text_tool_color, "field 'text_tool_color'", RelativeLayout.class);
    target.text_tool_shadow_color = Utils.findRequiredViewAsType(source, R.id.text_tool_shadow_color, "field 'text_tool_shadow_color'", RelativeLayout.class);
    target.text_tool_textures = Utils.findRequiredViewAsType(source, R.id.text_tool_textures, "field 'text_tool_textures'", RelativeLayout.class);
    target.text_tool_opacity = Utils.findRequiredViewAsType(source, R.id.text_tool_opacity, "field 'text_tool_opacity'", RelativeLayout.class);
    target.cv_font = Utils.findRequiredViewAsType(source, R.id.cv_font, "field 'cv_font'", RelativeLayout.class);
    target.cv_aligment = Utils.findRequiredViewAsType(source, R.id.cv_aligment, "field 'cv_aligment'", RelativeLayout.class);
    target.cv_text_color = Utils.findRequiredViewAsType(source, R.id.cv_text_color, "field 'cv_text_color'", RelativeLayout.class);
    target.cv_texture = Utils.findRequiredViewAsType(source, R.id.cv_texture, "field 'cv_texture'", RelativeLayout.class);
    target.cv_shadow_color = Utils.findRequiredViewAsType(source, R.id.cv_shadow_color, "field 'cv_shadow_color'", RelativeLayout.class);
    target.cv_text_opacity = Utils.findRequiredViewAsType(source, R.id.cv_text_opacity, "field 'cv_text_opacity'", RelativeLayout.class);
    // The alignment buttons are bound as ImageButton, so a plain ImageView at these ids would fail
    // the cast.
    target.btn_right_align = Utils.findRequiredViewAsType(source, R.id.btn_right_align, "field 'btn_right_align'", ImageButton.class);
    target.btn_left_align = Utils.findRequiredViewAsType(source, R.id.btn_left_align, "field 'btn_left_align'", ImageButton.class);
    target.btn_centre_align = Utils.findRequiredViewAsType(source, R.id.btn_centre_align, "field 'btn_centre_align'", ImageButton.class);
  }

  @Override
  public void unbind() {
  }
}
