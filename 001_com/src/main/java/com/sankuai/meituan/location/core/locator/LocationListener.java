package com.sankuai.meituan.location.core.locator;

/**
 * Receives each fix of a {@link Locator}.
 */
public interface LocationListener {
    void onLocationChanged(double latitude, double longitude, double altitude, double accuracy, double speed,
            long timestamp, double bearingAngle, String locationType);
}
