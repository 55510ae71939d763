/*
 * Connects CropFragment's crop view, root layout, progress bar and ratio tabs through ButterKnife,
 * and wires the rotate-left, rotate-right, horizontal and vertical flip buttons to its
 * onClick$app_release. The button views are kept in fields so unbind can detach their listeners.
 * Each lookup throws if its id is missing. unbind must be called exactly once: it nulls the fields
 * and listeners, and a second call throws.
 */
package com.quanerix.spiralphoto.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.google.android.material.tabs.TabLayout;
import com.isseiaoki.simplecropview.CropImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanerix.spiralphoto.R;

/**
 * Binds the crop view, its ratio tabs, and routes the rotate and flip buttons to CropFragment.onClick.
 */
public class CropFragment_ViewBinding implements Unbinder {
    private CropFragment target;
    /**
     * Kept only so unbind can detach the click listener from this view.
     */
    private View buttonRotateLeftView;
    private View buttonRotateRightView;
    private View hflipView;
    private View vflipView;

    public CropFragment_ViewBinding(final CropFragment target, View source) {
        this.target = target;
        View view;
        target.mCropView = Utils.findRequiredViewAsType(source, R.id.mCropView, "field 'mCropView'", CropImageView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.mRootLayout, "field 'mRootLayout'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.buttonRotateLeft, "method 'onClick$app_release'");
        buttonRotateLeftView = view;
        // ButterKnife's debouncing listener drops a click that comes before the previous one's
        // reset is posted, so two quick taps rotate or flip only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                // All four buttons share one method, and the view passed in is what tells them
                // apart.
                target.onClick$app_release(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonRotateRight, "method 'onClick$app_release'");
        buttonRotateRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick$app_release(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.hflip, "method 'onClick$app_release'");
        hflipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick$app_release(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.vflip, "method 'onClick$app_release'");
        vflipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick$app_release(p);
            }
        });
    }

    @Override
    public void unbind() {
        CropFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a repeated unbind throw instead of working on nulled
        // fields.
        this.target = null;
        target.mCropView = null;
        target.mRootLayout = null;
        target.progressBar = null;
        target.tabLayout = null;
        // Detaching the listener stops the button from keeping the fragment alive through the
        // anonymous class.
        buttonRotateLeftView.setOnClickListener(null);
        buttonRotateLeftView = null;
        buttonRotateRightView.setOnClickListener(null);
        buttonRotateRightView = null;
        hflipView.setOnClickListener(null);
        hflipView = null;
        vflipView.setOnClickListener(null);
        vflipView = null;
    }
}
