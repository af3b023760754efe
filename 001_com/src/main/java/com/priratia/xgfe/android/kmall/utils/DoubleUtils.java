/*
 * Treats two doubles as equal when they differ by less than 0.001.
 */
package com.priratia.xgfe.android.kmall.utils;

public final class DoubleUtils {

    public static boolean isDoubleEqual(double d1, double d2) {
        return Math.abs(d1 - d2) < 0.001;
    }
}
