package com.priratia.xgfe.android.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size facts for laying views out: its density, its width in pixels, dp to pixels.
 */
public class Dimens {

    private final DisplayMetrics metrics;

    public Dimens(Context context) {
        this.metrics = context.getResources().getDisplayMetrics();
    }

    public float getDensity() {
        return metrics.density;
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    /** The dp length in whole pixels, rounded. */
    public int dpToPx(float dp) {
        return Math.round(dp * metrics.density);
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }
}
