/*
 * Binds a ShareActivity to its inflated layout. The constructor looks up each required view by id
 * in source, stores it into the activity's fields, and hooks every clickable view to the
 * activity's single onClick through a debouncing listener. Eight clickable views are also kept in
 * private fields here. Three of them, the bad, good and excellent views, are kept only here,
 * because no activity field is set for them. unbind later walks those eight references and
 * detaches their listeners, so it relies on the constructor having filled all of them.
 */
package com.quanerix.spiralphoto.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanerix.spiralphoto.R;

public class ShareActivity_ViewBinding implements Unbinder {
    /**
     * Every lookup throws if its id is missing from source or the view has the wrong type, so the
     * layout must contain all these ids. Views are fetched in the order written, so a failure
     * part-way leaves the earlier fields already set.
     */
    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        target.ivShareApp = Utils.findRequiredViewAsType(source, R.id.ivShareApp, "field 'ivShareApp'", ImageView.class);
        target.ivMoreApp = Utils.findRequiredViewAsType(source, R.id.ivMoreApp, "field 'ivMoreApp'", ImageView.class);
        // Clickable views are fetched as a plain View first and cast in a second step, because the
        // same object is needed both for the typed field and for the listener.
        View fabBack = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
        target.fabBack = Utils.castView(fabBack, R.id.fabBack, "field 'fabBack'", ImageView.class);
        // Kept so unbind can remove this listener later.
        fabBackView = fabBack;
        // Every handler forwards to the same target.onClick, so the clicked view passed in is the
        // only thing that tells the sources apart. The debouncing base class drops rapid repeat
        // taps.
        fabBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View fabDone = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
        target.fabDone = Utils.castView(fabDone, R.id.fabDone, "field 'fabDone'", ImageView.class);
        fabDoneView = fabDone;
        fabDone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
        View moreApps = Utils.findRequiredView(source, R.id.more_apps, "field 'more_apps' and method 'onClick'");
        target.more_apps = Utils.castView(moreApps, R.id.more_apps, "field 'more_apps'", RelativeLayout.class);
        moreAppsView = moreApps;
        moreApps.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View share = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
        target.share = Utils.castView(share, R.id.share, "field 'share'", RelativeLayout.class);
        shareView = share;
        share.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The rating images and texts are bound as fields only, with no listener attached.
        target.badImage = Utils.findRequiredViewAsType(source, R.id.badImage, "field 'badImage'", ImageView.class);
        target.goodImage = Utils.findRequiredViewAsType(source, R.id.goodImage, "field 'goodImage'", ImageView.class);
        target.excellentImage = Utils.findRequiredViewAsType(source, R.id.excellentImage, "field 'excellentImage'", ImageView.class);
        target.badText = Utils.findRequiredViewAsType(source, R.id.badText, "field 'badText'", TextView.class);
        target.goodText = Utils.findRequiredViewAsType(source, R.id.goodText, "field 'goodText'", TextView.class);
        target.excellentText = Utils.findRequiredViewAsType(source, R.id.excellentText, "field 'excellentText'", TextView.class);
        target.information1 = Utils.findRequiredViewAsType(source, R.id.information1, "field 'information1'", TextView.class);
        target.information2 = Utils.findRequiredViewAsType(source, R.id.information2, "field 'information2'", TextView.class);
        target.rateImage = Utils.findRequiredViewAsType(source, R.id.rateimage, "field 'rateImage'", ImageView.class);
        target.rateText = Utils.findRequiredViewAsType(source, R.id.rateText, "field 'rateText'", TextView.class);
        View rateClick = Utils.findRequiredView(source, R.id.rateClick, "field 'rateclick' and method 'onClick'");
        target.rateclick = Utils.castView(rateClick, R.id.rateClick, "field 'rateclick'", LinearLayout.class);
        rateClickView = rateClick;
        this.rateClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.video_loader = Utils.findRequiredViewAsType(source, R.id.video_loader, "field 'video_loader'", VideoView.class);
        // These three views get a listener but no field on target, so the reference stored here is
        // the only handle unbind has for them.
        badView = Utils.findRequiredView(source, R.id.bad, "method 'onClick'");
        badView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        goodView = Utils.findRequiredView(source, R.id.good, "method 'onClick'");
        goodView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        excellentView = Utils.findRequiredView(source, R.id.excellent, "method 'onClick'");
        excellentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Views that carry listeners, one for each click handler set up above; all eight must be
     * non-null before unbind runs.
     */
    private View fabBackView;
    private View fabDoneView;
    private View moreAppsView;
    private View shareView;
    private View rateClickView;

    private View goodView;
    private View excellentView;
    private View badView;

    /**
     * Only clears click listeners. The activity's view fields stay assigned and no cleared-state
     * check is made, so a second call simply clears the listeners again.
     */
    @Override
    public void unbind() {
        for (View view : new View[]{fabBackView, fabDoneView, moreAppsView, shareView, rateClickView, goodView, excellentView, badView}) {
            view.setOnClickListener(null);
        }
    }
}
