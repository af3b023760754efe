/*
 * Checks in turn: "unknown" when PerformanceManager has no context, "none" when no active network
 * is connected, and otherwise "wifi" or "mobile".
 */
package com.meituan.android.common.performance.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.android.common.performance.PerformanceManager;

/**
 * The network the device is on, as the tag that performance records carry.
 */
public class NetTypeUtil {
    public static String getNetTpye() {
        Context context = PerformanceManager.getContext();
        if (context == null) {
            return "unknown";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Every connected type other than Wi-Fi, Ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
