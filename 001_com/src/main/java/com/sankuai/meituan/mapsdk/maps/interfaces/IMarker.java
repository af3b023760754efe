package com.sankuai.meituan.mapsdk.maps.interfaces;

/** A marker among the map's elements: a camera fit takes markers apart from the other overlays. */
public interface IMarker extends IMapElement {
}
