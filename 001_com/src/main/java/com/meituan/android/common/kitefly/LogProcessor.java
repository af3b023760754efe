/*
 * Handles the device side of log reporting. Logs are passed down a chain of processors. Single
 * logs are uploaded at once, and any that fail are cached in a database through LogCacher. Cached
 * logs are uploaded later in batches through LogUploader. An activity lifecycle callback drives
 * the background path: each activity stop writes the in-memory logArray to the database and posts
 * the LogPool batch on the handler, and once no started activity remains it uploads the database
 * cache. A timestamp file in the cache directory, guarded by the cross-process ProcessLock, keeps
 * those cache uploads at least REQUEST_GAP seconds apart. Methods first ask PatchProxy whether a
 * replacement is registered on changeQuickRedirect and, if so, delegate to it and return.
 */
package com.meituan.android.common.kitefly;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.meituan.android.common.kitefly.utils.CommonInfoUtils;
import com.meituan.android.common.kitefly.utils.CommonUtils;
import com.meituan.android.common.kitefly.utils.Logw;
import com.meituan.android.common.kitefly.utils.ProcessLock;
import com.meituan.android.common.kitefly.utils.RobustApkHashUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogProcessor {

    /**
     * Patch hook checked at the top of each method; when PatchProxy reports support, the call goes
     * through PatchProxy.accessDispatch instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the wall-clock millis of the last successful cache upload as one serialised long; any
     * process using the same cache directory reads and writes it, hence the ProcessLock around
     * every access.
     */
    private File mRequestTimeFile;
    private LogUploader mUploader;
    /**
     * Next link in the chain; both process overloads forward to it and return false when it is
     * null.
     */
    public LogProcessor mNext;
    public Context mContext;
    /**
     * Database cache that receives failed single uploads, self-reported errors, common_info
     * records and flushed logArray entries, and that reportCachedLog reads back and deletes from.
     */
    protected LogCacher mCacher;

    /**
     * Shared static executor for startup and database work; clearDB, reportCommonInfo,
     * insertExistLog and reportStatisticsData silently do nothing if it is null.
     */
    public static ExecutorService mExecutorService = Jarvis.newSingleThreadExecutor("Babel-LogProcessor");

    //网络优化策略的归并间隔-仅支持秒
    public static int REQUEST_GAP = 5;
    public static int REQUEST_THRESHOLD = 20;

    public static  int BATCH_THRESHOLD = 200;

    /**
     * Handler that reportLogPool posts its batch work to; while it is null, reportLogPool does
     * nothing.
     */
    public Handler handler;
    public HandlerThread mLogThread;
    /**
     * Receives each LogPool list through process(List) in reportLogPool; when null, pooled logs
     * are still counted and then cleared without being forwarded.
     */
    public LogProcessor logBatchProcessor;
    /**
     * Running total of logs taken from LogPool across all reportLogPool runs; it is only ever
     * increased.
     */
    public static volatile int processCount = 0;
    /**
     * Static, so the startup jobs in the constructor are queued by the first LogProcessor built in
     * the process, not by every instance.
     */
    private volatile static boolean isFirst = false;

    /**
     * Becomes true only after a callback was actually registered, so a call that found no
     * Application can be retried later.
     */
    private static boolean isApplicationRegister = false;
    /**
     * Serialises reportCachedLog so two uploads of the database cache cannot send and delete the
     * same rows at the same time.
     */
    private final static Object cacheLock = new Object();

    /**
     * Callers in this class hold it around insertBatchDBInner so the executor flush and the ANR
     * flush of logArray do not run together.
     */
    public static final Object arrayLock = new Object();
    /**
     * In-memory buffer of logs waiting to be written to the database; copy-on-write, so iterating
     * it works on a snapshot while other threads add.
     */
    public static List<Log> logArray = new CopyOnWriteArrayList<Log>();

    /**
     * Stores the collaborators. For the first instance in the process, it also queues three
     * background jobs: upload of the database cache, creation of a common_info record, and
     * reporting of saved lost-ratio statistics. context must be non-null because getCacheDir is
     * called on it.
     */
    public LogProcessor(Context context, LogCacher mCacher, LogUploader mUploader) {
        if (PatchProxy.isSupport(new Object[]{context, mCacher, mUploader}, this, changeQuickRedirect, false, "be37c75db06adbd3a087801a54f23c84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, mCacher, mUploader}, this, changeQuickRedirect, false, "be37c75db06adbd3a087801a54f23c84");
            return;
        }
        mLogThread = new HandlerThread("LogReportProcessor");
        this.mContext = context;
        this.mCacher = mCacher;
        this.mUploader = mUploader;
        // The path becomes <cacheDir>/kitefly/last_notrealtime_request_time; the kitefly directory
        // is created by cacheRequestTime on its first write.
        mRequestTimeFile = new File(context.getCacheDir() + "/kitefly", "last_notrealtime_request_time");
        if (!isFirst) {//进程单次初始化
            // clearDB does not delete anything directly: it queues clearDBInner, which uploads the
            // cache and removes only the rows that were sent.
            clearDB();
            reportCommonInfo(context);
            reportStatisticsData(context);
            isFirst = true;
        }
    }

    /**
     * 上传缓存的统计数据
     */
    private void reportStatisticsData(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a04dac3beb78aa9aadca29c136c99bbd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a04dac3beb78aa9aadca29c136c99bbd");
            return;
        }
        // Runs on the executor so that reading saved statistics happens away from the caller;
        // failures in scheduling or in reportAll are printed and swallowed.
        try {
            if (mExecutorService != null) {
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e66aec6a0208c486f2f89c2a9eaf007", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e66aec6a0208c486f2f89c2a9eaf007");
                            return;
                        }
                        try {
                            //之前的统计
                            LostRatioStatistics.newStatisticsInstance(context).reportAll();
                        } catch (Throwable e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void uploadCommonInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "790f5b45824b107d05e12c2b6a73fddb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "790f5b45824b107d05e12c2b6a73fddb");
            return;
        }
        // Only when CommonInfoUtils.init returns true: builds a common_info log with status 1 that
        // carries the RobustApkHashUtils value under "apkhash", and stores it with justcachingInDB
        // instead of sending it now.
        if (CommonInfoUtils.init(context)) {
            HashMap<String, Object> optional = new HashMap<>();
            optional.put("apkhash", RobustApkHashUtils.readRobustApkHash(context));
            Log log = new Log.Builder("")
                    .tag("common_info")
                    .status(1)
                    .optional(optional)
                    .ts(System.currentTimeMillis())
                    .build();
            justcachingInDB(log);
        }
    }

    private void clearDB() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ed653e1244456cecb56c7a4caf3729b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ed653e1244456cecb56c7a4caf3729b");
            return;
        }
        // Queues clearDBInner on the executor so the file lock, the database read and the network
        // upload run away from the caller.
        if (mExecutorService != null) {
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "103411130e75041fe209375ee4e67d94", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "103411130e75041fe209375ee4e67d94");
                    } else {
                        clearDBInner();
                    }
                }
            });
        }
    }

    private void reportCommonInfo(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "cbe4b0d635d3d31b925ffa51c65a3c2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "cbe4b0d635d3d31b925ffa51c65a3c2e");
            return;
        }
        // Queues uploadCommonInfo so CommonInfoUtils.init and the database insert run on the
        // executor.
        if (mExecutorService != null) {
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5bf77c7960e4b4c1289361f54a29cb13", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5bf77c7960e4b4c1289361f54a29cb13");
                    } else {
                        uploadCommonInfo(context);
                    }

                }
            });
        }
    }

    public void insertExistLog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d84b1c16dbcf67ebc04e233f318579b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d84b1c16dbcf67ebc04e233f318579b7");
            return;
        }
        // Queues a flush of logArray into the database, holding arrayLock so it cannot overlap the
        // ANR listener's flush.
        if (mExecutorService != null) {
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e048488780b354bf21084a220ae6e7d9", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e048488780b354bf21084a220ae6e7d9");
                    } else {
                        synchronized (arrayLock) {
                            insertBatchDBInner();
                        }
                    }
                }
            });
        }
    }

    /**
     * 插入本地数据库
     */
    public boolean insertBatchDBInner() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9e9fb5df097bf6284d9282020f51539", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9e9fb5df097bf6284d9282020f51539");
        }
        Logw.i("FLY_DEBUG", "insert Inner");
        // Returns false for an empty buffer, or when logArray or mCacher is null. The buffer is
        // cleared only after insertLogs reports success, so after a failed insert the logs stay in
        // memory for the next flush.
        boolean result = false;
        if (logArray != null && mCacher != null) {
            if (logArray.size() == 0) {
                return false;
            }
            result = mCacher.insertLogs(logArray);

            if (result) {
                logArray.clear();
            }

        }
        return result;
    }

    private void clearDBInner() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "227ef7bd7c92c178def30ec10ef3f24f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "227ef7bd7c92c178def30ec10ef3f24f");
            return;
        }
        // Uploads the database cache unless the last successful upload recorded in
        // mRequestTimeFile is less than REQUEST_GAP seconds old; every Throwable is swallowed and
        // the lock is released in finally.
        ProcessLock mRequestTimelock = null;
        try {
            mRequestTimelock = ProcessLock.lock(mContext);

            // obtainRequestTime returns -1 when no time was saved, so the first run always passes
            // the gap check.
            long lastRequestTime = obtainRequestTime();
            long currentTimeMillis = System.currentTimeMillis();

            // With REQUEST_GAP 5 the gap is 5000 ms: a last time of 10000 and a now of 14000 give
            // 4000, and the run is skipped; a now of 15000 gives 5000, and it proceeds.
            if (currentTimeMillis - lastRequestTime >= REQUEST_GAP * 1000) {//有些操作会导致上载不停的触发发送 舍弃短时间内的触发
                Logw.i("FLY_DEBUG", "clearDBInner~");
                if (reportCachedLog()) {
                    cacheRequestTime(currentTimeMillis);
                }
            }
        } catch (Throwable e) {
            //ignore
        } finally {
            try {
                if (null != mRequestTimelock)
                    mRequestTimelock.close();
            } catch (Throwable t) {

            }
        }
    }

    /**
     * 转入后台后,产生的log批量上报
     */
    public void reportLogPool() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "815212cec8b359bf6f0b0bd2f745d7c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "815212cec8b359bf6f0b0bd2f745d7c0");
            return;
        }
        //过滤无配置文件和接口返回merge_log为false的情况
        if (TypeConfig.configBean != null && TypeConfig.configBean.merge_log) {
            Logw.i("FLY_DEBUG", "use merge: " + TypeConfig.configBean.merge_log);
            Logw.i("FLY_DEBUG", "logProcessor report log when enter in backstage");
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "710b5f971f95c84ed79c6d09007c164d", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "710b5f971f95c84ed79c6d09007c164d");
                            return;
                        }

                        // The flag is raised before this task takes the LogPool.isRunning monitor
                        // and is reset inside it, so other code can see that a batch run is in
                        // progress.
                        LogPool.isRunning.set(true);
                        Logw.i("FLY_DEBUG", "msg:enter log batch");
                        synchronized (LogPool.isRunning) {
                            // Each pooled list is forwarded as one batch through
                            // logBatchProcessor, and its size is added to processCount.
                            for (Map.Entry<String, List<Log>> entry : LogPool.concurrentHashMap.entrySet()) {
                                Logw.i("FLY_DEBUG", "LogProcessor log size " + entry.getValue().size() + " map size " + LogPool.concurrentHashMap.size());
                                List<Log> tempLogList = entry.getValue();
                                processCount += tempLogList.size();
                                Logw.i("FLY_DEBUG", "batch report count " + processCount);
                                if (logBatchProcessor != null) {
                                    //批量上报 log（管道方式）
                                    logBatchProcessor.process(tempLogList);
                                }
                            }

                            //上报后
                            LogStatusCacher.updateData();
                            // LogPool is emptied only after every list has been handed on, while
                            // the monitor is still held.
                            LogPool.clear();
                            LogPool.isRunning.set(false);
                            // notify must be called while the monitor is held, or it throws
                            // IllegalMonitorStateException; it wakes one thread waiting on
                            // LogPool.isRunning.
                            LogPool.isRunning.notify();
                        }

                    }
                });
            }
        }
    }

    /**
     * 应用进入前后台状态的回调
     */
    public void registerApplicationCallback(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d69da8efae04c619fc9d78fc03c60788", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d69da8efae04c619fc9d78fc03c60788");
            return;
        }
        // Registers the lifecycle callback at most once per process, on either the passed
        // Application or the context's application context; if neither is an Application, nothing
        // is registered.
        if (isApplicationRegister)
            return;
        if (context instanceof Application) {
            registerApplicationCallbackInner((Application) context);
            isApplicationRegister = true;

        } else {
            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                if (appContext instanceof Application) {
                    registerApplicationCallbackInner((Application) appContext);
                    isApplicationRegister = true;
                }
            }
        }
    }

    /**
     * Set after the ANR listener is installed; registerAnrListener returns early once it is true.
     */
    private static boolean isNeedSetAnrListener = false;

    public void registerAnrListener() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "2cbf2ec89de2bb6d9b0322742f0f3f7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "2cbf2ec89de2bb6d9b0322742f0f3f7e");
            return;
        }
        if (isNeedSetAnrListener) return;
        // Sets a listener on the AnrWatcher singleton that, when an ANR is reported, writes
        // logArray to the database right away on AnrWatcher's calling thread, under arrayLock.
        AnrWatcher.getInstance().setOnAnrTriggeredListener(new AnrWatcher.OnAnrTriggeredListener() {
            @Override
            public void onAnrTriggered() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6703edd3badee8f1e4a3b459620a23dd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6703edd3badee8f1e4a3b459620a23dd");
                    return;
                }
                synchronized (arrayLock) {
                    insertBatchDBInner();
                }
            }
        });
        Logw.d("LogProcess", "register AnrListener");
        isNeedSetAnrListener = true;
    }

    private void registerApplicationCallbackInner(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "c7ab21f0287209a110b1ce316833638e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "c7ab21f0287209a110b1ce316833638e");
            return;
        }
        // The callback keeps its own count of started minus stopped activities; created, started
        // and stopped are the only events it acts on.
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                // Counts only starts seen after registration. If an activity that started earlier
                // stops, the count goes below zero, and the <= 0 check below still treats that as
                // background.
                private AtomicInteger count = new AtomicInteger(0);

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    if (PatchProxy.isSupport(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "d19eb5084b81a9502bc1d545badf35fe", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "d19eb5084b81a9502bc1d545badf35fe");
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "cec68f1a9c777c0744eeaede2489561f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "cec68f1a9c777c0744eeaede2489561f");
                    } else if (activity != null) {
                        try {
                            count.incrementAndGet();
                        } catch (Throwable t) {
                            //ignore
                        }

                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "5093a9ce00e649b8df46c63c97add910", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "5093a9ce00e649b8df46c63c97add910");
                        return;
                    }
                    // Every stop writes the buffer to the database and posts the LogPool batch.
                    // The database cache is uploaded only when the count reaches zero or less:
                    // with A started (1) and B started (2), stopping A gives 1 with no upload, and
                    // stopping B gives 0 and queues clearDB.
                    try {
                        if (activity != null) {
                            count.decrementAndGet();
                        }

                        //在转入后台时释放log数据存入到db
                        insertExistLog();
                        //日志上传
                        reportLogPool();
                        LogStatusCacher.updateData();
                        if (count.get() <= 0)
                            clearDB();

                    } catch (Throwable t) {
                        //ignore
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    private long obtainRequestTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2fae6baba0b2dfc622ab583d98fa3202", 4611686018427387904L)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2fae6baba0b2dfc622ab583d98fa3202");
        }
        // Returns the long written by cacheRequestTime, or -1 when the file is missing or any read
        // or lock step fails; every error is swallowed.
        long lastMillis = -1;
        ProcessLock mRequestTimelock = null;
        FileInputStream fileInputStream = null;
        try {
            mRequestTimelock = ProcessLock.lock(mContext);
            File file = mRequestTimeFile;
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                lastMillis = objectInputStream.readLong();
                objectInputStream.close();
            }
        } catch (Throwable e) {
        } finally {
            try {
                if (null != fileInputStream)
                    fileInputStream.close();
            } catch (Throwable e) {
            }
            try {
                if (null != mRequestTimelock)
                    mRequestTimelock.close();
            } catch (Throwable e) {
            }
        }
        return lastMillis;
    }

    private void cacheRequestTime(long requestTime) {
        if (PatchProxy.isSupport(new Object[]{requestTime}, this, changeQuickRedirect, false, "eabdf6d1d99a370edf0427b6705f2b02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestTime}, this, changeQuickRedirect, false, "eabdf6d1d99a370edf0427b6705f2b02");
            return;
        }
        // Replaces the file with a new one holding a single serialised long, creating the kitefly
        // directory if needed. On any failure the file is deleted, so the next clearDBInner sees
        // -1 and is not held back by the gap.
        ProcessLock mRequestTimelock = null;
        File file = mRequestTimeFile;
        FileOutputStream fileOutputStream = null;
        try {
            mRequestTimelock = ProcessLock.lock(mContext);
            if (file.exists())
                file.delete();
            file.getParentFile().mkdirs();
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeLong(requestTime);
            objectOutputStream.flush();
            objectOutputStream.close();
        } catch (Throwable e) {
            try {
                if (file != null && file.exists()) {
                    file.delete();
                }
            } catch (Exception e2) {
            }
        } finally {
            try {
                if (null != fileOutputStream)
                    fileOutputStream.close();
            } catch (Throwable e) {
            }
            try {
                if (null != mRequestTimelock)
                    mRequestTimelock.close();
            } catch (Throwable e) {
            }
        }
    }

    public boolean process(Log log) {
        if (PatchProxy.isSupport(new Object[]{log}, this, changeQuickRedirect, false, "7a3fddc4bf2e3cc7171ca3e2bfffb0eb", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{log}, this, changeQuickRedirect, false, "7a3fddc4bf2e3cc7171ca3e2bfffb0eb");
        }
        // Base link of the chain: returns whatever mNext returns, or false at the end of the
        // chain. A Throwable thrown further down is recorded through reportSelf and also yields
        // false.
        boolean result = false;
        try {
            if (null == mNext) {
                Logw.i("FLY_DEBUG", "BaseProcessor end request~");
            } else {
                result = mNext.process(log);
            }
        } catch (Throwable e) {
            reportSelf(e);
        }
        return result;
    }

    public boolean process(List<Log> log) {
        if (PatchProxy.isSupport(new Object[]{log}, this, changeQuickRedirect, false, "b9ccd8a307dbf14213f7a70308f449c9", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{log}, this, changeQuickRedirect, false, "b9ccd8a307dbf14213f7a70308f449c9");
        }
        // Batch form of the chain call, used by reportLogPool through logBatchProcessor; it has
        // the same end-of-chain and error handling as the single-log form.
        boolean result = false;
        try {
            if (null == mNext) {
                Logw.i("FLY_DEBUG", "BaseProcessor end request~");
            } else {
                result = mNext.process(log);
            }
        } catch (Throwable e) {
            reportSelf(e);
        }
        return result;
    }

    public boolean justcachingInDB(Log log) {
        if (PatchProxy.isSupport(new Object[]{log}, this, changeQuickRedirect, false, "5609f9d15f296b1f67054ce5b425f146", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{log}, this, changeQuickRedirect, false, "5609f9d15f296b1f67054ce5b425f146");
        }
        // Writes one log straight to the database; a null log returns false, and mCacher must be
        // non-null.
        boolean result = false;
        if (log != null) {
            result = mCacher.inserLog(log);
        }
        return result;
    }

    public void reportSelf(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "7e466b62b66188bf90b3663ea951f6c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "7e466b62b66188bf90b3663ea951f6c8");
            return;
        }
        // Turns the throwable into a log with LogUtils.reportLocalCrash and caches it; any error
        // while doing so is swallowed, so reporting never throws back into the caller. A null
        // throwable is ignored.
        if (throwable != null) {// 异常本身要通过log记录
            try {
                Log log = LogUtils.reportLocalCrash(throwable);
                //自上报
                justcachingInDB(log);
            } catch (Throwable e) {//ignore
            }

        }
    }

    private long computeMaxCreatedTime(String fixValue) {
        if (PatchProxy.isSupport(new Object[]{fixValue}, this, changeQuickRedirect, false, "a56ca4b4c8130ff54a3c16fd150cb321", 4611686018427387904L)) {
            return (long) PatchProxy.accessDispatch(new Object[]{fixValue}, this, changeQuickRedirect, false, "a56ca4b4c8130ff54a3c16fd150cb321");
        }
        long maxCreatedTime = 0;
        try {
            List<Long> values = new ArrayList<>();
            long total = 0;
            Pattern pattern = Pattern.compile("\"ts\":(\\s)*\"(\\d+)\"");
            Matcher matcher = pattern.matcher(fixValue);
            while (matcher.find()) {
                Long pointValue = Long.valueOf(matcher.group(2).trim());
                values.add(pointValue);
            }
            if (values.size() == 0) {
                return System.currentTimeMillis() / (1000L);
            }
            //均值算法
            for (Long value : values) {
                total += value;
            }
            BigDecimal averageBig = new BigDecimal(total);
            averageBig = averageBig.divide(new BigDecimal(values.size()), 0);
            return averageBig.longValue();
        } catch (Throwable tr) {
            maxCreatedTime = System.currentTimeMillis();
            maxCreatedTime = maxCreatedTime / (1000L);
        }
        return maxCreatedTime;
    }


    public boolean reportInputLog(String fixValue) {
        if (PatchProxy.isSupport(new Object[]{fixValue}, this, changeQuickRedirect, false, "a5cd1031adeb3c69ff0ea7d0bd4d4b97", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{fixValue}, this, changeQuickRedirect, false, "a5cd1031adeb3c69ff0ea7d0bd4d4b97");
        }
        // Sends an already serialised payload through mUploader.triggerNetOpt and returns true
        // only for a non-null result whose isResult is true; a null result counts as failure and
        // records no statistics.
        boolean isData = false;
        UploaderResult result = mUploader.triggerNetOpt(fixValue);
        if (result != null) {
            Logw.i("FLY_DEBUG", "reportInputLog result:" + result.isResult);
            reportStatistics(fixValue, result);
            isData = result.isResult;
        }
        return isData;
    }

    private void reportStatistics(String fixValue, UploaderResult result) {
        if (PatchProxy.isSupport(new Object[]{fixValue, result}, this, changeQuickRedirect, false, "e1184eb9533c543a10d8f0be520bbc81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fixValue, result}, this, changeQuickRedirect, false, "e1184eb9533c543a10d8f0be520bbc81");
            return;
        }
        // Only successful sends are counted in LostRatioStatistics; errors are printed and do not
        // affect the return value of reportInputLog.
        try {
            if (result.isResult)//发送接口成功
            {
                LostRatioStatistics.newStatisticsInstance(mContext).statisticsReportCount(fixValue);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean reportQuickly(Log log) {
        if (PatchProxy.isSupport(new Object[]{log}, this, changeQuickRedirect, false, "8ec8559e2ff0851ba26d227de1fddacb", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{log}, this, changeQuickRedirect, false, "8ec8559e2ff0851ba26d227de1fddacb");
        }
        // Uploads one log right away. A null log or a blacklisted tag returns false and is not
        // cached. A failed send caches the log for the later batch upload, and a successful one
        // updates LogStatusCacher.
        boolean isBabelResult = false;
        if (null == log || LogUtils.isInblackList(log.tag)) return false;
        try {
            String upload = LogConvertor.populateLog(mContext, log);
            isBabelResult = reportInputLog(upload);
            if (!isBabelResult) {
                justcachingInDB(log);
            } else {
                LogStatusCacher.incrementReportCount(0, 1, log.getTag());
                // A ts shorter than 13 digits is taken as seconds and turned into millis before
                // the delay is computed: 1234567890 becomes 1234567890000.
                long timeStamp = log.ts;
                //10位转13位
                if (CommonUtils.LengthNum(timeStamp) < 13) {
                    timeStamp = timeStamp * 1000;
                }
                LogStatusCacher.updateMaxDelay(System.currentTimeMillis() - timeStamp, log.getTag());
            }

        } catch (Throwable e1) {
            Logw.e("FLY_DEBUG", "LogProcessor reportQuickly", e1);
            reportSelf(e1);
        }
        return isBabelResult;
    }

    public boolean reportCachedLog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3ae0a5b9606407b5f07c0adcb8c91c8", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3ae0a5b9606407b5f07c0adcb8c91c8");
        }

        // Under cacheLock, reads the cached logs grouped by key and drops blacklisted groups, then
        // sends each remaining payload and deletes a group's rows only after its payload is
        // accepted. It returns true only if every send succeeded, and an empty cache also gives
        // true.
        boolean returnResult = false;
        synchronized (cacheLock) {
            try {
                Map<String, List<LogEntity>> cachedLogs = mCacher.queryLogs();
                // Blacklisted groups are removed from this copy, not from the map being iterated,
                // since removing entries during iteration could throw
                // ConcurrentModificationException.
                Map<String, List<LogEntity>> originMap = new HashMap<>(cachedLogs);
                for (Map.Entry<String, List<LogEntity>> entry : cachedLogs.entrySet()) {
                    if (entry != null && entry.getValue() != null && entry.getValue().size() > 0) {
                        LogEntity logEntity = entry.getValue().get(0);
                        // Whether a group is blacklisted is decided from the _type of its first
                        // entry alone, and all of that group's rows are deleted without being
                        // sent.
                        if (logEntity != null && LogUtils.isInblackList(logEntity._type)) {
                            originMap.remove(entry.getKey());
                            for (LogEntity le : entry.getValue()) {
                                mCacher.deleteUploadedLog(String.valueOf(le._id));
                            }
                        }
                    }
                }
                // Each key of the returned map is a payload ready to send, and its value lists the
                // cached rows that the payload covers.
                Map<String, List<LogEntity>> unUpLoadedLogsMap = LogConvertor.populateCacheLog(mContext, originMap);
                String nowFormatDate = CommonUtils.getDate(System.currentTimeMillis());

                returnResult = true;
                for (Iterator<Map.Entry<String, List<LogEntity>>> it = unUpLoadedLogsMap.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, List<LogEntity>> mapEntry = it.next();
                    String unUploadedLog = mapEntry.getKey();
                    boolean result = reportInputLog(unUploadedLog);
                    // Each payload is sent whatever the earlier results were, because the send
                    // happens before the AND. For example, results of true, false and true give
                    // false: the first and third groups are deleted, and the second stays for the
                    // next run.
                    returnResult = returnResult & result;
                    if (result) {
                        List<LogEntity> originLogs = mapEntry.getValue();
                        for (LogEntity originLog : originLogs) {
                            mCacher.deleteUploadedLog(String.valueOf(originLog._id));
                            // The report count is increased only for rows whose creation day
                            // matches today's CommonUtils.getDate value, so today's counts include
                            // only logs created today.
                            if (nowFormatDate.equals(CommonUtils.getDate(originLog._time))) {
                                LogStatusCacher.incrementReportCount(originLog._status, 1, originLog._type);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                Logw.e("FLY_DEBUG", "LogProcessor reportCachedLog", e);
                reportSelf(e);
                // After an exception, rows already deleted stay deleted, but no request time is
                // written, so the next clearDBInner is not held back by the gap.
                returnResult = false;
            }

            // The upload time is saved only when every payload succeeded, and it is written while
            // cacheLock is still held.
            if (returnResult) {
                cacheRequestTime(System.currentTimeMillis());
            }
        }

        return returnResult;
    }

}
