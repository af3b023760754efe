package com.priratia.xgfe.android.kmall.commonwidget.goodscard.utils;

import android.graphics.Typeface;

/**
 * The goods cards' price font: the bold system face (the app ships no number font).
 */
public final class GoodsCardFonts {

    private GoodsCardFonts() {
    }

    public static Typeface getTypeface() {
        return Typeface.DEFAULT_BOLD;
    }
}
