/*
 * Shows one sticker category as a four-column grid and adds the picked sticker to the enclosing
 * StickerParentFragment. newInstance stores the category's index in the arguments, and
 * onCreateView reads it back. The fragment must therefore be created through newInstance and
 * hosted as a child of StickerParentFragment.
 */
package com.quanerix.spiralphoto.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.adapters.StickerItemsAdapter;
import com.quanerix.spiralphoto.frames.SpiralItem;

/**
 * One page of the sticker picker: the stickers of one category in a grid. A tap adds the sticker
 * to the parent fragment's sticker view.
 */
public class StickerItemFragment extends Fragment {
    private static final String POSITION = "position";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Arguments survive the fragment being recreated by the system, which a constructor parameter
     * would not.
     */
    public static StickerItemFragment newInstance(int position) {
        StickerItemFragment fragment = new StickerItemFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_item, container, false);
        ButterKnife.bind(this, view);
        int position = getArguments().getInt(POSITION);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The adapter reports a picked sticker as a drawable resource id. The callback loads that
        // drawable and passes it, with the string "sticker", to the parent fragment's
        // addDrawableSticker.
        recyclerView.setAdapter(new StickerItemsAdapter(getActivity(),
                SpiralItem.getInstance().getCategoryItems().get(position).getLightFxList(),
                value -> ((StickerParentFragment) getParentFragment())
                        .addDrawableSticker(getResources().getDrawable((int) value), "sticker")));
        // The list was taken synchronously above, so the spinner can be hidden as soon as the
        // adapter is set.
        progressBar.setVisibility(View.GONE);
        return view;
    }
}
