/*
 * Shows the stickers of one set as fixed 100dp squares. Glide loads each SpiralItem's index as a
 * drawable resource, and the item's frame is tagged with that id. A click hands the tagged id to
 * the ValueCallback; no selection state is kept. How each image is laid out depends on centerCrop:
 * either cropped with no padding, or fitted inside 15dp of padding.
 */
package com.quanerix.spiralphoto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.callback.ValueCallback;
import com.quanerix.spiralphoto.frames.SpiralItem;
import com.quanerix.spiralphoto.utils.AppUtilityMethods;

import java.util.List;

public class StickerItemsAdapter extends RecyclerView.Adapter<StickerItemsAdapter.ViewHolder> {
    public List<SpiralItem> items;
    /**
     * Nothing in this class sets it to true, so every bind takes the fitted, padded branch.
     */
    private boolean centerCrop = false;
    private Context context;
    private RequestOptions requestOptions;
    private ValueCallback listener;
    private int paddingPx;
    private int frameSize;

    public StickerItemsAdapter(Context context, List<SpiralItem> items, ValueCallback listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;

        AppUtilityMethods.Companion.getInstance().getDisplayMetrics(context);
        // Padding and frame size in pixels. At density 3.0, 15dp becomes 45px and 100dp becomes
        // 300px. That leaves 300 - 2*45 = 210px for the fitted image.
        paddingPx = AppUtilityMethods.Companion.getInstance().dpToPx(context, 15.0F);
        frameSize = AppUtilityMethods.Companion.getInstance().dpToPx(context, 100.0F);
        this.requestOptions = new RequestOptions().override(frameSize, frameSize)
                .placeholder(R.color.transparent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull StickerItemsAdapter.ViewHolder viewHolder, int position) {
        // Both branches set scale type and padding, so a recycled view never keeps the other
        // mode's settings.
        if (centerCrop) {
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.imageView.setPadding(0, 0, 0, 0);
        } else {
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewHolder.imageView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        }

        // The index is used as a drawable resource id. The same value is both loaded and stored as
        // the frame tag.
        int imgID = items.get(position).getIndex();
        Glide.with(this.context)
                .load(imgID)
                .apply(requestOptions)
                .into(viewHolder.imageView);

        viewHolder.frame.setTag(imgID);
    }

    @NonNull
    @Override
    public StickerItemsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_sticker, viewGroup, false);
        return new StickerItemsAdapter.ViewHolder(view);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        RelativeLayout frame;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Sizing the frame once when the holder is created is enough, because every row shares
            // this size and the holder is reused across binds.
            frame.getLayoutParams().height = frameSize;
            frame.getLayoutParams().width = frameSize;

        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // Sends the resource id that onBindViewHolder stored as the frame's tag.
            listener.accept(view.getTag());
        }
    }
}
