/*
 * Measures frame pacing per page, per scroll and across the app session from the frame timestamps
 * delivered to doFrame. Every public entry point only posts a message to a Handler on the
 * SessionManager looper, and handleMessage applies the messages one at a time, so counters, the
 * sliding frame window and the status flag change on that thread in send order. Between a START
 * and a STOP message, onDoFrame adds up totals, bad frames of 33 ms or more, and stutter segments
 * found by a sliding window. STOP then writes the page record to mCache and the session record
 * through FpsSessionDao, while getSession hands the session totals out as JSON and zeroes them.
 */
package com.meituan.android.common.performance.statistics.fps;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.common.ConfigCallback;
import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.common.ConfigurationManager;
import com.meituan.android.common.performance.serialize.FpsSessionDao;
import com.meituan.android.common.performance.serialize.ISession;
import com.meituan.android.common.performance.serialize.SessionManager;
import com.meituan.android.common.performance.statistics.AbstractSystemStatusStatistics;
import com.meituan.android.common.performance.utils.HttpsUtil;
import com.meituan.android.common.performance.utils.LogUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FpsStatistics extends AbstractSystemStatusStatistics implements ConfigCallback, ISession, FpsInfo.FrameCallback {
    /**
     * Message codes for the handler; SCROLL_START and SCROLL_END are public because scrollState
     * posts its argument directly as the message code.
     */
    private static final int READY = 1;
    private static final int START = 2;
    private static final int STOP = 3;
    private static final int FRAME = 4;
    private static final int THRESHOLD = 5;
    private static final int ACTIVITY = 6;
    public static final int SCROLL_START = 7;
    public static final int SCROLL_END = 8;
    public static final int FRAGMENT = 9;
    /**
     * Window length in milliseconds used until a configured value arrives; setThreshold turns 500
     * into a 500,000,000 ns window and a 15-interval minimum.
     */
    private static final long DEFAULT_THRESHOLD = 500L;
    /**
     * Created in init only when SessionManager supplies a looper; while it is null every sender in
     * this class does nothing.
     */
    private Handler handler;
    /**
     * READY or START; onDoFrame counts frames only in START.
     */
    private int status;
    //上一帧的时间戳（纳秒）
    private long lastTime;
    /**
     * Sliding window length in nanoseconds.
     */
    private long fpsThreshold;
    /**
     * Largest number of frame intervals inside one full window that still counts as stutter.
     */
    private int frameCountThreshold;
    private String activity;
    /**
     * Set and cleared by scroll messages; decides whether a frame also feeds the page scroll and
     * session scroll counters.
     */
    private boolean isScroll;
    private String fragment;
    //页面一次显示帧消耗纳秒(s)，由lastTime计算
    private long activityPeriod;
    //页面一次显示卡顿帧消耗纳秒(s)，由lastTime计算
    private long activityBadPeriod;
    //记录页面卡顿开始时间
    private long activityBadStartTime;
    //页面一次显示卡顿次数
    private int activityBadCount;
    //页面一次显示总计次数
    private int activityTotalCount;
    //页面每个卡顿消耗的时间TOP10（逆序）
    private long[] activityTopBadFrame = new long[10];
    //页面每个卡顿消耗的时间TOP10（逆序）
    private long[] activityTopBadPeriod = new long[10];
    //页面一次滚动显示帧消耗纳秒(s)，由lastTime计算
    private long scrollPeriod;
    //页面一次滚动显示卡顿帧消耗纳秒(s)，由lastTime计算
    private long scrollBadPeriod;
    //记录页面卡顿开始时间
    private long scrollBadStartTime;
    //页面一次滚动显示卡顿次数
    private int scrollBadCount;
    //页面一次滚动显示总计次数
    private int scrollTotalCount;
    //页面每个卡顿消耗的时间TOP10（逆序）
    private long[] scrollTopBadFrame = new long[10];
    //页面每个卡顿消耗的时间TOP10（逆序）
    private long[] scrollTopBadPeriod = new long[10];
    //最近显示帧的时间集合
    private LinkedList<Long> frameList = new LinkedList<>();
    //打开app截止到目前帧消耗纳秒(s)，由lastTime计算
    private long sessionPeriod;
    //打开app截止到目前帧卡顿帧消耗纳秒(s)，由lastTime计算
    private long sessionBadPeriod;
    //打开app截止到目前卡顿帧次数
    private int sessionBadCount;
    //打开app截止到目前总帧数
    private int sessionTotalCount;
    //页面每个卡顿消耗的时间TOP10（逆序）
    private long[] sessionTopBadFrame = new long[10];
    //页面每个卡顿消耗的时间TOP10（逆序）
    private long[] sessionTopBadPeriod = new long[10];
    //打开app截止到目前帧消耗纳秒(s)，由lastTime计算
    private long sessionScrollPeriod;
    //打开app截止到目前帧卡顿帧消耗纳秒(s)，由lastTime计算
    private long sessionScrollBadPeriod;
    //打开app截止到目前滚动卡顿帧次数
    private int sessionScrollBadCount;
    //打开app截止到目前滚动总帧数
    private int sessionScrollTotalCount;
    //页面每个卡顿消耗的时间TOP10（逆序）
    private long[] sessionScrollTopBadFrame = new long[10];
    //页面每个卡顿消耗的时间TOP10（逆序）
    private long[] sessionScrollTopBadPeriod = new long[10];

    public FpsStatistics() {
        super();
    }

    @Override
    public void init() {
        try {
            super.init();
            ConfigurationManager.registConfigCallback(this);
            SessionManager.getInstance().registerSession(this);
            mCache.setJsonKey("fps");
            mCache.setLogCache(true);
            // Frames are ignored until a START message moves the status on.
            status = READY;
            Looper looper = SessionManager.getInstance().getLooper();
            if (looper != null) {
                handler = new Handler(looper) {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            if (msg == null) {
                                return;
                            }
                            switch (msg.what) {
                                case START:
                                    // A repeated START while already started keeps lastTime, so
                                    // the running page measurement is not restarted; otherwise
                                    // lastTime 0 makes the next frame the baseline.
                                    if (status != START) {
                                        status = START;
                                        lastTime = 0;
                                    }
                                    break;
                                case STOP:
                                    stopAndStoreFps();
                                    break;
                                case FRAME:
                                    // obj is the boxed nanosecond timestamp posted by doFrame.
                                    onDoFrame((long) msg.obj);
                                    break;
                                case THRESHOLD:
                                    // Any obj that is not a Long is ignored and the current
                                    // threshold stays.
                                    if (msg.obj instanceof Long) {
                                        setThreshold((Long) msg.obj);
                                    }
                                    break;
                                case ACTIVITY:
                                    if (msg.obj instanceof String) {
                                        activity = (String) msg.obj;
                                    }
                                    break;
                                case SCROLL_START:
                                    isScroll = true;
                                    break;
                                case SCROLL_END:
                                    isScroll = false;
                                    break;
                                case FRAGMENT:
                                    if (msg.obj instanceof String)
                                        fragment = (String) msg.obj;
                                    break;
                                default:
                            }
                        } catch (Throwable e) {
                            PerformanceManager.storeCrash(e, "perf", false);
                        }
                    }
                };
                // Queued as soon as the handler exists, so the default window is in place before
                // frame messages posted later after start are handled.
                Message msg = Message.obtain();
                msg.what = THRESHOLD;
                msg.obj = DEFAULT_THRESHOLD;
                handler.sendMessage(msg);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public void onConfigBack() {
        try {
            if (handler != null) {
                Message msg = Message.obtain();
                msg.what = THRESHOLD;
                msg.obj = Configuration.getInstance().getConfig().getFpsThreshold();
                handler.sendMessage(msg);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Posts state unchanged as the message code, so the scroll flag flips on the handler thread in
     * order with frame messages.
     */
    public void scrollState(int state) {
        try {
            if (handler != null) {
                handler.sendEmptyMessage(state);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Converts the millisecond window to nanoseconds and derives the minimum interval count at 30
     * per second over that span: 500 ms gives 500,000,000 ns and 15, 1000 ms gives 30.
     * Non-positive input leaves both unchanged.
     */
    private void setThreshold(long fpsThreshold) {
        if (fpsThreshold > 0) {
            try {
                this.fpsThreshold = TimeUnit.NANOSECONDS.convert(fpsThreshold, TimeUnit.MILLISECONDS);
                this.frameCountThreshold = (int) (30 * fpsThreshold / 1000);
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    }

    /**
     * Sets this object as the FpsInfo frame callback, then posts START; returns true even when
     * there is no handler, and false only if something throws.
     */
    @Override
    public boolean start() {
        try {
            FpsInfo.getInstance().set(this);
            if (handler != null) {
                handler.sendEmptyMessage(START);
            }
            return true;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return false;
        }
    }

    @Override
    public boolean stop() {
        try {
            if (handler != null) {
                handler.sendEmptyMessage(STOP);
            }
            return true;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return false;
        }
    }

    /**
     * Posted rather than assigned so the page name is set on the handler thread before a STOP sent
     * after it is handled.
     */
    public void setActivity(String act) {
        try {
            if (handler != null) {
                Message msg = Message.obtain();
                msg.what = ACTIVITY;
                msg.obj = act;
                handler.sendMessage(msg);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Posted through the same queue as STOP, so a fragment sent first is in place when the page
     * record is built.
     */
    public void setFragment(String fragment) {
        try {
            if (handler != null) {
                Message msg = Message.obtain();
                msg.what = FRAGMENT;
                msg.obj = fragment;
                handler.sendMessage(msg);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        try {
            if (handler != null) {
                Message msg = Message.obtain();
                msg.what = FRAME;
                msg.obj = frameTimeNanos;
                handler.sendMessage(msg);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Turns consecutive frame timestamps into intervals and updates the page, scroll and session
     * counters; frames that arrive outside START are dropped.
     */
    private void onDoFrame(long frameTimeNanos) {
        try {
            if (status == START) {
                // The first frame after START only sets the baseline and clears page and scroll
                // statistics; session totals carry on.
                if (lastTime == 0) {
                    lastTime = frameTimeNanos;
                    resetFps();
                } else {
                    long duration = frameTimeNanos - lastTime;
                    // Updated before the filter below, so a dropped interval under 15 ms is not
                    // added to the next one.
                    lastTime = frameTimeNanos;
                    if (duration >= 15000000) {//小于15ms的间隔不计入统计
                        activityPeriod += duration;
                        sessionPeriod += duration;
                        if (isScroll) {
                            scrollPeriod += duration;
                            scrollTotalCount++;
                            sessionScrollPeriod += duration;
                            sessionScrollTotalCount++;
                        }
                        // frameList holds timestamps of counted frames only, oldest first.
                        frameList.add(frameTimeNanos);
                        // Once the window spans fpsThreshold or more, size minus one is the number
                        // of intervals in it; with the 500 ms default, 15 or fewer means about 30
                        // frames per second or lower.
                        while (frameList.getLast() - frameList.getFirst() >= fpsThreshold) {
                            // Closing a segment: its length runs from the recorded start to the
                            // newest frame and goes to the page and session totals and both top-10
                            // lists. Example: start at 1.0 s and newest frame at 1.8 s give d =
                            // 800,000,000 ns.
                            if (frameList.size() - 1 > frameCountThreshold && activityBadStartTime > 0) {//卡顿段结束，累计卡顿时长
                                if (activityBadStartTime > 0) {
                                    long d = frameList.getLast() - activityBadStartTime;
                                    processMaxTime(d, activityTopBadPeriod);
                                    processMaxTime(d, sessionTopBadPeriod);
                                    activityBadPeriod += d;
                                    sessionBadPeriod = d + sessionBadPeriod;
                                    activityBadStartTime = 0;
                                }
                                // A scroll segment is closed only while still scrolling; one left
                                // open when scrolling ends stays open until a later scrolling
                                // window with enough frames or a reset.
                                if (isScroll && scrollBadStartTime > 0) {//滚动卡顿段结束
                                    long d = frameList.getLast() - scrollBadStartTime;
                                    processMaxTime(d, scrollTopBadPeriod);
                                    processMaxTime(d, sessionScrollTopBadPeriod);
                                    scrollBadPeriod += d;
                                    sessionScrollBadPeriod = d + sessionScrollBadPeriod;
                                    scrollBadStartTime = 0;
                                }
                            } else if (frameList.size() - 1 <= frameCountThreshold) {//进入卡顿段，记录开始时间
                                if (activityBadStartTime == 0) {
                                    activityBadStartTime = frameList.getLast();
                                }
                                if (isScroll && scrollBadStartTime == 0) {
                                    scrollBadStartTime = frameList.getLast();
                                }
                            }
                            // Drops oldest timestamps until the span is shorter than fpsThreshold,
                            // which also ends the outer loop, so each frame is judged against at
                            // most one window.
                            do {
                                frameList.removeFirst();
                            }
                            while (frameList.getLast() - frameList.getFirst() >= fpsThreshold);
                        }
                        activityTotalCount++;
                        sessionTotalCount++;

                        // Example: a 50 ms interval counts toward totals, bad counts and both top
                        // lists, while a 20 ms one counts only toward totals.
                        if (duration >= 33000000) {//超过33ms记为卡顿帧
                            activityBadCount++;
                            sessionBadCount++;
                            processMaxTime(duration, activityTopBadFrame);
                            processMaxTime(duration, sessionTopBadFrame);
                            if (isScroll) {
                                scrollBadCount++;
                                sessionScrollBadCount++;
                                processMaxTime(duration, scrollTopBadFrame);
                                processMaxTime(duration, sessionScrollTopBadFrame);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Clears page and scroll state, including any open stutter segment starts and the frame
     * window, but leaves the session counters for getSession to reset.
     */
    private void resetFps() {
        try {
            activityPeriod = 0;
            activityBadPeriod = 0;
            activityBadStartTime = 0;
            activityBadCount = 0;
            activityTotalCount = 0;
            activityTopBadFrame = new long[10];
            activityTopBadPeriod = new long[10];
            scrollPeriod = 0;
            scrollBadPeriod = 0;
            scrollBadStartTime = 0;
            scrollBadCount = 0;
            scrollTotalCount = 0;
            scrollTopBadFrame = new long[10];
            scrollTopBadPeriod = new long[10];
            frameList.clear();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Keeps array sorted largest first by carrying value down and swapping it with each smaller
     * entry, so the smallest drops off the end. Example: [50, 30, 20, 0, ...] with 40 becomes [50,
     * 40, 30, 20, 0, ...]. A value equal to an entry is placed after it.
     */
    private void processMaxTime(long value, long[] array) {
        try {
            long tem = value;
            for (int i = 0; i < array.length; i++) {//倒序
                if (tem > array[i]) {
                    long max = array[i];
                    array[i] = tem;
                    tem = max;
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 在handler线程中执行，与onDoFrame保持串行
     */
    private void stopAndStoreFps() {
        // Sets READY first so frame messages still queued after STOP are ignored; nothing is
        // stored for a page with no counted frame, which also keeps activityPeriod above zero for
        // the rate logs.
        try {
            status = READY;
            if (activityTotalCount != 0) {
                storeActivityFps();
                storeSessionFps();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Persists the session totals as JSON without resetting them; the count can be zero here when
     * getSession has already handed the totals out.
     */
    private void storeSessionFps() {
        try {
            if (sessionTotalCount != 0) {
                FpsEntity entity = new FpsEntity();
                entity.setName("session");
                entity.setBadFrameCount(sessionBadCount);
                entity.setTotalFrameCount(sessionTotalCount);
                entity.setBadPeriod(sessionBadPeriod);
                entity.setTotalPeriod(sessionPeriod);
                entity.setTopBadPeriod(sessionTopBadPeriod);
                entity.setTopBadFrame(sessionTopBadFrame);
                entity.setScrollBadFrameCount(sessionScrollBadCount);
                entity.setScrollTotalFrameCount(sessionScrollTotalCount);
                entity.setScrollBadPeriod(sessionScrollBadPeriod);
                entity.setScrollTotalPeriod(sessionScrollPeriod);
                entity.setScrollTopBadPeriod(sessionScrollTopBadPeriod);
                entity.setScrollTopBadFrame(sessionScrollTopBadFrame);
                FpsSessionDao.addFpsSessionData(entity.toJson().toString());
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Builds the page record from the activity and fragment names last posted and the page and
     * scroll counters, then hands it to mCache.
     */
    private void storeActivityFps() {
        try {
            FpsEntity entity = new FpsEntity();
            entity.setName(activity);
            entity.setFragment(fragment);
            entity.setBadFrameCount(activityBadCount);
            entity.setTotalFrameCount(activityTotalCount);
            entity.setBadPeriod(activityBadPeriod);
            entity.setTotalPeriod(activityPeriod);
            entity.setTopBadPeriod(activityTopBadPeriod);
            entity.setTopBadFrame(activityTopBadFrame);
            entity.setScrollBadFrameCount(scrollBadCount);
            entity.setScrollTotalFrameCount(scrollTotalCount);
            entity.setScrollBadPeriod(scrollBadPeriod);
            entity.setScrollTotalPeriod(scrollPeriod);
            entity.setScrollTopBadPeriod(scrollTopBadPeriod);
            entity.setScrollTopBadFrame(scrollTopBadFrame);
            if (HttpsUtil.isDebug()) {
                // Example: 60 counted frames over 1,000,000,000 ns give 60 × 1.666666667E09 / 1E09
                // ≈ 100, so the logged value is about 0%.
                LogUtil.d("FPS", "丢帧率：" + (100 - activityTotalCount * 1.666666667E09 / activityPeriod) + "%");
                // Share of page time inside closed stutter segments, in percent.
                LogUtil.d("FPS", "卡顿率：" + activityBadPeriod * 100.0 / activityPeriod + "%");
                // Guarded because scroll time stays zero when no frame was counted while
                // scrolling.
                if (scrollPeriod > 0) {
                    LogUtil.d("FPS", "滚动丢帧率：" + (100 - scrollTotalCount * 1.666666667E09 / scrollPeriod) + "%");
                    LogUtil.d("FPS", "滚动卡顿率：" + scrollBadPeriod * 100.0 / scrollPeriod + "%");
                }
            }
            mCache.addData(entity);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Returns the session totals as JSON and zeroes them, so each call reports only what built up
     * since the previous one; returns an empty string when no frame was counted or on error.
     */
    @Override
    public String getSession() {
        try {
            if (sessionTotalCount == 0) {
                return "";
            } else {
                FpsEntity entity = new FpsEntity();
                entity.setName("session");
                entity.setBadFrameCount(sessionBadCount);
                entity.setTotalFrameCount(sessionTotalCount);
                entity.setBadPeriod(sessionBadPeriod);
                entity.setTotalPeriod(sessionPeriod);
                entity.setTopBadPeriod(sessionTopBadPeriod);
                entity.setTopBadFrame(sessionTopBadFrame);
                entity.setScrollBadFrameCount(sessionScrollBadCount);
                entity.setScrollTotalFrameCount(sessionScrollTotalCount);
                entity.setScrollBadPeriod(sessionScrollBadPeriod);
                entity.setScrollTotalPeriod(sessionScrollPeriod);
                entity.setScrollTopBadPeriod(sessionScrollTopBadPeriod);
                entity.setScrollTopBadFrame(sessionScrollTopBadFrame);
                sessionTotalCount = 0;
                sessionBadCount = 0;
                sessionPeriod = 0;
                sessionBadPeriod = 0;
                sessionTopBadFrame = new long[10];
                sessionTopBadPeriod = new long[10];
                sessionScrollTotalCount = 0;
                sessionScrollBadCount = 0;
                sessionScrollPeriod = 0;
                sessionScrollBadPeriod = 0;
                sessionScrollTopBadFrame = new long[10];
                sessionScrollTopBadPeriod = new long[10];
                return entity.toJson().toString();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return "";
        }
    }

    /**
     * Constant type string for this session source.
     */
    @Override
    public String getType() {
        try {
            return "logs";
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return "";
        }
    }

    /**
     * Deletes stored session records through FpsSessionDao.
     */
    @Override
    public void clearDB() {
        try {
            FpsSessionDao.deleteFpsSessionData();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Returns the first stored record, null when there is none, or an empty string if reading
     * fails.
     */
    @Override
    public String getSessionFromDB() {
        try {
            List<String> list = FpsSessionDao.getFpsSessionData();
            if (list.size() > 0) {
                return list.get(0);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return "";
        }
        return null;
    }

    /**
     * Detaches from FpsInfo and SessionManager after the base class release.
     */
    @Override
    public void release() {
        try {
            super.release();
            FpsInfo.getInstance().release();
            SessionManager.getInstance().unRegisterSession(this);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
}
