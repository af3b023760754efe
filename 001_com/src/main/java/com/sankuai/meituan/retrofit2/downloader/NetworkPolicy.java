/*
 * Only WIFI_ONLY can block a download, when no Wi-Fi is connected; GLOBAL_OFF, ALL and null all
 * return allowed.
 */
package com.sankuai.meituan.retrofit2.downloader;

import android.content.Context;

import com.sankuai.common.utils.NetworkUtils;

class NetworkPolicy {
    static boolean isNetworkAllowed(Context context, NetworkType networkType) {
        boolean isAllowed = true;
        if (networkType == NetworkType.WIFI_ONLY && !NetworkUtils.isWifiConnected(context)) {
            isAllowed = false;
        }
        return isAllowed;
    }
}
