package com.sankuai.meituan.mapsdk.gaodeadapter;

import android.os.Bundle;

import com.amap.api.maps.TextureMapView;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMapView;

/**
 * AMap's texture map view (drawn in a TextureView) as the adapter's IMapView: the host's lifecycle
 * calls are handed on to it.
 */
public class GaodeTextureMapViewAdapter implements IMapView {
    private final TextureMapView mapView;

    public GaodeTextureMapViewAdapter(TextureMapView mapView) {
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
