/*
 * Adds a circle to the engine's map from its options, and answers centre, radius and stroke width
 * by reading the map element that the add call returned.
 */
package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.maps.interfaces.CircleElement;
import com.sankuai.meituan.mapsdk.maps.interfaces.RemovableOverlay;
import com.sankuai.meituan.mapsdk.maps.model.CircleOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/** The engine's circle: its centre, radius and stroke are the map element's, when the map gives one. */
public class MTCircle extends MTOverlay implements IMTCircle {
    private final CircleOptions options;

    public MTCircle(CircleOptions options) {
        this.options = options;
    }

    @Override
    protected RemovableOverlay addTo(MapImpl map) {
        // The map element returned here must be a CircleElement, because the getters below cast
        // mapElement to that type.
        return map.addCircle(options).getMapElement();
    }

    @Override
    protected String kind() {
        return "circle";
    }

    @Override
    public LatLng getCenter() {
        // When mapElement is null, the answers are null, 0 and 0; the options are never used as a
        // fallback.
        return mapElement == null ? null : ((CircleElement) mapElement).getCenter();
    }

    @Override
    public double getRadius() {
        return mapElement == null ? 0 : ((CircleElement) mapElement).getRadius();
    }

    @Override
    public float getStrokeWidth() {
        return mapElement == null ? 0 : ((CircleElement) mapElement).getStrokeWidth();
    }
}
