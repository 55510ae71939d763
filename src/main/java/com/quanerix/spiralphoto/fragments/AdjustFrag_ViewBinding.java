/*
 * Connects AdjustFrag's view fields to the views in its inflated layout through ButterKnife. The
 * constructor looks up each id in source and assigns it. findRequiredView throws if an id is
 * absent, and the AsType form also checks the view's class. unbind must be called exactly once: it
 * sets every field back to null so the fragment stops referring to the old views, and a second
 * call throws.
 */
package com.quanerix.spiralphoto.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.google.android.material.tabs.TabLayout;
import com.quanerix.spiralphoto.customViews.widgets.StartPointSeekBar;
import org.wysaid.view.ImageGLSurfaceView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanerix.spiralphoto.R;

/**
 * Binds the adjust screen's preview, effect tabs and value slider.
 */
public class AdjustFrag_ViewBinding implements Unbinder {
    private AdjustFrag target;

    public AdjustFrag_ViewBinding(final AdjustFrag target, View source) {
        this.target = target;
        View view;
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", RelativeLayout.class);
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageGLSurfaceView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", StartPointSeekBar.class);
        // These three are needed only as plain Views, so no type is checked.
        target.seekBarsCont = Utils.findRequiredView(source, R.id.seekBarsCont, "field 'seekBarsCont'");
        target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
        target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
        target.ivReset = Utils.findRequiredViewAsType(source, R.id.ivReset, "field 'ivReset'", ImageView.class);
        target.bottomToolbar = Utils.findRequiredView(source, R.id.bottomToolbar, "field 'bottomToolbar'");
    }

    @Override
    public void unbind() {
        // Copies the target and clears it before nulling fields, so any later unbind hits the null
        // check and fails at once.
        AdjustFrag target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.progressBar = null;
        target.ivMain = null;
        target.tabLayout = null;
        target.sbValue = null;
        target.seekBarsCont = null;
        target.flMain = null;
        target.ivCompare = null;
        target.ivReset = null;
        target.bottomToolbar = null;
    }
}
