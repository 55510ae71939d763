/*
 * Assigns the web fragment's webView, tvNoInternet and progressBar fields from its layout; each
 * lookup throws if its id is missing or the view has another type.
 */
package com.quanerix.spiralphoto.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanerix.spiralphoto.R;

public class WebviewFrag_ViewBinding implements Unbinder {
    public WebviewFrag_ViewBinding(WebviewFrag target, View source) {


        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tvNoInternet, "field 'tvNoInternet'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    /**
     * The body is empty, so unbinding leaves all three fields set.
     */
    @Override // butterknife.Unbinder
    public void unbind() {

    }
}
