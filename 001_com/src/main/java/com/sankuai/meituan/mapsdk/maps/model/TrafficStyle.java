package com.sankuai.meituan.mapsdk.maps.model;

/** The colours of the traffic layer. */
public class TrafficStyle {
}
