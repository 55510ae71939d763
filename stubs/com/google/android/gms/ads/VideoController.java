package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served here): no ad network, blank ads only. */
public class VideoController {
    public static final int PLAYBACK_STATE_PLAYING = 1;

    public boolean hasVideoContent() {
        return false;
    }

    /**
     * Always 0 here, so never PLAYBACK_STATE_PLAYING as the library can report.
     */
    public int getPlaybackState() {
        return 0;
    }

    public void stop() {
    }
}
