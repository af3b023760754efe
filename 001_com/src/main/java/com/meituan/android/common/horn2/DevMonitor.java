package com.meituan.android.common.horn2;

/**
 * Sees every callback that is handed out, with the request that led to it.
 */
public interface DevMonitor {
    void onCallback(String type, MonitorRecord record, String customParams, String commonQuery, boolean isDebug,
                    String config);
}
