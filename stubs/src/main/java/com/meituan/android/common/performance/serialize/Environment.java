// Stand-in for the performance SDK's host environment (com.meituan.android.common.performance.serialize.Environment).
package com.meituan.android.common.performance.serialize;

/** The user token, device id and app, channel, network, city and OS details that the host hands the monitor. */
public interface Environment {
    String getToken();

    String getUuid();

    String getAppVersion();

    String getCh();

    String getNet();

    long getCityId();

    String getApkHash();

    /** The crash options as a JSON object text. */
    String getCrashOption();

    String getOsVersion();
}
