/*
 * Looks up the recycler view and progress bar in a StickerItemFragment's inflated view and stores
 * them in its fields. Each lookup throws IllegalStateException naming the field when the id is
 * missing or the view has another type.
 */
package com.quanerix.spiralphoto.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanerix.spiralphoto.R;

public class StickerItemFragment_ViewBinding implements Unbinder {
  public StickerItemFragment_ViewBinding(StickerItemFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
