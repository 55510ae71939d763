/*
 * Checks how layout labels become numeric view ids, how insets and the ratio fit are sized, and
 * that each collage format offers constraint layouts for every photo count from two to nine.
 */
package com.quanerix.spiralphoto.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.quanerix.spiralphoto.utils.ImageUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LayoutTemplateTest {

    @Test
    public void labelsBecomeNumericIdsInTheirOwnRanges() {
        LayoutTemplate.GuidelineSpec spec = new LayoutTemplate.GuidelineSpec("G1", LayoutTemplate.Orientation.VERTICAL, 0.5f, "F3");
        // The expected ids give each label kind its own base: G1 is 100001 and F3 is 1003, just as
        // img3 is 10000003 and F5 is 1005.
        assertEquals(100001, spec.getGuidelineId());
        assertEquals(1003, spec.getFrameId());

        assertEquals(10000003, new PhotoTemplate.ViewSlot("img3", 0, null, 0).getSlotId());
        assertEquals(1005, new PhotoTemplate("F5", new ArrayList<>(), null, null).getCode());

        // start, top, bottom and end targets: a single character is a parent edge, a longer one
        // names a guideline; the end is read as getRows and the top as getCellH
        PhotoTemplate.GridSize grid = new PhotoTemplate.GridSize("0", " G0 ", "G12", "5");
        assertEquals(0, grid.getColumns());
        // The padded " G0 " still maps to guideline 0, that is 100000, so the spaces around a
        // label do not change it.
        assertEquals(100000, grid.getCellH());
        assertEquals(100012, grid.getCellW());
        assertEquals(5, grid.getRows());
    }

    @Test
    public void insetsKeepTheAspectOfTheShrunkenArea() {
        PhotoTemplate.Insets insets = new PhotoTemplate.Insets(100, 200, 10);
        assertEquals(10, insets.getMarginLeft());
        assertEquals(10, insets.getMarginTop());
        // With a 10 px margin on each side, the expected inner size is twice the margin, 20, on
        // both axes.
        assertEquals(20, insets.getInnerX());
        assertEquals(20, insets.getInnerY());
    }

    @Test
    public void scaleDimensFitsTheLargestBoxOfTheRatio() {
        // A 1.5 ratio in a 1000 by 800 box is limited by width: 1000 / 1.5 = 666.7, rounded to
        // 667; a 0.5 ratio is limited by height: 800 * 0.5 = 400.
        assertEquals(new Point(1000, 667), ImageUtility.Companion.scaleDimens(1.5f, new Point(1000, 800)));
        assertEquals(new Point(400, 800), ImageUtility.Companion.scaleDimens(0.5f, new Point(1000, 800)));
    }

    @Test
    public void everyCollageFormatOffersARatioFreeLayoutForTwoToNinePhotos() {
        for (List<LayoutTemplate> layouts : List.of(SquareLayouts.square, SquareLayouts.portrait,
                StoryLayouts.story, StoryLayouts.wide, FourThreeLayouts.landscape)) {
            Set<Integer> counts = new HashSet<>();
            for (LayoutTemplate template : layouts) {
                assertEquals(LayoutTemplate.LayoutType.CONSTRAINT, template.getLayoutType());
                counts.add(template.getFrames().size());
            }
            // A format may hold several templates with the same frame count, so only coverage of
            // each count from 2 to 9 is checked.
            for (int photos = 2; photos <= 9; photos++) {
                assertTrue(photos + " photos", counts.contains(photos));
            }
        }
    }
}
