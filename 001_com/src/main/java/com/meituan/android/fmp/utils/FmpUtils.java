package com.meituan.android.fmp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.meituan.android.fmp.FmpProvider;

/**
 * Values the FMP monitor tags its reports with.
 */
public class FmpUtils {

    /** The host's provider says whether this is a debug build; a missing one counts as release. */
    public static boolean isRelease(FmpProvider provider) {
        return provider == null || !provider.isEnabled();
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** The container a page runs in, from its activity's class name. */
    public static String getPageType(String page) {
        if (TextUtils.isEmpty(page)) {
            return "unknown";
        }
        String name = page.toLowerCase();
        if (name.contains("mrn")) {
            return "mrn";
        }
        if (name.contains("mmp") || name.contains("msc")) {
            return "mmp";
        }
        if (name.contains("web") || name.contains("knb")) {
            return "web";
        }
        return "native";
    }

    /** Appends the route as "index:uri", comma-separated. */
    public static String appendHistoryRoute(String historyRoutes, int index, String uri) {
        String route = index + ":" + uri;
        return TextUtils.isEmpty(historyRoutes) ? route : historyRoutes + "," + route;
    }
}
