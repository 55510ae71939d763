/*
 * Shows a list of folders in a RecyclerView. Each row inflates the folder item layout, loads the
 * bucket's path into its image through Glide with centre crop, and shows the bucket's name. A tap
 * hands the bucket's path and the row's position to the listener set through
 * setOnFolderClickListener. The adapter keeps a reference to the caller's list, so later changes
 * to it appear only after the caller notifies the adapter.
 */
package com.lorveno.multiple_media_picker.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorveno.multiple_media_picker.model.Bucket;
import com.quanerix.spiralphoto.R;

import java.util.ArrayList;

/**
 * The picker's folder grid: each folder shows one of its pictures and its name.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {

    public interface OnFolderClickListener {
        void onFolderClick(String path, int pos);
    }

    private final Context context;
    /**
     * Read on every bind and count, never copied; an empty list shows no rows.
     */
    private final ArrayList<Bucket> buckets;
    private OnFolderClickListener listener;

    public FolderAdapter(Context context, ArrayList<Bucket> buckets) {
        this.context = context;
        this.buckets = buckets;
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gallery_folder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Bucket bucket = buckets.get(position);
        holder.name.setText(bucket.getName());
        Glide.with(context).load(bucket.getPath()).centerCrop().into(holder.image);
        // Taps before any listener is set are dropped, not queued.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens, not at bind time, so it follows later
                // moves; during a removal it can be NO_POSITION (-1).
                listener.onFolderClick(bucket.getPath(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.folder_image);
            name = itemView.findViewById(R.id.folder_name);
        }
    }
}
