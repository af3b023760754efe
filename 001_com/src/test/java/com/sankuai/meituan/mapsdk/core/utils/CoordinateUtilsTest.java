/*
 * Checks CoordinateUtils conversions from LatLng objects to flat double arrays, which hold
 * longitude before latitude. It also checks the conversion back from a pair, which reads latitude
 * first.
 */
package com.sankuai.meituan.mapsdk.core.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sankuai.meituan.mapsdk.maps.model.CoordinateType;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import org.junit.Test;

import java.util.Arrays;

public class CoordinateUtilsTest {

    @Test
    public void pointsBecomeAFlatArrayThatSkipsInvalidOnesAndClosesALoop() {
        // The point at latitude 95 stays in its slot as 0,0. With the flags false and true, the
        // first point 121.4,31.2 is appended again at the end.
        double[] coords = CoordinateUtils.latLngListToDoubles(
                Arrays.asList(new LatLng(31.2, 121.4), new LatLng(95, 10), new LatLng(39.9, 116.4)),
                CoordinateType.DEFAULT, false, true);
        assertArrayEquals(new double[] {121.4, 31.2, 0, 0, 116.4, 39.9, 121.4, 31.2}, coords, 0);
        // Null input gives an empty array from latLngsToDoubles but null from latLngListToDoubles.
        assertArrayEquals(new double[0], CoordinateUtils.latLngsToDoubles(null, null, true, false), 0);
        assertNull(CoordinateUtils.latLngListToDoubles(null, null, true, false));
    }

    @Test
    public void aPairReadsBackAsLatitudeThenLongitude() {
        double[] pair = CoordinateUtils.latLngToDoubles(new LatLng(31.2, 121.4), null, false);
        assertArrayEquals(new double[] {121.4, 31.2}, pair, 0);
        assertEquals(new LatLng(31.2, 121.4), CoordinateUtils.doublesToLatLng(new double[] {31.2, 121.4}, CoordinateType.DEFAULT));
        // An array of length 3 is not a pair and gives null.
        assertNull(CoordinateUtils.doublesToLatLng(new double[3], null));
    }
}
