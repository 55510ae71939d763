package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads (not served here): no ad network, blank ads only. */
public class MobileAds {
    /**
     * Does nothing here; the library starts the ads SDK.
     */
    public static void initialize(Context context) {
    }
}
