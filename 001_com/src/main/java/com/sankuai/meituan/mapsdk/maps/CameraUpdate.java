package com.sankuai.meituan.mapsdk.maps;

/** A change of the map's camera, as the factory made it; the map carries out its message. */
public class CameraUpdate {
    private final CameraUpdateMessage cameraUpdateMessage;

    CameraUpdate(CameraUpdateMessage cameraUpdateMessage) {
        this.cameraUpdateMessage = cameraUpdateMessage;
    }

    public CameraUpdateMessage getCameraUpdateMessage() {
        return cameraUpdateMessage;
    }
}
