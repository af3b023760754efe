/*
 * Stores a numbered feature's properties in a local map. When a renderer is present, each value
 * set is also pushed to the renderer under the source's native id and the feature's number.
 */
package com.sankuai.meituan.mapsdk.core.render.model;

import com.sankuai.meituan.mapsdk.core.render.MapRenderer;

import java.util.HashMap;
import java.util.Map;

/** One feature of a source, numbered in it, with the properties the renderer styles it by. */
public class Feature {
    public final MapRenderer renderer;
    public final FeatureSource source;
    public final int id;
    /**
     * Only setProperty writes this map, and hasProperty and getProperty read only it, so a key
     * counts as set even when no renderer received it.
     */
    private final Map<String, Object> properties = new HashMap<>();

    public Feature(MapRenderer renderer, FeatureSource source, int id) {
        this.renderer = renderer;
        this.source = source;
        this.id = id;
    }

    public boolean hasProperty(String key) {
        return properties.containsKey(key);
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
        // With no renderer the value stays local. Otherwise source is read for its native id, so a
        // null source throws NullPointerException here.
        if (renderer != null) {
            renderer.setFeatureProperty(source.nativeId, id, key, value);
        }
    }
}
