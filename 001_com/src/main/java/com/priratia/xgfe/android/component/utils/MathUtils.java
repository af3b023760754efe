package com.priratia.xgfe.android.component.utils;

/** Division that gives a fallback instead of failing on a zero divisor, and capped scaling. */
public final class MathUtils {

    private MathUtils() {
    }

    public static long divide(long dividend, long divisor, long fallback) {
        return divisor == 0 ? fallback : dividend / divisor;
    }

    public static float divide(float dividend, float divisor, float fallback) {
        return divisor == 0f ? fallback : dividend / divisor;
    }

    public static long safeDivide(long dividend, long divisor, long fallback) {
        return divide(dividend, divisor, fallback);
    }

    public static float safeDivide(float dividend, float divisor, float fallback) {
        return divide(dividend, divisor, fallback);
    }

    /** value times scale, but never more than limit. */
    public static float scaleWithLimit(float value, float scale, float limit) {
        return Math.min(value * scale, limit);
    }
}
