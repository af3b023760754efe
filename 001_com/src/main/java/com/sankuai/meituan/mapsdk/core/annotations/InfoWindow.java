package com.sankuai.meituan.mapsdk.core.annotations;

import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;

/**
 * An info window drawn on the map as a point label (a simple marker): its image sits over the
 * point, centred, its bottom offsetY pixels below it. Its tag is the marker it tells of: itself.
 */
public class InfoWindow extends Marker2 {
    public MarkerData tag = this;

    public InfoWindow(AnnotationManager layer, MarkerOptions options) {
        super(layer, options, true);
    }

    @Override
    public void addToStore() {
        layer.pointLabels.add(this);
    }

    @Override
    public void removeFromStore() {
        layer.pointLabels.remove(this);
    }

    /** An info window shows no window of its own. */
    @Override
    public void showInfoWindow() {
    }

    public MarkerData getTag() {
        return tag;
    }
}
