// Stand-in for the location SDK's public fix type (outside code, not served): the fix's fields, read
// through getters, and the status of how it was filled.
package com.sankuai.meituan.location.api;

public class MTLocation {
    public enum LocationStatus {
        SUCCESS,
        EXCEPTION
    }

    protected String provider;
    protected double latitude;
    protected double longitude;
    protected float accuracy;
    protected long timestamp;
    protected float speed;
    protected double altitude;
    protected LocationStatus statusCode;

    public String getProvider() {
        return provider;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getSpeed() {
        return speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public LocationStatus getStatusCode() {
        return statusCode;
    }
}
