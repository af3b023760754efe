package com.sankuai.meituan.mapsdk.core.annotations;

import com.sankuai.meituan.mapsdk.core.interfaces.PolylineElement;
import com.sankuai.meituan.mapsdk.maps.interfaces.IPolygon;
import com.sankuai.meituan.mapsdk.maps.model.PolygonOptions;

/**
 * A polygon overlay: a feature of its own source, kept among the store's polylines, where its
 * taps are looked up.
 */
public class CustomOverlay extends LabelAnnotation implements IPolygon, PolylineElement {

    public CustomOverlay(AnnotationManager layer, PolygonOptions options) {
        super(layer);
    }
}
