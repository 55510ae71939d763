/*
 * A text view that applies PremiumChecker's header typeface once, when built from XML attributes.
 */
package com.quanerix.spiralphoto.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HeaderTextView extends AppCompatTextView {

    public HeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(PremiumChecker.getHeaderTypeface(context));
    }
}
