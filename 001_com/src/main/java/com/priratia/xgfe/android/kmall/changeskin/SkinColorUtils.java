package com.priratia.xgfe.android.kmall.changeskin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.common.DensityUtils;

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

    /**
     * A goods picture's frame in the server's border colour: filled with fillColor, its corners
     * radiusDp round; the page's default background when the border colour is missing or doesn't parse.
     */
    public static void applyImageBorder(View frame, String fillColor, int radiusDp, @Nullable String borderColor,
                                        @DrawableRes int defaultBackground) {
        int border;
        try {
            border = Color.parseColor(borderColor);
        } catch (RuntimeException e) {
            frame.setBackgroundResource(defaultBackground);
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(fillColor));
        drawable.setCornerRadius(DensityUtils.dp2px(frame.getContext(), radiusDp));
        drawable.setStroke(DensityUtils.dp2px(frame.getContext(), 1), border);
        frame.setBackground(drawable);
    }
}
