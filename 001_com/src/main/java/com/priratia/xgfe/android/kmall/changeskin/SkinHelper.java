package com.priratia.xgfe.android.kmall.changeskin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.priratia.xgfe.android.common.DensityUtils;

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

    /**
     * {@code start} to {@code end} from top to bottom with the 9dp corners of the cards' own
     * backgrounds; {@code fallback} when either colour isn't one.
     */
    public static void setGradientBg(Context context, View view, String start, String end, @DrawableRes int fallback) {
        int[] colors = new int[2];
        try {
            colors[0] = Color.parseColor(start);
            colors[1] = Color.parseColor(end);
        } catch (RuntimeException e) {
            view.setBackgroundResource(fallback);
            return;
        }
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        background.setCornerRadius(DensityUtils.dp2px(context, 9f));
        view.setBackground(background);
    }
}
