package com.sankuai.meituan.mapsdk.maps.interfaces;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;

/**
 * A map supplier's adapter: makes the supplier's map view and hands out its map. The suppliers'
 * adapter modules name it IMapAdapter (gaodeadapter); it is this type.
 */
public interface MapAdapter {
    View getInnerMapView(Context context);

    View getInnerMapView(Context context, AttributeSet attrs);

    View getInnerMapView(Context context, AttributeSet attrs, int defStyle);

    IMapView getMapView();

    MTMap getMap();

    int getMapType();

    void setMapViewOptions(MapViewOptions options);
}
