/*
 * Carries indoor-map calls to the map of the engine this element belongs to. Each pass-through
 * call fetches the map from the inherited engine field at the moment of the call, so that field
 * must be set before any of them. Requests by floor id and for visible POIs only overwrite fields
 * and send nothing to the map. addTo places nothing on the map.
 */
package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.maps.interfaces.RemovableOverlay;

import java.util.List;

/**
 * The engine's indoor maps: the switches go to the map core; the renderer draws no buildings, so
 * the floor asked by id and the shown indoor POIs are kept, and a state query finds no building.
 */
public class MTIndoorOverlay extends MTOverlay implements IMTIndoorOverlay {
    private String floorId;
    private String poiId;
    private String visiblePoiFloorId;
    private String visiblePoiProperties;

    /**
     * Null: the indoor element adds no map element of its own.
     */
    @Override
    protected RemovableOverlay addTo(MapImpl map) {
        return null;
    }

    @Override
    protected String kind() {
        return "indoor";
    }

    /**
     * Looked up on each call and never cached, so a call always goes to whatever map the engine
     * returns at that moment.
     */
    private MapImpl map() {
        return engine.getMap();
    }

    @Override
    public boolean showIndoorOverview(String path) {
        return map().showIndoorOverview(path);
    }

    @Override
    public boolean isIndoorEnabled() {
        return map().isIndoorEnabled();
    }

    /**
     * Empty: nothing is queried and no listener is called.
     */
    @Override
    public void queryIndoorState() {
    }

    @Override
    public void setIndoorEntranceZoomLevel(double zoomLevel) {
        map().setIndoorEntranceZoomLevel(zoomLevel);
    }

    @Override
    public double getIndoorEntranceZoomLevel() {
        return map().getIndoorEntranceZoomLevel();
    }

    @Override
    public void setIndoorMaskColor(int color) {
        map().setIndoorMaskColor(color);
    }

    @Override
    public void setIndoorQueryBox(float left, float top, float right, float bottom) {
        map().setIndoorQueryBox(left, top, right, bottom);
    }

    @Override
    public void showFallbackFloor(String mapIdName) {
        map().showFallbackFloor(mapIdName);
    }

    @Override
    public void setVisibleIndoorPoiList(String floorId, String withProperties) {
        // The latest pair replaces the previous one; nothing is sent to the map.
        this.visiblePoiFloorId = floorId;
        this.visiblePoiProperties = withProperties;
    }

    @Override
    public void setIndoorFloor(int floor) {
        // Both setIndoorFloor forms are passed on to the map; only the by-id form below stays
        // local.
        map().setIndoorFloor(floor);
    }

    @Override
    public void setIndoorFloor(String poiId, String floorId, int positionState) {
        map().setIndoorFloor(poiId, floorId, positionState);
    }

    @Override
    public void setIndoorFloorWithID(String floorId, String currentPoiId) {
        // Only stored: a second call overwrites both ids, and the map is not asked to change
        // floor.
        this.floorId = floorId;
        this.poiId = currentPoiId;
    }

    @Override
    public void setIndoorHighlightEnabled(boolean enable) {
        map().setIndoorHighlightEnabled(enable);
    }

    @Override
    public void setIndoorHighlightPreference(List<String> preference) {
        map().setIndoorHighlightPreference(preference);
    }

    @Override
    public void setIndoorEnabled(boolean enabled) {
        map().setIndoorEnabled(enabled);
    }

    @Override
    public void setIndoorEnabled(boolean enabled, boolean showFloorControl) {
        map().setIndoorEnabled(enabled, showFloorControl);
    }
}
