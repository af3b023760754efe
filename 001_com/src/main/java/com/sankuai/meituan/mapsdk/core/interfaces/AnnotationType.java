package com.sankuai.meituan.mapsdk.core.interfaces;

/** A map element that the annotation manager keeps among its ground overlays (labels, markers). */
public interface AnnotationType extends MapElement {
}
