package com.quanerix.spiralphoto.frames;

import java.util.ArrayList;

/**
 * The layouts offered for the square and the 3:4 collage formats.
 */
public class SquareLayouts {
    /**
     * Each format gets its own list, built once when the class is first used; a layout added to
     * FrameLibrary.layouts later does not appear.
     */
    public static ArrayList<LayoutTemplate> square = gridLayouts();
    public static ArrayList<LayoutTemplate> portrait = gridLayouts();

    /**
     * The catalogue's guideline layouts: their cells are placed by percentages, so they fit a
     * collage of any aspect ratio, unlike the path layouts drawn for one canvas size.
     */
    static ArrayList<LayoutTemplate> gridLayouts() {
        ArrayList<LayoutTemplate> layouts = new ArrayList<>();
        // Catalogue order is kept.
        for (LayoutTemplate template : FrameLibrary.layouts) {
            if (template.getLayoutType() == LayoutTemplate.LayoutType.CONSTRAINT) {
                layouts.add(template);
            }
        }
        return layouts;
    }
}
