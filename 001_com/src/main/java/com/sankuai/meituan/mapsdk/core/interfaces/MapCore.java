package com.sankuai.meituan.mapsdk.core.interfaces;

import com.sankuai.meituan.mapsdk.core.annotations.MapOverlayManager;
import com.sankuai.meituan.mapsdk.maps.model.Text;
import com.sankuai.meituan.mapsdk.maps.model.TextOptions;

/** The map over the renderer: its overlays, and whether a call may not run on it now. */
public interface MapCore {
    Text addText(TextOptions textOptions);

    /** True when the named call is not to run (the map is gone); the call is then reported. */
    boolean getMapImpl(String method);

    MapOverlayManager getOverlayManager();
}
