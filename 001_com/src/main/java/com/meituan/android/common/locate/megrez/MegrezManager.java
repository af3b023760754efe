/*
 * Wraps inertial positioning in a static facade whose calls all check MegrezInit readiness first
 * and do nothing when it is not ready. start registers one shared listener with SensorAPI and
 * starts a per-second timer job, and stop removes the listener, clears the cached fix and stops
 * the timer. The listener caches each non-null inertial fix, and getCurrentLocation and
 * getAltitude read that cache. Each timer tick forwards the current fix to MegrezEventDispatcher.
 */
package com.meituan.android.common.locate.megrez;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.RequestConfig;
import com.meituan.android.common.locate.megrez.library.SensorAPI;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.request.RequestListener;
import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.TimerJob;

public class MegrezManager {
    public static final String TAG = "MegrezManager ";
    /**
     * Built in the static block to tick every 1000 ms on the FakeMainThread looper; only start and
     * stop drive it.
     */
    private static TimerJob sMegrezRunningRecordJob;
    private static RequestListener requestListener;
    /**
     * The listener callback writes this field without taking the class lock, so getAltitude copies
     * it to a local before using it.
     */
    private static InertialLocation sCurrentInertLocation = null;

    static {
        // The listener is built once when this class first loads and is kept for the life of the class.
        {
            requestListener = new RequestListener() {
                @Override
                public void onPdrStart() {
                    LogUtils.d(TAG + "onPdrStart");
                }

                @Override
                public void onPdrStop() {
                    LogUtils.d(TAG + "onPdrStop");
                }

                @Override
                public void onDataReceive(InertialLocation inertialLocation) {
                    // A null fix is ignored, so the previously cached location stays in place.
                    if (inertialLocation != null) {
                        LogUtils.d(TAG + "onDataReceive:" + inertialLocation.getLatitude() + "," + inertialLocation.getLongtitude());
                        sCurrentInertLocation = inertialLocation;
                    }
                }

                @Override
                public void onInnerErrorHappend(int error) {
                    MegrezEventDispatcher.getInstance().onInnerErrorHappend(error);
                }

            };
        }
        sMegrezRunningRecordJob = new TimerJob(FakeMainThread.getInstance().getLooper())
                .setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // This yields null when Megrez is not ready or when no fix has arrived
                        // since the last start or stop.
                        MegrezEventDispatcher.getInstance().onRunningPerSecond(getCurrentLocation());
                    }
                })
                .setInterval(1000L);
    }


    public static void addMegrezErrorListener(final Object errorListener) {
        if (isReady())
            SensorAPI.Debug.addMegrezErrorListener(errorListener);
    }

    public static void removeMegrezErrorListener(final Object errorListener) {
        if (isReady())
            SensorAPI.Debug.removeMegrezErrorListener(errorListener);
    }

    public static synchronized boolean isReady() {
        return MegrezInit.isReady();
    }

    /**
     * Returns false with no side effects when not ready; otherwise the dispatcher is told about
     * the start before updates are requested.
     */
    public static synchronized boolean start(Location location, double navigationYaw, int jumpSpeed) {
        if (!isReady()) {
            return false;
        }
        LogUtils.d(TAG + "start");
        MegrezEventDispatcher.getInstance().onMegrezStart(location, navigationYaw, jumpSpeed);
        RequestConfig requestConfig = new RequestConfig(false, 500L,
                new RequestConfig.StartLocation(location, navigationYaw, jumpSpeed, 0));
        boolean result = SensorAPI.getInstance().requestUpdate(requestConfig, requestListener);
        LogUtils.d(TAG + "start" + result);
        // The timer starts even when requestUpdate returned false, so per-second ticks still run
        // and report a null or stale location.
        sMegrezRunningRecordJob.start();
        return result;
    }

    /**
     * Returns true whenever Megrez is ready, even if start was never called.
     */
    public static synchronized boolean stop(String from) {
        if (!isReady()) {
            return false;
        }
        MegrezEventDispatcher.getInstance().onMegrezStop(from);
        SensorAPI.getInstance().removeUpdate(requestListener);
        // Clearing the cache makes getCurrentLocation return null and getAltitude return 0 until a
        // new fix arrives.
        sCurrentInertLocation = null;
        sMegrezRunningRecordJob.stop();
        return true;
    }

    public static synchronized InertialLocation getCurrentLocation() {
        if (isReady()) {
            LogUtils.d(TAG + "getCurrentLocation");
            return sCurrentInertLocation;
        } else {
            return null;
        }
    }

    public static void onPassiveGpsGot(Location location) {
        if (isReady()) {
            // The location is dereferenced here, so it must be non-null whenever Megrez is ready.
            LogUtils.d(TAG + "onPassiveGpsGot:" + location.getLatitude() + "," + location.getLongitude());
            MegrezEventDispatcher.getInstance().onPassiveGpsGot(location);
        }
    }

    public static float getAltitude(){
        // Stays 0 when Megrez is not ready or when no fix is cached.
        float altitude=0;
        InertialLocation currentLocation = sCurrentInertLocation;
        if (isReady() && currentLocation!=null){
            altitude= (float) currentLocation.getAltitude();
            LogUtils.d(TAG + "getAltitude:" + altitude);
        }
        return altitude;
    }

    /**
     * msg and megrezName are not read, so the result only mirrors isReady.
     */
    public static boolean recordLog(String msg, String megrezName) {
        if (!isReady()) {
            return false;
        }
        return true;
    }

    // Test routine: starts inertial tracking from a fixed location and stops it after 30 seconds
    public static synchronized void test() {
        Location start = new Location("inert");
        start.setLatitude(50);
        start.setLongitude(50);
        start.setBearing(0);
        // Uses yaw 0 and jumpSpeed 1 from the fixed point 50, 50.
        start(start, 0 ,1);
        // Schedules stop 30000 ms later on the FakeMainThread.
        FakeMainThread.getInstance().postDelay(new Runnable() {
            @Override
            public void run() {
                stop("GPS NOTL");
            }
        },30000l);
    }

}
