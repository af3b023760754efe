/*
 * Reports whether the active network is Wi-Fi and available, and returns false for a null context,
 * no active network, another network type, or any thrown error.
 */
package com.meituan.android.common.babel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;

public class NetworkUtils {
    public static boolean isWifiConnected(Context context){
        if(context == null) {
            return false;
        }
        try {
            ConnectivityManager conManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conManager.getActiveNetworkInfo();
            Binder.flushPendingCommands();
            // Only the active network is checked, so Wi-Fi that is on but not the active network
            // yields false.
            if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return netInfo.isAvailable();
            }
            return false;
        } catch (Throwable e) {
            return false;
        }

    }
}
