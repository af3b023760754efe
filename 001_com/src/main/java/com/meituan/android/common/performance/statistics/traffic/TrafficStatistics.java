/*
 * Measures network traffic for each page and each session, minus the picture traffic reported to
 * TrafficPictureCalculator. Page baselines, the page name, flag snapshots and page stores all go
 * through a Handler on the SessionManager looper. RESET, ACTIVITY, FLAG and STORE messages are
 * therefore applied one at a time, in the order they were sent. A page is measured from a RESET to
 * a STORE, and STORE writes a page entity to the inherited cache and a session entity to
 * TrafficSessionDao. Each method catches Throwable and reports it through
 * PerformanceManager.storeCrash.
 */
package com.meituan.android.common.performance.statistics.traffic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.serialize.ISession;
import com.meituan.android.common.performance.serialize.SessionManager;
import com.meituan.android.common.performance.serialize.TrafficSessionDao;
import com.meituan.android.common.performance.statistics.AbstractSystemStatusStatistics;

import java.util.List;

class TrafficStatistics extends AbstractSystemStatusStatistics implements ISession{

    public static final String KEY_TRAFFIC = "traffic";
    private static final int RESET = 0;                 //重置统计的流量值
    private static final int STORE = 1;                 //存储流量数据
    private static final int FLAG = 2;                 //记录标记时刻的流量值
    /**
     * Message code that sets the name of the page being measured; it is handled on the handler
     * thread like the others.
     */
    private static final int ACTIVITY = 3;
    private TrafficInfo mTrafficInfo;
    private Handler handler;
    /**
     * The current page name: FLAG requests are matched against it, and STORE saves it as the
     * entity name.
     */
    private volatile String activity;
    private long startTraffic;                          //开始时刻的流量值
    /**
     * Counter value at the last matching FLAG; RESET sets it back to 0.
     */
    private long flagTraffic;
    /**
     * Picture counter baseline for the current page; flagPictureTraffic is its value at the last
     * matching FLAG.
     */
    private long pictureStartTraffic;
    private long flagPictureTraffic;
    /**
     * Session baselines; only getSession moves them. They start at 0, so until getSession first
     * runs, the session delta is the whole counter reading.
     */
    private long sessionStartTraffic;
    private long sessionPictureStartTraffic;

    TrafficStatistics() {
        mTrafficInfo = new TrafficInfo();
    }

    @Override
    public void init() {
        try {
            super.init();
            mCache.setJsonKey(KEY_TRAFFIC);
            SessionManager.getInstance().registerSession(this);
            // With no looper, no handler is created, so start, stop, setActivity and trafficFlag
            // send nothing and return true.
            Looper looper = SessionManager.getInstance().getLooper();
            if (looper != null) {
                handler = new Handler(looper) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg != null) {
                            try {
                                switch (msg.what) {
                                    case RESET:
                                        long traffic = mTrafficInfo.getTrafficInfo();
                                        long pictureTraffic = TrafficPictureCalculator.getInstance().getPictureTraffic();
                                        resetTraffic(traffic, pictureTraffic);
                                        break;
                                    case STORE:
                                        storeTraffic();
                                        storeSessionTraffic();
                                        break;
                                    case FLAG:
                                        // A flag counts only if its name equals the page set by
                                        // the latest ACTIVITY processed so far, so a flag from a
                                        // page that is no longer current is dropped.
                                        if(msg.obj instanceof CharSequence && TextUtils.equals((CharSequence) msg.obj, activity)){
                                            flagTraffic = mTrafficInfo.getTrafficInfo();
                                            flagPictureTraffic = TrafficPictureCalculator.getInstance().getPictureTraffic();
                                        }
                                        break;
                                    case ACTIVITY:
                                        if(msg.obj instanceof String){
                                            activity = (String) msg.obj;
                                        }
                                        break;
                                }
                            } catch (Throwable e) {
                                PerformanceManager.storeCrash(e, "perf", false);
                            }
                        }
                    }
                };
                // An initial RESET sets the page baselines to the counters at init time instead of
                // 0.
                handler.sendEmptyMessage(RESET);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void setActivity(String activity) {
        // The name is queued rather than written here, so it takes effect only after the messages
        // already queued, such as the RESET sent by start.
        try {
            if(handler != null){
                Message message = Message.obtain();
                message.what = ACTIVITY;
                message.obj = activity;
                handler.sendMessage(message);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public boolean start() {
        // Queues a RESET, which reads both counters when the handler runs it, not at call time; it
        // returns false only if sending throws.
        boolean ret = true;
        try {
            if (handler != null) {
                handler.sendEmptyMessage(RESET);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            ret = false;
        }
        return ret;
    }

    public boolean trafficFlag(String activity){
        boolean ret = true;
        // Queues a snapshot request for the given page; the name check happens later, on the
        // handler thread.
        try {
            if (handler != null) {
                Message message = Message.obtain();
                message.what = FLAG;
                message.obj = activity;
                handler.sendMessage(message);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            ret = false;
        }
        return ret;
    }

    @Override
    public boolean stop() {
        // STORE stores the page figures first and then the session figures, each using fresh
        // counter readings.
        boolean ret = true;
        try {
            if (handler != null) {
                handler.sendEmptyMessage(STORE);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            ret = false;
        }
        return ret;
    }

    /**
     * 存储页面流量
     */
    private void storeTraffic() {
        try {
            long currentTraffic = mTrafficInfo.getTrafficInfo();
            // A counter reading of zero or less stores nothing.
            if(currentTraffic > 0){
                // Example: start 1000, flag 3000, now 5000, picture start 200, flag picture 700,
                // picture now 1200. This gives value 4000 − 1000 = 3000, realTraffic 2000 − 500 =
                // 1500, realFlagPictureTraffic 500 and realPictureTraffic 1000.
                long realTraffic = flagTraffic - startTraffic;
                long value = currentTraffic - startTraffic;
                long pictureTraffic = TrafficPictureCalculator.getInstance().getPictureTraffic();
                long realPictureTraffic = pictureTraffic - pictureStartTraffic;
                long realFlagPictureTraffic = flagPictureTraffic - pictureStartTraffic;
                // The picture share is subtracted only when its delta is positive; a zero or
                // negative delta leaves the total as it is.
                if(realPictureTraffic > 0){
                    value -= realPictureTraffic;
                }
                if(realFlagPictureTraffic > 0){
                    realTraffic -= realFlagPictureTraffic;
                }
                // A page entity is cached only when the non-picture traffic is positive.
                if (value > 0) {
                    TrafficEntity entity = new TrafficEntity();
                    entity.setName(activity);
                    entity.setTraffic(value);
                    entity.setFlagTraffic(realTraffic);
                    entity.setFlagPictureTraffic(realFlagPictureTraffic);
                    entity.setPictureTraffic(realPictureTraffic);
                    mCache.addData(entity);
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    private void storeSessionTraffic() {
        try {
            long currentTraffic = mTrafficInfo.getTrafficInfo();
            if(currentTraffic > 0){
                // Same arithmetic as the page store but against the session baselines, with no
                // flag fields; it does not move those baselines.
                long value = currentTraffic - sessionStartTraffic;
                long pictureTraffic = TrafficPictureCalculator.getInstance().getPictureTraffic();
                long realPictureTraffic = pictureTraffic - sessionPictureStartTraffic;
                if(realPictureTraffic > 0){
                    value -= realPictureTraffic;
                }
                if (value > 0) {
                    TrafficEntity entity = new TrafficEntity();
                    entity.setName("session");
                    entity.setTraffic(value);
                    entity.setPictureTraffic(realPictureTraffic);
                    // The session record is saved as a JSON string; getSessionFromDB reads it
                    // back.
                    TrafficSessionDao.addTrafficSessionData(entity.toJson().toString());
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public String getSession() {
        try {
            // Runs on the caller's thread, not the handler, and moves the session baselines to the
            // current readings before subtracting. Back-to-back calls therefore cover consecutive
            // intervals, and the baselines advance even when null is returned.
            long currentTraffic = mTrafficInfo.getTrafficInfo();
            long pictureTraffic = TrafficPictureCalculator.getInstance().getPictureTraffic();
            long value = currentTraffic - sessionStartTraffic;
            long realPictureTraffic = pictureTraffic - sessionPictureStartTraffic;
            resetSessionTraffic(currentTraffic, pictureTraffic);
            if(realPictureTraffic > 0){
                value -= realPictureTraffic;
            }
            if (value > 0) {
                TrafficEntity entity = new TrafficEntity();
                entity.setName("session");
                entity.setTraffic(value);
                entity.setPictureTraffic(realPictureTraffic);
                return entity.toJson().toString();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return "";
        }
        // Returns null when the non-picture delta is not positive, and "" when an error was
        // caught.
        return null;
    }

    /**
     * 重置统计流量
     */
    private void resetTraffic(long traffic, long pictureTraffic) {
        try {
            this.startTraffic = traffic;
            // The flag values go back to 0 until the next matching FLAG overwrites them.
            this.flagTraffic = 0L;
            this.pictureStartTraffic = pictureTraffic;
            this.flagPictureTraffic = 0L;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    private void resetSessionTraffic(long traffic, long picture) {
        try {
            this.sessionStartTraffic = traffic;
            this.sessionPictureStartTraffic = picture;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public String getType() {
        try {
            // Type tag for this session source.
            return "tsd";
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return "";
    }

    @Override
    public void clearDB() {
        try {
            TrafficSessionDao.deleteTrafficSessionData();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public String getSessionFromDB() {
        try {
            List<String> datas = TrafficSessionDao.getTrafficSessionData();
            // Only the first stored record is returned; the result is null when none are stored
            // and "" on error.
            if(datas.size() > 0){
                return datas.get(0);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return "";
        }
        return null;
    }

    @Override
    public void release() {
        try {
            // Releases the parent state, then removes this source from SessionManager.
            super.release();
            SessionManager.getInstance().unRegisterSession(this);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
}
