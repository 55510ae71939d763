/*
 * Connects BaseActivity's ButterKnife fields and its click handler to views found under the given
 * root. Each lookup is a required one, so a missing id or a wrong type fails at bind time with a
 * message naming the field or method. The done and back icons get DebouncingOnClickListener
 * instances, which drop a click that comes too soon after another, and both forward to
 * BaseActivity.onClick.
 */
package com.quanerix.spiralphoto.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanerix.spiralphoto.R;

public class BaseActivity_ViewBinding implements Unbinder {

    private View ivDoneView;
    private View ivBackView;

    public BaseActivity_ViewBinding(final BaseActivity target, View view) {
        target.present_action_bar = Utils.findRequiredViewAsType(view, R.id.present_action_bar, "field 'present_action_bar'", ConstraintLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The done icon backs both a field and the click method, so it is found once, cast for the
        // field and kept for the listener.
        View viewB = Utils.findRequiredView(view, R.id.iv_done, "field 'iv_done' and method 'onClick'");

        target.iv_done = Utils.castView(viewB, R.id.iv_done, "field 'iv_done'", ImageView.class);
        ivDoneView = viewB;
        viewB.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.stop_all_actions = Utils.findRequiredViewAsType(view, R.id.stop_all_actions, "field 'stop_all_actions'", RelativeLayout.class);
        target.adViewContainer = Utils.findRequiredViewAsType(view, R.id.ad_view_container, "field 'adViewContainer'", ViewGroup.class);

        // The back icon has no field, only the click handler.
        ivBackView = Utils.findRequiredView(view, R.id.iv_back, "method 'onClick'");
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
