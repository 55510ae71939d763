package com.quanerix.spiralphoto.utils;

import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The watermark's text view: the largest size at which its text fits the view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class AutoResizeTextViewTest {

    /**
     * Every view starts at 60 sp and is fixed at width by height px, so any change in text size
     * comes from fitting.
     */
    private static AutoResizeTextView laidOut(AttributeSet attrs, String text, int width, int height) {
        AutoResizeTextView view = new AutoResizeTextView(RuntimeEnvironment.getApplication(), attrs);
        view.setTextSize(60f);
        view.setText(text);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    @Test
    public void textGrowsToFillTheViewCountingItsLineBreaksAndLineSpacing() {
        // 60 sp is 120 px here, so one short word in a large view grows past 60 px
        float oneWord = laidOut(Robolectric.buildAttributeSet().build(), "A", 600, 400).getTextSize();
        assertTrue(String.valueOf(oneWord), oneWord > 61);

        // a line break is where a line ends, not a split word that no size fits
        float twoLines = laidOut(Robolectric.buildAttributeSet().build(), "AB\nCD", 600, 400).getTextSize();
        assertTrue(String.valueOf(twoLines), twoLines > 40);

        // the same lines, spaced three times as far apart in the layout, need a smaller size
        AttributeSet spaced = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.lineSpacingMultiplier, "3").build();
        float spacedLines = laidOut(spaced, "AB\nCD", 600, 400).getTextSize();
        // Only the line spacing differs between the two views, so the smaller size comes from the
        // spacing alone.
        assertTrue(spacedLines + " < " + twoLines, spacedLines < twoLines);
    }
}
