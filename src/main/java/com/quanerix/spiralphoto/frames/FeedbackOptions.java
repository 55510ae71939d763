/*
 * Supplies fixed help, feedback and action strings, plus icon and box drawable resource ids, as
 * public static arrays. The strings are read from the app's resources once, when the class is
 * first initialized, so SpiralPhoto.Companion.requireInstance() must return an instance then, and
 * a later language change leaves them as they were.
 */
package com.quanerix.spiralphoto.frames;

import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.SpiralPhoto;

public class FeedbackOptions {

    /**
     * The arrays are public and not final, so any caller can replace or edit them for every later
     * reader.
     */
    public static String[] helpTexts = {
            SpiralPhoto.Companion.requireInstance().getString(R.string.need_help),
            SpiralPhoto.Companion.requireInstance().getString(R.string.give_suggestions),
            SpiralPhoto.Companion.requireInstance().getString(R.string.thank_you)
    };
    public static String[] feedbackTexts = {
            SpiralPhoto.Companion.requireInstance().getString(R.string.feedback),
            SpiralPhoto.Companion.requireInstance().getString(R.string.feature),
            SpiralPhoto.Companion.requireInstance().getString(R.string.fivestars)
    };
    public static String[] actionTexts = {
            SpiralPhoto.Companion.requireInstance().getString(R.string.ask_for_help),
            SpiralPhoto.Companion.requireInstance().getString(R.string.send),
            SpiralPhoto.Companion.requireInstance().getString(R.string.give_five_stars)
    };
    /**
     * All five arrays hold three entries, so any index from 0 to 2 is valid in each.
     */
    public static int[] actionIcons = {R.mipmap.info, R.mipmap.send, R.mipmap.star};

    public static int[] boxDrawables = {R.drawable.box1, R.drawable.box2, R.drawable.box3};
}
