package com.priratia.xgfe.android.kmall;

/**
 * Default values the app's components start with.
 */
public final class Defaults {

    /** Whether the app's logcat logger writes. */
    public static final boolean defaultLoggerFlag = true;

    /** The app's version code (4.46.1), as the API and the user agent send it. */
    public static final int defaultCode = 44601;

    private Defaults() {
    }
}
