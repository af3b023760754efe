package com.sankuai.meituan.mapsdk.core.annotations;

import android.graphics.Bitmap;

import com.sankuai.meituan.mapsdk.core.MapImpl;

import java.util.HashSet;
import java.util.Set;

/** Holds the images that the map's markers draw with in the renderer, until the map goes. */
public class LayerHost {
    private MapImpl map;
    private final Set<String> images = new HashSet<>();

    public LayerHost(MapImpl map) {
        this.map = map;
    }

    /** Hands the renderer an image under its name. */
    public void addImage(String name, Bitmap bitmap) {
        if (map == null || map.isUnavailable("addImage")) {
            return;
        }
        map.getRenderer().addImage(name, bitmap);
        images.add(name);
    }

    /** Takes the images off the renderer. */
    public void destroy() {
        if (map != null && !map.isUnavailable("destroyLayerHost")) {
            for (String name : images) {
                map.getRenderer().removeImage(name);
            }
        }
        images.clear();
        map = null;
    }
}
