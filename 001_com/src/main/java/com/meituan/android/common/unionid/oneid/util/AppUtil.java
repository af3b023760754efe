// Stand-in for the union-id SDK's device-info helper (the device facts it collects for its id server).
package com.meituan.android.common.unionid.oneid.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public final class AppUtil {
    private AppUtil() {
    }

    /** The SDK collects the device facts for its id server; with none there is nothing to collect. */
    public static void initDeviceInfo(Context context) {
    }

    /** The Wi-Fi MAC address the system gives the app ("" when none). */
    public static String getWifiMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /** The first IMEI, "" when the app may not read it. */
    @SuppressLint("MissingPermission")
    public static String getIMEI1(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephony == null ? null : telephony.getImei(0);
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }
}
