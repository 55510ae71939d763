package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads (not served here): no ad network, blank ads only. */
public class RewardItem {
}
