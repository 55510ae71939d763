/*
 * Binds a SketchModesAdapter.ViewHolder to its row: the constructor stores the overlay and main
 * image views, the FrameLayout frame and the main RelativeLayout in the holder, and routes
 * debounced taps on the frame to holder.onClick. unbind removes that listener and throws if called
 * a second time.
 */
package com.quanerix.spiralphoto.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanerix.spiralphoto.R;

public class SketchModesAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the frame while it carries the click listener; unbind sets it to null.
     */
    private View clickableView;

    public SketchModesAdapter$ViewHolder_ViewBinding(final SketchModesAdapter.ViewHolder holder, View view) {
        holder.iv_overlay = Utils.findRequiredViewAsType(view, R.id.iv_overlay, "field 'iv_overlay'", ImageView.class);
        holder.imageView = Utils.findRequiredViewAsType(view, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
        // Fetched as a plain View first because it serves both as the frame field and as the click
        // target.
        View frameView = Utils.findRequiredView(view, R.id.frame, "field 'frame' and method 'onClick'");
        holder.frame = Utils.castView(frameView, R.id.frame, "field 'frame'", FrameLayout.class);
        this.clickableView = frameView;
        this.clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                holder.onClick(p);
            }
        });
        holder.main = Utils.findRequiredViewAsType(view, R.id.main, "field 'main'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        if (this.clickableView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.clickableView.setOnClickListener(null);
        this.clickableView = null;
    }
}
