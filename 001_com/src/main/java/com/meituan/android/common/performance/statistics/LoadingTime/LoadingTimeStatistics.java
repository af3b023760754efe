/*
 * Tracks one page's load timing as wall-clock timestamps and turns them into durations when the
 * page ends. start stamps the beginning and clears the marks. flagGuiLoadTime records the first
 * GUI-ready moment, and the flagTotalLoadTime variants move the total-complete mark. end converts
 * both marks into offsets from start and adds a LoadTimeEntity to the inherited cache. A cycle is
 * start, any flags, then end; after a stored end every field is zero again.
 */
package com.meituan.android.common.performance.statistics.LoadingTime;

import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.AbstractStatisticsEntity;

import java.util.ArrayList;

/**
 * 页面加载时间统计
 */
class LoadingTimeStatistics extends AbstractStatisticsEntity implements ILoadingTimeStatistics {

    protected String name;

    protected long startTime;

    protected long guiLoadTime;

    protected volatile long totalLoadTime;

    /**
     * Tags already used in this cycle. Access is guarded by synchronizing on the list itself, and
     * the list is cleared when a measurement is stored.
     */
    private ArrayList<String> mTags = new ArrayList<>();

    public LoadingTimeStatistics(String name) {
        this.name = name;
    }

    @Override
    public void init() {
        try {
            super.init();
            // Labels data from the inherited cache with the loadTime JSON key.
            mCache.setJsonKey("loadTime");
        } catch(Throwable e){
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public void start() {
        /**
         * 重置起始时间, 安全起见适当多设置。
         */
        try {
            startTime = System.currentTimeMillis();
            guiLoadTime = 0;
            totalLoadTime = 0;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public void end() {
        try {
            storeLoadingTime();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 标记界面加载完成时间
     */
    public void flagGuiLoadTime() {
        try {
            // Only the first GUI flag per cycle counts. It also sets the total mark, so a page
            // with no later total flag reports a total equal to its GUI time.
            if (guiLoadTime == 0) {
                guiLoadTime = System.currentTimeMillis();
                totalLoadTime = guiLoadTime;
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 标记存在网络下的总加载完成时间。
     */
    public void flagTotalLoadTime() {
        try {
            // Overwrites unconditionally, so the last call before end wins.
            totalLoadTime = System.currentTimeMillis();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 标记加载时间, 支持添加多次不同的tag,标记多个加载时间
     */
    public void flagTotalLoadTime(String tag) {
        try {
            synchronized (mTags) {
                // Each distinct non-empty tag moves the total mark once per cycle. Repeating a tag
                // is ignored, while a new tag moves the mark again.
                if (!TextUtils.isEmpty(tag) && !isContainsTag(tag)) {
                    mTags.add(tag);
                    totalLoadTime = System.currentTimeMillis();
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    private boolean isContainsTag(String tag) {
        boolean result = false;
        try {
            for (String savedTag : mTags) {
                if (tag.equals(savedTag)) {
                    result = true;
                    break;
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            result = false;
        }
        return result;
    }

    /**
     * 结束数据统计, 统计并存储起始时间, 防止遗漏统计
     */
    private void storeLoadingTime() {
        try {
            // startTime 0 means start was never called or the cycle was already stored, so nothing
            // is recorded.
            if (startTime != 0) {
                // Example: start 1000, GUI 1300 and total 1800 give 300 and 800. A mark still at 0
                // gives a negative difference, which is clamped to 0.
                long resultGuiLoadTime = guiLoadTime - startTime;
                if (resultGuiLoadTime < 0) {
                    resultGuiLoadTime = 0;
                }
                long resultTotalLoadTime = totalLoadTime - startTime;
                if (resultTotalLoadTime < 0) {
                    resultTotalLoadTime = 0;
                }
                // If both results are 0, nothing is stored and the state is kept, so a later end
                // can still record once a mark is set.
                if (resultGuiLoadTime != 0 || resultTotalLoadTime != 0) {
                    LoadTimeEntity loadTimeEntity = new LoadTimeEntity();
                    loadTimeEntity.setName(name);
                    loadTimeEntity.setGuiLoadTime(resultGuiLoadTime);
                    loadTimeEntity.setTotalLoadTime(resultTotalLoadTime);
                    mCache.addData(loadTimeEntity);
                    startTime = 0;
                    guiLoadTime = 0;
                    totalLoadTime = 0;
                    synchronized (mTags) {
                        mTags.clear();
                    }
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
}
