// Stand-in for the union-id SDK's device-info helper (the device facts it collects for its id server).
package com.meituan.android.common.unionid.oneid.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.meituan.android.common.unionid.oneid.cache.OneIdSharePref;
import com.meituan.uuid.GetUUID;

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

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The app's label. */
    public static String getApp(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static String getVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The SDK's own version, which this stand-in hasn't. */
    public static String getSdkVersion(Context context) {
        return "";
    }

    /** The signed-in user, which the SDK hears of from the host; this stand-in hears of none. */
    public static String getUserId(Context context) {
        return "";
    }

    public static String getUnionId(Context context) {
        return OneIdSharePref.getInstance(context).getOneId();
    }

    public static String getLocalUUID(Context context) {
        return GetUUID.getInstance().getUUID(context);
    }

    /** The id the other apps' server gives, which no server gives this stand-in. */
    public static String getDPID(Context context) {
        return "";
    }

    public static String getOS(Context context) {
        return "android";
    }

    public static String getOSName(Context context) {
        return "android";
    }

    public static String getOSVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getClientType(Context context) {
        return "android";
    }

    @SuppressLint("MissingPermission")
    public static String getIMEI2(Context context) {
        try {
            return orEmpty(telephony(context).getImei(1));
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressLint("MissingPermission")
    public static String getMEID(Context context) {
        try {
            return orEmpty(telephony(context).getMeid());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** The advertising id, which needs the ads service this stand-in hasn't. */
    public static String getAdId(Context context) {
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getSerialNumber(Context context) {
        try {
            return orEmpty(Build.getSerial());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Apps can't read the Bluetooth address since Android 8. */
    public static String getBluetoothMac(Context context) {
        return "";
    }

    /** The id made on the device while no union id is known. */
    public static String getSimulatedId(Context context) {
        return orEmpty(OneIdSharePref.getInstance(context).getLocalSimulatedOneid());
    }

    public static String getLocalId(Context context) {
        return getSimulatedId(context);
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    @SuppressLint("MissingPermission")
    public static String getIMSI(Context context) {
        try {
            return orEmpty(telephony(context).getSubscriberId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressLint("MissingPermission")
    public static String getICCID(Context context) {
        try {
            return orEmpty(telephony(context).getSimSerialNumber());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The SIM's operator code (MCC and MNC). */
    public static String getMNO(Context context) {
        try {
            return orEmpty(telephony(context).getSimOperator());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
