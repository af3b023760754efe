package com.sankuai.meituan.mapsdk.maps.model;

/** A weather effect drawn over the map (rain, snow ...); each kind is a subclass. */
public class WeatherEffect {
}
