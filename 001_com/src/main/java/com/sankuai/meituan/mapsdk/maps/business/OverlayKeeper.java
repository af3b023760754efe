package com.sankuai.meituan.mapsdk.maps.business;

import com.sankuai.meituan.mapsdk.maps.interfaces.RemovableOverlay;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The overlays a map has handed out, in the order they came; clearing takes each off the map. */
public class OverlayKeeper {
    private final Set<RemovableOverlay> elements = new CopyOnWriteArraySet<>();

    public Collection<RemovableOverlay> getElements() {
        return elements;
    }

    public void clearAll() {
        for (RemovableOverlay element : elements) {
            element.remove();
        }
        elements.clear();
    }
}
