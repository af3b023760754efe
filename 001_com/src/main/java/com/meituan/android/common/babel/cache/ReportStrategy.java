package com.meituan.android.common.babel.cache;

/**
 * Decides whether the cached logs of a type are reported now.
 */
public interface ReportStrategy {
    boolean needToReport(String type, int count);
}
