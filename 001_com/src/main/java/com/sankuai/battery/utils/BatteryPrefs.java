/*
 * Keeps the battery monitor's values in the CIP storage channel "battery_monitor", with doubles
 * stored as strings. The keep-alive and startup lists are serialized with Gson under a prefix plus
 * the process name. Each add reads the current process's list, finds or appends the matching
 * record, adds the item, and writes the whole list back. It then registers the process name in a
 * set, so readers can enumerate the processes that have lists.
 */
package com.sankuai.battery.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.sankuai.battery.processkeepalive.KeepAliveInfo;
import com.sankuai.battery.processstartup.StartupInfo;
import com.sankuai.common.utils.ProcessUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The battery monitor's stored values: plain keys, and the keep-alive and startup records kept
 * per process (the process names are kept in "process_name_set_keep_alive" and "process_name_set").
 */
public final class BatteryPrefs {

    /**
     * Every accessor goes through this one channel name; data stored under another name is not
     * seen.
     */
    private static final String CHANNEL = "battery_monitor";
    /**
     * The process name follows these prefixes, giving one JSON list per process.
     */
    private static final String KEEP_ALIVE_PREFIX = "keep_alive_info_";
    private static final String STARTUP_PREFIX = "startup_info_";

    private BatteryPrefs() {
    }

    public static CIPStorageCenter getStorage(Context context) {
        return CIPStorageCenter.instance(context, CHANNEL);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getStorage(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        getStorage(context).setLong(key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getStorage(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getStorage(context).setBoolean(key, value);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getStorage(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        getStorage(context).setString(key, value);
    }

    /**
     * Doubles are stored as text: a missing key or text that does not parse gives defaultValue,
     * e.g. "3.5" gives 3.5 and "abc" gives the default.
     */
    public static double getDouble(Context context, String key, double defaultValue) {
        String value = getStorage(context).getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void putDouble(Context context, String key, double value) {
        // String.valueOf gives text that Double.parseDouble reads back as the same double.
        getStorage(context).setString(key, String.valueOf(value));
    }

    public static Set<String> getStringSet(Context context, String key) {
        // An empty HashSet is the default when the key holds no set.
        return getStorage(context).getStringSet(key, new HashSet<String>());
    }

    private static void addToStringSet(Context context, String key, String value) {
        // The set is copied before the add, so the one returned by storage is not changed in
        // place; storage is written only when the name is new.
        Set<String> set = new HashSet<>(getStringSet(context, key));
        if (set.add(value)) {
            getStorage(context).setStringSet(key, set);
        }
    }

    public static List<KeepAliveInfo> getKeepAliveInfoList(Context context, String processName) {
        // An absent key hands null to Gson, which returns null, hence the empty-list fallback.
        List<KeepAliveInfo> list = new Gson().fromJson(getString(context, KEEP_ALIVE_PREFIX + processName, null),
                new TypeToken<List<KeepAliveInfo>>() {}.getType());
        return list != null ? list : new ArrayList<KeepAliveInfo>();
    }

    public static void saveKeepAliveInfoList(Context context, List<KeepAliveInfo> list, String processName) {
        putString(context, KEEP_ALIVE_PREFIX + processName, new Gson().toJson(list));
    }

    public static List<KeepAliveInfo> getKeepAliveInfos(Context context, String processName) {
        return getKeepAliveInfoList(context, processName);
    }

    public static void saveKeepAliveInfos(Context context, List<KeepAliveInfo> list, String processName) {
        saveKeepAliveInfoList(context, list, processName);
    }

    /**
     * Adds the reason to this process's record of its current cold start, creating the record
     * when there is none.
     */
    public static void saveAliveReason(Context context, KeepAliveInfo.AliveReason aliveReason) {
        String processName = ProcessUtils.getCurrentProcessName();
        // -1 stands for a process with no stored cold-start time, and its reasons are then grouped
        // under -1.
        long coldStartTime = getLong(context, "current_cold_start_time_" + processName, -1L);
        List<KeepAliveInfo> list = getKeepAliveInfoList(context, processName);
        KeepAliveInfo current = null;
        // The loop does not stop at a match, so when records share a time the last one wins.
        for (KeepAliveInfo info : list) {
            if (info.currentColdStartTime == coldStartTime) {
                current = info;
            }
        }
        if (current == null) {
            // A new record is stamped with the current wall-clock time.
            current = new KeepAliveInfo(processName, coldStartTime, System.currentTimeMillis());
            list.add(current);
        }
        current.addInfo(aliveReason);
        // The whole list is rewritten on every add.
        saveKeepAliveInfoList(context, list, processName);
        // Registers the process name so readers can find this list; a name already present causes
        // no write.
        addToStringSet(context, "process_name_set_keep_alive", processName);
    }

    public static List<StartupInfo> getStartupInfoList(Context context, String processName) {
        List<StartupInfo> list = new Gson().fromJson(getString(context, STARTUP_PREFIX + processName, null),
                new TypeToken<List<StartupInfo>>() {}.getType());
        return list != null ? list : new ArrayList<StartupInfo>();
    }

    public static void saveStartupInfoList(Context context, List<StartupInfo> list, String processName) {
        putString(context, STARTUP_PREFIX + processName, new Gson().toJson(list));
    }

    /**
     * Adds the start item to this process's record of the item's day, creating the record when
     * there is none.
     */
    public static void addStartItem(Context context, StartupInfo.StartItem startItem) {
        String processName = ProcessUtils.getCurrentProcessName();
        // Items are grouped by calendar day in the default time zone, as yyyy-MM-dd; Locale.US
        // keeps the digits ASCII.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(startItem.ts);
        List<StartupInfo> list = getStartupInfoList(context, processName);
        StartupInfo current = null;
        for (StartupInfo info : list) {
            // Calling equals on date tolerates a record whose date is null.
            if (date.equals(info.date)) {
                current = info;
            }
        }
        if (current == null) {
            current = new StartupInfo(processName, date);
            list.add(current);
        }
        current.addInfo(startItem);
        saveStartupInfoList(context, list, processName);
        // Startup processes are registered in a different set from the keep-alive ones.
        addToStringSet(context, "process_name_set", processName);
    }
}
