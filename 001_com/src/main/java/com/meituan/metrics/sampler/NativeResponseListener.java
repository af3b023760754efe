package com.meituan.metrics.sampler;

/**
 * Told when a native response of the page with the given hash starts and ends; both carry the
 * response's start time (uptime ms).
 */
public interface NativeResponseListener {
    void onNativeResponseStart(int activityHash, long startTime);

    void onNativeResponseEnd(int activityHash, long startTime);
}
