/*
 * Gathers the view ids of the picker's screen under the names the picker code uses, so that code
 * reaches the app's ids only through this class; each field holds the app's id unchanged.
 */
package com.lorveno.multiple_media_picker;

import com.quanerix.spiralphoto.R;

/** The views the picker finds in its layout. */
public final class ViewIds {
    public static final int toolbar = R.id.toolbar;
    public static final int bottom_toolbar = R.id.bottom_toolbar;
    public static final int progressBar = R.id.progressBar;
    public static final int button_apply = R.id.button_apply;
    public static final int button_selected_count = R.id.button_selected_count;
    public static final int folderName_recycler = R.id.folderName_recycler;
    public static final int media_recycler = R.id.media_recycler;
    public static final int rvSelectedImages = R.id.rvSelectedImages;
}
