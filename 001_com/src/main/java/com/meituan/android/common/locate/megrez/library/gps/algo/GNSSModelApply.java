package com.meituan.android.common.locate.megrez.library.gps.algo;

/**
 * The latest output of the native engine's GNSS signal model, with the time it was made. The
 * engine's library is not part of this build, so no value is ever made and the model reads as
 * absent (null).
 */
public class GNSSModelApply {

    public static class GNSSModelValue {
        public long time;
        public double value;
    }

    private static volatile GNSSModelValue sModelValue;

    public static GNSSModelValue getModelValue() {
        return sModelValue;
    }
}
