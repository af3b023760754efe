package com.sankuai.meituan.mapsdk.core;

import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;

/**
 * The map's core: it holds the render engine that keeps the camera and projects. A map without an
 * engine (not yet started, or destroyed) refuses every call, which it logs by name.
 */
public class MapImpl {
    private MapRenderer renderEngine;

    public MapImpl(MapRenderer renderEngine) {
        this.renderEngine = renderEngine;
    }

    public MapRenderer getRenderEngine() {
        return renderEngine;
    }

    public boolean isUnavailable(String method) {
        if (renderEngine == null) {
            MapLogger.warn("map unavailable: " + method);
            return true;
        }
        return false;
    }
}
