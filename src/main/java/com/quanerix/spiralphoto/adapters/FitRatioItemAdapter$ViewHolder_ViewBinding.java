/*
 * Binds a FitRatioItemAdapter.ViewHolder to its row: the constructor stores the TextView
 * imageView, the RelativeLayout frame, the ImageView icon and the card container in the holder,
 * and forwards debounced clicks on the frame to holder.onClick. Only the frame gets a listener, so
 * unbind clears just that one and throws if called a second time.
 */
package com.quanerix.spiralphoto.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanerix.spiralphoto.R;

public class FitRatioItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the frame while its click listener is attached; unbind sets it to null.
     */
    private View clickableView;

    public FitRatioItemAdapter$ViewHolder_ViewBinding(final FitRatioItemAdapter.ViewHolder holder, View view) {
        holder.imageView = Utils.findRequiredViewAsType(view, R.id.image_view_image_select, "field 'imageView'", TextView.class);
        // Found as a plain View because it is both stored as the frame field and used as the click
        // target.
        View frameView = Utils.findRequiredView(view, R.id.frame, "field 'frame' and method 'onClick'");
        holder.frame = Utils.castView(frameView, R.id.frame, "field 'frame'", RelativeLayout.class);
        this.clickableView = frameView;
        this.clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                holder.onClick(p);
            }
        });
        holder.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
        holder.card = Utils.findRequiredViewAsType(view, R.id.card, "field 'card'", ViewGroup.class);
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
