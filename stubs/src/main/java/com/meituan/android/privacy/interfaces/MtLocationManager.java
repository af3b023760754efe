// Stand-in for the privacy SDK's location manager (outside code, not served): calls go to the system's
// location manager; the SDK's per-scene checks can't be had here.
package com.meituan.android.privacy.interfaces;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class MtLocationManager {
    private final LocationManager locationManager;

    MtLocationManager(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    public Location getLastKnownLocation(String provider) {
        return locationManager.getLastKnownLocation(provider);
    }

    public boolean isProviderEnabled(String provider) {
        return locationManager.isProviderEnabled(provider);
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener,
            Looper looper) {
        locationManager.requestLocationUpdates(provider, minTime, minDistance, listener, looper);
    }

    public void removeUpdates(LocationListener listener) {
        locationManager.removeUpdates(listener);
    }
}
