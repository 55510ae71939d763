/*
 * Assigns SplashActivity's title TextView from the layout; there is no listener to clear, so
 * unbind does nothing.
 */
package com.quanerix.spiralphoto.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanerix.spiralphoto.R;

public final class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity_ViewBinding(SplashActivity splashActivity, View view) {
        splashActivity.tvSplashTitle = Utils.findRequiredViewAsType(view, R.id.tvSplashTitle, "field 'tvSplashTitle'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
