package com.sankuai.meituan.mapsdk.mt;

import com.sankuai.meituan.mapsdk.maps.AbsMTMap;
import com.sankuai.meituan.mapsdk.maps.AbstractMapView;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.Platform;
import com.sankuai.meituan.mapsdk.mt.engine.INativeEngine;
import com.sankuai.meituan.mapsdk.mt.overlay.OverlayManager;

import java.util.List;

/**
 * A map over the native engine, as the app's MTMap holds it: AbsMTMap's map API plus the engine's
 * own calls (render switch, mask, watermark, symbol scene, indoor floor by id ...), which the
 * controller gives.
 */
public abstract class AbstractMTMapController extends AbsMTMap {
    /** The controller's elements on the map, by id. */
    protected OverlayManager elementManager;
    /** The map view that shows this map; its first timestamp starts the load time. */
    public AbstractMapView abstractMapView;

    public Platform getPlatform() {
        return platform;
    }

    public abstract INativeEngine getNativeEngine();

    public abstract int getRenderFunSwitch();

    public abstract boolean getIsInitBackgroundSurface();

    public abstract void addOnRenderThreadMapLoadedListener(MTMap.OnRenderThreadMapLoadedListener listener);

    public abstract void clearTileMemoryCache();

    public abstract double[] getRichTextDimensions(String richText, List<BitmapDescriptor> icons);

    public abstract boolean globalIdOverlayExisted(String globalId, Class<?> overlayClass);

    public abstract boolean isMapMaskEnabled();

    public abstract void setMapMaskEnabled(boolean enabled);

    public abstract void setMapMaskColor(int argb);

    public abstract void setOnMapMaskClickListener(MTMap.OnMapMaskClickListener listener);

    public abstract void setMapWatermark(boolean enabled, String watermark);

    public abstract void setSymbolScene(String scene);

    public abstract void setOnIndoorChangeListener(MTMap.OnIndoorChangeListener listener);

    public abstract void setIndoorFloorWithID(String floorId, String currentPoiId);

    public abstract void setVisibleIndoorPoiProperties(String floorId, String withProperties);

    // The engine's map gives these: road colours, indoor state listener and shown indoor POIs.
    @Override
    public void setRoadBackgroundColor(int color) {
        getNativeEngine().getMap().setRoadBackgroundColor(color);
    }

    @Override
    public void setRoadCasingColor(int color) {
        getNativeEngine().getMap().setRoadCasingColor(color);
    }

    @Override
    public void setOnIndoorStateChangeListener(MTMap.OnIndoorStateChangeListener listener) {
        getNativeEngine().getMap().setOnIndoorStateChangeListener(listener);
    }

    @Override
    public void setVisibleIndoorPoiList(String buildingId, List<String> poiList) {
        getNativeEngine().getMap().setVisibleIndoorPoiList(buildingId, poiList);
    }
}
