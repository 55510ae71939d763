/*
 * Declares a RecyclerView view holder for gallery rows, with fields for the container, image,
 * title and alpha overlay views. GalleryAdapter$ViewHolder_ViewBinding fills those fields and
 * wires container clicks and long clicks to onClick and onLongClick.
 */
package com.quanerix.spiralphoto.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.quanerix.spiralphoto.R;

public class GalleryAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.cont)
    View cont;
    @BindView(R.id.img)
    ImageView imageView;
    @BindView(R.id.tittle)
    TextView tittle;
    @BindView(R.id.view_alpha)
    View viewAlpha;

    @OnClick
    protected void onClick(View view) {
        throw null;
    }

    @OnLongClick
    protected boolean onLongClick(View view) {
        throw null;
    }

    protected GalleryAdapter$ViewHolder() {
        super(null);
    }
}
