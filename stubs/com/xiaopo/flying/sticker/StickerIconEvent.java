package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Small replacement for the sticker view library (not served here): what an icon at a corner of the selected sticker does. */
public interface StickerIconEvent {
    default void onActionDown(StickerView view, MotionEvent event) {
    }

    default void onActionMove(StickerView view, MotionEvent event) {
    }

    void onActionUp(StickerView view, MotionEvent event);
}
