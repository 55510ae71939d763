/*
 * Adapts a list of SpiralItem entries to rows that show each item's drawable, either as a sized
 * background or through a Glide load, and outlines the selected row with a tinted toggle box. A
 * tap on a row's frame reads the position stored on it and passes the frame's main tag to the
 * listener. It then stores that position as the selection and rebinds every row. useIndexTag,
 * fixed at construction, decides which value the listener gets, and updateItems can swap the list
 * and the display mode later.
 */
package com.quanerix.spiralphoto.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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

public class BgListItemAdapter extends RecyclerView.Adapter<BgListItemAdapter.ViewHolder> {

    private RequestOptions requestOptions;
    private int padding;
    List<SpiralItem> items;
    private Context context;
    private ValueCallback listener;


    /**
     * -1 means nothing is selected, and any row index marks one row. updateItems keeps this value,
     * so the same index stays selected in a new list.
     */
    private int selectedPosition = -1;

    private int itemSize;

    /**
     * True makes the frame's main tag, and so the listener value, the row position; false makes it
     * the item's type id. For example, with false, tapping row 2 sends row 2's type id to the
     * listener and sets selectedPosition to 2.
     */
    boolean useIndexTag = false;
    boolean isBackgroundMode = false;

    public BgListItemAdapter(Context context, List<SpiralItem> items, boolean useIndexTag,  ValueCallback listener) {
        this.context = context;
        this.useIndexTag = useIndexTag;
        this.listener = listener;
        this.items = items;
        AppUtilityMethods appUtilityMethods = AppUtilityMethods.Companion.getInstance();
        appUtilityMethods.getDisplayMetrics(context);
        itemSize = appUtilityMethods.dpToPx(context, 60f);

        // Glide decodes every thumbnail outside background mode at itemSize by itemSize and shows
        // a transparent colour until the image loads.
        requestOptions = new RequestOptions()
                .override(itemSize, itemSize).placeholder(R.color.transparent);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bg_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateItems(Context context, List<SpiralItem> items, boolean isBackgroundMode) {
        this.isBackgroundMode = isBackgroundMode;
        this.context = context;
        this.items = items;
        notifyDataSetChanged();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.frame)
         FrameLayout frame;
        @BindView(R.id.image_view_image_select)
         ImageView imageView;
        @BindView(R.id.main)
         RelativeLayout main;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        protected void onClick(View view) {
            // Read from the secondary key, so the selection is a position even when the main tag
            // holds a type id.
            selectedPosition = (int) view.getTag(R.string.action_settings);
            listener.accept(view.getTag());
            notifyDataSetChanged();
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        int id = items.get(position).getTypeId();
        // Holders are recycled, so the previous row's background and bitmap are cleared before
        // either branch draws the new one.
        viewHolder.imageView.setBackgroundResource(0);
        viewHolder.imageView.setImageBitmap(null);

        if (isBackgroundMode) {
            viewHolder.imageView.getLayoutParams().width = itemSize;
            viewHolder.imageView.getLayoutParams().height = itemSize;
            viewHolder.imageView.requestLayout();
            viewHolder.imageView.setBackgroundResource(id);
        } else {
            viewHolder.imageView.setPadding(padding, padding, padding, padding);
            Glide.with(context)
                    .load(id)
                    .apply(requestOptions)
                    .into(viewHolder.imageView);
        }


        // mutate gives this row its own drawable state, so tinting it does not change the toggle
        // box shown by other rows.
        Drawable drawable = context.getResources().getDrawable(R.drawable.togglebox).mutate();

        // The selected item's frame is tinted with the accent colour, the others are tinted clear.
        if (selectedPosition == -1 || selectedPosition != position) {

            // Before API 21 setTint is unavailable, so a SRC_IN colour filter gives the same tint.
            if (android.os.Build.VERSION.SDK_INT < 21)
                drawable.setColorFilter(context.getResources().getColor(R.color.transparent), PorterDuff.Mode.SRC_IN);
            else
                drawable.setTint(context.getResources().getColor(R.color.transparent));

        } else {

            if (android.os.Build.VERSION.SDK_INT < 21)
                drawable.setColorFilter(context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            else
                drawable.setTint(context.getResources().getColor(R.color.colorAccent));

        }
        viewHolder.frame.setForeground(drawable);

        if (useIndexTag) {
            viewHolder.frame.setTag(position);
        } else {
            viewHolder.frame.setTag(id);
        }
        // The position is kept under a separate key so the click handler can mark the selection
        viewHolder.frame.setTag(R.string.action_settings, position);
    }
}
