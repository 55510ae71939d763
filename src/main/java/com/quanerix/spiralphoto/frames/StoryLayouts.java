package com.quanerix.spiralphoto.frames;

import java.util.ArrayList;

/**
 * The layouts offered for the story (9:16) and the wide (FB post) collage formats.
 */
public class StoryLayouts {
    /**
     * Two separate lists over the same templates, built when the class is first used.
     */
    public static ArrayList<LayoutTemplate> story = SquareLayouts.gridLayouts();
    public static ArrayList<LayoutTemplate> wide = SquareLayouts.gridLayouts();
}
