/*
 * Adapts a list of LayoutTemplate entries to rows that show each template's background resource,
 * loaded by Glide at a fixed 60 dp size. The selected row is tinted with the accent colour. The
 * selection changes either through setSelectedPosition or through a tap. A tap reads the row
 * position stored as the frame's tag, hands that same position to the listener and rebinds every
 * row.
 */
package com.quanerix.spiralphoto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.callback.ValueCallback;
import com.quanerix.spiralphoto.frames.LayoutTemplate;
import com.quanerix.spiralphoto.utils.AppUtilityMethods;

import java.util.ArrayList;

public class CollageOptionItemAdapter extends RecyclerView.Adapter<CollageOptionItemAdapter.ViewHolder> {

    private RequestOptions requestOptions;
    private int padding;
    ArrayList<LayoutTemplate> items;
    private Context context;
    private ValueCallback listener;

    /**
     * Chooses between an edge-to-edge crop with no padding and a fitted image inset by the 3 dp
     * padding.
     */
    private boolean centerCropImages = false;
    /**
     * -1 means no row is tinted.
     */
    private int selectedPosition = -1;

    private int itemSize;


    public CollageOptionItemAdapter(Context context, ArrayList<LayoutTemplate> items,  ValueCallback listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        AppUtilityMethods appUtilityMethods = AppUtilityMethods.Companion.getInstance();
        appUtilityMethods.getDisplayMetrics(context);

        this.padding = appUtilityMethods.dpToPx(context, 3f);
        itemSize = appUtilityMethods.dpToPx(context, 60f);
        requestOptions = new RequestOptions()
                .override(itemSize, itemSize).placeholder(R.color.tumblr_red);
    }


    /**
     * Lets the caller move the highlight without a tap and without notifying the listener; every
     * row is rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.frame)
         RelativeLayout frame;
        @BindView(R.id.image_view_image_select)
         ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // The tag is the row position set in onBindViewHolder, so the listener receives an
            // Integer position; tapping row 3 sends 3 and tints row 3.
            selectedPosition = (int) view.getTag();
            listener.accept(view.getTag());
            notifyDataSetChanged();
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        if (centerCropImages) {
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.imageView.setPadding(0, 0, 0, 0);
        } else {
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewHolder.imageView.setPadding(padding, padding, padding, padding);
        }

        // Clearing the filter matters because holders are recycled: a row that was tinted before
        // would otherwise keep the accent colour.
        if (selectedPosition == -1 || selectedPosition != position) {
            viewHolder.imageView.setColorFilter(null);
        } else {
            viewHolder.imageView.setColorFilter(context.getResources().getColor(R.color.colorAccent));
        }

        LayoutTemplate currentTemplate = items.get(position);
        int id = currentTemplate.getBackgroundRes();
        // The placeholder colour from requestOptions fills the image until the resource loads.
        Glide.with(context)
                .load(id)
                .apply(requestOptions)
                .into(viewHolder.imageView);
        viewHolder.frame.setTag(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_option_items, parent, false);
        return new ViewHolder(view);
    }
}
