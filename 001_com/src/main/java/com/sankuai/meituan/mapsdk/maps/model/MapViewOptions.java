package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;

/** The options a map view is created with. */
public class MapViewOptions {

    /** Where the base map's data comes from; the remote config may only name one of these. Only the default source (0, the config's default) is known to this build. */
    public enum BasemapSourceType {
        DEFAULT(0);

        private final int value;

        BasemapSourceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private CameraPosition cameraPosition;
    private CoordinateType coordinateType = CoordinateType.DEFAULT;
    private ZoomMode zoomMode = ZoomMode.MEITUAN;

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public MapViewOptions setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
        return this;
    }

    /** Whose zoom levels the map is to follow. */
    public ZoomMode getZoomMode() {
        return zoomMode;
    }

    public MapViewOptions setZoomMode(ZoomMode zoomMode) {
        this.zoomMode = zoomMode;
        return this;
    }

    public CoordinateType getCoordinateType() {
        return coordinateType;
    }

    public MapViewOptions setCoordinateType(CoordinateType coordinateType) {
        this.coordinateType = coordinateType;
        return this;
    }

    // What the map engine is made with; no option sets these, so a map view gets the defaults:
    // its own engine, no reuse tag, no padding, style or bounds and the default base map.
    public EngineMode getEngineMode() {
        return EngineMode.DEFAULT;
    }

    public String getReuseEngineTag() {
        return "";
    }

    public boolean getOptimizeInitScheduling() {
        return false;
    }

    public String getBusinessTag() {
        return null;
    }

    public int getCameraPaddingLeft() {
        return 0;
    }

    public int getCameraPaddingTop() {
        return 0;
    }

    public int getCameraPaddingRight() {
        return 0;
    }

    public int getCameraPaddingBottom() {
        return 0;
    }

    public String getCustomMapStylePath() {
        return null;
    }

    public String getMapStyleColor() {
        return null;
    }

    public int getLocalMapStyleRes() {
        return 0;
    }

    public BasemapSourceType getBasemapSourceType() {
        return BasemapSourceType.DEFAULT;
    }

    public LatLngBounds getBoundsForCameraTarget() {
        return null;
    }

    public RestrictBoundsFitMode getRestrictBoundsFitMode() {
        return null;
    }
}
