package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.interfaces.IText;

/** A text on the map, as the app holds it: the map's handle for it. */
public class Text {
    private final IText text;

    public Text(IText text) {
        this.text = text;
    }
}
