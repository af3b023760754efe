package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.text.style.AbsoluteSizeSpan;

/**
 * Shows the covered text (an amount inside a sentence, such as "总计<b>12</b>元") at a larger size,
 * given in pixels.
 */
public class LargeTextSpan extends AbsoluteSizeSpan {

    public LargeTextSpan(int sizePx) {
        super(sizePx);
    }
}
