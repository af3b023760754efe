/*
 * A LinearLayout subclass with no behavior of its own. The shorter constructors chain into the
 * three-argument one, passing null attributes and a zero default style.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DetailRecommendItemLayout extends LinearLayout {

    public DetailRecommendItemLayout(Context context) {
        this(context, null);
    }

    public DetailRecommendItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailRecommendItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
