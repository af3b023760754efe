/*
 * Draws a plain divider whose thickness and length come entirely from its layout parameters.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.priratia.xgfe.android.kmall.R;

public class CartSuitCsuDividerViewV2 extends View {

    public CartSuitCsuDividerViewV2(Context context) {
        this(context, null);
    }

    public CartSuitCsuDividerViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartSuitCsuDividerViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Alpha applies to the whole view, so the black background shows as a very faint gray
        // line.
        setAlpha(0.05f);
        setBackgroundColor(ContextCompat.getColor(context, R.color.black));
    }
}
