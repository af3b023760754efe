package com.meituan.android.cipstorage;

import android.os.Environment;
import android.os.StatFs;

import com.meituan.android.common.metricx.utils.XLog;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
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

    /**
     * The strategy of a rule for this device (the low-storage one while storage runs low), as a new
     * object the cleaner may change; null when the rule is off or has none.
     */
    public static CleanStrategy parseCleanStrategy(CleanPolicy.CleanRule rule) {
        if (rule == null || !rule.enabled) {
            return null;
        }
        CleanStrategy strategy = isLfls() ? rule.lflsStrategy : rule.normalStrategy;
        return strategy == null ? null : new CleanStrategy(strategy);
    }

    /**
     * Trims a folder now to the size its entry in the policy's "activeLRUConfig" gives ("maxSizeMb"),
     * oldest files first; then runs onDone, when given. The scene names who asked, for the log.
     */
    public static void startActiveLruClean(String dir, String scene, Runnable onDone) {
        CleanPolicy policy = AppConfig.cleanPolicy;
        JSONObject config = policy == null ? null
                : policy.getJsonConfig("activeLRUConfig", new JSONObject()).optJSONObject(dir);
        if (config != null && config.has("maxSizeMb")) {
            XLog.i("CIPSStrategy", "startActiveLruClean", dir, scene);
            LruCleanTask.cleanDirectory(dir,
                    new CleanStrategy(0, config.optInt("maxSizeMb"), null, "max_size_lru"));
        }
        if (onDone != null) {
            onDone.run();
        }
    }

    /** Adds the bytes a clean freed to that day's total ("yyyy-MM-dd"), kept with the storage metrics. */
    public static synchronized void recordCleanSize(String date, long size) {
        if (AppConfig.appContext == null || size <= 0) {
            return;
        }
        CIPStorageCenter metrics = CIPStorageCenter.instance(AppConfig.appContext, "mtplatform_cipsMetrics");
        String key = "clean_size_" + date;
        metrics.setLong(key, metrics.getLong(key, 0L) + size);
    }

    /**
     * How a folder is cleaned. code: 4 keeps it under maxSizeMb, oldest first; 5 removes what wasn't
     * used for cleanDuration days; 6 does both. Only files whose names match the filter (all, when
     * none) go; names on the white list stay.
     */
    public static class CleanStrategy {
        public int code;
        public final int cleanDuration;
        public final int maxSizeMb;
        public final List<String> filter;
        public List<String> whiteList;

        /** The patterns of the files that the clean rules of the SDK's own containers take. */
        public static final class Defaults {
            /** The web container's (KNB) files. */
            public static final List<String> KNB_PATTERNS = Collections.singletonList("knb*");

            private Defaults() {
            }
        }

        public CleanStrategy(int cleanDuration, int maxSizeMb, List<String> filter, String name) {
            this.code = "max_size_lru".equals(name) ? 4 : "duration_lru".equals(name) ? 5
                    : "duration_size_lru".equals(name) ? 6 : 0;
            this.cleanDuration = cleanDuration;
            this.maxSizeMb = maxSizeMb;
            this.filter = filter;
        }

        CleanStrategy(CleanStrategy other) {
            this(other.cleanDuration, other.maxSizeMb, other.filter, null);
            this.code = other.code;
            this.whiteList = other.whiteList;
        }

        /**
         * A strategy from the config: its "strategy" name (defaultName when none), "cleanDuration" in
         * days and "maxSize" in MB; null without a config.
         */
        public static CleanStrategy fromJson(JSONObject json, List<String> whiteList, String defaultName) {
            if (json == null) {
                return null;
            }
            CleanStrategy strategy = new CleanStrategy(json.optInt("cleanDuration"), json.optInt("maxSize"), null,
                    json.optString("strategy", defaultName));
            strategy.whiteList = whiteList;
            return strategy;
        }
    }

    /** A business's disk limit, by its strategy key (6: Mach's bundles): a, in MB; 0 until the config sets it. */
    public static class BusinessLimit {
        public long a;
    }

    static final Map<Integer, Long> businessLimitsMb = new ConcurrentHashMap<>();
    static final Map<Integer, Callable<f>> oneClickCleaners = new ConcurrentHashMap<>();
    static final Map<Integer, f> lastCleanResults = new ConcurrentHashMap<>();

    public static BusinessLimit m(int key) {
        BusinessLimit limit = new BusinessLimit();
        Long mb = businessLimitsMb.get(key);
        limit.a = mb == null ? 0 : mb;
        return limit;
    }

    /** Registers the business's one-click clean, run when the user clears the app's storage. */
    public static void w(int key, Callable<f> cleaner) {
        oneClickCleaners.put(key, cleaner);
    }

    /** Takes a business's clean result: kept as its last, and the bytes it freed added to today's total. */
    public static void D(int key, f result) {
        lastCleanResults.put(key, result);
        long freed = 0;
        if (result.d != null) {
            for (i item : result.d) {
                freed += item == null ? 0 : item.c;
            }
        }
        recordCleanSize(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), freed);
    }

    /** Whether the businesses' disk managers are on: the config's auto-clean switch. */
    public static boolean q() {
        return autoCleanEnable;
    }

    /** The strategy name a business's clean results are reported under. */
    public static String a(int key) {
        return "business_lru_" + key;
    }

    /** A business's clean result: a, its limit in MB; c, the bytes cleared; d, the items deleted; e, the items kept in use. */
    public static class f {
        public long a;
        public long c;
        public List<i> d;
        public List<i> e;
    }

    /** One item of a clean result: a, its id; b, its version; c, its size in bytes; d, 1 when kept in use, else 0. */
    public static class i {
        public String a;
        public String b;
        public long c;
        public int d;
    }
}
