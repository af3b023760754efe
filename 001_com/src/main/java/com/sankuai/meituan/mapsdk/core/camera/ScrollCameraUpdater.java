/*
 * Computes the camera for a SCROLL_BY message by shifting the current camera target by the
 * message's pixel offsets in screen space. The target is projected to a screen point, moved, and
 * projected back, while zoom, bearing and tilt are read from the renderer unchanged. Any other
 * message type yields null.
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
计算 ScrollCameraUpdater 的目标 CameraPosition 的工具类
 */
public class ScrollCameraUpdater {

    public CameraUpdateMessage updateMessage;

    static {
        PaladinLoader.load(4304962869851814625L);
    }

    public ScrollCameraUpdater(CameraUpdateMessage updateMessage) {
        this.updateMessage = updateMessage;
    }

    /**
     * scrollCameraPosition
     * 将摄像机位置移动指定的{@link CameraUpdateMessage#xPixel}与{@link CameraUpdateMessage#yPixel}
     *
     * @param mapRenderer MapRender实例
     *
     * @return 相对于当前摄像机位置移动xPixel与yPixel的CameraPosition
     */
    private CameraPosition scrollCameraPosition(MapRenderer mapRenderer) {
        CameraPosition currentPosition = mapRenderer.getCameraPosition();
        if (currentPosition == null) {
            return null;
        }
        Point screenCoordinateByLatLng = mapRenderer.getScreenCoordinateByLatLng(currentPosition.target);
        // The sum is cast to int, so a fractional offset is truncated: 540 + 100.7 becomes 640.
        screenCoordinateByLatLng.x = (int) (screenCoordinateByLatLng.x + updateMessage.xPixel);
        screenCoordinateByLatLng.y = (int) (screenCoordinateByLatLng.y + updateMessage.yPixel);
        LatLng center = mapRenderer.getLatLngByScreenCoordinate(new PointF(screenCoordinateByLatLng.x, screenCoordinateByLatLng.y));
        // If the shifted point cannot be turned back into a LatLng, the renderer's current center
        // is used, so the camera stays where it is.
        if (center == null) {
            center = mapRenderer.getCenter();
        }
        CameraPosition.Builder updateCameraPosition = new CameraPosition.Builder()
                .target(center)
                .bearing((float) mapRenderer.getBearing())
                .tilt((float) mapRenderer.getPitch())
                .zoom((float) mapRenderer.getZoom());
        return updateCameraPosition.build();
    }


    /**
     * cameraForPosition
     *
     * @param mapRenderer MapRender实例
     *
     * @return 类型不是SCROLL_BY时返回null
     */
    public CameraPosition computeCameraPosition(MapRenderer mapRenderer) {
        CameraUpdateMessage.CameraUpdateType type = updateMessage.type;
        CameraPosition target = null;
        if (type == CameraUpdateMessage.CameraUpdateType.SCROLL_BY) {
            target = scrollCameraPosition(mapRenderer);
        }
        return target;
    }
}
