/*
 * Forwards the SDK's AbsMTMap calls to one AMap map, fixed for the object's life. Camera calls
 * first convert the SDK update and skip AMap when the conversion gives null. Overlay calls hand
 * AMap options and wrap the AMap object it returns in an SDK model type. Listener setters install
 * a single AMap listener that converts AMap's marker, point or position before calling the SDK
 * listener. Camera-change and map-stable events instead fan out through collections that the
 * constructor's AMap listeners read on every event. Indoor, building, style-path and
 * info-window-adapter state is mirrored in fields, because the getters read those fields rather
 * than asking AMap.
 */
package com.sankuai.meituan.mapsdk.gaodeadapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.AMapGestureListener;
import com.sankuai.meituan.mapsdk.core.annotations.CustomOverlay;
import com.sankuai.meituan.mapsdk.core.annotations.PolylineImpl;
import com.sankuai.meituan.mapsdk.maps.AbsMTMap;
import com.sankuai.meituan.mapsdk.maps.CameraUpdate;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateMessage;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.UiSettings;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapGestureListener;
import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;
import com.sankuai.meituan.mapsdk.maps.model.Arc;
import com.sankuai.meituan.mapsdk.maps.model.ArcOptions;
import com.sankuai.meituan.mapsdk.maps.model.Arrow;
import com.sankuai.meituan.mapsdk.maps.model.ArrowOptions;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.Circle;
import com.sankuai.meituan.mapsdk.maps.model.CircleOptions;
import com.sankuai.meituan.mapsdk.maps.model.DynamicMap;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlay;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlay;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.MapPoi;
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
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The map API over AMap's map: camera updates go through GaodeCameraUpdateFactory, model types
 * through GaodeTypeConverter, and AMap's listeners are told in the SDK's types. AbsMTMap's camera
 * fits measure the SDK's map view, which an AMap map has none of: on it they do nothing.
 */
public class GaodeMapImpl extends AbsMTMap {
    /**
     * Every call goes to this map, and the listeners set on it in the constructor stay installed
     * for as long as this adapter exists.
     */
    private final AMap aMap;
    /**
     * A copy-on-write set lets onMapStable iterate while listeners are added or removed, without
     * ConcurrentModificationException. Because it is a set, a listener added twice is told only
     * once per event.
     */
    private final Set<MapGestureListener> mapGestureListeners = new CopyOnWriteArraySet<>();
    /**
     * Kept only so getInfoWindowAdapter can return the SDK adapter; AMap holds the wrapper built
     * around it.
     */
    private MTMap.InfoWindowAdapter infoWindowAdapter;
    /**
     * These mirror the last value set and are what the getters return: before any setter runs,
     * isIndoorEnabled reports false and is3dBuildingShowing reports true, without asking AMap.
     */
    private String customMapStylePath;
    private boolean indoorEnabled;
    private boolean buildingsShown = true;

    /**
     * Because the AMap listeners are installed once here, SDK listeners registered later only join
     * the field or collections these callbacks read.
     */
    public GaodeMapImpl(AMap aMap) {
        this.aMap = aMap;
        // One AMap listener each tells the SDK's camera and gesture listeners, which come and go.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(com.amap.api.maps.model.CameraPosition position) {
                // The position is converted once per event, and the same SDK object goes first to
                // the single set listener, then to each added listener in the collection's order.
                CameraPosition cameraPosition = GaodeTypeConverter.convert(position);
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(cameraPosition);
                }
                for (MTMap.OnCameraChangeListener listener : cameraChangeListeners) {
                    listener.onCameraChange(cameraPosition);
                }
            }

            @Override
            public void onCameraChangeFinish(com.amap.api.maps.model.CameraPosition position) {
                CameraPosition cameraPosition = GaodeTypeConverter.convert(position);
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChangeFinish(cameraPosition);
                }
                for (MTMap.OnCameraChangeListener listener : cameraChangeListeners) {
                    listener.onCameraChangeFinish(cameraPosition);
                }
            }
        });
        // Only onMapStable is forwarded. The tap, fling, scroll, press, down and up callbacks are
        // empty, so those AMap gestures reach no SDK listener through this path.
        aMap.setAMapGestureListener(new AMapGestureListener() {
            @Override public void onDoubleTap(float x, float y) { }
            @Override public void onSingleTap(float x, float y) { }
            @Override public void onFling(float velocityX, float velocityY) { }
            @Override public void onScroll(float distanceX, float distanceY) { }
            @Override public void onLongPress(float x, float y) { }
            @Override public void onDown(float x, float y) { }
            @Override public void onUp(float x, float y) { }

            @Override
            public void onMapStable() {
                for (MapGestureListener listener : mapGestureListeners) {
                    listener.onMapStable();
                }
            }
        });
    }

    /**
     * The SDK's camera update as AMap's, for each kind the SDK's CameraUpdateFactory makes; null for
     * an update that carries no message or lacks its value.
     */
    static com.amap.api.maps.CameraUpdate toGaode(CameraUpdate cameraUpdate) {
        // moveCamera and every animateCamera overload test this method's result for null and then
        // skip AMap entirely, so an update it cannot map is dropped without an error or a
        // callback.
        CameraUpdateMessage m = cameraUpdate == null ? null : cameraUpdate.getCameraUpdateMessage();
        if (m == null || m.type == null) {
            return null;
        }
        switch (m.type) {
            case NEW_CAMERA_POSITION:
                return GaodeCameraUpdateFactory.newCameraPosition(m.cameraPosition);
            case NEW_LATLNG:
                return GaodeCameraUpdateFactory.newLatLng(m.latLng);
            case NEW_LATLNG_BOUNDS:
                // Only paddingLeft is passed, as the single padding AMap's bounds update takes.
                // For example, paddings left 10, right 20, top 30 and bottom 40 reach AMap as 10
                // here, but as all four values in the rect case below.
                return GaodeCameraUpdateFactory.newLatLngBounds(m.latLngBounds, m.paddingLeft);
            case NEW_LATLNG_BOUNDS_RECT:
                return GaodeCameraUpdateFactory.newLatLngBoundsRect(m.latLngBounds, m.paddingLeft, m.paddingRight,
                        m.paddingTop, m.paddingBottom);
            case ZOOM_IN:
                return GaodeCameraUpdateFactory.zoomIn();
            case ZOOM_OUT:
                return GaodeCameraUpdateFactory.zoomOut();
            // Any message type not listed above returns null, so the camera call carrying it
            // leaves the camera where it is.
            default:
                return null;
        }
    }

    /**
     * A null SDK callback stays null, so AMap receives no callback rather than an empty wrapper.
     * Otherwise AMap's finish and cancel are each passed straight on.
     */
    private static AMap.CancelableCallback toGaode(final MTMap.CancelableCallback callback) {
        if (callback == null) {
            return null;
        }
        return new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
    }

    /**
     * A new SDK Marker is built on every call, so two calls for the same AMap marker give two
     * distinct Marker objects; GaodeMarker.of supplies what each one wraps.
     */
    private static Marker toMarker(com.amap.api.maps.model.Marker marker) {
        return marker == null ? null : new Marker(GaodeMarker.of(marker));
    }

    // camera

    @Override
    public void moveCamera(CameraUpdate cameraUpdate) {
        com.amap.api.maps.CameraUpdate update = toGaode(cameraUpdate);
        if (update != null) {
            aMap.moveCamera(update);
        }
    }

    @Override
    public void animateCamera(@NonNull CameraUpdate cameraUpdate) {
        // Delegates with a null callback, reusing the conversion and null check of the
        // two-argument overload.
        animateCamera(cameraUpdate, null);
    }

    @Override
    public void animateCamera(@NonNull CameraUpdate cameraUpdate, MTMap.CancelableCallback callback) {
        com.amap.api.maps.CameraUpdate update = toGaode(cameraUpdate);
        if (update != null) {
            aMap.animateCamera(update, toGaode(callback));
        }
    }

    @Override
    public void animateCamera(@NonNull CameraUpdate cameraUpdate, long duration, MTMap.CancelableCallback callback) {
        com.amap.api.maps.CameraUpdate update = toGaode(cameraUpdate);
        if (update != null) {
            aMap.animateCamera(update, duration, toGaode(callback));
        }
    }

    /** AMap moves its camera in one way of its own: the transition mode is not handed on. */
    @Override
    public void animateCamera(@NonNull CameraUpdate cameraUpdate, long duration, MTMap.CancelableCallback callback,
                              TransitionMode transitionMode) {
        animateCamera(cameraUpdate, duration, callback);
    }

    @Override
    public void stopAnimation() {
        aMap.stopAnimation();
    }

    @Override
    public CameraPosition getCameraPosition() {
        return GaodeTypeConverter.convert(aMap.getCameraPosition());
    }

    @Override
    public LatLng getMapCenter() {
        // A null position gives a null centre here, and getZoomLevel falls back to 0 in the same
        // case; both read a freshly converted position on each call.
        CameraPosition position = getCameraPosition();
        return position == null ? null : position.target;
    }

    @Override
    public float getZoomLevel() {
        CameraPosition position = getCameraPosition();
        return position == null ? 0f : position.zoom;
    }

    @Override
    public float getMaxZoomLevel() {
        return aMap.getMaxZoomLevel();
    }

    @Override
    public float getMinZoomLevel() {
        return aMap.getMinZoomLevel();
    }

    @Override
    public void setMaxZoomLevel(float zoomLevel) {
        aMap.setMaxZoomLevel(zoomLevel);
    }

    @Override
    public void setMinZoomLevel(float zoomLevel) {
        aMap.setMinZoomLevel(zoomLevel);
    }

    @Override
    public float getScalePerPixel() {
        return aMap.getScalePerPixel();
    }

    @Override
    public void setPointToCenter(int x, int y) {
        aMap.setPointToCenter(x, y);
    }

    @Override
    public void setRestrictBounds(LatLngBounds bounds, RestrictBoundsFitMode fitMode) {
        // Only the bounds reach AMap, as its status limits; the fit mode is not passed on. The
        // animated overload below calls this one, so its animate flag changes nothing either.
        aMap.setMapStatusLimits(GaodeTypeConverter.convert(bounds));
    }

    @Override
    public void setRestrictBounds(LatLngBounds bounds, RestrictBoundsFitMode fitMode, boolean animate) {
        setRestrictBounds(bounds, fitMode);
    }

    @Override
    public Projection getProjection() {
        com.amap.api.maps.Projection projection = aMap.getProjection();
        // Each call wraps AMap's current projection in a new SDK Projection, or returns null when
        // AMap gives none.
        return projection == null ? null : new Projection(new GaodeProjection(projection));
    }

    /** AMap's zoom levels are its own. */
    @Override
    public ZoomMode getZoomMode() {
        return ZoomMode.AMAP;
    }

    // overlays: AMap draws and keeps them; the SDK's model types wrap AMap's

    @Override
    public Marker addMarker(@NonNull MarkerOptions markerOptions) {
        // GaodeTypeConverter builds AMap's options from the SDK options. The icon is read again
        // from the SDK options and kept with the AMap marker in GaodeMarker.
        com.amap.api.maps.model.Marker marker = aMap.addMarker(GaodeTypeConverter.convert(markerOptions));
        if (marker == null) {
            return null;
        }
        return new Marker(new GaodeMarker(marker, markerOptions.getIcon()));
    }

    @Override
    public List<Marker> addMarkerList(List<MarkerOptions> markerOptionsList) {
        // Markers are added one at a time through addMarker, and any that AMap returns as null are
        // skipped. Three options with the second rejected therefore give a two-item list, so
        // positions need not match the input. A null input list throws NullPointerException.
        List<Marker> markers = new ArrayList<>();
        for (MarkerOptions options : markerOptionsList) {
            Marker marker = addMarker(options);
            if (marker != null) {
                markers.add(marker);
            }
        }
        return markers;
    }

    /**
     * The SDK's line, polygon and circle options carry no points, centre or style, so AMap draws
     * its defaults. The model's polyline and polygon handles are the MT renderer's, which AMap's
     * are not: they hold none.
     */
    @Override
    public Polyline addPolyline(@NonNull PolylineOptions polylineOptions) {
        return aMap.addPolyline(new com.amap.api.maps.model.PolylineOptions()) == null ? null
                : new Polyline((PolylineImpl) null);
    }

    @Override
    public Polygon addPolygon(@NonNull PolygonOptions polygonOptions) {
        return aMap.addPolygon(new com.amap.api.maps.model.PolygonOptions()) == null ? null
                : new Polygon((CustomOverlay) null);
    }

    @Override
    public Circle addCircle(@NonNull CircleOptions circleOptions) {
        // Unlike the polyline and polygon, the circle keeps its AMap object through GaodeCircle,
        // so its centre, radius and removal reach AMap.
        com.amap.api.maps.model.Circle circle = aMap.addCircle(new com.amap.api.maps.model.CircleOptions());
        return circle == null ? null : new Circle(new GaodeCircle(circle));
    }

    @Override
    public void clear() {
        // Only AMap's content is cleared. The adapter, style path, indoor and building fields here
        // keep their values.
        aMap.clear();
    }

    @Override
    public List<Marker> getMapScreenMarkers() {
        // Returns an empty list rather than null when AMap gives none. Each shown marker is
        // wrapped anew by toMarker, so a null entry from AMap would appear as null in the result.
        List<Marker> markers = new ArrayList<>();
        List<com.amap.api.maps.model.Marker> shown = aMap.getMapScreenMarkers();
        if (shown != null) {
            for (com.amap.api.maps.model.Marker marker : shown) {
                markers.add(toMarker(marker));
            }
        }
        return markers;
    }

    @Override
    public MTMap.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    @Override
    public void setInfoWindowAdapter(final MTMap.InfoWindowAdapter adapter) {
        // The SDK adapter is stored before AMap's is set. A null adapter is passed on to AMap as
        // null instead of being wrapped.
        infoWindowAdapter = adapter;
        aMap.setInfoWindowAdapter(adapter == null ? null : new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(com.amap.api.maps.model.Marker marker) {
                // Each window request wraps AMap's marker anew, so the SDK adapter always receives
                // an SDK Marker.
                return adapter.getInfoWindow(toMarker(marker));
            }

            @Override
            public View getInfoContents(com.amap.api.maps.model.Marker marker) {
                return adapter.getInfoContents(toMarker(marker));
            }
        });
    }

    // listeners

    @Override
    public void setOnCameraChangeListener(MTMap.OnCameraChangeListener listener) {
        // The adapter only stores this listener; the constructor's AMap listener reads the field
        // on each event. Setting null therefore stops calls to it, while added listeners keep
        // receiving events.
        cameraChangeListener = listener;
    }

    @Override
    public void addOnCameraChangeListener(MTMap.OnCameraChangeListener listener) {
        // Null is ignored, so the constructor's loop never meets a null entry.
        if (listener != null) {
            cameraChangeListeners.add(listener);
        }
    }

    @Override
    public void removeOnCameraChangeListener(MTMap.OnCameraChangeListener listener) {
        cameraChangeListeners.remove(listener);
    }

    @Override
    public void setMapGestureListener(MapGestureListener mapGestureListener) {
        // Replaces every gesture listener added so far with this one. A null argument leaves the
        // set empty, because addMapGestureListener ignores null.
        mapGestureListeners.clear();
        addMapGestureListener(mapGestureListener);
    }

    @Override
    public void addMapGestureListener(MapGestureListener mapGestureListener) {
        if (mapGestureListener != null) {
            mapGestureListeners.add(mapGestureListener);
        }
    }

    @Override
    public void removeMapGestureListener(MapGestureListener mapGestureListener) {
        mapGestureListeners.remove(mapGestureListener);
    }

    @Override
    public void setOnMapClickListener(final MTMap.OnMapClickListener listener) {
        // Each AMap click point is converted to the SDK's LatLng before the listener runs. A null
        // listener is passed to AMap as null.
        aMap.setOnMapClickListener(listener == null ? null
                : latLng -> listener.onMapClick(GaodeTypeConverter.convert(latLng)));
    }

    @Override
    public void setOnMapLongClickListener(final MTMap.OnMapLongClickListener listener) {
        aMap.setOnMapLongClickListener(listener == null ? null
                : latLng -> listener.onMapLongClick(GaodeTypeConverter.convert(latLng)));
    }

    /** AMap's place tap gives its name, id and point; it knows no parent, floor or indoor map. */
    @Override
    public void setOnMapPoiClickListener(final MTMap.OnMapPoiClickListener listener) {
        // MapPoi is built from the coordinate's latitude and longitude, the name and the id; every
        // other field is null or zero.
        aMap.setOnPOIClickListener(listener == null ? null : poi -> {
            com.amap.api.maps.model.LatLng point = poi.getCoordinate();
            listener.onMapPoiClick(new MapPoi(point.latitude, point.longitude, poi.getName(), poi.getPoiId(),
                    null, null, 0, null, 0L));
        });
    }

    @Override
    public void setOnMapTouchListener(final MTMap.OnMapTouchListener listener) {
        // The method reference hands AMap's touch event straight to the SDK listener's onTouch,
        // unconverted.
        aMap.setOnMapTouchListener(listener == null ? null : listener::onTouch);
    }

    @Override
    public void setOnMarkerClickListener(final MTMap.OnMarkerClickListener listener) {
        // Whatever the SDK listener returns is returned to AMap as the click result.
        aMap.setOnMarkerClickListener(listener == null ? null : marker -> listener.onMarkerClick(toMarker(marker)));
    }

    @Override
    public void setOnMarkerDragListener(final MTMap.OnMarkerDragListener listener) {
        // Each drag stage wraps the AMap marker anew, so the SDK Marker seen at drag start is a
        // different object from the one seen at drag end.
        aMap.setOnMarkerDragListener(listener == null ? null : new AMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(com.amap.api.maps.model.Marker marker) {
                listener.onMarkerDragStart(toMarker(marker));
            }

            @Override
            public void onMarkerDrag(com.amap.api.maps.model.Marker marker) {
                listener.onMarkerDrag(toMarker(marker));
            }

            @Override
            public void onMarkerDragEnd(com.amap.api.maps.model.Marker marker) {
                listener.onMarkerDragEnd(toMarker(marker));
            }
        });
    }

    /** AMap tells which marker's window was tapped, not where in it. */
    @Override
    public void setOnInfoWindowClickListener(final MTMap.OnInfoWindowClickListener listener) {
        aMap.setOnInfoWindowClickListener(listener == null ? null
                : marker -> listener.onInfoWindowClick(toMarker(marker)));
    }

    @Override
    public void setOnMapLoadedListener(final MTMap.OnMapLoadedListener listener) {
        // Setting replaces AMap's loaded listener, while the add method below appends another.
        // Each add passes a new method-reference object that this class does not keep.
        aMap.setOnMapLoadedListener(listener == null ? null : listener::onMapLoaded);
    }

    @Override
    public void addOnMapLoadedListener(MTMap.OnMapLoadedListener listener) {
        if (listener != null) {
            aMap.addOnMapLoadedListener(listener::onMapLoaded);
        }
    }

    // the base map's settings

    @Override
    public int getMapType() {
        // Map type values are AMap's own and pass in both directions unconverted.
        return aMap.getMapType();
    }

    @Override
    public void setMapType(int mapType) {
        aMap.setMapType(mapType);
    }

    @Override
    public boolean isTrafficEnabled() {
        return aMap.isTrafficEnabled();
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        aMap.setTrafficEnabled(enabled);
    }

    @Override
    public boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    @Override
    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        // The field is written first, so isIndoorEnabled reports the requested value even before
        // AMap shows the indoor map. show3dBuilding below follows the same order.
        aMap.showIndoorMap(enabled);
    }

    @Override
    public void setIndoorEnabled(boolean enabled, boolean keepEntrance) {
        // keepEntrance is not used; only the enabled flag takes effect.
        setIndoorEnabled(enabled);
    }

    @Override
    public boolean is3dBuildingShowing() {
        return buildingsShown;
    }

    @Override
    public void show3dBuilding(boolean show) {
        buildingsShown = show;
        aMap.showBuildings(show);
    }

    @Override
    public String getCustomMapStylePath() {
        return customMapStylePath;
    }

    @Override
    public void setCustomMapStylePath(String path) {
        customMapStylePath = path;
        // The path is stored for getCustomMapStylePath and then passed to AMap. The two-argument
        // overload below calls this method directly and ignores isAsync.
        aMap.setCustomMapStylePath(path);
    }

    @Override
    public void setCustomMapStylePath(String path, boolean isAsync) {
        setCustomMapStylePath(path);
    }

    @Override
    public String getMapContentApprovalNumber() {
        return aMap.getMapContentApprovalNumber();
    }

    @Override
    public void clearMapCache() {
        aMap.removecache();
    }

    @Override
    public void runOnDrawFrame() {
        aMap.runOnDrawFrame();
    }

    @Override
    public void setRenderFps(int fps) {
        // Passed straight to AMap. The global-fps and reset calls further down change nothing, so
        // only this method affects AMap's frame rate.
        aMap.setRenderFps(fps);
    }

    // What AMap has no counterpart for (the MT engine's own dynamic maps, indoor extras, road
    // crossings, weather, arcs/arrows/ground and heat overlays whose options carry nothing AMap
    // could draw, several info windows, render and tile tuning, the MT renderer's settings,
    // screenshots to listeners that take no picture, AOI/polygon/polyline taps with
    // no MT handle): these change nothing and give none.

    @Override public void addArc(ArcOptions arcOptions) { }
    /**
     * Returns null, so a caller that uses the returned Arc must check for null; addArc above draws
     * nothing.
     */
    @Override public Arc addArcEnhance(ArcOptions arcOptions) { return null; }
    @Override public Arrow addArrow(ArrowOptions arrowOptions) { return null; }
    @Override public GroundOverlay addGroundOverlay(GroundOverlayOptions groundOverlayOptions) { return null; }
    @Override public HeatOverlay addHeatOverlay(HeatOverlayOptions heatOverlayOptions) { return null; }
    @Override public void queryScreenPOIs(List<PointD> pointDList) { }
    @Override public void addDynamicMap(String mapId) { }
    @Override public void removeDynamicMap(String mapId) { }
    /**
     * Both dynamic-map factories return null, and the GeoJSON and feature calls around them change
     * nothing for any map id.
     */
    @Override public DynamicMap createDynamicMap(String mapId) { return null; }
    @Override public DynamicMap createAndInitDynamicMap(String mapId, String style) { return null; }
    @Override public void addDynamicMapGeoJSON(String mapId, String featureId, String geojson) { }
    @Override public void removeDynamicMapGeoJSON(String mapId, String featureId) { }
    @Override public void removeDynamicMapGeoJSON(String mapId) { }
    @Override public void setDynamicMapGeoJSON(String mapId, String geojson) { }
    @Override public void resetDynamicMapFeatures(String mapId) { }
    @Override public void resetDynamicMapFeature(String mapId, String featureId) { }
    @Override public void setDynamicMapFeature(String mapId, String featureId, String key, String value) { }
    @Override public void enableMultipleInfowindow(boolean enable) { }
    @Override public void setMultiInfoWindowEnabled(boolean enabled) { }
    /**
     * Reports false whatever setMultiInfoWindowEnabled or enableMultipleInfowindow was given.
     */
    @Override public boolean isMultiInfoWindowEnabled() { return false; }
    @Override public void setViewInfoWindowEnabled(boolean viewInfoWindowEnabled) { }
    @Override public void clickToDeselectMarker(boolean deselect) { }
    @Override public void setCustomSatelliteUri(String uri) { }
    @Override public void setMapAnchor(float anchorX, float anchorY, boolean override) { }
    @Override public void setCameraCenterProportion(float proportionX, float proportionY) { }
    @Override public void setCameraCenterProportion(float proportionX, float proportionY, boolean animate) { }
    @Override public void setCameraEyeParams(String params) { }
    @Override public void setPadding(int left, int top, int right, int bottom) { }
    @Override public void setZoomMode(@NonNull ZoomMode zoomMode) { }
    @Override public void queryIndoorState() { }
    @Override public void refreshContinuously(boolean b) { }
    @Override public void setGlobalRenderFps(int fps) { }
    @Override public void resetRenderFps() { }
    @Override public void setMapStyleColor(String blackName, boolean isAsync) { }
    @Override public void setMapStyleColor(String blackName) { }
    /**
     * Returns a new empty list on each call rather than null, so callers can iterate it; the
     * style-colour setters above have no effect.
     */
    @Override public ArrayList<String> getColorStyles() { return new ArrayList<>(); }
    @Override public void createRoadCrossing(String roadCrossing) { }
    @Override public void destroyRoadCrossing() { }
    @Override public void setRoadCrossingID(String roadCrossingId) { }
    /**
     * Neither screenshot call invokes its listener, so code waiting for a screenshot callback gets
     * none.
     */
    @Override public void getMapScreenShot(MTMap.OnMapScreenShotListener listener) { }
    @Override public void getPartialScreenShot(MTMap.OnMapScreenShotListener listener, int left, int top, int right, int bottom) { }
    /**
     * Returns null rather than a settings object, so callers reading UI settings from this map
     * must check for null; getTrafficStyle below returns null too.
     */
    @Override public UiSettings getUiSettings() { return null; }
    @Override public TrafficStyle getTrafficStyle() { return null; }
    @Override public void setTrafficStyle(TrafficStyle trafficStyle) { }
    /**
     * Null for every effect class passed.
     */
    @Override public <T extends WeatherEffect> T getWeatherEffect(@NonNull Class<T> effectClass) { return null; }
    @Override public boolean isBlockedRoadShowing() { return false; }
    @Override public void showBlockedRoad(boolean show) { }
    /**
     * Both report false for any map this adapter wraps.
     */
    @Override public boolean isReusingEngine() { return false; }
    @Override public boolean isSharingEngine() { return false; }
    /**
     * Reports 0 whatever value setIndoorEntranceZoomLevel was given, since that setter stores
     * nothing.
     */
    @Override public double getIndoorEntranceZoomLevel() { return 0; }
    @Override public void setIndoorEntranceZoomLevel(double zoomLevel) { }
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
    /**
     * False for every building id, and the indoor setters around it change nothing.
     */
    @Override public boolean showIndoorOverview(String buildingId) { return false; }
    @Override public void setOnIndoorStateChangeListener(MTMap.OnIndoorStateChangeListener listener) { }
    @Override public void setOnLocationIconClickListener(MTMap.OnLocationIconClickListener listener) { }
    @Override public void setOnMapAoiClickListener(MTMap.OnMapAoiClickListener listener) { }
    @Override public void setOnMapRenderCallback(MTMap.OnMapRenderCallback callback) { }
    @Override public void setOnMarkerSelectChangeListener(MTMap.OnMarkerSelectChangeListener listener) { }
    @Override public void setOnPOIsStableListener(MTMap.OnPOIsStableListener listener) { }
    /**
     * Polygon and polyline taps are never reported, in line with addPolyline and addPolygon, whose
     * SDK objects hold no handle.
     */
    @Override public void setOnPolygonClickListener(MTMap.OnPolygonClickListener listener) { }
    @Override public void setOnPolylineClickListener(MTMap.OnPolylineClickListener listener) { }
    @Override public void showTrafficLight(boolean show) { }
    @Override public void setDrawPillarWith2DStyle(boolean drawWith2DStyle) { }
    @Override public void setHandDrawMapEnable(boolean enable) { }
    @Override public void setMapAnimationEnabled(boolean enabled) { }
    @Override public void setPreloadParentTileLevel(int level) { }
    @Override public void setRoadBackgroundColor(int color) { }
    @Override public void setRoadCasingColor(int color) { }
    /**
     * Tile-cache tuning, like the road colours and preload level above it, stores nothing and
     * makes no AMap call.
     */
    @Override public void setTileCacheRatio(String tileType, float ratio) { }
    @Override public void setTileCacheType(String tileType, TileCacheType cacheType) { }
}
