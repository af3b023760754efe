/*
 * Runs floor recognition while inside a building by feeding barometer altitude into the
 * ClickActionB singleton and reading floor results back from it. Starting configures ClickActionB,
 * starts the barometers through Engine and starts a repeating timer job that pushes timestamped
 * altitude readings. The isStart flag makes repeated start or stop calls do nothing, and it makes
 * the getters return fixed values while stopped. init must run before getInstance returns anything
 * but null.
 */
package com.meituan.android.common.locate.megrez.library.flooddetect;

import com.meituan.android.common.locate.megrez.library.Engine;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.sensor.Barometers;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.android.common.locate.util.TimerJob;
import com.meituan.mars.floorrecognition.ClickActionB;

/**
 * 楼层识别引擎，提供初始化入口及接口
 */
public class FloorRecogEngine {

    private static final String TAG = "FloorRecogEngine ";

    /**
     * Null until init runs; each init call replaces it with a fresh, unstarted engine.
     */
    private static FloorRecogEngine sInstance;

    private boolean isStart;

    public TimerJob altitudeDataSender;

    public static void init() {
        sInstance = new FloorRecogEngine();
    }

    public static FloorRecogEngine getInstance() {
        return sInstance;
    }

    public FloorRecogEngine() {
        isStart = false;
        // Built once per engine with an interval of 1000 but only started by startAtEnterBuilding,
        // so no altitude is sent before that.
        this.altitudeDataSender = new TimerJob().setInterval(1000L).setRunnable(new Runnable() {
            @Override
            public void run() {
                sendAltitudeDataToAlgorithm();
            }
        });
    }

    public void startAtEnterBuilding() {
        if (!isStart) {
            MegrezLogUtils.d(TAG + "start");
            // ClickActionB is configured and enabled before the barometers and the sender start,
            // so the first altitude sample reaches an already prepared algorithm.
            ClickActionB clickActionB = ClickActionB.getInstance().setMode(1).setState(0);
            clickActionB.setType(1);
            clickActionB.setEnabled(true);
            Engine.getInstance().startBarometersAlone();
            altitudeDataSender.start();
            isStart = true;
        }
    }

    public void stop() {
        if (isStart) {
            MegrezLogUtils.d(TAG + "stop");
            Engine.getInstance().stopBarometersAlone();
            altitudeDataSender.stop();
            isStart = false;
        }
    }

    public void appendFloorInfo(InertialLocation inertialLocation) {
        // Order matters: getFloorNum may stop the engine, so a floor of -1000 is followed by
        // getFloorStatus returning -2 on the same location.
        inertialLocation.setFloor(getFloorNum());
        inertialLocation.setFloorStatus(getFloorStatus());
    }

    private void sendAltitudeDataToAlgorithm() {
        float altitude = Barometers.getAltitude();
        // -1000 marks an invalid altitude reading
        if (altitude != -1000.0F) {
            try {
                ClickActionB.getInstance().addAltitude(altitude, System.currentTimeMillis());
            } catch (Throwable e) {
                MegrezLogUtils.log(e);
            }
        }
    }

    public int getFloorStatus() {
        // Gives -2 while stopped, otherwise whatever status ClickActionB reports.
        return !isStart ? -2 : ClickActionB.getInstance().getFloorStatus();
    }

    public int getFloorNum() {
        int floorNum = -1000;
        if (!isStart) {
            MegrezLogUtils.d(TAG + "is not start");
        } else {
            floorNum = ClickActionB.getInstance().getFloorNum();
            // A -1000 floor from the algorithm resets it and stops the engine, so later calls
            // return -1000 without querying until startAtEnterBuilding runs again.
            if (floorNum == -1000) {
                ClickActionB.getInstance().reset();
                stop();
            }
        }

        return floorNum;
    }

}
