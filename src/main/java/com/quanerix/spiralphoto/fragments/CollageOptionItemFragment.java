/*
 * Shows one format's layouts as a horizontal list inside the collage's format pager. The page's
 * position from its FragmentPagerItem arguments selects the format. A tap from the adapter, or a
 * direct call to setLayoutIndex, stores the index, marks it in the list once the list exists, and
 * asks the parent GridCollageFragment to apply that format and layout.
 */
package com.quanerix.spiralphoto.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.adapters.CollageOptionItemAdapter;
import com.quanerix.spiralphoto.frames.FormatCatalog;

/**
 * One page of the collage's format tabs: the layouts of that format. Choosing one, by a tap or
 * through setLayoutIndex, marks it and has the collage apply it.
 */
public class CollageOptionItemFragment extends Fragment {
    private CollageOptionItemAdapter adapter;
    /**
     * -1 means no layout is chosen; the value is kept so a choice made before the view exists is
     * marked once the adapter is built.
     */
    private int selectedIndex = -1;

    private int format() {
        // The page's position in the pager doubles as the index into the catalogue's formats.
        return FragmentPagerItem.getPosition(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collage_option, container, false);
        RecyclerView list = view.findViewById(R.id.rv_options);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new CollageOptionItemAdapter(getActivity(), FormatCatalog.getInstance().formats[format()].getLayouts(),
                value -> setLayoutIndex((int) value));
        adapter.setSelectedPosition(selectedIndex);
        list.setAdapter(adapter);
        return view;
    }

    public void setLayoutIndex(int index) {
        selectedIndex = index;
        // The adapter is null until onCreateView runs; the index is still stored and the parent is
        // still told.
        if (adapter != null) {
            adapter.setSelectedPosition(index);
        }
        ((GridCollageFragment) getParentFragment()).applyLayout(format(), index);
    }
}
