/*
 * Provides shared behaviour for a map implementation, while most rendering, camera and listener
 * methods stay abstract for subclasses to supply. Its main job is fitting the camera around
 * overlays: the public fit methods call fitBounds, which calls calculateBounds. That method grows
 * one LatLngBounds.Builder through the include helpers and then hands the result to moveCamera or
 * animateCamera. Shared state includes the attached map view, the overlay registry, the gesture
 * state and a lazily created CustomMyLocation helper used by every location method. destroy() sets
 * a volatile flag that makes the location methods return null or do nothing, and it detaches the
 * map view so fitting and load-time reporting stop.
 */
package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.sankuai.meituan.mapsdk.mapcore.utils.DebugUtils;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapValidator;
import com.sankuai.meituan.mapsdk.mapcore.utils.MercatorProjection;
import com.sankuai.meituan.mapsdk.mapcore.preference.PreferenceStore;
import com.sankuai.meituan.mapsdk.mapcore.report.MapStabilityReporter;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportSender;
import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;
import com.sankuai.meituan.mapsdk.maps.business.OverlayKeeper;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;
import com.sankuai.meituan.mapsdk.maps.interfaces.LocationSource;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapGestureListener;
import com.sankuai.meituan.mapsdk.maps.interfaces.CircleElement;
import com.sankuai.meituan.mapsdk.maps.interfaces.HeatOverlayElement;
import com.sankuai.meituan.mapsdk.maps.interfaces.RemovableOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapReset;
import com.sankuai.meituan.mapsdk.maps.interfaces.PolygonElement;
import com.sankuai.meituan.mapsdk.maps.interfaces.PolylineElement;
import com.sankuai.meituan.mapsdk.maps.model.Arc;
import com.sankuai.meituan.mapsdk.maps.model.ArcOptions;
import com.sankuai.meituan.mapsdk.maps.model.Arrow;
import com.sankuai.meituan.mapsdk.maps.model.ArrowOptions;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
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
import com.sankuai.meituan.mapsdk.maps.model.MyLocationStyle;
import com.sankuai.meituan.mapsdk.maps.model.Platform;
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
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class AbsMTMap extends BaseAbsMTMap implements IMTMap {
    /**
     * Selects how fitBounds reads its padding array: UNIFIED uses only index 0 for all sides,
     * while FREE expects four values ordered top, bottom, left, right.
     */
    private enum FitMode {
        UNIFIED, FREE
    }

    /**
     * Null until setMapView is called and again after destroy(). Fitting and load-time reporting
     * return early while it is null or has not been laid out with a positive width and height.
     */
    protected AbstractMapView mapView;
    /**
     * Created in the constructor. fitAllElement reads every tracked element from it, and clear()
     * empties it.
     */
    protected OverlayKeeper overlayKeeper;
    protected MTMap.OnCameraChangeListener cameraChangeListener;
    /**
     * A CopyOnWriteArraySet, so listeners can be added or removed while it is being iterated
     * without a ConcurrentModificationException, and adding the same listener twice keeps one
     * entry.
     */
    protected Set<MTMap.OnCameraChangeListener> cameraChangeListeners;
    /**
     * Volatile because it may be written and read on different threads. setGestureState resets the
     * camera gesture type on value 2, and resetCameraGesture keeps the type only while the value
     * is 1.
     */
    protected volatile int gestureState;
    protected volatile CameraMapGestureType cameraGestureType;
    /**
     * The width and height of this one view pad every marker whose info window is shown when a fit
     * asks to include info windows.
     */
    protected View infoWindowView;
    /**
     * Created on first use by the location setters, then cleared and set to null by destroy().
     * Marker and circle inclusion compare overlays against its marker and circle.
     */
    protected CustomMyLocation customMyLocation;
    protected BitmapDescriptor locationIcon;
    /**
     * Written by setMyLocationEnabled after the helper has been updated. fitBounds and
     * includeMyLocation add the location only while it is true.
     */
    protected boolean myLocationEnabled;
    /**
     * Set only by destroy() and never cleared here. Volatile so that the location methods called
     * on other threads see the change.
     */
    private volatile boolean mapDestroyed;
    /**
     * Starts as NATIVE. setPlatform also persists a numeric code for it.
     */
    protected Platform platform;
    protected boolean textureView = false;

    /**
     * Hands the proxy to the base class and sets starting values: an empty listener set, a new
     * overlay registry, gesture state 0, no camera gesture and the NATIVE platform.
     */
    AbsMTMap(IMTMap mapProxy) {
        super(mapProxy);
        this.cameraChangeListeners = new CopyOnWriteArraySet<>();
        this.overlayKeeper = new OverlayKeeper();
        this.gestureState = 0;
        this.cameraGestureType = CameraMapGestureType.NONE;
        this.platform = Platform.NATIVE;
    }

    /**
     * Delegates with a null proxy, so the base class receives no proxy object.
     */
    @Deprecated
    public AbsMTMap() {
        this(null);
    }

    /**
     * Always reports true at this level; a subclass that can detect a pending render has to
     * override it.
     */
    @Override
    public boolean isMapRenderFinish() {
        return true;
    }

    /**
     * Only empties the overlay registry via clearAll. Afterwards fitAllElement has no overlays to
     * fit and only the location can still be fitted.
     */
    @Override
    public void clear() {
        this.overlayKeeper.clearAll();
    }

    /**
     * Returns null at this level, so callers must handle null rather than an empty list.
     */
    @Override
    public List<MarkerOptions> createDynamicMarkerOptions(String dynamicMapContent) {
        return null;
    }

    /**
     * Wraps the single padding in a one-element array. UNIFIED mode reads only index 0, applying
     * the same padding on every side.
     */
    @Override
    public void fitElement(List<RemovableOverlay> overlays, boolean myLocation, boolean animate, boolean isIncludeInfoWindow, int padding) {
        fitBounds(overlays, myLocation, animate, isIncludeInfoWindow, FitMode.UNIFIED, new int[]{padding});
    }

    /**
     * Fits every element currently tracked by overlayKeeper. The null check matters only if a
     * subclass sets the keeper to null, since the constructor always creates one.
     */
    @Override
    public void fitAllElement(boolean myLocation, boolean animate, boolean isIncludeInfoWindow, int padding) {
        if (this.overlayKeeper == null) {
            return;
        }
        fitBounds(this.overlayKeeper.getElements(), myLocation, animate, isIncludeInfoWindow, FitMode.UNIFIED, new int[]{padding});
    }

    /**
     * Packs the paddings as top, bottom, left, right. fitBounds relies on exactly this order when
     * it picks the array indexes.
     */
    @Override
    public void fitElement(List<RemovableOverlay> overlays, boolean myLocation, boolean animate, boolean isIncludeInfoWindow, int vPaddingTop, int vPaddingBottom, int hPaddingLeft, int hPaddingRight) {
        fitBounds(overlays, myLocation, animate, isIncludeInfoWindow, FitMode.FREE, new int[]{vPaddingTop, vPaddingBottom, hPaddingLeft, hPaddingRight});
    }

    @Override
    public void fitAllElement(boolean myLocation, boolean animate, boolean isIncludeInfoWindow, int vPaddingTop, int vPaddingBottom, int hPaddingLeft, int hPaddingRight) {
        if (this.overlayKeeper == null) {
            return;
        }
        fitBounds(this.overlayKeeper.getElements(), myLocation, animate, isIncludeInfoWindow, FitMode.FREE, new int[]{vPaddingTop, vPaddingBottom, hPaddingLeft, hPaddingRight});
    }

    /**
     * Computes bounds that cover the overlays, and the location if asked, including their
     * on-screen pixel extents, then moves or animates the camera to them. Nothing happens when the
     * view has no size, when there is nothing to fit, or when the computed bounds are null or
     * invalid.
     */
    private void fitBounds(Collection<RemovableOverlay> overlays, boolean myLocation, boolean animate, boolean isIncludeInfoWindow,
                            FitMode mode, int[] padding) {
        // Pixel sizes become map distances through scales derived from the view size, so a view
        // that has not been laid out yet cannot be fitted.
        if (this.mapView == null || mapView.getHeight() <= 0 || mapView.getWidth() <= 0) {
            return;
        }
        // Nothing to fit unless there are overlays or an enabled location to include
        if ((overlays == null || overlays.isEmpty()) && !(myLocation && myLocationEnabled)) {
            return;
        }
        // Returns null only when the view size check fails. The bounds may still report themselves
        // invalid, in which case the camera is left where it is.
        LatLngBounds bounds = calculateBounds(overlays, myLocation, isIncludeInfoWindow);
        if (bounds == null || !bounds.isValid()) {
            return;
        }
        switch (mode) {
            case UNIFIED: {
                if (animate) {
                    // All four sides get padding[0]; for example, fitElement with padding 20 keeps
                    // 20 pixels clear on each edge.
                    animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding[0]));
                } else {
                    moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding[0]));
                }
            }
            break;
            // Reads the array as top=0, bottom=1, left=2, right=3 and passes it on as top, left,
            // bottom, right. With paddings (10, 30, 5, 15) the call receives 10, 5, 30, 15.
            case FREE: {
                if (animate) {
                    animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, padding[0], padding[2], padding[1], padding[3]));
                } else {
                    moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, padding[0], padding[2], padding[1], padding[3]));
                }
            }
            // FREE reaches here after its camera call and simply leaves the switch.
            default:
                break;
        }
    }

    /**
     * Builds the bounds in eight passes over one builder that is never reset, so the bounds only
     * grow from pass to pass. Each pass recomputes the x and y scales from the map's pixel size
     * and the bounds built so far, then re-adds every overlay with its pixel extents converted
     * through those scales. Each later pass uses scales computed from the larger area the earlier
     * passes produced. Returns null when the map view is missing or has no size.
     */
    private LatLngBounds calculateBounds(Collection<RemovableOverlay> overlays, boolean myLocation, boolean isIncludeInfoWindow) {
        if (mapView == null || mapView.getHeight() <= 0 || mapView.getWidth() <= 0) {
            return null;
        }
        final int height = mapView.getHeight();
        final int width = mapView.getWidth();

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        // Several passes: the pixel scale is recomputed from the bounds collected so far
        for (int i = 0; i < 8; i++) {
            // On the first pass the builder is still empty, so computeScale receives whatever an
            // empty builder builds. scales[0] scales x offsets and scales[1] scales y offsets in
            // world-point units.
            double[] scales = DebugUtils.computeScale(width, height, boundsBuilder.build());

            if (overlays != null) {
                // The instanceof checks run in this order, so an overlay that implements more than
                // one of these types is handled only by the first one that matches. Overlays of
                // none of these types add nothing to the bounds.
                for (RemovableOverlay overlay : overlays) {
                    if (overlay instanceof MapReset) {
                        this.includeMarker((MapReset) overlay, boundsBuilder, scales, myLocation, isIncludeInfoWindow);
                    } else if (overlay instanceof PolylineElement) {
                        this.includePolyline((PolylineElement) overlay, boundsBuilder, scales);
                    } else if (overlay instanceof CircleElement) {
                        this.includeCircle((CircleElement) overlay, boundsBuilder, scales, myLocation);
                    } else if (overlay instanceof HeatOverlayElement){
                        this.includeHeatOverlay((HeatOverlayElement) overlay, boundsBuilder, scales);
                    } else if (overlay instanceof PolygonElement) {
                        this.includePolygon((PolygonElement) overlay, boundsBuilder, scales);
                    }
                }
            }

            // Runs on every pass like the overlays. includeMyLocation also does nothing unless
            // myLocationEnabled is true, so both the argument and the field must be set.
            if (myLocation) {
                this.includeMyLocation(boundsBuilder, scales);
            }
        }

        return boundsBuilder.build();
    }

    /**
     * Adds a marker's position plus the screen rectangle its icon covers around the anchor. The
     * rectangle is widened and raised by the shared info window when that window is to be included
     * and is shown on this marker.
     */
    private void includeMarker(MapReset marker, LatLngBounds.Builder boundsBuilder, double[] scales, boolean myLocation, boolean isIncludeInfoWindow) {
        if (marker == null || marker.getPosition() == null) {
            return;
        }
        // Skip the location marker itself unless the location is to be included
        if (!myLocation && this.customMyLocation != null && this.customMyLocation.getLocationMarker() != null && this.customMyLocation.getLocationMarker().getMapElement() != null && this.customMyLocation.getLocationMarker().getMapElement().equals(marker)) {
            return;
        }

        LatLng target = marker.getPosition();

        // The position is added first, so a marker whose icon has no bitmap still counts as a
        // single point.
        boundsBuilder.include(target);

        float anchorU = marker.getAnchorU();
        float anchorV = marker.getAnchorV();

        BitmapDescriptor icon = marker.getIcon();
        int markerBitmapWidth = 0;
        int markerBitmapHeight = 0;
        // Without an icon or bitmap the sizes stay 0, and the corner points below collapse onto
        // the position.
        if (icon != null) {
            Bitmap bitmap = icon.getBitmap();
            if (bitmap != null) {
                markerBitmapWidth = bitmap.getWidth();
                markerBitmapHeight = bitmap.getHeight();
            }
        }

        int infoWindowWidth = 0;
        int infoWindowHeight = 0;
        // Every marker is measured with the same infoWindowView, and the window is counted only
        // when the marker reports that its window is shown.
        if (isIncludeInfoWindow && this.infoWindowView != null && marker.isInfoWindowShown()) {
            infoWindowWidth = this.infoWindowView.getWidth();
            infoWindowHeight = this.infoWindowView.getHeight();
        }

        // Counts only the width by which the window is wider than the icon. With a 40-pixel icon
        // and a 100-pixel window this is 60, of which 30 goes to each side; with a 120-pixel icon
        // it is 0.
        int bitmapTrimWidth = markerBitmapWidth > infoWindowWidth ? 0 : infoWindowWidth - markerBitmapWidth;
        PointD centerPoint = MercatorProjection.WORLD.toPointD(target);
        // North-east: x grows east, and y shrinks to go north, because a world point's y increases
        // southward. Worked example: icon 40×60, anchor (0.5, 1.0), window 100×50. East offset is
        // 40*0.5 + 30 = 50 px, and north offset is 60*1.0 + 50 = 110 px, both times the scales.
        // The south-west corner gets 50 px west and 60*0 = 0 px south, so the window only extends
        // the north edge.
        PointD northEastPoint = new PointD(centerPoint.x + (markerBitmapWidth * (1f - anchorU) + bitmapTrimWidth / 2f) * scales[0], centerPoint.y - (markerBitmapHeight * (anchorV) + infoWindowHeight) * scales[1]);
        // South and west get the icon part below and left of the anchor. West also gets half the
        // extra window width.
        PointD southWestPoint = new PointD(centerPoint.x - (markerBitmapWidth * anchorU + bitmapTrimWidth / 2f) * scales[0], centerPoint.y + (markerBitmapHeight * (1f - anchorV)) * scales[1]);
        // Converts the corners back to LatLng so the builder, which works in geographic
        // coordinates, can take them.
        LatLng northEast = MercatorProjection.WORLD.toLatLng(northEastPoint);
        LatLng southWest = MercatorProjection.WORLD.toLatLng(southWestPoint);
        boundsBuilder.include(northEast);
        boundsBuilder.include(southWest);
    }

    /**
     * Adds the current location point, then the rectangle its style icon covers around the style's
     * anchor, using the same formula as markers but without an info window. If there is no style,
     * icon or bitmap, only the point is added.
     */
    private void includeMyLocation(LatLngBounds.Builder boundsBuilder, double[] scales) {
        if (!myLocationEnabled) {
            return;
        }
        if (boundsBuilder == null) {
            return;
        }
        // Null after destroy() or before any location method has created the helper; in that case
        // nothing is added.
        MapLocation location = getCurrentMapLocation();
        if (null == location) {
            return;
        }
        LatLng locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        boundsBuilder.include(locationLatLng);

        if (getMyLocationStyle() == null) {
            return;
        }
        BitmapDescriptor icon = getMyLocationStyle().getMyLocationIcon();
        if (icon == null) {
            return;
        }
        Bitmap iconBitmap = icon.getBitmap();
        if (null == iconBitmap) {
            return;
        }

        float anchorU = getMyLocationStyle().getAnchorU();
        float anchorV = getMyLocationStyle().getAnchorV();

        int markerBitmapWidth = iconBitmap.getWidth();
        int markerBitmapHeight = iconBitmap.getHeight();

        PointD centerPoint = MercatorProjection.WORLD.toPointD(locationLatLng);
        // Example: a 30×30 icon anchored at (0.5, 0.5) extends 15 px in each direction from the
        // location, each offset multiplied by the current pass's scales.
        PointD northEastPoint = new PointD(centerPoint.x + (markerBitmapWidth * (1f - anchorU)) * scales[0], centerPoint.y - (markerBitmapHeight * (anchorV)) * scales[1]);
        PointD southWestPoint = new PointD(centerPoint.x - (markerBitmapWidth * (anchorU)) * scales[0], centerPoint.y + (markerBitmapHeight * (1f - anchorV)) * scales[1]);
        LatLng northEast = MercatorProjection.WORLD.toLatLng(northEastPoint);
        LatLng southWest = MercatorProjection.WORLD.toLatLng(southWestPoint);
        boundsBuilder.include(northEast);
        boundsBuilder.include(southWest);
    }

    /**
     * Adds a circle's center and the points that DebugUtils.circlePoints returns for its center
     * and radius. Each point is padded by the full stroke width in pixels, unlike polylines, which
     * are padded by half their width.
     */
    private void includeCircle(CircleElement circle, LatLngBounds.Builder boundsBuilder, double[] scales, boolean myLocation) {
        if (circle == null) {
            return;
        }
        // Skip the location accuracy circle unless the location is to be included
        if (!myLocation && this.customMyLocation != null && this.customMyLocation.getLocationCircle() != null && null != this.customMyLocation.getLocationCircle().getMapElement() && this.customMyLocation.getLocationCircle().getMapElement().equals(circle)) {
            return;
        }

        LatLng center = circle.getCenter();
        // Added before the ring points, so the center still counts even if circlePoints returns
        // nothing.
        boundsBuilder.include(center);

        double radius = circle.getRadius();
        float strokeWidth = circle.getStrokeWidth();

        List<LatLng> points = DebugUtils.circlePoints(center, radius);
        if (points == null || points.isEmpty()) {
            return;
        }

        for (LatLng point : points) {
            boundsBuilder.include(point);
            PointD pointD = MercatorProjection.WORLD.toPointD(point);
            // For a stroke width of 4, each ring point adds corners 4 px away on both axes,
            // converted through the current scales.
            PointD northEastPointD = new PointD(pointD.x + strokeWidth * scales[0], pointD.y - strokeWidth * scales[1]);
            PointD southWestPointD = new PointD(pointD.x - strokeWidth * scales[0], pointD.y + strokeWidth * scales[1]);
            LatLng northEast = MercatorProjection.WORLD.toLatLng(northEastPointD);
            LatLng southWest = MercatorProjection.WORLD.toLatLng(southWestPointD);
            boundsBuilder.include(northEast).include(southWest);
        }
    }

    /**
     * Pads every heat point by the overlay's radius on each axis, converted from pixels through
     * the scales. A radius of 20 adds corners 20 px away from each point. An overlay with no
     * points adds nothing.
     */
    private void includeHeatOverlay(HeatOverlayElement heatOverlayElement, LatLngBounds.Builder boundsBuilder, double[] scales) {
        if (heatOverlayElement == null) {
            return;
        }
        List<LatLng> points = heatOverlayElement.getPoints();
        int radius = heatOverlayElement.getRadius();

        if (points == null || points.isEmpty()) {
            return;
        }

        for (LatLng p : points) {
            boundsBuilder.include(p);
            PointD pointD = MercatorProjection.WORLD.toPointD(p);
            PointD northEastPointD = new PointD(pointD.x + radius * scales[0], pointD.y - radius * scales[1]);
            PointD southWestPointD = new PointD(pointD.x - radius * scales[0], pointD.y + radius * scales[1]);
            LatLng northEast = MercatorProjection.WORLD.toLatLng(northEastPointD);
            LatLng southWest = MercatorProjection.WORLD.toLatLng(southWestPointD);

            boundsBuilder.include(northEast);
            boundsBuilder.include(southWest);
        }
    }

    /**
     * Adds every vertex, padded by half the line width on each side: a width of 10 adds corners 5
     * px away. A missing or empty point list adds nothing.
     */
    private void includePolyline(PolylineElement polyline, LatLngBounds.Builder boundsBuilder, double[] scales) {
        if (polyline == null) {
            return;
        }
        List<LatLng> points = polyline.getPoints();
        float pathWidth = polyline.getWidth();

        if (points == null || points.isEmpty()) {
            return;
        }

        for (LatLng p : points) {
            boundsBuilder.include(p);
            PointD pointD = MercatorProjection.WORLD.toPointD(p);
            PointD northEastPointD = new PointD(pointD.x + pathWidth / 2f * scales[0], pointD.y - pathWidth / 2f * scales[1]);
            PointD southWestPointD = new PointD(pointD.x - pathWidth / 2f * scales[0], pointD.y + pathWidth / 2f * scales[1]);
            LatLng northEast = MercatorProjection.WORLD.toLatLng(northEastPointD);
            LatLng southWest = MercatorProjection.WORLD.toLatLng(southWestPointD);

            boundsBuilder.include(northEast);
            boundsBuilder.include(southWest);
        }
    }

    /**
     * Only the vertices and the stroke count, which suffices because the bounds of the vertices
     * already enclose the polygon's filled area.
     */
    private void includePolygon(PolygonElement polygon, LatLngBounds.Builder boundsBuilder, double[] scales) {
        if (polygon == null) {
            return;
        }
        // The full stroke is passed, and includePolylinePoints halves it.
        // A stroke of 8 pads each point by 4 pixels.
        includePolylinePoints(polygon.getPoints(), getHalfStrokeWidth(polygon) * 2f, boundsBuilder, scales);
    }

    /**
     * Does the same vertex padding as includePolyline, but takes a raw point list and a width
     * instead of an element. pathWidth is halved here, so callers pass the full width.
     */
    private void includePolylinePoints(List<LatLng> points, float pathWidth, LatLngBounds.Builder boundsBuilder, double[] scales) {
        if (points == null || points.isEmpty()) {
            return;
        }
        for (LatLng p : points) {
            boundsBuilder.include(p);
            PointD pointD = MercatorProjection.WORLD.toPointD(p);
            PointD northEastPointD = new PointD(pointD.x + pathWidth / 2f * scales[0], pointD.y - pathWidth / 2f * scales[1]);
            PointD southWestPointD = new PointD(pointD.x - pathWidth / 2f * scales[0], pointD.y + pathWidth / 2f * scales[1]);
            LatLng northEast = MercatorProjection.WORLD.toLatLng(northEastPointD);
            LatLng southWest = MercatorProjection.WORLD.toLatLng(southWestPointD);
            boundsBuilder.include(northEast);
            boundsBuilder.include(southWest);
        }
    }

    /**
     * Sets the destroyed flag first, so location calls arriving from other threads stop before the
     * helper is torn down. The helper then clears its location and is dropped, and the map view is
     * detached so fitting and reporting return early. The overlay registry is left untouched.
     */
    protected void destroy() {
        this.mapDestroyed = true;
        if (null != customMyLocation) {
            customMyLocation.clearLocation();
            customMyLocation = null;
        }
        mapView = null;
    }

    /**
     * Returns 0 for a null polygon; otherwise half the stroke width, so a stroke of 6 gives 3.
     */
    @Deprecated
    protected float getHalfStrokeWidth(PolygonElement polygon) {
        if (polygon == null) {
            return 0f;
        }
        float strokeWidth = polygon.getStrokeWidth();
        return strokeWidth / 2f;
    }

    @Deprecated
    @Override
    public abstract void addArc(ArcOptions arcOptions);

    @Override
    public abstract Arc addArcEnhance(ArcOptions arcOptions);

    @Override
    public abstract void clearMapCache();

    @Override
    public abstract void queryScreenPOIs(List<PointD> pointDList);

    @Deprecated
    @Override
    public abstract void addDynamicMap(String mapId);

    @Deprecated
    @Override
    public abstract void removeDynamicMap(String mapId);

    @Override
    public abstract DynamicMap createDynamicMap(String mapId);

    @Override
    public abstract DynamicMap createAndInitDynamicMap(String mapId, String style);

    @Deprecated
    @Override
    public abstract void addDynamicMapGeoJSON(String mapId, String featureId, String geojson);

    @Deprecated
    @Override
    public abstract void removeDynamicMapGeoJSON(String mapId, String featureId);

    @Deprecated
    @Override
    public abstract void removeDynamicMapGeoJSON(String mapId);

    @Deprecated
    @Override
    public abstract void setDynamicMapGeoJSON(String mapId, String geojson);

    @Deprecated
    @Override
    public abstract void enableMultipleInfowindow(boolean enable);

    @Override
    public abstract void setCustomSatelliteUri(String uri);

    @Deprecated
    @Override
    public abstract void resetDynamicMapFeatures(String mapId);

    @Deprecated
    @Override
    public abstract void resetDynamicMapFeature(String mapId, String featureId);

    @Deprecated
    @Override
    public abstract void setViewInfoWindowEnabled(boolean viewInfoWindowEnabled);

    @Deprecated
    @Override
    public abstract void setMapGestureListener(MapGestureListener mapGestureListener);

    @Override
    public abstract void setMapAnchor(float anchorX, float anchorY, boolean override);

    /**
     * Only stores the flag; isIsTextureView reads it back and nothing else in this class uses it.
     */
    public void setIsTextureView(boolean textureView) {
        this.textureView = textureView;
    }

    @Deprecated
    @Override
    public abstract void setPointToCenter(int x, int y);

    @Override
    public abstract void queryIndoorState();

    @Override
    public abstract void refreshContinuously(boolean b);

    @Override
    public abstract void runOnDrawFrame();

    @Override
    public abstract void setGlobalRenderFps(int fps);

    @Deprecated
    @Override
    public abstract void setRenderFps(int fps);

    /**
     * Rebuilds the current camera with the same target, zoom and bearing and the given tilt, then
     * applies it with moveCamera without animation. Does nothing when getCameraPosition returns
     * null.
     */
    @Deprecated
    @Override
    public void changeTilt(float tilt) {
        CameraPosition lastCameraPosition = getCameraPosition();
        if (lastCameraPosition == null) {
            return;
        }
        this.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().target(lastCameraPosition.target).zoom(lastCameraPosition.zoom).bearing(lastCameraPosition.bearing).tilt(tilt).build()));
    }

    @Override
    public abstract void setMapStyleColor(String blackName, boolean isAsync);

    @Override
    public abstract void setMapStyleColor(String blackName);

    @Override
    public abstract ArrayList<String> getColorStyles();

    @Override
    public abstract void resetRenderFps();

    @Override
    public abstract void setZoomMode(@NonNull ZoomMode zoomMode);

    @Override
    public abstract ZoomMode getZoomMode();

    @Override
    public abstract void removeOnCameraChangeListener(MTMap.OnCameraChangeListener listener);

    @Override
    public abstract Arrow addArrow(ArrowOptions arrowOptions);

    @Override
    public abstract Circle addCircle(@NonNull CircleOptions circleOptions);

    @Override
    public abstract GroundOverlay addGroundOverlay(GroundOverlayOptions groundOverlayOptions);

    @Override
    public abstract HeatOverlay addHeatOverlay(HeatOverlayOptions heatOverlayOptions);

    @Override
    public abstract void addMapGestureListener(MapGestureListener mapGestureListener);

    @Override
    public abstract Marker addMarker(@NonNull MarkerOptions markerOptions);

    @Override
    public abstract List<Marker> addMarkerList(List<MarkerOptions> markerOptionsList);

    @Override
    public abstract void addOnCameraChangeListener(MTMap.OnCameraChangeListener listener);

    @Override
    public abstract void addOnMapLoadedListener(MTMap.OnMapLoadedListener listener);

    @Override
    public abstract Polygon addPolygon(@NonNull PolygonOptions polygonOptions);

    @Override
    public abstract Polyline addPolyline(@NonNull PolylineOptions polylineOptions);

    /**
     * fitBounds calls this single-argument overload when a fit is animated.
     */
    @Override
    public abstract void animateCamera(@NonNull CameraUpdate cameraUpdate);

    @Override
    public abstract void animateCamera(@NonNull CameraUpdate cameraUpdate, long duration, MTMap.CancelableCallback callback);

    @Override
    public abstract void animateCamera(@NonNull CameraUpdate cameraUpdate, long duration, MTMap.CancelableCallback callback,
            TransitionMode transitionMode);

    @Override
    public abstract void animateCamera(@NonNull CameraUpdate cameraUpdate, MTMap.CancelableCallback callback);

    @Override
    public abstract void clickToDeselectMarker(boolean deselect);

    @Override
    public abstract void createRoadCrossing(String roadCrossing);

    @Override
    public abstract void destroyRoadCrossing();

    /**
     * changeTilt depends on this; a null result makes the tilt change a no-op.
     */
    @Override
    public abstract CameraPosition getCameraPosition();

    @Override
    public abstract String getCustomMapStylePath();

    @Override
    public abstract double getIndoorEntranceZoomLevel();

    @Override
    public abstract MTMap.InfoWindowAdapter getInfoWindowAdapter();

    @Override
    public abstract LatLng getMapCenter();

    @Override
    public abstract String getMapContentApprovalNumber();

    @Override
    public abstract List<Marker> getMapScreenMarkers();

    @Override
    public abstract void getMapScreenShot(MTMap.OnMapScreenShotListener listener);

    @Override
    public abstract int getMapType();

    @Override
    public abstract float getMaxZoomLevel();

    @Override
    public abstract float getMinZoomLevel();

    @Override
    public abstract void getPartialScreenShot(MTMap.OnMapScreenShotListener listener, int left, int top, int right, int bottom);

    @Override
    public abstract Projection getProjection();

    @Override
    public abstract float getScalePerPixel();

    @Override
    public abstract TrafficStyle getTrafficStyle();

    @Override
    public abstract UiSettings getUiSettings();

    @Override
    public abstract <T extends WeatherEffect> T getWeatherEffect(@NonNull Class<T> effectClass);

    @Override
    public abstract float getZoomLevel();

    @Override
    public abstract boolean is3dBuildingShowing();

    @Override
    public abstract boolean isBlockedRoadShowing();

    @Override
    public abstract boolean isIndoorEnabled();

    @Override
    public abstract boolean isMultiInfoWindowEnabled();

    @Override
    public abstract boolean isReusingEngine();

    @Override
    public abstract boolean isSharingEngine();

    @Override
    public abstract boolean isTrafficEnabled();

    /**
     * fitBounds calls this when a fit is not animated.
     */
    @Override
    public abstract void moveCamera(CameraUpdate cameraUpdate);

    @Override
    public abstract void removeMapGestureListener(MapGestureListener mapGestureListener);

    @Deprecated
    @Override
    public abstract void setCameraCenterProportion(float proportionX, float proportionY);

    @Deprecated
    @Override
    public abstract void setCameraCenterProportion(float proportionX, float proportionY, boolean animate);

    @Override
    public abstract void setCameraEyeParams(String params);

    @Override
    public abstract void setCustomMapStylePath(String path);

    @Override
    public abstract void setCustomMapStylePath(String path, boolean isAsync);

    @Deprecated
    @Override
    public abstract void setDrawPillarWith2DStyle(boolean drawWith2DStyle);

    @Deprecated
    @Override
    public abstract void setDynamicMapFeature(String mapId, String featureId, String key, String value);

    @Override
    public abstract void setHandDrawMapEnable(boolean enable);

    public abstract void setIndoorEnabled(boolean enabled);

    @Override
    public abstract void setIndoorEnabled(boolean enabled, boolean keepEntrance);

    @Override
    public abstract void setIndoorEntranceZoomLevel(double zoomLevel);

    @Override
    public abstract void setIndoorFloor(int floor);

    @Override
    public abstract void setIndoorFloor(String buildingId, String floorName, int floor);

    @Override
    public abstract void setIndoorHighlightEnabled(boolean enabled);

    @Override
    public abstract void setIndoorHighlightPreference(List<String> preferences);

    @Deprecated
    @Override
    public abstract void setIndoorLevelPickerEnabled(boolean enabled);

    @Override
    public abstract void setIndoorMaskColor(int color);

    @Deprecated
    @Override
    public abstract void setIndoorPosition(LatLng position, String buildingId, String floorName, int floor);

    @Override
    public abstract void setIndoorQueryBox(float left, float top, float right, float bottom);

    @Override
    public abstract void setInfoWindowAdapter(MTMap.InfoWindowAdapter adapter);

    @Override
    public abstract void setMapAnimationEnabled(boolean enabled);

    @Override
    public abstract void setMapType(int mapType);

    @Override
    public abstract void setMaxZoomLevel(float zoomLevel);

    @Override
    public abstract void setMinZoomLevel(float zoomLevel);

    @Override
    public abstract void setMultiInfoWindowEnabled(boolean enabled);

    @Override
    public abstract void setOnCameraChangeListener(MTMap.OnCameraChangeListener listener);

    @Override
    public abstract void setOnIndoorStateChangeListener(MTMap.OnIndoorStateChangeListener listener);

    @Override
    public abstract void setOnInfoWindowClickListener(MTMap.OnInfoWindowClickListener listener);

    @Override
    public abstract void setOnLocationIconClickListener(MTMap.OnLocationIconClickListener listener);

    @Override
    public abstract void setOnMapAoiClickListener(MTMap.OnMapAoiClickListener listener);

    @Override
    public abstract void setOnMapClickListener(MTMap.OnMapClickListener listener);

    @Override
    public abstract void setOnMapLoadedListener(MTMap.OnMapLoadedListener listener);

    @Override
    public abstract void setOnMapLongClickListener(MTMap.OnMapLongClickListener listener);

    @Override
    public abstract void setOnMapPoiClickListener(MTMap.OnMapPoiClickListener listener);

    @Deprecated
    @Override
    public abstract void setOnMapRenderCallback(MTMap.OnMapRenderCallback callback);

    @Deprecated
    @Override
    public abstract void setOnMapTouchListener(MTMap.OnMapTouchListener listener);

    @Override
    public abstract void setOnMarkerClickListener(MTMap.OnMarkerClickListener listener);

    @Override
    public abstract void setOnMarkerDragListener(MTMap.OnMarkerDragListener listener);

    @Override
    public abstract void setOnMarkerSelectChangeListener(MTMap.OnMarkerSelectChangeListener listener);

    @Override
    public abstract void setOnPOIsStableListener(MTMap.OnPOIsStableListener listener);

    @Override
    public abstract void setOnPolygonClickListener(MTMap.OnPolygonClickListener listener);

    @Override
    public abstract void setOnPolylineClickListener(MTMap.OnPolylineClickListener listener);

    @Override
    public abstract void setPadding(int left, int top, int right, int bottom);

    @Override
    public abstract void setPreloadParentTileLevel(int level);

    @Override
    public abstract void setRestrictBounds(LatLngBounds bounds, RestrictBoundsFitMode fitMode);

    @Override
    public abstract void setRestrictBounds(LatLngBounds bounds, RestrictBoundsFitMode fitMode, boolean animate);

    @Deprecated
    @Override
    public abstract void setRoadBackgroundColor(int color);

    @Deprecated
    @Override
    public abstract void setRoadCasingColor(int color);

    @Override
    public abstract void setRoadCrossingID(String roadCrossingId);

    @Override
    public abstract void setTileCacheRatio(String tileType, float ratio);

    @Override
    public abstract void setTileCacheType(String tileType, TileCacheType cacheType);

    @Override
    public abstract void setTrafficEnabled(boolean enabled);

    @Override
    public abstract void setTrafficStyle(TrafficStyle trafficStyle);

    @Override
    public abstract void setVisibleIndoorPoiList(String buildingId, List<String> poiList);

    @Override
    public abstract void show3dBuilding(boolean show);

    @Override
    public abstract void showBlockedRoad(boolean show);

    @Override
    public abstract void showFallbackFloor(String buildingId);

    @Override
    public abstract boolean showIndoorOverview(String buildingId);

    @Override
    public abstract void showTrafficLight(boolean show);

    @Override
    public abstract void stopAnimation();

    /**
     * Stores the platform and persists a numeric code for it through the PreferenceStore
     * singleton: NATIVE 1, MRN 2, MMP 3, FLUTTER 4, MSC 6. Any other value, including null, maps
     * to 0.
     */
    public void setPlatform(Platform platform) {
        this.platform = platform;
        int code = (platform == Platform.NATIVE) ? 1 :
                (platform == Platform.MRN) ? 2 :
                        (platform == Platform.MMP) ? 3 :
                                (platform == Platform.FLUTTER) ? 4 :
                                        (platform == Platform.MSC) ? 6 :
                                                0;
        PreferenceStore.getInstance().setPlatformCode(code);
    }

    public Platform getPlatform() {
        return platform;
    }

    /**
     * Stores the new state; only the value 2 also resets the camera gesture type to NONE, and
     * other values leave the type as it is.
     */
    protected void setGestureState(int gestureState) {
        this.gestureState = gestureState;
        if (this.gestureState == 2) {
            cameraGestureType = CameraMapGestureType.NONE;
        }
    }

    /**
     * Clears the camera gesture type except while gestureState is 1, so a caller can reset freely
     * without losing the type during that state.
     */
    protected void resetCameraGesture() {
        if (gestureState != 1) {
            cameraGestureType = CameraMapGestureType.NONE;
        }
    }

    protected AbstractMapView getMapView() {
        return mapView;
    }

    /**
     * Fitting, bounds calculation, load-time reporting and lat/lng reporting all need this to be
     * set and laid out before they do anything.
     */
    protected void setMapView(AbstractMapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Rewrites the absolute timestamps in map into durations measured from the view's creation
     * stamp, subtracts the gap between the idle and style-load-start stamps from any value taken
     * after the idle stamp, and sends the adjusted map as an event. The caller's map is mutated in
     * place. The view's timestamp array must hold at least three entries, indexed create=0,
     * idle=1, style-load-start=2.
     */
    public void reportMapLoadTime(int type, Map<String, Object> map) {
        if (mapView == null || map == null || map.isEmpty()) {
            return;
        }
        long willLoadStamp = 0;
        // Only a Long value is read; any other type, or a missing key, leaves the stamp at 0,
        // which later marks it as absent.
        Object willLoad = map.get("map_will_load");
        if (willLoad instanceof Long) {
            willLoadStamp = (long) willLoad;
        }

        long finishLoadStamp = 0;
        Object finishLoad = map.get("map_finish_load");
        if (finishLoad instanceof Long) {
            finishLoadStamp = (long) finishLoad;
        }

        // The style-finish time is taken as now. Because it is subtracted from the view's stamps,
        // those stamps must come from the same elapsedRealtime clock.
        long mapStyleFinishLoadStamp = SystemClock.elapsedRealtime();

        long[] stamps = mapView.getTimestamps();
        final int mapCreateStamp = 0;
        final int mapIdleStamp = 1;
        final int mapStyleFinishLoadStart = 2;

        // A creation stamp of 0 or less means there is nothing to measure from, so nothing is
        // written or reported.
        if (stamps[mapCreateStamp] > 0) {
            // -1 marks a stamp that was missing. Such values are also never reduced below, because
            // the idle stamp is compared against 0 and the comparison fails.
            long mapWillLoadConsumeTime = -1;
            if (willLoadStamp > 0) {
                mapWillLoadConsumeTime = willLoadStamp - stamps[mapCreateStamp];
            }
            long mapFinishLoadConsumeTime = -1;
            if (finishLoadStamp > 0) {
                mapFinishLoadConsumeTime = finishLoadStamp - stamps[mapCreateStamp];
            }
            long mapStyleFinishLoadOffset = mapStyleFinishLoadStamp - stamps[mapCreateStamp];
            if (stamps[mapIdleStamp] > 0 && stamps[mapStyleFinishLoadStart] > 0) {
                // Worked example: create 1000, idle 1500, style start 1800, finish-load 2500. Then
                // offtime is 300 and map_finish_load becomes 2500 - 1000 - 300 = 1200. A style
                // start earlier than the idle stamp gives an offtime of 0 through the max.
                long offtime = Math.max(stamps[mapStyleFinishLoadStart] - stamps[mapIdleStamp], 0);

                if (stamps[mapIdleStamp] < willLoadStamp) {
                    mapWillLoadConsumeTime -= offtime;
                }
                if (stamps[mapIdleStamp] < finishLoadStamp) {
                    mapFinishLoadConsumeTime -= offtime;
                }
                if (stamps[mapIdleStamp] < mapStyleFinishLoadStamp) {
                    mapStyleFinishLoadOffset -= offtime;
                }
            }

            // Overwrites the two input keys with their durations and adds the style offset, so
            // callers should not expect the original stamps to remain.
            map.put("map_will_load", mapWillLoadConsumeTime);
            map.put("map_finish_load", mapFinishLoadConsumeTime);
            map.put("map_style_finish_load", mapStyleFinishLoadOffset);

            map.put("map_width", mapView.getWidth());
            map.put("map_height", mapView.getHeight());
            ReportSender.reportEvent(mapView.getContext(),
                    "reportMapLoadTime",
                    type,
                    this.platform,
                    6000,
                    mapView.getMapKey(),
                    map);
            // The metric is sent only while the static load-time flag is on, but the event above
            // and the log line are always emitted.
            if (MTMap.reportLoadTimeMetric) {
                ReportSender.reportMetric(MTMap.loadTimeMetricTarget, mapStyleFinishLoadOffset);
            }
            MapLogger.info("MTMapFSLoadTime: " + mapStyleFinishLoadOffset);
        }

    }

    /**
     * Returns false when MapValidator.hasZeroComponent rejects the value, and also when no map
     * view is attached, in which case nothing is reported. Otherwise it reports the caller's
     * function, line and trace through MapStabilityReporter and returns true.
     */
    @Override
    public boolean checkLatLng(Class<?> clazz, String functionName, int lineNumber, LatLng latLng, String traceMessage) {
        if (!MapValidator.hasZeroComponent(latLng)) {
            return false;
        }
        if (this.mapView == null) {
            return false;
        }

        MapStabilityReporter.report(5,
                mapView.getContext(),
                mapView.getMapType(),
                mapView.getMapKey(),
                functionName,
                lineNumber,
                traceMessage,
                "MTMapAndroidInteractiveExceptionStatus",
                1.0f);
        return true;
    }

    public OverlayKeeper getOverlayKeeper() {
        return overlayKeeper;
    }

    @Deprecated
    public boolean isIsTextureView() {
        return textureView;
    }


    @Override
    public boolean isMapDestroyed() {
        return mapDestroyed;
    }

    /**
     * Returns null after destroy() or before the helper exists; otherwise returns whatever the
     * helper currently holds. includeMyLocation relies on this null.
     */
    @Override
    public MapLocation getCurrentMapLocation() {
        if (mapDestroyed) {
            return null;
        }
        if (this.customMyLocation == null) {
            return null;
        }
        return this.customMyLocation.getCurrentMapLocation();
    }

    @Override
    public Location getCurrentLocation() {
        if (mapDestroyed) {
            return null;
        }
        if (this.customMyLocation == null) {
            return null;
        }
        return this.customMyLocation.getCurrentLocation();
    }

    /**
     * Creates the helper if needed. The context comes from MapCoreContext, falling back to the map
     * view's application context; with neither available, null is passed on. The flag is written
     * only after the helper has been updated, so fits see the new state once it is applied.
     */
    @Override
    public void setMyLocationEnabled(boolean enabled) {
        if (mapDestroyed) {
            return;
        }
        if (this.customMyLocation == null) {
            this.customMyLocation = new CustomMyLocation(this);
        }
        Context context = MapCoreContext.getContext();
        if (context == null) {
            if (mapView != null) {
                context = mapView.getContext().getApplicationContext();
            }
        }
        this.customMyLocation.setEnable(enabled, context);
        this.myLocationEnabled = enabled;
    }

    /**
     * Null after destroy() or before any location setter has run. includeMyLocation then adds only
     * the location point.
     */
    @Override
    public MyLocationStyle getMyLocationStyle() {
        if (mapDestroyed) {
            return null;
        }
        if (this.customMyLocation == null) {
            return null;
        }
        return this.customMyLocation.getStyle();
    }

    /**
     * Ignores a null icon or one without a bitmap. Otherwise it wraps the bitmap in a new
     * descriptor and applies a fresh MyLocationStyle that carries only this icon, through
     * setMyLocationStyle and its destroyed check.
     */
    @Deprecated
    @Override
    public void setLocationMarkerIcon(BitmapDescriptor icon) {
        if (icon == null) {
            return;
        }
        if (icon.getBitmap() == null) {
            return;
        }
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(icon.getBitmap());
        MyLocationStyle locationStyle = new MyLocationStyle().myLocationIcon(bitmapDescriptor);
        setMyLocationStyle(locationStyle);
    }

    /**
     * A null style is ignored. The helper is created on first use, so a style can be set before
     * location is enabled.
     */
    @Override
    public void setMyLocationStyle(MyLocationStyle style) {
        if (mapDestroyed) {
            return;
        }
        if (style == null) {
            return;
        }
        if (this.customMyLocation == null) {
            this.customMyLocation = new CustomMyLocation(this);
        }
        this.customMyLocation.setStyle(style);
    }

    /**
     * Does nothing after destroy(); otherwise it creates the helper on demand and hands it the
     * source, which may be null.
     */
    @Override
    public void setLocationSource(LocationSource source) {
        if (mapDestroyed) {
            return;
        }
        if (this.customMyLocation == null) {
            this.customMyLocation = new CustomMyLocation(this);
        }
        this.customMyLocation.setLocationSource(source);
    }

    /**
     * Like setLocationSource, this is ignored after destroy() and creates the helper on demand
     * before passing the listener on.
     */
    @Override
    public void setOnLocationChangedListener(LocationSource.OnLocationChangedListener listener) {
        if (mapDestroyed) {
            return;
        }
        if (this.customMyLocation == null) {
            this.customMyLocation = new CustomMyLocation(this);
        }
        this.customMyLocation.setLocationChangedListener(listener);
    }

}
