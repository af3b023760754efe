/*
 * Holds a mutable pair of double coordinates that compares by value.
 */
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
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PointD)) {
            return false;
        }
        PointD other = (PointD) o;
        // x and y are public and mutable, so a point changed after being used as a hash key or set
        // member no longer matches its own bucket.
        return Double.compare(x, other.x) == 0 && Double.compare(y, other.y) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(x) + Double.hashCode(y);
    }

    @Override
    public String toString() {
        return "PointD(" + x + ", " + y + ")";
    }
}
