package com.priratia.xgfe.android.kmall.utils;

import android.support.annotation.Nullable;

/**
 * Errors as text for the log.
 */
public final class ErrorUtils {

    /** The error's class and message, e.g. "java.io.IOException: timeout"; "null" without an error. */
    public static String formatError(@Nullable Throwable error) {
        return String.valueOf(error);
    }
}
