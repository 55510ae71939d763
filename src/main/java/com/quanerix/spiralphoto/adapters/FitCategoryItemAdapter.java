/*
 * Feeds a RecyclerView with SpiralItem rows, each a thumbnail loaded through Glide plus a title,
 * and highlights one selected row with the accent background. The selected index lives in
 * selectedPosition and changes either from outside through setSelectedPosition or through a tap on
 * a row's frame. Both paths redraw every row with notifyDataSetChanged so the old highlight is
 * cleared. A tap also passes the row position, read back from the frame's tag, to the
 * ValueCallback.
 */
package com.quanerix.spiralphoto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class FitCategoryItemAdapter extends RecyclerView.Adapter<FitCategoryItemAdapter.ViewHolder> {

    List<SpiralItem> items;
    private ValueCallback listener;
    private Context context;
    private int thumbnailSize;
    private RequestOptions requestOptions;
    /**
     * Index of the highlighted row; it starts at 0, so the first item is highlighted before any
     * tap.
     */
    private int selectedPosition = 0;

    public FitCategoryItemAdapter(Context context, List<SpiralItem> items, ValueCallback listener) {

        this.context = context;
        this.listener = listener;
        this.items = items;
        AppUtilityMethods utilityMethods = AppUtilityMethods.Companion.getInstance();
        utilityMethods.getDisplayMetrics(context);
        utilityMethods.dpToPx(context, 3);
        thumbnailSize = utilityMethods.dpToPx(context, 50);

        // Every thumbnail request is resized to a square of thumbnailSize pixels (50 dp) and shows
        // the tumblr_red colour until the image arrives.
        requestOptions = new RequestOptions().override(thumbnailSize, thumbnailSize)
                .placeholder(R.color.tumblr_red);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Both branches set the background because rows are recycled, and a holder may still carry
        // the accent from an earlier position.
        if (selectedPosition == position) {
            holder.imageView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.imageView.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        }
        int id = items.get(position).getIndex();
        holder.tv_title.setText(items.get(position).getTitle());

        // The int from getIndex is handed to Glide as the image source, so it must be a resource
        // id Glide can load.
        Glide.with(context).load(id).apply(requestOptions).into(holder.imageView);

        // onClick reads this tag back as an Integer position; it is refreshed on each bind because
        // the holder may now show a different item.
        holder.frame.setTag(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fit_category_item, parent, false);
        return new ViewHolder(view);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;

        @BindView(R.id.frame)
        ViewGroup frame;

        @BindView(R.id.tv_title)
        TextView tv_title;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick
        protected void onClick(View view) {
            // The cast relies on onBindViewHolder having stored an Integer tag on the frame before
            // any tap.
            selectedPosition = (Integer) view.getTag();
            listener.accept(view.getTag());
            notifyDataSetChanged();
        }
    }
}
