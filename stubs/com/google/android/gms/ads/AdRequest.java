package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served here): no ad network, blank ads only. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
