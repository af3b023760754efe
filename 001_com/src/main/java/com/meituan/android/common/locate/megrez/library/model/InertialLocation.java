package com.meituan.android.common.locate.megrez.library.model;

/**
 * A position of the inertial engine: where it starts from or where it has reckoned the device to
 * be (latitude, longitude, altitude), the heading (taken from a GPS bearing for a start), the
 * motion type (1 below 8 m/s, 2 at or above it), whether the engine met an exception, and the
 * floor that floor recognition adds.
 */
public class InertialLocation {
    private double latitude;
    private double longtitude;
    private double altitude;
    private double inertHeading;
    private int motionType;
    private boolean exceptionHappend;
    private int floor;
    private int floorStatus;

    public InertialLocation() {
    }

    public InertialLocation(double latitude, double longtitude, double altitude, double inertHeading) {
        this.latitude = latitude;
        this.longtitude = longtitude;
        this.altitude = altitude;
        this.inertHeading = inertHeading;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public boolean isExceptionHappend() {
        return exceptionHappend;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setFloorStatus(int floorStatus) {
        this.floorStatus = floorStatus;
    }

    public void setInertHeadingFromGpsBearing(float bearing) {
        this.inertHeading = bearing;
    }

    public void setMotionType(int motionType) {
        this.motionType = motionType;
    }

    public int getMotionType() {
        return motionType;
    }
}
