package com.sankuai.meituan.location.collector.locator.gps.algo;

/**
 * Judges the GPS signal from the satellites' carrier-to-noise ratios and the latest fix: 0 good,
 * 1 bad.
 */
public final class GpsQualityEvaluator {
    public static final int GOOD = 0;
    public static final int BAD = 1;

    /** A 3D fix needs four satellites; each must be above 25 dB-Hz to count. */
    private static final int MIN_GOOD_SATELLITES = 4;
    private static final int MIN_AVERAGE_SNR = 20;
    /** A fix older than this no longer shows that the receiver is locked. */
    private static final long MAX_FIX_AGE_MS = 10000L;

    private GpsQualityEvaluator() {
    }

    public static int evaluate(int avgSnr, int goodCount, GpsSample sample) {
        boolean recentFix = sample != null && sample.time > 0
                && System.currentTimeMillis() - sample.time <= MAX_FIX_AGE_MS;
        return goodCount >= MIN_GOOD_SATELLITES && avgSnr >= MIN_AVERAGE_SNR && recentFix ? GOOD : BAD;
    }
}
