/*
 * Manages the overlays of one map and routes map events back to them. Each add method wraps its
 * options in an overlay object built against the shared AnnotationManager store. The dispatch
 * methods look overlays up in that store by id and call the registered listeners. An overlay whose
 * click goes unhandled is made unclickable and kept in a set until restoreClickables turns it back
 * on. A marker drag runs as startMarkerDrag, then dragMarker any number of times, then
 * endMarkerDrag. onMapChanged first forwards each camera change to the store, then updates marker
 * positions, arrows and info windows.
 */
package com.sankuai.meituan.mapsdk.core.annotations;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.core.MapEngine;
import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;
import com.sankuai.meituan.mapsdk.core.interfaces.OnMapChangedListener;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MarkerSelectHelper;
import com.sankuai.meituan.mapsdk.maps.interfaces.IArc;
import com.sankuai.meituan.mapsdk.maps.interfaces.IArrow;
import com.sankuai.meituan.mapsdk.maps.interfaces.ICircle;
import com.sankuai.meituan.mapsdk.maps.interfaces.IClickableOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.IGroundOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.IText;
import com.sankuai.meituan.mapsdk.maps.interfaces.IHeatOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.IPolygon;
import com.sankuai.meituan.mapsdk.maps.interfaces.IPolyline;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapReset;
import com.sankuai.meituan.mapsdk.maps.model.ArcOptions;
import com.sankuai.meituan.mapsdk.maps.model.ArrowOptions;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.CircleOptions;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.PolygonOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;
import com.sankuai.meituan.mapsdk.maps.model.TextOptions;
import com.sankuai.meituan.mapsdk.maps.model.Projection;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Registers as an OnMapChangedListener, so camera changes arrive in onMapChanged; the marker,
 * polyline, polygon and drag listeners are held as plain public fields further down.
 */
public class MapOverlayManager extends BaseOverlayManager implements OnMapChangedListener {

    /**
     * Used for availability checks, the projection, camera animation and screen-to-LatLng
     * conversion through the native map.
     */
    public final MapImpl mapImpl;

    public MarkerSelectHelper markerSelectHelper;

    /**
     * The same LayerHost is handed to the AnnotationManager in the constructor, and destroy tears
     * it down.
     */
    public LayerHost markerController;

    /**
     * InfoWindow管理
     */
    public InfoWindowManager infoWindowManager;

    /**
     * 不可点击的叠加物
     */
    public Set<IClickableOverlay> unclickableOverlays = new HashSet<>();

    /**
     * The single store that every overlay made here is built against; all id lookups in the
     * dispatch methods read from it.
     */
    public final AnnotationManager overlayStore;

    static {
        // Runs once when the class is loaded, before any instance is built.
        PaladinLoader.record(2531550812383569457L);
    }

    public MapOverlayManager(MapEngine mapEngine, MapImpl mapImpl) {
        super();
        this.mapImpl = mapImpl;
        markerSelectHelper = new MarkerSelectHelper();
        markerController = new LayerHost(mapImpl);
        infoWindowManager = new InfoWindowManager(mapImpl);
        // The store is built last because it takes the LayerHost and InfoWindowManager created
        // just above.
        overlayStore = new AnnotationManager(mapImpl, markerController, infoWindowManager, mapEngine);
    }

    /**
     *  创建一个圆形标记
     *
     * @param circleOptions 圆形标记属性
     * @return 圆形标记
     */
    public ICircle addCircle(CircleOptions circleOptions) {
        // Unlike addMarker, the shape add methods skip the map availability check and always
        // return a new object.
        return new CircleImpl(overlayStore, circleOptions);
    }

    //弧
    public IArc addArc(ArcOptions arcOptions) {
        return new ArcImpl(overlayStore, arcOptions);
    }

    // 弧带
    public IArrow addArrow(ArrowOptions arrowOptions) {
        return new ArrowImpl(overlayStore, arrowOptions);
    }

    /**
     * 创建一个多边形标记
     *
     * @param polygonOptions 多边形标记的属性
     * @return 多边形标记
     */
    public IPolygon addPolygon(PolygonOptions polygonOptions) {
        // Polygons are backed by CustomOverlay, and dispatchPolygonClick looks that same type up
        // by id.
        return new CustomOverlay(overlayStore, polygonOptions);
    }

    /**
     * 创建热力光属性
     *
     * @param heatOverlayOptions 热点光属性
     * @return 热点光调用方法
     */
    public IHeatOverlay addHeatOverlay(HeatOverlayOptions heatOverlayOptions) {
        return new HeatOverlayImpl(overlayStore, heatOverlayOptions);
    }

    public IGroundOverlay addGroundOverlay(GroundOverlayOptions groundOverlayOptions) {
        return new GroundOverlayImpl(overlayStore, groundOverlayOptions);
    }

    public IText addText(TextOptions textOptions) {
        return new TextImpl(overlayStore, textOptions);
    }

    /**
     * Returns null when the map is unavailable, so callers must check the result. The new marker
     * is registered with the selection helper using the select state from its options.
     */
    public synchronized MapReset addMarker(MarkerOptions markerOptions) {
        if (mapImpl.isUnavailable("addMarker")) {
            return null;
        }
        MapReset retMarker = new Marker2(overlayStore, markerOptions);
        markerSelectHelper.addMarker((Marker2)retMarker, markerOptions.isSelect());
        return retMarker;
    }

    /**
     * Returns an empty list when the map is unavailable. An item whose construction throws is left
     * out, so the result can be shorter than the input.
     */
    public synchronized Collection<MapReset> addMarkers(List<MarkerOptions> markerOptionsList) {
        Collection<MapReset> retList = new ArrayList<>();
        if (mapImpl.isUnavailable("addMarkerList")) {
            return retList;
        }
        for (int i = 0; i < markerOptionsList.size(); i++) {
            try {
                // 批量添加时，除最后一个外都标记为仍有后续
                Marker2.moreInBatch = i != markerOptionsList.size() - 1;
                MapReset mapReset = new Marker2(overlayStore, markerOptionsList.get(i));
                markerSelectHelper.addMarker((Marker2)mapReset, markerOptionsList.get(i).isSelect());
                retList.add(mapReset);
            } catch (Exception e) {
                // A failed item resets the flag to false. The next iteration sets it again, so
                // only a failure on the last item leaves it false.
                Marker2.moreInBatch = false;
            }
        }
        return retList;
    }

    /**
     * Label-style markers built here are what dispatchMarkerClick finds first through
     * getLabelById.
     */
    public synchronized InfoWindow addSimpleMarker(MarkerOptions markerOptions) {
        return new InfoWindow(overlayStore, markerOptions);
    }

    public IPolyline addPolyline(PolylineOptions polylineOptions) {
        return new PolylineImpl(overlayStore, polylineOptions);
    }

    public void clearOverlays() {
        // Annotations are removed from the map before the overlay collection is emptied.
        overlayStore.clearAllAnnotations();
        overlayStore.overlays.clear();
    }

    public void destroy() {
        // Overlays are cleared while the store still holds its map reference; that reference is
        // nulled only at the end.
        clearOverlays();
        markerController.destroy();
        overlayStore.map = null;
    }

    public HeatOverlayImpl dispatchHeatOverlayUpdate(long value, int type, String heatOverlayId) {
        // Returns the overlay it found, or null when no heat overlay has this id.
        HeatOverlayImpl heatOverlay = overlayStore.findOverlayByIds(heatOverlayId);
        if (heatOverlay != null) {
            heatOverlay.onDataUpdated(value, type);
        }
        return heatOverlay;
    }

    /**
     * Looks the id up as a label first, then as a marker, and returns false when neither matches
     * or the overlay is in the unclickable set. For a label, the result is whatever the info
     * window listener reports, and false when there is no listener. For a found marker, the result
     * is always true.
     */
    public boolean dispatchMarkerClick(String markerId, LatLng latLng) {
        InfoWindow infoWindow = overlayStore.getLabelById(markerId);
        if (infoWindow != null) {
            if (unclickableOverlays.contains(infoWindow)) {
                return false;
            }
            boolean handled = false;
            MTMap.OnInfoWindowClickListener listener = infoWindowManager != null ? infoWindowManager.getOnInfoWindowClickListener() : null;
            if (listener != null) {
                handled = dispatchInfoWindowClick(listener, infoWindow, latLng);
            }
            if (!handled) {
                // An unhandled label click disables the label until restoreClickables runs.
                infoWindow.setClickable(false);
                unclickableOverlays.add(infoWindow);
            }
            return handled;
        }

        Marker2 marker = (Marker2) overlayStore.getMarkerById(markerId);
        if (marker != null) {
            if (unclickableOverlays.contains(marker)) {
                return false;
            }
            boolean handled = false;
            // The selection helper is told before any listener runs. With move-on-click set, the
            // camera animates to the marker over 300 ms.
            markerSelectHelper.onMarkerClick(marker);
            if (marker.isMoveCameraOnClick()) {
                mapImpl.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), 300L, null);
            }
            if (markerClickListener != null) {
                // Marker上tracking tag的埋点
                HashMap<String, Object> val = new HashMap<>();
                // The marker position is logged as a click event before the listener is called.
                val.put("position", marker.getPosition().toString());
                MapLogger.reportEvent("mtmapsdk_click_marker", val);
                handled = markerClickListener.onMarkerClick(new Marker(marker));

                // 如果点击事件未处理，需使得marker不可点击
                if (!handled) {
                    marker.setClickable(false);
                    unclickableOverlays.add(marker);
                }
            }

            // 如果markerClickListener未处理点击事件，或markerClickListener为空，默认切换infoWindow
            if (markerClickListener == null || !handled) {
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
            }
            // The click counts as consumed even when the listener returned false.
            return true;
        }
        return false;
    }

    public boolean dispatchPolygonClick(String polygonId) {
        // Returns true only when a listener is set and an overlay with this id exists; the
        // selection helper is told before the listener.
        if (polygonClickListener != null) {
            CustomOverlay customOverlay = overlayStore.getOverlayById(polygonId);
            if (customOverlay != null) {
                markerSelectHelper.onPolygonClick();
                polygonClickListener.onPolygonClick(new Polygon(customOverlay));
                return true;
            }
        }
        return false;
    }

    public boolean dispatchPolylineClick(String polylineId, LatLng latLng) {
        if (polylineClickListener != null) {
            PolylineImpl polylineImpl = overlayStore.getLayerByPrefix(polylineId);
            // A hidden polyline is not dispatched, and the method returns false.
            if (polylineImpl != null && polylineImpl.isVisible()) {
                markerSelectHelper.onPolylineClick();
                polylineClickListener.onPolylineClick(new Polyline(polylineImpl), latLng);
                return true;
            }
        }
        return false;
    }

    /**
     * Reports the click to the listener first with a Marker built from the label's tag. It stops
     * there only if an OnInfoWindowClickedListener returns true. Otherwise it reports where in the
     * label's bitmap the click landed, clamped to the bitmap's bounds.
     */
    private boolean dispatchInfoWindowClick(MTMap.OnInfoWindowClickListener listener, InfoWindow infoWindow, LatLng latLng) {
        if (mapImpl.isUnavailable("dispatchInfowindowAnnotaionClick")) {
            return false;
        }
        boolean handled = false;
        if (listener instanceof MTMap.OnInfoWindowClickedListener) {
            handled = ((MTMap.OnInfoWindowClickedListener) listener).onInfoWindowClicked(new Marker((MarkerData) infoWindow.getTag()));
        } else {
            listener.onInfoWindowClick(new Marker((MarkerData) infoWindow.getTag()));
        }

        if (handled) {
            return handled;
        }
        Projection mapImplProjection = mapImpl.getProjection();
        // 监听器不返回结果时视为已处理
        handled = true;
        // Without a projection, no screen position can be worked out, so all four location values
        // are reported as zero.
        if (null == mapImplProjection) {
            MapLogger.log("dispatchInfowindowClick with null mapImpl or null projection");
            if (listener instanceof MTMap.OnInfoWindowClickedListener) {
                handled = ((MTMap.OnInfoWindowClickedListener) listener).onInfoWindowClickedLocation(0, 0, 0, 0);
            } else {
                listener.onInfoWindowClickLocation(0, 0, 0, 0);
            }
            return handled;
        }
        int width = 0;
        int height = 0;
        // A missing bitmap gives a zero size, and both click offsets then clamp to 0.
        Bitmap bitmap = infoWindow.getIcon().getBitmap();
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }

        Point markerScreenPos = mapImplProjection.toScreenLocation(infoWindow.getPosition());
        // The label is centred horizontally on the marker and its bottom edge sits at the marker's
        // y, each shifted by the label's offsets. With the marker at (500, 800), a 200x100 bitmap
        // and zero offsets, the top-left is (400, 700). A click at (450, 760) then reports (50,
        // 60), and a click at (650, 760) clamps x to 200.
        Point infoWindowTL = new Point((int) (markerScreenPos.x - (double) width * (float) 0.5 + infoWindow.getOffsetX()),
                markerScreenPos.y + infoWindow.getOffsetY() - height);
        Point clickPos = mapImplProjection.toScreenLocation(latLng);
        if (listener instanceof MTMap.OnInfoWindowClickedListener) {
            handled = ((MTMap.OnInfoWindowClickedListener) listener).onInfoWindowClickedLocation(
                    width, height, Math.min(Math.max(0, clickPos.x - infoWindowTL.x), width), Math.min(Math.max(0, clickPos.y - infoWindowTL.y), height));
        } else {
            listener.onInfoWindowClickLocation(
                    width, height, Math.min(Math.max(0, clickPos.x - infoWindowTL.x), width), Math.min(Math.max(0, clickPos.y - infoWindowTL.y), height));
        }
        return handled;
    }

    /**
     * Returns false for an unknown id or for a marker that is not draggable or is drag-locked.
     * Otherwise it sets draggingMarker, replacing any marker already being dragged, and reports
     * the start.
     */
    public boolean startMarkerDrag(String markerId) {
        Marker2 marker = (Marker2) overlayStore.getMarkerById(markerId);
        if (marker == null || !marker.isDraggable() || marker.isDragLocked()) {
            // the marker is missing, not draggable or locked
            return false;
        }

        draggingMarker = marker;
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragStart(new Marker(draggingMarker));
        }
        return true;
    }

    public boolean endMarkerDrag() {
        if (draggingMarker != null) {
            if (markerDragListener != null) {
                markerDragListener.onMarkerDragEnd(new Marker(draggingMarker));
            }
            draggingMarker = null;
            return true;
        }
        return false;
    }

    /**
     * Converts the view pixel to a LatLng through the native map. When that conversion gives null,
     * the marker stays put, yet the method still returns true while a drag is active.
     */
    public boolean dragMarker(int xInView, int yInView) {
        if (draggingMarker != null) {
            LatLng mapLatLng = mapImpl.getNativeMap().getLatLngByScreenCoordinate(new PointF(xInView, yInView));
            if (mapLatLng != null) {
                draggingMarker.setPosition(mapLatLng);
                if (markerDragListener != null) {
                    markerDragListener.onMarkerDrag(new Marker(draggingMarker));
                }
            }
            return true;
        }
        return false;
    }

    public boolean hasUnclickableOverlays() {
        return !unclickableOverlays.isEmpty();
    }

    /**
     * Null entries are skipped. The set is emptied afterwards, so every disabled overlay can again
     * be dispatched as clickable.
     */
    public void restoreClickables() {
        if (unclickableOverlays.isEmpty()) {
            return;
        }
        for (IClickableOverlay overlay : unclickableOverlays) {
            if (overlay == null) {
                continue;
            }
            overlay.setClickable(true);
        }
        unclickableOverlays.clear();
    }

    /**
     * Null bounds give an empty list, and markers with no position are skipped.
     */
    public List<MapReset> getMarkersInBounds(LatLngBounds bounds) {
        List<MapReset> result = new ArrayList<>();
        if (bounds != null) {
            for (MapReset marker : overlayStore.getMarkers()) {
                LatLng position = marker.getPosition();
                if (position != null && bounds.contains(position)) {
                    result.add(marker);
                }
            }
        }
        return result;
    }

    public void refreshInfoWindows() {
        infoWindowManager.refreshInfoWindows();
    }

    /**
     * Holds the camera from the last change of type 4, 5 or 6; other change types leave it alone.
     */
    public CameraPosition cameraPosition = null;

    @Override
    public void onMapChanged(int changeType, CameraPosition cameraPosition) {
        // The store is notified of every change type, and only types 4, 5 and 6 run the refresh
        // below.
        overlayStore.onMapChanged(changeType, cameraPosition);
        if (changeType == 6 || changeType == 4 || changeType == 5) {
            this.cameraPosition = cameraPosition;
            // The marker's stored screen coordinates are turned back into a LatLng through the
            // native map and passed to refreshPosition. A null conversion leaves that marker
            // unchanged.
            for (Marker2 marker : overlayStore.markerIndex.values()) {

                int anchorX = marker.getScreenX();
                int anchorY = marker.getScreenY();

                PointF screenPoint = new PointF(anchorX, anchorY);
                LatLng mapLatLng = mapImpl.getNativeMap().getLatLngByScreenCoordinate(screenPoint);
                if (mapLatLng != null) {
                    marker.refreshPosition(mapLatLng);
                }
            }

            for (ArrowImpl arrow : overlayStore.getInteractiveOverlays()) {
                // Re-applies each arrow's current points and width after the camera changes.
                arrow.setPoints(arrow.getPoints(), arrow.getWidth());
            }
            refreshInfoWindows();
        }
    }

    /**
     * Null whenever no drag is active; only startMarkerDrag sets it and only endMarkerDrag clears
     * it.
     */
    public Marker2 draggingMarker;

    public MTMap.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowManager.getInfoWindowAdapter();
    }

    public MarkerSelectHelper getMarkerSelectHelper() {
        return markerSelectHelper;
    }

    public LayerHost getMarkerController() {
        return markerController;
    }

    @Override
    public AnnotationManager getOverlayStore() {
        return overlayStore;
    }

    /**
     * The info window listener set here is the one dispatchMarkerClick reads for label clicks.
     */
    public void setInfoWindowEnabled(boolean enable) {
        infoWindowManager.setInfoWindowEnabled(enable);
    }

    public void setInfoWindowAdapter(MTMap.InfoWindowAdapter adapter) {
        infoWindowManager.setInfoWindowAdapter(adapter);
    }

    public void setOnInfoWindowClickListener(MTMap.OnInfoWindowClickListener listener) {
        infoWindowManager.setOnInfoWindowClickListener(listener);
    }

    /**
     * Each listener is null until its setter is called. A null marker listener makes a marker
     * click fall back to toggling the info window, and null polyline or polygon listeners make
     * their dispatch return false.
     */
    public MTMap.OnMarkerClickListener markerClickListener;
    public MTMap.OnPolylineClickListener polylineClickListener;
    public MTMap.OnPolygonClickListener polygonClickListener;
    public MTMap.OnMarkerDragListener markerDragListener;

    public void setOnMarkerClickListener(MTMap.OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnPolylineClickListener(MTMap.OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public void setOnPolygonClickListener(MTMap.OnPolygonClickListener listener) {
        polygonClickListener = listener;
    }

    public void setOnMarkerDragListener(MTMap.OnMarkerDragListener listener) {
        markerDragListener = listener;
    }
}
