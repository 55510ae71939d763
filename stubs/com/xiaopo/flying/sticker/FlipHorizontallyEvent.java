package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Small replacement for the sticker view library (not served here): the icon that mirrors the selected sticker. */
public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        Sticker sticker = view.getCurrentSticker();
        if (sticker != null) {
            sticker.flipped = !sticker.flipped;
            view.invalidate();
            if (view.listener != null) {
                view.listener.onStickerFlipped(sticker);
            }
        }
    }
}
