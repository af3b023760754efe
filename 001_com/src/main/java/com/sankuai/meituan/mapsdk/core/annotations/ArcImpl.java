package com.sankuai.meituan.mapsdk.core.annotations;

import com.sankuai.meituan.mapsdk.core.interfaces.PolylineElement;
import com.sankuai.meituan.mapsdk.maps.interfaces.IArc;
import com.sankuai.meituan.mapsdk.maps.model.ArcOptions;

/** An arc overlay: a feature of its own source, kept among the store's polylines. */
public class ArcImpl extends LabelAnnotation implements IArc, PolylineElement {

    public ArcImpl(AnnotationManager layer, ArcOptions options) {
        super(layer);
    }
}
