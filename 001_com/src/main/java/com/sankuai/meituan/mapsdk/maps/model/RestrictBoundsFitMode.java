package com.sankuai.meituan.mapsdk.maps.model;

/** How a camera limit box is fitted to the view: FIT_WIDTH keeps its width (any other mode its height). */
public enum RestrictBoundsFitMode {
    FIT_WIDTH
}
