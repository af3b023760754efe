package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.interfaces.CircleElement;

/** A circle on the map, as the app holds it: the map's element for it. */
public class Circle {
    private final CircleElement mapElement;

    public Circle(CircleElement mapElement) {
        this.mapElement = mapElement;
    }

    public CircleElement getMapElement() {
        return mapElement;
    }
}
