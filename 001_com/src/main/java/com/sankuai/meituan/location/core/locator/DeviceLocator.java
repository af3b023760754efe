/*
 * Gathers a set of single-source locators behind one listener and hands their fixes to native
 * code. The constructor maps each int in the type array to a singleton locator (0 system, 1 NLP, 2
 * GMS) and registers itself as that locator's listener. The start and stop helpers then drive
 * either all of them or only those whose recorded type matches. Each fix arrives in
 * onLocationChanged and reaches nativeOnLocationChanged only when NativeChecker allows it. A
 * static helper fills a caller's location from the system's last known fix and reports a snapshot
 * of the copied values.
 */
package com.sankuai.meituan.location.core.locator;

import android.location.Location;
import android.location.LocationManager;

import com.meituan.android.paladin.b;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.MtLocationManager;
import com.sankuai.meituan.location.api.MTLocation;
import com.meituan.android.common.locate.provider.ContextProvider;
import com.sankuai.meituan.location.core.InnerMTLocation;
import com.sankuai.meituan.location.core.algorithm.MotionStateAppender;
import com.sankuai.meituan.location.core.controller.RunningLoaderController;
import com.sankuai.meituan.location.core.logs.LocateLog;
import com.sankuai.meituan.location.core.report.MTLocationReport;
import com.sankuai.meituan.location.core.utils.NativeChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeviceLocator implements LocationListener {

    private final ArrayList<Locator> locators = new ArrayList<Locator>();
    private static MtLocationManager locationManager;


    static {
        b.c(-2316276326442399751L);
    }

    /**
     * A null array leaves the list empty and unknown type values are skipped. A repeated value
     * adds the same singleton again, so it is started and stopped once per occurrence.
     */
    public DeviceLocator(int[] locatorsType) {

        locators.clear();
        if (locatorsType == null) {
            return;
        }
        locators.clear();
        for (int type : locatorsType) {
            switch (type) {
                case 0:
                    addLocator(SystemLocator.getInstance());
                    break;
                case 1:
                    addLocator(NLPLocator.getInstance());
                    break;
                case 2:
                    addLocator(GmsLocator.getInstance());
                    break;
                default:
                    break;
            }
        }
    }

    private void addLocator(Locator locator) {
        if (locator == null) {
            return;
        }
        // The locators are singletons, so this replaces any listener that another DeviceLocator
        // set on them earlier.
        locator.setListener(this);
        locators.add(locator);
    }

    /**
     * Copies the system's last known fix into the given location, choosing the system provider
     * from the location's own provider string: "mars" reads the GPS provider and "network" the
     * network provider, and any other value leaves nothing to copy. The status stays SUCCESS
     * unless a field copy throws, and it is set on location even when no fix was found.
     */
    private static void getLastKnownLocation(InnerMTLocation location) {
        MTLocation.LocationStatus status = MTLocation.LocationStatus.SUCCESS;
        Location lastKnownLocation = null;

        try {
            // The manager is created once and cached in a static field. Any failure while creating
            // it or querying it is logged and reported, which leaves lastKnownLocation null.
            if (locationManager == null) {
                locationManager = Privacy.createLocationManager(ContextProvider.getContext(), "pt-c140c5921e4d3392");
            }
            if (locationManager != null) {
                if ("mars".equals(location.getProvider())) {
                    lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                if ("network".equals(location.getProvider())) {
                    lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        } catch (Throwable e) {
            LocateLog.d(e.getLocalizedMessage());
            LocateLog.reportException("DeviceLocator", e);
        }

        if (lastKnownLocation != null) {
            //上报数据快照方法
            Map<String, String> params = new HashMap<>();
            params.put("logType", "sysLastLoc");
            String errorType = "none";

            // Each field is copied in its own try, so one failure does not stop the rest. A
            // failure marks the status EXCEPTION and stores its message under its own key. It also
            // overwrites errorType, so errorType names only the last field that failed. Latitude
            // and longitude keep their previous values on failure, while accuracy, speed and
            // altitude fall back to 0 and the timestamp falls back to the current time.
            try {
                location.setLatitude(lastKnownLocation.getLatitude());
            } catch (Throwable e) {
                status = MTLocation.LocationStatus.EXCEPTION;
                errorType = "lat_e";
                params.put("lat_e", e.getLocalizedMessage());
                LocateLog.reportException("DeviceLocator", e);
            }
            try {
                location.setLongitude(lastKnownLocation.getLongitude());
            } catch (Throwable e) {
                status = MTLocation.LocationStatus.EXCEPTION;
                errorType = "lng_e";
                params.put("lng_e", e.getLocalizedMessage());
                LocateLog.reportException("DeviceLocator", e);
            }
            try {
                location.setAccuracy(lastKnownLocation.getAccuracy());
            } catch (Throwable e) {
                location.setAccuracy(0);
                status = MTLocation.LocationStatus.EXCEPTION;
                errorType = "acc_e";
                params.put("acc_e", e.getLocalizedMessage());
                LocateLog.reportException("DeviceLocator", e);
            }
            try {
                location.setTimestamp(lastKnownLocation.getTime());
            } catch (Throwable e) {
                location.setTimestamp(System.currentTimeMillis());
                status = MTLocation.LocationStatus.EXCEPTION;
                errorType = "ts_e";
                params.put("ts_e", e.getLocalizedMessage());
                LocateLog.reportException("DeviceLocator", e);
            }

            try {
                location.setSpeed(lastKnownLocation.getSpeed());
            } catch (Throwable e) {
                location.setSpeed(0);
                status = MTLocation.LocationStatus.EXCEPTION;
                errorType = "speed_e";
                params.put("speed_e", e.getLocalizedMessage());
                LocateLog.reportException("DeviceLocator", e);
            }
            try {
                location.setAltitude(lastKnownLocation.getAltitude());
            } catch (Throwable e) {
                location.setAltitude(0);
                status = MTLocation.LocationStatus.EXCEPTION;
                errorType = "alt_e";
                params.put("alt_e", e.getLocalizedMessage());
                LocateLog.reportException("DeviceLocator", e);
            }

            // The snapshot reports the values as they now stand in location, fallbacks included,
            // not the raw system fix.
            params.put("errorType", errorType);
            params.put("locType", location.getProvider());

            // 坐标位置
            params.put("lat", String.valueOf(location.getLatitude()));
            params.put("lng", String.valueOf(location.getLongitude()));
            params.put("ts", String.valueOf(location.getTimestamp()));
            params.put("speed", String.valueOf(location.getSpeed()));
            params.put("acc", String.valueOf(location.getAccuracy()));
            params.put("alt", String.valueOf(location.getAltitude()));
            MTLocationReport.reportToBabelRT("maplocatesdksnapshot",
                    "maplocatesdksnapshot",
                    params);
        }
        location.setStatusCode(status);
    }

    /**
     * Answers for the first locator whose type matches. A locator's type is -1 until it has
     * started, so a locator that was never started reads as not running.
     */
    private boolean isRunning(int type) {
        for (Locator locator : locators) {
            if (locator.getType() == type) {
                return locator.isRunning();
            }
        }
        return false;
    }

    private void startLocator() {
        // The motion-state appender is started only when RunningLoaderController enables it, while
        // stopLocator stops it in every case.
        if (RunningLoaderController.isOpenMotionState()) {
            MotionStateAppender.getInstance().start();
        }
        for (Locator locator : locators) {
            locator.start();
        }
    }

    private void stopLocator() {
        MotionStateAppender.getInstance().stop();
        for (Locator locator : locators) {
            locator.stop();
        }
    }

    /**
     * Each locator calls this on every fix. When the NativeChecker check fails, the fix is dropped
     * without reaching native code.
     */
    @Override
    public void onLocationChanged(double latitude, double longitude, double altitude, double accuracy, double speed, long timestamp, double bearingAngle, String locationType) {
        boolean nativeCheckResult = NativeChecker.check(
                "DeviceLocator#onLocationChanged");
        if (!nativeCheckResult) {
            return;
        }
        nativeOnLocationChanged(latitude, longitude, altitude, accuracy, speed, timestamp, bearingAngle, locationType);
    }

    /**
     * Matches on the type each locator returned from its last start, so the per-type start and
     * stop helpers reach only locators that have started at least once.
     */
    private void stopLocator(int type) {
        for (Locator locator : locators) {
            if (locator.getType() == type) {
                locator.stop();
            }
        }
    }

    private void startLocator(int type) {
        for (Locator locator : locators) {
            if (locator.getType() == type) {
                locator.start();
            }
        }
    }

    static native boolean nativeIsUseSystemNlp();

    static native long nativeGetMinGPSTime();

    static native float nativeGetMinGPSDistance();

    /**
     * The NLP time and distance values become the minTime and minDistance arguments of
     * NLPLocator's requestLocationUpdates call.
     */
    static native long nativeGetMinNlpTime();

    static native float nativeGetMinNlpDistance();

    private static native void nativeOnLocationChanged(double latitude, double longitude, double altitude, double accuracy, double speed, long timestamp, double bearingAngle, String locationType);
}
