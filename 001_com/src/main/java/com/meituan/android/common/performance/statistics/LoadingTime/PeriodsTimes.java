/*
 * Static accumulator of busy periods for the startup time. flagPeriodsTimeStart and
 * flagPeriodsTimeEnd act as a nesting counter, and when the counter returns to zero the span from
 * the first start to the last end is saved as one period. countLoadTime closes any open span, sums
 * the saved periods and then releases the set; after that, flags are ignored and later counts
 * return 0. The period methods synchronize on the class, so the counter, open span and set change
 * together across threads.
 */
package com.meituan.android.common.performance.statistics.LoadingTime;

import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;

import java.util.HashSet;
import java.util.Set;

public class PeriodsTimes {

    private static final String PERFORMANCE_HOMEPAGE = "homepage";

    /**
     * PeriodsTime keeps default identity equality, so each closed span is a separate element.
     * release sets this to null.
     */
    private static Set<PeriodsTime> mPeriodsTimeSet = new HashSet<>();
    /**
     * Number of starts not yet matched by an end in the current span.
     */
    private static long mPeriodsCount;
    private static String mStartupKey;

    /**
     * Start of the currently open span, or 0 when none is open.
     */
    private static long mStartTime;
    private static long mEndTime;

    private static class PeriodsTime {
        volatile long startTime;
        volatile long endTime;
    }

    public static synchronized void release() {
        try {
            mPeriodsTimeSet.clear();
            mPeriodsTimeSet = null;
            mStartupKey = null;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 根据把集合中的开始和结束时间差相加
     * ，由于界面异步加载原因，防御集合已经清空
     * ，防御崩溃的问题，保证统计的有效性
     */
    public static synchronized long countLoadTime() {
        Long loadTime = 0L;
        try {
            if (mPeriodsTimeSet == null) {
                return loadTime;
            }
            // An open span is closed at the current time: forcing the counter to 1 makes the next
            // end bring it to 0 and save the span.
            if (mStartTime > 0) {
                mPeriodsCount = 1;
                PeriodsTimes.flagPeriodsTimeEnd(System.currentTimeMillis());
            }
            // Example: spans 100–500 and 900–1000 give 400 + 100 = 500 ms. Spans with a missing or
            // reversed mark add nothing.
            for (PeriodsTime time : mPeriodsTimeSet) {
                if (time.endTime > 0 && time.startTime > 0) {
                    long differ = time.endTime - time.startTime;
                    if (differ > 0) {
                        loadTime += differ;
                    }
                }
            }
            // Releasing here makes the count one-shot. The set becomes null, so a second call
            // returns 0, and the startup key falls back to its default.
            release();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            loadTime = 0L;
        }
        return loadTime;
    }

    /**
     * 记录一个周期的起始时间
     */
    public static synchronized void flagPeriodsTimeStart(long startTime) {
        try {
            if (mPeriodsTimeSet != null && startTime > 0) {
                // Nested starts only raise the counter; the span keeps its earliest start.
                mPeriodsCount++;
                if (mStartTime <= 0) {
                    mStartTime = startTime;
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 记录一个周期的结束时间
     */
    public static synchronized void flagPeriodsTimeEnd(long endTime) {
        try {
            if (mPeriodsTimeSet != null && endTime > 0) {
                mPeriodsCount--;
                mEndTime = endTime;
                // An end with no open span resets all state instead of recording anything, so the
                // counter is put back to 0 rather than left negative.
                if (mStartTime <= 0) {
                    mStartTime = 0;
                    mEndTime = 0;
                    mPeriodsCount = 0;
                } else if (mPeriodsCount == 0) {
                    PeriodsTime periodsTime = new PeriodsTime();
                    periodsTime.startTime = mStartTime;
                    periodsTime.endTime = mEndTime;

                    mPeriodsTimeSet.add(periodsTime);

                    mStartTime = 0;
                    mEndTime = 0;
                    mPeriodsCount = 0;
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public static String getStartupKey() {
        String startupKey = "";
        try {
            startupKey = TextUtils.isEmpty(mStartupKey) ? PERFORMANCE_HOMEPAGE : mStartupKey;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return startupKey;
    }

    public static void setStartupKey(String key) {
        try {
            // An empty key is ignored, so an earlier key survives. The key must be set before
            // AppStartupTimeStatisticsManager.init, which reads it only once.
            if (!TextUtils.isEmpty(key)) {
                mStartupKey = key;
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
}
