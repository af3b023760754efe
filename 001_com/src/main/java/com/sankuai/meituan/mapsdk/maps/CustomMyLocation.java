/*
 * Shows the map's own location while it is switched on. setEnable and setLocationSource start or
 * stop the source so that it runs only while enabled and a source is set, with this class
 * registered as the source's listener. Each fix goes through onLocationChanged, which keeps the
 * fix, adds or moves a single marker through the map, and then passes the fix on to the app's
 * listener. Switching off goes through clearLocation, which stops the source and drops the fix and
 * the marker.
 */
package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;
import android.location.Location;

import com.sankuai.meituan.mapsdk.maps.interfaces.LocationSource;
import com.sankuai.meituan.mapsdk.maps.interfaces.RemovableOverlay;
import com.sankuai.meituan.mapsdk.maps.model.Circle;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MapLocation;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.MyLocationStyle;

/**
 * The map's own location: while enabled, its location source is started and each fix is kept,
 * shown as a marker on the map and handed to the app's listener. No accuracy circle is drawn.
 */
class CustomMyLocation implements LocationSource.OnLocationChangedListener {
    private final AbsMTMap map;
    private LocationSource locationSource;
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private MyLocationStyle style = new MyLocationStyle();
    private Location currentLocation;
    private Marker locationMarker;
    private boolean enabled;

    CustomMyLocation(AbsMTMap map) {
        this.map = map;
    }

    void setEnable(boolean enabled, Context context) {
        // Passing the same value again does nothing, so this method never activates the source
        // twice.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            // With no source set, only the flag changes; setLocationSource activates a source
            // given later.
            if (locationSource != null) {
                locationSource.activate(this);
            }
        } else {
            clearLocation();
        }
    }

    void setLocationSource(LocationSource source) {
        // The old source is deactivated only while enabled, since that is the only time this class
        // would have activated it.
        if (locationSource != null && enabled) {
            locationSource.deactivate();
        }
        this.locationSource = source;
        if (source != null && enabled) {
            source.activate(this);
        }
    }

    void setLocationChangedListener(LocationSource.OnLocationChangedListener listener) {
        this.locationChangedListener = listener;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes that arrive after switching off are dropped, so a late fix cannot bring the marker
        // back.
        if (!enabled || location == null) {
            return;
        }
        currentLocation = location;
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        // The first fix adds the marker and later fixes move it; the app's listener is told only
        // after the marker is updated.
        if (locationMarker == null) {
            locationMarker = map.addMarker(new MarkerOptions().position(position));
        } else {
            locationMarker.getMapElement().setPosition(position);
        }
        if (locationChangedListener != null) {
            locationChangedListener.onLocationChanged(location);
        }
    }

    /** Stops the source and takes the location and its marker off the map. */
    void clearLocation() {
        if (locationSource != null) {
            locationSource.deactivate();
        }
        // The reference is dropped even when the element cannot be removed, so the next fix adds a
        // new marker.
        if (locationMarker != null && locationMarker.getMapElement() instanceof RemovableOverlay) {
            ((RemovableOverlay) locationMarker.getMapElement()).remove();
        }
        locationMarker = null;
        currentLocation = null;
    }

    Location getCurrentLocation() {
        return currentLocation;
    }

    MapLocation getCurrentMapLocation() {
        // Builds a new wrapper on each call; returns null before the first fix or after clearing.
        return currentLocation == null ? null : new MapLocation(currentLocation);
    }

    Marker getLocationMarker() {
        return locationMarker;
    }

    /** The accuracy circle around the location: none is drawn. */
    Circle getLocationCircle() {
        return null;
    }

    MyLocationStyle getStyle() {
        return style;
    }

    void setStyle(MyLocationStyle style) {
        this.style = style;
    }
}
