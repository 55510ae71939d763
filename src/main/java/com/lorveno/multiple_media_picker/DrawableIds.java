/*
 * Points the picker's icon name at the app's drawable resource.
 */
package com.lorveno.multiple_media_picker;

import com.quanerix.spiralphoto.R;

/** The picker's icons. */
public final class DrawableIds {
    public static final int back = R.drawable.back;
}
