package com.sankuai.meituan.mapsdk.maps.model;

import android.location.Location;

/** The map's own location: the latest fix of its location source. */
public class MapLocation {
    private final double latitude;
    private final double longitude;

    public MapLocation(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
