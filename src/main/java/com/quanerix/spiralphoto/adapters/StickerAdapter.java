/*
 * Lists sticker thumbnails from a list of SpiralItem. Glide loads each one from its type id as a
 * square a quarter of the screen width wide. Binding puts two tags on each frame. The plain tag
 * holds either the position or the drawable id, depending on useIndexAsTag. A keyed tag holds the
 * position. On click, the holder records the keyed tag in selectedPosition, passes the plain tag
 * to the ValueCallback, and rebinds every item. updateData swaps the list and context and
 * refreshes everything.
 */
package com.quanerix.spiralphoto.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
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

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    private int selectedPosition;
    /**
     * Chooses what the listener receives on click: true sends the item's position, false sends its
     * drawable resource id.
     */
    boolean useIndexAsTag = false;
    private Context context;
    List<SpiralItem> stickers;
    private RequestOptions requestOptions;
    private ValueCallback listener;
    private int thumbSize;

    public StickerAdapter(Context context, List<SpiralItem> stickers, boolean useIndexAsTag, ValueCallback listener) {
        this.context = context;
        this.useIndexAsTag = useIndexAsTag;
        this.listener = listener;
        this.stickers = stickers;

        DisplayMetrics metrics = AppUtilityMethods.Companion.getInstance().getDisplayMetrics(context);
        AppUtilityMethods.Companion.getInstance().dpToPx(context, 3.0F);
        // Four thumbnails per screen width. For example, a 1080px wide screen gives 270px. This
        // size feeds both the Glide override and the image view's layout params.
        thumbSize = Math.round(metrics.widthPixels / 4f);
            this.requestOptions = new RequestOptions().override(thumbSize, thumbSize)
                    .placeholder(R.color.transparent);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sticker_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }


    public void updateData(Context context, List<SpiralItem> stickers, boolean useIndexAsTag) {
        this.context = context;
        this.stickers = stickers;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The type id is the drawable resource loaded below. Unless useIndexAsTag is set, it is
        // also the value later handed to the listener.
        int drawable_id = stickers.get(position).getTypeId();
        // Clearing the background and bitmap first stops a recycled holder from showing the
        // previous sticker while Glide loads the new one.
        viewHolder.imageView.setBackgroundResource(0);
        viewHolder.imageView.setImageBitmap(null);
        viewHolder.imageView.getLayoutParams().width = thumbSize;
        viewHolder.imageView.getLayoutParams().height = thumbSize;

        viewHolder.imageView.getLayoutParams().width = thumbSize;
        viewHolder.imageView.getLayoutParams().height = thumbSize;
        viewHolder.imageView.requestLayout();
        Glide.with(this.context)
                .load(drawable_id)
                .apply(requestOptions)
                .into(viewHolder.imageView);
        if (useIndexAsTag)
            viewHolder.frame.setTag(position);
        else
            viewHolder.frame.setTag(drawable_id);
        // R.string.action_settings serves only as a tag key. It keeps the position available to
        // onClick separately from the plain tag, which may hold a resource id.
        viewHolder.frame.setTag(R.string.action_settings, position);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        RelativeLayout frame;
        @BindView(R.id.main)
        RelativeLayout main;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // The keyed tag always holds the position written in onBindViewHolder, so this cast to
            // int matches the clicked item.
            selectedPosition = (int) view.getTag(R.string.action_settings);
            listener.accept(view.getTag());
            notifyDataSetChanged();
        }
    }
}
