/*
 * Shows background images, given as drawable resource ids, as square thumbnails and highlights one
 * chosen position. The constructor builds the Glide request options once: a 100dp square override
 * with a transparent placeholder. Every bind reuses them. The selection lives in selectedPosition,
 * which callers change through setSelected. That triggers a full rebind, so the old highlight is
 * cleared and the new one is drawn.
 */
package com.quanerix.spiralphoto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.utils.AppUtilityMethods;

public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * -1 means nothing is highlighted. A value outside the list also leaves every item
     * unhighlighted.
     */
    int selectedPosition = -1;
    private Integer[] backgroundIds;
    private RequestOptions requestOptions;
    private int thumbSize;

    public BackgroundAdapter(Context context, Integer[] backgroundIds) {
        this.context = context;
        this.backgroundIds = backgroundIds;

        // Thumbnail edge in pixels. For example, 100dp on a density 2.0 screen gives 200px. Glide
        // decodes each image at this size rather than at full resolution.
        thumbSize = AppUtilityMethods.Companion.getInstance().dpToPx(context, 100.0F);
        this.requestOptions = new RequestOptions().override(thumbSize, thumbSize)
                .placeholder(R.color.transparent);
    }

    @Override
    public int getItemCount() {
        return backgroundIds.length;
    }

    @Override
    public int getItemViewType(int position) {

        // There is only one view type, so onCreateViewHolder never needs to look at viewType.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder recyclerViewHolder, int position) {
        BackgroundViewHolder viewHolder = (BackgroundViewHolder) recyclerViewHolder;
        final int imgID = backgroundIds[position];
        Glide.with(this.context)
                .load(imgID)
                .apply(requestOptions)
                .into(viewHolder.imageView);

        // The else branch must reset the cover to transparent, because a recycled holder keeps the
        // colour it had for the item it showed before.
        if (selectedPosition != -1 && selectedPosition == position) {
            viewHolder.coverLayout.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            viewHolder.coverLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_bg_item, viewGroup, false);
        return new BackgroundViewHolder(view);
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        LinearLayout coverLayout;

        public BackgroundViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_water_fame_item);
            coverLayout = itemView.findViewById(R.id.iv_frame_cover);
        }

        @Override
        public void onClick(View view) {
        }
    }

    public void setSelected(int position) {
        selectedPosition = position;
        // The whole list is refreshed because only the new position is known here, not the one
        // previously highlighted.
        notifyDataSetChanged();
    }
}
