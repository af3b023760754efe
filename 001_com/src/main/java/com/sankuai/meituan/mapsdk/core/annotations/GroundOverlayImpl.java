package com.sankuai.meituan.mapsdk.core.annotations;

import com.sankuai.meituan.mapsdk.maps.interfaces.IGroundOverlay;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlayOptions;

/** A ground overlay: a feature of its own source, kept among the store's ground overlays. */
public class GroundOverlayImpl extends LabelAnnotation implements IGroundOverlay {

    public GroundOverlayImpl(AnnotationManager layer, GroundOverlayOptions options) {
        super(layer);
    }
}
