package com.sankuai.meituan.mapsdk.mt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.widgets.ZoomControlView;
import com.sankuai.meituan.mapsdk.mt.engine.INativeEngine;

/**
 * The controller's side of its UiSettings: the engine map's gesture switches and the host's zoom
 * buttons, attached when the host is created or resumed; its buttons zoom the engine's map about
 * the view's centre, and switched off they are hidden.
 */
public class UiSettingsDelegate {
    private final INativeEngine nativeEngine;
    private ZoomControlView zoomControlView;
    private boolean zoomControlsEnabled = true;

    public UiSettingsDelegate(INativeEngine nativeEngine, Context context, String key) {
        this.nativeEngine = nativeEngine;
    }

    public MapImpl getMap() {
        return nativeEngine.getMap();
    }

    public ZoomControlView getZoomControlView() {
        return zoomControlView;
    }

    public void attachZoomControl(ViewGroup container, View zoomControl) {
        if (!(zoomControl instanceof ZoomControlView) || zoomControl == zoomControlView) {
            return;
        }
        zoomControlView = (ZoomControlView) zoomControl;
        zoomControlView.setOnZoomListener(new ZoomControlView.ZoomListener() {
            @Override
            public void zoomIn() {
                getMap().getGestureHandler().zoomIn(nativeEngine.getMapWidth() / 2f, nativeEngine.getMapHeight() / 2f);
            }

            @Override
            public void zoomOut() {
                getMap().getGestureHandler().zoomOut(nativeEngine.getMapWidth() / 2f, nativeEngine.getMapHeight() / 2f);
            }
        });
        zoomControlView.setEnabled(zoomControlsEnabled);
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        if (zoomControlView != null) {
            zoomControlView.setEnabled(enabled);
        }
    }
}
