package com.meituan.android.common.locate.megrez.library.gps;

import android.location.Location;

/**
 * Receives the GPS events that AbsGpsDetector fans out.
 */
public interface GpsStatusListener {
    void onGpsLost();

    void onGpsGot();

    void onNewGpsLocationGot(Location newLocation);
}
