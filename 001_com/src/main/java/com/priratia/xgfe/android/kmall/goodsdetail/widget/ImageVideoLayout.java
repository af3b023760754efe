/*
 * A FrameLayout with the three standard view constructors and no added behaviour, so it can be
 * created from XML or from code.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ImageVideoLayout extends FrameLayout {

    public ImageVideoLayout(Context context) {
        super(context);
    }

    public ImageVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
