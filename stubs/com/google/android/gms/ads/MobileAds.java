package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads (not served here): no ad network, blank ads only. */
public class MobileAds {
    /** initialize */
    public static void a(Context context) {
    }
}
