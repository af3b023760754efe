package com.sankuai.meituan.mapsdk.gaodeadapter;

import com.sankuai.meituan.mapsdk.maps.interfaces.PolylineElement;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.List;

/** An AMap polyline as the map keeps it for camera fits and clearing. */
public class GaodePolyline implements PolylineElement {
    private final com.amap.api.maps.model.Polyline polyline;

    GaodePolyline(com.amap.api.maps.model.Polyline polyline) {
        this.polyline = polyline;
    }

    @Override
    public List<LatLng> getPoints() {
        return GaodeTypeConverter.convert(polyline.getPoints());
    }

    @Override
    public float getWidth() {
        return polyline.getWidth();
    }

    @Override
    public void remove() {
        polyline.remove();
    }
}
