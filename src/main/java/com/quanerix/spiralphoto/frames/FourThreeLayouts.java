package com.quanerix.spiralphoto.frames;

import java.util.ArrayList;

/**
 * The layouts offered for the 4:3 collage format.
 */
public class FourThreeLayouts {
    /**
     * A list of its own, though its templates are the same objects the other formats' lists hold.
     */
    public static ArrayList<LayoutTemplate> landscape = SquareLayouts.gridLayouts();
}
