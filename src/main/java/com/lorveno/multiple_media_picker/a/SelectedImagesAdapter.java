/*
 * Shows the pictures chosen so far as a RecyclerView strip. Each cell loads the item's path
 * through Glide with centre crop, and its remove control reports that item to the
 * ItemRemoveListener passed at construction. The list is the caller's own, so after the listener
 * takes an item out, the caller must notify the adapter for the strip to update.
 */
package com.lorveno.multiple_media_picker.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorveno.multiple_media_picker.ItemRemoveListener;
import com.lorveno.multiple_media_picker.model.MediaItem;
import com.quanerix.spiralphoto.R;

import java.util.ArrayList;

/**
 * The strip of the pictures picked so far; each has a control that takes it out of the selection.
 */
public class SelectedImagesAdapter extends RecyclerView.Adapter<SelectedImagesAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<MediaItem> items;
    /**
     * Called without a null check on every remove tap, so the constructor must receive a non-null
     * listener.
     */
    private final ItemRemoveListener listener;

    public SelectedImagesAdapter(Context context, ArrayList<MediaItem> items, ItemRemoveListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gallery_selected_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaItem item = items.get(position);
        Glide.with(context).load(item.getFilePath()).centerCrop().into(holder.image);
        // The item itself is handed over, not its position, so a tap stays tied to the picture
        // bound to that cell even if the list has shifted since.
        holder.remove.setOnClickListener(v -> listener.onItemRemoved(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View remove;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.selected_image);
            remove = itemView.findViewById(R.id.selected_remove);
        }
    }
}
