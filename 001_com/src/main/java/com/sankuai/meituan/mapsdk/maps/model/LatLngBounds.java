package com.sankuai.meituan.mapsdk.maps.model;

/**
 * A box of coordinates given by its south-west and north-east corners.
 */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** A box with both corners. */
    public boolean isValid() {
        return southwest != null && northeast != null;
    }

    /** Whether the point lies in the box, edges included, whichever way round its corners are given. */
    public boolean contains(LatLng point) {
        if (point == null || !isValid()) {
            return false;
        }
        return point.latitude >= Math.min(southwest.latitude, northeast.latitude)
                && point.latitude <= Math.max(southwest.latitude, northeast.latitude)
                && point.longitude >= Math.min(southwest.longitude, northeast.longitude)
                && point.longitude <= Math.max(southwest.longitude, northeast.longitude);
    }

    @Override
    public String toString() {
        return "LatLngBounds(" + southwest + ", " + northeast + ")";
    }

    /** Grows a box to take in each point given; null points are skipped. */
    public static final class Builder {
        private double south = Double.NaN;
        private double north = Double.NaN;
        private double west = Double.NaN;
        private double east = Double.NaN;

        public Builder include(LatLng point) {
            if (point == null) {
                return this;
            }
            if (Double.isNaN(south)) {
                south = north = point.latitude;
                west = east = point.longitude;
            } else {
                south = Math.min(south, point.latitude);
                north = Math.max(north, point.latitude);
                west = Math.min(west, point.longitude);
                east = Math.max(east, point.longitude);
            }
            return this;
        }

        /** The box of the points taken in; with none, a box with no corners. */
        public LatLngBounds build() {
            if (Double.isNaN(south)) {
                return new LatLngBounds(null, null);
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
