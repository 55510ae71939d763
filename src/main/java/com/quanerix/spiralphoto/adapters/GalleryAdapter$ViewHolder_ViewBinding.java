/*
 * Fills a GalleryAdapter$ViewHolder from its row view: it stores the img ImageView, the tittle
 * TextView, the cont container and the view_alpha view. It then attaches two listeners to cont: a
 * debounced click that goes to holder.onClick and a long click that goes to holder.onLongClick.
 * unbind removes both listeners and may be called only once.
 */
package com.quanerix.spiralphoto.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanerix.spiralphoto.R;

public class GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The cont view that carries both listeners; it is null once unbound, which makes a repeated
     * unbind throw.
     */
    private View clickableView;

    public GalleryAdapter$ViewHolder_ViewBinding(final GalleryAdapter$ViewHolder holder, View view) {
        holder.imageView = Utils.findRequiredViewAsType(view, R.id.img, "field 'imageView'", ImageView.class);
        holder.tittle = Utils.findRequiredViewAsType(view, R.id.tittle, "field 'tittle'", TextView.class);
        View contView = Utils.findRequiredView(view, R.id.cont, "field 'cont', method 'onClick', and method 'onLongClick'");
        holder.cont = contView;
        this.clickableView = contView;
        this.clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                holder.onClick(p);
            }
        });
        this.clickableView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p) {
                // The holder's return value decides whether Android treats the long press as
                // consumed; a consumed long press also stops a click from following it.
                return holder.onLongClick(p);
            }
        });
        holder.viewAlpha = Utils.findRequiredView(view, R.id.view_alpha, "field 'viewAlpha'");
    }

    @Override
    public void unbind() {
        if (this.clickableView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.clickableView.setOnClickListener((View.OnClickListener) null);
        this.clickableView.setOnLongClickListener((View.OnLongClickListener) null);
        this.clickableView = null;
    }
}
