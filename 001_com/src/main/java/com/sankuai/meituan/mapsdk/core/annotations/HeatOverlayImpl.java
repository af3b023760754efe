package com.sankuai.meituan.mapsdk.core.annotations;

import com.sankuai.meituan.mapsdk.core.interfaces.PolylineElement;
import com.sankuai.meituan.mapsdk.maps.interfaces.IHeatOverlay;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions;

/**
 * A heat overlay: a feature of its own source, kept among the store's polylines; the renderer
 * tells it when its heat data changed.
 */
public class HeatOverlayImpl extends LabelAnnotation implements IHeatOverlay, PolylineElement {

    public HeatOverlayImpl(AnnotationManager layer, HeatOverlayOptions options) {
        super(layer);
    }

    public long dataVersion;
    public int dataType;

    /** The renderer has new heat data of the type: the source is drawn again. */
    public void onDataUpdated(long value, int type) {
        dataVersion = value;
        dataType = type;
        if (!removed) {
            renderItem.refresh();
        }
    }
}
