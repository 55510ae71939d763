/*
 * Attaches a FontListAdapter.ViewHolder to its row by storing the txt TextView and the cont
 * container, and sends debounced clicks on cont to holder.onClick. unbind removes that listener
 * and throws if the bindings were already cleared.
 */
package com.quanerix.spiralphoto.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanerix.spiralphoto.R;

public class FontListAdapter$ViewHolder_ViewBinding implements Unbinder {

    private View clickableView;

    public FontListAdapter$ViewHolder_ViewBinding(final FontListAdapter.ViewHolder holder, View view) {
        holder.txt = Utils.findRequiredViewAsType(view, R.id.txt, "field 'txt'", TextView.class);
        // The same cont view is kept both as the holder field and as the click target that unbind
        // later detaches.
        clickableView = holder.cont = Utils.findRequiredView(view, R.id.cont, "field 'cont' and method 'onClick'");
        this.clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                holder.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        if (this.clickableView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.clickableView.setOnClickListener(null);
        this.clickableView = null;
    }
}
