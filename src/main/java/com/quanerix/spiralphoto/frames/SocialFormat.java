/*
 * Pairs a display label with a list of layout templates and offers six fixed presets. The
 * constructor keeps the given list itself, so formats built from the same layout list share one
 * list.
 */
package com.quanerix.spiralphoto.frames;

import java.util.ArrayList;

public class SocialFormat {
    String label;
    ArrayList<LayoutTemplate> layouts;


    public SocialFormat(String label, ArrayList<LayoutTemplate> layouts) {
        this.layouts = layouts;
        this.label = label;
    }

    public ArrayList<LayoutTemplate> getLayouts() {
        return this.layouts;
    }

    public String getLabel() {
        return label;
    }

    /**
     * These labels are fixed English text, while FormatCatalog builds the same six pairs with four
     * labels read from resources.
     */
    public static SocialFormat[] presets = {
            new SocialFormat("Insta square", SquareLayouts.square),
            new SocialFormat("Story", StoryLayouts.story),
            new SocialFormat("4:3", FourThreeLayouts.landscape),
            new SocialFormat("3:4", SquareLayouts.portrait),
            new SocialFormat("Fb post", StoryLayouts.wide),
            new SocialFormat("Youtube", FrameLibrary.layouts),

    };




}
