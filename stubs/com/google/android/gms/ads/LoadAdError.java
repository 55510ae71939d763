package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served here): no ad network, blank ads only. */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
