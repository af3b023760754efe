/*
 * Answers location-related permission and device-state questions for the locate SDK.
 * checkPrivacyTokenPermission runs a token through checkTokenPermission, which asks a privacy
 * permission guard and may accept a coarse or one-shot grant instead. It then applies the privacy
 * policy config, optionally rewritten by an interceptor, and packs the outcome into an int array.
 * Denial and downgrade paths record an MTLogEntry through reportPrivacyLog. Other static probes
 * cover Wi-Fi, the GPS and network providers, Bluetooth and runtime location permissions, sharing
 * the lazily filled static caches wifiManager, smacbssid and mBluetoothAdapter without
 * synchronization.
 */
package com.sankuai.meituan.location.core;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.locate.provider.ContextProvider;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.privacy.aop.PrivacyConfigHelper;
import com.meituan.android.privacy.interfaces.IPermissionGuard;
import com.meituan.android.privacy.interfaces.MtBluetoothAdapter;
import com.meituan.android.privacy.interfaces.MtLocationManager;
import com.meituan.android.privacy.interfaces.MtWifiManager;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.config.PolicyConfig;
import com.meituan.android.privacy.interfaces.monitor.MonitorEvent;
import com.meituan.android.privacy.interfaces.monitor.PrivacyMonitor;
import com.sankuai.meituan.location.core.intercept.ConfigIntercept;
import com.sankuai.meituan.location.core.lifecycle.LocateLifecycleControl;
import com.sankuai.meituan.location.core.logs.LocateLog;
import com.sankuai.meituan.location.core.utils.ApplicationInfo;

import java.lang.reflect.Method;

public class PermissionManager {
    /**
     * Codes stored in MTLogEntry.apiAuthorization and copied into the monitor event; in this class
     * only AUTHORIZATION_NO_PER is ever assigned.
     */
    public static final String AUTHORIZATION_PASS = "0";
    public static final String AUTHORIZATION_NO_PER = "1";
    public static final String AUTHORIZATION_CACHE = "2";
    public static final String AUTHORIZATION_ONLY_CACHE = "3";

    static {
        PaladinLoader.record(-3809271893645140014L);
    }

    private static final String[] COARSE_PERMS = {Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] FINE_PERMS = {Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] BACKGROUND_PERMS = {Manifest.permission.ACCESS_BACKGROUND_LOCATION};

    private static final String TAG = "PermissionManager ";
    /**
     * Token passed to the Privacy factory calls that create the location, Wi-Fi and Bluetooth
     * wrappers.
     */
    private static final String LOCATE_TOKEN = "pt-c140c5921e4d3392";

    private static final String PERM_COARSE_LOCATION = "ACCESS_COARSE_LOCATION;";
    private static final String PERM_FINE_LOCATION = "ACCESS_FINE_LOCATION;";

    private static MtWifiManager wifiManager;
    /**
     * Cached MAC address; an empty value means not fetched yet, so getSmacbssid keeps querying
     * until a non-empty value is stored.
     */
    private static String smacbssid = "";

    /**
     * Returns true only when the active network is Wi-Fi. A null context, a missing
     * ConnectivityManager, no active network or any thrown error all give false, and errors are
     * reported.
     */
    public static boolean wifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = null;
        try {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Throwable e) {
            LocateLog.reportException("PermissionManager", e);
        }
        if (cm == null) {
            return false;
        }
        NetworkInfo network = null;
        try {
            network = cm.getActiveNetworkInfo();
        } catch (Throwable throwable) {
            LocateLog.reportException("PermissionManager", throwable);
        }
        return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The six returned ints are: [0] granted, [1] background enabled, [2] cache time, [3] only
     * cache, [4] first pass, [5] downgraded, with booleans as 1 or -1. Mode 0 checks Locate.once
     * and any other mode checks Locate.continuous. Example: a continuous token holding only
     * Locate.once gives [0]=1 and [5]=1. When permission is denied no config is read, so the
     * defaults yield [1]=1, [2]=0 and -1 for the rest.
     */
    public static int[] checkPrivacyTokenPermission(String token, int mode) {
        int[] result = new int[6];
        String permission = mode == 0 ? "Locate.once" : "Locate.continuous";
        PrivacyPermission locatePermission = checkTokenPermission(token, permission);
        //hasPermission
        result[0] = locatePermission.hasPermission ? 1 : -1;
        if (locatePermission.hasPermission) {
            //fetch config
            String ownerId = locatePermission.downgrade ? "Locate.once" : permission;
            PolicyConfig config = PrivacyConfigHelper.getConfig(token, ownerId, "");
            ConfigIntercept.PrivacyPolicyInterceptor interceptor = com.sankuai.meituan.location.core.intercept.ConfigIntercept.getPrivacyPolicyInterceptor();
            // The interceptor may replace the config, including with null, which treatConfig
            // ignores.
            if (interceptor != null) {
                config = interceptor.intercept(config, token);
            }
            locatePermission.treatConfig(config);
        }
        //enableOnBackground
        result[1] = locatePermission.enableOnBackground ? 1 : -1;
        //cacheTime
        result[2] = locatePermission.cacheTime;
        //onlyCache
        result[3] = locatePermission.onlyCache ? 1 : -1;
        //enableFirstPass
        result[4] = locatePermission.enableFirstPass ? 1 : -1;
        //downgrade
        result[5] = locatePermission.downgrade ? 1 : -1;

        return result;
    }

    /**
     * A guard result above zero means granted. A missing context or guard returns the denied
     * defaults. Only failures and the downgrade path are reported; a direct grant or a coarse
     * fallback returns without a log entry.
     */
    private static PrivacyPermission checkTokenPermission(String token, String permission) {
        MTLogEntry logEntry = new MTLogEntry();
        Context context = ContextProvider.getContext();
        PrivacyPermission privacyPermission = new PrivacyPermission();
        if (context == null) {
            logEntry.desc = "context is null";
            reportPrivacyLog(logEntry);
            return privacyPermission;
        }
        logEntry.token = token;
        logEntry.permission = permission;
        logEntry.isBackground = LocateLifecycleControl.isBackground();
        IPermissionGuard guard = Privacy.createPermissionGuard();
        if (guard == null) {
            logEntry.apiAuthorization = AUTHORIZATION_NO_PER;
            logEntry.desc = "permission guard is null";
            reportPrivacyLog(logEntry);
            return privacyPermission;
        }
        int hasPermission = guard.checkPermission(context, permission, token);
        //没有权限判断是否可以降级
        if (hasPermission <= 0) {
            boolean downgrade = false;
            //continuous 需要尝试一次性 一次性不需要尝试continuous
            if ("Locate.continuous".equals(permission)) {
                //target >= 31 && fine --> coarse
                if (ApplicationInfo.aboveTargetS() && guard.checkPermission(context, "Locate.continuous.coarse", token) > 0) {
                    privacyPermission.hasPermission = true;
                    return privacyPermission;
                }
                //continuous token self downgrade
                if (guard.checkPermission(context, "Locate.once", token) > 0 ||
                    guard.checkPermission(context, "Locate.once.coarse", token) > 0) {
                    downgrade = true;
                }
            } else {
                //once token, target >= 31
                if (ApplicationInfo.aboveTargetS() && guard.checkPermission(context, "Locate.once.coarse", token) > 0) {
                    privacyPermission.hasPermission = true;
                    return privacyPermission;
                }
            }
            // Both branches report hasPermission false with AUTHORIZATION_NO_PER; only the
            // downgrade branch then returns a granted result.
            if (!downgrade) {
                //no permission & no downgrade
                logEntry.hasPermission = false;
                logEntry.apiAuthorization = AUTHORIZATION_NO_PER;
                logEntry.desc = "token has no permission(" + permission + ")";
                reportPrivacyLog(logEntry);
            } else {
                //no continuous permission, downgrade to once permission
                logEntry.hasPermission = false;
                logEntry.apiAuthorization = AUTHORIZATION_NO_PER;
                logEntry.desc = "token has no continuous permission, but have once permission, downgrade";
                reportPrivacyLog(logEntry);
                privacyPermission.hasPermission = true;
                privacyPermission.downgrade = true;
                return privacyPermission;
            }
        }
        // Reached on a first-check grant, or on a denial with no fallback, where this stays false.
        privacyPermission.hasPermission = hasPermission > 0;
        return privacyPermission;
    }

    /**
     * Always writes the entry to the locate log. A monitor event is sent only when needMonitor is
     * true and PrivacyMonitor.instance exists; hasPermission maps to permissionResult 1000 or
     * -1000, and the timestamp is time since boot from elapsedRealtime.
     */
    public static void reportPrivacyLog(MTLogEntry logEntry) {
        LocateLog.log(3, "PermissionManager reportPrivacyLog: java" + logEntry.toString());
        if (logEntry.needMonitor && PrivacyMonitor.instance != null) {
            MonitorEvent monitorEntry = new MonitorEvent();
            monitorEntry.eventType = "callAPI";
            monitorEntry.token = logEntry.token;
            monitorEntry.permission = logEntry.permission;
            monitorEntry.permissionResult = (logEntry.hasPermission ? 1000 : -1000);
            monitorEntry.isBackground = logEntry.isBackground;
            monitorEntry.source = "locateSdk";
            monitorEntry.apiAuthorization = logEntry.apiAuthorization;
            monitorEntry.systemApiCall = logEntry.triggerSystemApi ? "Called" : "NotCalled";
            monitorEntry.reportable = true;
            monitorEntry.cacheTime = String.valueOf(logEntry.cacheTime);
            monitorEntry.timestamp = SystemClock.elapsedRealtime();
            PrivacyMonitor.instance.report(monitorEntry);
        }
    }

    /**
     * Returns the disabled providers as a semicolon-terminated list, e.g. "gps;network;" when both
     * are off and "" when both are on. The strings "context is null", "locationmanager is null"
     * and "exception" mark failures, so callers must tell them apart from provider lists.
     */
    public static String checkLocationServiceStatus() {
        Context context = ContextProvider.getContext();
        if (context == null) {
            return "context is null";
        }
        StringBuffer disableProvider = new StringBuffer();
        try {
            MtLocationManager locationManager = Privacy.createLocationManager(context, LOCATE_TOKEN);
            if (locationManager == null) {
                return "locationmanager is null";
            }
            // gps is disable
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                disableProvider.append("gps;");
            }

            if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                disableProvider.append("network;");
            }
            return disableProvider.toString();
        } catch (Throwable throwable) {
            LocateLog.log(3, "PermissionManager checkLocationServiceStatus exception: " + throwable.getMessage(), true);
            LocateLog.reportException("PermissionManager", throwable);
            return "exception";
        }

    }

    /**
     * Reads the global setting wifi_scan_always_enabled by reflectively calling
     * Settings.Global.getInt(ContentResolver, String) and returns its value. It returns -1 when
     * the context is missing or the call throws, which includes the no-default getInt failing on
     * an absent setting.
     */
    public static int checkWifiScanStatus() {
        Context context = ContextProvider.getContext();
        if (context == null) {
            return -1;
        }

        int wifiScanStatus = -1;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Object[] parameters = new Object[]{contentResolver, "wifi_scan_always_enabled"};
            Class[] parameterTypes = new Class[]{ContentResolver.class, String.class};
            int baseStatus = -1;
            try {
                Class<?> settingsGlobalClass = Class.forName("android.provider.Settings$Global");
                Method method = settingsGlobalClass.getDeclaredMethod("getInt", parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                wifiScanStatus = (Integer) method.invoke(null, parameters);
            } catch (Throwable e) {
                wifiScanStatus = baseStatus;
                LocateLog.log(3, "PermissionManager enableWifiAlwaysScan invoke error: " + e.getMessage(), true);
                LocateLog.reportException("PermissionManager", e);
            }
        } catch (Throwable throwable) {
            LocateLog.reportException("PermissionManager", throwable);
        }
        return wifiScanStatus;
    }

    /**
     * 避免传入null
     */
    static String getSmacbssid() {
        // A null from getMacAddress is stored, but TextUtils.isEmpty treats it as empty, so the
        // next call queries again.
        if (TextUtils.isEmpty(smacbssid) && getWifiManager() != null) {
            smacbssid = getWifiManager().getMacAddress();
        }
        // Never returns null; a null address becomes the literal "null".
        return smacbssid == null ? "null" : smacbssid;
    }

    /**
     * Creates the wrapper once and caches it. If the context or the creation fails, nothing is
     * cached and the next call retries.
     */
    private static MtWifiManager getWifiManager() {
        if (wifiManager == null) {
            Context context = ContextProvider.getContext();
            if (context == null) {
                return null;
            }
            wifiManager = Privacy.createWifiManager(context, LOCATE_TOKEN);
            if (wifiManager == null) {
                LocateLog.log(3, "PermissionManager WifiManager is null");
                return null;
            }
        }
        return wifiManager;
    }

    /**
     * True only when coarse is granted and fine is not.
     */
    public static boolean hasCoarseButFinePermission() {
        return !hasFinePermission() && hasCoarsePermission();
    }

    public static boolean hasCoarseOrFinePermission() {
        return hasFinePermission() || hasCoarsePermission();
    }

    /**
     * Apps targeting below Q accept either grant; apps targeting Q or above need fine.
     */
    public static boolean hasLocationPermissionForAndroidQ(Context context) {
        if (context == null) {
            return false;
        }
        if (!isTargetQ(context)) {
            return hasFinePermission() || hasCoarsePermission();
        }
        return hasFinePermission();
    }

    /**
     * True when at least one of the GPS and network providers is enabled. A missing context or
     * manager, or any exception, gives false.
     */
    public static boolean isLocationServiceStart() {
        Context context = ContextProvider.getContext();
        if (context == null) {
            return false;
        }
        try {
            MtLocationManager locationManager = Privacy.createLocationManager(context, LOCATE_TOKEN);
            if (locationManager == null) {
                LocateLog.log(3, "PermissionManager checkLocationServiceStatus location is null!");
                return false;
            }
            // gps and network are both disabled
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                LocateLog.log(3, "Location service is closed");
                return false;
            }
            return true;
        } catch (Throwable throwable) {
            LocateLog.log(3, "PermissionManager checkLocationServiceStatus exception: " + throwable.getMessage(), true);
            LocateLog.reportException("PermissionManager", throwable);
            return false;
        }
    }

    /**
     * Wi-Fi counts as usable when it is on, or when it is off but scan-always is available. An
     * exception leaves that query's answer false.
     */
    public static boolean wifiEnabled() {
        MtWifiManager w = getWifiManager();
        if (w == null) {
            LocateLog.log(3, "PermissionManager WifiManager is null");
            return false;
        }
        boolean enable = false;
        try {
            enable = getWifiManager().isWifiEnabled();
        } catch (Throwable e) {
            LocateLog.reportException("PermissionManager", e);
        }
        if (!enable) {
            try {
                enable = getWifiManager().isScanAlwaysAvailable();
            } catch (Throwable e) {
                LocateLog.log(3, "PermissionManager get wifiEnabled exception: " + e.getMessage(), true);
                LocateLog.reportException("PermissionManager", e);
            }
        }
        return enable;
    }


    private static MtBluetoothAdapter mBluetoothAdapter;

    /**
     * Return codes for checkBluetoothStatus.
     */
    private static final int NO_BLUETOOTH_API = -1;
    private static final int BLUETOOTH_IS_CLOSE = 0;
    private static final int HAVE_BLUETOOTH_SCAN_PERMISSION = 1;
    private static final int NO_BLUETOOTH_SCAN_PERMISSION = 2;
    private static final int GET_BLUETOOTH_STATUS_FAILED = -2;


    /**
     * 蓝牙开关是否打开
     *
     * @return 返回对应状态码
     */
    public static int checkBluetoothStatus() {

        // The adapter is created once and cached, and a failed creation retries on the next call.
        // When Bluetooth is enabled the result depends on SDK level and location permission; when
        // it is disabled the result is BLUETOOTH_IS_CLOSE.
        Context context = ContextProvider.getContext();
        if (context == null) {
            return GET_BLUETOOTH_STATUS_FAILED;
        }
        if (mBluetoothAdapter == null) {
            try {
                mBluetoothAdapter = Privacy.createBluetoothAdapter(LOCATE_TOKEN);
            } catch (Throwable throwable) {
                LocateLog.log(3, "PermissionManager get bluetoothAdapter error: " + throwable.getLocalizedMessage(), true);
                LocateLog.reportException("PermissionManager", throwable);
            }
        }
        // 获取不到蓝牙适配器
        if (mBluetoothAdapter == null) {
            return GET_BLUETOOTH_STATUS_FAILED;
        } else {
            // 蓝牙开关打开
            if (mBluetoothAdapter.isEnabled()) {
                // Below M there are no runtime permissions, so enabled Bluetooth counts as
                // scannable. From M on it also needs a fine or coarse location grant.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return HAVE_BLUETOOTH_SCAN_PERMISSION;
                } else {
                    if (hasCoarseOrFinePermission()) {
                        return HAVE_BLUETOOTH_SCAN_PERMISSION;
                    } else {
                        return NO_BLUETOOTH_SCAN_PERMISSION;
                    }
                }

            }
            // 蓝牙开关没打开
            return BLUETOOTH_IS_CLOSE;
        }
    }

    /**
     * Returns false without a context; otherwise LocationUtils decides.
     */
    private static boolean checkPermissions(String[] permissions) {
        Context context = ContextProvider.getContext();
        if (context == null) {
            return false;
        }
        return LocationUtils.checkPermissions(context, permissions);
    }

    public static boolean hasFinePermission() {
        return checkPermissions(FINE_PERMS);
    }

    public static boolean hasCoarsePermission() {
        return checkPermissions(COARSE_PERMS);
    }

    public static boolean hasBackgroundPermission() {
        return checkPermissions(BACKGROUND_PERMS);
    }

    private static boolean isTargetQ(@NonNull Context context) {
        // Compares the host app's targetSdkVersion, not the device's SDK level.
        return context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q;
    }

    /**
     * The defaults mean denied, background allowed, zero cache time, not only-cache, no first pass
     * and no downgrade. treatConfig overwrites four of these from the policy.
     */
    private static class PrivacyPermission {
        boolean hasPermission;
        boolean enableOnBackground;
        int cacheTime;
        boolean onlyCache;
        boolean enableFirstPass;
        boolean downgrade;

        public PrivacyPermission() {
            this.hasPermission = false;
            this.enableOnBackground = true;
            this.cacheTime = 0;
            this.onlyCache = false;
            this.enableFirstPass = false;
            this.downgrade = false;
        }

        public void treatConfig(PolicyConfig config) {
            if (config != null) {
                this.enableOnBackground = config.isBackgroundEnabled();
                // The policy cache time is narrowed to int by the cast.
                this.cacheTime = (int) config.getCacheTime();
                this.onlyCache = config.isOnlyCache();
                this.enableFirstPass = config.isFirstPassEnabled();
            }
        }
    }

}
