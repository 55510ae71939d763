package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served here): no ad network, blank ads only. */
public class MediaContent {
    private final VideoController videoController = new VideoController();

    /**
     * Always false here; the library reports whether the ad has video.
     */
    public boolean hasVideoContent() {
        return false;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
