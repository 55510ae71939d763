/*
 * Points the picker's colour name at the app's colour resource.
 */
package com.lorveno.multiple_media_picker;

import com.quanerix.spiralphoto.R;

/** The picker's colours. */
public final class ColorIds {
    public static final int black = R.color.black;
}
