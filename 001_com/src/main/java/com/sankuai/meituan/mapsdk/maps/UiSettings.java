package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.widgets.ZoomControlView;
import com.sankuai.meituan.mapsdk.mt.UiSettingsDelegate;

/** The map's controls and gesture switches as the app sets them. */
public class UiSettings {
    private final MapImpl mapImpl;
    private final ZoomControlView zoomControls;
    private int logoPosition;
    private UiSettingsDelegate delegate;

    public UiSettings(MapImpl mapImpl, ZoomControlView zoomControls) {
        this.mapImpl = mapImpl;
        this.zoomControls = zoomControls;
    }

    /** A map controller's settings: its zoom buttons are the ones the delegate attaches from the host. */
    public UiSettings(UiSettingsDelegate delegate) {
        this(delegate.getMap(), null);
        this.delegate = delegate;
    }

    /** The map view's own zoom buttons (none on a map without a view); off, they are gone. */
    public void setZoomControlsEnabled(boolean enabled) {
        if (delegate != null) {
            delegate.setZoomControlsEnabled(enabled);
        } else if (zoomControls != null) {
            zoomControls.setEnabled(enabled);
        }
    }

    /**
     * Where the supplier's logo goes (0: bottom left); kept only: the map's logo shares the scale
     * bar's corner, and its widget takes no position of its own.
     */
    public void setLogoPosition(int logoPosition) {
        this.logoPosition = logoPosition;
    }

    /** Pinch and double-tap zoom. */
    public void setZoomGesturesEnabled(boolean enabled) {
        mapImpl.getGestureHandler().gestureSettings.setZoomGesturesEnabled(enabled);
    }
}
