package com.priratia.xgfe.android.component.utils;

/**
 * Splits a length into equal parts for drawing.
 */
public final class SpacingUtils {

    private SpacingUtils() {
    }

    /** total / count, or fallback when count is 0. */
    public static float divide(float total, float count, float fallback) {
        return count == 0 ? fallback : total / count;
    }

    /** total / count, or fallback when count is 0. */
    public static int divide(int total, int count, int fallback) {
        return count == 0 ? fallback : total / count;
    }
}
