/*
 * Computes the camera for the four zoom message types from either the current zoom or the
 * message's zoom fields. Every position built here passes NaN for bearing and tilt, and only
 * ZOOM_BY with a focus point sets a target. ZOOM_IN, ZOOM_OUT and ZOOM_BY read the renderer's
 * current camera and return null when there is none. ZOOM_TO reads nothing from the renderer, and
 * any other type gives null.
 */
package com.sankuai.meituan.mapsdk.core.camera;

import android.graphics.Point;
import android.graphics.PointF;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateMessage;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/*
计算 ZoomCameraUpdater 的目标 CameraPosition 的工具类
 */
public class ZoomCameraUpdater {

    public CameraUpdateMessage updateMessage;

    static {
        PaladinLoader.load(8529912030571479523L);
    }

    public ZoomCameraUpdater(CameraUpdateMessage updateMessage) {
        this.updateMessage = updateMessage;
    }

    /**
     * zoomByCameraPosition
     *
     * 将当前摄像机的缩放等级改变指定的{@link CameraUpdateMessage#zoomAmount}
     *
     * @param mapRenderer MapRender实例
     *
     * @return 相对于当前摄像机位置将缩放等级改变{@link CameraUpdateMessage#zoomAmount}后的CameraPosition
     */
    private CameraPosition zoomByCameraPosition(MapRenderer mapRenderer) {
        CameraPosition cameraPosition = mapRenderer.getCameraPosition();
        if (cameraPosition != null) {
            // With a focus point, the target is the LatLng under that screen point; without one,
            // the built position's target is null.
            Point screenFocusPoint = updateMessage.focus;
            LatLng center = cameraPosition.target;
            if (screenFocusPoint != null) {
                center = mapRenderer.getLatLngByScreenCoordinate(new PointF(screenFocusPoint.x, screenFocusPoint.y));
            }
            CameraPosition.Builder updateCameraPosition = new CameraPosition.Builder()
                    .target(screenFocusPoint == null ? null : center)
                    .bearing(Float.NaN)
                    .tilt(Float.NaN)
                    .zoom(cameraPosition.zoom + updateMessage.zoomAmount);
            cameraPosition = updateCameraPosition.build();
        }
        // Null when the renderer has no current camera, because the built position only replaces a
        // non-null one.
        return cameraPosition;
    }

    /**
     * zoomInCameraPosition
     *
     * 将当前摄像机的缩放等级改变加一
     *
     * @param mapRenderer MapRender实例
     *
     * @return 相对于当前摄像机位置将缩放等级改变加一后的CameraPosition
     */
    private CameraPosition zoomInCameraPosition(MapRenderer mapRenderer) {
        CameraPosition cameraPosition = mapRenderer.getCameraPosition();
        if (cameraPosition != null) {
            // No target is set, so the position carries only the new zoom plus NaN bearing and
            // tilt; current zoom 12 becomes 13.
            CameraPosition.Builder updateCameraPosition = new CameraPosition.Builder()
                    .bearing(Float.NaN)
                    .tilt(Float.NaN)
                    .zoom(cameraPosition.zoom + 1f);
            cameraPosition = updateCameraPosition.build();
        }
        return cameraPosition;
    }

    /**
     * zoomOutCameraPosition
     *
     * 将当前摄像机的缩放等级改变减一
     *
     * @param mapRenderer MapRender实例
     *
     * @return 相对于当前摄像机位置将缩放等级改变减一后的CameraPosition
     */
    private CameraPosition zoomOutCameraPosition(MapRenderer mapRenderer) {
        CameraPosition cameraPosition = mapRenderer.getCameraPosition();
        if (cameraPosition != null) {
            // Same as zoom in but with one level subtracted: 12 becomes 11. Nothing limits the
            // result at a minimum here.
            CameraPosition.Builder updateCameraPosition = new CameraPosition.Builder()
                    .bearing(Float.NaN)
                    .tilt(Float.NaN)
                    .zoom(cameraPosition.zoom - 1f);
            cameraPosition = updateCameraPosition.build();
        }
        return cameraPosition;
    }

    /**
     * zoomToCameraPosition
     *
     * 设置新的摄像机位置的缩放等级值为{@link CameraUpdateMessage#zoom}
     *
     * @param mapRenderer MapRender实例
     *
     * @return 设置缩放等级到{@link CameraUpdateMessage#zoom}的CameraPosition
     */
    private CameraPosition zoomToCameraPosition(MapRenderer mapRenderer) {
        // Absolute zoom taken from the message with no renderer read, so this path returns a
        // position even when the renderer has no camera.
        CameraPosition.Builder updateCameraPosition = new CameraPosition.Builder()
                .bearing(Float.NaN)
                .tilt(Float.NaN)
                .zoom(updateMessage.zoom);
        return updateCameraPosition.build();
    }

    /**
     * cameraForPosition
     *
     * @param mapRenderer MapRender实例
     *
     * @return 类型不是缩放类型时返回null
     */
    public CameraPosition computeCameraPosition(MapRenderer mapRenderer) {
        CameraUpdateMessage.CameraUpdateType type = updateMessage.type;
        CameraPosition target = null;
        // Only the four zoom types are handled; any other type leaves target null, which is
        // returned as is.
        if (type == CameraUpdateMessage.CameraUpdateType.ZOOM_IN) {
            target = zoomInCameraPosition(mapRenderer);
        } else if (type == CameraUpdateMessage.CameraUpdateType.ZOOM_OUT) {
            target = zoomOutCameraPosition(mapRenderer);
        } else if (type == CameraUpdateMessage.CameraUpdateType.ZOOM_BY) {
            target = zoomByCameraPosition(mapRenderer);
        } else if (type == CameraUpdateMessage.CameraUpdateType.ZOOM_TO) {
            target = zoomToCameraPosition(mapRenderer);
        }
        return target;
    }
}
