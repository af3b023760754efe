package com.meituan.android.common.locate.megrez.library.model;

/**
 * A position hint of the inertial engine: heading taken from a GPS bearing and the motion type
 * (1 below 8 m/s, 2 at or above it).
 */
public class InertialLocation {
    private double inertHeading;
    private int motionType;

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
