package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

/** Stand-in for Google Mobile Ads (not served here): no ad network, blank ads only. */
public class NativeAdOptions {
    public static class Builder {
        /**
         * Ignored here; the library applies these options to native ad video.
         */
        public Builder setVideoOptions(VideoOptions options) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
