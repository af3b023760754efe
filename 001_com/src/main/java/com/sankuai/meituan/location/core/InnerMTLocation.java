/*
 * Lets the location core build an MTLocation step by step, each setter writing one inherited field
 * directly.
 */
package com.sankuai.meituan.location.core;

import com.sankuai.meituan.location.api.MTLocation;

/**
 * A fix as the location core fills it in, field by field.
 */
public class InnerMTLocation extends MTLocation {

    /**
     * Only the provider is set here. Every other field stays as MTLocation leaves it until its
     * setter runs.
     */
    public InnerMTLocation(String provider) {
        this.provider = provider;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setStatusCode(LocationStatus statusCode) {
        this.statusCode = statusCode;
    }
}
