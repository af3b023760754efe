/*
 * Wraps the system GPS provider, obtained through the privacy layer, as a process-wide locator.
 * onStart asks for GPS updates at DeviceLocator's minimum time and distance, delivered on a
 * dedicated looper thread. Each fix with real coordinates is passed to the listener inherited from
 * AbstractLocator, and onStop removes the updates.
 */
package com.sankuai.meituan.location.core.locator;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.meituan.android.common.locate.provider.ContextProvider;
import com.meituan.android.privacy.interfaces.MtLocationManager;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.meituan.location.core.logs.LocateLog;
import com.sankuai.meituan.location.core.utils.LocationUtils;
import com.sankuai.meituan.mapfoundation.threadcenter.LooperThread;

/**
 * The system's GPS provider; its fixes carry the type "mars", which DeviceLocator maps back to the
 * GPS provider.
 */
public class SystemLocator extends AbstractLocator implements android.location.LocationListener {

    private volatile static SystemLocator instance;
    private final MtLocationManager locationManager;
    private final Handler mInnerHandler;

    private SystemLocator() {
        // The location manager comes through the privacy layer with this token. A dedicated looper
        // thread then receives every GPS callback, keeping them off the caller's thread.
        locationManager = Privacy.createLocationManager(ContextProvider.getContext(), "pt-c140c5921e4d3392");
        LooperThread innerThread = new LooperThread("on_gps_location_changed");
        innerThread.start();
        mInnerHandler = new Handler(innerThread.getLooper());
    }

    public static SystemLocator getInstance() {
        if (instance == null) {
            synchronized (SystemLocator.class) {
                if (instance == null) {
                    instance = new SystemLocator();
                }
            }
        }
        return instance;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null || Double.isNaN(location.getLatitude()) || Double.isNaN(location.getLongitude())) {
            return;
        }
        if (locationListener != null) {
            // A throw from the listener is caught and reported, so it does not escape into the
            // looper thread that delivers later fixes.
            try {
                locationListener.onLocationChanged(location.getLatitude(), location.getLongitude(), location.getAltitude(),
                        location.getAccuracy(), location.getSpeed(), location.getTime(), location.getBearing(),
                        LocationUtils.getUTF8Str("mars"));
            } catch (Throwable e) {
                LocateLog.reportException(getClass().getName(), e);
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected int onStart() {
        // Updates are requested only when the locator is not already running and the GPS provider
        // is on. Otherwise nothing changes, yet the GPS type is still returned.
        if (!isRunning && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, DeviceLocator.nativeGetMinGPSTime(),
                        DeviceLocator.nativeGetMinGPSDistance(), this, mInnerHandler.getLooper());
                // Set only after the request succeeds, so a failed request leaves the locator
                // stopped and a later onStart tries again.
                isRunning = true;
            } catch (Throwable e) {
                LocateLog.log(3, "SystemLocator onStart" + e.getLocalizedMessage(), true);
                LocateLog.reportException(getClass().getName(), e);
            }
        }
        return LocatorType.GPS.getType();
    }

    @Override
    protected void onStop() {
        if (!isRunning) {
            return;
        }
        try {
            locationManager.removeUpdates(this);
            // If removeUpdates throws, isRunning stays true and the failure is only reported.
            isRunning = false;
        } catch (Throwable e) {
            LocateLog.reportException(getClass().getName(), e);
        }
    }
}
