package com.priratia.xgfe.android.kmall.changeskin;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Text colours that the server's skin may set: its colour string when it parses, else the page's own
 * colour.
 */
public final class SkinColorUtils {

    private SkinColorUtils() {
    }

    public static void setTextColor(Context context, TextView view, @Nullable String color, @ColorRes int defaultColor) {
        int value;
        try {
            value = Color.parseColor(color);
        } catch (RuntimeException e) {
            value = ContextCompat.getColor(context, defaultColor);
        }
        view.setTextColor(value);
    }
}
