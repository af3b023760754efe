package com.meituan.android.common.locate.megrez.library.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.meituan.android.common.locate.megrez.library.MegrezLogUtils;

/**
 * Listens to the GPS provider: each fix goes to the listeners, the first fix after the provider was
 * off counts as the signal got, and switching the provider off as the signal lost.
 */
public class NewGpsDetector extends AbsGpsDetector {
    private boolean mHasSignal;

    @SuppressLint({"MissingPermission"})
    public NewGpsDetector(Context context, Looper looper) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!mHasSignal) {
                        mHasSignal = true;
                        notifyGpsSignalGot();
                    }
                    notifyNewGPSLocationGot(location);
                }

                @Override
                public void onProviderDisabled(String provider) {
                    if (mHasSignal) {
                        mHasSignal = false;
                        notifyGpsSignalLost();
                    }
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }
            }, looper);
        } catch (Throwable e) {
            // without the location permission no fix arrives
            MegrezLogUtils.d(e.getMessage());
        }
    }

    @Override
    public String getTags() {
        return "NewGpsDetector ";
    }
}
