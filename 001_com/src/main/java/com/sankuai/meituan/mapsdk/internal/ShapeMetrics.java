package com.sankuai.meituan.mapsdk.internal;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sankuai.meituan.mapsdk.api.utils.MapUtils;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.outlinecore.area.AreaRequest;
import com.sankuai.meituan.mapsdk.outlinecore.outline.Geometry;
import com.sankuai.meituan.mapsdk.outlinecore.outline.GeometryRings;
import com.sankuai.meituan.mapsdk.search.core.LatLngPoint;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The area lookup behind AreaUtils.measure: which outline, the mainland's or Taiwan's, holds the
 * request's point. The outlines are the Geometry JSON asset that ships with the app, rings of
 * [longitude, latitude] in GCJ-02, the request's coordinate type.
 */
public final class ShapeMetrics {
    /** The point lies in neither outline. */
    public static final int AREA_OUTSIDE = 0;
    public static final int AREA_MAINLAND = 1;
    public static final int AREA_TAIWAN = 2;
    /** The request is switched off: nothing is looked up. */
    public static final int AREA_DISABLED = -1;
    /** The latitude or longitude is not a coordinate (out of range or not a number). */
    public static final int AREA_INVALID_POINT = -2;
    /** The outline asset could not be read. */
    public static final int AREA_NO_OUTLINE = -3;

    static final String OUTLINE_ASSET = "mapsdk/outline/geometry.json";

    private ShapeMetrics() {
    }

    public static int compute(AreaRequest request) {
        if (!request.enabled) {
            return AREA_DISABLED;
        }
        double lat = request.latitude;
        double lon = request.longitude;
        if (!(lat >= -90 && lat <= 90 && lon >= -180 && lon <= 180)) {
            return AREA_INVALID_POINT;
        }
        Geometry geometry;
        try (Reader reader = new InputStreamReader(request.context.getAssets().open(OUTLINE_ASSET),
                StandardCharsets.UTF_8)) {
            geometry = new Gson().fromJson(reader, Geometry.class);
        } catch (IOException | JsonParseException e) {
            return AREA_NO_OUTLINE;
        }
        if (geometry == null) {
            return AREA_NO_OUTLINE;
        }
        LatLng point = new LatLng(lat, lon);
        if (inside(point, geometry.getMainlands())) {
            return AREA_MAINLAND;
        }
        if (inside(point, geometry.getTaiwan())) {
            return AREA_TAIWAN;
        }
        return AREA_OUTSIDE;
    }

    /** True when any ring of the outline holds the point. */
    private static boolean inside(LatLng point, GeometryRings outline) {
        for (ArrayList<LatLngPoint> ring : outline.toLatLngRings()) {
            List<LatLng> polygon = new ArrayList<>(ring.size());
            for (LatLngPoint p : ring) {
                polygon.add(new LatLng(p.getLatitude(), p.getLongitude()));
            }
            if (MapUtils.inside(point, polygon)) {
                return true;
            }
        }
        return false;
    }
}
