package com.sankuai.meituan.mapsdk.maps;

import android.view.View;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapReset;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.MapAoi;
import com.sankuai.meituan.mapsdk.maps.model.MapPoi;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.Projection;

import java.util.ArrayList;
import java.util.List;

/**
 * The map that a map view shows, as the app calls it: markers, camera and listeners over the
 * view's map core; and the listener types of its camera, clicks and info windows.
 */
public class MTMap {
    private final MapImpl mapImpl;
    private int mapType = 1;

    public MTMap(MapImpl mapImpl) {
        this.mapImpl = mapImpl;
    }

    /** A marker at the options' place with their icon; null once the map is gone. */
    public Marker addMarker(MarkerOptions options) {
        MapReset marker = mapImpl.getOverlayManager().addMarker(options);
        return marker == null ? null : new Marker((MarkerData) marker);
    }

    /** Takes every marker and overlay off the map. */
    public void clear() {
        if (!mapImpl.isUnavailable("clear")) {
            mapImpl.getOverlayManager().clearOverlays();
        }
    }

    public void moveCamera(CameraUpdate cameraUpdate) {
        if (!mapImpl.isUnavailable("moveCamera")) {
            mapImpl.animateCamera(cameraUpdate, 0, null);
        }
    }

    /** The markers within what the map shows. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> markers = new ArrayList<>();
        if (mapImpl.isUnavailable("getMapScreenMarkers")) {
            return markers;
        }
        LatLngBounds shown = mapImpl.getProjection().getIProjection().getVisibleRegion().getLatLngBounds();
        for (MapReset marker : mapImpl.getOverlayManager().getMarkersInBounds(shown)) {
            markers.add(new Marker((MarkerData) marker));
        }
        return markers;
    }

    public CameraPosition getCameraPosition() {
        return mapImpl.getCameraPosition();
    }

    public Projection getProjection() {
        return mapImpl.getProjection();
    }

    /** The base map's kind (1: the normal map); the renderer draws no base map, so it is kept only. */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    /** Null: a tapped marker toggles its info window. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mapImpl.getOverlayManager().setOnMarkerClickListener(listener);
    }

    public void setMultiInfoWindowEnabled(boolean enabled) {
        mapImpl.getOverlayManager().infoWindowManager.setMultiInfoWindowEnabled(enabled);
    }

    /** Whether a map's load time is also sent as a metric, and under which name. */
    public static volatile boolean reportLoadTimeMetric;
    public static volatile String loadTimeMetricTarget = "MTMapFSLoadTime";

    /** Told when an animated camera move ends at its target, or is cancelled before. */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** Told while the camera moves and once it has settled. */
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    /** A tap on the map that no marker, overlay or base-map place took. */
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapPoiClickListener {
        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapAoiClickListener {
        void onMapAoiClick(MapAoi mapAoi, LatLng latLng);
    }

    /** A tap on a marker; true when the listener took it (else the marker's info window toggles). */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline, LatLng latLng);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    /** A draggable marker held down and moved. */
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    /** A tap on an info window, then where in it: its size and the tap inside it, in pixels. */
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);

        void onInfoWindowClickLocation(int width, int height, int x, int y);
    }

    /** An info window listener that tells whether it took the tap; a tap not taken goes on. */
    public interface OnInfoWindowClickedListener extends OnInfoWindowClickListener {
        boolean onInfoWindowClicked(Marker marker);

        boolean onInfoWindowClickedLocation(int width, int height, int x, int y);
    }

    /** The views of a marker's info window: the whole window, or else its contents; null for none. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /** Told when the indoor map shown changes. */
    public interface OnIndoorStateChangeListener {
    }

    /** A tap on the map's own location icon. */
    public interface OnLocationIconClickListener {
    }

    /** Told once the map has loaded. */
    public interface OnMapLoadedListener {
    }

    /** Told as the map draws its frames. */
    public interface OnMapRenderCallback {
    }

    /** Given a picture of the map. */
    public interface OnMapScreenShotListener {
    }

    /** Told of each touch on the map. */
    public interface OnMapTouchListener {
    }

    /** Told when the selected marker changes. */
    public interface OnMarkerSelectChangeListener {
    }

    /** Told of the places shown once the map has settled. */
    public interface OnPOIsStableListener {
    }
}
