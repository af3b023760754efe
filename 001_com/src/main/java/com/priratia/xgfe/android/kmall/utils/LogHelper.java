package com.priratia.xgfe.android.kmall.utils;

/**
 * The same log calls as {@link LogUtils}, under the name some pages import.
 */
public final class LogHelper extends LogUtils {

    private LogHelper() {
    }
}
