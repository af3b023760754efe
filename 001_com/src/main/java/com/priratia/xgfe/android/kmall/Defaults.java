package com.priratia.xgfe.android.kmall;

/**
 * Default values the app's components start with.
 */
public final class Defaults {

    /** Whether the app's logcat logger writes. */
    public static final boolean defaultLoggerFlag = true;

    /** The app's version code (4.46.1), as the API and the user agent send it. */
    public static final int defaultCode = 44601;
    /** The guide's version: the version code whose intro the guide shows (stored once it is seen). */
    public static final int defaultLevel = defaultCode;

    private Defaults() {
    }
}
