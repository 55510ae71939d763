package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Small replacement for the sticker view library (not served here): the icon that scales and turns the selected sticker about its centre. */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        view.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        if (view.listener != null && view.getCurrentSticker() != null) {
            view.listener.onStickerZoomFinished(view.getCurrentSticker());
        }
    }
}
