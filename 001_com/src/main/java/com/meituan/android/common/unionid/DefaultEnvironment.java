/*
 * Collects device identifiers and build properties into a string map for an IEnvironment consumer.
 * getDefaultEnvironment calls each private reader in turn; each reader catches its own exceptions,
 * logs under the class name and returns "" rather than null. Serial, brand and model are added
 * only when non-empty, while the other keys are always present. Every method first asks
 * PatchProxy, through the static changeQuickRedirect field, whether a patch handles it and, if so,
 * returns the dispatched result instead of running its body.
 */
package com.meituan.android.common.unionid;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class DefaultEnvironment implements IEnvironment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag for the readers' error messages, set to "DefaultEnvironment" by the constructor.
     */
    private String TAG_LOG;
    /**
     * Used for the content resolver, system service lookups and the phone-state permission check.
     */
    private Context mContext;

    public DefaultEnvironment(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A patched constructor returns here, so the field assignments below are skipped in that
        // case.
        if (PatchProxy.isSupport(params, this, redirect, false, "2eed77c27b3c1d49d352f240a418d13c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "2eed77c27b3c1d49d352f240a418d13c");
            return;
        }
        this.TAG_LOG = DefaultEnvironment.class.getSimpleName();
        this.mContext = context;
    }

    @Override
    public Map<String, String> getDefaultEnvironment() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "971c42fdbd6438f9d11740fc7b673c2b", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(params, this, redirect, false, "971c42fdbd6438f9d11740fc7b673c2b");
        }
        // Keys and values are plain strings; "type" is always "Android".
        HashMap deviceInfo = new HashMap();
        // Always present, possibly as "" when the setting is missing or unreadable.
        deviceInfo.put("android_id", getAndroidId());
        if (!TextUtils.isEmpty(Build.SERIAL)) {
            deviceInfo.put("serial_number", Build.SERIAL);
        }
        if (!TextUtils.isEmpty(Build.BRAND)) {
            deviceInfo.put("brand", Build.BRAND);
        }
        if (!TextUtils.isEmpty(Build.MODEL)) {
            deviceInfo.put("model", Build.MODEL);
        }
        // Unlike serial, brand and model, these four keys are put even when their readers return
        // "".
        deviceInfo.put("imei", getIMEI());
        deviceInfo.put("wlan_mac", getWlanMac());
        deviceInfo.put("bluetooth_mac", getBlueToothMac());
        deviceInfo.put("pseudo_uniqueid", getPseudoUniqueId());
        deviceInfo.put("type", "Android");
        return deviceInfo;
    }

    private String getAndroidId() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "9e21ebf80f656259ccbdf014f996e8a8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, false, "9e21ebf80f656259ccbdf014f996e8a8");
        }
        try {
            // A null result falls through to the "" return below, the same as an exception.
            String androidId = Settings.Secure.getString(this.mContext.getContentResolver(), "android_id");
            if (androidId != null) {
                return androidId;
            }
        } catch (Exception unused) {
            Log.e(this.TAG_LOG, "DefaultEnvironment - getAndroidId is error");
        }
        return "";
    }

    private String getWlanMac() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "f08adef8b02adffe6baa98cde325e478", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, false, "f08adef8b02adffe6baa98cde325e478");
        }
        try {
            // Both the manager and its connection info are null-checked before the MAC is read; a
            // null MAC also gives "".
            WifiManager wifiManager = (WifiManager) this.mContext.getSystemService(Context.WIFI_SERVICE);
            if (!(wifiManager == null || wifiManager.getConnectionInfo() == null)) {
                String macAddress = wifiManager.getConnectionInfo().getMacAddress();
                if (macAddress != null) {
                    return macAddress;
                }
            }
        } catch (Exception unused) {
            Log.e(this.TAG_LOG, "DefaultEnvironment - getWlanMac is error");
        }
        return "";
    }

    private String getBlueToothMac() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "012fff18cc48591244aec0effaee6772", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, false, "012fff18cc48591244aec0effaee6772");
        }
        try {
            // getDefaultAdapter returns null on devices without Bluetooth, which leads to "".
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (defaultAdapter != null) {
                String address = defaultAdapter.getAddress();
                if (address != null) {
                    return address;
                }
            }
        } catch (Exception unused) {
            Log.e(this.TAG_LOG, "DefaultEnvironment - getBlueToothMac is error");
        }
        return "";
    }

    private String getIMEI() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "704437efdb864ac9dafc4f041f3bdf06", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, false, "704437efdb864ac9dafc4f041f3bdf06");
        }
        String deviceId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // Only read the device id once READ_PHONE_STATE has been granted
                if (ActivityCompat.checkSelfPermission(this.mContext, "android.permission.READ_PHONE_STATE") == 0) {
                    deviceId = telephonyManager.getDeviceId();
                }
                if (deviceId != null) {
                    return deviceId;
                }
            }
        } catch (Exception unused) {
            Log.e(this.TAG_LOG, "DefaultEnvironment - getIMEI is error");
        }
        return "";
    }

    private String getPseudoUniqueId() {
        // Holds either the built digit string or "" after a failure, and is returned on both
        // paths.
        String uniqueId;
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "c061cba2699fb0f148957e978dc435d0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, false, "c061cba2699fb0f148957e978dc435d0");
        }
        try {
            // "35" followed by the last digit of the length of each build property
            StringBuilder sb = new StringBuilder();
            sb.append("35");
            // Example: a BOARD of length 12 adds the digit 2, and a BRAND such as "google" (length
            // 6) adds 6.
            sb.append(Build.BOARD.length() % 10);
            sb.append(Build.BRAND.length() % 10);
            sb.append(Build.CPU_ABI.length() % 10);
            sb.append(Build.DEVICE.length() % 10);
            sb.append(Build.DISPLAY.length() % 10);
            sb.append(Build.HOST.length() % 10);
            sb.append(Build.ID.length() % 10);
            sb.append(Build.MANUFACTURER.length() % 10);
            sb.append(Build.MODEL.length() % 10);
            sb.append(Build.PRODUCT.length() % 10);
            sb.append(Build.TAGS.length() % 10);
            sb.append(Build.TYPE.length() % 10);
            // Thirteen properties each add exactly one digit, so a successful result is always 15
            // characters: "35" plus 13 digits.
            sb.append(Build.USER.length() % 10);
            uniqueId = sb.toString();
        } catch (Exception unused) {
            uniqueId = "";
        }
        return uniqueId;
    }
}
