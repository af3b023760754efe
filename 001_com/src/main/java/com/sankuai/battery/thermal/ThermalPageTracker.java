/*
 * Splits the heat score that ThermalLoadMonitor computes across app pages. One open record,
 * currentPage, receives each onScore delta along with CPU statistics. Activity resumes and app
 * background and foreground events close it into pageQueue and open a new one, with a record named
 * "background" while the app is in the background. pageQueue keeps closed records from roughly the
 * last ten minutes, capped at 20, and getPageTrace returns those plus a copy of the open record.
 * When a page sets a new peak score under heavy load, a thread CPU sample may be taken off-thread
 * and attached to that record.
 */
package com.sankuai.battery.thermal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.helpers.ThreadManager;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.techstack.PageInfo;
import com.meituan.android.techstack.TechStackUtils;
import com.meituan.metrics.config.MetricsBatteryConfig;
import com.meituan.metrics.util.ThreadCpuUtils;
import com.sankuai.battery.core.BatteryMonitor;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Page tracker: records per-page thermal scores and load durations.
 * <p>
 * Thread-safety: public methods are synchronized to avoid internal state races.
 */
public class ThermalPageTracker implements Application.ActivityLifecycleCallbacks {
    static {
        PaladinLoader.register(6097430869307360679L);
    }

    private static volatile ThermalPageTracker instance;
    /**
     * Records that ended before now minus this span are dropped from the queue.
     */
    private static final long TIME_WINDOW_MS = 10 * 60 * 1000L;
    private final LinkedList<PageRecord> pageQueue = new LinkedList<>();
    /**
     * Null between endCurrentPage and the next startPage or onScore.
     */
    private PageRecord currentPage;
    /**
     * Left edge used by addPageToQueue's expiry; it is 0 until the first record is queued.
     */
    private long windowStart = 0L;
    /**
     * Highest cumulative page score seen by this tracker. Only a new maximum can lead to a thread
     * sample.
     */
    private double peakScore = 0.0;
    /**
     * elapsedRealtime of the last scheduled thread sample, used to enforce the minimum interval.
     */
    private long lastStackSampleTime = 0L;
    private final Random random = new Random();

    private ThermalPageTracker() {
    }

    public static ThermalPageTracker getInstance() {
        if (instance == null) {
            synchronized (ThermalPageTracker.class) {
                if (instance == null) {
                    instance = new ThermalPageTracker();
                }
            }
        }
        return instance;
    }

    private String pageNameOf(Activity activity) {
        if (activity == null) return "unknown";
        PageInfo app = TechStackUtils.getPageInfo(activity);
        // Prefers the name from TechStackUtils page info and falls back to the activity's class
        // name.
        return app != null ? app.name : activity.getClass().getName();
    }

    /**
     * Called when a page (or background span) ends. Appends to queue, and enforces window and cap logic.
     * Caller should hold the global lock or be synchronized externally.
     */
    private void addPageToQueue(PageRecord pageRecord) {
        // initialize windowStart lazily
        if (windowStart == 0L) windowStart = pageRecord.enterTime;
        long currentTime = System.currentTimeMillis();
        long windowL = currentTime - TIME_WINDOW_MS;
        // expire older than 10 minutes
        if (currentTime - windowStart > TIME_WINDOW_MS) {
            while (!pageQueue.isEmpty()) {
                PageRecord head = pageQueue.getFirst();
                if (head.enterTime + head.durationMs < windowL) {
                    pageQueue.removeFirst();
                    XLog.d(TAG, "addPageToQueue 删除超出10分钟时间窗口的页面");
                } else {
                    break;
                }
            }
            // After this, windowStart trails the clock by ten minutes, so every later call with a
            // newer time runs expiry again.
            windowStart = windowL;
        }

        pageQueue.add(pageRecord);
        XLog.d(TAG, "addPageToQueue 添加页面:", pageRecord.pageName, ", 队列大小:", pageQueue.size());

        // if queue exceeds capacity, remove one victim (never the current page)
        if (pageQueue.size() <= 20) return;

        boolean removed = false;
        long windowR = windowStart + 10 * 60 * 1000L;
        for (int i = 0; i < pageQueue.size(); i++) {
            PageRecord item = pageQueue.get(i);
            // endCurrentPage clears currentPage only after this call, so currentPage here is the
            // record just appended, and it is the one spared.
            if (item != currentPage && item.enterTime + item.durationMs >= windowR) {
                pageQueue.remove(i);
                XLog.d(TAG, "addPageToQueue 删除超出窗口的页面:", item.pageName);
                removed = true;
                break;
            }
        }
        if (removed) return;
        // Otherwise the record with the lowest thermalScore goes. On ties the earliest one wins,
        // because the comparison is strict.
        int minIndex = -1;
        double min = Double.MAX_VALUE;
        for (int i = 0; i < pageQueue.size(); i++) {
            PageRecord it = pageQueue.get(i);
            if (it == currentPage) continue;
            if (it.thermalScore < min) {
                min = it.thermalScore;
                minIndex = i;
            }
        }
        if (minIndex >= 0) {
            PageRecord removedItem = pageQueue.remove(minIndex);
            XLog.d(TAG, "addPageToQueue 删除热分最小的页面:", removedItem.pageName, ", 热分:", removedItem.thermalScore);
        }
    }

    /**
     * Adds the score delta to the given page and updates its CPU statistics.
     */
    private void updatePageScore(PageRecord page, double deltaScore, double totalPct, long deltaWallMs, double threshold) {
        if (page == null) return;
        double s = page.thermalScore + deltaScore;
        page.thermalScore = s;
        // The sample is counted before the running mean below uses the count.
        page.cpuSampleCount++;
        if (peakScore < s) {
            peakScore = s;
            maybeSampleStack(page, totalPct);
        }

        // 非低负载场景，此处与ThermalLoadMonitor中的逻辑有重复
        if (totalPct > threshold) {
            // High-load time gets the sample's wall delta, capped by the time since the page
            // opened. For example, a 5000 ms delta on a page opened 2000 ms ago adds 2000.
            long used = Math.min(deltaWallMs, System.currentTimeMillis() - page.enterTime);
            page.highLoadDurationMs += used;
        }

        double prevAvg = page.avgCpu;
        // Running mean over samples: an average of 40 after one sample plus a new 60 gives (40*1 +
        // 60)/2 = 50.
        page.avgCpu = (prevAvg * (page.cpuSampleCount - 1) + totalPct) / page.cpuSampleCount;
        if (totalPct > page.maxCpu) page.maxCpu = totalPct;
        XLog.i(TAG, page.pageName, " CPU:", totalPct, " thermalScore:", page.thermalScore);
    }

    private static void sampleThreadCpu(ThreadCpuUtils.Snapshot stat1, PageRecord self, double totalPct) {
        // Diffs the earlier snapshot against one taken now. By this time self may already be
        // closed and queued, and the result is attached to that same record anyway.
        self.threadCpuInfo = ThreadCpuUtils.topThreadsJson(ThreadCpuUtils.diff(stat1, ThreadCpuUtils.takeSnapshot()), 10);
        XLog.i(TAG, self.pageName, " CPU:", totalPct, " thermalScore:", self.thermalScore, " threadCpuInfo", self.threadCpuInfo);
    }

    private void scheduleThreadSample(PageRecord self, double totalPct) {
        // The interval clock starts when the first snapshot is taken; the second follows 2000 ms
        // later.
        lastStackSampleTime = SystemClock.elapsedRealtime();
        final ThreadCpuUtils.Snapshot stat1 = ThreadCpuUtils.takeSnapshot();
        ThreadManager.getInstance().postRunnableDelayed(() -> ThermalPageTracker.sampleThreadCpu(stat1, self, totalPct), 2000);
    }

    private void maybeSampleStack(PageRecord self, double totalPct) {
        MetricsBatteryConfig.ThermalLoadConfig tlCfg = BatteryMonitor.config != null ? BatteryMonitor.config.thermalLoadConfig : null;
        if (tlCfg == null) return;
        // The gates run in order: load of at least 1.5 × threshold (60% when threshold is 40), at
        // least stackSampleInterval seconds since the last sample, and a random draw below
        // stackSampleRate.
        if (totalPct < (tlCfg.threshold * 1.5)) return;
        if (SystemClock.elapsedRealtime() - lastStackSampleTime < tlCfg.stackSampleInterval * 1000L)
            return;
        if (random.nextDouble() >= tlCfg.stackSampleRate) return;

        // Snapshots are taken on a ThreadManager thread. The caller runs inside onScore, which
        // holds this tracker's monitor and the monitor's lock.
        ThreadManager.getInstance().postRunnable(() -> ThermalPageTracker.this.scheduleThreadSample(self, totalPct));
    }


    /**
     * Only onActivityResumed acts; the other lifecycle callbacks are empty.
     */
    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    private static final String TAG = "ThermalPageTracker";

    /**
     * Called by monitor after each CPU sample delta. Attribute deltaScore to the current foreground page.
     */
    public synchronized void onScore(double deltaScore, double totalPct, long deltaWallMs, double threshold) {
        // A score that arrives with no open page opens one named after AppBus's current page, or
        // "unknown".
        ensureCurrentPage();
        updatePageScore(currentPage, deltaScore, totalPct, deltaWallMs, threshold);
    }

    private void ensureCurrentPage() {
        if (currentPage != null) return;
        String pageName = AppBus.getInstance().getCurrentPageName();
        if (TextUtils.isEmpty(pageName)) {
            pageName = "unknown";
        }
        currentPage = new PageRecord(pageName, System.currentTimeMillis());
    }

    /**
     * Get a snapshot list for the last 10 minutes (closed pages plus an open snapshot of the current page).
     */
    public synchronized List<PageRecord> getPageTrace() {
        long nowRealtime = System.currentTimeMillis();
        long windowLeft = nowRealtime - TIME_WINDOW_MS;
        List<PageRecord> list = new LinkedList<>();
        for (PageRecord pageRecord : pageQueue) {
            // A closed record is kept if it entered or ended within the last ten minutes. These
            // are the queue's own objects, not copies.
            if (pageRecord.enterTime >= windowLeft || (pageRecord.enterTime + pageRecord.durationMs >= windowLeft)) {
                list.add(pageRecord);
            }
        }
        if (currentPage != null) {
            // The open record's duration and load rate are refreshed in place, then a copy is
            // returned so later scores do not change the reported values. threadCpuInfo stays
            // shared.
            currentPage.durationMs = nowRealtime - currentPage.enterTime;
            if (currentPage.durationMs > 0) {
                currentPage.thermalLoadRate = (double) currentPage.highLoadDurationMs / currentPage.durationMs;
            }
            list.add(new PageRecord(currentPage));
        }
        XLog.d(TAG, "getPageTrace 返回页面数:", list.size(), ", 时间窗口:", windowLeft, "-", nowRealtime);
        return list;
    }

    public synchronized void onAppBackground() {
        // Make sure the current page is ended (avoid losing score) then reopen a dedicated background record.
        if (currentPage != null) {
            endCurrentPage();
        }
        startPage("background");
    }

    public synchronized void onPageChanged(Activity activity) {
        // A background record is closed here, and startPage closes any other open record, so
        // returning to the foreground always starts a fresh record.
        if (currentPage != null && "background".equals(currentPage.pageName)) endCurrentPage();
        startPage(pageNameOf(activity));
    }

    public synchronized void startPage(String pageName) {
        if (currentPage != null) endCurrentPage();
        // Entry time is wall-clock ms, the same base that getPageTrace and addPageToQueue compare
        // against.
        currentPage = new PageRecord(pageName, System.currentTimeMillis());
    }

    public synchronized void endCurrentPage() {
        PageRecord prev = currentPage;
        if (prev != null) {
            long now = System.currentTimeMillis();
            currentPage.durationMs = now - currentPage.enterTime;
            // finalize: compute thermal load rate
            if (currentPage.durationMs > 0) {
                currentPage.thermalLoadRate = (double) currentPage.highLoadDurationMs / currentPage.durationMs;
            }
            addPageToQueue(currentPage);
        }
        // Cleared only after addPageToQueue, which needs currentPage to still point at this
        // record.
        currentPage = null;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        String name = pageNameOf(activity);
        // Switches page only when the name differs and the open record is not background. Resuming
        // the same page keeps adding to its record, and a background record is left for
        // onForeground's onPageChanged call. This method is not synchronized itself; the change
        // happens in startPage.
        if (currentPage != null && !TextUtils.equals(currentPage.pageName, name) && !"background".equals(currentPage.pageName)) {
            startPage(name);
        } else if (currentPage == null) {
            startPage(name);
        }
    }
}
