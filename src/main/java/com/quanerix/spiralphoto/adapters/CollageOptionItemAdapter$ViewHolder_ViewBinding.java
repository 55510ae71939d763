/*
 * Binds a CollageOptionItemAdapter row holder: it fills the image and frame fields and sends
 * debounced frame clicks to the holder's onClick, which unbind disconnects again.
 */
package com.quanerix.spiralphoto.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanerix.spiralphoto.R;

public class CollageOptionItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear the listener; null after unbind.
     */
    private View frameView;

    public CollageOptionItemAdapter$ViewHolder_ViewBinding(final CollageOptionItemAdapter.ViewHolder target, View source) {
        // Both lookups throw if the row layout lacks the id or the view has another type.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
        target.frame = Utils.castView(view, R.id.frame, "field 'frame'", RelativeLayout.class);
        frameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Throws on a second call, since the first call sets frameView to null.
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
