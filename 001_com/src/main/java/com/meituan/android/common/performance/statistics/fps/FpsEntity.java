/*
 * Carries frame-timing results for one page and turns them into a "lag" JSON record. The
 * page-level figures are bad and total frame counts, bad and total periods, and arrays of the
 * worst frames and periods, and a parallel set covers scrolling. Periods and array entries are
 * held in nanoseconds: the period getters convert them to milliseconds, and toJson converts array
 * entries itself. Each accessor catches Throwable, reports it through
 * PerformanceManager.storeCrash and then returns its local default. toJson puts every value inside
 * one "tags" object and writes the scroll values only when a scroll period was recorded.
 */
package com.meituan.android.common.performance.statistics.fps;

import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FpsEntity extends Entity {
    private static final String TAG = "FpsEntity";

    private String name;
    private int badFrameCount;
    private int totalFrameCount;
    /**
     * Held in nanoseconds as given to setBadPeriod; getBadPeriod returns milliseconds. totalPeriod
     * and the two scroll periods work the same way.
     */
    private long badPeriod;
    private long totalPeriod;
    /**
     * Entries are nanosecond values. toJson converts them to milliseconds and skips entries that
     * are zero or negative, so zero-filled slots never appear in the output.
     */
    private long[] topBadFrame;
    private long[] topBadPeriod;
    /**
     * Optional. toJson writes it into tags only when it is non-empty.
     */
    private String fragment;
    private int scrollBadFrameCount;
    private int scrollTotalFrameCount;
    private long scrollBadPeriod;
    /**
     * toJson tests this raw nanosecond value to decide whether any scroll fields are written at
     * all.
     */
    private long scrollTotalPeriod;
    private long[] scrollTopBadFrame;
    private long[] scrollTopBadPeriod;

    public void setName(String name) {
        try {
            this.name = name;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public String getName() {
        // The "" default is returned only if the read throws. A name that was never set comes back
        // as null.
        String mName =  "";
        try {
            mName = name;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return mName;
    }

    public int getBadFrameCount() {
        int mBadFrameCount = 0;
        try {
            mBadFrameCount = badFrameCount;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return mBadFrameCount;
    }

    public void setBadFrameCount(int badFrameCount) {
        try {
            this.badFrameCount = badFrameCount;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public int getTotalFrameCount() {
        int mTotalFrameCount = 0;
        try {
            mTotalFrameCount = totalFrameCount;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return mTotalFrameCount;
    }

    public void setTotalFrameCount(int totalFrameCount) {
        try {
            this.totalFrameCount = totalFrameCount;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long getBadPeriod() {
        long mBadPeriod = 0;
        try {
            // The conversion truncates. For example, 16,666,667 ns becomes 16 ms, and any value
            // below 1,000,000 ns becomes 0.
            mBadPeriod = TimeUnit.MILLISECONDS.convert(badPeriod, TimeUnit.NANOSECONDS);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return mBadPeriod;
    }

    public void setBadPeriod(long badPeriod) {
        try {
            this.badPeriod = badPeriod;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long getTotalPeriod() {
        long mTotalPeriod = 0;
        try {
            mTotalPeriod = TimeUnit.MILLISECONDS.convert(totalPeriod, TimeUnit.NANOSECONDS);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return mTotalPeriod;
    }

    public void setTotalPeriod(long totalPeriod) {
        try {
            this.totalPeriod = totalPeriod;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Returns the stored array itself, not a copy, so writes through it change what toJson later
     * serializes.
     */
    public long[] getTopBadFrame() {
        long[] mTopBadFrame = null;
        try {
            mTopBadFrame = topBadFrame;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return mTopBadFrame;
    }

    public void setTopBadFrame(long[] topBadFrame) {
        try {
            this.topBadFrame = topBadFrame;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long[] getTopBadPeriod() {
        long[] mTopBadPeriod = null;
        try {
            mTopBadPeriod = topBadPeriod;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return mTopBadPeriod;
    }

    public int getScrollBadFrameCount() {
        int mScrollBadFrameCount = 0;
        try {
            mScrollBadFrameCount = scrollBadFrameCount;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return mScrollBadFrameCount;
    }

    public void setScrollBadFrameCount(int scrollBadFrameCount) {
        try {
            this.scrollBadFrameCount = scrollBadFrameCount;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public int getScrollTotalFrameCount() {
        int mScrollTotalFrameCount = 0;
        try {
            mScrollTotalFrameCount = scrollTotalFrameCount;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return mScrollTotalFrameCount;
    }

    public void setScrollTotalFrameCount(int scrollTotalFrameCount) {
        try {
            this.scrollTotalFrameCount = scrollTotalFrameCount;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long getScrollBadPeriod() {
        long mScrollBadPeriod = 0;
        try {
            mScrollBadPeriod = TimeUnit.MILLISECONDS.convert(scrollBadPeriod, TimeUnit.NANOSECONDS);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return mScrollBadPeriod;
    }

    public void setScrollBadPeriod(long scrollBadPeriod) {
        try {
            this.scrollBadPeriod = scrollBadPeriod;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long getScrollTotalPeriod() {
        long mScrollTotalPeriod = 0;
        try {
            mScrollTotalPeriod = TimeUnit.MILLISECONDS.convert(scrollTotalPeriod, TimeUnit.NANOSECONDS);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return mScrollTotalPeriod;
    }

    public void setScrollTotalPeriod(long scrollTotalPeriod) {
        try {
            this.scrollTotalPeriod = scrollTotalPeriod;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long[] getScrollTopBadFrame() {
        long[] mScrollTopBadFrame = null;
        try {
            mScrollTopBadFrame = scrollTopBadFrame;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return mScrollTopBadFrame;
    }

    public void setScrollTopBadFrame(long[] scrollTopBadFrame) {
        try {
            this.scrollTopBadFrame = scrollTopBadFrame;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long[] getScrollTopBadPeriod() {
        long[] mScrollTopBadPeriod = null;
        try {
            mScrollTopBadPeriod = scrollTopBadPeriod;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return mScrollTopBadPeriod;
    }

    public void setScrollTopBadPeriod(long[] scrollTopBadPeriod) {
        try {
            this.scrollTopBadPeriod = scrollTopBadPeriod;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void setTopBadPeriod(long[] topBadPeriod) {
        try {
            this.topBadPeriod = topBadPeriod;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Like getName, this returns null when no fragment was set; "" is returned only if the read
     * throws.
     */
    public String getFragment() {
        String mFragment = "";
        try {
            mFragment = fragment;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return mFragment;
    }

    public void setFragment(String fragment) {
        try {
            this.fragment = fragment;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject result = null;
        try {
            result = new JSONObject();
            try {
                // The record type is fixed to "lag" for every FpsEntity, whatever the page name.
                result.put("type", "lag");
                // Both top arrays must be set before toJson runs. Iterating a null array throws
                // NullPointerException, which is not a JSONException, so the outer catch makes
                // toJson return null.
                long[] topBadFrame = getTopBadFrame();
                JSONArray topBadFrameArray = new JSONArray();
                // For example, {0, 33000000, 50500000} becomes [33, 50]: the zero is skipped and
                // 50.5 ms truncates to 50.
                for (long frame : topBadFrame) {
                    if (frame > 0) {
                        topBadFrameArray.put(TimeUnit.MILLISECONDS.convert(frame, TimeUnit.NANOSECONDS));
                    }
                }

                long[] topBadPeriod = getTopBadPeriod();
                JSONArray topBadPeriodArray = new JSONArray();
                for (long period : topBadPeriod) {
                    if (period > 0) {
                        topBadPeriodArray.put(TimeUnit.MILLISECONDS.convert(period, TimeUnit.NANOSECONDS));
                    }
                }

                JSONObject tags = new JSONObject();
                tags.put("pageName", getName());
                // This tests the field directly, so both null and "" leave the "fragment" key out.
                if (!TextUtils.isEmpty(fragment)) {
                    tags.put("fragment", fragment);
                }
                // Counts are written as stored, while periods go through their getters and are
                // written in milliseconds.
                tags.put("badFrameCount", getBadFrameCount());
                tags.put("badPeriod", getBadPeriod());
                tags.put("totalFrameCount", getTotalFrameCount());
                tags.put("totalPeriod", getTotalPeriod());
                tags.put("topBadFrame", topBadFrameArray);
                tags.put("topBadPeriod", topBadPeriodArray);

                // The test uses nanoseconds. A scroll period of 500,000 ns therefore passes and
                // writes the scroll tags, even though scrollTotalPeriod is then reported as 0 ms.
                if (scrollTotalPeriod > 0) {
                    // When scrollTotalPeriod is positive, both scroll arrays must be non-null, for
                    // the same reason as the page-level arrays.
                    long[] scrollTopBadFrame = getScrollTopBadFrame();
                    JSONArray scrollTopBadFrameArray = new JSONArray();
                    for (long frame : scrollTopBadFrame) {
                        if (frame > 0) {
                            scrollTopBadFrameArray.put(TimeUnit.MILLISECONDS.convert(frame, TimeUnit.NANOSECONDS));
                        }
                    }

                    long[] scrollTopBadPeriod = getScrollTopBadPeriod();
                    JSONArray scrollTopBadPeriodArray = new JSONArray();
                    for (long period : scrollTopBadPeriod) {
                        if (period > 0) {
                            scrollTopBadPeriodArray.put(TimeUnit.MILLISECONDS.convert(period, TimeUnit.NANOSECONDS));
                        }
                    }
                    tags.put("scrollBadFrameCount", getScrollBadFrameCount());
                    tags.put("scrollBadPeriod", getScrollBadPeriod());
                    tags.put("scrollTotalFrameCount", getScrollTotalFrameCount());
                    tags.put("scrollTotalPeriod", getScrollTotalPeriod());
                    tags.put("scrollTopBadFrame", scrollTopBadFrameArray);
                    tags.put("scrollTopBadPeriod", scrollTopBadPeriodArray);
                }

                // "tags" is attached last. If a JSONException occurs earlier, the returned object
                // holds only "type".
                result.put("tags", tags);
            } catch (JSONException e) {
                // The JSONException is logged and swallowed, so the partly built result is still
                // returned.
                LogUtil.e(TAG, "FpsEntiry - toJson : " + e.getMessage(), e);
            }
        } catch (Throwable e) {
            // Any other failure, such as a null top array, is recorded and turns the result into
            // null.
            PerformanceManager.storeCrash(e, "perf", false);
            result = null;
        }
        return result;
    }
}
