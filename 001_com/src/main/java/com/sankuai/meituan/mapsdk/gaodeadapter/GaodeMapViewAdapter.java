package com.sankuai.meituan.mapsdk.gaodeadapter;

import android.os.Bundle;

import com.amap.api.maps.MapView;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMapView;

/** AMap's map view as the adapter's IMapView: the host's lifecycle calls are handed on to it. */
public class GaodeMapViewAdapter implements IMapView {
    private final MapView mapView;

    public GaodeMapViewAdapter(MapView mapView) {
        this.mapView = mapView;
    }

    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onDestroy() {
        mapView.onDestroy();
    }
}
