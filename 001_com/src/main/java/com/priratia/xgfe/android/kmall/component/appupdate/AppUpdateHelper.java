package com.priratia.xgfe.android.kmall.component.appupdate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network rules for the app's downloads and media.
 */
public final class AppUpdateHelper {

    private AppUpdateHelper() {
    }

    /** Videos start by themselves only on a connected Wi-Fi network. */
    public static boolean canAutoPlay(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
