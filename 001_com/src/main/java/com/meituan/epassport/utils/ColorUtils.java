/*
 * Builds state-dependent text colours.
 */
package com.meituan.epassport.utils;

import android.content.res.ColorStateList;

public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * Text colours by state: pressed, selected, and otherwise normal.
     */
    public static ColorStateList createColorStateList(int normal, int pressed, int selected) {
        // Order matters: a ColorStateList takes the first matching state set, and the empty set
        // matches all states, so it must come last; a view both pressed and selected gets the
        // pressed colour.
        int[][] states = {{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}};
        return new ColorStateList(states, new int[]{pressed, selected, normal});
    }
}
