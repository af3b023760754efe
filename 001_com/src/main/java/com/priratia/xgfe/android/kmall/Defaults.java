package com.priratia.xgfe.android.kmall;

/**
 * Default values the app's components start with.
 */
public final class Defaults {

    /** Whether the app's logcat logger writes. */
    public static final boolean defaultLoggerFlag = true;

    private Defaults() {
    }
}
