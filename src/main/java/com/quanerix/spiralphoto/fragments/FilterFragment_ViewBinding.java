/*
 * Connects FilterFragment's collage container, preview surface, category container, thumbnail list
 * and save action through ButterKnife. Each lookup throws if its id is missing or the view has
 * another type. unbind clears the fields so the fragment lets go of the views, and throws if it is
 * called a second time.
 */
package com.quanerix.spiralphoto.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import org.wysaid.view.ImageGLSurfaceView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanerix.spiralphoto.R;

/**
 * Binds the filter screen's preview, its container and the thumbnail list.
 */
public class FilterFragment_ViewBinding implements Unbinder {
    private FilterFragment target;

    public FilterFragment_ViewBinding(final FilterFragment target, View source) {
        this.target = target;
        View view;
        target.fl_collage = Utils.findRequiredViewAsType(source, R.id.fl_collage, "field 'fl_collage'", FrameLayout.class);
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageGLSurfaceView.class);
        target.cont_category1 = Utils.findRequiredViewAsType(source, R.id.cont_category1, "field 'cont_category1'", ConstraintLayout.class);
        target.rvthumbView = Utils.findRequiredViewAsType(source, R.id.rvthumbView, "field 'rvthumbView'", RecyclerView.class);
        // The save action is typed as a RelativeLayout, so the layout must use that class for this
        // id.
        target.action_save = Utils.findRequiredViewAsType(source, R.id.action_save, "field 'action_save'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FilterFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a second unbind fail at the null check above.
        this.target = null;
        target.fl_collage = null;
        target.ivMain = null;
        target.cont_category1 = null;
        target.rvthumbView = null;
        target.action_save = null;
    }
}
