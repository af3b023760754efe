/*
 * Passes the location source, current fix, style and listener calls straight to the engine's
 * MapImpl. Only the shown flag is tied to the lifecycle: setMyLocationEnabled records the request,
 * onStart passes it on, and onStop hides the marker without forgetting the request.
 */
package com.sankuai.meituan.mapsdk.mt;

import android.content.Context;
import android.location.Location;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.maps.interfaces.LocationSource;
import com.sankuai.meituan.mapsdk.maps.model.MapLocation;
import com.sankuai.meituan.mapsdk.maps.model.MyLocationStyle;
import com.sankuai.meituan.mapsdk.mt.engine.INativeEngine;

/**
 * The controller's "my location": the location source, the last fix, the style and the location
 * marker are the engine map's (AbsMTMap's CustomMyLocation); while the map is stopped the
 * location marker is not shown.
 */
public class LocationHelper {
    private final MapImpl map;
    /**
     * Holds the caller's last request, kept across stop and start; it is false until set.
     */
    private boolean myLocationEnabled;
    private boolean started;

    /**
     * Context and key are not kept; only the engine's map is.
     */
    public LocationHelper(Context context, INativeEngine nativeEngine, String key) {
        this.map = nativeEngine.getMap();
    }

    public void onStart() {
        started = true;
        map.setMyLocationEnabled(myLocationEnabled);
    }

    public void onStop() {
        started = false;
        map.setMyLocationEnabled(false);
    }

    public void destroy() {
        // The marker is hidden before the source is cleared. Because the request survives destroy,
        // a later onStart would switch the marker on again if the request was true.
        onStop();
        map.setLocationSource(null);
    }

    public void setLocationSource(LocationSource locationSource) {
        map.setLocationSource(locationSource);
    }

    public Location getCurrentLocation() {
        return map.getCurrentLocation();
    }

    public MapLocation getCurrentMapLocation() {
        return map.getCurrentMapLocation();
    }

    public MyLocationStyle getMyLocationStyle() {
        return map.getMyLocationStyle();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        map.setMyLocationStyle(style);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        // While stopped the value is only stored. For example, setMyLocationEnabled(true) before
        // onStart leaves the map off until onStart passes true on.
        if (started) {
            map.setMyLocationEnabled(enabled);
        }
    }

    public void setOnLocationChangedListener(LocationSource.OnLocationChangedListener listener) {
        map.setOnLocationChangedListener(listener);
    }
}
