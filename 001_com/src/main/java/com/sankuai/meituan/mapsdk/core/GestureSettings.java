/*
 * Plain switches that the map's gesture handler is given, a fresh instance per map. Each is a
 * field with a getter and a setter, with no checks, locking or change notice, so a new value is
 * only seen at the next read.
 */
package com.sankuai.meituan.mapsdk.core;

/**
 * Which gestures move the map, as the map's UI settings give them (all on for a new map), and
 * whether a pinch zooms around the map's centre instead of the fingers.
 */
public class GestureSettings {
    /**
     * The six gesture flags start true; each setter's value holds until it is called again.
     */
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean doubleTapEnabled = true;
    private boolean twoFingerTapEnabled = true;
    /**
     * False by default, so a pinch zooms around the fingers until this is set.
     */
    private boolean scaleByMapCenter;

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public boolean isDoubleTapEnabled() {
        return doubleTapEnabled;
    }

    public void setDoubleTapEnabled(boolean enabled) {
        doubleTapEnabled = enabled;
    }

    public boolean isTwoFingerTapEnabled() {
        return twoFingerTapEnabled;
    }

    public void setTwoFingerTapEnabled(boolean enabled) {
        twoFingerTapEnabled = enabled;
    }

    public boolean isScaleByMapCenter() {
        return scaleByMapCenter;
    }

    /**
     * Unlike the other setters, this one also turns off a behaviour that starts off.
     */
    public void setScaleByMapCenter(boolean scaleByMapCenter) {
        this.scaleByMapCenter = scaleByMapCenter;
    }
}
