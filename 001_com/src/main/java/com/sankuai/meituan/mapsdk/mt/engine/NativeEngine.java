/*
 * Builds a map engine object over the map core and gives it a numeric pointer. The constructor
 * sizes a renderer to the screen and wraps it in a MapImpl. It applies the options' zoom mode,
 * start camera, restrict bounds and style, then takes a pointer from a counter shared with markers
 * and enters itself in a static table. Camera, zoom and display settings pass straight to the
 * MapImpl, and most other switches land in a name-keyed settings map. Markers and overlays made
 * over the engine go into ordered tables that the fit, screen-marker and clear methods read. The
 * first renderFrame marks the map loaded and tells the observer, and destroy takes the engine out
 * of the table.
 */
package com.sankuai.meituan.mapsdk.mt.engine;

import android.util.DisplayMetrics;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;
import com.sankuai.meituan.mapsdk.maps.CameraUpdate;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.RemovableOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.CoordinateType;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;
import com.sankuai.meituan.mapsdk.maps.model.PointD;
import com.sankuai.meituan.mapsdk.maps.model.RestrictBoundsFitMode;
import com.sankuai.meituan.mapsdk.maps.model.TileCacheType;
import com.sankuai.meituan.mapsdk.maps.model.TrafficStyle;
import com.sankuai.meituan.mapsdk.maps.model.TransitionMode;
import com.sankuai.meituan.mapsdk.mt.overlay.MTGroundOverlay;
import com.sankuai.meituan.mapsdk.mt.overlay.MTMarker;
import com.sankuai.meituan.mapsdk.mt.overlay.MTOverlay;
import com.sankuai.meituan.mapsdk.mt.overlay.OverlayManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the native map engine (the map SDK's C++ engine behind JNI): a plain engine with no
 * drawing. Its camera, markers and overlays are the build's map core (core/MapImpl over the
 * renderer stand-in core/render/MapRenderer); the engine and the overlays made over it are found
 * by the engine's pointer, as the JNI side finds them. Query switches, styles and render settings
 * are kept for their getters; there are no tiles, no offline cache and no library to load.
 */
public class NativeEngine implements INativeEngine {
    /**
     * One table shared by every engine; it is concurrent, so a lookup on another thread sees an
     * engine once its constructor has put it.
     */
    private static final Map<Long, NativeEngine> ENGINES = new ConcurrentHashMap<>();
    /**
     * One counter serves both engine and marker pointers and starts at 1, so no pointer is 0. For
     * example, the first engine gets 1, a marker made on it gets 2 and the next engine gets 3.
     */
    private static long nextPointer = 1;

    private final long nativePtr;
    private final MapRenderer renderer;
    private final MapImpl map;
    /**
     * Fixed from the options at construction; nothing changes it later.
     */
    private final int renderFuncSwitch;
    /**
     * Keyed by the pointer createMarker hands out. Insertion order is kept, and fitAllElement and
     * getMapScreenMarkers walk markers in creation order. Unlike ENGINES, this table and the
     * overlay table are plain maps with no locking.
     */
    private final Map<Long, MTMarker> markers = new LinkedHashMap<>();
    /**
     * Keyed by the ids built in addOverlay.
     */
    private final Map<String, MTOverlay> overlays = new LinkedHashMap<>();
    private NativeMapObserver observer;
    /**
     * Set by the first renderFrame and never cleared, so onMapLoaded is sent at most once per
     * engine.
     */
    private boolean mapLoaded;
    private boolean modalLayerEnabled;
    /**
     * A ConcurrentHashMap rejects null values, so keep skips them.
     */
    private final Map<String, Object> settings = new ConcurrentHashMap<>();

    public NativeEngine(NativeEngineOptions options) {
        // The shared map-core context is set only if no earlier engine set one, and it holds the
        // application context rather than the caller's context.
        if (MapCoreContext.getContext() == null && options.context != null) {
            MapCoreContext.setContext(options.context.getApplicationContext());
        }
        // The renderer starts at full screen size until setMapSize gives it the view's size.
        DisplayMetrics screen = options.context.getResources().getDisplayMetrics();
        renderer = new MapRenderer(screen.widthPixels, screen.heightPixels, null);
        map = new MapImpl(renderer, options.key,
                options.coordinateType == null ? CoordinateType.DEFAULT : options.coordinateType);
        if (options.zoomMode != null) {
            map.setZoomMode(options.zoomMode);
        }
        // cameraPadding must be non-null and hold at least four values, which are read in the
        // order they go to setCameraPosition.
        int[] p = options.cameraPadding;
        // Only a start camera with some non-zero padding goes straight to the renderer, with that
        // padding and duration 0. Every other case, including a null camera, lets the gesture
        // handler set up the camera from fresh view options. For example, padding {0,0,0,0} takes
        // the else branch.
        if (options.cameraPosition != null && (p[0] != 0 || p[1] != 0 || p[2] != 0 || p[3] != 0)) {
            renderer.setCameraPosition(options.cameraPosition, new float[]{p[0], p[1], p[2], p[3]}, 0);
        } else {
            map.getGestureHandler().initCamera(new MapViewOptions().setCameraPosition(options.cameraPosition));
        }
        if (options.boundsForCameraTarget != null) {
            map.setRestrictBounds(options.boundsForCameraTarget, options.restrictBoundsFitMode);
        }
        if (options.mapStyle != null) {
            map.setCustomMapStylePath(options.mapStyle);
        }
        renderFuncSwitch = options.renderFuncSwitch;
        // The lock is the class because the counter is static and createMarker advances it for
        // every engine.
        synchronized (NativeEngine.class) {
            nativePtr = nextPointer++;
        }
        // The engine is registered as the last step, once its fields are set.
        ENGINES.put(nativePtr, this);
    }

    /** The engine behind a pointer; null once it is destroyed. */
    public static NativeEngine fromPointer(long nativePtr) {
        return ENGINES.get(nativePtr);
    }

    @Override
    public long getNativePtr() {
        return nativePtr;
    }

    @Override
    public MapImpl getMap() {
        return map;
    }

    /**
     * Package-private. An observer set after the first frame has been drawn never hears
     * onMapLoaded.
     */
    void setObserver(NativeMapObserver observer) {
        this.observer = observer;
    }

    /** A frame is drawn (nothing is painted); the first one tells the observer that the map is loaded. */
    @Override
    public void renderFrame() {
        // The flag is set even with no observer, so a load that happens before setObserver is not
        // reported later.
        if (!mapLoaded) {
            mapLoaded = true;
            if (observer != null) {
                observer.onMapLoaded();
            }
        }
    }

    @Override
    public int getRenderFuncSwitch() {
        return renderFuncSwitch;
    }

    // Camera
    @Override
    public CameraPosition getCameraPosition() {
        return map.getCameraPosition();
    }

    @Override
    public LatLng getMapCenter() {
        return map.getMapCenter();
    }

    @Override
    public float getZoomLevel() {
        return map.getZoomLevel();
    }

    @Override
    public float getMaxZoomLevel() {
        return map.getMaxZoomLevel();
    }

    @Override
    public float getMinZoomLevel() {
        return map.getMinZoomLevel();
    }

    @Override
    public void setMaxZoomLevel(float zoom) {
        map.setMaxZoomLevel(zoom);
    }

    @Override
    public void setMinZoomLevel(float zoom) {
        map.setMinZoomLevel(zoom);
    }

    @Override
    public float getMetersPerPixel() {
        return map.getScalePerPixel();
    }

    @Override
    public void moveCamera(CameraUpdate update) {
        map.moveCamera(update);
    }

    @Override
    public void animateCamera(CameraUpdate update, long duration, MTMap.CancelableCallback callback, TransitionMode mode) {
        map.animateCamera(update, duration, callback, mode);
    }

    @Override
    public void stopAnimation() {
        map.stopAnimation();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        map.setPadding(left, top, right, bottom);
    }

    @Override
    public void setCameraCenterProportion(float x, float y, boolean animate) {
        map.setCameraCenterProportion(x, y, animate);
    }

    @Override
    public void setMapAnchor(float x, float y, boolean isBottomAnchor) {
        map.setMapAnchor(x, y, isBottomAnchor);
    }

    @Override
    public void setRestrictBounds(LatLngBounds bounds, RestrictBoundsFitMode fitMode, boolean ignoreZoomLevel) {
        map.setRestrictBounds(bounds, fitMode, ignoreZoomLevel);
    }

    @Override
    public void setZoomMode(int mode) {
        // The value of each ZoomMode is compared with mode, and a match is applied. An unknown
        // value leaves the current zoom mode unchanged.
        for (ZoomMode zoomMode : ZoomMode.values()) {
            if (zoomMode.getValue() == mode) {
                map.setZoomMode(zoomMode);
            }
        }
    }

    @Override
    public int getZoomMode() {
        // Returns -1 when the map core has no zoom mode.
        return map.getZoomMode() == null ? -1 : map.getZoomMode().getValue();
    }

    @Override
    public void setMapSize(int width, int height) {
        renderer.setSize(width, height);
    }

    @Override
    public int getMapWidth() {
        return renderer.getWidth();
    }

    @Override
    public int getMapHeight() {
        return renderer.getHeight();
    }

    /** Fits the given markers and overlays (by id) into the view less the edges. */
    @Override
    public void fitElement(List<String> markerIds, List<String> overlayIds, boolean animate, boolean fitMarker,
                           boolean fitOverlay, int left, int top, int right, int bottom) {
        // A marker is kept only if fitMarker is set, its id is in markerIds and it has a map
        // element, so a marker not yet on the map is skipped. Overlays follow the order of
        // overlayIds, and unknown ids are skipped.
        List<RemovableOverlay> elements = new ArrayList<>();
        for (MTMarker marker : markers.values()) {
            if (fitMarker && markerIds.contains(marker.getId()) && marker.getMapElement() != null) {
                elements.add(marker.getMapElement());
            }
        }
        for (String id : overlayIds) {
            MTOverlay overlay = overlays.get(id);
            if (fitOverlay && overlay != null && overlay.getMapElement() != null) {
                elements.add(overlay.getMapElement());
            }
        }
        // The edges reach the map core in the order top, bottom, left, right. An empty list is
        // still passed on.
        map.fitElement(elements, false, animate, false, top, bottom, left, right);
    }

    /** Fits all markers when fitMarker is set, and all overlays when fitOverlay is set. */
    @Override
    public void fitAllElement(boolean animate, boolean fitMarker, boolean fitOverlay, int left, int top, int right, int bottom) {
        // Every marker id is collected even when fitMarker is false; fitElement's flags do the
        // filtering.
        List<String> markerIds = new ArrayList<>();
        for (MTMarker marker : markers.values()) {
            markerIds.add(marker.getId());
        }
        fitElement(markerIds, new ArrayList<>(overlays.keySet()), animate, fitMarker, fitOverlay, left, top, right, bottom);
    }

    // Markers and overlays
    /** A marker made over this engine gets its own pointer; it is shown from addToMap on. */
    public long createMarker(MTMarker marker) {
        // Drawn from the engine counter, so a marker pointer never equals any engine's pointer.
        long pointer;
        synchronized (NativeEngine.class) {
            pointer = nextPointer++;
        }
        markers.put(pointer, marker);
        return pointer;
    }

    public void removeMarker(MTMarker marker) {
        // Removes by the marker's own pointer, so a marker made on another engine removes nothing
        // here.
        markers.remove(marker.getNativePtr());
    }

    /** A batch of markers by their pointers: each was bound when it was made, and shows by its own addToMap. */
    @Override
    public void addMarkerList(List<Long> markerPointers) {
    }

    /** The shown markers whose point lies in the view. */
    @Override
    public List<MTMarker> getMapScreenMarkers() {
        List<MTMarker> shown = new ArrayList<>();
        for (MTMarker marker : markers.values()) {
            // A marker with no map element is not drawn, so it never counts as on screen.
            if (marker.getMapElement() == null) {
                continue;
            }
            // The point comes from the renderer's camera, and the bounds are inclusive. On a 1080
            // by 1920 map, x = 1080 counts and x = 1081 does not, and any negative coordinate is
            // out.
            PointD point = renderer.toScreenPoint(marker.getPosition());
            if (point.x >= 0 && point.x <= renderer.getWidth() && point.y >= 0 && point.y <= renderer.getHeight()) {
                shown.add(marker);
            }
        }
        return shown;
    }

    /** An overlay made over this engine is kept under an id of its kind. */
    public String addOverlay(String kind, MTOverlay overlay) {
        // The id joins the kind, the number of overlays plus markers at that moment, and the
        // overlay's identity hash. For example, with 2 overlays and 3 markers, a "polyline"
        // overlay gets "polyline_5_" followed by its hash.
        String id = kind + "_" + (overlays.size() + markers.size()) + "_" + System.identityHashCode(overlay);
        overlays.put(id, overlay);
        return id;
    }

    public void removeOverlay(String id) {
        overlays.remove(id);
    }

    @Override
    public MTGroundOverlay addGroundOverlay(GroundOverlayOptions options, OverlayManager elementManager) {
        // The overlay binds itself to this engine's pointer and is registered with the caller's
        // manager under its own id.
        MTGroundOverlay overlay = new MTGroundOverlay(options);
        overlay.initJNIInstance(nativePtr);
        elementManager.addElement(overlay.getId(), overlay);
        return overlay;
    }

    @Override
    public void clearAllOverlay() {
        // Removes the map core's elements first, then empties both tables. The kept settings and
        // the loaded flag stay as they were.
        map.clear();
        markers.clear();
        overlays.clear();
    }

    @Override
    public void destroy() {
        // The engine leaves the table before its map core is destroyed, so fromPointer stops
        // finding it from this point on.
        ENGINES.remove(nativePtr);
        map.destroy();
    }

    // Settings the engine keeps for their getters
    @Override
    public void setMapType(int mapType) {
        map.setMapType(mapType);
    }

    @Override
    public int getMapType() {
        return map.getMapType();
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        map.setTrafficEnabled(enabled);
    }

    @Override
    public boolean isTrafficEnabled() {
        return map.isTrafficEnabled();
    }

    @Override
    public void setTrafficStyle(TrafficStyle style) {
        map.setTrafficStyle(style);
    }

    @Override
    public TrafficStyle getTrafficStyle() {
        return map.getTrafficStyle();
    }

    @Override
    public void show3dBuilding(boolean enabled) {
        map.show3dBuilding(enabled);
    }

    @Override
    public boolean is3dBuildingShowing() {
        return map.is3dBuildingShowing();
    }

    @Override
    public void showBlockedRoad(boolean show) {
        map.showBlockedRoad(show);
    }

    @Override
    public boolean isBlockedRoadShowing() {
        return map.isBlockedRoadShowing();
    }

    @Override
    public void setMapStyle(String path, boolean needBackground) {
        map.setCustomMapStylePath(path, needBackground);
    }

    @Override
    public String getMapStyle() {
        return map.getCustomMapStylePath();
    }

    @Override
    public void setMapStyleColor(String color, boolean needBackground) {
        map.setMapStyleColor(color, needBackground);
    }

    @Override
    public void getColorStyles(ArrayList<String> styles) {
        styles.addAll(map.getColorStyles());
    }

    @Override
    public void clickToDeselectMarker(boolean enable) {
        map.clickToDeselectMarker(enable);
    }

    @Override
    public void setModalLayerEnabled(boolean enabled) {
        modalLayerEnabled = enabled;
    }

    @Override
    public boolean isModalLayerEnabled() {
        return modalLayerEnabled;
    }

    /** The engine's other switches (queries, fps, road crossing, tile cache ...) are kept by name. */
    private void keep(String name, Object value) {
        // A null is dropped and leaves the earlier value in place. For example,
        // setSymbolScene(null) after setSymbolScene("a") still keeps "a".
        if (value != null) {
            settings.put(name, value);
        }
    }

    @Override public void setModalLayerColor(int argb) { keep("modalLayerColor", argb); }
    @Override public void setMapAnimationEnabled(boolean enabled) { keep("mapAnimation", enabled); }
    /**
     * Turning the watermark off stores an empty string rather than removing the entry.
     */
    @Override public void setMapWatermark(boolean enabled, String watermark) { keep("watermark", enabled ? watermark : ""); }
    @Override public void setSymbolScene(String scene) { keep("symbolScene", scene); }
    @Override public void setPOIQueryEnabled(boolean enabled) { keep("poiQuery", enabled); }
    @Override public void setAOIQueryEnabled(boolean enabled) { keep("aoiQuery", enabled); }
    @Override public void setUserLocationIconQueryEnabled(boolean enabled) { keep("locationIconQuery", enabled); }
    @Override public void setLocationIconClickable(boolean clickable) { keep("locationIconClickable", clickable); }
    @Override public void setPolylineQueryEnabled(boolean enabled) { keep("polylineQuery", enabled); }
    @Override public void setPolygonQueryEnabled(boolean enabled) { keep("polygonQuery", enabled); }
    @Override public void setInfoWindowQueryEnabled(boolean enabled) { keep("infoWindowQuery", enabled); }
    @Override public void locationSourceChange(boolean locationSource) { keep("locationSource", locationSource); }
    @Override public void createRoadCrossing(String bitmap) { keep("roadCrossing", bitmap); }
    @Override public void destroyRoadCrossing() { settings.remove("roadCrossing"); }
    @Override public void setRoadCrossingID(String id) { keep("roadCrossingId", id); }
    @Override public void setCameraEyeParams(String params) { keep("cameraEye", params); }
    @Override public void setCustomSatelliteUri(String uri) { keep("satelliteUri", uri); }
    @Override public void showTrafficLight(boolean enabled) { keep("trafficLight", enabled); }
    @Override public void refreshContinuously(boolean refresh) { keep("refreshContinuously", refresh); }
    @Override public void setRenderFps(int fps) { keep("renderFps", fps); }
    @Override public void setGlobalRenderFps(int fps) { keep("globalRenderFps", fps); }
    /**
     * Drops both the per-map and the global fps entries.
     */
    @Override public void resetRenderFps() { settings.remove("renderFps"); settings.remove("globalRenderFps"); }
    @Override public void setPreloadParentTileLevel(int level) { keep("preloadParentTileLevel", level); }
    /**
     * Each tile name gets its own entry; for example, tile "base" is stored as
     * "tileCacheRatio.base".
     */
    @Override public void setTileCacheRatio(String tile, float ratio) { keep("tileCacheRatio." + tile, ratio); }
    @Override public void setTileCacheType(String tile, TileCacheType type) { keep("tileCacheType." + tile, type); }
    /**
     * A copy is stored, so later changes to the caller's list do not reach it.
     */
    @Override public void queryScreenPOIs(List<PointD> points) { keep("poiQueryPoints", new ArrayList<>(points)); }

    /** No tiles are held, so there is no memory cache to clear. */
    @Override public void clearTileMemoryCache() { }

    /** Rich text is laid out by the renderer, which lays out nothing: no size. */
    @Override
    public double[] getRichTextDimensions(String richText, List<BitmapDescriptor> icons) {
        // Callers get null, not an array of sizes.
        return null;
    }

    /** Nothing is drawn, so the map core's screenshot is all there is. */
    @Override
    public void takeSnapshot(MTMap.OnMapScreenShotListener listener) {
        // The listener is handed to the map core, which answers it.
        map.getMapScreenShot(listener);
    }

    @Override
    public void takeSnapshot(MTMap.OnMapScreenShotListener listener, int x, int y, int width, int height) {
        map.getPartialScreenShot(listener, x, y, width, height);
    }

    // Lifecycle: the engine runs no loop of its own; the render thread stand-in draws its frames
    @Override public void onStart() { }
    @Override public void onStop() { }
    @Override public void onPause() { }
    @Override public void onResume() { }
    @Override public void startRender() { }
    @Override public void stopRender() { }
    @Override public void update() { }

    // The engine library: no tiles on disk, no log, loop or request handler to set up
    public static long clearOfflineFile() {
        return 0;
    }

    public static boolean clearOfflineDataDaysAgo(long startTime, long endTime) {
        // Deletes nothing and reports true only when the start time is not after the end time.
        return startTime <= endTime;
    }

    public static boolean setOfflineMaxCacheSize(long size) {
        // Any size of zero or more is accepted, and nothing is stored.
        return size >= 0;
    }

    public static void enableSetMaxCacheSize(boolean enable) {
    }

    /**
     * A fixed string that no setter changes.
     */
    public static String getRenderVersion() {
        return "stand-in";
    }

    public static String getMapApprovalNumber() {
        return "";
    }

    public static void registerEngineRequestHandle() {
    }

    public static void initEngineLogger() {
    }

    public static void initMainRunLoop() {
    }

    public static void setCarModeEnabled(boolean enabled) {
    }

    public static void setLogLevel(int level) {
    }

    /**
     * Static, so one host is shared by every engine.
     */
    private static String hostUrl;

    /** The render host that tiles would come from; kept. */
    public static boolean setHostUrl(String host) {
        // Any value, null included, replaces the last one, and the call always reports success.
        hostUrl = host;
        return true;
    }
}
