package com.meituan.android.cipstorage;

import android.os.Environment;
import android.os.StatFs;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The storage strategy of this device: its data partition's size and free space, whether it runs
 * low, and the switches the strategy config sets (off until it sets them).
 */
public class CIPSStrategy {
    /** Less free space than this counts as low storage. */
    static final long LOW_STORAGE_BYTES = 1024L * 1024L * 1024L;

    static volatile boolean lfls;
    static volatile boolean lflsTrans;
    static volatile boolean autoCleanEnable;
    static volatile int userStorageType;

    public static long getDeviceTotal() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getDeviceAvailable() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static boolean isLowStorage() {
        return getDeviceAvailable() < LOW_STORAGE_BYTES;
    }

    public static boolean isLfls() {
        return lfls;
    }

    public static boolean isLflsTrans() {
        return lflsTrans;
    }

    public static boolean isAutoCleanEnable() {
        return autoCleanEnable;
    }

    public static int getUserStorageType() {
        return userStorageType;
    }

    /** Reads whether this device now runs low on free storage into the strategy (isLfls). */
    public static void k() {
        lfls = isLowStorage();
    }

    /** The bundles the storage strategy holds in its cache, by channel mode (none until the config records them). */
    static final Map<Integer, Set<String>> cachedBundles = new ConcurrentHashMap<>();

    public static boolean isCached(Integer channelMode, String bundleName) {
        Set<String> bundles = channelMode == null ? null : cachedBundles.get(channelMode);
        return bundles != null && bundles.contains(bundleName);
    }
}
