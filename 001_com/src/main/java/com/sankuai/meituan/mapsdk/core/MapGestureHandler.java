/*
 * Turns touch gestures reported by a GestureDetector into camera moves on the map renderer,
 * resolves taps into POI, AOI, marker, polyline and polygon clicks, and reports camera-change and
 * camera-idle events to registered listeners. Taps go through queryFeatureAt, which stores a
 * PendingQuery under the renderer's query id; the renderer's QueryObserver later passes the result
 * to handleRectQuery, which dispatches it to click or drag handling. Programmatic moves enter
 * through animateCamera, which cancels any pending animation, records the new target and callback,
 * and hands padding and an optional zoom floor to the renderer. onMapChanged and onInterceptTouch
 * share the idlePending and touchIdle flags, so onCameraChangeFinish and the animation's onFinish
 * are posted only after both the camera and the finger have settled. The nested CameraLimiter
 * keeps drags and zooms inside a restricted LatLngBounds.
 */
package com.sankuai.meituan.mapsdk.core;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.mtmap.rendersdk.QueryObserver;
import com.sankuai.meituan.mapsdk.core.gesture.GestureDetector;
import com.sankuai.meituan.mapsdk.core.gesture.MapGestureListener;
import com.sankuai.meituan.mapsdk.core.interfaces.OnMapChangedListener;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.core.render.model.FeatureType;
import com.sankuai.meituan.mapsdk.core.statistics.StatisticsRecord;
import com.sankuai.meituan.mapsdk.core.camera.CameraBoundsUpdater;
import com.sankuai.meituan.mapsdk.core.camera.LatLngCameraUpdater;
import com.sankuai.meituan.mapsdk.core.camera.ScrollCameraUpdater;
import com.sankuai.meituan.mapsdk.core.camera.ZoomCameraUpdater;
import com.sankuai.meituan.mapsdk.core.utils.CoordinateUtils;
import com.sankuai.meituan.mapsdk.core.utils.MapUtils2;
import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;
import com.sankuai.meituan.mapsdk.mapcore.config.MapConfig;
import com.sankuai.meituan.mapsdk.mapcore.utils.MainThreadHelper;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapDefaults;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.mapcore.utils.MercatorProjection;
import com.sankuai.meituan.mapsdk.maps.CameraUpdate;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateMessage;
import com.sankuai.meituan.mapsdk.maps.DensityUtils;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.BaseMapTouchListener;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.MapAoi;
import com.sankuai.meituan.mapsdk.maps.model.MapPoi;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;
import com.sankuai.meituan.mapsdk.maps.model.PointD;
import com.sankuai.meituan.mapsdk.maps.model.Projection;
import com.sankuai.meituan.mapsdk.maps.model.RestrictBoundsFitMode;
import com.sankuai.meituan.mapsdk.maps.model.TransitionMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapGestureHandler
        implements MapGestureListener, OnMapChangedListener {

    static {
        PaladinLoader.register(-7009567164724512432L);
    }

    /**
     * Built in the constructor with this handler registered as a non-top listener, so every
     * gesture callback below arrives through it; removeAllListeners unregisters it again.
     */
    public final GestureDetector gestureDetector;
    public final MapImpl mapImpl;
    public final MapController mapController;

    // dp 转 px
    public final float density;
    /**
     * Target of the camera animation started by animateCamera; non-null means that animation has
     * been neither finished by the idle runnable nor cancelled, and onGestureEnd uses it to decide
     * whether a touch must cancel it.
     */
    public volatile CameraPosition pendingCameraPosition;
    public GestureSettings gestureSettings;
    /**
     * Most recent camera seen, written by initCamera, onMapChanged and the idle runnable;
     * CameraLimiter.applyLimitBounds compares against it to skip a redundant camera move.
     */
    public volatile CameraPosition lastCameraPosition;
    /**
     * Callback of the animation in flight; it receives exactly one of onCancel
     * (cancelPendingAnimation) or onFinish (idle runnable), because both paths check and set
     * animationCanceled and clear this field.
     */
    public volatile MTMap.CancelableCallback cancelCallback;
    public BaseMapTouchListener touchListener;
    /**
     * Camera used by initCamera when the view options carry no camera position.
     */
    public CameraPosition defaultCameraPosition =
            new CameraPosition.Builder().target(MapDefaults.DEFAULT_TARGET).zoom(10f).bearing(0f).build();
    /**
     * When true, animateCamera turns the renderer's current anchor into edge padding for every
     * update type that does not carry its own padding.
     */
    public boolean usePaddingAnchor = true;
    public MTMap.OnMapClickListener mapClickListener;
    public MTMap.OnMapLongClickListener mapLongClickListener;
    public MTMap.OnMapPoiClickListener poiClickListener;
    public MTMap.OnMapAoiClickListener aoiClickListener;
    /**
     * Copy-on-write list, so the loops in onMapChanged and the idle runnable iterate a snapshot
     * and a listener added or removed during a callback does not disturb the current pass.
     */
    public volatile CopyOnWriteArrayList<MTMap.OnCameraChangeListener> cameraChangeListeners = new CopyOnWriteArrayList<>();
    /**
     * Guard that makes the callback's terminal call happen at most once; animateCamera resets it
     * to false only when a new callback is supplied.
     */
    public volatile boolean animationCanceled = false;
    // 触摸空闲（松手）
    public volatile boolean touchIdle = true;
    // 相机移动已开始
    public volatile boolean cameraMoveStarted = false;
    // 等待 idle 回调
    public volatile boolean idlePending = false;
    /**
     * Wall-clock time of the last camera movement event; the idle runnable refuses to fire if
     * fewer than 50 ms have passed since it, so a move that restarts just before the delayed post
     * is not reported as finished.
     */
    public volatile long lastCameraChangeTime = 0;
    /**
     * Posted 60 ms after scheduleCameraIdle decides the camera and finger are both still. Example:
     * reason 5 arrives at t=0, so lastCameraChangeTime=0 and the post runs at t=60; 60-0 is at
     * least 50, so listeners get onCameraChangeFinish. If a reason 4 event arrives at t=30,
     * idlePending becomes false and the run at t=60 returns at its first check.
     */
    public final Runnable cameraIdleRunnable = new Runnable() {
        @Override
        public void run() {
            if (!idlePending) return;
            long now = System.currentTimeMillis();
            if (now - lastCameraChangeTime < 50) return;
            // With no camera change listener the runnable exits before touching the callback, so a
            // pending animation's onFinish is delivered only while at least one camera change
            // listener is registered.
            if (cameraChangeListeners == null || cameraChangeListeners.size() <= 0) return;
            MTMap.CancelableCallback cb;
            CameraPosition cp;
            // Both fields are read into locals and cleared before the callback runs, so a new
            // animateCamera started from inside onFinish is not wiped out afterwards.
            cb = cancelCallback;
            cp = pendingCameraPosition;
            cancelCallback = null;
            pendingCameraPosition = null;
            // onFinish needs both a stored callback and a stored target; cancelPendingAnimation
            // clears the target, so a cancelled animation never also reports completion.
            if (cb != null && cp != null && !animationCanceled) {
                animationCanceled = true;
                cb.onFinish();
            }
            for (MTMap.OnCameraChangeListener listener : cameraChangeListeners) {
                if (listener != null) {
                    // The camera is re-read from mapImpl for each listener rather than once, and
                    // the last value read is kept in lastCameraPosition.
                    lastCameraPosition = mapImpl.getCameraPosition();
                    listener.onCameraChangeFinish(lastCameraPosition);
                }
            }
            // Cleared only after all listeners ran, so a second post of this runnable that is
            // already queued returns at the first check.
            idlePending = false;
        }
    };
    /**
     * Shares this handler's lastCameraPosition and onGestureEnd; its isLimitActive state switches
     * drag, fling, tilt and rotate handling below.
     */
    public final CameraLimiter cameraLimiter;
    /**
     * Pending tap or drag queries keyed by the id returned from queryFirstRenderedFeature; each
     * entry is removed when the renderer reports its result.
     */
    public final Map<Long, PendingQuery> featureQueries = new HashMap<>();

    /**
     * Taken from the map's config at construction; when false, none of the gesture log lines below
     * are written.
     */
    public boolean gestureLogEnabled = false;
    /**
     * Each *LogPending flag lets its gesture write one log line, after which it is set false;
     * onScroll sets all of them back to true so the next gesture logs once again.
     */
    public boolean flingLogPending = true;
    public boolean scrollLogPending = true;
    public boolean scaleLogPending = true;
    public boolean rotateLogPending = true;
    public boolean pitchLogPending = true;
    /**
     * True until a fling, scale, rotate, tilt, drag or tap zoom begins; while it is true
     * animateCamera logs and dispatches event 200 to mapController, and onScroll sets it back to
     * true.
     */
    public boolean gestureIdle = true;

    /**
     * Wires the detector, the limiter and the renderer's query observer; mapController is stored
     * after the observer is installed, and the detector receives it directly as a constructor
     * argument.
     */
    public MapGestureHandler(@NonNull MapImpl mapImpl, MapController mapController) {
        gestureDetector = new GestureDetector(MapCoreContext.getContext(), mapController);
        gestureDetector.addListener(this, false);
        this.mapImpl = mapImpl;
        this.density = DensityUtils.getDensity();
        this.cameraLimiter = new CameraLimiter(mapImpl, this);
        QueryObserver mapRendererQueryObserver = new QueryObserver() {
            @Override
            public void onQuery(long queryId, long resultQueryId) {
                // The pending entry is removed as soon as its result arrives, so each query id is
                // handled once, and the renderer's result id is stored on it because feature
                // lookups in handleRectQuery use the result id, not the request id.
                PendingQuery pendingQuery = featureQueries.remove(queryId);
                pendingQuery.resultQueryId = resultQueryId;
                handleRectQuery(pendingQuery);
            }
        };

        // 设置observer
        MapRenderer mapRenderer = mapImpl.getRenderer();
        // When the renderer is not available here no observer is installed, and nothing in this
        // class would call handleRectQuery for queries issued later.
        if (mapRenderer != null) {
            mapRenderer.setQueryObserver(mapRendererQueryObserver);
        }
        this.mapController = mapController;
        gestureLogEnabled = MapConfig.isGestureLog(mapImpl.getMapKey());
    }

    /**
     * Tells the current callback onCancel once, drops the pending target so the idle runnable
     * cannot also report onFinish, and stops the renderer's running animation; called before each
     * new animateCamera and when a gesture ends mid-animation.
     */
    private void cancelPendingAnimation() {
        if (this.cancelCallback != null && !animationCanceled) {
            animationCanceled = true;
            this.cancelCallback.onCancel();
            this.cancelCallback = null;
        }
        this.pendingCameraPosition = null;
        if (mapImpl.getRenderer() != null) {
            mapImpl.getRenderer().cancelAnimation();
        }
    }

    /**
     * Tries one rendered feature against the click handlers in a fixed order and reports a
     * statistics record naming the kind that took it. Point features go to the POI listener first
     * and then to markers; polygon features go to the AOI listener first and then to polygon
     * overlays. A feature nothing claims is passed to the overlay manager's generic feature click
     * if it carries a render-style-sourcelayer value.
     */
    private boolean handleFeatureClick(long queryId, int featureIndex, String id, LatLng clickedLatLng, StatisticsRecord stats) {
        boolean result = false;
        FeatureType featureType = mapImpl.getRenderer().getFeatureType(queryId, featureIndex);
        switch (featureType) {
            case Point:
                // handlePoiClick runs only with a POI listener registered; otherwise result stays
                // false and the point falls through to marker handling.
                if (poiClickListener != null) {
                    result = handlePoiClick(queryId, featureIndex);
                }
                if (result) {
                    stats.type = "poi";
                    mapImpl.getStatisticsReporter().report(stats);
                } else {
                    // 检测 Marker 点击
                    result = mapImpl.getClickInterceptor().intercept(id)
                            || mapImpl.getOverlayManager().dispatchMarkerClick(id, clickedLatLng);
                    if (result) {
                        stats.type = "marker";
                        mapImpl.getStatisticsReporter().report(stats);
                    }
                }
                break;
            case Line:
                result = mapImpl.getOverlayManager().dispatchPolylineClick(id, clickedLatLng);
                if (result) {
                    stats.type = "polyline";
                    mapImpl.getStatisticsReporter().report(stats);
                }
                break;
            case MultiPolygon:
            case Polygon:
                // The AOI attempt runs only with an AOI listener; a claimed AOI breaks out early,
                // so polygon overlays never see that click.
                if (aoiClickListener != null) {
                    result = handleAoiClick(queryId, featureIndex, clickedLatLng);
                }
                if (result) {
                    stats.type = "aoi";
                    mapImpl.getStatisticsReporter().report(stats);
                    break;
                }
                result = mapImpl.getOverlayManager().dispatchPolygonClick(id);
                if (result) {
                    stats.type = "polygon";
                    mapImpl.getStatisticsReporter().report(stats);
                }
                break;
        }

        // Reached for any feature type, including types with no case above, whenever nothing
        // claimed the click.
        if (!result) {
            String renderSourceLayer = mapImpl.getRenderer()
                    .getFeatureStringProperty(queryId, featureIndex, "render-style-sourcelayer");
            if (!TextUtils.isEmpty(renderSourceLayer)) {
                mapImpl.getOverlayManager().onFeatureClick(queryId, featureIndex, renderSourceLayer);
            }
        }

        return result;
    }

    /**
     * Handles a finished renderer query for a tap or drag start. Features are tried in index order
     * until one is handled; a drag start asks the overlay manager to begin a marker drag, and a
     * click goes through handleFeatureClick. When nothing handles a click, the map click listener
     * gets the tap's LatLng and the map event listener is told of a map click.
     */
    private void handleRectQuery(PendingQuery pendingQuery) {
        boolean  handled = false;
        StatisticsRecord stats = new StatisticsRecord();
        stats.queryType = "rect";
        // Latency from the tap to the query result, measured on the elapsed-realtime clock so
        // wall-clock changes do not distort it.
        stats.duration = SystemClock.elapsedRealtime() - pendingQuery.startTime;

        // Zero features skips the loop and goes straight to the map click dispatch for a click, or
        // to nothing for a drag.
        int  numFeatures = mapImpl.getRenderer().getFeatureNum(pendingQuery.resultQueryId);


        for (int i=0; i < numFeatures; ++i) {
            if (handled) {
                break;
            }
            String id = mapImpl.getRenderer()
                    .getFeatureStringProperty(pendingQuery.resultQueryId, i, "id");
            switch (pendingQuery.gestureType) {
                case OnDrag:
                    handled = this.mapImpl.getOverlayManager().startMarkerDrag(id);
                    if (handled) {
                        stats.type = "marker";
                        mapImpl.getStatisticsReporter().report(stats);
                    }
                    break;
                default:
                    // 点击事件
                    handled = handleFeatureClick(pendingQuery.resultQueryId, i, id, pendingQuery.latLng, stats);
                    // An unclaimed click while the overlay manager reports unclickable overlays
                    // starts a fresh query at the same screen point and returns at once, so
                    // restoreClickables and the map click dispatch are left to the handling of
                    // that new query's result; this exit is taken at the first unclaimed feature.
                    if (!handled && this.mapImpl.getOverlayManager().hasUnclickableOverlays()) {
                        // The tap position is converted back from the LatLng saved at query time
                        // using the current projection, so a camera that moved meanwhile shifts
                        // the point that is queried again.
                        Point point = this.mapImpl.getProjection().toScreenLocation(pendingQuery.latLng);
                        queryFeatureAt(point.x, point.y, GestureType.OnClick);
                        return;
                    }
                    break;
            }
        }

        this.mapImpl.getOverlayManager().restoreClickables();
        // Drag queries never produce a map click; for clicks, the map click listener is skipped
        // when the saved LatLng is null, but the map event listener is still notified.
        if (pendingQuery.gestureType != GestureType.OnDrag && !handled) {
            if (mapClickListener != null) {
                if (pendingQuery.latLng != null) {
                    mapClickListener.onMapClick(pendingQuery.latLng);
                }
            }
            this.mapImpl.getOverlayManager().getMapEventListener()
                    .onMapClick();
        }
    }

    /**
     * Picks the updater for the update's type: bounds types go to CameraBoundsUpdater, position
     * and LatLng types to LatLngCameraUpdater, SCROLL_BY to ScrollCameraUpdater and the four zoom
     * types to ZoomCameraUpdater. Any other type yields null, which animateCamera treats as
     * nothing to animate.
     */
    public static CameraPosition buildCameraPosition(MapRenderer mapRenderer, CameraUpdate cameraUpdate) {
        CameraPosition cameraPosition = null;
        CameraUpdateMessage message = cameraUpdate.getCameraUpdateMessage();
        switch (message.type) {
            case NEW_LATLNG_BOUNDS_RECT:
            case NEW_LATLNG_BOUNDS:
            case NEW_LATLNG_BOUNDS_WITH_PIXEL:
                CameraBoundsUpdater boundsUpdater = new CameraBoundsUpdater(message);
                cameraPosition = boundsUpdater.computeCameraPosition(mapRenderer);
                break;
            case NEW_CAMERA_POSITION:
            case NEW_LATLNG_ZOOM:
            case NEW_LATLNG:
            case NEW_CAMERA_POSITION_WITH_PADDING:
                LatLngCameraUpdater latLngCameraUpdater = new LatLngCameraUpdater(message);
                cameraPosition = latLngCameraUpdater.computeCameraPosition(mapRenderer);
                break;
            case SCROLL_BY:
                ScrollCameraUpdater scrollCameraUpdater = new ScrollCameraUpdater(message);
                cameraPosition = scrollCameraUpdater.computeCameraPosition(mapRenderer);
                break;
            case ZOOM_BY:
            case ZOOM_TO:
            case ZOOM_IN:
            case ZOOM_OUT:
                ZoomCameraUpdater zoomCameraUpdater = new ZoomCameraUpdater(message);
                cameraPosition = zoomCameraUpdater.computeCameraPosition(mapRenderer);
                break;
            default:
                break;
        }
        return cameraPosition;
    }

    /**
     * Reads every property named in the feature's "__keys__" string into a map, typed by
     * putFeatureProperty, then rewrites latitude and longitude through the map's coordinate type
     * when both came back as Double. With no "__keys__" value the map is returned empty.
     */
    private Map<String, Object> collectFeatureProperties(long queryId, int featureIndex) {
        Map<String, Object> properties = new HashMap<>();
        String filedString = mapImpl.getRenderer().getFeatureStringProperty2(queryId, featureIndex, "__keys__");
        if (!TextUtils.isEmpty(filedString)) {
            // The list is split on commas after trimming the whole string; each field is trimmed
            // again in putFeatureProperty, so "name, latitude,longitude" gives the keys name,
            // latitude and longitude.
            String[] allFields = filedString.trim().split(",");
            for (String field : allFields) {
                putFeatureProperty(properties, field, queryId, featureIndex);
            }
        }
        if (properties.containsKey("latitude") && properties.containsKey("longitude")) {
            Object latitude = properties.get("latitude");
            Object longitude = properties.get("longitude");
            // Only a pair of Double values is converted; a latitude stored under any other type is
            // left as read, and a null conversion result leaves both values unchanged.
            if (latitude instanceof Double && longitude instanceof Double) {
                LatLng sampledLatLng = CoordinateUtils.doublesToLatLng(new double[] {(Double) latitude, (Double) longitude},
                        this.mapImpl.getCoordinateType());
                if (sampledLatLng != null) {
                    properties.put("latitude", sampledLatLng.latitude);
                    properties.put("longitude", sampledLatLng.longitude);
                }
            }
        }
        return properties;
    }

    /**
     * Adds one property using the getter that matches the renderer's type code; empty field names
     * and type codes outside 1 to 4 add nothing.
     */
    private void putFeatureProperty(@NonNull Map<String, Object> properties, String field, long queryId, int featureIndex) {
        if (TextUtils.isEmpty(field)) {
            return;
        }
        field = field.trim();
        int type = mapImpl.getRenderer().getFeaturePropertyType(queryId, featureIndex, field);
        switch (type) {
            // Type code 1 is read as boolean, 2 as long, 3 as double and 4 as string, each through
            // the renderer getter of that kind.
            case 1:
                properties.put(field, mapImpl.getRenderer().getFeatureBooleanProperty(queryId, featureIndex, field));
                break;
            case 2:
                properties.put(field, mapImpl.getRenderer().getFeatureLongProperty(queryId, featureIndex, field));
                break;
            case 3:
                properties.put(field, mapImpl.getRenderer().getFeatureDoubleProperty(queryId, featureIndex, field));
                break;
            case 4:
                properties.put(field, mapImpl.getRenderer().getFeatureStringProperty2(queryId, featureIndex, field));
                break;
        }
    }


    /**
     * Builds a MapAoi from a polygon feature and hands it to the main handler as message code 4
     * with the tap LatLng; returning true only means the AOI was posted, the listener itself is
     * invoked later from that handler.
     */
    private boolean handleAoiClick(long queryId, int featureIndex, LatLng latLng) {
        FeatureType featureType = mapImpl.getRenderer().getFeatureType(queryId, featureIndex);
        String id = mapImpl.getRenderer().getFeatureStringProperty(queryId, featureIndex, "id");
        // && binds tighter than ||, so this rejects a feature that is neither Polygon nor
        // MultiPolygon, and also any feature whose id starts with "msa-" whatever its type.
        if (featureType != FeatureType.Polygon && featureType != FeatureType.MultiPolygon
                || id.startsWith("msa-")) {
            return false;
        }
        String radarType = mapImpl.getRenderer().getFeatureStringProperty(queryId, featureIndex, "dynamic-disable-touch");
        // A "dynamic-disable-touch" value of exactly "1" opts the feature out of AOI clicks; null
        // or any other value lets it through.
        if (TextUtils.equals(radarType, "1")) {
            return false;
        }
        String name = mapImpl.getRenderer().getFeatureStringProperty(queryId, featureIndex, "rendername");
        String extraData = mapImpl.getRenderer().getFeatureStringProperty(queryId, featureIndex, "extra-data");
        String renderSourceLayer = mapImpl.getRenderer().getFeatureStringProperty(queryId, featureIndex, "maprender-sourcelayer");
        // The AOI is built with an empty point list; only id, name, extra data and source layer
        // come from the feature.
        MapAoi aoi = new MapAoi(id, name, new ArrayList<>(), extraData);
        aoi.renderSourceLayer(renderSourceLayer);
        Message message = Message.obtain();
        message.what = 4;
        Bundle bundle = new Bundle();
        bundle.putParcelable("map_aoi", aoi);
        bundle.putParcelable("map_aoi_click_lat_lng", latLng);
        message.setData(bundle);
        this.mapImpl.getMainHandler().sendMessage(message);
        return true;
    }

    /**
     * Accepts a point feature as a POI only when its render-style source layer names a dynamic
     * source or is one of a fixed semicolon-joined list of label layers, then builds a MapPoi with
     * its location, floor, indoor data and all properties and posts it to the main handler as
     * message code 3. Returns false for any other layer, so handleFeatureClick goes on to marker
     * handling.
     */
    private boolean handlePoiClick(long queryId, int featureIndex) {
        String poiRenderLayer =
                mapImpl.getRenderer().getFeatureStringProperty(queryId, featureIndex, "render-style-sourcelayer");

        // The list test uses String.contains on the joined list, so the layer name matches
        // whenever it occurs as a substring of that list.
        if (!TextUtils.isEmpty(poiRenderLayer)
                && (poiRenderLayer.contains("dynamicsource_")
                || "sankuai--poiLabel;sankuai--indoor_poi;sankuai--stationLabel;sankuai--aoiLabel;sankuai--placeLabel"
                .contains(poiRenderLayer))) {

            String id = mapImpl.getRenderer().getFeatureStringProperty(queryId, featureIndex, "id");
            String name = mapImpl.getRenderer().getFeatureStringProperty(queryId, featureIndex, "rendername");
            String extraData = mapImpl.getRenderer().getFeatureStringProperty(queryId, featureIndex, "extra-data");
            String parentID = mapImpl.getRenderer().getFeatureStringProperty(queryId, featureIndex, "parent_id");

            // 构建 MapPoi 必要参数
            double latitude = mapImpl.getRenderer().getFeatureDoubleProperty(queryId, featureIndex, "latitude");
            double longitude = mapImpl.getRenderer().getFeatureDoubleProperty(queryId, featureIndex, "longitude");
            // Raw feature coordinates are converted to the map's configured coordinate type; when
            // conversion returns null the raw values are kept.
            LatLng sampledLatLng = CoordinateUtils.doublesToLatLng(new double[] {latitude, longitude},
                    this.mapImpl.getCoordinateType());
            if (sampledLatLng != null) {
                latitude = sampledLatLng.latitude;
                longitude = sampledLatLng.longitude;
            }
            long floorNum = mapImpl.getRenderer().getFeatureLongProperty(queryId, featureIndex, "floornum");
            String floorName = mapImpl.getRenderer().getFeatureStringProperty(queryId, featureIndex, "floorname");
            long indoor = mapImpl.getRenderer().getFeatureLongProperty(queryId, featureIndex, "indoorid");

            String renderKind = mapImpl.getRenderer().getFeatureStringProperty(queryId, featureIndex, "renderkind");
            String dataSource = mapImpl.getRenderer().getFeatureStringProperty(queryId, featureIndex, "data-source");
            String renderSourceLayer = mapImpl.getRenderer().getFeatureStringProperty(queryId, featureIndex, "maprender-sourcelayer");

            String idEncrypt = mapImpl.getRenderer().getFeatureStringProperty2(queryId, featureIndex, "idEncrypt");

            // floornum is read as long and narrowed to int for MapPoi.
            MapPoi mapPoi = new MapPoi(latitude, longitude, name, id, parentID, extraData, (int) floorNum, floorName, indoor);
            mapPoi.renderKind(renderKind);
            mapPoi.dataSource(dataSource);
            mapPoi.renderSourceLayer(renderSourceLayer);
            Map<String, Object> allProperties = collectFeatureProperties(queryId, featureIndex);
            mapPoi.allProperties(allProperties);
            mapPoi.idEncrypt(idEncrypt);

            Message message = Message.obtain();
            message.what = 3;
            Bundle bundle = new Bundle();
            bundle.putParcelable("map_poi", mapPoi);
            message.setData(bundle);
            this.mapImpl.getMainHandler().sendMessage(message);
            return true;
        }
        return false;
    }

    /**
     * Starts an asynchronous hit test at a screen point; the LatLng and start time are captured
     * now so handleRectQuery can report the tap location and latency even if the camera moves
     * before the result arrives. Does nothing once the map is destroyed.
     */
    private void queryFeatureAt(int x, int y, GestureType gestureType) {
        if (this.mapImpl.isMapDestroyed("queryRenderedFeatures")) {
            return;
        }
        PendingQuery pendingQuery = new PendingQuery(gestureType,
                this.mapImpl.getProjection().fromScreenLocation(new Point(x, y)),
                SystemClock.elapsedRealtime());
        pendingQuery.queryId = mapImpl.getRenderer().queryFirstRenderedFeature(x, y);
        // The entry must be stored under the renderer's id before its result is handled, since the
        // observer looks it up by that id.
        featureQueries.put(pendingQuery.queryId, pendingQuery);
    }

    /**
     * 调度 camera idle 回调，延迟 60ms 等待触摸/动画稳定
     */
    private void scheduleCameraIdle() {
        // Posts only when both the camera has settled (idlePending) and the finger is up
        // (touchIdle). It is called from onMapChanged and from onInterceptTouch, so
        // whichever of the two happens last does the posting.
        if (!idlePending || !touchIdle) return;
        // With no camera change listener nothing is posted and idlePending stays true until the
        // next camera event with reason 4 or 6 clears it.
        if (cameraChangeListeners == null || cameraChangeListeners.size() <= 0) return;
        // The 60 ms delay exceeds the runnable's 50 ms quiet-time check, so a post made right
        // after the last camera event passes that check unless another event arrives meanwhile.
        this.mapImpl.getMainHandler().postDelayed(cameraIdleRunnable, 60);
    }

    /**
     * Synchronized so two callers cannot interleave the cancel, pending-target and anchor swap
     * steps. It derives padding, computes the target with buildCameraPosition, cancels any earlier
     * animation, records the new target and callback, applies the limiter's zoom floor and runs
     * the transition; completion is reported later by the idle runnable.
     */
    public synchronized void animateCamera(CameraUpdate cameraUpdate, long duration, MTMap.CancelableCallback cancelableCallback, TransitionMode mode) {
        MapRenderer mapRenderer = mapImpl.getRenderer();
        if (this.mapImpl.isMapDestroyed("animateCamera") || mapRenderer == null || cameraUpdate == null)
            return;
        // A renderer reporting negative width or height gets no animation; zero size passes this
        // check.
        if (mapRenderer.getWidth() < 0 || mapRenderer.getHeight() < 0) {
            return;
        }
        // Only the first programmatic move after a gesture-idle period logs and dispatches event
        // 200; gestureIdle is not changed here.
        if (this.gestureIdle && this.mapController != null) {
            if (this.gestureLogEnabled) {
                String hashcode = String.format("MapViewImpl@%s", mapController.hashCode());
                MapLogger.i("[gesture]" + hashcode + " animateCamera CameraUpdate:{" + cameraUpdate + "} , durationMs:" + duration);
            }
            this.mapController.dispatchEvent(200, null);
        }
        CameraUpdateMessage cameraUpdateMessage = cameraUpdate.getCameraUpdateMessage();

        float paddingTop = 0;
        float paddingLeft = 0;
        float paddingRight= 0;
        float paddingBottom= 0;
        PointF paddingAnchor = mapRenderer.getAnchor();
        // The anchor becomes padding measured from each edge. Example: anchor (540, 800) on a
        // 1080x1920 view gives left 540, top 800, right 540, bottom 1120. Bounds updates and
        // NEW_CAMERA_POSITION_WITH_PADDING are excluded because they carry their own padding.
        if (paddingAnchor != null && usePaddingAnchor
                && cameraUpdateMessage.type != CameraUpdateMessage.CameraUpdateType.NEW_LATLNG_BOUNDS
                && cameraUpdateMessage.type != CameraUpdateMessage.CameraUpdateType.NEW_LATLNG_BOUNDS_RECT
                && cameraUpdateMessage.type != CameraUpdateMessage.CameraUpdateType.NEW_CAMERA_POSITION_WITH_PADDING) {
            paddingTop = paddingAnchor.y;
            paddingLeft = paddingAnchor.x;
            paddingRight = mapRenderer.getWidth() - paddingAnchor.x;
            paddingBottom = mapRenderer.getHeight() - paddingAnchor.y;
        } else if (cameraUpdateMessage.type == CameraUpdateMessage.CameraUpdateType.NEW_CAMERA_POSITION_WITH_PADDING) {
            paddingTop = cameraUpdateMessage.paddingTop;
            paddingLeft = cameraUpdateMessage.paddingLeft;
            paddingRight = cameraUpdateMessage.paddingRight;
            paddingBottom = cameraUpdateMessage.paddingBottom;
        }
        // Bounds updates always use their own padding, whatever the anchor;
        // NEW_LATLNG_BOUNDS_WITH_PIXEL is not in this list and so keeps zero padding unless the
        // anchor branch above applied.
        if (cameraUpdateMessage.type == CameraUpdateMessage.CameraUpdateType.NEW_LATLNG_BOUNDS_RECT
                || cameraUpdateMessage.type == CameraUpdateMessage.CameraUpdateType.NEW_LATLNG_BOUNDS){
            paddingTop = cameraUpdateMessage.paddingTop;
            paddingLeft = cameraUpdateMessage.paddingLeft;
            paddingRight = cameraUpdateMessage.paddingRight;
            paddingBottom = cameraUpdateMessage.paddingBottom;
        }
        // The target is computed before the earlier animation is cancelled, so the bounds and zoom
        // updaters see the camera as it stands at the moment of the call.
        CameraPosition position = buildCameraPosition(mapImpl.getRenderer(), cameraUpdate);

        // Skipped when the previous callback already finished or was cancelled, so it never gets a
        // second terminal call; on that path the renderer's animation is not stopped here either.
        if (!animationCanceled) {
            cancelPendingAnimation();
        }

        // An update type buildCameraPosition does not handle still cancels the earlier animation
        // but starts nothing and never calls the new callback.
        if (position == null) {
            return;
        }

        pendingCameraPosition = position;

        // A null callback leaves animationCanceled as it was, and the field cancelCallback keeps
        // whatever cancelPendingAnimation left.
        if (cancelableCallback != null) {
            this.animationCanceled = false;
            this.cancelCallback = cancelableCallback;
        }

        float zoom = position.zoom;
        // The limiter's floor is applied only while a limit is active; NaN zoom values, if an
        // updater produces them, are passed through unclamped.
        if (cameraLimiter.isLimitActive() && !Float.isNaN(zoom)) {
            zoom = (float) cameraLimiter.clampZoom(zoom);
        }

        CameraPosition modified = new CameraPosition(position.target, zoom, position.tilt, position.bearing);

        // The anchor is cleared during the call and restored afterwards, so the padding computed
        // above alone positions the target and the anchor is not applied a second time.
        PointF anchorPoddingFactor = mapImpl.getRenderer().getAnchor();
        mapImpl.getRenderer().setAnchor(null, false);

        float[] padding = new float[] {paddingLeft, paddingTop, paddingRight, paddingBottom};

        // DEFAULT uses setCameraPosition and ZOOM_OUT_IN uses flyTo; any other mode issues no
        // camera call although the target and callback have already been recorded.
        switch (mode) {
            case DEFAULT:
                mapImpl.getRenderer().setCameraPosition(modified, padding, (int) duration);
                break;
            case ZOOM_OUT_IN:
                mapImpl.getRenderer().flyTo(modified, padding, (int) duration);
                break;
            default:
                break;
        }

        mapImpl.getRenderer().setAnchor(anchorPoddingFactor, false);
    }

    /**
     * Places the first camera instantly, with duration 0, from the view options or the default
     * camera. lastCameraPosition is set even when no renderer exists yet, so it holds the intended
     * start camera.
     */
    public void initCamera(MapViewOptions mapViewOptions) {
        if (mapViewOptions != null && mapViewOptions.getCameraPosition() != null) {
            CameraPosition cameraPosition = mapViewOptions.getCameraPosition();
            if (mapImpl.getRenderer() != null) {
                mapImpl.getRenderer().moveCamera(cameraPosition, 0);
            }
            lastCameraPosition = cameraPosition;
        } else {
            if (mapImpl.getRenderer() != null) {
                mapImpl.getRenderer().moveCamera(defaultCameraPosition, 0);
            }
            lastCameraPosition = defaultCameraPosition;
        }
    }

    /**
     * Receives every camera change from the renderer. Reasons 4 and 6 mark a move as started and
     * clear any idle wait; reasons 4 and 5 notify onCameraChange and, while a limit is active,
     * refresh the renderer's limit for the new view; reason 5 after a started move arms the idle
     * wait and tries to post the idle runnable; reason 2 posts onScrollEnd to every detector
     * listener.
     */
    @Override
    public void onMapChanged(int changeReason, CameraPosition cameraPosition) {
        this.lastCameraPosition = cameraPosition;

        // === idle 回调逻辑（仅用于 onCameraChangeFinish）===
        if (changeReason == 6 || changeReason == 4) {
            lastCameraChangeTime = System.currentTimeMillis();
            cameraMoveStarted = true;
            idlePending = false;
        }

        if (changeReason == 4 || changeReason == 5) {
            if (cameraChangeListeners != null && cameraChangeListeners.size() > 0) {
                for (MTMap.OnCameraChangeListener listener : cameraChangeListeners) {
                    if (listener != null) {
                        listener.onCameraChange(cameraPosition);
                    }
                }
            }
            // The expanded limit depends on the current projection and view size, so it is
            // recomputed on each of these camera changes from the raw limitBounds.
            if (cameraLimiter != null && cameraLimiter.isLimitActive()) {
                cameraLimiter.updateMapLimit(CameraLimiter.getLimitBounds(cameraLimiter));
            }
        }

        // 标记 idle 等待，实际回调由 handler 延迟调度
        if (changeReason == 5 && cameraMoveStarted && !idlePending) {
            cameraMoveStarted = false;
            idlePending = true;
            lastCameraChangeTime = System.currentTimeMillis();
            scheduleCameraIdle();
        }

        // The callbacks run on the main thread via MainThreadHelper; this handler is itself one of
        // the listeners, and its own onScrollEnd does nothing.
        if (changeReason == 2) {
            MainThreadHelper.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    for (MapGestureListener listener : gestureDetector.getListeners()) {
                        listener.onScrollEnd();
                    }
                }
            });
        }
    }

    @Override
    public void onScrollEnd() {
    }

    /**
     * isTop is passed through to the detector, which decides the listener's position among
     * existing listeners.
     */
    public void addGestureListener(MapGestureListener listener, boolean isTop) {
        gestureDetector.addListener(listener, isTop);
    }

    @Override
    public void onFling(float distanceX, float distanceY) {

    }

    /**
     * Marks the start of a fresh gesture sequence for logging: every per-gesture log flag is
     * re-armed and gestureIdle returns to true.
     */
    @Override
    public void onScroll(float distanceX, float distanceY) {
        this.flingLogPending = true;
        this.scrollLogPending = true;
        this.scaleLogPending = true;
        this.rotateLogPending = true;
        this.pitchLogPending = true;
        this.gestureIdle = true;
    }

    /**
     * Turns a fling velocity into an animated moveBy whose distance and duration shrink as tilt
     * grows. slowRate is 1.5 plus a tenth of the pitch; example: pitch 30 gives 4.5, so velocity
     * (2000, 0) at density 2 gives distance 2000/4.5 ≈ 444 px, moved as 222 dp, and speed
     * hypot(1000, 0)=1000 gives duration 1000/7/4.5+150 ≈ 181 ms. The early return reports true,
     * so the fling counts as consumed while scrolling is disabled or a limit is active.
     */
    @Override
    /**
     * 处理快速拖拽
     * @param velocityX
     * @param velocityY
     */
    public boolean onDragRect(double x, double y, double velocityX, double velocityY) {
        if (this.mapImpl.isMapDestroyed("onFlingListener") || gestureSettings == null
                || !gestureSettings.isScrollGesturesEnabled() || cameraLimiter.isLimitActive()) {
            return true;
        }

        gestureIdle = false;
        if (flingLogPending) {
            if (mapController != null && gestureLogEnabled) {
                String hashcode = String.format("MapViewImpl@%s", mapController.hashCode());
                MapLogger.i(
                        "[gesture]" + hashcode + " onFlingListener ");
            }
            this.flingLogPending = false;

        }

        double maxSpeed = 7;
        double pitch = mapImpl.getRenderer().getPitch();
        double slowRate = 1.5 + (pitch != 0 ? pitch / 10 : 0);
        double distanceX = velocityX / slowRate;
        double distanceY = velocityY / slowRate;
        double speed = Math.hypot(velocityX / density, velocityY / density);
        long duration = (long) (speed / maxSpeed / slowRate + 150);
        this.mapImpl.getRenderer()
                .moveBy(new PointF((float)(distanceX / density), (float)(distanceY / density)), (int) duration);
        return true;
    }

    @Override
    public boolean onTouch(MotionEvent ev) {
        MapLogger.reportEvent("mtmapsdk_delegate_ontapclick", null);
        if (this.mapImpl.isMapDestroyed("onClickListener")) {
            return true;
        }

        // An id of 0 means no screen UI at the point, so only non-zero ids are offered to the
        // screen UI manager.
        int screenId = this.mapImpl.getRenderer().queryScreenUi(ev.getX(), ev.getY());
        if (screenId != 0 && this.mapImpl.getScreenUiManager().onScreenUiClick(screenId)) {
            return true;
        }
        queryFeatureAt((int) ev.getX(), (int) ev.getY(), GestureType.OnClick);
        return true;
    }


    /**
     * Called when a gesture ends and from CameraLimiter.applyLimitBounds; an animation still
     * pending then is cancelled, so user input overrides a running animateCamera.
     */
    @Override
    public void onGestureEnd() {
        if (pendingCameraPosition != null) {
            cancelPendingAnimation();
        }
    }

    /**
     * Zooms in by one level over 300 ms. The target is floored by an active limiter and then
     * clamped to the map's min and max zoom; example: zoom 19.6 with max 20 becomes 20.6 and then
     * 20. The zoom happens around the view center when scale-by-center is set, otherwise around
     * (x, y) by temporarily setting the renderer anchor there and restoring the previous anchor.
     */
    public void zoomIn(float x, float y) {
        float mMapMinzoom = this.mapImpl.getMinZoomLevel();
        float mMapMaxzoom = this.mapImpl.getMaxZoomLevel();
        double zoom = this.mapImpl.getRenderer().getZoom() + 1f;
        if (cameraLimiter.isLimitActive()) {
            zoom = cameraLimiter.clampZoom(zoom);
        }
        zoom = MapUtils2.clampInRange((float) zoom, mMapMinzoom, mMapMaxzoom);
        if ((this.gestureSettings != null && this.gestureSettings.isScaleByMapCenter())) {
            this.mapImpl.getRenderer().moveCamera(new CameraPosition(null, (float) zoom,
                    (float) this.mapImpl.getRenderer().getPitch(), (float) this.mapImpl.getRenderer().getBearing()), 300);
        } else {
            PointF point = new PointF(x, y);
            PointF anchorPoddingFactor = this.mapImpl.getRenderer().getAnchor();
            this.mapImpl.getRenderer().setAnchor(point, false);
            this.mapImpl.getRenderer().moveCamera(new CameraPosition(null, (float) zoom,
                    (float) this.mapImpl.getRenderer().getPitch(), (float) this.mapImpl.getRenderer().getBearing()), 300);
            this.mapImpl.getRenderer().setAnchor(anchorPoddingFactor, false);
        }
    }

    @Override
    public boolean onTapGesture(int x, int y, int dragState) {
        switch (dragState) {
            case 0:
                queryFeatureAt(x, y, GestureType.OnDrag);
                return this.mapImpl.getOverlayManager().dragMarker(x, y);
            case 1:
                return mapImpl.getOverlayManager().dragMarker(x, y);
            case 2:
                return mapImpl.getOverlayManager().endMarkerDrag();
            default:
                return false;
        }
    }

    /**
     * Mirror of zoomIn: one level out over 300 ms, floored by an active limiter, clamped to the
     * map's zoom range, and anchored either at the view center or at (x, y).
     */
    public void zoomOut(float x, float y) {
        float mMapMinzoom = this.mapImpl.getMinZoomLevel();
        float mMapMaxzoom = this.mapImpl.getMaxZoomLevel();
        double zoom = this.mapImpl.getRenderer().getZoom() - 1f;
        if (cameraLimiter.isLimitActive()) {
            zoom = cameraLimiter.clampZoom(zoom);
        }
        zoom = MapUtils2.clampInRange((float) zoom, mMapMinzoom, mMapMaxzoom);
        if ((this.gestureSettings != null && this.gestureSettings.isScaleByMapCenter())) {
            this.mapImpl.getRenderer().moveCamera(new CameraPosition(null, (float) zoom,
                    (float) this.mapImpl.getRenderer().getPitch(), (float) this.mapImpl.getRenderer().getBearing()), 300);
        } else {
            PointF point = new PointF(x, y);
            PointF anchorPoddingFactor = this.mapImpl.getRenderer().getAnchor();
            this.mapImpl.getRenderer().setAnchor(point, false);
            this.mapImpl.getRenderer().moveCamera(new CameraPosition(null, (float) zoom,
                    (float) this.mapImpl.getRenderer().getPitch(), (float) this.mapImpl.getRenderer().getBearing()), 300);
            this.mapImpl.getRenderer().setAnchor(anchorPoddingFactor, false);
        }
    }


    /**
     * A two-finger tap zooms out around the tap point; when disabled or the map is destroyed the
     * tap is still reported as consumed.
     */
    @Override
    public boolean onTwoFingerTap(float x, float y) {
        if (this.mapImpl.isMapDestroyed("onTwoFingerTap") || this.gestureSettings == null
                || !this.gestureSettings.isTwoFingerTapEnabled()) {
            return true;
        }
        this.gestureIdle = false;
        if (this.mapController != null && this.gestureLogEnabled) {
            String hashcode = String.format("MapViewImpl@%s", this.mapController.hashCode());
            MapLogger.i("[gesture]" + hashcode + " onTwoFingerTap zoomOut + x:" + x + " + y:" + y);
        }
        zoomOut(x, y);
        return true;
    }

    /**
     * Applies a new limit through CameraLimiter.updateLimitBox; changeCenter true makes that path
     * move the camera to the fitted bounds even when the current view is already inside them.
     */
    public void setLimitBoundsWithCenter(LatLngBounds bounds, RestrictBoundsFitMode boundsFitMode, boolean changeCenter) {
        cameraLimiter.updateLimitBox(bounds, boundsFitMode, changeCenter);
    }

    /**
     * Watches every raw touch without consuming it (always returns false). A move marks the finger
     * as down; the first up or cancel after a move marks it idle and retries the idle post, so a
     * camera that settled while the finger was still down gets its onCameraChangeFinish on
     * release.
     */
    @Override
    public boolean onInterceptTouch(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            touchIdle = false;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A tap without any ACTION_MOVE leaves touchIdle true, so it does not trigger another
            // idle post.
            if (!touchIdle) {
                touchIdle = true;
                scheduleCameraIdle();
            }
        }

        if (this.touchListener != null && !this.mapImpl.isMapDestroyed("onTouchListener")) {
            touchListener.onTouch(ev);
        }
        return false;
    }

    /**
     * 操控地图倾斜角
     *
     * @param dragDistance
     */
    @Override
    public boolean onZoom(double dragDistance) {
        // Tilts the map: pitch grows by 0.3 degrees per unit of drag, e.g. pitch 20 and
        // dragDistance 50 give 35. The early return reports the gesture consumed while tilting is
        // disabled or a limit is active.
        if (this.mapImpl.isMapDestroyed("onPitchListener") || gestureSettings == null
                || !gestureSettings.isTiltGesturesEnabled() || cameraLimiter.isLimitActive()) {
            return true;
        }
        gestureIdle = false;
        if (pitchLogPending) {
            if (mapController != null && gestureLogEnabled) {
                String hashcode = String.format("MapViewImpl@%s", mapController.hashCode());
                MapLogger.i(
                        "[gesture]" + hashcode + " onPitchListener pitch:" + dragDistance);
            }
            this.pitchLogPending = false;
        }
        double currentPitch = mapImpl.getRenderer().getPitch();
        double newPitch = currentPitch + dragDistance * 0.3;
        setPitch(newPitch);


        return true;
    }

    /**
     * Moves the camera instantly to the given pitch, keeping zoom and bearing and passing a null
     * target; no range check is applied before the value reaches the renderer.
     */
    public void setPitch(double pitch) {
        mapImpl.getRenderer().moveCamera(new CameraPosition(null,
                (float) this.mapImpl.getRenderer().getZoom(), (float) pitch, (float) this.mapImpl.getRenderer().getBearing()), 0);
    }

    /**
     * 双击放大
     */
    @Override
    public boolean onDoubleTap(float x, float y) {
        // A double tap zooms in one level around the tap point via zoomIn; true is returned
        // whether or not the gesture was enabled.
        if (this.gestureSettings != null && this.gestureSettings.isDoubleTapEnabled()
                && !this.mapImpl.isMapDestroyed("onDoubleClickListener")) {
            this.gestureIdle = false;
            if (this.mapController != null && this.gestureLogEnabled) {
                String hashcode = String.format("MapViewImpl@%s", this.mapController.hashCode());
                MapLogger.i("[gesture]" + hashcode + " onDoubleClickListener zoomIn + x:" + x + " + y:" + y);
            }
            zoomIn(x, y);
        }
        return true;
    }

    /**
     * 操控地图旋转角
     *
     * @param delta 旋转增量
     * @param x     手势中心点x
     * @param y     手势中心点y
     * @return
     */
    @Override
    public boolean onRotateBy(double delta, float x, float y) {
        // Adds delta to the current bearing and moves the camera instantly; the sum is passed to
        // the renderer without being wrapped, e.g. bearing 350 plus 15 is sent as 365. The log
        // line records the bearing before the change.
        if (this.mapImpl.isMapDestroyed("onRotateListener") || gestureSettings == null
                || !gestureSettings.isRotateGesturesEnabled() || cameraLimiter.isLimitActive()) {
            return true;
        }
        double oldBearing = mapImpl.getRenderer().getBearing();
        double newBearing = oldBearing + delta;
        mapImpl.getRenderer().moveCamera(new CameraPosition(null,
                (float) this.mapImpl.getRenderer().getZoom(),
                (float) this.mapImpl.getRenderer().getPitch(),
                (float) (newBearing)), 0);
        gestureIdle = false;
        if (rotateLogPending) {
            if (mapController != null && gestureLogEnabled) {
                String hashcode = String.format("MapViewImpl@%s", mapController.hashCode());
                MapLogger.i(
                        "[gesture]" + hashcode + " onRotateListener bearing:" + oldBearing);
            }
            this.rotateLogPending = false;
        }
        return true;
    }

    /**
     * Jumps without animation: duration 0 and the DEFAULT transition.
     */
    public void animateCameraDefault(CameraUpdate cameraUpdate, MTMap.CancelableCallback callback) {
        animateCamera(cameraUpdate, 0, callback, TransitionMode.DEFAULT);
    }

    @Override
    public void onMotionEvent(MotionEvent ev) {
        // A long press is reported only when a long-click listener is set, the map is alive and
        // the press point converts to a LatLng; the map event listener is told only in that case.
        if (this.mapLongClickListener != null && !this.mapImpl.isMapDestroyed("onLongPressListener")) {
            Point point = new Point((int) ev.getX(), (int) ev.getY());
            LatLng latLng = this.mapImpl.getProjection().fromScreenLocation(point);
            if (latLng != null) {
                mapLongClickListener.onMapLongClick(latLng);
                this.mapImpl.getOverlayManager().getMapEventListener()
                        .onMapLongClick();
            }
        }
    }

    /**
     * 缩放动画效果
     * 1、传入正负值;
     *
     * @param factor
     * @param x
     * @param y
     */
    @Override
    public boolean onScaleAnimate(double factor, double x, double y, int duration, boolean scaleByMapCenter) {
        // Adds factor to the current zoom, floors it with an active limiter, clamps it to the
        // map's zoom range and moves over duration ms, keeping target, tilt and bearing; example:
        // zoom 14 and factor -0.5 give 13.5. Either the settings' scale-by-center or the
        // scaleByMapCenter argument makes it zoom around the view center, otherwise around (x, y).
        if (this.mapImpl.isMapDestroyed("onScaleListener") || gestureSettings == null
                || !gestureSettings.isZoomGesturesEnabled()) {
            return true;
        }
        double newZoom = this.mapImpl.getRenderer().getZoom() + factor;
        float mMapMinzoom = this.mapImpl.getMinZoomLevel();
        float mMapMaxzoom = this.mapImpl.getMaxZoomLevel();

        if (cameraLimiter.isLimitActive()) {
            newZoom = cameraLimiter.clampZoom(newZoom);
        }
        newZoom = MapUtils2.clampInRange((float) newZoom, mMapMinzoom, mMapMaxzoom);
        // Without a current camera position nothing moves, yet the gesture still counts as started
        // and may still log.
        CameraPosition oldPosition = this.mapImpl.getRenderer().getCameraPosition();
        if (oldPosition != null) {
            CameraPosition newCameraPosition = new CameraPosition.Builder().target(oldPosition.target)
                    .zoom((float) newZoom).tilt(oldPosition.tilt).bearing(oldPosition.bearing).build();
            if ((this.gestureSettings != null && this.gestureSettings.isScaleByMapCenter())
                    || scaleByMapCenter) {
                this.mapImpl.getRenderer().moveCamera(newCameraPosition, duration);
            } else {
                PointF point = new PointF((float) x, (float) y);
                PointF anchorPoddingFactor = this.mapImpl.getRenderer().getAnchor();
                this.mapImpl.getRenderer().setAnchor(point, false);
                this.mapImpl.getRenderer().moveCamera(newCameraPosition, duration);
                this.mapImpl.getRenderer().setAnchor(anchorPoddingFactor, false);
            }
        }

        gestureIdle = false;
        if (scaleLogPending) {
            if (mapController != null && gestureLogEnabled) {
                PointF point = new PointF((float) x, (float) y);
                String hashcode = String.format("MapViewImpl@%s", mapController.hashCode());
                MapLogger.i(
                        "[gesture]" + hashcode + " onScaleListener anchor:" + point + " zoom:" + newZoom);
            }
            this.scaleLogPending = false;
        }
        return true;
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    /* 内部支持 手势 */
    @Override
    public boolean onDragBy(double dx, double dy) {
        // Pans by a finger drag; the deltas are negated before moveBy, so the renderer receives
        // the opposite of the reported drag vector. True is returned whether or not the drag was
        // applied.
        if (this.mapImpl.isMapDestroyed("onScrollListener")) {
            return true;
        }
        if (gestureSettings == null || !gestureSettings.isScrollGesturesEnabled()) {
            return true;
        }
        gestureIdle = false;
        if (scrollLogPending) {
            if (mapController != null && gestureLogEnabled) {
                String hashcode = String.format("MapViewImpl@%s", mapController.hashCode());
                MapLogger.i(
                        "[gesture]" + hashcode
                                + " onScrollListener limitBox + moveBy + distanceX:" + dx + " + distanceY:" + dy);
            }
            this.scrollLogPending = false;
        }

        // While a limit is active the limiter shortens the drag so the view stays inside the limit
        // rectangle; the shortened values are negated the same way.
        if (cameraLimiter.isLimitActive()) {
            float dragDistanceX = (float) dx;
            float dragDistanceY = (float) dy;
            float[] moveDistanceXY = cameraLimiter.getAdjustedMoveDistance(dragDistanceX, dragDistanceY);
            this.mapImpl.getRenderer().moveBy(new PointF(-moveDistanceXY[0], -moveDistanceXY[1]), 0);
        } else {
            this.mapImpl.getRenderer().moveBy(new PointF((float) -dx, (float) -dy), 0);
        }

        return true;
    }

    public void addCameraChangeListener(MTMap.OnCameraChangeListener listener) {
        this.cameraChangeListeners.add(listener);
    }

    public void setMapClickListener(MTMap.OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setMapLongClickListener(MTMap.OnMapLongClickListener listener) {
        this.mapLongClickListener = listener;
    }

    public void setTouchListener(BaseMapTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setPoiClickListener(MTMap.OnMapPoiClickListener listener) {
        this.poiClickListener = listener;
    }

    public void removeGestureListener(MapGestureListener listener) {
        gestureDetector.removeListener(listener);
    }

    public void setAoiClickListener(MTMap.OnMapAoiClickListener listener) {
        this.aoiClickListener = listener;
    }

    /**
     * Entry for raw touch events from the view; the detector turns them into the gesture callbacks
     * of this class.
     */
    public boolean onGestureTouch(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev);
    }

    /**
     * Unlike setLimitBoundsWithCenter, this path goes through setLimitBoxFit, which does not
     * change limitActive or limitBounds.
     */
    public void setLimitBounds(LatLngBounds bounds, RestrictBoundsFitMode boundsFitMode) {
        cameraLimiter.setLimitBoxFit(bounds, boundsFitMode);
    }

    public void setGestureSettings(GestureSettings ugs) {
        this.gestureSettings = ugs;
    }

    /**
     * Clears the camera listeners and detaches this handler from its detector, after which no
     * gesture callbacks reach it; listeners added through addGestureListener stay registered.
     */
    public void removeAllListeners() {
        if (cameraChangeListeners != null) {
            cameraChangeListeners.clear();
        }
        gestureDetector.removeListener(this);
    }

    public enum GestureType {
        OnClick,
        OnDrag
    }

    /**
     * queryId is the id returned when the query is issued and used as the featureQueries key;
     * resultQueryId is the id the renderer reports for reading the result's features; latLng and
     * startTime are captured when the query is issued.
     */
    public static class PendingQuery {
        public long queryId;
        public GestureType gestureType;
        public long resultQueryId;
        public LatLng latLng;
        public long startTime;

        public PendingQuery(GestureType type, LatLng latLng, long startTime) {
            this.gestureType = type;
            this.latLng = latLng;
            this.startTime = startTime;
        }
    }

    /**
     * Keeps the camera inside a restricted bounds box. updateLimitBox stores the raw bounds, fits
     * them to the view's aspect ratio and applies them, moving the camera when needed and raising
     * the zoom floor to the fitted zoom. While active, the outer handler shortens drags with
     * getAdjustedMoveDistance, floors zooms with clampZoom and re-sends the expanded limit to the
     * renderer on each camera change.
     */
    public static class CameraLimiter {
        public final MapImpl mapImpl;
        public final MapGestureHandler mapController;

        public LatLngBounds limitBounds = null;
        public boolean limitActive = false;
        public RestrictBoundsFitMode boundsFitMode;
        /**
         * Lowest zoom allowed while a limit is active; 2 when no limit has been applied, and set
         * to the zoom that fits the limit bounds otherwise.
         */
        public float minZoomRatio = 2f;

        public CameraLimiter(MapImpl mapImpl, MapGestureHandler mapController) {
            this.mapImpl = mapImpl;
            this.mapController = mapController;
        }

        /**
         * Shrinks bounds by half a view on every side in screen space, giving the area the view
         * center may occupy while the whole view stays inside the bounds. Example on a 1080x1920
         * view: a northeast corner at screen (1500, -400) becomes (960, 560). Returns null when no
         * projection is available.
         */
        private LatLngBounds expandBoundsForView(LatLngBounds bounds) {
            Projection projection = mapImpl.getProjection();
            MapRenderer mapRenderer = mapImpl.getRenderer();
            if (projection == null) {
                return null;
            }

            Point maxPoint = projection.toScreenLocation(bounds.northeast);
            Point minPoint = projection.toScreenLocation(bounds.southwest);
            LatLng maxLatLng = projection.fromScreenLocation(new Point(
                    (int) (maxPoint.x - mapRenderer.getWidth() / 2.0f),
                    (int) (maxPoint.y + mapRenderer.getHeight() / 2.0f)
            ));
            LatLng minLatLng = projection.fromScreenLocation(new Point(
                    (int) (minPoint.x + mapRenderer.getWidth() / 2.0f),
                    (int) (minPoint.y - mapRenderer.getHeight() / 2.0f)
            ));
            return new LatLngBounds(minLatLng, maxLatLng);
        }

        /**
         * Screen rectangle of the bounds under the current camera: left and bottom from the
         * southwest corner, right and top from the northeast corner, since screen y grows
         * downward.
         */
        private RectF toScreenRect(LatLngBounds bounds) {
            PointF maxPoint = new PointF(mapImpl.getProjection().toScreenLocation(bounds.northeast));
            PointF minPoint = new PointF(mapImpl.getProjection().toScreenLocation(bounds.southwest));
            return new RectF(minPoint.x, maxPoint.y, maxPoint.x, minPoint.y);
        }

        /**
         * Trims bounds to the view's aspect ratio in world Mercator units, where y grows
         * southward. boundsAspect compares the bounds' width/height ratio with the view's;
         * FIT_WIDTH keeps the full width and trims height when the bounds are taller than the
         * view, and other modes keep the full height and trim width when the bounds are wider.
         * Bounds already on the other side of the ratio are returned unchanged.
         */
        private LatLngBounds fitBoundsToMode(LatLngBounds bounds, RestrictBoundsFitMode boundsFitMode) {
            MapRenderer mapRenderer = mapImpl.getRenderer();
            PointD ne = MercatorProjection.WORLD.toPointD(bounds.northeast);
            PointD sw = MercatorProjection.WORLD.toPointD(bounds.southwest);
            double boundsAspect = ((ne.x - sw.x) / (sw.y - ne.y)) / ((double) mapRenderer.getWidth() / mapRenderer.getHeight());

            PointD adjustedNe = null;
            PointD adjustedSw = null;

            if (boundsFitMode == RestrictBoundsFitMode.FIT_WIDTH) {
                if (!(boundsAspect < 1)) {
                    return bounds;
                }
                double boundsWidth = ne.x - sw.x;
                double widthToHeightRatio = (double) mapRenderer.getHeight() / mapRenderer.getWidth();
                // Example: bounds 100 wide and 400 tall on a 1080x1920 view give boundsAspect
                // 0.25/0.5625 ≈ 0.44; the height becomes 100*1920/1080 ≈ 177.8, so 111.1 is
                // trimmed from each of the top and bottom.
                double adjustedHeight = boundsWidth * widthToHeightRatio;
                double paddingY = ((sw.y - ne.y) - adjustedHeight) / 2;
                adjustedNe = new PointD(ne.x, ne.y + paddingY);
                adjustedSw = new PointD(sw.x, sw.y - paddingY);
            } else {
                if (!(boundsAspect > 1)) {
                    return bounds;
                }
                double boundsHeight = sw.y - ne.y;
                double heightToWidthRatio = (double) mapRenderer.getWidth() / mapRenderer.getHeight();
                // Example: bounds 100 by 100 on a 1080x1920 view give boundsAspect ≈ 1.78; the
                // width becomes 100*0.5625 = 56.25, so 21.875 is trimmed from each of the left and
                // right.
                double adjustedWidth = boundsHeight * heightToWidthRatio;
                double paddingX = ((ne.x - sw.x) - adjustedWidth) / 2;
                adjustedNe = new PointD(ne.x - paddingX, ne.y);
                adjustedSw = new PointD(sw.x + paddingX, sw.y);
            }

            if (adjustedNe == null || adjustedSw == null) {
                return bounds;
            }

            return new LatLngBounds(MercatorProjection.WORLD.toLatLng(adjustedSw),
                    MercatorProjection.WORLD.toLatLng(adjustedNe));
        }

        /**
         * True when the current view center lies inside the area the center may occupy for
         * limitBounds, so limitBounds must already be set; false when the map is destroyed or a
         * projection result is null.
         */
        private boolean isCenterInLimit() {
            if (mapImpl.isMapDestroyed("isCenterInCenterLimitBounds")) {
                return false;
            }
            Projection projection = mapImpl.getProjection();
            MapRenderer mapRenderer = mapImpl.getRenderer();
            LatLngBounds limitRange = expandBoundsForView(limitBounds);
            LatLng centerLatLng = projection.fromScreenLocation(new Point(mapRenderer.getWidth() / 2, mapRenderer.getHeight() / 2));
            if (limitRange == null || centerLatLng == null) {
                return false;
            }
            return limitRange.contains(centerLatLng);
        }

        /**
         * Activates a limit. A null bounds deactivates it and clears the renderer limit. Otherwise
         * the camera is left as it is only when changeCenter is false, the current zoom is at
         * least the fitting zoom and the center is inside the allowed area; in any other case it
         * jumps to the fitted camera with tilt and bearing reset to 0, unless that equals the last
         * camera. The renderer limit is then set from the raw limitBounds and the fitting zoom
         * becomes the floor.
         */
        private void applyLimitBounds(LatLngBounds bounds, boolean changeCenter) {
            if (bounds == null) {
                setLimitActive(false);
                mapImpl.getRenderer().setLimitBounds(null);
                return;
            }

            CameraPosition cameraPosition = mapImpl.calculateCameraPosition(bounds, null);
            // If the map cannot compute a camera for the bounds the previous limit state is left
            // as it is, including a renderer limit already cleared by updateLimitBox.
            if (cameraPosition == null) return;

            boolean needsAdjustment = !changeCenter && !(mapImpl.getRenderer().getZoom() < cameraPosition.zoom) && isCenterInLimit();

            if (!needsAdjustment) {
                // 只要有一项不满足，就调整 zoom 和中心点
                CameraPosition lastCamera = mapController.lastCameraPosition;
                if (!cameraPosition.equals(lastCamera)) {
                    // Any animation still pending is cancelled first so it cannot carry the camera
                    // back out of the new limit after the jump.
                    mapController.onGestureEnd();
                    CameraPosition position = new CameraPosition(cameraPosition.target, cameraPosition.zoom, 0, 0);
                    mapImpl.getRenderer().moveCamera(position, 0);
                }
            }

            updateMapLimit(limitBounds);
            minZoomRatio = cameraPosition.zoom;
            setLimitActive(true);
        }

        /**
         * Returns the drag (x, y) shortened so the view, shifted by it, stays inside the screen
         * rectangle of limitBounds. Example: limit rectangle left -200 with a 1080-wide view and
         * drag x -250 puts the shifted left edge at -250, so x is raised by 50 to -200. An axis on
         * which the limit is narrower than the view gets 0, and a shifted view that wholly
         * contains the limit gets no move at all.
         */
        public float[] getAdjustedMoveDistance(float dragX, float dragY) {
            if (mapImpl.isMapDestroyed("aptMoveDistance")) {
                return new float[] {0f, 0f};
            }
            MapRenderer mapRenderer = mapImpl.getRenderer();
            float moveX = dragX;
            float moveY = dragY;
            RectF limitRectF = toScreenRect(limitBounds);
            RectF targetRectF = new RectF(dragX, dragY, dragX + mapRenderer.getWidth(), dragY + mapRenderer.getHeight());
            if (limitRectF.contains(targetRectF)) {
                return new float[] {dragX, dragY};
            } else if (targetRectF.contains(limitRectF)) {
                MapLogger.log("aptMoveDistance with wrong target rect, targetRectF contains limitRectF");
                return new float[] {0f, 0f};
            }

            // Only one side per axis is corrected; when the left edge is already out of range the
            // right edge is not checked.
            if (targetRectF.left < limitRectF.left) {
                moveX += (limitRectF.left - targetRectF.left);
            } else if (targetRectF.right > limitRectF.right) {
                moveX -= (targetRectF.right - limitRectF.right);
            }
            if (targetRectF.top < limitRectF.top) {
                moveY += (limitRectF.top - targetRectF.top);
            } else if (targetRectF.bottom > limitRectF.bottom) {
                moveY -= (targetRectF.bottom - limitRectF.bottom);
            }

            if (limitRectF.width() < targetRectF.width()) {
                moveX = 0f;
            }
            if (limitRectF.height() < targetRectF.height()) {
                moveY = 0f;
            }
            return new float[] {moveX, moveY};
        }

        /**
         * Floors only, never caps: zoom 1.5 with the floor at 2 becomes 2, while zoom 18 passes
         * unchanged.
         */
        public double clampZoom(double newZoom) {
            return Math.max(newZoom, minZoomRatio);
        }

        /**
         * Resets the zoom floor and clears the renderer limit, then, for non-null bounds, sets the
         * raw bounds as the renderer limit, jumps to the camera that fits the aspect-fitted bounds
         * and makes its zoom the floor; limitActive and limitBounds are not changed here.
         */
        public void setLimitBoxFit(LatLngBounds bounds, RestrictBoundsFitMode boundsFitMode) {
            MapRenderer mapRenderer = mapImpl.getRenderer();
            if (mapRenderer == null) {
                return;
            }

            resetZoomRatio();
            mapRenderer.setLimitBounds(null);

            if (bounds == null) {
                return;
            }

            LatLngBounds fittedBounds = fitBoundsToMode(bounds, boundsFitMode);
            CameraPosition cameraPosition = mapImpl.calculateCameraPosition(fittedBounds, null);
            if (cameraPosition == null) return;

            mapRenderer.setLimitBounds(bounds);
            mapRenderer.moveCamera(cameraPosition, 0);
            minZoomRatio = cameraPosition.zoom;
        }


        /**
         * Rejects null or invalid bounds and a view with zero width or height by deactivating the
         * limit. The renderer limit is cleared before the checks, so a rejected call also removes
         * any previous renderer limit. limitBounds must be stored before applyLimitBounds runs
         * because isCenterInLimit and updateMapLimit read it.
         */
        public void updateLimitBox(LatLngBounds bounds, RestrictBoundsFitMode boundsFitMode, boolean changeCenter) {
            if (mapImpl.isMapDestroyed("updateLimitBox")) {
                return;
            }
            resetZoomRatio();

            MapRenderer mapRenderer = mapImpl.getRenderer();
            mapRenderer.setLimitBounds(null);
            if (bounds == null || !bounds.isValid() || mapRenderer.getWidth() == 0 || mapRenderer.getHeight() == 0) {
                setLimitActive(false);
                return;
            }

            limitBounds = bounds;
            this.boundsFitMode = boundsFitMode;
            LatLngBounds updateBounds = fitBoundsToMode(bounds, boundsFitMode);

            applyLimitBounds(updateBounds, changeCenter);
        }

        public boolean isLimitActive() {
            return limitActive;
        }

        /**
         * Turning the limit off also returns the zoom floor to 2; turning it on keeps whatever
         * floor was set.
         */
        public void setLimitActive(boolean active) {
            this.limitActive = active;
            if (!active) {
                resetZoomRatio();
            }
        }

        private void resetZoomRatio() {
            this.minZoomRatio = 2f;
        }

        /**
         * Pushes the half-view-shrunk bounds to the renderer so the renderer bounds the center to
         * them; skipped without a renderer, bounds or a non-zero view size, and when no projection
         * is available.
         */
        public void updateMapLimit(LatLngBounds bounds) {
            if (mapImpl.getRenderer() == null || bounds == null
                    || mapImpl.getRenderer().getWidth() == 0 || mapImpl.getRenderer().getHeight() == 0) {
                return;
            }

            LatLngBounds expandedBounds = expandBoundsForView(bounds);
            if (expandedBounds != null) {
                mapImpl.getRenderer().setLimitBounds(expandedBounds);
            }
        }

        public static LatLngBounds getLimitBounds(CameraLimiter ca) {
            return ca.limitBounds;
        }

    }
}
