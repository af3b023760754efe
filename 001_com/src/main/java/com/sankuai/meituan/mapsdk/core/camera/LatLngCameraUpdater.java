/*
 * Turns a position-type CameraUpdateMessage into a target CameraPosition. Camera-position types
 * return the message's own camera unchanged. LatLng types build a camera at the message's point,
 * taking a missing zoom and the bearing and tilt from the renderer's current camera.
 */
package com.sankuai.meituan.mapsdk.core.camera;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateMessage;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;

/*
计算 LatLngCameraUpdater 的目标 CameraPosition 的工具类
 */
public class LatLngCameraUpdater {

    public CameraUpdateMessage updateMessage;

    static {
        PaladinLoader.load(-6343889858917605505L);
    }

    public LatLngCameraUpdater(CameraUpdateMessage updateMessage) {
        this.updateMessage = updateMessage;
    }

    /**
     * latLngCameraPosition
     * 以消息中的latLng为目标，缩放等级不大于0时沿用当前摄像机的缩放等级
     *
     * @param mapRenderer MapRender实例
     */
    private CameraPosition latLngCameraPosition(MapRenderer mapRenderer) {
        LatLng latLng = this.updateMessage.latLng;
        if (latLng == null) {
            return null;
        }
        // Without a current camera, zoom is forced to 10 and bearing and tilt stay 0, whatever the
        // message zoom. With one, a zoom of 0 or less keeps the current zoom: message zoom 0 with
        // current zoom 14.5 gives 14.5.
        float zoom = this.updateMessage.zoom;
        CameraPosition cameraPosition = mapRenderer.getCameraPosition();
        float bearing = 0f;
        float tilt = 0f;
        if (cameraPosition == null) {
            MapLogger.warn("cameraPosition is null in changeLatLng");
            zoom = 10f;
        } else {
            if (zoom <= 0f) {
                zoom = cameraPosition.zoom;
            }
            bearing = cameraPosition.bearing;
            tilt = cameraPosition.tilt;
        }
        CameraPosition.Builder updateCameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .bearing(bearing)
                .tilt(tilt)
                .zoom(zoom);
        return updateCameraPosition.build();
    }

    public CameraPosition computeCameraPosition(@NonNull MapRenderer mapRenderer) {
        CameraUpdateMessage.CameraUpdateType type = this.updateMessage.type;
        if (type == CameraUpdateMessage.CameraUpdateType.NEW_CAMERA_POSITION
                || type == CameraUpdateMessage.CameraUpdateType.NEW_CAMERA_POSITION_WITH_PADDING) {
            return messageCameraPosition();
        }
        if (type == CameraUpdateMessage.CameraUpdateType.NEW_LATLNG
                || type == CameraUpdateMessage.CameraUpdateType.NEW_LATLNG_ZOOM) {
            return latLngCameraPosition(mapRenderer);
        }
        // Other types return null here; unlike the bounds updater, there is no fallback to the
        // current camera, so the null reaches the caller.
        return null;
    }

    /**
     * Returns the message's camera object itself, with no copy and no null check.
     */
    private CameraPosition messageCameraPosition() {
        return updateMessage.cameraPosition;
    }
}
