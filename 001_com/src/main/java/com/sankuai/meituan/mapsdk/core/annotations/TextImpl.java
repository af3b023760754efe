package com.sankuai.meituan.mapsdk.core.annotations;

import com.sankuai.meituan.mapsdk.maps.interfaces.IText;
import com.sankuai.meituan.mapsdk.maps.model.TextOptions;

/** A text on the map: a feature of its own source, kept among the store's ground overlays. */
public class TextImpl extends LabelAnnotation implements IText {

    public TextImpl(AnnotationManager layer, TextOptions options) {
        super(layer);
    }
}
