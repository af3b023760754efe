package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The controller's elements on the map, by id. */
public class OverlayManager {
    private final Map<String, IMapElement> elements = new ConcurrentHashMap<>();

    public void addElement(String id, IMapElement element) {
        if (id != null && element != null) {
            elements.put(id, element);
        }
    }

    public void removeElement(IMapElement element) {
        elements.values().remove(element);
    }

    /** Forgets every element, and with removeFromMap takes each off the map first. */
    public void clearElements(boolean removeFromMap) {
        if (removeFromMap) {
            for (IMapElement element : new ArrayList<>(elements.values())) {
                element.remove();
            }
        }
        elements.clear();
    }
}
