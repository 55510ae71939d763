/*
 * Lists aspect-ratio options from SpiralItem objects, each row showing a title and an icon picked
 * from the item's ratio value. One row at a time is highlighted by tinting the icon and the title
 * with the accent colour. The choice is held in selectedPosition and changes only when the user
 * taps a row's frame. A tap records the position taken from the frame's tag, hands it to the
 * ValueCallback, and redraws all rows so the previous highlight is removed.
 */
package com.quanerix.spiralphoto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.callback.ValueCallback;
import com.quanerix.spiralphoto.frames.SpiralItem;
import com.quanerix.spiralphoto.utils.AppUtilityMethods;

import java.util.List;

public class FitRatioItemAdapter extends RecyclerView.Adapter<FitRatioItemAdapter.ViewHolder> {

    List<SpiralItem> items;
    private ValueCallback listener;
    private Context context;
    private int thumbnailSize;

    /**
     * Starts at 0, so the first ratio shows as selected until the user taps another.
     */
    private int selectedPosition = 0;

    public FitRatioItemAdapter(Context context, List<SpiralItem> items, ValueCallback listener) {

        this.context = context;
        this.listener = listener;
        this.items = items;
        AppUtilityMethods utilityMethods = AppUtilityMethods.Companion.getInstance();
        utilityMethods.getDisplayMetrics(context);
        utilityMethods.dpToPx(context, 3);
        thumbnailSize = utilityMethods.dpToPx(context, 60);
        RequestOptions requestOptions = new RequestOptions().override(thumbnailSize, thumbnailSize)
                .placeholder(R.color.tumblr_red);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Both branches are needed: a recycled holder keeps its colour filter and text colour, so
        // the unselected branch clears the filter and restores textPrimary.
        if (selectedPosition == position) {
            holder.icon.setColorFilter(context.getResources().getColor(R.color.colorAccent));
            holder.imageView.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.icon.setColorFilter(null);
            holder.imageView.setTextColor(context.getResources().getColor(R.color.textPrimary));

        }
        items.get(position).getIndex();
        holder.imageView.setText(items.get(position).getTitle());

        // Ratios are matched by exact float equality, so the stored value must equal one of these
        // constants exactly. For example, a ratio of 0.75F gets ic_3x4, while a ratio matching
        // none of them leaves whatever icon the holder last showed.
        if (items.get(position).getRatio() == 1F) {
            holder.icon.setImageResource(R.drawable.ic_1x1);
        } else if (items.get(position).getRatio() == 0.75F) {
            holder.icon.setImageResource(R.drawable.ic_3x4);
        } else if (items.get(position).getRatio() == 1.3333f) {
            holder.icon.setImageResource(R.drawable.ic_4x3);
        } else if (items.get(position).getRatio() == 0.56333f) {
            holder.icon.setImageResource(R.drawable.ic_9x16);
        } else if (items.get(position).getRatio() == 1.7777778f) {
            holder.icon.setImageResource(R.drawable.ic_16x9);
        } else if (items.get(position).getRatio() == 1.9047619f || items.get(position).getRatio() == 1.7751479f){
            holder.icon.setImageResource(R.drawable.ic_4x3);
        }

        // Stored as an Integer so onClick can cast it back to the adapter position.
        holder.frame.setTag(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fit_option_item, parent, false);
        return new ViewHolder(view);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        TextView imageView;

        @BindView(R.id.frame)
        RelativeLayout frame;

        @BindView(R.id.icon)
        ImageView icon;

        @BindView(R.id.card)
        ViewGroup card;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick
        protected void onClick(View view) {
            // The selection is updated before notifyDataSetChanged, so the full rebind highlights
            // the tapped row and clears the old one.
            selectedPosition = (Integer) view.getTag();
            listener.accept(view.getTag());
            notifyDataSetChanged();
        }
    }
}
