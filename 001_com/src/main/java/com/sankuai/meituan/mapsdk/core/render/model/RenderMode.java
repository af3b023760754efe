package com.sankuai.meituan.mapsdk.core.render.model;

/** The thread on which a render group's changes are applied. */
public enum RenderMode {
    RenderThread
}
