// Stand-in for the MSI map library's map view (not in the first commit), in 001_com because it drives the map
// SDK's MapView: markers and the camera are handed on to the SDK's map (MTMap over core/MapImpl); what only its
// renderer would draw (lines, circles, polygons, overlays, dynamic maps, styles, indoor maps, weather) is kept by
// id and given back, and a snapshot is a picture of the view. There is no location layer: user location is refused.
package com.meituan.msi.lib.map.view.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.meituan.msi.bean.PrefetchRequestInfo;
import com.meituan.msi.lib.map.MapParam;
import com.meituan.msi.lib.map.api.PrefetchCache;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MapView;
import com.sankuai.meituan.mapsdk.maps.interfaces.RemovableOverlay;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Wraps an SDK MapView as its only child and answers map calls through the PrefetchCache or
 * PrefetchRequestInfo it is given. Errors go out as onError with ERROR_PARAM or ERROR_UNSUPPORTED,
 * and results go out as onSuccess with a JsonObject or null. Markers and the camera act on
 * getMap(), while every other kind of item is only kept as JSON in the maps below.
 */
public class MsiMapView extends FrameLayout {
    /** A call's arguments that the map can't use. */
    public static final int ERROR_PARAM = 400;
    /** What the map can't do here. */
    public static final int ERROR_UNSUPPORTED = 1203;

    /**
     * Created and started in the constructor and destroyed in onDetachedFromWindow; getMap() reads
     * the SDK map from it on every call instead of caching it.
     */
    private final MapView mapView;
    /**
     * Set to true only in onDetachedFromWindow and never set back; isDestroy() is how outside code
     * can read it.
     */
    private boolean destroyed;
    /**
     * SDK markers by the caller's id. LinkedHashMap keeps the order of adding, so getAllOverlay
     * and fitElement walk them in that order. addMarkers removes an id before adding it again, so
     * each id has one SDK marker.
     */
    private final Map<String, Marker> markers = new LinkedHashMap<>();
    /**
     * Filled through operatePolyline with the map that getPolyLines returns, and edited in place
     * by eraseTo; it is a separate store from lines.
     */
    private final Map<String, JsonObject> polyLines = new LinkedHashMap<>();
    /**
     * The store of addMapPolyline and removeLines, under the "lines" key; it shares nothing with
     * polyLines.
     */
    private final Map<String, JsonObject> lines = new LinkedHashMap<>();
    /**
     * arcs and groundOverlays are reached through their getters, which return these same maps, so
     * changes made through them show in getAllOverlay and are emptied by clear.
     */
    private final Map<String, JsonObject> arcs = new LinkedHashMap<>();
    private final Map<String, JsonObject> groundOverlays = new LinkedHashMap<>();
    /**
     * circles, polygons, heatOverlays, ripples and flowLines each hold item JSON by its "id",
     * change only through operate, are listed by getAllOverlay and are emptied by clear.
     */
    private final Map<String, JsonObject> circles = new LinkedHashMap<>();
    private final Map<String, JsonObject> polygons = new LinkedHashMap<>();
    private final Map<String, JsonObject> heatOverlays = new LinkedHashMap<>();
    private final Map<String, JsonObject> ripples = new LinkedHashMap<>();
    private final Map<String, JsonObject> flowLines = new LinkedHashMap<>();
    /**
     * Dynamic maps by name, each an object with "resources", "geojson" and "features" objects;
     * neither getAllOverlay nor clear touches them.
     */
    private final Map<String, JsonObject> dynamicMaps = new LinkedHashMap<>();
    /** The settings the renderer would apply (style, frame rate, indoor, weather, boundary ...), by call. */
    private final JsonObject options = new JsonObject();

    /** A map of the SDK, first looking where the component's properties say. */
    public MsiMapView(Context context, MapParam param) {
        super(context);
        // onCreate gets no saved-state bundle, and onCreate and onStart run before anything asks
        // for getMap() below; onResume is left to resume().
        mapView = new MapView(context);
        mapView.onCreate(null);
        mapView.onStart();
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The camera moves only when both coordinates are given, and tilt and bearing stay as they
        // were. Example: latitude 39.9, longitude 116.4, no scale and a current zoom of 10 give a
        // camera at (39.9, 116.4) with zoom 10.
        if (param.latitude != null && param.longitude != null) {
            CameraPosition camera = getMap().getCameraPosition();
            getMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(param.latitude, param.longitude),
                    param.scale != null ? param.scale : camera.zoom, camera.tilt, camera.bearing)));
        }
    }

    public MTMap getMap() {
        return mapView.getMap();
    }

    public boolean isDestroy() {
        return destroyed;
    }

    /** The page took the map away: the SDK's map goes with it. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Becomes true before the SDK view is destroyed and stays true from then on.
        destroyed = true;
        mapView.onDestroy();
    }

    /**
     * The getters hand out the live maps, not copies.
     */
    public Map<String, JsonObject> getPolyLines() {
        return polyLines;
    }

    public Map<String, JsonObject> getArcs() {
        return arcs;
    }

    public Map<String, JsonObject> getGroundOverlays() {
        return groundOverlays;
    }

    // markers: the SDK's

    /** Adds the "markers" (each with an id, latitude and longitude, and maybe a title); "clear" drops the others first. */
    public void addMarkers(MsiMapView view, JsonObject param, PrefetchCache answer) {
        // array() gives null when "markers" is missing or is not a JSON array, for example an
        // object or a string, and that counts as missing.
        JsonArray items = array(param, "markers");
        if (items == null) {
            answer.onError(ERROR_PARAM, "markers is required");
            return;
        }
        // Every item is checked before anything changes, so one bad marker rejects the whole call
        // and leaves the map as it was.
        for (JsonElement item : items) {
            if (!item.isJsonObject() || string(item.getAsJsonObject(), "id") == null || latLng(item.getAsJsonObject()) == null) {
                answer.onError(ERROR_PARAM, "each marker needs an id, latitude and longitude");
                return;
            }
        }
        // The key set is copied to an array first because removeMarkers deletes from markers;
        // removing while iterating the live key set would throw ConcurrentModificationException.
        if (bool(param, "clear")) {
            removeMarkers(markers.keySet().toArray(new String[0]));
        }
        for (JsonElement item : items) {
            JsonObject marker = item.getAsJsonObject();
            String id = string(marker, "id");
            // Removing any marker of the same id first means a repeated id, even within one array,
            // ends as a single marker at the last given position.
            removeMarkers(id);
            // title is null when absent, and the icon is always the SDK's default marker.
            Marker added = getMap().addMarker(new MarkerOptions().id(id)
                    .position(latLng(marker)).title(string(marker, "title")).icon(BitmapDescriptorFactory.defaultMarker()));
            // When the SDK returns no marker the id is not kept, yet the call still ends in
            // success.
            if (added != null) {
                markers.put(id, added);
            }
        }
        answer.onSuccess(null);
    }

    /** Takes the markers of the "ids" off the map. */
    public void removeMapMarkers(MsiMapView view, JsonObject param, PrefetchCache answer) {
        JsonArray ids = array(param, "ids");
        if (ids == null) {
            answer.onError(ERROR_PARAM, "ids is required");
            return;
        }
        // Each id is read with getAsString, so a numeric 7 becomes "7"; ids that are not markers
        // are skipped without an error.
        for (JsonElement id : ids) {
            removeMarkers(id.getAsString());
        }
        answer.onSuccess(null);
    }

    /**
     * Drops each id from markers and takes its map element off the SDK map through
     * RemovableOverlay; ids that are not present are ignored.
     */
    private void removeMarkers(String... ids) {
        for (String id : ids) {
            Marker marker = markers.remove(id);
            if (marker != null) {
                ((RemovableOverlay) marker.getMapElement()).remove();
            }
        }
    }

    /** The marker of "markerId"; the call fails when there is none. */
    private Marker marker(JsonObject param, PrefetchCache answer) {
        // A missing "markerId" looks up null and finds nothing. This method sends the error
        // itself, so callers only return when it gives null and must not answer a second time.
        Marker marker = markers.get(string(param, "markerId"));
        if (marker == null) {
            answer.onError(ERROR_PARAM, "no marker " + string(param, "markerId"));
        }
        return marker;
    }

    /** Moves the marker to its "destination", turned by "rotate"; the renderer's animation is not drawn. */
    public void translateMapMarker(MsiMapView view, PrefetchCache answer, JsonObject param, int type) {
        Marker marker = marker(param, answer);
        LatLng destination = latLng(object(param, "destination"));
        // marker() has already answered with the error.
        if (marker == null) {
            return;
        }
        if (destination == null) {
            answer.onError(ERROR_PARAM, "destination is required");
            return;
        }
        // The marker jumps straight to the destination; "rotate" is applied only when present, as
        // a float angle.
        marker.getMapElement().setPosition(destination);
        if (param.has("rotate")) {
            marker.getMapElement().setRotateAngle(param.get("rotate").getAsFloat());
        }
        answer.onSuccess(null);
    }

    /** Moves the marker along its "path": it ends at the path's last point. */
    public void moveAlong(MsiMapView view, PrefetchCache answer, JsonObject param, int type) {
        Marker marker = marker(param, answer);
        JsonArray path = array(param, "path");
        if (marker == null) {
            return;
        }
        // Only the path's last point is checked and used. Example: path [{1,2},{3,4}] leaves the
        // marker at latitude 3, longitude 4.
        if (path == null || path.size() == 0 || latLng(path.get(path.size() - 1).getAsJsonObject()) == null) {
            answer.onError(ERROR_PARAM, "path is required");
            return;
        }
        marker.getMapElement().setPosition(latLng(path.get(path.size() - 1).getAsJsonObject()));
        answer.onSuccess(null);
    }

    /** A move along a path has ended at once, so there is nothing to stop but the marker must be there. */
    public void stopMoveAlong(MsiMapView view, PrefetchCache answer, JsonObject param) {
        // Success is sent only for a known marker; otherwise marker() has already sent the error.
        if (marker(param, answer) != null) {
            answer.onSuccess(null);
        }
    }

    /** Moves the marker to its new latitude and longitude. */
    public void refreshMarker(MsiMapView view, PrefetchRequestInfo context, JsonObject param) {
        // Wraps the request info in a PrefetchCache so marker() and the answer below share one
        // callback.
        PrefetchCache answer = new PrefetchCache(context);
        Marker marker = marker(param, answer);
        // The new coordinates come from the top level of param, next to "markerId".
        if (marker != null && latLng(param) != null) {
            marker.getMapElement().setPosition(latLng(param));
            answer.onSuccess(null);
        } else if (marker != null) {
            answer.onError(ERROR_PARAM, "latitude and longitude are required");
        }
    }

    /** The "ids" become the selected markers. */
    public void selectMarkers(MsiMapView view, PrefetchCache answer, JsonObject param) {
        JsonArray ids = array(param, "ids");
        if (ids == null) {
            answer.onError(ERROR_PARAM, "ids is required");
            return;
        }
        // Every id must be a current marker. The first unknown one rejects the call and keeps the
        // earlier selection.
        for (JsonElement id : ids) {
            if (!markers.containsKey(id.getAsString())) {
                answer.onError(ERROR_PARAM, "no marker " + id.getAsString());
                return;
            }
        }
        // The given array replaces any earlier selection in options, which getMapOptions returns;
        // nothing is called on the SDK markers.
        options.add("selectedMarkers", ids);
        answer.onSuccess(null);
    }

    public void setLocMarkerIcon(MsiMapView view, JsonObject param, PrefetchCache answer) {
        // The whole param is kept under locMarkerIcon, replacing any earlier value.
        keepOption("locMarkerIcon", param, answer);
    }

    // the camera: the SDK's

    /** Looks at "latitude"/"longitude" with "scale" (zoom), "rotate" and "skew"; each one missing stays. */
    public void setCamera(MsiMapView view, PrefetchCache answer, JsonObject param) {
        // Each missing field keeps the current camera's value: "skew" maps to tilt and "rotate" to
        // bearing. Example: only scale 15 keeps target, tilt and bearing and sets zoom to 15.
        CameraPosition camera = getMap().getCameraPosition();
        LatLng target = latLng(param);
        getMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                target != null ? target : camera.target,
                param.has("scale") ? param.get("scale").getAsFloat() : camera.zoom,
                param.has("skew") ? param.get("skew").getAsFloat() : camera.tilt,
                param.has("rotate") ? param.get("rotate").getAsFloat() : camera.bearing)));
        answer.onSuccess(null);
    }

    /** Centres the map on "latitude"/"longitude" (there is no user location to go to without them). */
    public void moveToMapLocation(MsiMapView view, JsonObject param, PrefetchCache answer) {
        // Both coordinates must be JSON numbers, or nothing moves.
        LatLng target = latLng(param);
        if (target == null) {
            answer.onError(ERROR_PARAM, "latitude and longitude are required");
            return;
        }
        getMap().moveCamera(CameraUpdateFactory.newLatLng(target));
        answer.onSuccess(null);
    }

    /** Shows the box of "southwest" and "northeast", with "padding" pixels around. */
    public void setRegion(MsiMapView view, PrefetchRequestInfo context, JsonObject param) {
        // Answers straight through the request info rather than a PrefetchCache.
        LatLngBounds bounds = bounds(param);
        if (bounds == null) {
            context.onError(ERROR_PARAM, "southwest and northeast are required");
            return;
        }
        // integer() gives 0 padding when "padding" is missing or not a number.
        getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, integer(param, "padding")));
        context.onSuccess(null);
    }

    /** Shows all the "points", with "padding" pixels around. */
    public void includeMapPoints(MsiMapView view, JsonObject param, PrefetchCache answer) {
        JsonArray points = array(param, "points");
        // An empty array is rejected here, unlike in toScreenRegion.
        if (points == null || points.size() == 0) {
            answer.onError(ERROR_PARAM, "points is required");
            return;
        }
        // The builder widens a box around each point. Every point is checked while building, and
        // the camera moves only after all of them pass.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (JsonElement point : points) {
            LatLng place = point.isJsonObject() ? latLng(point.getAsJsonObject()) : null;
            if (place == null) {
                answer.onError(ERROR_PARAM, "each point needs latitude and longitude");
                return;
            }
            bounds.include(place);
        }
        getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), integer(param, "padding")));
        answer.onSuccess(null);
    }

    /** Shows all the markers (or those of "markerIds"), with "padding" pixels around. */
    public void fitElement(MsiMapView view, PrefetchRequestInfo context, JsonObject param) {
        // Without "markerIds" every marker counts.
        JsonArray ids = array(param, "markerIds");
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        int count = 0;
        for (Map.Entry<String, Marker> marker : markers.entrySet()) {
            // JsonArray.contains compares JSON values, so an id given as the number 5 does not
            // match the string key "5".
            if (ids == null || ids.contains(new JsonPrimitive(marker.getKey()))) {
                bounds.include(marker.getValue().getPosition());
                count++;
            }
        }
        // No markers at all, or none matching the ids, ends here, so build() is never called on an
        // empty builder.
        if (count == 0) {
            context.onError(ERROR_PARAM, "no marker to fit");
            return;
        }
        getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), integer(param, "padding")));
        context.onSuccess(null);
    }

    /** The camera that would show the box of "southwest" and "northeast": its centre and scale, the map unmoved. */
    public void mtCameraForBounds(MsiMapView view, PrefetchRequestInfo context, JsonObject param) {
        LatLngBounds bounds = bounds(param);
        if (bounds == null) {
            context.onError(ERROR_PARAM, "southwest and northeast are required");
            return;
        }
        // Finds the fitted camera by moving to the box, reading the camera and moving back to the
        // saved position, so the map ends where it began.
        CameraPosition before = getMap().getCameraPosition();
        getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, integer(param, "padding")));
        CameraPosition fitted = getMap().getCameraPosition();
        getMap().moveCamera(CameraUpdateFactory.newCameraPosition(before));
        // The result holds the fitted centre's latitude and longitude plus its zoom as "scale".
        JsonObject result = point(fitted.target);
        result.addProperty("scale", fitted.zoom);
        context.onSuccess(result);
    }

    public void cancelCameraAnimation(MsiMapView view, JsonObject param, PrefetchCache answer) {
        getMap().stopAnimation();
        answer.onSuccess(null);
    }

    /** The camera's target goes to the "offset" fractions [x, y] of the view. */
    public void setCenterOffset(MsiMapView view, JsonObject param, PrefetchCache answer) {
        JsonArray offset = array(param, "offset");
        // "offset" must be an array of exactly two numbers, each read as a float, for example
        // [0.5, 0.75].
        if (offset == null || offset.size() != 2) {
            answer.onError(ERROR_PARAM, "offset is [x, y]");
            return;
        }
        getMap().setCameraCenterProportion(offset.get(0).getAsFloat(), offset.get(1).getAsFloat());
        // Also kept in options, so getMapOptions returns the last offset set.
        options.add("centerOffset", offset);
        answer.onSuccess(null);
    }

    public void getMapCenterLocation(MsiMapView view, PrefetchCache answer) {
        // The answer is {latitude, longitude} of the camera target.
        answer.onSuccess(point(getMap().getCameraPosition().target));
    }

    public void getMapScale(MsiMapView view, PrefetchCache answer) {
        JsonObject result = new JsonObject();
        result.addProperty("scale", getMap().getCameraPosition().zoom);
        answer.onSuccess(result);
    }

    public void getRotate(MsiMapView view, PrefetchCache answer) {
        JsonObject result = new JsonObject();
        result.addProperty("rotate", getMap().getCameraPosition().bearing);
        answer.onSuccess(result);
    }

    public void meterPerPixel(MsiMapView view, PrefetchRequestInfo context, JsonObject param) {
        JsonObject result = new JsonObject();
        result.addProperty("meterPerPixel", getMap().getScalePerPixel());
        context.onSuccess(result);
    }

    /** The box the map shows. */
    public void getMapRegion(MsiMapView view, PrefetchCache answer) {
        // The bounds of the projection's visible region give the two corners, each sent back as
        // {latitude, longitude}.
        LatLngBounds shown = getMap().getProjection().getIProjection().getVisibleRegion().getLatLngBounds();
        JsonObject result = new JsonObject();
        result.add("southwest", point(shown.southwest));
        result.add("northeast", point(shown.northeast));
        answer.onSuccess(result);
    }

    /** The view's pixel of "latitude"/"longitude". */
    public void toScreenLocation(MsiMapView view, PrefetchCache answer, JsonObject param) {
        LatLng place = latLng(param);
        if (place == null) {
            answer.onError(ERROR_PARAM, "latitude and longitude are required");
            return;
        }
        // The SDK's screen point is sent back as {x, y}.
        answer.onSuccess(pixel(getMap().getProjection().toScreenLocation(place)));
    }

    /** The place at the view's pixel "x", "y". */
    public void fromScreenLocation(MsiMapView view, PrefetchCache answer, JsonObject param) {
        // Both keys must be present, but integer() turns a non-number into 0 and cuts a fraction
        // such as 12.7 to 12.
        if (!param.has("x") || !param.has("y")) {
            answer.onError(ERROR_PARAM, "x and y are required");
            return;
        }
        answer.onSuccess(point(getMap().getProjection().fromScreenLocation(new Point(integer(param, "x"), integer(param, "y")))));
    }

    /** The view's pixels of the "points". */
    public void toScreenRegion(MsiMapView view, PrefetchRequestInfo context, JsonObject param) {
        // An empty array is allowed and gives {"points": []}.
        JsonArray points = array(param, "points");
        if (points == null) {
            context.onError(ERROR_PARAM, "points is required");
            return;
        }
        // The pixels come back in the order of the given points, and one bad point fails the whole
        // call.
        JsonArray pixels = new JsonArray();
        for (JsonElement point : points) {
            LatLng place = point.isJsonObject() ? latLng(point.getAsJsonObject()) : null;
            if (place == null) {
                context.onError(ERROR_PARAM, "each point needs latitude and longitude");
                return;
            }
            pixels.add(pixel(getMap().getProjection().toScreenLocation(place)));
        }
        JsonObject result = new JsonObject();
        result.add("points", pixels);
        context.onSuccess(result);
    }

    /** Keeps the camera inside the box of "southwest" and "northeast". */
    public void setBoundary(MsiMapView view, PrefetchCache answer, JsonObject param) {
        // The corners are only checked; what gets kept is the whole param under "boundary", and
        // the SDK map is not called.
        if (bounds(param) == null) {
            answer.onError(ERROR_PARAM, "southwest and northeast are required");
            return;
        }
        keepOption("boundary", param, answer);
    }

    // what only the renderer draws: kept by id

    public void operatePolyline(MsiMapView view, JsonObject param, Map<String, JsonObject> target, PrefetchCache answer, int operation) {
        // The operation code is passed through unchanged, with the items under "polylines".
        operate(target, param, "polylines", operation, answer);
    }

    public void operateArc(MsiMapView view, PrefetchCache answer, Map<String, JsonObject> target, JsonObject param, int operation) {
        operate(target, param, "arcs", operation, answer);
    }

    public void operateGroundOverlay(MsiMapView view, PrefetchCache answer, Map<String, JsonObject> target, JsonObject param, int operation) {
        operate(target, param, "groundOverlays", operation, answer);
    }

    public void addMapPolyline(MsiMapView view, JsonObject param, PrefetchCache answer) {
        // Fixed code 1 adds; removeLines below uses 3 for removal, both on the lines store.
        operate(lines, param, "lines", 1, answer);
    }

    public void removeLines(MsiMapView view, PrefetchCache answer, JsonObject param) {
        operate(lines, param, "lines", 3, answer);
    }

    public void addMapCircles(MsiMapView view, JsonObject param, PrefetchCache answer) {
        operate(circles, param, "circles", 1, answer);
    }

    public void removeCircles(MsiMapView view, PrefetchCache answer, JsonObject param) {
        operate(circles, param, "circles", 3, answer);
    }

    public void addMapPolygons(MsiMapView view, JsonObject param, PrefetchCache answer) {
        operate(polygons, param, "polygons", 1, answer);
    }

    public void removePolygons(MsiMapView view, PrefetchCache answer, JsonObject param) {
        operate(polygons, param, "polygons", 3, answer);
    }

    public void addMapHeatOverlays(MsiMapView view, JsonObject param, PrefetchCache answer) {
        operate(heatOverlays, param, "heatOverlays", 1, answer);
    }

    public void removeHeatOverlays(MsiMapView view, PrefetchCache answer, JsonObject param) {
        operate(heatOverlays, param, "heatOverlays", 3, answer);
    }

    public void addRipples(MsiMapView view, PrefetchCache answer, JsonObject param) {
        operate(ripples, param, "ripples", 1, answer);
    }

    public void removeRipples(MsiMapView view, PrefetchCache answer, JsonObject param) {
        operate(ripples, param, "ripples", 3, answer);
    }

    /**
     * Flow lines have only an add call here, so they leave only through clear.
     */
    public void addFlowLine(MsiMapView view, PrefetchCache answer, JsonObject param, int type) {
        operate(flowLines, param, "flowLines", 1, answer);
    }

    /**
     * 1 adds the items of the array under key (each with an "id"), 2 updates kept items by id (an unknown id
     * fails), 3 removes the items of "ids".
     */
    private void operate(Map<String, JsonObject> target, JsonObject param, String key, int operation, PrefetchCache answer) {
        // Removal reads its list from "ids"; adding and updating read theirs from the array under
        // key.
        JsonArray items = array(param, operation == 3 ? "ids" : key);
        if (items == null) {
            answer.onError(ERROR_PARAM, (operation == 3 ? "ids" : key) + " is required");
            return;
        }
        // Checks every item before any change. Removal takes each element as a string; add and
        // update need an object whose "id" is a primitive. An update naming an unknown id rejects
        // the whole call, and any code other than 2 or 3 acts as an add.
        for (JsonElement item : items) {
            String id = operation == 3 ? item.getAsString() : item.isJsonObject() ? string(item.getAsJsonObject(), "id") : null;
            if (id == null) {
                answer.onError(ERROR_PARAM, "each of " + key + " needs an id");
                return;
            }
            if (operation == 2 && !target.containsKey(id)) {
                answer.onError(ERROR_PARAM, "no " + key + " " + id);
                return;
            }
        }
        for (JsonElement item : items) {
            if (operation == 3) {
                // Removing an id that is not kept does nothing.
                target.remove(item.getAsString());
            } else if (operation == 2) {
                // An update merges top-level fields only, and the incoming values are stored as
                // given, not copied. Example: kept {id:"a", color:"red", width:2} updated with
                // {id:"a", width:5} becomes {id:"a", color:"red", width:5}.
                JsonObject kept = target.get(string(item.getAsJsonObject(), "id"));
                for (Map.Entry<String, JsonElement> value : item.getAsJsonObject().entrySet()) {
                    kept.add(value.getKey(), value.getValue());
                }
            } else {
                // An add keeps a deep copy, so later changes to the request leave it alone; an
                // existing id is replaced whole.
                target.put(string(item.getAsJsonObject(), "id"), item.getAsJsonObject().deepCopy());
            }
        }
        answer.onSuccess(null);
    }

    /** Erases the "polylineId" polyline up to its point "index": its points before that go. */
    public void eraseTo(MsiMapView view, PrefetchRequestInfo context, JsonObject param) {
        // Works only on the polyLines store, which must hold an object with a "points" array.
        JsonObject polyline = polyLines.get(string(param, "polylineId"));
        JsonArray points = polyline == null ? null : array(polyline, "points");
        // A missing or non-numeric "index" reads as 0, which keeps every point.
        int index = integer(param, "index");
        if (points == null || index < 0 || index >= points.size()) {
            context.onError(ERROR_PARAM, "no point " + index + " on polyline " + string(param, "polylineId"));
            return;
        }
        // Keeps the points from index on. Example: [p0, p1, p2, p3] with index 2 becomes [p2, p3].
        JsonArray rest = new JsonArray();
        for (int i = index; i < points.size(); i++) {
            rest.add(points.get(i));
        }
        // Replaces "points" in the kept object itself, so the change shows through getPolyLines.
        polyline.add("points", rest);
        context.onSuccess(null);
    }

    /**
     * A dynamic map by its "name": created and removed, with its "resources" and its "geojson" sources by "sourceId",
     * and its feature states ("features", by id); a map that was not created fails.
     */
    public void operateDynamicMap(String operation, MsiMapView view, PrefetchCache answer, JsonObject param) {
        String name = string(param, "name");
        if (name == null) {
            answer.onError(ERROR_PARAM, "name is required");
            return;
        }
        // Creating a name that already exists replaces that map with an empty one.
        if ("createDynamicMap".equals(operation)) {
            JsonObject map = new JsonObject();
            map.add("resources", new JsonObject());
            map.add("geojson", new JsonObject());
            map.add("features", new JsonObject());
            dynamicMaps.put(name, map);
            answer.onSuccess(null);
            return;
        }
        // Every other operation needs a created map, so an unknown operation on an unknown name
        // reports the missing map, not the unsupported operation.
        JsonObject map = dynamicMaps.get(name);
        if (map == null) {
            answer.onError(ERROR_PARAM, "no dynamic map " + name);
            return;
        }
        switch (operation) {
            case "removeDynamicMap":
                dynamicMaps.remove(name);
                break;
            case "addDynamicMapResources":
                // Given resources overwrite those of the same name. A missing "resources" object
                // changes nothing, and the call still succeeds.
                merge(map.getAsJsonObject("resources"), object(param, "resources"));
                break;
            case "removeDynamicMapResources":
                // Names that are not present are ignored.
                drop(map.getAsJsonObject("resources"), array(param, "resourceNames"));
                break;
            case "addDynamicMapGeoJSON":
                if (string(param, "sourceId") == null || !param.has("geojson")) {
                    answer.onError(ERROR_PARAM, "sourceId and geojson are required");
                    return;
                }
                // The geojson value is kept as given, replacing any earlier source with the same
                // "sourceId".
                map.getAsJsonObject("geojson").add(string(param, "sourceId"), param.get("geojson"));
                break;
            case "removeAllDynamicGeoJSON":
                // Swaps in a new empty object, dropping every source at once.
                map.add("geojson", new JsonObject());
                break;
            case "updateFeatures":
                merge(map.getAsJsonObject("features"), object(param, "features"));
                break;
            case "removeFeatures":
                drop(map.getAsJsonObject("features"), array(param, "featureIds"));
                break;
            default:
                answer.onError(ERROR_UNSUPPORTED, operation + " is not supported");
                return;
        }
        answer.onSuccess(null);
    }

    /**
     * A shallow merge of top-level keys, storing the values without copying them; null values
     * leave into as it was.
     */
    private static void merge(JsonObject into, JsonObject values) {
        if (values != null) {
            for (Map.Entry<String, JsonElement> value : values.entrySet()) {
                into.add(value.getKey(), value.getValue());
            }
        }
    }

    /**
     * Each name is read with getAsString; unknown names are ignored, and a null array does
     * nothing.
     */
    private static void drop(JsonObject from, JsonArray names) {
        if (names != null) {
            for (JsonElement name : names) {
                from.remove(name.getAsString());
            }
        }
    }

    /** Ids of what the map holds, by kind. */
    public void getAllOverlay(MsiMapView view, PrefetchCache answer) {
        // Dynamic maps are not listed. Each list follows its map's insertion order.
        JsonObject result = new JsonObject();
        result.add("markers", ids(markers.keySet()));
        result.add("polylines", ids(polyLines.keySet()));
        result.add("lines", ids(lines.keySet()));
        result.add("arcs", ids(arcs.keySet()));
        result.add("groundOverlays", ids(groundOverlays.keySet()));
        result.add("circles", ids(circles.keySet()));
        result.add("polygons", ids(polygons.keySet()));
        result.add("heatOverlays", ids(heatOverlays.keySet()));
        result.add("ripples", ids(ripples.keySet()));
        result.add("flowLines", ids(flowLines.keySet()));
        answer.onSuccess(result);
    }

    private static JsonArray ids(Iterable<String> keys) {
        JsonArray ids = new JsonArray();
        for (String key : keys) {
            ids.add(key);
        }
        return ids;
    }

    /** Takes every marker and overlay off the map. */
    public void clear(MsiMapView view, PrefetchCache answer) {
        // After the SDK map is cleared, markers is emptied without removing each one again.
        // dynamicMaps and options are kept.
        getMap().clear();
        markers.clear();
        for (Map<String, JsonObject> kept : new Map[]{polyLines, lines, arcs, groundOverlays, circles, polygons, heatOverlays, ripples, flowLines}) {
            kept.clear();
        }
        answer.onSuccess(null);
    }

    public void resume(MsiMapView view, PrefetchCache answer) {
        // The constructor runs only onCreate and onStart, so this is where the SDK view gets
        // onResume.
        mapView.onResume();
        answer.onSuccess(null);
    }

    /** A picture of the map view, saved as a PNG in the cache folder: its "tempFilePath". */
    public void takeSnapshot(MsiMapView view, PrefetchCache answer) {
        // Before layout the size is 0, and Bitmap.createBitmap rejects a width or height of 0.
        if (getWidth() == 0 || getHeight() == 0) {
            answer.onError(ERROR_UNSUPPORTED, "the map has no size");
            return;
        }
        Bitmap picture = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // Draws this layout and its child into the bitmap through a Canvas.
        draw(new Canvas(picture));
        // The millisecond time in the name gives each call a new file; nothing here deletes old
        // ones.
        File file = new File(getContext().getCacheDir(), "msi_map_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on it.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            answer.onError(ERROR_UNSUPPORTED, e.toString());
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("tempFilePath", file.getPath());
        answer.onSuccess(result);
    }

    // the renderer's settings: kept, and given back by getMapOptions

    public void getMapOptions(MsiMapView view, PrefetchCache answer) {
        // A deep copy, so callers cannot change the kept settings.
        answer.onSuccess(options.deepCopy());
    }

    public void setMapStyle(MsiMapView view, PrefetchCache answer, JsonObject param) {
        // Like every keepOption call, the whole param is stored without checks, replacing the
        // earlier value.
        keepOption("style", param, answer);
    }

    public void setMapStyleColor(MsiMapView view, PrefetchCache answer, JsonObject param) {
        keepOption("styleColor", param, answer);
    }

    public void setMaxFps(MsiMapView view, PrefetchRequestInfo context, JsonObject param) {
        // keepOption needs a PrefetchCache, so the request info is wrapped.
        keepOption("maxFps", param, new PrefetchCache(context));
    }

    public void resetMaxFps(MsiMapView view, PrefetchRequestInfo context) {
        // Succeeds even when no maxFps was set.
        options.remove("maxFps");
        context.onSuccess(null);
    }

    public void configWeather(MsiMapView view, PrefetchRequestInfo context, JsonObject param) {
        keepOption("weather", param, new PrefetchCache(context));
    }

    public void closeWeather(MsiMapView view, PrefetchRequestInfo context) {
        options.remove("weather");
        context.onSuccess(null);
    }

    public void setIndoorFloor(MsiMapView view, PrefetchRequestInfo context, JsonObject param) {
        keepOption("indoorFloor", param, new PrefetchCache(context));
    }

    public void setIndoorHighlightEnabled(MsiMapView view, PrefetchRequestInfo context, JsonObject param) {
        keepOption("indoorHighlightEnabled", param, new PrefetchCache(context));
    }

    public void setIndoorOverView(MsiMapView view, PrefetchRequestInfo context, JsonObject param) {
        keepOption("indoorOverView", param, new PrefetchCache(context));
    }

    public void setIndoorHighlightPreference(MsiMapView view, PrefetchRequestInfo context, JsonObject param) {
        keepOption("indoorHighlightPreference", param, new PrefetchCache(context));
    }

    public void showFallbackFloor(MsiMapView view, PrefetchRequestInfo context, JsonObject param) {
        keepOption("fallbackFloor", param, new PrefetchCache(context));
    }

    public void selectPoisOfIndoorId(MsiMapView view, PrefetchRequestInfo context, JsonObject param) {
        keepOption("indoorPois", param, new PrefetchCache(context));
    }

    /** The base map's places are the renderer's, which shows none here. */
    public void queryStableScreenPOIs(MsiMapView view, PrefetchRequestInfo context, JsonObject param) {
        // Always answers with an empty "pois" array.
        JsonObject result = new JsonObject();
        result.add("pois", new JsonArray());
        context.onSuccess(result);
    }

    public void getUserLocation(MsiMapView view, PrefetchRequestInfo context, JsonObject param) {
        // Always fails, whatever param holds.
        context.onError(ERROR_UNSUPPORTED, "the map has no location layer");
    }

    public void updateLocation(MsiMapView view, PrefetchCache answer) {
        answer.onError(ERROR_UNSUPPORTED, "the map has no location layer");
    }

    private void keepOption(String name, JsonObject param, PrefetchCache answer) {
        // Copies the param so later changes to the request do not reach the kept setting.
        options.add(name, param.deepCopy());
        answer.onSuccess(null);
    }

    // JSON

    private static JsonArray array(JsonObject object, String key) {
        // Gives null for a null object, a missing key or a value that is not an array, and callers
        // treat all three as missing.
        JsonElement value = object == null ? null : object.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : null;
    }

    private static JsonObject object(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    /**
     * Any primitive counts, so a numeric id 7 reads as "7"; objects, arrays and JSON null give
     * null.
     */
    private static String string(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    /**
     * A string "true" also counts, through Gson's parsing of the text, while a number such as 1
     * reads as false.
     */
    private static boolean bool(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    /**
     * Only JSON numbers count, so "10" as a string gives 0, as does a missing key.
     */
    private static int integer(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber() ? value.getAsInt() : 0;
    }

    /** Its "latitude" and "longitude"; null when one is missing or no number. */
    private static LatLng latLng(JsonObject object) {
        // Both values must be JSON numbers, so a string such as "39.9" gives null.
        JsonElement latitude = object == null ? null : object.get("latitude");
        JsonElement longitude = object == null ? null : object.get("longitude");
        if (latitude == null || longitude == null || !latitude.isJsonPrimitive() || !longitude.isJsonPrimitive()
                || !latitude.getAsJsonPrimitive().isNumber() || !longitude.getAsJsonPrimitive().isNumber()) {
            return null;
        }
        return new LatLng(latitude.getAsDouble(), longitude.getAsDouble());
    }

    private static LatLngBounds bounds(JsonObject param) {
        LatLng southwest = latLng(object(param, "southwest"));
        LatLng northeast = latLng(object(param, "northeast"));
        // Null when either corner is missing or malformed, which the callers turn into an error.
        return southwest == null || northeast == null ? null : new LatLngBounds(southwest, northeast);
    }

    /**
     * The reverse of latLng(), used for every place sent back.
     */
    private static JsonObject point(LatLng place) {
        JsonObject point = new JsonObject();
        point.addProperty("latitude", place.latitude);
        point.addProperty("longitude", place.longitude);
        return point;
    }

    /**
     * The screen point as {x, y} in the view's pixels.
     */
    private static JsonObject pixel(Point point) {
        JsonObject pixel = new JsonObject();
        pixel.addProperty("x", point.x);
        pixel.addProperty("y", point.y);
        return pixel;
    }
}
