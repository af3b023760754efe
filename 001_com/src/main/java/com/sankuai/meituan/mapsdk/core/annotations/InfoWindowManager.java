package com.sankuai.meituan.mapsdk.core.annotations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's info windows: whether markers show them, the adapter that gives their views, the
 * listener of their taps, and the windows shown, which follow their markers.
 */
public class InfoWindowManager {
    private final MapImpl map;
    private boolean infoWindowEnabled = true;
    private MTMap.InfoWindowAdapter infoWindowAdapter;
    private MTMap.OnInfoWindowClickListener onInfoWindowClickListener;
    public final List<InfoWindow> shownWindows = new ArrayList<>();

    public InfoWindowManager(MapImpl map) {
        this.map = map;
    }

    public MapImpl getMap() {
        return map;
    }

    public boolean isInfoWindowEnabled() {
        return infoWindowEnabled;
    }

    /** Turning info windows off hides those shown. */
    public void setInfoWindowEnabled(boolean enabled) {
        infoWindowEnabled = enabled;
        if (!enabled) {
            for (InfoWindow window : new ArrayList<>(shownWindows)) {
                ((Marker2) window.getTag()).hideInfoWindow();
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

    /**
     * The image of a marker's info window: the adapter's whole window, else its contents, drawn
     * at their own size; null without an adapter or a view.
     */
    public BitmapDescriptor getInfoWindowIcon(Marker marker) {
        if (infoWindowAdapter == null) {
            return null;
        }
        View view = infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        if (view == null) {
            return null;
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    /** Puts each shown window back over its marker. */
    public void refreshInfoWindows() {
        for (InfoWindow window : shownWindows) {
            MarkerData marker = window.getTag();
            if (marker.getPosition() != null) {
                window.refreshPosition(marker.getPosition());
            }
        }
    }
}
