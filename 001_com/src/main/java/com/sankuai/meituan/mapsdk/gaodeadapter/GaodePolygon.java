package com.sankuai.meituan.mapsdk.gaodeadapter;

import com.sankuai.meituan.mapsdk.maps.interfaces.PolygonElement;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.List;

/** An AMap polygon as the map keeps it for camera fits and clearing. */
public class GaodePolygon implements PolygonElement {
    private final com.amap.api.maps.model.Polygon polygon;

    GaodePolygon(com.amap.api.maps.model.Polygon polygon) {
        this.polygon = polygon;
    }

    @Override
    public List<LatLng> getPoints() {
        return GaodeTypeConverter.convert(polygon.getPoints());
    }

    @Override
    public float getStrokeWidth() {
        return polygon.getStrokeWidth();
    }

    @Override
    public void remove() {
        polygon.remove();
    }
}
