package com.sankuai.meituan.mapsdk.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.location.Location;
import android.support.annotation.NonNull;
import android.view.View;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.annotations.MapAnnotation;
import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;
import com.sankuai.meituan.mapsdk.maps.interfaces.LocationSource;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapGestureListener;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapReset;
import com.sankuai.meituan.mapsdk.maps.interfaces.RemovableOverlay;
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
import com.sankuai.meituan.mapsdk.maps.model.MapLocation;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AbsMTMap's own jobs: fitting the camera to overlays and the map's location, the location
 * helper, and the load time report. The map under test joins AbsMTMap to the built map
 * (MapImpl: camera, markers on the renderer), as the SDK's map classes do.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsMTMapTest {
    private static final LatLng NORTH = new LatLng(31.25, 121.47);
    private static final LatLng SOUTH = new LatLng(31.20, 121.47);

    private MapImpl mapImpl;
    private FittingMap map;
    private MapView view;

    @Before
    public void setUp() {
        MapCoreContext.setContext(RuntimeEnvironment.getApplication());
        mapImpl = new MapImpl(new MapRenderer(1000, 1000, null));
        mapImpl.getGestureHandler().initCamera(null);
        view = new MapView(RuntimeEnvironment.getApplication(), 0);
        view.layout(0, 0, 1000, 1000);
        map = new FittingMap(mapImpl);
        map.setMapView(view);
    }

    @Test
    public void fittingTwoMarkersLeavesRoomForTheirIcons() {
        Marker north = map.addMarker(new MarkerOptions().position(NORTH));
        Marker south = map.addMarker(new MarkerOptions().position(SOUTH));
        List<RemovableOverlay> overlays = Arrays.asList((MapReset) north.getMapElement(), (MapReset) south.getMapElement());

        map.fitElement(overlays, false, false, false, 50);

        assertEquals("move", map.lastCameraCall);
        Point northPoint = mapImpl.getProjection().toScreenLocation(NORTH);
        Point southPoint = mapImpl.getProjection().toScreenLocation(SOUTH);
        // the pins are 60 px tall and stand on their points: room for the north pin's head is
        // made above it, at the scale of the whole 1000 px view (so 60 * 900 / 1000 px inside the
        // padding); the south point sits on the padding (nothing of its pin is below the point)
        assertEquals(50 + 54, northPoint.y, 2);
        assertEquals(1000 - 50, southPoint.y, 3);
        assertEquals(500, northPoint.x, 1);

        map.fitElement(overlays, false, true, false, 10, 20, 30, 40);
        assertEquals("animate", map.lastCameraCall);
        // top 10 and bottom 20 are kept as such (the pin's room: 60 * 970 / 1000)
        assertEquals(10 + 58, mapImpl.getProjection().toScreenLocation(NORTH).y, 2);
        assertEquals(1000 - 20, mapImpl.getProjection().toScreenLocation(SOUTH).y, 2);
    }

    @Test
    public void nothingToFitOrNoSizeLeavesTheCamera() {
        Marker north = map.addMarker(new MarkerOptions().position(NORTH));
        List<RemovableOverlay> overlays = Collections.singletonList((MapReset) north.getMapElement());

        map.fitElement(new ArrayList<>(), false, false, false, 50);
        map.fitAllElement(true, false, false, 50);
        view.layout(0, 0, 0, 0);
        map.fitElement(overlays, false, false, false, 50);

        assertNull(map.lastCameraCall);
    }

    @Test
    public void theLocationSourceFeedsTheMapAndItsListener() {
        List<String> seen = new ArrayList<>();
        LocationSource.OnLocationChangedListener[] started = new LocationSource.OnLocationChangedListener[1];
        map.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener listener) {
                started[0] = listener;
            }

            @Override
            public void deactivate() {
                started[0] = null;
            }
        });
        map.setOnLocationChangedListener(location -> seen.add(location.getLatitude() + "," + location.getLongitude()));
        assertNull(started[0]);
        map.setMyLocationEnabled(true);
        assertNotNull(started[0]);

        Location fix = new Location("gps");
        fix.setLatitude(SOUTH.latitude);
        fix.setLongitude(SOUTH.longitude);
        started[0].onLocationChanged(fix);

        MapLocation location = map.getCurrentMapLocation();
        assertEquals(SOUTH.latitude, location.getLatitude(), 1e-9);
        assertEquals(Collections.singletonList(SOUTH.latitude + "," + SOUTH.longitude), seen);
        // the location is shown by a marker of the map
        assertEquals(1, map.addedMarkers.size());
        MapReset locationMarker = (MapReset) map.addedMarkers.get(0).getMapElement();
        assertEquals(SOUTH, locationMarker.getPosition());

        // the location's own marker is left out of a fit unless the location is asked for
        map.fitElement(Collections.singletonList(locationMarker), false, false, false, 50);
        assertNull(map.lastCameraCall);
        map.fitAllElement(true, false, false, 50);
        CameraPosition camera = mapImpl.getCameraPosition();
        assertEquals(SOUTH.latitude, camera.target.latitude, 1e-6);
        assertEquals(SOUTH.longitude, camera.target.longitude, 1e-6);

        map.setMyLocationEnabled(false);
        assertNull(started[0]);
        assertNull(map.getCurrentMapLocation());
        assertTrue(((MapAnnotation) locationMarker).isRemoved());

        map.setMyLocationEnabled(true);
        map.destroy();
        assertNull(started[0]);
        map.setMyLocationEnabled(true);
        assertNull(started[0]);
        assertNull(map.getMyLocationStyle());
    }

    @Test
    public void loadTimesAreCountedFromTheViewsCreationLessItsIdleTime() {
        long[] stamps = view.getTimestamps();
        stamps[0] = 1000;
        stamps[1] = 1500;
        stamps[2] = 1800;
        Map<String, Object> times = new HashMap<>();
        times.put("map_will_load", 2000L);
        times.put("map_finish_load", 2500);

        map.reportMapLoadTime(1, times);

        assertEquals(700L, times.get("map_will_load"));
        // only a Long counts as a stamp
        assertEquals(-1L, times.get("map_finish_load"));
        assertEquals(1000, times.get("map_width"));

        stamps[0] = 0;
        Map<String, Object> notStarted = new HashMap<>();
        notStarted.put("map_will_load", 2000L);
        map.reportMapLoadTime(1, notStarted);
        assertEquals(2000L, notStarted.get("map_will_load"));
    }

    @Test
    public void onlyAPointWithAZeroPartIsReported() {
        assertTrue(map.checkLatLng(getClass(), "addMarker", 1, new LatLng(0, 121.47), "trace"));
        assertFalse(map.checkLatLng(getClass(), "addMarker", 1, NORTH, "trace"));
    }

    /** AbsMTMap over the built map: camera moves and markers; the rest of the map is not used here. */
    private static class FittingMap extends AbsMTMap {
        private final MapImpl mapImpl;
        private final List<Marker> addedMarkers = new ArrayList<>();
        private String lastCameraCall;

        FittingMap(MapImpl mapImpl) {
            super(null);
            this.mapImpl = mapImpl;
        }

        @Override
        public void moveCamera(CameraUpdate cameraUpdate) {
            lastCameraCall = "move";
            mapImpl.animateCamera(cameraUpdate, 0, null);
        }

        @Override
        public void animateCamera(@NonNull CameraUpdate cameraUpdate) {
            lastCameraCall = "animate";
            mapImpl.animateCamera(cameraUpdate, 0, null);
        }

        @Override
        public Marker addMarker(@NonNull MarkerOptions markerOptions) {
            Marker marker = new Marker((MarkerData) mapImpl.getOverlayManager().addMarker(markerOptions));
            addedMarkers.add(marker);
            return marker;
        }

        @Override
        public CameraPosition getCameraPosition() {
            return mapImpl.getCameraPosition();
        }

        @Override public void addArc(ArcOptions arcOptions) { }
        @Override public Arc addArcEnhance(ArcOptions arcOptions) { return null; }
        @Override public void clearMapCache() { }
        @Override public void queryScreenPOIs(List<PointD> pointDList) { }
        @Override public void addDynamicMap(String mapId) { }
        @Override public void removeDynamicMap(String mapId) { }
        @Override public DynamicMap createDynamicMap(String mapId) { return null; }
        @Override public DynamicMap createAndInitDynamicMap(String mapId, String style) { return null; }
        @Override public void addDynamicMapGeoJSON(String mapId, String featureId, String geojson) { }
        @Override public void removeDynamicMapGeoJSON(String mapId, String featureId) { }
        @Override public void removeDynamicMapGeoJSON(String mapId) { }
        @Override public void setDynamicMapGeoJSON(String mapId, String geojson) { }
        @Override public void enableMultipleInfowindow(boolean enable) { }
        @Override public void setCustomSatelliteUri(String uri) { }
        @Override public void resetDynamicMapFeatures(String mapId) { }
        @Override public void resetDynamicMapFeature(String mapId, String featureId) { }
        @Override public void setViewInfoWindowEnabled(boolean viewInfoWindowEnabled) { }
        @Override public void setMapGestureListener(MapGestureListener mapGestureListener) { }
        @Override public void setMapAnchor(float anchorX, float anchorY, boolean override) { }
        @Override public void setPointToCenter(int x, int y) { }
        @Override public void queryIndoorState() { }
        @Override public void refreshContinuously(boolean b) { }
        @Override public void runOnDrawFrame() { }
        @Override public void setGlobalRenderFps(int fps) { }
        @Override public void setRenderFps(int fps) { }
        @Override public void setMapStyleColor(String blackName, boolean isAsync) { }
        @Override public void setMapStyleColor(String blackName) { }
        @Override public ArrayList<String> getColorStyles() { return null; }
        @Override public void resetRenderFps() { }
        @Override public void setZoomMode(@NonNull ZoomMode zoomMode) { }
        @Override public ZoomMode getZoomMode() { return null; }
        @Override public void removeOnCameraChangeListener(MTMap.OnCameraChangeListener listener) { }
        @Override public Arrow addArrow(ArrowOptions arrowOptions) { return null; }
        @Override public Circle addCircle(@NonNull CircleOptions circleOptions) { return null; }
        @Override public GroundOverlay addGroundOverlay(GroundOverlayOptions groundOverlayOptions) { return null; }
        @Override public HeatOverlay addHeatOverlay(HeatOverlayOptions heatOverlayOptions) { return null; }
        @Override public void addMapGestureListener(MapGestureListener mapGestureListener) { }
        @Override public List<Marker> addMarkerList(List<MarkerOptions> markerOptionsList) { return null; }
        @Override public void addOnCameraChangeListener(MTMap.OnCameraChangeListener listener) { }
        @Override public void addOnMapLoadedListener(MTMap.OnMapLoadedListener listener) { }
        @Override public Polygon addPolygon(@NonNull PolygonOptions polygonOptions) { return null; }
        @Override public Polyline addPolyline(@NonNull PolylineOptions polylineOptions) { return null; }
        @Override public void animateCamera(@NonNull CameraUpdate cameraUpdate, long duration, MTMap.CancelableCallback callback) { }
        @Override public void animateCamera(@NonNull CameraUpdate cameraUpdate, long duration, MTMap.CancelableCallback callback, TransitionMode transitionMode) { }
        @Override public void animateCamera(@NonNull CameraUpdate cameraUpdate, MTMap.CancelableCallback callback) { }
        @Override public void clickToDeselectMarker(boolean deselect) { }
        @Override public void createRoadCrossing(String roadCrossing) { }
        @Override public void destroyRoadCrossing() { }
        @Override public String getCustomMapStylePath() { return null; }
        @Override public double getIndoorEntranceZoomLevel() { return 0; }
        @Override public MTMap.InfoWindowAdapter getInfoWindowAdapter() { return null; }
        @Override public LatLng getMapCenter() { return null; }
        @Override public String getMapContentApprovalNumber() { return null; }
        @Override public List<Marker> getMapScreenMarkers() { return null; }
        @Override public void getMapScreenShot(MTMap.OnMapScreenShotListener listener) { }
        @Override public int getMapType() { return 0; }
        @Override public float getMaxZoomLevel() { return 0; }
        @Override public float getMinZoomLevel() { return 0; }
        @Override public void getPartialScreenShot(MTMap.OnMapScreenShotListener listener, int left, int top, int right, int bottom) { }
        @Override public Projection getProjection() { return null; }
        @Override public float getScalePerPixel() { return 0; }
        @Override public TrafficStyle getTrafficStyle() { return null; }
        @Override public UiSettings getUiSettings() { return null; }
        @Override public <T extends WeatherEffect> T getWeatherEffect(@NonNull Class<T> effectClass) { return null; }
        @Override public float getZoomLevel() { return 0; }
        @Override public boolean is3dBuildingShowing() { return false; }
        @Override public boolean isBlockedRoadShowing() { return false; }
        @Override public boolean isIndoorEnabled() { return false; }
        @Override public boolean isMultiInfoWindowEnabled() { return false; }
        @Override public boolean isReusingEngine() { return false; }
        @Override public boolean isSharingEngine() { return false; }
        @Override public boolean isTrafficEnabled() { return false; }
        @Override public void removeMapGestureListener(MapGestureListener mapGestureListener) { }
        @Override public void setCameraCenterProportion(float proportionX, float proportionY) { }
        @Override public void setCameraCenterProportion(float proportionX, float proportionY, boolean animate) { }
        @Override public void setCameraEyeParams(String params) { }
        @Override public void setCustomMapStylePath(String path) { }
        @Override public void setCustomMapStylePath(String path, boolean isAsync) { }
        @Override public void setDrawPillarWith2DStyle(boolean drawWith2DStyle) { }
        @Override public void setDynamicMapFeature(String mapId, String featureId, String key, String value) { }
        @Override public void setHandDrawMapEnable(boolean enable) { }
        @Override public void setIndoorEnabled(boolean enabled) { }
        @Override public void setIndoorEnabled(boolean enabled, boolean keepEntrance) { }
        @Override public void setIndoorEntranceZoomLevel(double zoomLevel) { }
        @Override public void setIndoorFloor(int floor) { }
        @Override public void setIndoorFloor(String buildingId, String floorName, int floor) { }
        @Override public void setIndoorHighlightEnabled(boolean enabled) { }
        @Override public void setIndoorHighlightPreference(List<String> preferences) { }
        @Override public void setIndoorLevelPickerEnabled(boolean enabled) { }
        @Override public void setIndoorMaskColor(int color) { }
        @Override public void setIndoorPosition(LatLng position, String buildingId, String floorName, int floor) { }
        @Override public void setIndoorQueryBox(float left, float top, float right, float bottom) { }
        @Override public void setInfoWindowAdapter(MTMap.InfoWindowAdapter adapter) { }
        @Override public void setMapAnimationEnabled(boolean enabled) { }
        @Override public void setMapType(int mapType) { }
        @Override public void setMaxZoomLevel(float zoomLevel) { }
        @Override public void setMinZoomLevel(float zoomLevel) { }
        @Override public void setMultiInfoWindowEnabled(boolean enabled) { }
        @Override public void setOnCameraChangeListener(MTMap.OnCameraChangeListener listener) { }
        @Override public void setOnIndoorStateChangeListener(MTMap.OnIndoorStateChangeListener listener) { }
        @Override public void setOnInfoWindowClickListener(MTMap.OnInfoWindowClickListener listener) { }
        @Override public void setOnLocationIconClickListener(MTMap.OnLocationIconClickListener listener) { }
        @Override public void setOnMapAoiClickListener(MTMap.OnMapAoiClickListener listener) { }
        @Override public void setOnMapClickListener(MTMap.OnMapClickListener listener) { }
        @Override public void setOnMapLoadedListener(MTMap.OnMapLoadedListener listener) { }
        @Override public void setOnMapLongClickListener(MTMap.OnMapLongClickListener listener) { }
        @Override public void setOnMapPoiClickListener(MTMap.OnMapPoiClickListener listener) { }
        @Override public void setOnMapRenderCallback(MTMap.OnMapRenderCallback callback) { }
        @Override public void setOnMapTouchListener(MTMap.OnMapTouchListener listener) { }
        @Override public void setOnMarkerClickListener(MTMap.OnMarkerClickListener listener) { }
        @Override public void setOnMarkerDragListener(MTMap.OnMarkerDragListener listener) { }
        @Override public void setOnMarkerSelectChangeListener(MTMap.OnMarkerSelectChangeListener listener) { }
        @Override public void setOnPOIsStableListener(MTMap.OnPOIsStableListener listener) { }
        @Override public void setOnPolygonClickListener(MTMap.OnPolygonClickListener listener) { }
        @Override public void setOnPolylineClickListener(MTMap.OnPolylineClickListener listener) { }
        @Override public void setPadding(int left, int top, int right, int bottom) { }
        @Override public void setPreloadParentTileLevel(int level) { }
        @Override public void setRestrictBounds(LatLngBounds bounds, RestrictBoundsFitMode fitMode) { }
        @Override public void setRestrictBounds(LatLngBounds bounds, RestrictBoundsFitMode fitMode, boolean animate) { }
        @Override public void setRoadBackgroundColor(int color) { }
        @Override public void setRoadCasingColor(int color) { }
        @Override public void setRoadCrossingID(String roadCrossingId) { }
        @Override public void setTileCacheRatio(String tileType, float ratio) { }
        @Override public void setTileCacheType(String tileType, TileCacheType cacheType) { }
        @Override public void setTrafficEnabled(boolean enabled) { }
        @Override public void setTrafficStyle(TrafficStyle trafficStyle) { }
        @Override public void setVisibleIndoorPoiList(String buildingId, List<String> poiList) { }
        @Override public void show3dBuilding(boolean show) { }
        @Override public void showBlockedRoad(boolean show) { }
        @Override public void showFallbackFloor(String buildingId) { }
        @Override public boolean showIndoorOverview(String buildingId) { return false; }
        @Override public void showTrafficLight(boolean show) { }
        @Override public void stopAnimation() { }
    }
}
