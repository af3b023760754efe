/*
 * Declares the indoor-map operations an engine element offers. The element is bound to a native
 * engine through its pointer. It can then turn indoor display on or off, pick a floor by number or
 * by ids, and set the entrance zoom, the mask colour, the query box and the highlights.
 */
package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;

import java.util.List;

/** The engine's indoor maps as the controller holds them. */
public interface IMTIndoorOverlay extends IMapElement {
    void initJNIInstance(long enginePointer);

    boolean showIndoorOverview(String path);
    boolean isIndoorEnabled();
    void queryIndoorState();
    void setIndoorEntranceZoomLevel(double zoomLevel);
    double getIndoorEntranceZoomLevel();
    void setIndoorMaskColor(int color);
    /**
     * The box is given in the order left, top, right, bottom.
     */
    void setIndoorQueryBox(float left, float top, float right, float bottom);
    void showFallbackFloor(String mapIdName);
    void setVisibleIndoorPoiList(String floorId, String withProperties);
    void setIndoorFloor(int floor);
    void setIndoorFloor(String poiId, String floorId, int positionState);
    void setIndoorFloorWithID(String floorId, String currentPoiId);
    void setIndoorHighlightEnabled(boolean enable);
    void setIndoorHighlightPreference(List<String> preference);
    void setIndoorEnabled(boolean enabled);
    /**
     * Like the one-argument form, but it also says whether the floor control is shown.
     */
    void setIndoorEnabled(boolean enabled, boolean showFloorControl);
}
