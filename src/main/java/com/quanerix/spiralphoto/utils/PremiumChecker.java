package com.quanerix.spiralphoto.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Answers whether the user has bought premium, from the purchase state the billing library keeps,
 * and hands out the app's two fonts.
 */
public class PremiumChecker {
    /** The preferences the billing library writes when a purchase completes. */
    public static final String PURCHASE_PREFS = "iap_purchases";
    public static final String KEY_PREMIUM = "premium";

    private static Typeface headerTypeface;
    private static Typeface simpleTypeface;

    private PremiumChecker() {
    }

    public static boolean isPremium(Context context) {
        // False until the billing library has written the key.
        return context.getSharedPreferences(PURCHASE_PREFS, Context.MODE_PRIVATE).getBoolean(KEY_PREMIUM, false);
    }

    public static Typeface getHeaderTypeface(Context context) {
        // Loaded once per process and shared by every caller; a missing asset makes
        // createFromAsset throw.
        if (headerTypeface == null) {
            headerTypeface = Typeface.createFromAsset(context.getAssets(), "futura_bold.ttf");
        }
        return headerTypeface;
    }

    public static Typeface getSimpleTypeface(Context context) {
        if (simpleTypeface == null) {
            simpleTypeface = Typeface.createFromAsset(context.getAssets(), "futura_book_font.ttf");
        }
        return simpleTypeface;
    }
}
