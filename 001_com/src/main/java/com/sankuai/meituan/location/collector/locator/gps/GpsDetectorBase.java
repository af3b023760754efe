package com.sankuai.meituan.location.collector.locator.gps;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.gps.AbsGpsDetector;

/**
 * A GPS detector of the collector: its fixes and its good or bad signal go to the listeners that
 * AbsGpsDetector keeps.
 */
public abstract class GpsDetectorBase extends AbsGpsDetector {

    protected abstract String getTag();

    @Override
    public String getTags() {
        return getTag();
    }

    protected void notifyGpsLocation(Location location) {
        notifyNewGPSLocationGot(location);
    }

    protected void onGoodGps() {
        notifyGpsSignalGot();
    }

    protected void onBadGps() {
        notifyGpsSignalLost();
    }
}
