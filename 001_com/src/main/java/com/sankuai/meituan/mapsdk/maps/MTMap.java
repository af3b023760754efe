package com.sankuai.meituan.mapsdk.maps;

import android.view.View;

import com.sankuai.meituan.mapsdk.maps.interfaces.BaseMapTouchListener;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMTMap;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MapAoi;
import com.sankuai.meituan.mapsdk.maps.model.MapPoi;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.Projection;

import java.util.List;

/**
 * The map that a map view shows, as the app calls it: markers, camera and listeners over the
 * view's map (an IMTMap); and the listener types of its camera, clicks and info windows.
 */
public class MTMap {
    private final IMTMap map;

    public MTMap(IMTMap map) {
        this.map = map;
    }

    /** A marker at the options' place with their icon; null once the map is gone. */
    public Marker addMarker(MarkerOptions options) {
        return map.addMarker(options);
    }

    /** Takes every marker and overlay off the map. */
    public void clear() {
        map.clear();
    }

    public void moveCamera(CameraUpdate cameraUpdate) {
        map.moveCamera(cameraUpdate);
    }

    public void animateCamera(CameraUpdate cameraUpdate) {
        map.animateCamera(cameraUpdate);
    }

    /** The markers within what the map shows. */
    public List<Marker> getMapScreenMarkers() {
        return map.getMapScreenMarkers();
    }

    public CameraPosition getCameraPosition() {
        return map.getCameraPosition();
    }

    public Projection getProjection() {
        return map.getProjection();
    }

    /** The base map's kind (1: the normal map). */
    public void setMapType(int mapType) {
        map.setMapType(mapType);
    }

    public int getMapType() {
        return map.getMapType();
    }

    /** Null: a tapped marker toggles its info window. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        map.setOnMarkerClickListener(listener);
    }

    public void setMultiInfoWindowEnabled(boolean enabled) {
        map.setMultiInfoWindowEnabled(enabled);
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
        void onMapLoaded();
    }

    /** Told on the render side as soon as the map has loaded. */
    public interface OnRenderThreadMapLoadedListener {
        void onRenderThreadMapLoaded();
    }

    /** A tap on the map's mask (the modal layer over it). */
    public interface OnMapMaskClickListener {
    }

    /** Told when the shown indoor building or floor changes. */
    public interface OnIndoorChangeListener {
    }

    /** Told as the map draws its frames. */
    public interface OnMapRenderCallback {
    }

    /** Given a picture of the map. */
    public interface OnMapScreenShotListener {
    }

    /** Told of each touch on the map. */
    public interface OnMapTouchListener extends BaseMapTouchListener {
    }

    /** Told when the selected marker changes. */
    public interface OnMarkerSelectChangeListener {
    }

    /** Told of the places shown once the map has settled. */
    public interface OnPOIsStableListener {
    }

    /** Metres a pixel spans at the camera's centre. */
    public float getScalePerPixel() {
        return map.getScalePerPixel();
    }

    public void stopAnimation() {
        map.stopAnimation();
    }

    /** The camera's target goes to these fractions of the view's width and height. */
    public void setCameraCenterProportion(float proportionX, float proportionY) {
        map.setCameraCenterProportion(proportionX, proportionY);
    }
}
