/*
 * Wires HomeFragment's views from an inflated layout. The constructor looks up each view by id,
 * casts it to the type the fragment expects and stores it in the fragment's field. For the five
 * tappable views it also installs a listener that forwards the tap to HomeFragment.onClick. unbind
 * reverses this once: it clears the fragment's fields and removes those listeners, so the fragment
 * keeps no views after its layout is gone. A second unbind throws.
 */
package com.quanerix.spiralphoto.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanerix.spiralphoto.R;

/**
 * Binds the home screen's buttons and texts, and routes the buttons' taps to HomeFragment.onClick.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that is how a repeated unbind is detected.
     */
    private HomeFragment target;
    /**
     * These five fields hold the clickable views only so that unbind can remove their listeners;
     * the text-only views need no such reference.
     */
    private View ivCollageView;
    private View ivFolderView;
    private View ivPrivacyPolicyView;
    private View ivSpiralView;
    private View tvPurchaseView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws an IllegalStateException quoting this description when the
        // layout lacks the id, so a renamed id fails at bind time instead of leaving a null field
        // to be found later.
        view = Utils.findRequiredView(source, R.id.iv_collage, "field 'iv_collage' and method 'onClick'");
        // castView checks that the view really is a LinearLayout; if the layout switches to
        // another widget type, binding fails here with the field named in the message.
        target.iv_collage = Utils.castView(view, R.id.iv_collage, "field 'iv_collage'", LinearLayout.class);
        ivCollageView = view;
        // The debouncing listener drops further taps until the first one has been handled, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_folder, "field 'iv_folder' and method 'onClick'");
        target.iv_folder = Utils.castView(view, R.id.iv_folder, "field 'iv_folder'", LinearLayout.class);
        ivFolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_spiral, "field 'iv_spiral' and method 'onClick'");
        target.iv_spiral = Utils.castView(view, R.id.iv_spiral, "field 'iv_spiral'", LinearLayout.class);
        ivSpiralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // Text views with no click handler are found and cast in one call and need no stored
        // reference.
        target.tvMyCreation = Utils.findRequiredViewAsType(source, R.id.tvMyCreation, "field 'tvMyCreation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_privacy_policy, "field 'iv_privacy_policy' and method 'onClick'");
        target.iv_privacy_policy = Utils.castView(view, R.id.iv_privacy_policy, "field 'iv_privacy_policy'", TextView.class);
        ivPrivacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPurchase, "field 'tvPurchase' and method 'onClick'");
        target.tvPurchase = Utils.castView(view, R.id.tvPurchase, "field 'tvPurchase'", TextView.class);
        tvPurchaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        target.tvPicCollageAndNeonEffects = Utils.findRequiredViewAsType(source, R.id.tvPicCollageAndNeonEffects, "field 'tvPicCollageAndNeonEffects'", TextView.class);
        target.tvSpiralEdit = Utils.findRequiredViewAsType(source, R.id.tvSpiralEdit, "field 'tvSpiralEdit'", TextView.class);
        target.tvCollage = Utils.findRequiredViewAsType(source, R.id.tvCollage, "field 'tvCollage'", TextView.class);
        target.tvPicSpiral = Utils.findRequiredViewAsType(source, R.id.tvPicSpiral, "field 'tvPicSpiral'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the guard above rejects any later unbind.
        this.target = null;
        target.iv_collage = null;
        target.iv_folder = null;
        target.iv_spiral = null;
        target.tvMyCreation = null;
        target.iv_privacy_policy = null;
        target.tvPurchase = null;
        target.tvPicCollageAndNeonEffects = null;
        target.tvSpiralEdit = null;
        target.tvCollage = null;
        target.tvPicSpiral = null;
        // Removing the listeners also drops the fragment reference that each anonymous listener
        // captured from the constructor's target.
        ivCollageView.setOnClickListener(null);
        ivCollageView = null;
        ivFolderView.setOnClickListener(null);
        ivFolderView = null;
        ivPrivacyPolicyView.setOnClickListener(null);
        ivPrivacyPolicyView = null;
        ivSpiralView.setOnClickListener(null);
        ivSpiralView = null;
        tvPurchaseView.setOnClickListener(null);
        tvPurchaseView = null;
    }
}
