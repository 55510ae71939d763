/*
 * Connects a FitCategoryItemAdapter.ViewHolder to its inflated row: the constructor looks up the
 * image, title and frame views by id and stores them in the holder's fields, then routes debounced
 * clicks on the frame to holder.onClick. unbind detaches that click listener and may run only
 * once.
 */
package com.quanerix.spiralphoto.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanerix.spiralphoto.R;

public class FitCategoryItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The frame view that carries the click listener; it is null after unbind, which is how a
     * second unbind is detected.
     */
    private View clickableView;

    public FitCategoryItemAdapter$ViewHolder_ViewBinding(final FitCategoryItemAdapter.ViewHolder holder, View view) {
        holder.imageView = Utils.findRequiredViewAsType(view, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
        holder.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Looked up as a plain View first because the same view serves both as the frame field and
        // as the click target.
        View frameView = Utils.findRequiredView(view, R.id.frame, "field 'frame' and method 'onClick'");
        holder.frame = Utils.castView(frameView, R.id.frame, "field 'frame'", ViewGroup.class);
        this.clickableView = frameView;
        this.clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                holder.onClick(p);
            }
        });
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
