/*
 * Plugs AMap into the MapAdapter interface. Each getInnerMapView overload creates a new AMap
 * TextureMapView or MapView, as the constructor flag chooses, and wraps it in the matching
 * IMapView adapter kept for getMapView. It returns the raw view for layout. getMap then wraps that
 * view's AMap in a GaodeMTMap, so a view must exist first.
 */
package com.sankuai.meituan.mapsdk.gaodeadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.MapView;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMapView;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapAdapter;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;

public class GaodeMapAdapter implements MapAdapter {

    /**
     * Fixed at construction, this flag decides which of the two view fields is ever filled; the
     * other stays null.
     */
    private final boolean mIsTextureMapView;
    private MapView mThirdMapView;
    private com.amap.api.maps.TextureMapView mThirdTextureMapView;
    private IMapView mapView;
    private GaodeMTMap gaodeMTMap;

    public GaodeMapAdapter(boolean isTextureMapView) {
        mIsTextureMapView = isTextureMapView;
    }

    /**
     * Each call replaces the stored view and adapter, but a GaodeMTMap already built by getMap
     * keeps the map of the earlier view.
     */
    @Override
    public View getInnerMapView(Context context) {
        View view;
        if (mIsTextureMapView) {
            mThirdTextureMapView = new com.amap.api.maps.TextureMapView(context);
            mapView = new GaodeTextureMapViewAdapter(mThirdTextureMapView);
            view = mThirdTextureMapView;
        } else {
            mThirdMapView = new com.amap.api.maps.MapView(context);
            mapView = new GaodeMapViewAdapter(mThirdMapView);
            view = mThirdMapView;
        }
        return view;
    }

    @Override
    public View getInnerMapView(Context context, AttributeSet attributeSet) {
        View view;
        if (mIsTextureMapView) {
            mThirdTextureMapView = new com.amap.api.maps.TextureMapView(context, attributeSet);
            mapView = new GaodeTextureMapViewAdapter(mThirdTextureMapView);
            view = mThirdTextureMapView;
        } else {
            mThirdMapView = new com.amap.api.maps.MapView(context, attributeSet);
            mapView = new GaodeMapViewAdapter(mThirdMapView);
            view = mThirdMapView;
        }
        return view;
    }

    /**
     * The int is passed unchanged as the third view-constructor argument.
     */
    @Override
    public View getInnerMapView(Context context, AttributeSet attributeSet, int i) {
        View view;
        if (mIsTextureMapView) {
            mThirdTextureMapView = new com.amap.api.maps.TextureMapView(context, attributeSet, i);
            mapView = new GaodeTextureMapViewAdapter(mThirdTextureMapView);
            view = mThirdTextureMapView;
        } else {
            mThirdMapView = new com.amap.api.maps.MapView(context, attributeSet, i);
            mapView = new GaodeMapViewAdapter(mThirdMapView);
            view = mThirdMapView;
        }
        return view;
    }


    @Override
    public int getMapType() {
        // Returns 0 for both the texture view and the plain view.
        return 0;
    }

    @Override
    public IMapView getMapView() {
        // Null until a getInnerMapView overload has run.
        return mapView;
    }

    @Override
    public MTMap getMap() {
        // Built once and cached; calling this before any view exists dereferences a null view
        // field and throws NullPointerException.
        if (null == gaodeMTMap) {
            if (mIsTextureMapView)
                gaodeMTMap = new GaodeMTMap(mThirdTextureMapView.getMap());
            else
                gaodeMTMap = new GaodeMTMap(mThirdMapView.getMap());
        }
        return gaodeMTMap;
    }

    /** The options BaseMapAdapter hands on when it makes this adapter: AMap's views take none of them. */
    @Override
    public void setMapViewOptions(MapViewOptions options) {
    }
}
