// Stand-in for the performance SDK's host environment (com.meituan.android.common.performance.serialize.Environment).
package com.meituan.android.common.performance.serialize;

/** The user token and device id that the host hands the monitor. */
public interface Environment {
    String getToken();

    String getUuid();
}
