package com.sankuai.meituan.mapsdk.core.annotations;

import com.sankuai.meituan.mapsdk.core.interfaces.PolylineElement;
import com.sankuai.meituan.mapsdk.maps.interfaces.IArrow;
import com.sankuai.meituan.mapsdk.maps.model.ArrowOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * An arrow band along points, of a width: a feature of its own source, kept among the store's
 * polylines; set again after each camera move.
 */
public class ArrowImpl extends LabelAnnotation implements IArrow, PolylineElement {

    public ArrowImpl(AnnotationManager layer, ArrowOptions options) {
        super(layer);
    }

    public List<LatLng> points = new ArrayList<>();
    public float width;

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public void setPoints(List<LatLng> points, float width) {
        this.points = points == null ? new ArrayList<LatLng>() : new ArrayList<>(points);
        this.width = width;
        if (!removed) {
            renderProperties.setProperty("width", width);
            renderItem.refresh();
        }
    }
}
