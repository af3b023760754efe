package com.sankuai.meituan.mapsdk.core.annotations;

import com.sankuai.meituan.mapsdk.core.interfaces.CircleElement;
import com.sankuai.meituan.mapsdk.maps.interfaces.ICircle;
import com.sankuai.meituan.mapsdk.maps.model.CircleOptions;

/** A circle overlay: a feature of its own source, kept among the store's circles. */
public class CircleImpl extends LabelAnnotation implements ICircle, CircleElement {

    public CircleImpl(AnnotationManager layer, CircleOptions options) {
        super(layer);
    }
}
