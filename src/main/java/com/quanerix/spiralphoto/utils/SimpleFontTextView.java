/*
 * A text view that applies PremiumChecker's simple typeface once, when it is constructed from XML
 * attributes.
 */
package com.quanerix.spiralphoto.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SimpleFontTextView extends AppCompatTextView {

    public SimpleFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(PremiumChecker.getSimpleTypeface(context));
    }
}
