package com.sankuai.meituan.mapsdk.core.annotations;

import com.sankuai.meituan.mapsdk.core.interfaces.CircleElement;
import com.sankuai.meituan.mapsdk.maps.interfaces.IPolyline;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;

/**
 * A polyline overlay: a feature of its own source, kept among the store's circles, where its taps
 * are looked up by the id before an underscore.
 */
public class PolylineImpl extends LabelAnnotation implements IPolyline, CircleElement {

    public PolylineImpl(AnnotationManager layer, PolylineOptions options) {
        super(layer);
    }
}
