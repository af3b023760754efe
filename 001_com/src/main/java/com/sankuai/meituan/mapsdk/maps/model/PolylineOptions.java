package com.sankuai.meituan.mapsdk.maps.model;

/** What a new Polyline overlay is made of; the map draws it with its defaults. */
public class PolylineOptions {
    /** The id that the map finds an added polyline by again; no option sets one, so none. */
    public String getGlobalId() {
        return null;
    }
}
