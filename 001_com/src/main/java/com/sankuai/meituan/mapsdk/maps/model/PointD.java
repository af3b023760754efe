package com.sankuai.meituan.mapsdk.maps.model;

/**
 * A point with double coordinates: a world (projected) position or a screen position.
 */
public class PointD {
    public double x;
    public double y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "PointD(" + x + ", " + y + ")";
    }
}
