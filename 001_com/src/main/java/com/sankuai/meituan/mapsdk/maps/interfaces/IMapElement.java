package com.sankuai.meituan.mapsdk.maps.interfaces;

/** An element that a map controller puts on the map: kept by its id and taken off again. */
public interface IMapElement extends RemovableOverlay {
    String getId();
}
