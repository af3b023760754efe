/*
 * Singleton that keeps one LoadingTimeStatistics per page key and forwards page lifecycle calls to
 * it. Each statistics object is created on first use of its key and stays in a ConcurrentHashMap,
 * so start, flags and end for the same key reach the same object. The GUI flag is posted to a
 * main-thread Handler that exists only after init, while the other calls run on the caller's
 * thread. Failures, including a null key, are caught and reported through
 * PerformanceManager.storeCrash.
 */
package com.meituan.android.common.performance.statistics.LoadingTime;

import android.os.Handler;
import android.os.Looper;

import com.meituan.android.common.performance.PerformanceManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoadingTimeStatisticsManager {

    private static volatile LoadingTimeStatisticsManager mInstance;

    private boolean mInit;

    /**
     * Bound to the main looper in init. It is null before that, which makes
     * statisticsFlagGuiLoadTime do nothing.
     */
    private Handler mHandler;

    /**
     * Keyed by page key. Entries are never removed here, so each key reuses its object across
     * start/end cycles.
     */
    private ConcurrentHashMap<String, LoadingTimeStatistics> mStatisticsHashMap = new ConcurrentHashMap<>();

    public static LoadingTimeStatisticsManager getInstance() {
        if (mInstance == null) {
            synchronized (LoadingTimeStatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new LoadingTimeStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Calls end on every tracked page so pending measurements are stored before the singleton is
     * dropped. release is then called on the statistics object the loop visited last.
     */
    public static void release() {
        try {
            LoadingTimeStatisticsManager manager = getInstance();
            LoadingTimeStatistics statistics = null;
            if (manager != null) {
                manager.mInit = false;

                for (Map.Entry<String, LoadingTimeStatistics> stringServiceEntry : manager.mStatisticsHashMap.entrySet()) {
                    statistics = stringServiceEntry.getValue();
                    statistics.end();
                }

                if (statistics != null) {
                    statistics.release();
                }
            }
            mInstance = null;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 初始化
     */
    public void init() {
        try {
            mInit = true;
            // Uses the main looper, so posted GUI flags run on the UI thread.
            mHandler = new Handler(Looper.getMainLooper());
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public boolean isInit() {
        boolean result = false;
        try {
            result = mInit;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return result;
    }

    /**
     * 记录页面加载起始时间
     *
     * @param key 页面key
     */
    public void statisticsStart(String key) {
        try {
            getLoadingTimeStatistics(key).start();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 标记gui完成, 异步执行
     */
    public void statisticsFlagGuiLoadTime(final String key) {
        try {
            if (mHandler != null) {
                // The timestamp is taken when this runnable runs on the main thread, after any
                // work already queued there, not at the moment of the call.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getLoadingTimeStatistics(key).flagGuiLoadTime();
                        } catch (Throwable e) {
                            PerformanceManager.storeCrash(e, "perf", false);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 标记总加载完成
     */
    public void statisticsFlagTotalLoadTime(String key) {
        try {
            getLoadingTimeStatistics(key).flagTotalLoadTime();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 标记总加载完成
     */
    public void statisticsFlagTotalLoadTime(String key, String tag) {
        try {
            getLoadingTimeStatistics(key).flagTotalLoadTime(tag);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 结束数据统计, 统计并存储起始时间
     */
    public void statisticsEnd(String key) {
        try {
            getLoadingTimeStatistics(key).end();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 获取页面 LoadingTimeStatistics
     */
    private LoadingTimeStatistics getLoadingTimeStatistics(String key) {
        // Get-or-create: a missed lookup builds and initializes a new object, and putIfAbsent
        // keeps whichever object reached the map first. Two threads racing on a new key therefore
        // share one instance, and the other object is discarded. Any failure yields null, which
        // makes the caller's method call throw and be caught there.
        LoadingTimeStatistics statistics = null;
        try {
            statistics = mStatisticsHashMap.get(key);
            if (statistics == null) {
                LoadingTimeStatistics loadingTimeStatistics = new LoadingTimeStatistics(key);
                loadingTimeStatistics.init();
                statistics = mStatisticsHashMap.putIfAbsent(key, loadingTimeStatistics);
                if (statistics == null) {
                    statistics = loadingTimeStatistics;
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            statistics = null;
        }
        return statistics;
    }
}
