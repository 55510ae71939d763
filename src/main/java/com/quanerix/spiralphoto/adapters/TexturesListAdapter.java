/*
 * Lists the pattern textures from SpiralItem's getPatternIds as images loaded through Glide. The
 * selected one gets a strong stroke and the rest a light stroke. Each container carries the
 * pattern id as its plain tag and the position under a keyed tag. A click passes the pattern id to
 * the ValueCallback, records the position as selected, and rebinds the list so the outline moves.
 */
package com.quanerix.spiralphoto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class TexturesListAdapter extends RecyclerView.Adapter<TexturesListAdapter.ViewHolder> {
    /**
     * Starts at 0, so the first texture is outlined before any click.
     */
    private int selectedPosition = 0;
    private ValueCallback listener;
    private RequestOptions requestOptions;
    private Context context;
    private Integer[] colors;

    public TexturesListAdapter(Context context, ValueCallback listener) {
        this.context = context;
        this.colors = SpiralItem.getInstance().getPatternIds();
        this.listener = listener;
        // No override size is set, so Glide sizes each load to its target view.
        this.requestOptions = new RequestOptions().placeholder(R.color.transparent);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(@NonNull TexturesListAdapter.ViewHolder viewHolder, int position) {
        final int imgID = colors[position];
        Glide.with(this.context)
                .load(imgID)
                .apply(requestOptions)
                .into(viewHolder.viewColor);

        // Color selector cover
        if (selectedPosition == position) {
            // Both branches set a background, so a recycled row never keeps the stroke of the item
            // it showed before.
            viewHolder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
        } else {
            viewHolder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }
        // The plain tag is what the listener receives. The keyed tag gives onClick the position.
        viewHolder.cont.setTag(colors[position]);
        viewHolder.cont.setTag(R.string.action_settings, position);
    }

    @NonNull
    @Override
    public TexturesListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_texture_image, viewGroup, false);
        return new ViewHolder(view);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewColor)
        ImageView viewColor;
        @BindView(R.id.viewColorSelector)
        View viewColorSelector;
        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            // The listener is called before selectedPosition changes and the list is redrawn.
            listener.accept(view.getTag());
            selectedPosition = (int) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }
    }
}
