package com.meituan.android.common.locate;

import android.location.Location;

/**
 * A location fix with the status code of the locate that produced it; 0 is a fresh fix.
 */
public class MtLocation extends Location {
    private int statusCode;

    public MtLocation(String provider) {
        super(provider);
    }

    public MtLocation(Location location) {
        super(location);
        if (location instanceof MtLocation) {
            statusCode = ((MtLocation) location).statusCode;
        }
    }

    public MtLocation(Location location, int statusCode) {
        super(location);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
