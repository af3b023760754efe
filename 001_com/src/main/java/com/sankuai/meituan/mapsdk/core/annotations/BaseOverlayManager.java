package com.sankuai.meituan.mapsdk.core.annotations;

import com.sankuai.meituan.mapsdk.maps.MarkerSelectHelper;

/**
 * The overlay side of the map's gestures: the store of overlays, and what a tap or long press on
 * the bare map does to them (the selected marker is let go).
 */
public abstract class BaseOverlayManager {

    /** Told of taps and long presses that no overlay took. */
    public interface MapEventListener {
        void onMapClick();

        void onMapLongClick();
    }

    /** Whether a tap or long press on the bare map lets the selected marker go (the map's default). */
    public boolean deselectOnMapClick = true;

    private final MapEventListener mapEventListener = new MapEventListener() {
        @Override
        public void onMapClick() {
            if (deselectOnMapClick) {
                getMarkerSelectHelper().clearSelection();
            }
        }

        @Override
        public void onMapLongClick() {
            if (deselectOnMapClick) {
                getMarkerSelectHelper().clearSelection();
            }
        }
    };

    public abstract AnnotationManager getOverlayStore();

    public abstract MarkerSelectHelper getMarkerSelectHelper();

    public MapEventListener getMapEventListener() {
        return mapEventListener;
    }

    /**
     * A base-map feature of a style source layer that no listener took. The overlays draw no such
     * layer, so none of them takes it.
     */
    public void onFeatureClick(long queryId, int index, String sourceLayer) {
    }
}
