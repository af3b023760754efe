package com.sankuai.meituan.mapsdk.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.PointD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapUtilsTest {

    /** The foot of a point on the line of a polyline's ends is named by its index where it falls on a vertex. */
    @Test
    public void footOnTheEndsLineIsMatchedToTheVertexItFallsOn() {
        List<PointD> line = Arrays.asList(new PointD(0, 0), new PointD(1, 1), new PointD(2, 2));
        Pair<Integer, PointD> onVertex = MapUtils.calShortestDistancePoint(line, new PointD(2, 0));
        assertEquals(1, (int) onVertex.first);
        assertEquals(new PointD(1, 1), onVertex.second);

        Pair<Integer, PointD> between = MapUtils.calShortestDistancePoint(line, new PointD(1, 0));
        assertEquals(-1, (int) between.first);
        assertEquals(new PointD(0.5, 0.5), between.second);

        // the same on the globe, through the projection and back
        Pair<Integer, LatLng> geo = MapUtils.calShortestDistancePoint(
                Arrays.asList(new LatLng(39.9, 116.3), new LatLng(39.9, 116.5)), new LatLng(40.0, 116.4));
        assertEquals(-1, (int) geo.first);
        assertEquals(39.9, geo.second.latitude, 1e-9);
        assertEquals(116.4, geo.second.longitude, 1e-9);
    }

    /** The foot on a line is on that line, upright lines included. */
    @Test
    public void theFootOfAPointLiesOnTheLineThroughTheOtherTwo() {
        LatLng foot = MapUtils.getFoot(new LatLng(0, 2), new LatLng(0, 0), new LatLng(2, 2));
        assertEquals(1, foot.latitude, 1e-9);
        assertEquals(1, foot.longitude, 1e-9);

        List<PointD> upright = Arrays.asList(new PointD(1, 0), new PointD(1, 4));
        Pair<Integer, PointD> onUpright = MapUtils.calShortestDistancePoint(upright, new PointD(3, 2));
        assertEquals(-1, (int) onUpright.first);
        assertEquals(new PointD(1, 2), onUpright.second);
    }

    /** A "lng,lat" string is legal only with two numbers on the globe. */
    @Test
    public void aCoordinateStringNeedsTwoNumbersInRange() {
        assertFalse(MapUtils.illegalLatLng("121.47,31.23"));
        assertTrue(MapUtils.illegalLatLng("121.47"));
        assertTrue(MapUtils.illegalLatLng("east,31.23"));
        assertTrue(MapUtils.illegalLatLng("121.47,95"));
    }

    /** A point is inside a ring by the crossings of its edges, and "lng,lat" lists drop entries without a comma. */
    @Test
    public void pointInPolygonAndCoordinateLists() {
        List<LatLng> square = MapUtils.strToLatLngs("116.0,39.0;117.0,39.0;bad;117.0,40.0;116.0,40.0");
        assertEquals(4, square.size());
        assertTrue(MapUtils.inside(new LatLng(39.5, 116.5), square));
        assertFalse(MapUtils.inside(new LatLng(40.5, 116.5), square));
        assertFalse(MapUtils.inside(new LatLng(39.5, 116.5), square.subList(0, 2)));
    }
}
