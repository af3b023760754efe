/*
 * Runs a one-shot set of storage clean-ups on app start, driven by a JSON config read from the
 * clean policy. start() loads the config into the shared goalConfig, then runs the "lfls" path on
 * the calling thread. Ten seconds later it starts the "normal" path on a scheduler. The two paths
 * check opposite values of CIPSStrategy.isLfls(), so at most one of them does any work per start.
 * Both paths require a stored metrics timestamp that is old enough and a data size above a
 * threshold, record progress in the shared volatile goalOptStatus, and end in cleaner calls from
 * this package.
 */
package com.meituan.android.cipstorage;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.cipstoragemetrics.StorageStats;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method opens with a PatchProxy.isSupport check: when a runtime patch is registered for
 * that method id, accessDispatch runs the patch instead and the original body is skipped.
 */
public class StorageGoalOpt {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG_STORAGE_GOAL = "StorageGoal";

    /**
     * Written only by loadConfig() and read by both optimization paths and forceClean(), so
     * start() must call loadConfig() before either path runs.
     */
    public static GoalOptConfig goalConfig;
    // 优化状态：-1 未执行，0 开始执行，每完成一项清理或每次定时检查加一，-10 已执行强制清理
    public static volatile int goalOptStatus = -1;

    /**
     * Rebuilds goalConfig from scratch on every call, so values from an earlier start never carry
     * over.
     */
    private static void loadConfig() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 8709796)) {
            PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 8709796);
            return;
        }
        // Passing an empty JSONObject as the fallback means a missing "storageGoalOpt" key yields
        // an object with no sub-objects, and every field keeps its constructor default.
        JSONObject moduleConfig = AppConfig.cleanPolicy.getJsonConfig("storageGoalOpt", new JSONObject());
        goalConfig = new GoalOptConfig();
        if (moduleConfig != null) {
            JSONObject lflsConfig = moduleConfig.optJSONObject("lfls");
            if (lflsConfig != null) {
                // The optBoolean fallbacks (true, true here, false in "normal") match the
                // constructor defaults, so a key missing inside a present sub-object behaves like
                // a missing sub-object.
                goalConfig.lflsEnabled = lflsConfig.optBoolean("enable", true);
                goalConfig.libMgcClean = lflsConfig.optBoolean("libMgcClean", true);
                JSONArray zombieFilesArray = lflsConfig.optJSONArray("zombieFiles");
                // A missing or empty "zombieFiles" array leaves zombieFiles null, which later
                // skips the zombie task.
                if (zombieFilesArray != null && zombieFilesArray.length() > 0) {
                    goalConfig.zombieFiles = new ArrayList<>();
                    for (int i = 0; i < zombieFilesArray.length(); i++) {
                        goalConfig.zombieFiles.add(zombieFilesArray.optString(i));
                    }
                }
            }
            // Read independently of "lfls", so either sub-object may be present without the other.
            JSONObject normalConfig = moduleConfig.optJSONObject("normal");
            if (normalConfig != null) {
                goalConfig.normalEnabled = normalConfig.optBoolean("enable", false);
                goalConfig.cacheEnabled = normalConfig.optBoolean("cache", false);
                goalConfig.activeLru = normalConfig.optBoolean("activeLru", false);
            }
        }
    }

    /**
     * Scans the running app processes and returns true at the first one whose name contains
     * "MgcProcess", logging that name. It returns false if none match.
     */
    private static boolean isMgcProcessRunning(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 8853204)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 8853204);
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The loop runs directly over this result, so an empty list simply yields false.
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : runningProcesses) {
            if (appProcess.processName != null && appProcess.processName.contains("MgcProcess")) {
                XLog.i(TAG_STORAGE_GOAL, "isMgcProcessRunning processName:", appProcess.processName);
                return true;
            }
        }
        return false;
    }

    // 空间治理类目清理
    private static void runLflsOptimization(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 484043)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 484043);
            return;
        }
        // Start time for the "cost" field of the final report, taken from the monotonic clock so
        // wall-clock changes don't skew it.
        long startTime = SystemClock.elapsedRealtime();
        // The clean-up only runs in the expected package, in lfls mode, with the feature enabled.
        // goalConfig must already be loaded.
        if (TextUtils.equals(context.getPackageName(), "com.sankuai.meituan") && CIPSStrategy.isLfls()
                && goalConfig != null && goalConfig.lflsEnabled) {
            // 12小时内不重复执行
            long metricsTimestamp = CIPStorageCenter.instance(context, "mtplatform_cipsMetrics").getLong("metricsTimestamp", 0L);
            // 43,200,000 ms is 12 hours. A timestamp of 0 (never recorded) passes. For example, a
            // timestamp 3 h old gives 10,800,000 < 43,200,000, so the method returns without
            // cleaning.
            if ((0 != metricsTimestamp && System.currentTimeMillis() - metricsTimestamp < 43200000L)) {
                return;
            }
            StorageStats.Result storageStats = StorageStats.getStorageStats(context);
            // 空间数据小于450M不做lfls优化
            if (storageStats != null && storageStats.dataBytes >= 471859200L) {
                // 471,859,200 bytes is 450 × 1024 × 1024. Reaching this line resets the status
                // counter to 0 before any task can increment it.
                goalOptStatus = 0;
            } else {
                XLog.i(TAG_STORAGE_GOAL, "lflsOptimization storageStats less 450M dataBytes:",
                        storageStats != null ? storageStats.dataBytes : "null");
                return;
            }
            // Fixed pool of 9 threads. Every clean-up below is submitted as its own task and
            // collected in futureList, so the method can wait for all of them.
            ExecutorService threadPoolExecutor = Jarvis.newFixedThreadPool("lflsStorageGoalOpt", 9);
            List<Future<?>> futureList = new ArrayList<>();
            StringBuilder libLog = new StringBuilder();
            // The lib task fills libLog on a pool thread; the calling thread only reads it after
            // future.get() has returned for every task.
            if (goalConfig.libMgcClean) {
                // libmgc & libnode 清理
                futureList.add(threadPoolExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        File dataDir = StorageStats.getDataDir(context);
                        if (dataDir == null) {
                            return;
                        }
                        // The whole task is skipped while a process with the matched name is
                        // running, so no library is deleted then.
                        if (isMgcRunning(context)) {
                            return;
                        }
                        // Only this one ABI subdirectory of files/dynlib is examined; other ABI
                        // folders are untouched.
                        File libDir = new File(dataDir.getAbsolutePath() + "/files/dynlib/arm64-v8a");
                        if (!libDir.exists()) {
                            return;
                        }
                        File[] libFiles = libDir.listFiles();
                        if (libFiles == null || libFiles.length <= 0) {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject();
                        for (File libFile : libFiles) {
                            String name = libFile.getName();
                            // Substring match, so any file name containing either token is
                            // removed. Its size is recorded before deletion, so the JSON keeps the
                            // freed bytes.
                            if (name.contains("libmgc") || name.contains("libnode")) {
                                try {
                                    jsonObject.put(name, libFile.length());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                XLog.i(TAG_STORAGE_GOAL, "lflsOptimization delete soName:", name, "，ret:", libFile.delete());
                            }
                        }
                        // The JSON maps each deleted file name to its size in bytes and is
                        // appended even if it is empty "{}".
                        libLog.append(jsonObject);
                    }
                }));
            }
            // 僵尸文件清理
            final List<String> zombieFiles = goalConfig.zombieFiles;
            // The list captured here only decides whether to submit the task. The task itself
            // re-reads the list through getConfig().
            if (zombieFiles != null && zombieFiles.size() > 0) {
                futureList.add(threadPoolExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        XLog.i(TAG_STORAGE_GOAL, "executeLflsZombieFilesClean", getConfig().zombieFiles);
                        ZombieFileCleaner.cleanFiles(getConfig().zombieFiles);
                        goalOptStatus++;
                    }
                }));
            }
            // 缓存目录 LRU 清理
            futureList.add(threadPoolExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // Each LRU task builds its own CleanStrategy with mode "max_size_lru" and
                    // hands it to the cleaner together with one fixed directory.
                    CIPSStrategy.CleanStrategy cleanStrategy = new CIPSStrategy.CleanStrategy(10, 1, null, "max_size_lru");
                    XLog.i(TAG_STORAGE_GOAL, "executeCacheClean");
                    new CacheCleaner.CacheCleanTask(context.getCacheDir().getAbsolutePath(), cleanStrategy, null).execute(true);
                    goalOptStatus++;
                }
            }));
            // 视频 LRU 清理（KWAI）
            futureList.add(threadPoolExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    CIPSStrategy.CleanStrategy cleanStrategy = new CIPSStrategy.CleanStrategy(10, 1, null, "max_size_lru");
                    XLog.i(TAG_STORAGE_GOAL, "executeKwaiVideoClean");
                    // This path and the one below are hard-coded absolute data paths rather than
                    // paths derived from the context.
                    LruCleanTask.cleanDirectory("/data/data/com.sankuai.meituan/files/.hodor/media_v3_scope", cleanStrategy);
                    goalOptStatus++;
                }
            }));
            // AiData LRU 清理
            futureList.add(threadPoolExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    CIPSStrategy.CleanStrategy cleanStrategy = new CIPSStrategy.CleanStrategy(10, 1, null, "max_size_lru");
                    XLog.i(TAG_STORAGE_GOAL, "executeAidataClean");
                    LruCleanTask.cleanDirectory("/data/data/com.sankuai.meituan/files/cips/common/aidata/assets/aidata_ai/js/debug", cleanStrategy);
                    goalOptStatus++;
                }
            }));
            // 各业务 DIO 清理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DioStorageHelper dioStorageHelper = new DioStorageHelper(context);
                DioCleaner dioCleaner = new DioCleaner(context, dioStorageHelper);
                // One rule per business key. Each submitDioClean call looks its own key up in this
                // shared map, so keys here and in the calls below must match.
                final Map<String, CleanPolicy.CleanRule> lflsRules = new HashMap<>();
                lflsRules.put("knb", createDioRule(20, 1, CIPSStrategy.CleanStrategy.Defaults.KNB_PATTERNS));
                lflsRules.put("mrn", createDioRule(20, 1, Arrays.asList("rn_mrn_base*")));
                lflsRules.put("mmp", createDioRule(20, 1, null));
                lflsRules.put("msc", createDioRule(20, 1, null));
                lflsRules.put("mgc", createDioRule(20, 1, null));
                lflsRules.put("mgc_dio", createDioRule(20, 1, null));
                submitDioClean(threadPoolExecutor, futureList, "knb", dioCleaner, lflsRules);
                submitDioClean(threadPoolExecutor, futureList, "mrn", dioCleaner, lflsRules);
                submitDioClean(threadPoolExecutor, futureList, "mmp", dioCleaner, lflsRules);
                submitDioClean(threadPoolExecutor, futureList, "msc", dioCleaner, lflsRules);
                submitDioClean(threadPoolExecutor, futureList, "mgc", dioCleaner, lflsRules);
                submitDioClean(threadPoolExecutor, futureList, "mgc_dio", dioCleaner, lflsRules);
            }

            // Blocks the calling thread until every task finishes. An exception from one task is
            // printed and swallowed, so the others and the report still go ahead.
            for (Future future : futureList) {
                try {
                    future.get();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Shuts the pool down only after all futures are done, so no queued task is cut off.
            threadPoolExecutor.shutdown();
            // Sizes are measured again after cleaning so the report can compare before and after.
            // The value is fetchStorageStats with false, unlike the getStorageStats call used for
            // the first reading.
            StorageStats.Result curStorageStats = StorageStats.fetchStorageStats(context, false);
            Map<String, Object> optional = new HashMap<>();
            optional.put("total_size", curStorageStats.dataBytes);
            optional.put("before_size", storageStats.dataBytes);
            optional.put("goalOptStatus", goalOptStatus);
            optional.put("cost", SystemClock.elapsedRealtime() - startTime);
            // Time since process start in ms, giving how far into the session the clean-up ended.
            optional.put("startup_offset", SystemClock.elapsedRealtime() - TimeUtil.processStartElapsedTimeMillis());
            if (libLog.length() > 0) {
                optional.put("mgcLib", libLog.toString());
            }
            // The reported value is after minus before, so freed space shows as a negative number.
            // For example, 500 MiB before and 480 MiB after gives −20,971,520.
            Babel.log(new Log.Builder(null)
                    .reportChannel("metrics-meituan-android")
                    .tag("cips.storageGoalOpt")
                    .value(curStorageStats.dataBytes - storageStats.dataBytes)
                    .lv4LocalStatus(true)
                    .optional(optional).build());
        }
    }

    /**
     * Builds an enabled DIO rule. The same pattern list goes both into the strategy and into the
     * rule, and the strategy mode is "duration_size_lru".
     */
    private static CleanPolicy.CleanRule createDioRule(int retentionDays, int sizeLimitMB, List<String> cleanPatterns) {
        if (PatchProxy.isSupport(new Object[]{retentionDays, sizeLimitMB, cleanPatterns}, null, changeQuickRedirect, 3054493)) {
            return (CleanPolicy.CleanRule) PatchProxy.accessDispatch(new Object[]{retentionDays, sizeLimitMB, cleanPatterns}, null, changeQuickRedirect, 3054493);
        }
        return new CleanPolicy.CleanRule(true, new CIPSStrategy.CleanStrategy(retentionDays, sizeLimitMB, cleanPatterns, "duration_size_lru"), null, cleanPatterns);
    }

    // 常规存储优化：每5分钟检查一次，距上次指标采集满24小时前10分钟内执行强制清理
    private static void runNormalOptimization(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 8301821)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 8301821);
            return;
        }
        // Mirrors the lfls gate but requires isLfls() to be false and normalEnabled, whose default
        // is false.
        if (TextUtils.equals(context.getPackageName(), "com.sankuai.meituan") && !CIPSStrategy.isLfls()
                && goalConfig != null && goalConfig.normalEnabled) {
            // Read once and captured as final, so every scheduled tick measures against this same
            // timestamp.
            final long metricsTimestamp = CIPStorageCenter.instance(context, "mtplatform_cipsMetrics").getLong("metricsTimestamp", 0L);
            final long pastTime = System.currentTimeMillis() - metricsTimestamp;
            // At least 12 h since the last metrics timestamp. A stored 0 makes pastTime the whole
            // epoch time, so it always passes.
            if (pastTime >= 43200000L) {
                StorageStats.Result storageStats = StorageStats.getStorageStats(context);
                // 空间数据小于1100M不做优化
                if (storageStats != null && storageStats.dataBytes >= 1153433600L) {
                    XLog.i(TAG_STORAGE_GOAL, "normalOptimization pastTime:", pastTime, "，dataBytes:", storageStats.dataBytes);
                    // Set only once data reaches 1,153,433,600 bytes (1100 × 1024 × 1024). Each
                    // tick below then counts up from here.
                    goalOptStatus = 0;
                } else {
                    XLog.i(TAG_STORAGE_GOAL, "normalOptimization storageStats less 1100M dataBytes:",
                            storageStats != null ? storageStats.dataBytes : "null");
                    return;
                }

                // This executor is never shut down except by the force-clean branch, so it keeps
                // ticking every 5 minutes until the 10-minute window is reached.
                final ScheduledExecutorService scheduledExecutorService = Jarvis.newSingleThreadScheduledExecutor("StorageGoalOpt");
                // First tick after 5 s, then every 5 min. For example, a timestamp 20 h old leaves
                // 4 h, and the force clean fires on the first tick with less than 600,000 ms
                // remaining.
                scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        // −10 marks the force clean as done, so any tick that still runs before
                        // shutdown takes effect does nothing.
                        if (goalOptStatus == -10) {
                            return;
                        }
                        // Time left until 24 h (86,400,000 ms) after the timestamp. With a stored
                        // 0 this is hugely negative, so the first tick forces the clean at once.
                        long remainingTime = 86400000L - (System.currentTimeMillis() - metricsTimestamp);
                        if (remainingTime < 10 * 60 * 1000) {
                            goalOptStatus = -10;
                            forceClean(context);
                            scheduledExecutorService.shutdown();
                        } else {
                            goalOptStatus++;
                            XLog.i(TAG_STORAGE_GOAL, "normalOptimization remainingTime:", remainingTime, "，goalOptStatus:", goalOptStatus);
                        }
                    }
                }, 5 * 1000, 5 * 60 * 1000, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Entry point. The lfls work runs synchronously on the caller's thread, so this call can block
     * until all of its tasks finish.
     */
    public static void start(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 2043608)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 2043608);
            return;
        }
        loadConfig();
        runLflsOptimization(context);
        // A single-use scheduler that runs the normal path once after 10 s.
        final ScheduledExecutorService normalExecutor = Jarvis.newSingleThreadScheduledExecutor("normalOptimization");
        normalExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    startNormalOptimization(context);
                } finally {
                    // Shutting down in finally releases the scheduler thread even if the normal
                    // path throws. This does not stop the separate scheduler that path may have
                    // started.
                    normalExecutor.shutdown();
                }
            }
        }, 10 * 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the DIO clean (API 26+) and the video cache clean with a 0 argument and true. It then
     * runs the cache, LRU and dynamic-layout cleaners according to goalConfig flags, against the
     * app-wide clean policy.
     */
    public static void forceClean(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 55075)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 55075);
            return;
        }
        XLog.i(TAG_STORAGE_GOAL, "start force clean");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DioCleaner.cleanAll(context, 0, true);
        }
        VideoCacheCleaner.scheduleClean(context, 0, true);
        // When no clean policy is set, only the two cleaners above have run.
        CleanPolicy strategy = AppConfig.cleanPolicy;
        if (strategy == null) {
            return;
        }
        if (goalConfig.cacheEnabled) {
            CacheCleaner cacheCleaner = new CacheCleaner();
            cacheCleaner.clean(strategy);
        }
        // The dynamic-layout clean is tied to activeLru and also needs API 26+.
        if (goalConfig.activeLru) {
            LruCleanTask lruCleanTask = new LruCleanTask();
            lruCleanTask.clean(strategy);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                XLog.i(TAG_STORAGE_GOAL, "start force dynamiclayout clean");
                new DynamicLayoutCleaner().clean(strategy);
            }
        }
    }

    /**
     * Public entry to the normal path, called by the delayed task in start().
     */
    public static void startNormalOptimization(Context context) {
        runNormalOptimization(context);
    }

    /**
     * Public wrapper used by the lib task to check for the running process before deleting.
     */
    public static boolean isMgcRunning(Context context) {
        return isMgcProcessRunning(context);
    }

    /**
     * Returns the shared config, which is null until loadConfig() has run.
     */
    public static GoalOptConfig getConfig() {
        return goalConfig;
    }

    /**
     * Submits one DIO clean task for a business key and adds its future to the caller's list, so
     * the caller's wait loop also covers it.
     */
    private static void submitDioClean(final ExecutorService threadPoolExecutor, List<Future<?>> futureList, final String biz, final DioCleaner dioCleaner,
            final Map<String, CleanPolicy.CleanRule> rules) {
        if (PatchProxy.isSupport(new Object[]{threadPoolExecutor, futureList, biz, dioCleaner, rules}, null, changeQuickRedirect, 16437550)) {
            PatchProxy.accessDispatch(new Object[]{threadPoolExecutor, futureList, biz, dioCleaner, rules}, null, changeQuickRedirect, 16437550);
            return;
        }
        futureList.add(threadPoolExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // The API check is repeated inside the task. On older devices the task finishes
                // without cleaning and without incrementing the counter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    XLog.i(TAG_STORAGE_GOAL, "executeDioClean biz:", biz);
                    DioCleaner.cleanBiz(biz, dioCleaner, rules);
                    goalOptStatus++;
                }
            }
        }));
    }

    // 存储优化配置
    static class GoalOptConfig {
        /**
         * Patch hook for this class's own constructor.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean lflsEnabled;       // 执行空间治理清理
        public boolean libMgcClean;       // 清理 libmgc & libnode so 文件
        public List<String> zombieFiles;  // 僵尸文件清理列表
        public boolean normalEnabled;     // 执行常规存储清理

        public boolean cacheEnabled;      // 缓存清理
        public boolean activeLru;         // 常规存储类目LRU清理

        /**
         * Sets defaults used whenever the config omits a key: the lfls clean-ups are on, the
         * normal path and its cleaners are off, and zombieFiles stays null.
         */
        public GoalOptConfig() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4123860)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4123860);
                return;
            }
            this.lflsEnabled = true;
            this.libMgcClean = true;
            this.normalEnabled = false;
            this.cacheEnabled = false;
            this.activeLru = false;
        }
    }
}
