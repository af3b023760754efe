package com.priratia.xgfe.android.kmall.common;

/**
 * Yes/no values as the report fields carry them: "1" or "0".
 */
public final class FlagUtils {

    private FlagUtils() {
    }

    public static String toFlag(boolean value) {
        return value ? "1" : "0";
    }
}
