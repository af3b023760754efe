package com.sankuai.meituan.mapsdk.core.interfaces;

import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * The parts of a marker on the map that its animations change, and what its info window is
 * placed and filled by. The info window's values default to a marker without icon or text, drawn
 * at its point.
 */
public interface MarkerData {
    LatLng getPosition();

    void setPosition(LatLng position);

    void setScale(float scale);

    void setAnchor(float anchorX, float anchorY);

    void setRotateAngle(float angle);

    default String getTitle() {
        return null;
    }

    default String getSnippet() {
        return null;
    }

    default BitmapDescriptor getIcon() {
        return null;
    }

    default BitmapDescriptor[] getIcons() {
        return null;
    }

    /** The icon's anchor, as fractions of its width and height. */
    default float getAnchorU() {
        return 0.5f;
    }

    default float getAnchorV() {
        return 1f;
    }

    default float getScale() {
        return 1f;
    }

    /** The marker's shift on screen, in pixels. */
    default int getOffsetX() {
        return 0;
    }

    default int getOffsetY() {
        return 0;
    }

    /** The info window's own shift, in pixels, and its stacking. */
    default int getInfoWindowOffsetX() {
        return 0;
    }

    default int getInfoWindowOffsetY() {
        return 0;
    }

    default float getInfoWindowZIndex() {
        return 0f;
    }
}
