package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The overlays that were added under a global id, so adding the id again finds them. */
public class OverlayRegistry {
    private final Map<String, IMapElement> byGlobalId = new ConcurrentHashMap<>();

    public IMapElement get(String globalId) {
        return globalId == null ? null : byGlobalId.get(globalId);
    }

    public void put(String globalId, IMapElement element) {
        byGlobalId.put(globalId, element);
    }

    public void remove(String globalId) {
        if (globalId != null) {
            byGlobalId.remove(globalId);
        }
    }

    public void clear() {
        byGlobalId.clear();
    }
}
