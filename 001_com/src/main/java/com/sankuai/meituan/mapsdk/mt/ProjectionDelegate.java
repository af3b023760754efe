package com.sankuai.meituan.mapsdk.mt;

import com.sankuai.meituan.mapsdk.core.MapProjectionImpl;

/** The controller's projection: screen points and coordinates by the engine map's camera. */
public class ProjectionDelegate extends MapProjectionImpl {
    public ProjectionDelegate(AbstractMTMapController controller) {
        super(controller.getNativeEngine().getMap());
    }
}
