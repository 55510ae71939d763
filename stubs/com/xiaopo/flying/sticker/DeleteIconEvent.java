package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Small replacement for the sticker view library (not served here): the icon that removes the selected sticker. */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.remove(view.getCurrentSticker());
    }
}
