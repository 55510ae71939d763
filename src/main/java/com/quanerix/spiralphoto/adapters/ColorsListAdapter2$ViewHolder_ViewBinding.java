/*
 * Binds a ColorsListAdapter2 row holder. It looks up the circular and rectangular containers, the
 * colour and selector views and the clickable cont view, and routes debounced clicks on cont to
 * the holder's onClick. Only cont carries a listener, so unbind has just that one to remove.
 */
package com.quanerix.spiralphoto.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanerix.spiralphoto.R;

public class ColorsListAdapter2$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind.
     */
    private View contView;

    public ColorsListAdapter2$ViewHolder_ViewBinding(final ColorsListAdapter2.ViewHolder target, View source) {
        target.circularVIew = Utils.findRequiredViewAsType(source, R.id.circularVIew, "field 'circularVIew'", ViewGroup.class);
        target.rectView = Utils.findRequiredViewAsType(source, R.id.rectView, "field 'rectView'", FrameLayout.class);
        // Plain View fields need no type check, so these use findRequiredView without a cast; they
        // still throw if the id is missing.
        target.viewColor = Utils.findRequiredView(source, R.id.viewColor, "field 'viewColor'");
        target.viewColorSelector = Utils.findRequiredView(source, R.id.viewColorSelector, "field 'viewColorSelector'");
        target.selector_view = Utils.findRequiredView(source, R.id.selector_view, "field 'selector_view'");
        target.viewRectColor = Utils.findRequiredViewAsType(source, R.id.viewRectColor, "field 'viewRectColor'", CardView.class);
        target.viewRectSelector = Utils.findRequiredViewAsType(source, R.id.viewRectSelector, "field 'viewRectSelector'", CardView.class);
        View view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
        target.cont = view;
        contView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Throws if called again, because contView is set to null after its listener is cleared.
     */
    @Override
    public void unbind() {
        if (contView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        contView.setOnClickListener(null);
        contView = null;
    }
}
