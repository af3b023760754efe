package com.sankuai.meituan.mapsdk.core.annotations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.PolygonOptions;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Taps on polygons and polylines by the ids the renderer's features carry. */
@RunWith(RobolectricTestRunner.class)
public class MapOverlayManagerTest {
    private static final LatLng PLACE = new LatLng(31.23, 121.47);

    @Test
    public void polygonAndPolylineTapsNeedAListenerAndAShownOverlayAndLetTheMarkerGo() {
        MapImpl map = new MapImpl(new MapRenderer(1000, 1000, new CameraPosition(PLACE, 15, 0, 0)));
        MapOverlayManager overlays = map.getOverlayManager();
        Marker2 marker = (Marker2) overlays.addMarker(new MarkerOptions().position(PLACE).select(true));
        CustomOverlay polygon = (CustomOverlay) overlays.addPolygon(new PolygonOptions());
        PolylineImpl polyline = (PolylineImpl) overlays.addPolyline(new PolylineOptions());
        List<Object> tapped = new ArrayList<>();

        // without listeners no tap is taken, and the selected marker stays selected
        assertTrue(marker.isActive());
        assertFalse(overlays.dispatchPolygonClick(polygon.getId()));
        assertFalse(overlays.dispatchPolylineClick(polyline.getId() + "_0", PLACE));
        assertTrue(marker.isActive());

        overlays.setOnPolygonClickListener(p -> tapped.add(p.overlay));
        overlays.setOnPolylineClickListener((p, latLng) -> tapped.add(p.polyline));
        assertTrue(overlays.dispatchPolygonClick(polygon.getId()));
        assertFalse(marker.isActive());
        // a polyline's features carry its id and a part after an underscore; the bare id is no feature's
        assertTrue(overlays.dispatchPolylineClick(polyline.getId() + "_3", PLACE));
        assertFalse(overlays.dispatchPolylineClick(polyline.getId(), PLACE));
        assertEquals(2, tapped.size());
        assertSame(polygon, tapped.get(0));
        assertSame(polyline, tapped.get(1));

        // a hidden polyline takes no tap; a removed polygon is no longer found
        polyline.setVisible(false);
        assertFalse(overlays.dispatchPolylineClick(polyline.getId() + "_3", PLACE));
        String polygonId = polygon.getId();
        polygon.remove();
        assertFalse(overlays.dispatchPolygonClick(polygonId));
        assertEquals(2, tapped.size());
    }
}
