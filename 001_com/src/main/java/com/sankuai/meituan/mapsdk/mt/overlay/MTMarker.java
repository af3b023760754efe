package com.sankuai.meituan.mapsdk.mt.overlay;

import android.support.annotation.NonNull;

import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapReset;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.mt.MapHost;
import com.sankuai.meituan.mapsdk.mt.engine.NativeEngine;

/**
 * The engine's marker: its native instance (initJNIInstance with the engine's pointer) gives it a
 * pointer and an id of its own; addToMap shows it as a marker of the engine's map, whose element
 * then holds its place, scale, anchor and rotation.
 */
public class MTMarker implements IMTMarker {
    /** What the marker asks of its controller. */
    public interface MarkerListener {
        IMTMarker getMarker();

        MTMap.InfoWindowAdapter getInfoWindowAdapter();

        void onIdAssigned(@NonNull String globalId);

        void onRemoved();

        MTMap.OnInfoWindowClickListener getInfoWindowClickListener();

        MapHost getMapHost();
    }

    private final MarkerOptions options;
    private MarkerListener listener;
    private NativeEngine engine;
    private long nativePtr;
    private String id;
    private MapReset shown;

    public MTMarker(MarkerOptions options) {
        this.options = options;
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public void initJNIInstance(long enginePointer) {
        engine = NativeEngine.fromPointer(enginePointer);
        if (engine == null) {
            return;
        }
        nativePtr = engine.createMarker(this);
        id = "marker_" + nativePtr;
        if (listener != null) {
            listener.onIdAssigned(id);
        }
    }

    public long getNativePtr() {
        return nativePtr;
    }

    /** Shows the marker on the engine's map; a marker already shown or removed stays as it is. */
    @Override
    public void addToMap() {
        if (engine == null || shown != null) {
            return;
        }
        shown = (MapReset) engine.getMap().addMarker(options).getMapElement();
    }

    /** The options the marker was made from (the argument is not used). */
    @Override
    public MarkerOptions getOptions(Object unused) {
        return options;
    }

    @Override
    public String getId() {
        return id;
    }

    /** The map's element for the shown marker; null before addToMap. */
    public MapReset getMapElement() {
        return shown;
    }

    @Override
    public LatLng getPosition() {
        return shown != null ? shown.getPosition() : options.getPosition();
    }

    @Override
    public void setPosition(LatLng position) {
        options.position(position);
        if (shown != null) {
            ((MarkerData) shown).setPosition(position);
        }
    }

    @Override
    public void setScale(float scale) {
        if (shown != null) {
            ((MarkerData) shown).setScale(scale);
        }
    }

    @Override
    public void setAnchor(float anchorX, float anchorY) {
        if (shown != null) {
            ((MarkerData) shown).setAnchor(anchorX, anchorY);
        }
    }

    @Override
    public void setRotateAngle(float angle) {
        if (shown != null) {
            ((MarkerData) shown).setRotateAngle(angle);
        }
    }

    @Override
    public void remove() {
        if (engine == null) {
            return;
        }
        engine.removeMarker(this);
        if (shown != null) {
            shown.remove();
        }
        engine = null;
        if (listener != null) {
            listener.onRemoved();
        }
    }
}
