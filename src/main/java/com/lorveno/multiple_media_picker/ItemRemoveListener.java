/*
 * Callback GalleryNew hands the selected-strip adapter to undo one item's selection.
 */
package com.lorveno.multiple_media_picker;

import com.lorveno.multiple_media_picker.model.MediaItem;

public interface ItemRemoveListener {
    void onItemRemoved(MediaItem item);
}
