package com.meituan.android.common.babel.network;

/**
 * How often and how far apart an upload is tried.
 */
public interface NetStrategy {
    int retryTimes();

    long retryDuration();
}
