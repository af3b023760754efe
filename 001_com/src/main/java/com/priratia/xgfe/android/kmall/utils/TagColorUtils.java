package com.priratia.xgfe.android.kmall.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

/**
 * Colours of the server's goods tags: its colour strings where they parse, else the page's own
 * colour or background.
 */
public final class TagColorUtils {

    private TagColorUtils() {
    }

    public static int parseColor(Context context, @Nullable String color, @ColorRes int defaultColor) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return ContextCompat.getColor(context, defaultColor);
        }
    }

    /**
     * A gradient through the tag's colours in the given direction (one colour fills it); the
     * default background when the tag has none or one fails to parse.
     */
    public static Drawable createGradientDrawable(Context context, @Nullable String[] colors,
                                                  GradientDrawable.Orientation orientation, @DrawableRes int defaultBackground) {
        if (colors == null || colors.length == 0) {
            return ContextCompat.getDrawable(context, defaultBackground);
        }
        int[] values = new int[Math.max(colors.length, 2)];
        try {
            for (int i = 0; i < colors.length; i++) {
                values[i] = Color.parseColor(colors[i]);
            }
        } catch (RuntimeException e) {
            return ContextCompat.getDrawable(context, defaultBackground);
        }
        if (colors.length == 1) {
            values[1] = values[0];
        }
        return new GradientDrawable(orientation, values);
    }
}
