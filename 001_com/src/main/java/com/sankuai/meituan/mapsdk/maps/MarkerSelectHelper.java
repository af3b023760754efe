package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.core.annotations.Marker2;

/**
 * Keeps which marker is selected: at most one. A tapped marker becomes the selected one; a tap on
 * a polyline, a polygon or the bare map clears the selection.
 */
public class MarkerSelectHelper {
    private Marker2 selected;

    /** A new marker; one added as selected takes the selection. */
    public void addMarker(Marker2 marker, boolean select) {
        if (select) {
            onMarkerClick(marker);
        }
    }

    public void onMarkerClick(Marker2 marker) {
        if (selected != null && selected != marker) {
            selected.deactivate();
        }
        selected = marker;
        marker.activate();
    }

    public void onPolygonClick() {
        clearSelection();
    }

    public void onPolylineClick() {
        clearSelection();
    }

    public void clearSelection() {
        if (selected != null) {
            selected.deactivate();
            selected = null;
        }
    }

    public Marker2 getSelected() {
        return selected;
    }
}
