/*
 * Each listener callback turns its arguments into a short comma-joined text and passes it to
 * record. record stamps the current time and the PID and appends a MegrezLogModel to one static
 * LogStoreCache. The cache and PID are static, so every instance writes to the same log, and
 * readers reach it through getLogCache.
 */
package com.meituan.android.common.locate.megrez;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;

/**
 * Keeps a log of the inertial SDK's events (start and stop of the SDK and the engine, each
 * second's position, passive GPS fixes, engine messages and errors) as records of the process PID,
 * newest last, at most MAX_RECORDS of them.
 */
public class MegrezLogManager implements MegrezEventListener {
    private static final int MAX_RECORDS = 100;

    /**
     * Copied into each record as it stands at that moment; it stays 0 until something sets it.
     */
    public static int PID;

    private static final LogStoreCache sLogCache = new LogStoreCache(MAX_RECORDS);

    public static class MegrezLogModel {
        public long time;
        public int pid;
        public String event;
        public String content;
    }

    public static LogStoreCache getLogCache() {
        return sLogCache;
    }

    private static void record(String event, String content) {
        MegrezLogModel model = new MegrezLogModel();
        model.time = System.currentTimeMillis();
        model.pid = PID;
        model.event = event;
        model.content = content;
        sLogCache.add(model);
    }

    private static String describe(Location location) {
        // A null location gives null, which onMegrezStart then writes as the text "null" ahead of
        // graph and type.
        return location == null ? null : location.getProvider() + "," + location.getLatitude() + "," + location.getLongitude();
    }

    @Override
    public void onSDKStart() {
        record("sdkStart", null);
    }

    @Override
    public void onSDKStop(String param) {
        record("sdkStop", param);
    }

    @Override
    public void onMegrezStart(Location location, double graph, int type) {
        record("megrezStart", describe(location) + "," + graph + "," + type);
    }

    @Override
    public void onMegrezStop(String param) {
        record("megrezStop", param);
    }

    @Override
    public void onRunningPerSecond(InertialLocation location) {
        // Null positions are dropped, not recorded.
        if (location != null) {
            record("running", location.getLatitude() + "," + location.getLongtitude());
        }
    }

    @Override
    public void onPassiveGpsGot(Location gpsLocation) {
        record("passiveGps", describe(gpsLocation));
    }

    @Override
    public void onReceiveMegrezMsg(String msg) {
        record("msg", msg);
    }

    @Override
    public void onInnerErrorHappend(int status) {
        // The error status is stored as its decimal text.
        record("error", String.valueOf(status));
    }
}
