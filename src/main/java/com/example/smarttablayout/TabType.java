package com.example.smarttablayout;

import android.widget.ImageView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.frames.SpiralItem;

/**
 * The tab strips the app puts over its view pagers: the layout to inflate, and how its tabs look.
 */
public enum TabType {
    /** The collage formats, as text tabs. */
    BASIC(R.layout.tab_basic),
    /** The sticker categories, each tab showing its category's icon. */
    STICKER_TABS(R.layout.tab_sticker);

    public final int layoutResId;

    TabType(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /**
     * Only STICKER_TABS swaps in its own tab view; BASIC leaves the layout's default tabs as they
     * are.
     */
    public void setup(SmartTabLayout layout) {
        if (this == STICKER_TABS) {
            layout.setCustomTabView((container, position, adapter) -> {
                ImageView icon = new ImageView(container.getContext());
                int size = container.getResources().getDimensionPixelSize(R.dimen.sticker_tab_size);
                icon.setLayoutParams(new android.view.ViewGroup.LayoutParams(size, size));
                // The tab position indexes the category list directly, so the pager needs one page
                // per category in the same order. getIndex is used as the drawable resource.
                icon.setImageResource(SpiralItem.getInstance().getCategoryItems().get(position).getIndex());
                return icon;
            });
        }
    }
}
