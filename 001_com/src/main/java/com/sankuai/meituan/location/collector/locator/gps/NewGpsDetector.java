/*
 * Watches passive location fixes and GPS satellite status, telling the base detector about new GPS
 * fixes and about changes between good and poor reception. Construction registers both system
 * listeners through a retrying timer. Passive fixes from the GPS provider are stored, forwarded
 * with notifyGpsLocation and handed to GpsStatusMonitor. Each satellite status event runs
 * checkGpsQuality, which scores SNR and calls onGoodGps or onBadGps only when the verdict flips.
 * Callbacks run on the given looper, or on the main looper if none is given.
 */
package com.sankuai.meituan.location.collector.locator.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sankuai.meituan.location.collector.locator.gps.algo.GpsQualityEvaluator;
import com.sankuai.meituan.location.collector.locator.gps.algo.GpsSample;
import com.sankuai.meituan.location.collector.utils.Logger2;
import com.sankuai.meituan.location.collector.utils.TaskScheduler;

import java.util.Iterator;

public class NewGpsDetector extends GpsDetectorBase {

    private LocationManager locationManager;
    private GpsStatusMonitor statusMonitor;

    /**
     * Last verdict from checkGpsQuality. It starts false, so the first good verdict fires
     * onGoodGps, while a first poor one fires nothing.
     */
    private boolean hasGoodGps = false;
    private TaskScheduler gpsTimer;
    /**
     * Newest GPS-provider fix, read by checkGpsQuality for its speed and time; null until the
     * first fix.
     */
    private Location lastLocation;

    public NewGpsDetector(Context context, Looper looper) {
        Logger2.log("NewGpsDetector init start");
        // With a null context nothing is set up and locationManager and statusMonitor stay null.
        // stop copes with this: its removal error is caught and logged, and statusMonitor is
        // null-checked.
        if (context != null) {
            if (looper == null) {
                looper = Looper.getMainLooper();
            }
            locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            statusMonitor = new GpsStatusMonitor(looper);
            // passiveListener is a field initializer, so it already exists here even though it is
            // declared further down.
            startRegister(looper);
            Logger2.log("NewGpsDetector init finish");
        }
    }

    /**
     * Builds the retry timer once and starts it, with a 10 000 ms interval and a cap of 5 runs.
     * Each run tries both registrations, and the timer stops only when neither threw
     * PermissionLoseException. Other errors are logged inside the helpers and count as success, so
     * only a missing permission keeps the retries going.
     */
    private void startRegister(final Looper looper) {
        if (gpsTimer == null) {
            gpsTimer = new TaskScheduler().setTask(new Runnable() {
                @Override
                public void run() {
                    boolean success = true;
                    try {
                        statusMonitor.registerStatusListener();
                    } catch (PermissionLoseException e) {
                        Logger2.log("NewGpsDetector permission error,just wait to retry");
                        success = false;
                    }
                    try {
                        requestPassiveUpdates(looper);
                        Logger2.log("NewGpsDetector gps status register ok");
                    } catch (PermissionLoseException e) {
                        Logger2.log("NewGpsDetector permission error,just wait to retry");
                        success = false;
                    }
                    if (success) {
                        gpsTimer.stop();
                        Logger2.log("NewGpsDetector no permission error,success gps register");
                    }
                }
            }).setInterval(10000).setMaxRuns(5);

        }
        gpsTimer.start();
    }

    /**
     * Undoes construction: retries stop, the passive listener is removed, and the monitor's timer
     * and status listener are shut down.
     */
    @SuppressLint("MissingPermission")
    public void stop() {
        if (gpsTimer != null) {
            gpsTimer.stop();
        }
        removePassiveUpdates();
        if (statusMonitor != null) {
            statusMonitor.stopTimer();
            statusMonitor.unregisterStatusListener();
        }
    }

    @SuppressLint("MissingPermission")
    private void requestPassiveUpdates(Looper looper) throws PermissionLoseException{
        removePassiveUpdates();
        try {
            locationManager.requestLocationUpdates(
                    LocationManager.PASSIVE_PROVIDER, 0, 0, passiveListener, looper);
        }catch (SecurityException e){
            Logger2.logError(e);
            throw new PermissionLoseException();
        }catch (Throwable e){
            Logger2.logError(e);
        }
    }

    @SuppressLint("MissingPermission")
    private void removePassiveUpdates() {
        try {
            locationManager.removeUpdates(passiveListener);
        } catch (Throwable e) {
            Logger2.logError(e);
        }
    }

    private LocationListener passiveListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            // The passive provider also relays fixes from other providers; only those whose
            // provider is GPS are kept.
            if (location != null
                    && LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                Logger2.log("NewGpsDetector new passive gps got");
                lastLocation = location;
                notifyGpsLocation(location);
                statusMonitor.onNewLocation(location);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

    };

    /**
     * Scores current satellite reception and updates hasGoodGps, calling onGoodGps or onBadGps
     * only when the verdict changes. Any error is logged and leaves the previous verdict in place.
     */
    @SuppressLint("MissingPermission")
    private void checkGpsQuality() {
        try {
            GpsStatus gpsStatus = locationManager.getGpsStatus(null);
            if (gpsStatus != null) {
                Iterator<GpsSatellite> iterator = gpsStatus.getSatellites().iterator();
                if (iterator != null) {
                    int satellitesSz = 0, sum = 0, goodCount = 0;
                    while (iterator.hasNext()) {
                        GpsSatellite sat = iterator.next();
                        // A null satellite ends the whole check without a verdict, so hasGoodGps
                        // keeps its old value.
                        if (sat == null) {
                            return;
                        }
                        ++satellitesSz;
                        float snr = sat.getSnr();
                        // sum is an int, so this compound add truncates at each step. For example,
                        // SNRs 30.5, 20.2 and 28.0 give running sums 30, 50 and 78, an average of
                        // 78 / 3 = 26, and goodCount 2.
                        sum += snr;
                        if (snr > 25) {
                            ++goodCount;
                        }
                    }
                    int avgSnr = (satellitesSz != 0 ? (int) (sum / satellitesSz) : 0);

                    Logger2.log("NewGpsDetector  avgSnr:" + avgSnr + " goodSnrCount:" + goodCount);
                    boolean good;
                    // The evaluator gets the last fix's speed and time, or a zero sample before
                    // any fix. A result of 0 means good; 1 or any other value means poor.
                    switch (GpsQualityEvaluator.evaluate(avgSnr, goodCount,
                            lastLocation != null ? new GpsSample(lastLocation.getSpeed(),
                                    lastLocation.getTime()) : new GpsSample(
                                    0, 0))) {
                        case 1:
                            good = false;
                            break;
                        case 0:
                            good = true;
                            break;
                        default:
                            good = false;
                            break;
                    }
                    // Only changes fire a callback; repeated good or repeated poor verdicts call
                    // neither.
                    if (!hasGoodGps && good) {
                        onGoodGps();
                    } else if (hasGoodGps && !good) {
                        onBadGps();
                    }

                    hasGoodGps = good;
                }
            }
        } catch (Throwable e) {
            Logger2.logError(e);
        }
    }

    @Override
    protected String getTag() {
        return "NewGpsDetector ";
    }

    /**
     * Keeps the satellite status listener registered. It re-adds it when no event arrives for 300
     * s, or when a GPS fix comes with no event in the last 6 s, with actual attempts limited to
     * one per 30 s.
     */
    private class GpsStatusMonitor {
        private static final int SYS_NO_INVOKE_THRESHOLD = 300 * 1000;
        private static final int RETRY_INTERVAL = 30 * 1000;
        private static final int NLP_INVOKE_THRESHOLD = 6 * 1000;
        private Handler handler;
        private TaskScheduler pollTimer;
        private long lastEventTime = 0;

        public GpsStatusMonitor(final Looper looper) {
            handler = new Handler(looper);
            pollTimer =
                    new TaskScheduler()
                            .setInterval(SYS_NO_INVOKE_THRESHOLD)
                            .setTask(new Runnable() {
                                @Override
                                public void run() {
                                    // Calls tryRegister only if no status event came during the
                                    // whole 300 s window; each event also restarts this timer.
                                    if (System.currentTimeMillis() - lastEventTime >= SYS_NO_INVOKE_THRESHOLD) {
                                        Logger2.log("NewGpsDetector timer invoke tryRegisterGpsStatus");
                                        tryRegister();
                                    }
                                }
                            });
            pollTimer.restart();
        }

        public void stopTimer() {
            pollTimer.stop();
        }

        private long lastRegisterTime = 0;

        @SuppressLint("MissingPermission")
        public void tryRegister() {
            // lastRegisterTime is set before the attempt, so a failed attempt also blocks retries
            // for 30 s. For example, calls at 0 s, 10 s and 31 s register only at 0 s and 31 s.
            if (System.currentTimeMillis() - lastRegisterTime >= RETRY_INTERVAL) {
                lastRegisterTime = System.currentTimeMillis();
                try {
                    registerStatusListener();
                } catch (PermissionLoseException e) {
                    //do nothing
                }
                Logger2.log("NewGpsDetector tryRegisterGpsStatus ok");
            }
        }

        @SuppressLint("MissingPermission")
        private void registerStatusListener() throws PermissionLoseException {
            unregisterStatusListener();
            try {
                locationManager.addGpsStatusListener(statusListener);
            }catch (SecurityException e){
                Logger2.logError(e);
                throw new PermissionLoseException();
            } catch (Throwable e){
                Logger2.logError(e);
            }
        }


        public void unregisterStatusListener() {
            try {
                locationManager.removeGpsStatusListener(statusListener);
            } catch (Throwable e) {
                Logger2.logError(e);
            }
        }

        private GpsStatus.Listener statusListener = new GpsStatus.Listener() {
            @Override
            public void onGpsStatusChanged(int event) {
                // Every event of any kind stamps lastEventTime and restarts the 300 s timer.
                lastEventTime = System.currentTimeMillis();
                pollTimer.restart();
                try {
                    switch (event) {
                        case GpsStatus.GPS_EVENT_FIRST_FIX:
                            Logger2.log("NewGpsDetector  gps event first fix");
                            break;
                        case GpsStatus.GPS_EVENT_STARTED:
                            Logger2.log("NewGpsDetector  gps event started");
                            break;
                        case GpsStatus.GPS_EVENT_STOPPED:
                            try {
                                Logger2.log("NewGpsDetector  gps event stopped");
                                Logger2.log("NewGpsDetector  gps switch:" + locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
                            } catch (Exception e) {
                                Logger2.logError(e);
                            }
                            break;
                        // Only satellite status events trigger the reception check; the other
                        // events are just logged.
                        case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                            checkGpsStatus();
                            break;
                    }
                } catch (Throwable e) {
                    Logger2.logError(e);
                }
            }
        };

        public void onNewLocation(Location location) {
            // lastEventTime starts at 0, so a GPS fix that arrives before any status event always
            // passes this test.
            if ((System.currentTimeMillis() - lastEventTime) >= NLP_INVOKE_THRESHOLD) {
                Logger2.log("NewGpsDetector notifyNewLocation invoke register gps status");
                tryRegister();
            }
        }

        private void checkGpsStatus() {
            checkGpsQuality();
        }
    }

    /**
     * Checked marker for a SecurityException during registration, letting callers tell a missing
     * permission apart from other errors, which are only logged.
     */
    private static class PermissionLoseException extends Exception{
    }
}
