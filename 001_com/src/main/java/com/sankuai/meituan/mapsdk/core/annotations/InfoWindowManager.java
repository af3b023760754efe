package com.sankuai.meituan.mapsdk.core.annotations;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;
import com.sankuai.meituan.mapsdk.maps.MTMap;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The map's info windows: whether markers show them, the adapter that gives their views, the
 * listener of their taps, and the markers whose windows are shown, which follow the camera.
 */
public class InfoWindowManager {
    private final MapImpl map;
    private boolean infoWindowEnabled = true;
    private MTMap.InfoWindowAdapter infoWindowAdapter;
    private MTMap.OnInfoWindowClickListener onInfoWindowClickListener;
    public final Set<MarkerData> shownMarkers = new LinkedHashSet<>();
    private boolean multiInfoWindowEnabled = true;

    public InfoWindowManager(MapImpl map) {
        this.map = map;
    }

    public MapImpl getMap() {
        return map;
    }

    public boolean isInfoWindowEnabled() {
        return infoWindowEnabled;
    }

    /** Turning info windows off takes those shown away. */
    public void setInfoWindowEnabled(boolean enabled) {
        infoWindowEnabled = enabled;
        if (!enabled) {
            for (MarkerData marker : new ArrayList<>(shownMarkers)) {
                if (marker instanceof Marker2) {
                    ((Marker2) marker).hideInfoWindow();
                }
            }
        }
    }

    public MTMap.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void setInfoWindowAdapter(MTMap.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public MTMap.OnInfoWindowClickListener getOnInfoWindowClickListener() {
        return onInfoWindowClickListener;
    }

    public void setOnInfoWindowClickListener(MTMap.OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /** Whether several markers may show their info windows at once; when not, one shown hides the others. */
    public boolean isMultiInfoWindowEnabled() {
        return multiInfoWindowEnabled;
    }

    public void setMultiInfoWindowEnabled(boolean enabled) {
        multiInfoWindowEnabled = enabled;
    }

    public void onInfoWindowShown(MarkerData marker) {
        if (!multiInfoWindowEnabled) {
            for (MarkerData shown : new ArrayList<>(shownMarkers)) {
                if (shown != marker && shown instanceof Marker2) {
                    ((Marker2) shown).hideInfoWindow();
                }
            }
        }
        shownMarkers.add(marker);
    }

    public void onInfoWindowRemoved(MarkerData marker) {
        shownMarkers.remove(marker);
    }

    /** Puts each shown window back over its marker, after the camera or the marker moved. */
    public void refreshInfoWindows() {
        for (MarkerData marker : shownMarkers) {
            if (marker instanceof Marker2 && ((Marker2) marker).infoWindow != null) {
                ((Marker2) marker).infoWindow.updatePosition();
            }
        }
    }
}
