// Stand-in for the MSI map library's API interface (not in the first commit): the map calls that a page makes on
// one of its map components, each named by its method; the MSI host calls them by name (MsiApiDispatcher).
package com.meituan.msi.lib.map.api.interfaces;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.PrefetchRequestInfo;
import com.meituan.msi.lib.map.MapParam;

public interface IMapApi extends IMsiApi {

    @MsiApiMethod(name = "mtCameraForBounds", onUiThread = true)
    void mtCameraForBounds(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "mtSelectPoisOfIndoorId", onUiThread = true)
    void mtSelectPoisOfIndoorId(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "takeSnapshot", onUiThread = true)
    void takeSnapshot(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "pointsInRegion", onUiThread = true)
    void pointsInRegion(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "queryStableScreenPOIs", onUiThread = true)
    void queryStableScreenPOIs(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "getUserLocation", onUiThread = true)
    void getUserLocation(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "updateLocation", onUiThread = true)
    void updateLocation(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "getAllOverlays", onUiThread = true)
    void getAllOverlays(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "removeHeatOverlays", onUiThread = true)
    void removeHeatOverlays(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "addMapCircles", onUiThread = true)
    void addMapCircles(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "removeLines", onUiThread = true)
    void removeLines(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "addMapHeatOverlays", onUiThread = true)
    void addMapHeatOverlays(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "eraseTo", onUiThread = true)
    void eraseTo(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "getMapOptions", onUiThread = true)
    void getMapOptions(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "getMapCenterLocation", onUiThread = true)
    void getMapCenterLocation(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "getMapRegion", onUiThread = true)
    void getMapRegion(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "getMapRotate", onUiThread = true)
    void getMapRotate(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "getMapScale", onUiThread = true)
    void getMapScale(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "moveAlong", onUiThread = true)
    void moveAlong(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "moveToMapLocation", onUiThread = true)
    void moveToMapLocation(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "setCamera", onUiThread = true)
    void setCamera(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "setIndoorFloor", onUiThread = true)
    void setIndoorFloor(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "setIndoorHighlightEnabled", onUiThread = true)
    void setIndoorHighlightEnabled(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "setIndoorOverView", onUiThread = true)
    void setIndoorOverView(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "setIndoorHighlightPreference", onUiThread = true)
    void setIndoorHighlightPreference(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "setRegion", onUiThread = true)
    void setRegion(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "setMapStyle", onUiThread = true)
    void setMapStyle(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "setMaxFps", onUiThread = true)
    void setMaxFps(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "resetMaxFps", onUiThread = true)
    void resetMaxFps(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "stopMoveAlong", onUiThread = true)
    void stopMoveAlong(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "resume", onUiThread = true)
    void resume(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "toScreenLocation", onUiThread = true)
    void toScreenLocation(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "fromScreenLocation", onUiThread = true)
    void fromScreenLocation(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "setBoundary", onUiThread = true)
    void setBoundary(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "meterPerPixel", onUiThread = true)
    void meterPerPixel(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "setMapCenterOffset", onUiThread = true)
    void setMapCenterOffset(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "setMapStyleColor", onUiThread = true)
    void setMapStyleColor(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "showFallbackFloor", onUiThread = true)
    void showFallbackFloor(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "clear", onUiThread = true)
    void clear(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "fitElement", onUiThread = true)
    void fitElement(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "includeMapPoints", onUiThread = true)
    void includeMapPoints(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "setMapLocMarkerIcon", onUiThread = true)
    void setMapLocMarkerIcon(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "translateMapMarker", onUiThread = true)
    void translateMapMarker(MapParam param, PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "configWeather", onUiThread = true)
    void configWeather(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "closeWeather", onUiThread = true)
    void closeWeather(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "addPolylines", onUiThread = true)
    void addPolylines(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "updatePolylines", onUiThread = true)
    void updatePolylines(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "removePolylines", onUiThread = true)
    void removePolylines(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "addArc", onUiThread = true)
    void addArc(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "removeArc", onUiThread = true)
    void removeArc(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "addGroundOverlay", onUiThread = true)
    void addGroundOverlay(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "removeGroundOverlay", onUiThread = true)
    void removeGroundOverlay(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "removeCircles", onUiThread = true)
    void removeCircles(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "addDynamicMapGeoJSON", onUiThread = true)
    void addDynamicMapGeoJSON(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "addDynamicMapResources", onUiThread = true)
    void addDynamicMapResources(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "refreshMarker", onUiThread = true)
    void refreshMarker(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "removeDynamicMapResources", onUiThread = true)
    void removeDynamicMapResources(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "removeDynamicMap", onUiThread = true)
    void removeDynamicMap(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "removeAllDynamicGeoJSON", onUiThread = true)
    void removeAllDynamicGeoJSON(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "createDynamicMap", onUiThread = true)
    void createDynamicMap(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "removeDynamicMapFeatures", onUiThread = true)
    void removeDynamicMapFeatures(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "updateDynamicMapFeatures", onUiThread = true)
    void updateDynamicMapFeatures(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "updateGroundOverlay", onUiThread = true)
    void updateGroundOverlay(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "addMapPolygons", onUiThread = true)
    void addMapPolygons(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "removePolygons", onUiThread = true)
    void removePolygons(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "addMapLines", onUiThread = true)
    void addMapLines(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "removeMapMarkers", onUiThread = true)
    void removeMapMarkers(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "addMapMarkers", onUiThread = true)
    void addMapMarkers(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "addMarkers", onUiThread = true)
    void addMarkers(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "addRipples", onUiThread = true)
    void addRipples(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "removeRipples", onUiThread = true)
    void removeRipples(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "addFlowLine", onUiThread = true)
    void addFlowLine(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "cancelCameraAnimation", onUiThread = true)
    void cancelCameraAnimation(PrefetchRequestInfo msiContext);

    @MsiApiMethod(name = "selectMarkers", onUiThread = true)
    void selectMarkers(PrefetchRequestInfo msiContext);
}
