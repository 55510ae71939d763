package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served here): no ad network, blank ads only. */
public class AdSize {
    /** BANNER */
    public static final AdSize i = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
