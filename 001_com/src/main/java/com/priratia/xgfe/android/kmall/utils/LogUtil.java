package com.priratia.xgfe.android.kmall.utils;

/**
 * The same log calls as {@link LogUtils}, under the name some pages import.
 */
public final class LogUtil extends LogUtils {

    private LogUtil() {
    }
}
