/*
 * Binds a BgListItemAdapter row holder: it fills the image, frame and main fields from the row
 * view and routes debounced frame clicks to the holder's onClick; unbind detaches that one
 * listener.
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

public class BgListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as cleared.
     */
    private View frameView;

    public BgListItemAdapter$ViewHolder_ViewBinding(final BgListItemAdapter.ViewHolder target, View source) {
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
        target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
        frameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    }

    /**
     * A second call throws instead of passing silently, because frameView is set to null after the
     * first call.
     */
    @Override
    public void unbind() {
        if (frameView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        frameView.setOnClickListener(null);
        frameView = null;
    }
}
