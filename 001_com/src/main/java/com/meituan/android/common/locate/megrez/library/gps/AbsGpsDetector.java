/*
 * Fans GPS events (signal lost, signal got, new fix) out to registered listeners and keeps the
 * latest fix for later use. The constructor registers an internal listener that only records each
 * new location. getInertLocationByGps then turns that stored fix into an InertialLocation with a
 * heading and a motion type. The notify methods are public, so listeners hear only what callers
 * pass in. Subclasses supply the getTags log prefix.
 */
package com.meituan.android.common.locate.megrez.library.gps;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsGpsDetector {
    /**
     * Duplicates are allowed, so a listener added twice is called twice; each remove drops one
     * occurrence. Copy-on-write lets listeners change while a notify loop walks a snapshot.
     */
    private CopyOnWriteArrayList<GpsStatusListener> mGpsListeners;

    /**
     * Null until the first notifyNewGPSLocationGot; only the internal listener writes it.
     */
    private Location mLastGpsLocation;

    private GpsStatusListener innerListener;

    public AbsGpsDetector() {
        innerListener = new GpsStatusListener() {
            @Override
            public void onGpsLost() {
            }

            @Override
            public void onGpsGot() {
            }

            @Override
            public void onNewGpsLocationGot(Location newLocation) {
                mLastGpsLocation = newLocation;
            }
        };

        mGpsListeners = new CopyOnWriteArrayList<GpsStatusListener>();
        // getTags is called here through addGpsStatusListener before subclass constructors run, so
        // it must not rely on subclass fields.
        addInnerListener();
    }

    public void addGpsStatusListener(GpsStatusListener gpsListener) {
        MegrezLogUtils.d(getTags() + "addGpsStatusListener");

        mGpsListeners.add(gpsListener);
    }

    public void removeGpsStatusListener(GpsStatusListener gpsListener) {
        MegrezLogUtils.d(getTags() + "removeGpsStatusListener");
        mGpsListeners.remove(gpsListener);
    }

    public void notifyNewGPSLocationGot(Location newLocation) {
        MegrezLogUtils.d(getTags() + "notifyNewGPSLocationGot");
        for (GpsStatusListener listener : mGpsListeners) {
            listener.onNewGpsLocationGot(newLocation);
        }
    }

    public void notifyGpsSignalLost() {
        MegrezLogUtils.d(getTags() + "notifyGpsLost");

        for (GpsStatusListener listener : mGpsListeners) {
            listener.onGpsLost();
        }
    }

    public void notifyGpsSignalGot() {
        MegrezLogUtils.d(getTags() + "notifyGpsSignalGot");

        for (GpsStatusListener listener : mGpsListeners) {
            listener.onGpsGot();
        }
    }


    private void addInnerListener() {
        addGpsStatusListener(innerListener);
    }

    public InertialLocation getInertLocationByGps() {

        // Stays null when there is no fix or the fix is stale; otherwise heading and motion type
        // are set only if the fix carries them.
        InertialLocation inertialLocationFromGps = null;
        if (mLastGpsLocation != null) {
            //并且只看10s内的定位点
            if (System.currentTimeMillis() - mLastGpsLocation.getTime() <= 10000L) {

                inertialLocationFromGps = new InertialLocation();
                if (mLastGpsLocation.hasBearing()) {
                    inertialLocationFromGps.setInertHeadingFromGpsBearing(mLastGpsLocation.getBearing());
                }

                if (mLastGpsLocation.hasSpeed()) {
                    // Android reports speed in metres per second, so 7.9 gives motion type 1 and
                    // 8.0 gives 2.
                    if (mLastGpsLocation.getSpeed() < 8.0F) {
                        inertialLocationFromGps.setMotionType(1);
                    } else {
                        inertialLocationFromGps.setMotionType(2);
                    }
                }
            }
        }

        return inertialLocationFromGps;
    }

    public abstract String getTags();
}
