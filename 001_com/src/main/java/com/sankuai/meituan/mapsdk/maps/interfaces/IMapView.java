package com.sankuai.meituan.mapsdk.maps.interfaces;

/** The map view a supplier's adapter makes. */
public interface IMapView {
}
