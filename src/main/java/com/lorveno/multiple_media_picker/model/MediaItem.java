package com.lorveno.multiple_media_picker.model;

/**
 * One picture or video in a folder; its key, the path, is what the picker returns.
 */
public class MediaItem {
    public final String key;
    public final int width;
    public final int height;
    public final int duration;
    public final boolean video;
    public final String size;
    /**
     * The only mutable field. MediaAdapter reads it to decide whether the check shows.
     */
    public boolean selected;

    public MediaItem(String path, int width, int height, int duration, boolean video, String size, boolean selected) {
        // The path is stored as key, and getFilePath returns that same value.
        this.key = path;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.video = video;
        this.size = size;
        this.selected = selected;
    }

    public String getFilePath() {
        return key;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
