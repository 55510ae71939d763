/*
 * Displays sketch-mode thumbnails from SpiralItem objects, loading each item's type id into the
 * row image through Glide and drawing an overlay icon over the selected row. Selection is kept in
 * selectedPosition, which is set from outside by setSelectedPosition or by a tap on a row's frame.
 * Either way, notifyDataSetChanged rebinds every row so only the new choice shows its overlay. A
 * tap reports the row position, taken from the frame's default tag, to the ValueCallback after the
 * redraw is requested.
 */
package com.quanerix.spiralphoto.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.quanerix.spiralphoto.frames.SpiralItem;
import com.quanerix.spiralphoto.utils.AppUtilityMethods;

import java.util.List;

public class SketchModesAdapter extends RecyclerView.Adapter<SketchModesAdapter.ViewHolder> {

    List<SpiralItem> items;
    private ValueCallback listener;
    private Context context;
    private int thumbnailSize;
    private RequestOptions requestOptions;
    /**
     * Starts at -1, so no row is highlighted until something is chosen.
     */
    private int selectedPosition = -1;

    public SketchModesAdapter(Context context, List<SpiralItem> items, boolean isOver, ValueCallback listener) {

        this.context = context;
        this.listener = listener;
        this.items = items;
        AppUtilityMethods utilityMethods = AppUtilityMethods.Companion.getInstance();
        utilityMethods.getDisplayMetrics(context);
        thumbnailSize = utilityMethods.dpToPx(context, 60);

        // Thumbnails are requested as a square of 60 dp converted to pixels, with a transparent
        // placeholder while loading.
        requestOptions = new RequestOptions().override(thumbnailSize, thumbnailSize)
                .placeholder(R.color.transparent);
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

        // The type id, not the index, is the image source passed to Glide below.
        int id = items.get(position).getTypeId();
        // Clears the background and the previous bitmap left by a recycled holder before Glide
        // loads the new image.
        holder.imageView.setBackgroundResource(0);
        holder.imageView.setImageBitmap(null);
        if (position == 0) {
            holder.iv_overlay.setBackgroundColor(context.getResources().getColor(R.color.blackTranslucent));
        } else {
            holder.iv_overlay.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        Glide.with(context).load(id).apply(requestOptions).into(holder.imageView);
        Drawable drawable = context.getResources().getDrawable(R.drawable.toggleadjust);

        // Position 0 is never highlighted: choosing it sets selectedPosition to 0, which fails
        // this test, so every row falls to the else branch and hides its overlay. For example,
        // after a tap on row 2, only row 2 gets the accent tint and a visible overlay.
        if (selectedPosition != 0 && selectedPosition == position) {
            // setTint exists from Lollipop on; older versions get the same colour through an
            // SRC_IN colour filter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable.setTint(context.getResources().getColor(R.color.colorAccent));
            } else {
                drawable.setColorFilter(context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            }

            holder.iv_overlay.setVisibility(View.VISIBLE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable.setTint(context.getResources().getColor(R.color.transparent));
            } else {
                drawable.setColorFilter(context.getResources().getColor(R.color.transparent), PorterDuff.Mode.SRC_IN);
            }

            holder.iv_overlay.setVisibility(View.INVISIBLE);
        }
        holder.iv_overlay.setImageDrawable(drawable);
        holder.iv_overlay.setBackgroundColor(context.getResources().getColor(R.color.blackTranslucent));

        // The frame carries the position twice: as the default tag that goes to the listener, and
        // under the action_settings key that onClick reads to update the selection.
        holder.frame.setTag(position);
        holder.frame.setTag(R.string.action_settings, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sketch_mode_item, parent, false);
        return new ViewHolder(view);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;

        @BindView(R.id.iv_overlay)
        ImageView iv_overlay;

        @BindView(R.id.frame)
        FrameLayout frame;

        @BindView(R.id.main)
        RelativeLayout main;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick
        protected void onClick(View view) {

            // Updates the selection and requests the redraw before calling the listener with the
            // position.
            selectedPosition = (int) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
            listener.accept(view.getTag());
        }
    }
}
