/*
 * Turns a bounds-type CameraUpdateMessage into a target CameraPosition by asking the MapRenderer
 * to fit the message's LatLngBounds inside padding. computeCameraPosition picks the path from the
 * message type. The center path fits the bounds with the size flag on, then moves the target to
 * the screen midpoint of the two corners. The pixel path widens the padding so the bounds fill a
 * requested width and height. Failure on either path falls back to the renderer's current camera.
 */
package com.sankuai.meituan.mapsdk.core.camera;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateMessage;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.PointD;

/*
计算 CameraBoundsUpdater 的目标 CameraPosition 的工具类
 */
public class CameraBoundsUpdater {

    /**
     * Supplies the bounds, the four paddings, the target pixel size and the update type; it is
     * read on every call, so changing it changes the next result.
     */
    public CameraUpdateMessage updateMessage;

    static {
        PaladinLoader.load(5889146227788237462L);
    }

    public CameraBoundsUpdater(CameraUpdateMessage updateMessage) {
        this.updateMessage = updateMessage;
    }

    /**
     * 根据设置的边界和限定的可视范围，获取摄像机保证此边界位于可视区域中心的目标位置。
     *
     * @param mapRenderer
     * @param shouldAdddSize 是否需要将边界范围增加到能够充满指定屏幕范围
     * @return 摄像机的目标位置，根据所需的边界和提供的可视范围计算得到
     */
    private CameraPosition cameraForBoundsCenter(MapRenderer mapRenderer, boolean shouldAdddSize) {
        LatLngBounds latLngBounds = updateMessage.latLngBounds;

        // The padding array order is left, top, right, bottom. The camera from this call supplies
        // only zoom, bearing and tilt; its target is replaced below.
        CameraPosition initialCameraPosition = mapRenderer.cameraForLatLngBounds(
                latLngBounds,
                new int[] {updateMessage.paddingLeft,
                        updateMessage.paddingTop,
                        updateMessage.paddingRight,
                        updateMessage.paddingBottom},
                shouldAdddSize);
        if (initialCameraPosition == null || latLngBounds == null || latLngBounds.northeast == null || latLngBounds.southwest == null) {
            return null;
        }
        PointD northwestScreen = mapRenderer.toScreenPoint(latLngBounds.northeast);
        PointD southeastScreen = mapRenderer.toScreenPoint(latLngBounds.southwest);
        if (northwestScreen == null || southeastScreen == null) {
            return null;
        }

        // Midpoint of the two projected corners: (200, 100) and (600, 900) give (400, 500). That
        // point is projected back to a LatLng and becomes the camera target.
        PointD centerScreen = new PointD((northwestScreen.x + southeastScreen.x) / 2,
                (northwestScreen.y + southeastScreen.y) / 2);

        LatLng center = mapRenderer.fromScreenPoint(centerScreen);
        if (center == null) {
            return null;
        }

        return new CameraPosition.Builder()
                .target(center)
                .zoom(initialCameraPosition.zoom)
                .bearing(initialCameraPosition.bearing).tilt(initialCameraPosition.tilt)
                .build();
    }

    /**
     * 根据像素为单位的边界，屏幕宽高和设置的边界和限定的可视范围，获取摄像机保证此边界位于可视区域中心的目标位置。
     * 若目标宽高都大于 0 且小于屏幕宽高，则在四周各补上差值的一半作为额外边距。
     *
     * @param mapRenderer MapRender实例
     *
     * @return 摄像机的目标位置，根据所需的边界、目标边界像素和屏幕大小以及提供的边界框范围计算得到
     */
    private CameraPosition cameraForBoundsWithPixel(MapRenderer mapRenderer) {
        int targetWidth = updateMessage.width;
        int targetHeight = updateMessage.height;
        int screenWidth = mapRenderer.getMapWidth();
        int screenHeight = mapRenderer.getMapHeight();

        CameraPosition targetCamera;
        // Extra padding applies only when both target sizes are positive and strictly smaller than
        // the map; otherwise the message padding is used unchanged.
        if (targetWidth > 0 && targetHeight > 0 && targetWidth < screenWidth && targetHeight < screenHeight) {
            // Half the spare space goes to each side, using integer division: a 1081 px wide map
            // and a 600 px target give (1081 - 600) / 2 = 240 px per side, dropping one pixel.
            int paddingW = (screenWidth - targetWidth) / 2;
            int paddingH = (screenHeight - targetHeight) / 2;

            int paddingLeft = updateMessage.paddingLeft + paddingW;
            int paddingTopt = updateMessage.paddingTop + paddingH;
            int paddingRight = updateMessage.paddingRight + paddingW;
            int paddingBottom = updateMessage.paddingBottom + paddingH;

            // Both branches pass false for the size flag, unlike the center path, which passes
            // true.
            targetCamera = mapRenderer.cameraForLatLngBounds(
                    updateMessage.latLngBounds,
                    new int[] {paddingLeft, paddingTopt, paddingRight, paddingBottom},
                    false);
        } else {
            targetCamera = mapRenderer.cameraForLatLngBounds(
                    updateMessage.latLngBounds,
                    new int[] {updateMessage.paddingLeft,
                            updateMessage.paddingTop,
                            updateMessage.paddingRight,
                            updateMessage.paddingBottom},
                    false);
        }
        return targetCamera;
    }

    /**
     * cameraForPosition
     * 若无法计算出目标位置，则返回当前的摄像机位置
     *
     * @param mapRenderer MapRender实例
     *
     * @return 目标CameraPosition
     */
    public CameraPosition computeCameraPosition(MapRenderer mapRenderer) {
        CameraUpdateMessage.CameraUpdateType type = updateMessage.type;
        CameraPosition target = null;
        // NEW_LATLNG_BOUNDS and NEW_LATLNG_BOUNDS_RECT share the center path; any type not listed
        // here leaves target null.
        if (type == CameraUpdateMessage.CameraUpdateType.NEW_LATLNG_BOUNDS || type == CameraUpdateMessage.CameraUpdateType.NEW_LATLNG_BOUNDS_RECT) {
            target = cameraForBoundsCenter(mapRenderer, true);
        } else if (type == CameraUpdateMessage.CameraUpdateType.NEW_LATLNG_BOUNDS_WITH_PIXEL) {
            target = cameraForBoundsWithPixel(mapRenderer);
        }
        // A null target, from an unhandled type or a failed projection, falls back to the
        // renderer's current camera instead of being returned.
        return target == null ? mapRenderer.getCameraPosition() : target;
    }
}
