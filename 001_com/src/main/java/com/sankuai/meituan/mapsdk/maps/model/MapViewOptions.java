package com.sankuai.meituan.mapsdk.maps.model;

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

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public MapViewOptions setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
        return this;
    }

    public CoordinateType getCoordinateType() {
        return coordinateType;
    }

    public MapViewOptions setCoordinateType(CoordinateType coordinateType) {
        this.coordinateType = coordinateType;
        return this;
    }
}
