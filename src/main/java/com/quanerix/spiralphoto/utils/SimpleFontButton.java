/*
 * A button that applies PremiumChecker's simple typeface once, when inflated from XML attributes.
 */
package com.quanerix.spiralphoto.utils;

import android.content.Context;
import android.util.AttributeSet;

public class SimpleFontButton extends androidx.appcompat.widget.AppCompatButton {

    public SimpleFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(PremiumChecker.getSimpleTypeface(context));
    }
}
