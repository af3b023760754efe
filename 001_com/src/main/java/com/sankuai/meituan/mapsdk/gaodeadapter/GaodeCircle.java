/*
 * Wraps an AMap circle so SDK code can read its centre, radius and stroke width and remove it
 * through CircleElement.
 */
package com.sankuai.meituan.mapsdk.gaodeadapter;

import com.amap.api.maps.model.Circle;
import com.sankuai.meituan.mapsdk.maps.interfaces.CircleElement;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/** An AMap circle as the SDK's Circle holds it. */
public class GaodeCircle implements CircleElement {
    private final Circle circle;

    GaodeCircle(Circle circle) {
        this.circle = circle;
    }

    @Override
    public LatLng getCenter() {
        // The centre is converted to the SDK's LatLng by GaodeTypeConverter; radius and stroke
        // width are returned from AMap unconverted.
        return GaodeTypeConverter.convert(circle.getCenter());
    }

    @Override
    public double getRadius() {
        return circle.getRadius();
    }

    @Override
    public float getStrokeWidth() {
        return circle.getStrokeWidth();
    }

    @Override
    public void remove() {
        circle.remove();
    }
}
