/*
 * Turns a color string into an ARGB int, falling back to the caller's default when the text is
 * null, blank or rejected by Color.parseColor.
 */
package com.rentenia.android.ui.kldialog.utils;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.TextUtils;

/**
 * ColorUtil
 */
public class ColorUtils {
    static {
        com.meituan.android.paladin.b.c(-3497782170615072655L);
    }

    public static int parseColorOr(String text, @ColorInt int defaultValue) {
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            try {
                return Color.parseColor(text.trim());
            } catch (Exception ex) {
                System.out.println(String.format("parseColor() error: %s", ex.getMessage()));
            }
        }
        return defaultValue;
    }

    public static int parseColor(String text) {
        // -1 as a color int is opaque white (0xFFFFFFFF), so a missing or unparsable string gives
        // white.
        return parseColorOr(text, -1);
    }
}
