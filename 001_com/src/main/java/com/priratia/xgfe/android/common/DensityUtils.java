package com.priratia.xgfe.android.common;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels for the given context's screen.
 */
public class DensityUtils {

    private final float density;

    public DensityUtils(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public float dp2px(float dp) {
        return dp * density;
    }
}
