package com.sankuai.meituan.mapsdk.core;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.sankuai.meituan.mapsdk.core.annotations.MapAnnotation;
import com.sankuai.meituan.mapsdk.core.annotations.MapOverlayManager;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.core.statistics.StatisticsReporter;
import com.sankuai.meituan.mapsdk.core.widgets.ScreenImageManager;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapDefaults;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.maps.CameraUpdate;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.CoordinateType;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.Projection;
import com.sankuai.meituan.mapsdk.maps.model.TransitionMode;

/**
 * The map's core: it holds the render engine that keeps the camera and projects. A map without an
 * engine (not yet started, or destroyed) refuses every call, which it logs by name.
 * The engine goes by two names in the code (getRenderEngine, getRenderer), and the refusal by
 * three (isUnavailable, isMapDestroyed, isDestroyed).
 */
public class MapImpl {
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
    private ViewGroup mapContainer;
    private ZoomMode zoomMode = ZoomMode.MEITUAN;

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
        return renderEngine.getMinZoomLevel();
    }

    public float getMaxZoomLevel() {
        return renderEngine.getMaxZoomLevel();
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
            renderEngine.addOnMapChangedListener(gestureHandler);
            // a new map takes every gesture
            gestureHandler.setGestureSettings(new GestureSettings());
        }
        return gestureHandler;
    }

    /** The renderer's native map, by a fourth name: it finds the place at a screen point. */
    public MapRenderer getNativeMap() {
        return renderEngine;
    }

    public void animateCamera(CameraUpdate cameraUpdate, long duration, MTMap.CancelableCallback callback) {
        getGestureHandler().animateCamera(cameraUpdate, duration, callback, TransitionMode.DEFAULT);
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
        return mapContainer;
    }

    public void setMapContainer(ViewGroup mapContainer) {
        this.mapContainer = mapContainer;
    }

    /** The map's view, by its other name. */
    public ViewGroup getMapView() {
        return mapContainer;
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
    public void destroy() {
        if (overlayManager != null) {
            overlayManager.destroy();
        }
        renderEngine = null;
    }
}
