package com.priratia.xgfe.android.kmall.changeskin;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.view.View;

/**
 * Backgrounds in the colours the server sends, where a view's own drawable stands when a colour
 * can't be read.
 */
public final class SkinHelper {

    private SkinHelper() {
    }

    /** {@code color} filled with corners of {@code radiusPx}; {@code fallback} for a colour that isn't one. */
    public static void applyBackground(View view, String color, @DrawableRes int fallback, int radiusPx) {
        int fill;
        try {
            fill = Color.parseColor(color);
        } catch (RuntimeException e) {
            view.setBackgroundResource(fallback);
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(fill);
        background.setCornerRadius(radiusPx);
        view.setBackground(background);
    }
}
