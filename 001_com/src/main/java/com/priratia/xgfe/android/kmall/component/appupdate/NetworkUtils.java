/*
 * Static network helpers for URI hosts, DNS lookups and the current Wi-Fi name. getWifiName first
 * reads the Wi-Fi manager's connection info. When that gives nothing or "<unknown ssid>", it falls
 * back to the active network's extra info, then trims one quote from each end. The Wi-Fi and host
 * lookups catch any Throwable, log it and return null, whereas resolveIpAddresses throws
 * UnknownHostException. Both Wi-Fi paths take the application object from
 * KmallApplication.getInstance(), so the application must already exist.
 */
package com.priratia.xgfe.android.kmall.component.appupdate;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.meituan.android.privacy.interfaces.MtWifiManager;
import com.meituan.android.privacy.interfaces.Privacy;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public final class NetworkUtils {

    static {
        com.meituan.android.paladin.b.c(-3276721712727764930L);
    }

    /**
     * 获取host of uri，不包含port
     */
    @CheckForNull
    public static String getHost(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        try {
            return Uri.parse(uri).getHost();
        } catch (Throwable t) {
            LogUtils2.logError("NetworkUtils getHost() error, {0} -> {1}", uri, t);
            return null;
        }
    }

    /**
     * 根据域名解析ip列表
     *
     * @param hostname 域名
     * @return 解析到的IP列表
     */
    @NonNull
    @WorkerThread
    public static List<String> resolveIpAddresses(String hostname) throws UnknownHostException {

        List<String> ipList = new ArrayList<>();

        // getAllByName blocks on a DNS lookup, hence @WorkerThread, and throws
        // UnknownHostException itself when resolution fails.
        InetAddress[] addresses = InetAddress.getAllByName(hostname);
        for (InetAddress ip : addresses) {
            // Null entries and empty address strings are skipped instead of being added to the
            // list.
            if (ip == null) {
                continue;
            }
            String ipStr = ip.getHostAddress();
            if (!TextUtils.isEmpty(ipStr)) {
                ipList.add(ipStr);
            }
        }

        // An all-skipped result is reported as the same exception as a failed lookup, so a
        // returned list is never empty.
        if (CollectionUtils.isEmpty(ipList)) {
            throw new UnknownHostException("获取IP列表为空");
        }

        return ipList;
    }

    /**
     * 获取当前连接的Wi-Fi的SSID
     *
     * @return 当前连接的Wi-Fi的SSID
     */
    @Nullable
    @RequiresPermission(Manifest.permission.ACCESS_WIFI_STATE)
    public static String getWifiName() {
        String wifiName = null;
        try {
            // 优先通过连接信息获取
            wifiName = getWifiNameByConnection();
            // The fallback runs when the first path returns null, empty or the platform's
            // "<unknown ssid>" placeholder.
            if (TextUtils.isEmpty(wifiName) || TextUtils.equals("<unknown ssid>", wifiName)) {
                // 获取当前连接的Wi-Fi的SSID
                wifiName = getWifiNameByExtraInfo();
            }

            // Strips at most one quote from each end, so "\"Home\"" becomes "Home". A name that is
            // a single quote becomes empty, charAt then throws, and the catch below returns null.
            if (!TextUtils.isEmpty(wifiName)) {
                if (wifiName.charAt(0) == '"') {
                    wifiName = wifiName.substring(1);
                }
                if (wifiName.charAt(wifiName.length() - 1) == '"') {
                    wifiName = wifiName.substring(0, wifiName.length() - 1);
                }
            }
        } catch (Throwable t) {
            LogUtils2.logError("NetworkUtils getWiFiName() error, {0}", t);
            return null;
        }

        return wifiName;
    }

    @Nullable
    @RequiresPermission(Manifest.permission.ACCESS_WIFI_STATE)
    private static String getWifiNameByConnection() {
        try {
            // A new privacy-wrapped manager is created on every call. A null manager, disabled
            // Wi-Fi or missing connection info each return null, which triggers the fallback.
            MtWifiManager manager = Privacy.createWifiManager(KmallApplication.getInstance(), "YOUR_PRIVACY_TOKEN");
            if (manager == null || !manager.isWifiEnabled() || manager.getConnectionInfo() == null) {
                return null;
            }

            WifiInfo wifiInfo = manager.getConnectionInfo();
            // Only CONNECTED or OBTAINING_IPADDR give an SSID; a link that is still authenticating
            // returns null, so the extra-info fallback is tried.
            NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState());
            if (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                // getSSID may return the name wrapped in quotes, which is why getWifiName trims
                // them.
                return wifiInfo.getSSID();
            }

        } catch (Throwable t) {
            LogUtils2.logError("NetworkUtils getWiFiNameByConnection() error, {0}", t);
        }
        return null;
    }

    @Nullable
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private static String getWifiNameByExtraInfo() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) KmallApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return null;
            }

            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // The extra info is read only when the active network is connected and of Wi-Fi type;
            // any other network returns null.
            if (activeNetwork != null
                    && activeNetwork.isConnected()
                    && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                if (activeNetwork.getExtraInfo() != null) {
                    // 不需要双引号
                    return activeNetwork.getExtraInfo().replace("\"", "");
                }
            }
        } catch (Throwable t) {
            LogUtils2.logError("NetworkUtils getWiFiNameByExtraInfo() error, {0}", t);
        }
        return null;
    }
}
