package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;
import com.sankuai.meituan.mapsdk.maps.interfaces.RemovableOverlay;
import com.sankuai.meituan.mapsdk.mt.engine.NativeEngine;

/**
 * An overlay over the native engine: made on the engine's map when its native instance is made
 * (initJNIInstance with the engine's pointer), which gives it its id; removing it takes it off.
 */
public abstract class MTOverlay implements IMapElement {
    public interface OverlayListener {
        void onIdAssigned(String globalId);

        void onRemoved();
    }

    protected OverlayListener listener;
    protected NativeEngine engine;
    protected String id;
    protected RemovableOverlay mapElement;

    public void setListener(OverlayListener listener) {
        this.listener = listener;
    }

    /** Puts the overlay on the map and returns the map's element for it, if the map gives one. */
    protected abstract RemovableOverlay addTo(MapImpl map);

    protected abstract String kind();

    public void initJNIInstance(long enginePointer) {
        engine = NativeEngine.fromPointer(enginePointer);
        if (engine == null) {
            return;
        }
        mapElement = addTo(engine.getMap());
        id = engine.addOverlay(kind(), this);
        if (listener != null) {
            listener.onIdAssigned(id);
        }
    }

    @Override
    public String getId() {
        return id;
    }

    public RemovableOverlay getMapElement() {
        return mapElement;
    }

    @Override
    public void remove() {
        if (engine == null) {
            return;
        }
        engine.removeOverlay(id);
        if (mapElement != null) {
            mapElement.remove();
        }
        engine = null;
        if (listener != null) {
            listener.onRemoved();
        }
    }
}
