package com.sankuai.meituan.mapsdk.core;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.sankuai.meituan.mapsdk.core.annotations.CustomOverlay;
import com.sankuai.meituan.mapsdk.core.annotations.MapAnnotation;
import com.sankuai.meituan.mapsdk.core.annotations.MapOverlayManager;
import com.sankuai.meituan.mapsdk.core.annotations.PolylineImpl;
import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.core.statistics.StatisticsReporter;
import com.sankuai.meituan.mapsdk.core.render.egl.GLThread;
import com.sankuai.meituan.mapsdk.core.widgets.LogoScaleManager;
import com.sankuai.meituan.mapsdk.core.widgets.MapWidgetCallback;
import com.sankuai.meituan.mapsdk.core.widgets.ScreenImageManager;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapDefaults;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.maps.AbstractMapView;
import com.sankuai.meituan.mapsdk.maps.CameraUpdate;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.UiSettings;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapGestureListener;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapReset;
import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;
import com.sankuai.meituan.mapsdk.maps.model.Arc;
import com.sankuai.meituan.mapsdk.maps.model.ArcOptions;
import com.sankuai.meituan.mapsdk.maps.model.Arrow;
import com.sankuai.meituan.mapsdk.maps.model.ArrowOptions;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.Circle;
import com.sankuai.meituan.mapsdk.maps.model.CircleOptions;
import com.sankuai.meituan.mapsdk.maps.model.CoordinateType;
import com.sankuai.meituan.mapsdk.maps.model.DynamicMap;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlay;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlay;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.PointD;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.PolygonOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;
import com.sankuai.meituan.mapsdk.maps.model.Projection;
import com.sankuai.meituan.mapsdk.maps.model.RestrictBoundsFitMode;
import com.sankuai.meituan.mapsdk.maps.model.TileCacheType;
import com.sankuai.meituan.mapsdk.maps.model.TrafficStyle;
import com.sankuai.meituan.mapsdk.maps.model.TransitionMode;
import com.sankuai.meituan.mapsdk.maps.model.WeatherEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's core and the concrete map (BaseMapImpl's IMTMap): it holds the render engine that keeps
 * the camera and projects, draws overlays through its overlay manager and takes gestures through
 * its gesture handler. A map without an engine (not yet started, or destroyed) refuses every call,
 * which it logs by name.
 * The engine goes by two names in the code (getRenderEngine, getRenderer), and the refusal by
 * four (isUnavailable, isMapDestroyed, isDestroyed, getMapImpl).
 */
public class MapImpl extends BaseMapImpl {
    private MapRenderer renderEngine;
    private final String mapKey;
    private final CoordinateType coordinateType;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Projection projection;
    private final StatisticsReporter statisticsReporter = new StatisticsReporter(this);
    private ClickInterceptor clickInterceptor = id -> false;
    private final ScreenImageManager screenUiManager = new ScreenImageManager(this);
    private MapOverlayManager overlayManager;
    private MapGestureHandler gestureHandler;
    private ZoomMode zoomMode = ZoomMode.MEITUAN;
    private UiSettings uiSettings;
    private int mapType = 1;
    private boolean trafficEnabled;
    private TrafficStyle trafficStyle;
    private boolean indoorEnabled;
    private double indoorEntranceZoomLevel;
    private boolean buildingsShown = true;
    private boolean blockedRoadShown;
    private String customMapStylePath;

    public MapImpl(MapRenderer renderEngine) {
        this(renderEngine, "", MapDefaults.DEFAULT_COORDINATE_TYPE);
    }

    public MapImpl(MapRenderer renderEngine, String mapKey, CoordinateType coordinateType) {
        this.renderEngine = renderEngine;
        this.mapKey = mapKey;
        this.coordinateType = coordinateType;
    }

    public MapRenderer getRenderEngine() {
        return renderEngine;
    }

    public MapRenderer getRenderer() {
        return renderEngine;
    }

    public boolean isUnavailable(String method) {
        if (renderEngine == null) {
            MapLogger.warn("map unavailable: " + method);
            return true;
        }
        return false;
    }

    public boolean isMapDestroyed(String method) {
        return isUnavailable(method);
    }

    public boolean isDestroyed(String method) {
        return isUnavailable(method);
    }

    /** The widgets' images that the renderer draws over the map. */
    public ScreenImageManager getScreenUiManager() {
        return screenUiManager;
    }

    public Projection getProjection() {
        if (projection == null) {
            projection = new Projection(new MapProjectionImpl(this));
        }
        return projection;
    }

    public String getMapKey() {
        return mapKey;
    }

    public CoordinateType getCoordinateType() {
        return coordinateType;
    }

    /** The main thread's handler, on which the map's clicks are handed to their listeners. */
    public Handler getMainHandler() {
        return mainHandler;
    }

    public float getMinZoomLevel() {
        return isUnavailable("getMinZoomLevel") ? 0 : renderEngine.getMinZoomLevel();
    }

    public float getMaxZoomLevel() {
        return isUnavailable("getMaxZoomLevel") ? 0 : renderEngine.getMaxZoomLevel();
    }

    public CameraPosition getCameraPosition() {
        return renderEngine == null ? null : renderEngine.getCameraPosition();
    }

    /** The camera that shows the bounds in the whole view, less the padding (left, top, right, bottom) if given. */
    public CameraPosition calculateCameraPosition(LatLngBounds bounds, int[] padding) {
        if (isUnavailable("calculateCameraPosition")) {
            return null;
        }
        return renderEngine.cameraForLatLngBounds(bounds, padding == null ? new int[4] : padding, false);
    }

    public StatisticsReporter getStatisticsReporter() {
        return statisticsReporter;
    }

    /** Asked first about a tapped marker, by its id; none is set unless the host sets one. */
    public ClickInterceptor getClickInterceptor() {
        return clickInterceptor;
    }

    public void setClickInterceptor(ClickInterceptor clickInterceptor) {
        this.clickInterceptor = clickInterceptor == null ? id -> false : clickInterceptor;
    }

    /** Takes a tap on a map feature before the map's own handling; true when it took it. */
    public interface ClickInterceptor {
        boolean intercept(String id);
    }

    /**
     * The map's markers and overlays, made on first use over the map's renderer, which tells them
     * of camera moves.
     */
    public MapOverlayManager getOverlayManager() {
        if (overlayManager == null) {
            overlayManager = new MapOverlayManager(new MapEngine(renderEngine), this);
            if (renderEngine != null) {
                renderEngine.addOnMapChangedListener(overlayManager);
            }
        }
        return overlayManager;
    }

    /**
     * Turns the map view's touches into camera moves and clicks, made on first use; from then on
     * the renderer answers its feature queries and tells it of camera moves.
     */
    public MapGestureHandler getGestureHandler() {
        if (gestureHandler == null) {
            gestureHandler = new MapGestureHandler(this, new MapController(mapKey, renderEngine));
            if (!isUnavailable("getGestureHandler")) {
                renderEngine.addOnMapChangedListener(gestureHandler);
            }
            // a new map takes every gesture
            gestureHandler.setGestureSettings(new GestureSettings());
        }
        return gestureHandler;
    }

    /** The renderer's native map, by a fourth name: it finds the place at a screen point. */
    public MapRenderer getNativeMap() {
        return renderEngine;
    }

    /** A removed annotation is no longer parked as unclickable nor dragged. */
    public void removeElement(MapAnnotation annotation) {
        if (overlayManager != null) {
            overlayManager.unclickableOverlays.remove(annotation);
            if (overlayManager.draggingMarker == annotation) {
                overlayManager.draggingMarker = null;
            }
        }
    }

    /** The map's view, which info windows are added to; none until the view gives itself. */
    public ViewGroup getMapContainer() {
        return getMapView();
    }

    @Override
    public AbstractMapView getMapView() {
        return mapView;
    }

    @Override
    public void setMapView(AbstractMapView mapView) {
        super.setMapView(mapView);
    }

    /** The key the map's stability reports go under: the map key. */
    public String getReportKey() {
        return mapKey;
    }

    /** Whose zoom levels the map takes: the renderer's own unless the map view's options say. */
    public ZoomMode getZoomMode() {
        return zoomMode;
    }

    public void setZoomMode(ZoomMode zoomMode) {
        this.zoomMode = zoomMode == null ? ZoomMode.MEITUAN : zoomMode;
    }

    /** The map goes: its overlays are dropped and, without its engine, it refuses every call. */
    @Override
    public void destroy() {
        if (overlayManager != null) {
            overlayManager.destroy();
        }
        if (widgets != null) {
            widgets.destroy();
        }
        renderEngine = null;
        super.destroy();
    }

    @Override
    public boolean getMapImpl(String method) {
        return isUnavailable(method);
    }

    /** The map view's controls and gesture switches; the zoom buttons are the view's. */
    @Override
    public UiSettings getUiSettings() {
        if (uiSettings == null) {
            uiSettings = new UiSettings(this, mapView == null ? null : mapView.getZoomControlView());
        }
        return uiSettings;
    }

    // camera

    @Override
    public void moveCamera(CameraUpdate cameraUpdate) {
        if (!isUnavailable("moveCamera")) {
            getGestureHandler().animateCamera(cameraUpdate, 0, null, TransitionMode.DEFAULT);
        }
    }

    @Override
    public void animateCamera(@NonNull CameraUpdate cameraUpdate) {
        animateCamera(cameraUpdate, null);
    }

    @Override
    public void animateCamera(@NonNull CameraUpdate cameraUpdate, MTMap.CancelableCallback callback) {
        if (!isUnavailable("animateCamera")) {
            getGestureHandler().animateCameraDefault(cameraUpdate, callback);
        }
    }

    @Override
    public void animateCamera(@NonNull CameraUpdate cameraUpdate, long duration, MTMap.CancelableCallback callback) {
        animateCamera(cameraUpdate, duration, callback, TransitionMode.DEFAULT);
    }

    @Override
    public void animateCamera(@NonNull CameraUpdate cameraUpdate, long duration, MTMap.CancelableCallback callback,
                              TransitionMode transitionMode) {
        if (!isUnavailable("animateCamera")) {
            getGestureHandler().animateCamera(cameraUpdate, duration, callback, transitionMode);
        }
    }

    @Override
    public void stopAnimation() {
        if (!isUnavailable("stopAnimation")) {
            renderEngine.cancelAnimation();
        }
    }

    @Override
    public LatLng getMapCenter() {
        CameraPosition camera = getCameraPosition();
        return camera == null ? null : camera.target;
    }

    @Override
    public float getZoomLevel() {
        CameraPosition camera = getCameraPosition();
        return camera == null ? 0 : camera.zoom;
    }

    @Override
    public void setMaxZoomLevel(float zoomLevel) {
        if (!isUnavailable("setMaxZoomLevel")) {
            renderEngine.setMaxZoomLevel(zoomLevel);
        }
    }

    @Override
    public void setMinZoomLevel(float zoomLevel) {
        if (!isUnavailable("setMinZoomLevel")) {
            renderEngine.setMinZoomLevel(zoomLevel);
        }
    }

    /** Metres a pixel spans at the camera's centre. */
    @Override
    public float getScalePerPixel() {
        CameraPosition camera = getCameraPosition();
        return camera == null ? 0 : (float) renderEngine.getMetersPerPixelAtLatitude(camera.target, camera.zoom);
    }

    /** The camera's target goes to this point of the view. */
    @Override
    public void setPointToCenter(int x, int y) {
        if (!isUnavailable("setPointToCenter")) {
            renderEngine.setAnchor(new PointF(x, y), false);
        }
    }

    @Override
    public void setCameraCenterProportion(float proportionX, float proportionY) {
        setCameraCenterProportion(proportionX, proportionY, false);
    }

    @Override
    public void setCameraCenterProportion(float proportionX, float proportionY, boolean animate) {
        if (!isUnavailable("setCameraCenterProportion")) {
            renderEngine.setAnchor(new PointF(renderEngine.getWidth() * proportionX, renderEngine.getHeight() * proportionY), animate);
        }
    }

    @Override
    public void setMapAnchor(float anchorX, float anchorY, boolean override) {
        setCameraCenterProportion(anchorX, anchorY);
    }

    @Override
    public void setRestrictBounds(LatLngBounds bounds, RestrictBoundsFitMode fitMode) {
        if (!isUnavailable("setRestrictBounds")) {
            getGestureHandler().setLimitBounds(bounds, fitMode);
        }
    }

    @Override
    public void setRestrictBounds(LatLngBounds bounds, RestrictBoundsFitMode fitMode, boolean animate) {
        if (!isUnavailable("setRestrictBounds")) {
            getGestureHandler().setLimitBoundsWithCenter(bounds, fitMode, animate);
        }
    }

    // overlays: each is drawn by the overlay manager, handed out in its model type and kept for
    // fitAllElement and clear

    @Override
    public Marker addMarker(@NonNull MarkerOptions markerOptions) {
        MapReset marker = getOverlayManager().addMarker(markerOptions);
        if (marker == null) {
            return null;
        }
        overlayKeeper.getElements().add(marker);
        return new Marker((MarkerData) marker);
    }

    @Override
    public List<Marker> addMarkerList(List<MarkerOptions> markerOptionsList) {
        List<Marker> markers = new ArrayList<>();
        for (MapReset marker : getOverlayManager().addMarkers(markerOptionsList)) {
            overlayKeeper.getElements().add(marker);
            markers.add(new Marker((MarkerData) marker));
        }
        return markers;
    }

    @Override
    public Polygon addPolygon(@NonNull PolygonOptions polygonOptions) {
        return isUnavailable("addPolygon") ? null : new Polygon((CustomOverlay) getOverlayManager().addPolygon(polygonOptions));
    }

    @Override
    public Polyline addPolyline(@NonNull PolylineOptions polylineOptions) {
        return isUnavailable("addPolyline") ? null : new Polyline((PolylineImpl) getOverlayManager().addPolyline(polylineOptions));
    }

    /** The circle's options carry no centre or radius, so it has no element to fit. */
    @Override
    public Circle addCircle(@NonNull CircleOptions circleOptions) {
        if (isUnavailable("addCircle")) {
            return null;
        }
        getOverlayManager().addCircle(circleOptions);
        return new Circle(null);
    }

    @Override
    public void addArc(ArcOptions arcOptions) {
        addArcEnhance(arcOptions);
    }

    @Override
    public Arc addArcEnhance(ArcOptions arcOptions) {
        if (isUnavailable("addArc")) {
            return null;
        }
        getOverlayManager().addArc(arcOptions);
        return new Arc();
    }

    @Override
    public Arrow addArrow(ArrowOptions arrowOptions) {
        if (isUnavailable("addArrow")) {
            return null;
        }
        getOverlayManager().addArrow(arrowOptions);
        return new Arrow();
    }

    @Override
    public GroundOverlay addGroundOverlay(GroundOverlayOptions groundOverlayOptions) {
        if (isUnavailable("addGroundOverlay")) {
            return null;
        }
        getOverlayManager().addGroundOverlay(groundOverlayOptions);
        return new GroundOverlay();
    }

    @Override
    public HeatOverlay addHeatOverlay(HeatOverlayOptions heatOverlayOptions) {
        if (isUnavailable("addHeatOverlay")) {
            return null;
        }
        getOverlayManager().addHeatOverlay(heatOverlayOptions);
        return new HeatOverlay();
    }

    /** Takes the overlays off the map (the selected marker stays, by the overlay store's rule). */
    @Override
    public void clear() {
        if (isUnavailable("clear")) {
            return;
        }
        getOverlayManager().clearOverlays();
        overlayKeeper.getElements().removeIf(element -> ((MapAnnotation) element).isRemoved());
    }

    /** The markers within what the map shows. */
    @Override
    public List<Marker> getMapScreenMarkers() {
        List<Marker> markers = new ArrayList<>();
        if (isUnavailable("getMapScreenMarkers")) {
            return markers;
        }
        LatLngBounds shown = getProjection().getIProjection().getVisibleRegion().getLatLngBounds();
        for (MapReset marker : getOverlayManager().getMarkersInBounds(shown)) {
            markers.add(new Marker((MarkerData) marker));
        }
        return markers;
    }

    @Override
    public MTMap.InfoWindowAdapter getInfoWindowAdapter() {
        return getOverlayManager().getInfoWindowAdapter();
    }

    @Override
    public void setInfoWindowAdapter(MTMap.InfoWindowAdapter adapter) {
        getOverlayManager().setInfoWindowAdapter(adapter);
    }

    @Override
    public void setViewInfoWindowEnabled(boolean viewInfoWindowEnabled) {
        getOverlayManager().setInfoWindowEnabled(viewInfoWindowEnabled);
    }

    @Override
    public boolean isMultiInfoWindowEnabled() {
        return getOverlayManager().infoWindowManager.isMultiInfoWindowEnabled();
    }

    @Override
    public void setMultiInfoWindowEnabled(boolean enabled) {
        getOverlayManager().infoWindowManager.setMultiInfoWindowEnabled(enabled);
    }

    @Override
    public void enableMultipleInfowindow(boolean enable) {
        setMultiInfoWindowEnabled(enable);
    }

    /** Whether a tap on the bare map lets the selected marker go. */
    @Override
    public void clickToDeselectMarker(boolean deselect) {
        getOverlayManager().deselectOnMapClick = deselect;
    }

    // listeners: the map's own through the gesture handler, the overlays' through the overlay manager

    @Override
    public void setOnCameraChangeListener(MTMap.OnCameraChangeListener listener) {
        removeOnCameraChangeListener(cameraChangeListener);
        cameraChangeListener = listener;
        addOnCameraChangeListener(listener);
    }

    @Override
    public void addOnCameraChangeListener(MTMap.OnCameraChangeListener listener) {
        if (listener != null && !getGestureHandler().cameraChangeListeners.contains(listener)) {
            getGestureHandler().addCameraChangeListener(listener);
        }
    }

    @Override
    public void removeOnCameraChangeListener(MTMap.OnCameraChangeListener listener) {
        getGestureHandler().cameraChangeListeners.remove(listener);
    }

    @Override
    public void setOnMapClickListener(MTMap.OnMapClickListener listener) {
        getGestureHandler().setMapClickListener(listener);
    }

    @Override
    public void setOnMapLongClickListener(MTMap.OnMapLongClickListener listener) {
        getGestureHandler().setMapLongClickListener(listener);
    }

    @Override
    public void setOnMapPoiClickListener(MTMap.OnMapPoiClickListener listener) {
        getGestureHandler().setPoiClickListener(listener);
    }

    @Override
    public void setOnMapAoiClickListener(MTMap.OnMapAoiClickListener listener) {
        getGestureHandler().setAoiClickListener(listener);
    }

    @Override
    public void setOnMapTouchListener(MTMap.OnMapTouchListener listener) {
        getGestureHandler().setTouchListener(listener);
    }

    @Override
    public void setOnMarkerClickListener(MTMap.OnMarkerClickListener listener) {
        getOverlayManager().setOnMarkerClickListener(listener);
    }

    @Override
    public void setOnMarkerDragListener(MTMap.OnMarkerDragListener listener) {
        getOverlayManager().setOnMarkerDragListener(listener);
    }

    @Override
    public void setOnInfoWindowClickListener(MTMap.OnInfoWindowClickListener listener) {
        getOverlayManager().setOnInfoWindowClickListener(listener);
    }

    @Override
    public void setOnPolygonClickListener(MTMap.OnPolygonClickListener listener) {
        getOverlayManager().setOnPolygonClickListener(listener);
    }

    @Override
    public void setOnPolylineClickListener(MTMap.OnPolylineClickListener listener) {
        getOverlayManager().setOnPolylineClickListener(listener);
    }

    // settings kept for their getters: the renderer stand-in draws no base map, traffic, indoor
    // map, buildings or style

    @Override
    public int getMapType() {
        return mapType;
    }

    @Override
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    @Override
    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    @Override
    public TrafficStyle getTrafficStyle() {
        return trafficStyle;
    }

    @Override
    public void setTrafficStyle(TrafficStyle trafficStyle) {
        this.trafficStyle = trafficStyle;
    }

    @Override
    public boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    @Override
    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    @Override
    public void setIndoorEnabled(boolean enabled, boolean keepEntrance) {
        indoorEnabled = enabled;
    }

    @Override
    public double getIndoorEntranceZoomLevel() {
        return indoorEntranceZoomLevel;
    }

    @Override
    public void setIndoorEntranceZoomLevel(double zoomLevel) {
        indoorEntranceZoomLevel = zoomLevel;
    }

    @Override
    public boolean is3dBuildingShowing() {
        return buildingsShown;
    }

    @Override
    public void show3dBuilding(boolean show) {
        buildingsShown = show;
    }

    @Override
    public boolean isBlockedRoadShowing() {
        return blockedRoadShown;
    }

    @Override
    public void showBlockedRoad(boolean show) {
        blockedRoadShown = show;
    }

    @Override
    public String getCustomMapStylePath() {
        return customMapStylePath;
    }

    @Override
    public void setCustomMapStylePath(String path) {
        customMapStylePath = path;
    }

    @Override
    public void setCustomMapStylePath(String path, boolean isAsync) {
        customMapStylePath = path;
    }

    /** No style colours are had: the renderer stand-in loads no style. */
    @Override
    public ArrayList<String> getColorStyles() {
        return new ArrayList<>();
    }

    /** One map over one renderer of its own: no engine is shared or reused. */
    @Override
    public boolean isReusingEngine() {
        return false;
    }

    @Override
    public boolean isSharingEngine() {
        return false;
    }

    /** None: no dynamic map, weather effect, approval number or indoor overview is drawn. */
    @Override
    public DynamicMap createDynamicMap(String mapId) {
        return null;
    }

    @Override
    public DynamicMap createAndInitDynamicMap(String mapId, String style) {
        return null;
    }

    @Override
    public <T extends WeatherEffect> T getWeatherEffect(@NonNull Class<T> effectClass) {
        return null;
    }

    @Override
    public String getMapContentApprovalNumber() {
        return null;
    }

    @Override
    public boolean showIndoorOverview(String buildingId) {
        return false;
    }

    // what the renderer stand-in has nothing for (it draws no frames, tiles, style, indoor map,
    // dynamic map or road crossing, and takes no screenshot): these change nothing

    @Override public void clearMapCache() { }
    @Override public void queryScreenPOIs(List<PointD> pointDList) { }
    @Override public void addDynamicMap(String mapId) { }
    @Override public void removeDynamicMap(String mapId) { }
    @Override public void addDynamicMapGeoJSON(String mapId, String featureId, String geojson) { }
    @Override public void removeDynamicMapGeoJSON(String mapId, String featureId) { }
    @Override public void removeDynamicMapGeoJSON(String mapId) { }
    @Override public void setDynamicMapGeoJSON(String mapId, String geojson) { }
    @Override public void resetDynamicMapFeatures(String mapId) { }
    @Override public void resetDynamicMapFeature(String mapId, String featureId) { }
    @Override public void setDynamicMapFeature(String mapId, String featureId, String key, String value) { }
    @Override public void setCustomSatelliteUri(String uri) { }
    @Override public void setMapGestureListener(MapGestureListener mapGestureListener) { }
    @Override public void addMapGestureListener(MapGestureListener mapGestureListener) { }
    @Override public void removeMapGestureListener(MapGestureListener mapGestureListener) { }
    @Override public void queryIndoorState() { }
    @Override public void refreshContinuously(boolean b) { }
    @Override public void runOnDrawFrame() { }
    @Override public void setGlobalRenderFps(int fps) { }
    @Override public void setRenderFps(int fps) { }
    @Override public void resetRenderFps() { }
    @Override public void setMapStyleColor(String blackName, boolean isAsync) { }
    @Override public void setMapStyleColor(String blackName) { }
    @Override public void addOnMapLoadedListener(MTMap.OnMapLoadedListener listener) { }
    @Override public void setOnMapLoadedListener(MTMap.OnMapLoadedListener listener) { }
    @Override public void setOnMapRenderCallback(MTMap.OnMapRenderCallback callback) { }
    @Override public void setOnIndoorStateChangeListener(MTMap.OnIndoorStateChangeListener listener) { }
    @Override public void setOnLocationIconClickListener(MTMap.OnLocationIconClickListener listener) { }
    @Override public void setOnMarkerSelectChangeListener(MTMap.OnMarkerSelectChangeListener listener) { }
    @Override public void setOnPOIsStableListener(MTMap.OnPOIsStableListener listener) { }
    @Override public void createRoadCrossing(String roadCrossing) { }
    @Override public void destroyRoadCrossing() { }
    @Override public void setRoadCrossingID(String roadCrossingId) { }
    @Override public void getMapScreenShot(MTMap.OnMapScreenShotListener listener) { }
    @Override public void getPartialScreenShot(MTMap.OnMapScreenShotListener listener, int left, int top, int right, int bottom) { }
    @Override public void setCameraEyeParams(String params) { }
    @Override public void setDrawPillarWith2DStyle(boolean drawWith2DStyle) { }
    @Override public void setHandDrawMapEnable(boolean enable) { }
    @Override public void setIndoorFloor(int floor) { }
    @Override public void setIndoorFloor(String buildingId, String floorName, int floor) { }
    @Override public void setIndoorHighlightEnabled(boolean enabled) { }
    @Override public void setIndoorHighlightPreference(List<String> preferences) { }
    @Override public void setIndoorLevelPickerEnabled(boolean enabled) { }
    @Override public void setIndoorMaskColor(int color) { }
    @Override public void setIndoorPosition(LatLng position, String buildingId, String floorName, int floor) { }
    @Override public void setIndoorQueryBox(float left, float top, float right, float bottom) { }
    @Override public void setVisibleIndoorPoiList(String buildingId, List<String> poiList) { }
    @Override public void showFallbackFloor(String buildingId) { }
    @Override public void showTrafficLight(boolean show) { }
    @Override public void setMapAnimationEnabled(boolean enabled) { }
    @Override public void setPadding(int left, int top, int right, int bottom) { }
    @Override public void setPreloadParentTileLevel(int level) { }
    @Override public void setRoadBackgroundColor(int color) { }
    @Override public void setRoadCasingColor(int color) { }
    @Override public void setTileCacheRatio(String tileType, float ratio) { }
    @Override public void setTileCacheType(String tileType, TileCacheType cacheType) { }

    private MapWidgetCallback widgets;

    /**
     * The logo and scale bar of a map in a view (LogoScaleManager): made once the view holds the
     * map, told of the renderer's camera changes from then on; null for a map without a view.
     */
    public MapWidgetCallback getWidgets() {
        if (widgets == null && getMapView() != null && renderEngine != null) {
            widgets = new LogoScaleManager(this);
            renderEngine.addOnMapChangedListener(widgets::onCameraUpdate);
            widgets.onMapReady();
        }
        return widgets;
    }

    private GLThread glThread;

    /** The render thread the map draws on; null until it shares one. */
    public GLThread getGLThread() {
        return glThread;
    }

    /** Draws on the render thread the maps share (ShareMapManager), asked for once. */
    public void shareRenderThread() {
        if (glThread == null) {
            glThread = ShareMapManager.getInstance().createGlThread(this);
        }
    }

    /** The native map's handle: the renderer stand-in's identity; 0 without one. */
    public long getNativeMapPtr() {
        return renderEngine == null ? 0L : System.identityHashCode(renderEngine);
    }
}
