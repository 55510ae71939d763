/*
 * Holds one eagerly created catalog of six social-post formats, each pairing a label with a layout
 * list. Creating the instance when the class loads also reads four labels from the app's
 * resources, so SpiralPhoto's instance must be available by then; the 4:3 and 3:4 labels are
 * literal.
 */
package com.quanerix.spiralphoto.frames;

import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.SpiralPhoto;

public class FormatCatalog {
    private final static FormatCatalog instance = new FormatCatalog();
    private boolean loaded;
    public SocialFormat[] formats = {
            new SocialFormat(SpiralPhoto.Companion.requireInstance().getResources().getString(R.string.insta_square), SquareLayouts.square),
            new SocialFormat(SpiralPhoto.Companion.requireInstance().getResources().getString(R.string.story), StoryLayouts.story),
            new SocialFormat("4:3", FourThreeLayouts.landscape),
            new SocialFormat("3:4", SquareLayouts.portrait),
            new SocialFormat(SpiralPhoto.Companion.requireInstance().getResources().getString(R.string.fb_post), StoryLayouts.wide),
            new SocialFormat(SpiralPhoto.Companion.requireInstance().getResources().getString(R.string.youtube), FrameLibrary.layouts),

    };

    /**
     * Private, so the object from getInstance is the only catalog.
     */
    private FormatCatalog() {}

    public static FormatCatalog getInstance() {
        return instance;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
