/*
 * Shows the pictures of one folder in a RecyclerView. Each cell loads the item's file path through
 * Glide with centre crop and shows a check when the item's selected flag is set. A tap passes the
 * path and the cell's current position to the listener set through setOnMediaClickListener. The
 * adapter does not change selected itself, so a caller that flips it must notify the adapter to
 * redraw the check.
 */
package com.lorveno.multiple_media_picker.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorveno.multiple_media_picker.model.MediaItem;
import com.quanerix.spiralphoto.R;

import java.util.ArrayList;

/**
 * The picker's grid of the pictures in one folder; a selected picture shows a check over it.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

    public interface OnMediaClickListener {
        void onMediaClick(String path, int pos);
    }

    private final Context context;
    /**
     * The caller's own list, held by reference; the selected flags on its items drive the checks.
     */
    private final ArrayList<MediaItem> items;
    private OnMediaClickListener listener;

    public MediaAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnMediaClickListener(OnMediaClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gallery_media_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaItem item = items.get(position);
        Glide.with(context).load(item.getFilePath()).centerCrop().into(holder.image);
        // Both states are set on every bind because holders are reused; without the GONE branch a
        // recycled cell could keep a check from its earlier item.
        holder.check.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time; while the row is being removed it can be
                // NO_POSITION (-1).
                listener.onMediaClick(item.getFilePath(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View check;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.media_image);
            check = itemView.findViewById(R.id.media_check);
        }
    }
}
