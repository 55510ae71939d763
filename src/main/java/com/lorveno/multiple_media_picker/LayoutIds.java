/*
 * Points the picker's layout name at the app's layout resource.
 */
package com.lorveno.multiple_media_picker;

import com.quanerix.spiralphoto.R;

/** The picker's layouts. */
public final class LayoutIds {
    public static final int activity_gallery_new = R.layout.activity_gallery_new;
}
