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

    private boolean overseasMapEnabled;
    private boolean mapAnimationEnabled;

    /** Whether the map shows places abroad with another supplier's map; off unless set. */
    public boolean isOverseasMapEnabled() {
        return overseasMapEnabled;
    }

    /** Whether the map animates its widgets (scale and logo take turns); off unless set. */
    public boolean isMapAnimationEnabled() {
        return mapAnimationEnabled;
    }
}
