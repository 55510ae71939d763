/*
 * Builds one StickerItemFragment per entry in the stickers list, passing each its position, and
 * serves them to a pager by position. The fragment list and the count are both fixed at
 * construction, so later changes to the list do not show up here. No page has a title.
 */
package com.quanerix.spiralphoto.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quanerix.spiralphoto.fragments.StickerItemFragment;
import com.quanerix.spiralphoto.frames.SpiralItem;

import java.util.ArrayList;
import java.util.List;

public class StickerPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private int count;
    public StickerPagerAdapter(FragmentManager fm, Context context, List<SpiralItem> stickers) {
        super(fm);
        // fragments is still null when the constructor runs, so the list is always built here. Its
        // size equals count.
        if (fragments == null) {
            fragments = new ArrayList<>();
            for (int i = 0; i < stickers.size(); i++) {
                fragments.add(StickerItemFragment.newInstance(i));
            }
        }
        this.count = stickers.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return count;
    }
}
