package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served here): no ad network, blank ads only. */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
