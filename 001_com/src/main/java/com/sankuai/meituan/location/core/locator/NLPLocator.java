/*
 * Singleton locator that listens to the system network provider and forwards each fix to the
 * listener that DeviceLocator sets. The constructor creates the location manager through Privacy
 * and starts a dedicated looper thread. Updates are registered on that thread's looper, so
 * onLocationChanged runs there. onStart registers only when the locator is not already running and
 * the provider is enabled, and onStop removes the registration.
 */
package com.sankuai.meituan.location.core.locator;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.meituan.android.paladin.b;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.MtLocationManager;
import com.meituan.android.common.locate.provider.ContextProvider;
import com.sankuai.meituan.location.core.logs.LocateLog;
import com.sankuai.meituan.location.core.utils.LocationUtils;
import com.sankuai.meituan.mapfoundation.threadcenter.LooperThread;

/**
 * 系统的 Network_Provider
 */
public class NLPLocator extends AbstractLocator implements android.location.LocationListener {

    private volatile static NLPLocator instance;
    private final MtLocationManager locationManager;
    private LooperThread mInnerThread;
    private Handler mInnerHandler;

    static {
        b.c(-2864308028482803193L);
    }

    /**
     * In a new instance both the thread and the handler fields start as null, so the thread is
     * created and started here and the handler is built on its looper; onStart depends on that
     * handler.
     */
    private NLPLocator() {
        locationManager = Privacy.createLocationManager(ContextProvider.getContext(), "pt-c140c5921e4d3392");
        if (mInnerThread == null) {
            mInnerThread = new LooperThread("on_nlp_location_changed");
        }
        if (!mInnerThread.isAlive()) {
            mInnerThread.start();
            if (mInnerHandler == null) {
                mInnerHandler = new Handler(mInnerThread.getLooper());
            }
        }
    }

    public static NLPLocator getInstance() {
        if (instance == null) {
            synchronized (NLPLocator.class) {
                if (instance == null) {
                    instance = new NLPLocator();
                }
            }
        }
        return instance;
    }

    /**
     * Fixes with a NaN latitude or longitude are dropped. The timestamp passed on is the current
     * time at delivery, not the time stored in the Location, and the type string is the network
     * provider name run through LocationUtils.getUTF8Str. Listener exceptions are caught and
     * reported so they stay inside this callback.
     */
    @Override
    public void onLocationChanged(Location location) {
        double latitude;
        double longitude;

        LocateLog.log(3, "NLPLocator onLocationChanged");
        if (location == null || Double.isNaN(location.getLatitude()) || Double.isNaN(location.getLongitude())) {
            return;
        }

        if (locationListener != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            try {
                locationListener.onLocationChanged(latitude, longitude, location.getAltitude(), location.getAccuracy(), location.getSpeed(), System.currentTimeMillis(),
                        location.getBearing(), LocationUtils.getUTF8Str(LocationManager.NETWORK_PROVIDER));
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
        // isRunning is set only after the request succeeds, so a disabled provider or a failed
        // request leaves it false and a later start tries again. The NLP type is returned in every
        // case, so AbstractLocator records it even when nothing was registered.
        if (!isRunning && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            try {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, DeviceLocator.nativeGetMinNlpTime(), DeviceLocator.nativeGetMinNlpDistance(), this, mInnerHandler.getLooper());
                isRunning = true;
            } catch (Throwable e) {
                LocateLog.log(3, "NLPLocator onStart" + e.getLocalizedMessage(), true);
                LocateLog.reportException(getClass().getName(), e);
            }
        }
        return LocatorType.NLP.getType();
    }

    @Override
    protected void onStop() {
        // isRunning is cleared only when removeUpdates does not throw; after a failure the locator
        // still reads as running.
        if (!isRunning) {
            return;
        }

        LocateLog.log(3, "NLPLocator onStop");
        try {
            if (locationManager != null) {
                locationManager.removeUpdates(NLPLocator.this);
            }
            isRunning = false;
        } catch (Throwable e) {
            LocateLog.reportException(getClass().getName(), e);
        }
    }
}
