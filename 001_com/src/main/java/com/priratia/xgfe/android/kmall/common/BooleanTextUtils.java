package com.priratia.xgfe.android.kmall.common;

/**
 * A flag as the statistics send it: "1" for true, "0" for false.
 */
public class BooleanTextUtils {

    public static String toText(boolean value) {
        return value ? "1" : "0";
    }
}
