/*
 * Adapts an array of colour ints to rows drawn in one of several shapes chosen at construction,
 * and marks the selected position with a stroke or a selector view. Each bind stores the colour as
 * cont's main tag and the position under a second key. A tap sends the colour to the listener,
 * records the position as the selection and rebinds all rows. The starting selection comes from
 * the caller, and -1 means none.
 */
package com.quanerix.spiralphoto.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.callback.ValueCallback;

public class ColorsListAdapter2 extends RecyclerView.Adapter<ColorsListAdapter2.ViewHolder> {
    private Context context;
    private int[] colors;
    /**
     * The constructor always overwrites this initial 0 with its argument.
     */
    private int selectedPosition = 0;
    private ValueCallback listener;


    ShapeStyle shape;

    /**
     * Only CIRCLE_WITH_MARGIN, CIRCLE, RECT_WITH_MARGIN and RECT have a case in onBindViewHolder.
     * The two SQUARE values match none, so their rows only receive tags and keep whatever the
     * layout or a previous bind left visible.
     */
    public enum ShapeStyle {
        CIRCLE_WITH_MARGIN, CIRCLE, RECT_WITH_MARGIN, RECT, SQUARE_WITH_MARGIN, SQUARE

    }

    public ColorsListAdapter2(Context context, ShapeStyle shape, int[] colors, int selectedPosition,  ValueCallback listener) {
        this.context = context;
        this.colors = colors;
        this.shape = shape;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_color2, parent, false);
            return new ViewHolder(view);
        }

    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.circularVIew)
         ViewGroup circularVIew;
        @BindView(R.id.rectView)
         FrameLayout rectView;
        @BindView(R.id.viewColor)
         View viewColor;
        @BindView(R.id.viewColorSelector)
         View viewColorSelector;

        @BindView(R.id.selector_view)
        View selector_view;

        @BindView(R.id.viewRectColor)
         CardView viewRectColor;

        @BindView(R.id.viewRectSelector)
         CardView viewRectSelector;
        @BindView(R.id.cont)
         View cont;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            // The listener gets the colour int from the main tag, for example colors[2] after
            // tapping row 2, while the selection is taken from the position key.
            listener.accept(view.getTag());
            selectedPosition = (int) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int color = colors[position];


        // Each case sets both containers' visibility itself, so a recycled holder shows only the
        // container for this shape.
        switch (shape) {
            case CIRCLE_WITH_MARGIN:
                holder.circularVIew.setVisibility(View.VISIBLE);
                holder.rectView.setVisibility(View.GONE);

                holder.viewColor.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);

                // The stroke background marks the selected circle. Resource 0 removes it, which
                // recycled holders need so an old highlight does not linger.
                if (selectedPosition != -1 && selectedPosition == position) {
                    holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
                } else {
                    holder.viewColorSelector.setBackgroundResource(0);
                }

                break;

            case RECT_WITH_MARGIN:
                holder.circularVIew.setVisibility(View.GONE);
                holder.rectView.setVisibility(View.VISIBLE);

                @SuppressWarnings("ConstantConditions") Drawable drawable = context.getResources().getDrawable(R.drawable.color_rectangle);
                drawable.setColorFilter(color, PorterDuff.Mode.SRC);
                holder.viewRectColor.setBackgroundDrawable(drawable);

                if (selectedPosition != -1 && selectedPosition == position) {
                    holder.viewRectSelector.setBackgroundResource(R.drawable.color_rectangle_stroke);
                } else {
                    holder.viewRectSelector.setBackgroundResource(0);
                }

                break;

            case CIRCLE:
                // Zero padding lets the circle fill its container, unlike CIRCLE_WITH_MARGIN,
                // which leaves the layout's padding as it is.
                holder.circularVIew.setPadding(0, 0, 0, 0);
                holder.circularVIew.setVisibility(View.VISIBLE);
                holder.rectView.setVisibility(View.GONE);

                holder.viewColor.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);

                if (selectedPosition != -1 && selectedPosition == position) {
                    holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
                    holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
                } else {
                    holder.viewColorSelector.setBackgroundResource(0);
                    holder.viewColorSelector.setBackgroundResource(0);

                }

                break;

            case RECT:
                holder.circularVIew.setVisibility(View.GONE);
                holder.rectView.setVisibility(View.VISIBLE);
                holder.rectView.setPadding(0, 0, 0, 0);
                holder.rectView.invalidate();

                Drawable mDrawable = context.getResources().getDrawable(R.drawable.color_rectangle);
                mDrawable.setColorFilter(color, PorterDuff.Mode.SRC);

                // Both cards get the colour, so the swap below only changes which card is visible.
                holder.viewRectColor.setCardBackgroundColor(color);
                holder.viewRectSelector.setCardBackgroundColor(color);

                // Every row is first reset to the unselected look; the selected row then hides the
                // plain card and shows the selector card and selector_view.
                holder.viewRectSelector.setVisibility(View.INVISIBLE);
                holder.selector_view.setVisibility(View.INVISIBLE);
                holder.viewRectColor.setVisibility(View.VISIBLE);


                if (selectedPosition != -1 && selectedPosition == position) {
                    holder.viewRectColor.setVisibility(View.INVISIBLE);
                    holder.viewRectSelector.setVisibility(View.VISIBLE);
                    holder.selector_view.setVisibility(View.VISIBLE);

                }

                break;
        }

        // The main tag holds the colour, not the position; with colors {A, B}, row 1's tag is B.
        holder.cont.setTag(colors[position]);
        // The position is kept under a separate key so the click handler can mark the selection
        holder.cont.setTag(R.string.action_settings, position);

    }
}
