package com.sankuai.meituan.mapsdk.core.annotations;

/** A view drawn over the map for a marker: its info window. */
public interface Overlay {
    void attachView();

    void updatePosition();

    boolean showInfoWindow();

    void hideInfoWindow();

    void remove();

    void setZIndex(float zIndex);
}
