// Stand-in for the map SDK's native renderer (a renderer: not rebuilt). It keeps the camera and the
// view size and projects with plain Web Mercator on 256-pixel tiles, north up; tilt and bearing are
// kept but not drawn, and nothing is rendered. Camera moves take effect at once (no animation) and
// are told to the map's listeners. A feature query hit-tests the point features of its layers; its
// answer comes on the main thread.
package com.sankuai.meituan.mapsdk.core.render;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.meituan.mtmap.rendersdk.QueryObserver;
import com.sankuai.meituan.mapsdk.core.interfaces.OnMapChangedListener;
import com.sankuai.meituan.mapsdk.core.render.model.FeatureType;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.PointD;
import com.sankuai.meituan.mapsdk.mapcore.utils.MercatorProjection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MapRenderer {
    private static final double TILE_SIZE = 256d;
    private static final double EARTH_RADIUS = 6378137d;

    private int width;
    private int height;
    private CameraPosition cameraPosition;

    public MapRenderer(int width, int height, CameraPosition cameraPosition) {
        this.width = width;
        this.height = height;
        this.cameraPosition = cameraPosition;
    }

    /** The view that shows the map took another size. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getMapWidth() {
        return width;
    }

    public int getMapHeight() {
        return height;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public LatLng getCenter() {
        return cameraPosition == null ? null : cameraPosition.target;
    }

    public double getZoom() {
        return cameraPosition == null ? 0 : cameraPosition.zoom;
    }

    public double getBearing() {
        return cameraPosition == null ? 0 : cameraPosition.bearing;
    }

    public double getPitch() {
        return cameraPosition == null ? 0 : cameraPosition.tilt;
    }

    private MercatorProjection world() {
        return new MercatorProjection(TILE_SIZE * Math.pow(2, getZoom()));
    }

    public PointD toScreenPoint(LatLng latLng) {
        if (latLng == null || getCenter() == null) {
            return null;
        }
        MercatorProjection world = world();
        PointD point = world.toPointD(latLng);
        PointD center = world.toPointD(getCenter());
        return new PointD(point.x - center.x + anchorX(), point.y - center.y + anchorY());
    }

    public LatLng fromScreenPoint(PointD screen) {
        if (screen == null || getCenter() == null) {
            return null;
        }
        MercatorProjection world = world();
        PointD center = world.toPointD(getCenter());
        return world.toLatLng(new PointD(screen.x - anchorX() + center.x, screen.y - anchorY() + center.y));
    }

    public Point getScreenCoordinateByLatLng(LatLng latLng) {
        PointD point = toScreenPoint(latLng);
        return point == null ? null : new Point((int) Math.round(point.x), (int) Math.round(point.y));
    }

    public LatLng getLatLngByScreenCoordinate(PointF point) {
        return point == null ? null : fromScreenPoint(new PointD(point.x, point.y));
    }

    /**
     * The camera that shows the bounds inside the view less the padding (left, top, right,
     * bottom), keeping bearing and tilt; null when the bounds or the room left are missing. The
     * size flag is not used here.
     */
    public CameraPosition cameraForLatLngBounds(LatLngBounds bounds, int[] padding, boolean shouldAddSize) {
        return cameraForBounds(width, height, bounds, padding);
    }

    /**
     * The same for a view of the given size, with the zoom kept at minZoom or more.
     */
    public CameraPosition cameraCenterZoomForLatLngBounds(float viewWidth, float viewHeight, LatLngBounds bounds,
                                                          int[] padding, double minZoom) {
        CameraPosition camera = cameraForBounds(viewWidth, viewHeight, bounds, padding);
        if (camera == null || camera.zoom >= minZoom) {
            return camera;
        }
        return new CameraPosition(camera.target, (float) minZoom, camera.tilt, camera.bearing);
    }

    private CameraPosition cameraForBounds(double viewWidth, double viewHeight, LatLngBounds bounds, int[] padding) {
        if (bounds == null || bounds.southwest == null || bounds.northeast == null || padding == null
                || padding.length < 4) {
            return null;
        }
        double roomW = viewWidth - padding[0] - padding[2];
        double roomH = viewHeight - padding[1] - padding[3];
        if (roomW <= 0 || roomH <= 0) {
            return null;
        }
        MercatorProjection base = new MercatorProjection(TILE_SIZE);
        PointD sw = base.toPointD(bounds.southwest);
        PointD ne = base.toPointD(bounds.northeast);
        double spanX = Math.abs(ne.x - sw.x);
        double spanY = Math.abs(sw.y - ne.y);
        double scale = Math.min(spanX == 0 ? Double.MAX_VALUE : roomW / spanX, spanY == 0 ? Double.MAX_VALUE : roomH / spanY);
        float zoom = scale == Double.MAX_VALUE ? (float) getZoom() : (float) (Math.log(scale) / Math.log(2));
        LatLng target = base.toLatLng(new PointD((sw.x + ne.x) / 2, (sw.y + ne.y) / 2));
        return new CameraPosition(target, zoom, (float) getPitch(), (float) getBearing());
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Ground meters that one screen pixel covers at the latitude and zoom (Web Mercator). */
    public double getMetersPerPixelAtLatitude(LatLng latLng, double zoom) {
        return Math.cos(Math.toRadians(latLng.latitude)) * 2 * Math.PI * EARTH_RADIUS / (TILE_SIZE * Math.pow(2, zoom));
    }

    /** Web Mercator meters east of the prime meridian (x) and north of the equator (y). */
    public PointD toProjectedMeters(LatLng latLng) {
        double x = EARTH_RADIUS * Math.toRadians(latLng.longitude);
        double y = EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latLng.latitude) / 2));
        return new PointD(x, y);
    }

    public LatLng fromProjectedMeters(PointD meters) {
        double lng = Math.toDegrees(meters.x / EARTH_RADIUS);
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(meters.y / EARTH_RADIUS)) - Math.PI / 2);
        return new LatLng(lat, lng);
    }

    /** Screen points under the given camera (the current one when null); the matrix is not used. */
    public LatLng[] fromScreenLocations(PointF[] points, CameraPosition camera, float[] earth2WorldMat) {
        MapRenderer view = camera == null ? this : new MapRenderer(width, height, camera);
        view.anchor = anchor;
        LatLng[] result = new LatLng[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = view.getLatLngByScreenCoordinate(points[i]);
        }
        return result;
    }

    public Point[] toScreenLocations(LatLng[] latLngs, CameraPosition camera, float[] world2EarthMat) {
        MapRenderer view = camera == null ? this : new MapRenderer(width, height, camera);
        view.anchor = anchor;
        Point[] result = new Point[latLngs.length];
        for (int i = 0; i < latLngs.length; i++) {
            result[i] = view.getScreenCoordinateByLatLng(latLngs[i]);
        }
        return result;
    }

    private boolean multiTouch;

    /** Gesture events from the map's controller: two fingers down (10) until one lifts (11). */
    public void onGestureEvent(int type) {
        if (type == 10) {
            multiTouch = true;
        } else if (type == 11) {
            multiTouch = false;
        }
    }

    public boolean isMultiTouch() {
        return multiTouch;
    }

    private PointF anchor;
    private LatLngBounds limitBounds;
    private float minZoomLevel = 3f;
    private float maxZoomLevel = 20f;
    private QueryObserver queryObserver;
    private long lastQueryId;

    /** Where the camera target is drawn: the anchor, or the view's centre without one. */
    private double anchorX() {
        return anchor == null ? width / 2d : anchor.x;
    }

    private double anchorY() {
        return anchor == null ? height / 2d : anchor.y;
    }

    public PointF getAnchor() {
        return anchor == null ? null : new PointF(anchor.x, anchor.y);
    }

    /**
     * Moves the point the camera target is drawn at, keeping the view: the target becomes the
     * place under the new anchor (under the centre when it is null). Zooming and turning then go
     * around that point.
     */
    public void setAnchor(PointF point, boolean animated) {
        if (cameraPosition != null && cameraPosition.target != null) {
            LatLng target = getLatLngByScreenCoordinate(point == null ? new PointF(width / 2f, height / 2f) : point);
            cameraPosition = new CameraPosition(target, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
        }
        anchor = point == null ? null : new PointF(point.x, point.y);
    }

    /** Sets the camera; a position without a target keeps the current one. */
    public void moveCamera(CameraPosition position, int duration) {
        if (position == null) {
            return;
        }
        LatLng target = position.target != null ? position.target : getCenter();
        cameraPosition = new CameraPosition(target, position.zoom, position.tilt, position.bearing);
        cameraChanged();
    }

    private final List<OnMapChangedListener> mapChangedListeners = new ArrayList<>();

    /** Told of each camera move: it starts (4) and, being immediate, has settled (5). */
    public void addOnMapChangedListener(OnMapChangedListener listener) {
        mapChangedListeners.add(listener);
    }

    private void cameraChanged() {
        for (OnMapChangedListener listener : new ArrayList<>(mapChangedListeners)) {
            listener.onMapChanged(4, cameraPosition);
            listener.onMapChanged(5, cameraPosition);
        }
    }

    /** Shifts what the map shows by the given screen pixels (the finger's way for a drag). */
    public void moveBy(PointF pixels, int duration) {
        if (cameraPosition == null || cameraPosition.target == null || pixels == null) {
            return;
        }
        LatLng target = getLatLngByScreenCoordinate(new PointF((float) anchorX() - pixels.x, (float) anchorY() - pixels.y));
        cameraPosition = new CameraPosition(target, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
        cameraChanged();
    }

    /** Sets the camera with its target at the centre of the view less the padding (left, top, right, bottom). */
    public void setCameraPosition(CameraPosition position, float[] padding, int duration) {
        if (position == null) {
            return;
        }
        PointF saved = anchor;
        anchor = padding == null || padding.length < 4 ? null
                : new PointF((padding[0] + width - padding[2]) / 2f, (padding[1] + height - padding[3]) / 2f);
        moveCamera(position, duration);
        setAnchor(saved, false);
    }

    /** The zoom-out-and-in flight; without animation it lands where setCameraPosition does. */
    public void flyTo(CameraPosition position, float[] padding, int duration) {
        setCameraPosition(position, padding, duration);
    }

    /** Camera moves take effect at once, so no animation is ever running. */
    public void cancelAnimation() {
    }

    public void setLimitBounds(LatLngBounds bounds) {
        limitBounds = bounds;
    }

    public LatLngBounds getLimitBounds() {
        return limitBounds;
    }

    public float getMinZoomLevel() {
        return minZoomLevel;
    }

    public void setMinZoomLevel(float zoom) {
        minZoomLevel = zoom;
    }

    public float getMaxZoomLevel() {
        return maxZoomLevel;
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoomLevel = zoom;
    }

    public void setQueryObserver(QueryObserver observer) {
        queryObserver = observer;
    }

    /**
     * Starts a query for the features drawn at the point: the point features of shown layers
     * within TOUCH_RADIUS pixels, top layer first, leaving out those whose "clickable" or "visible"
     * property is false. The observer gets the answer on the main thread.
     */
    public long queryFirstRenderedFeature(int x, int y) {
        final long queryId = ++lastQueryId;
        List<Map<String, Object>> hits = new ArrayList<>();
        List<Layer> shown = new ArrayList<>();
        for (Layer layer : layers.values()) {
            if (layer.visible && layer.interactive && getZoom() >= layer.minZoom && getZoom() <= layer.maxZoom) {
                shown.add(layer);
            }
        }
        // The later of two layers of one order is drawn over the earlier.
        Collections.reverse(shown);
        Collections.sort(shown, (a, b) -> Float.compare(b.order, a.order));
        for (Layer layer : shown) {
            TreeMap<Integer, LatLng> points = featurePoints.get(layer.sourceId);
            if (points == null) {
                continue;
            }
            // the later of two features is drawn over the earlier
            for (Map.Entry<Integer, LatLng> point : points.descendingMap().entrySet()) {
                Map<String, Object> properties = getSourceFeature(layer.sourceId, point.getKey());
                PointD screen = toScreenPoint(point.getValue());
                if (properties != null && !Boolean.FALSE.equals(properties.get("clickable"))
                        && !Boolean.FALSE.equals(properties.get("visible")) && screen != null
                        && Math.hypot(screen.x - x, screen.y - y) <= TOUCH_RADIUS) {
                    hits.add(properties);
                }
            }
        }
        queryResults.put(queryId, hits);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (queryObserver != null) {
                queryObserver.onQuery(queryId, queryId);
            }
        });
        return queryId;
    }

    /** The screen element (logo, compass) drawn at the point: 0, none is drawn. */
    public int queryScreenUi(float x, float y) {
        return 0;
    }

    public int getFeatureNum(long queryId) {
        List<Map<String, Object>> hits = queryResults.get(queryId);
        return hits == null ? 0 : hits.size();
    }

    /** Only point features are hit-tested. */
    public FeatureType getFeatureType(long queryId, int index) {
        return FeatureType.Point;
    }

    public int getFeaturePropertyType(long queryId, int index, String key) {
        return 0;
    }

    public String getFeatureStringProperty(long queryId, int index, String key) {
        Object value = queryProperty(queryId, index, key);
        return value == null ? null : String.valueOf(value);
    }

    public String getFeatureStringProperty2(long queryId, int index, String key) {
        return getFeatureStringProperty(queryId, index, key);
    }

    public long getFeatureLongProperty(long queryId, int index, String key) {
        Object value = queryProperty(queryId, index, key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public double getFeatureDoubleProperty(long queryId, int index, String key) {
        Object value = queryProperty(queryId, index, key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getFeatureBooleanProperty(long queryId, int index, String key) {
        return Boolean.TRUE.equals(queryProperty(queryId, index, key));
    }

    private Object queryProperty(long queryId, int index, String key) {
        List<Map<String, Object>> hits = queryResults.get(queryId);
        return hits == null || index >= hits.size() ? null : hits.get(index).get(key);
    }

    /** The pixels around a point feature that a tap still hits. */
    public static final double TOUCH_RADIUS = 30d;
    private final Map<Long, List<Map<String, Object>>> queryResults = new HashMap<>();
    private final Map<Long, TreeMap<Integer, LatLng>> featurePoints = new HashMap<>();
    private final Map<Long, Layer> layers = new TreeMap<>();
    private long lastSourceId;
    private long lastLayerId;

    /**
     * A layer draws one source's features; hidden, or outside its zoom range, it draws none, and
     * queries pass over it then or when it is not interactive. Style properties are kept by number.
     */
    private static class Layer {
        final long sourceId;
        boolean visible = true;
        boolean interactive = true;
        final Map<Integer, Object> properties = new HashMap<>();
        float order;
        float minZoom = 0f;
        float maxZoom = 30f;

        Layer(long sourceId) {
            this.sourceId = sourceId;
        }
    }

    /** A new feature source; its native id. */
    public long createSource(String sourceId) {
        return ++lastSourceId;
    }

    public void removeSource(long sourceId) {
        sourceFeatures.remove(sourceId);
        featurePoints.remove(sourceId);
        sourceFeatureNums.remove(sourceId);
        sourceImages.remove(sourceId);
    }

    /** A new layer drawing the source; its native id. */
    public long createLayer(String layerId, long sourceId) {
        long id = ++lastLayerId;
        layers.put(id, new Layer(sourceId));
        return id;
    }

    public void removeLayer(long layerId) {
        layers.remove(layerId);
    }

    public void setLayerVisible(long layerId, boolean visible) {
        Layer layer = layers.get(layerId);
        if (layer != null) {
            layer.visible = visible;
        }
    }

    public void setLayerInteractive(long layerId, boolean interactive) {
        Layer layer = layers.get(layerId);
        if (layer != null) {
            layer.interactive = interactive;
        }
    }

    public void setLayerProperty(long layerId, int key, Object value) {
        Layer layer = layers.get(layerId);
        if (layer != null) {
            layer.properties.put(key, value);
        }
    }

    /** The layer's drawing order (higher on top); the placement is kept but not drawn. */
    public void setLayerOrder(long layerId, float order, int symbolPlacement) {
        Layer layer = layers.get(layerId);
        if (layer != null) {
            layer.order = order;
        }
    }

    public void setLayerZoomRange(long layerId, float minZoom, float maxZoom) {
        Layer layer = layers.get(layerId);
        if (layer != null) {
            layer.minZoom = minZoom;
            layer.maxZoom = maxZoom;
        }
    }

    /** Places a point feature of the source. */
    public void setFeaturePoint(long sourceId, int featureId, LatLng point) {
        TreeMap<Integer, LatLng> points = featurePoints.get(sourceId);
        if (points == null) {
            points = new TreeMap<>();
            featurePoints.put(sourceId, points);
        }
        points.put(featureId, point);
    }

    /** A map zoom on the renderer's scale: the same, as this renderer draws 256-pixel tiles. */
    public double toRenderZoom(float zoom) {
        return zoom;
    }

    private final Map<String, Bitmap> images = new HashMap<>();
    private final Map<Integer, String> screenImages = new HashMap<>();
    private int lastScreenImageId;

    public void addImage(String name, Bitmap bitmap) {
        images.put(name, bitmap);
    }

    public void removeImage(String name) {
        images.remove(name);
    }

    /** Shows a named image on the screen under the transform; a new one (id 0) gets its id. */
    public int createOrSetScreenImage(int id, float[] matrix, String imageName, float[] textureOffset,
                                      float[] textureScale, float[] color) {
        int imageId = id == 0 ? ++lastScreenImageId : id;
        screenImages.put(imageId, imageName);
        return imageId;
    }

    public void removeScreenImage(int id) {
        screenImages.remove(id);
    }

    /** The name of the image a screen image shows, null when there is none with that id. */
    public String getScreenImageName(int id) {
        return screenImages.get(id);
    }

    private final Map<Long, List<String>> sourceImages = new HashMap<>();
    private final Map<Long, Integer> sourceFeatureNums = new HashMap<>();
    private final Map<Long, Map<Integer, Map<String, Object>>> sourceFeatures = new HashMap<>();
    private final Map<Long, String> autoMergeKeys = new HashMap<>();

    /** The images a source's features draw with (replaces the earlier list). */
    public void refImages(long sourceId, List<String> imageNames) {
        sourceImages.put(sourceId, new ArrayList<>(imageNames));
    }

    public void setFeatureNum(long sourceId, int num) {
        sourceFeatureNums.put(sourceId, num);
    }

    public int getSourceFeatureNum(long sourceId) {
        Integer num = sourceFeatureNums.get(sourceId);
        return num == null ? 0 : num;
    }

    public void setFeatureProperty(long sourceId, int featureId, String key, Object value) {
        Map<Integer, Map<String, Object>> features = sourceFeatures.get(sourceId);
        if (features == null) {
            features = new HashMap<>();
            sourceFeatures.put(sourceId, features);
        }
        Map<String, Object> properties = features.get(featureId);
        if (properties == null) {
            properties = new HashMap<>();
            features.put(featureId, properties);
        }
        properties.put(key, value);
    }

    /** A feature's properties as the renderer holds them, null once removed or never set. */
    public Map<String, Object> getSourceFeature(long sourceId, int featureId) {
        Map<Integer, Map<String, Object>> features = sourceFeatures.get(sourceId);
        return features == null ? null : features.get(featureId);
    }

    public void removeFeature(long sourceId, int featureId) {
        Map<Integer, Map<String, Object>> features = sourceFeatures.get(sourceId);
        if (features != null) {
            features.remove(featureId);
        }
        Map<Integer, LatLng> points = featurePoints.get(sourceId);
        if (points != null) {
            points.remove(featureId);
        }
    }

    public void setAutoMergePropertyKey(long sourceId, String key) {
        autoMergeKeys.put(sourceId, key);
    }

    /** The weather drawn over the map: type (0 none), intensity, auto update and its order. */
    public int weatherType;
    public float weatherIntensity;
    public boolean weatherAutoUpdate;
    public float weatherOrder;
    public int weatherPlacement;

    public void setWeatherType(int type) {
        weatherType = type;
    }

    public void setWeatherIntensity(float ratio) {
        weatherIntensity = ratio;
    }

    public void setWeatherAutoUpdate(boolean autoUpdate) {
        weatherAutoUpdate = autoUpdate;
    }

    public void setWeatherOrder(float order, int symbolPlacement) {
        weatherOrder = order;
        weatherPlacement = symbolPlacement;
    }

    public void disableWeather() {
        weatherType = 0;
    }

    // The stand-in keeps no map data to load or unload, has no frames to pause and draws nothing.
    public void setPause(boolean paused) {
    }

    public void load() {
    }

    public void unload() {
    }

    public void update() {
    }
}
