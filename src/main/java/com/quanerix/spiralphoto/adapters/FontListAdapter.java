/*
 * Presents every font path in FontPaths.fontPaths as a row that renders the sample text "Abc" in
 * that font, loaded from the app's assets. The selected row is drawn in the accent colour and the
 * rest in white. During binding, each row's cont view gets two tags: the font path as the default
 * tag and the position under the action_settings key. A tap sends the path to the ValueCallback
 * and moves the highlight directly on the TextViews instead of rebinding the list.
 */
package com.quanerix.spiralphoto.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.callback.ValueCallback;
import com.quanerix.spiralphoto.frames.FontPaths;

import java.util.ArrayList;

public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {

    /**
     * The list object taken from FontPaths, assigned here without copying; its size is the item
     * count.
     */
    private ArrayList<String> fontPaths;
    private ValueCallback listener;
    private Context context;
    private int selectedPosition = 0;
    /**
     * The TextView currently drawn in the accent colour, kept so a tap can switch it back to white
     * without a full redraw.
     */
    private TextView selectedTextView;

    public FontListAdapter(Context context, ValueCallback listener) {
        this.context = context;
        this.fontPaths = FontPaths.fontPaths;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        fontPaths.get(position).substring(fontPaths.get(position).lastIndexOf("/") + 1, fontPaths.get(position).lastIndexOf("."));
        holder.txt.setText("Abc");
        // A Typeface is created from the asset path on every bind, so each path must name a font
        // file inside the assets folder.
        Typeface myCustomFont = Typeface.createFromAsset(this.context.getAssets(), fontPaths.get(position));
        holder.txt.setTypeface(myCustomFont);
        if (selectedPosition == position) {
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            selectedTextView = holder.txt;
        } else {
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        holder.cont.setTag(fontPaths.get(position));
        // A keyed tag lets the position travel alongside the path held in the default tag.
        holder.cont.setTag(R.string.action_settings, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return fontPaths.size();
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt)
        TextView txt;
        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            listener.accept(view.getTag());

            if (selectedTextView != null) {
                selectedTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
            // Recording the position keeps later binds consistent with the highlight that is set
            // by hand just below.
            selectedPosition = (int) view.getTag(R.string.action_settings);
            txt.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            selectedTextView = txt;
        }
    }
}
