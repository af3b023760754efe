package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.annotations.PolylineImpl;
import com.sankuai.meituan.mapsdk.maps.interfaces.RemovableOverlay;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;

/** The engine's polyline: the map's polyline overlay, with the options it was made from. */
public class MTPolyline extends MTOverlay implements IMTPolyline {
    private final PolylineOptions options;
    private PolylineImpl polyline;

    public MTPolyline(PolylineOptions options) {
        this.options = options;
    }

    @Override
    protected RemovableOverlay addTo(MapImpl map) {
        polyline = map.addPolyline(options).polyline;
        return polyline::remove;
    }

    @Override
    protected String kind() {
        return "polyline";
    }

    /** The options the polyline was made from (the argument is not used). */
    @Override
    public PolylineOptions getOptions(Object unused) {
        return options;
    }

    @Override
    public PolylineImpl getPolyline() {
        return polyline;
    }
}
