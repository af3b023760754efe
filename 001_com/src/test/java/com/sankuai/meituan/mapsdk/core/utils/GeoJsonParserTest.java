/*
 * Checks that GeoJsonParser.parseFeatures turns each feature of a feature collection into a
 * MarkerOptions at its coordinates, with the coordinates read as longitude then latitude. One
 * malformed feature makes the whole call return null.
 */
package com.sankuai.meituan.mapsdk.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Point features of a GeoJSON text become marker options at their positions. */
@RunWith(RobolectricTestRunner.class)
public class GeoJsonParserTest {

    @Test
    public void eachPointBecomesAMarkerWithLongitudeFirstInTheCoordinates() {
        List<MarkerOptions> markers = GeoJsonParser.parseFeatures("{\"features\":["
                + "{\"id\":\"shop\",\"geometry\":{\"coordinates\":[116.4,39.9]},\"properties\":{}},"
                + "{\"geometry\":{\"coordinates\":[121.5,31.2]},\"properties\":{\"name\":\"b\"}}]}");
        assertEquals(2, markers.size());
        // A feature's id becomes the marker id.
        assertEquals("shop", markers.get(0).getId());
        assertEquals(39.9, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(116.4, markers.get(0).getPosition().longitude, 1e-9);
        // Without an id the marker id is the empty string, and isAllowOverlap is false.
        assertEquals("", markers.get(1).getId());
        assertFalse(markers.get(1).isAllowOverlap());
        // An empty features array gives an empty list, not null.
        assertTrue(GeoJsonParser.parseFeatures("{\"features\":[]}").isEmpty());
    }

    @Test
    public void aFeatureWithoutPropertiesOrCoordinatesSpoilsTheWholeText() {
        // The first feature is valid, yet the second's missing properties turn the whole result
        // into null rather than a one-element list.
        assertNull(GeoJsonParser.parseFeatures("{\"features\":["
                + "{\"id\":\"a\",\"geometry\":{\"coordinates\":[1,2]},\"properties\":{}},"
                + "{\"id\":\"b\",\"geometry\":{\"coordinates\":[3,4]}}]}"));
        // A geometry without coordinates also gives null, as does text that is not JSON.
        assertNull(GeoJsonParser.parseFeatures("{\"features\":[{\"geometry\":{},\"properties\":{}}]}"));
        assertNull(GeoJsonParser.parseFeatures("not json"));
    }
}
