/*
 * Shows a marker's info window on the map container, positioned above the marker. showInfoWindow
 * calls attachView, which builds the view through the base class and then posts to the main thread
 * a task that adds the wrapper with the marker's info window z value and positions it with
 * updatePosition. hideInfoWindow increments attachGeneration, so a posted add that runs after a
 * hide sees a changed number and does nothing. remove hides the window, drops the container
 * references and notifies the manager.
 */
package com.sankuai.meituan.mapsdk.core.annotations;

import android.graphics.Point;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;
import com.sankuai.meituan.mapsdk.mapcore.utils.MainThreadHelper;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

public class MarkerInfoWindow extends BaseInfoWindow {
    static {
        PaladinLoader.register(6417374555457905756L);
    }

    /**
     * Volatile so that a hide on another thread is seen by the task posted to the main thread.
     */
    private volatile int attachGeneration;

    public MarkerInfoWindow(MarkerData markerData, InfoWindowManager delegate) {
        super(markerData, delegate);
    }

    /**
     * 计算infoWindow容器元素的屏幕位置
     * <p>
     * 标记没有图标时不计图标偏移，窗口底边中点对准标记坐标
     *
     * @return p[0]:x p[1]:y 横、纵坐标
     */
    @Nullable
    private float[] computeScreenOffset() {
        LatLng position = marker.getPosition();
        if (position == null || infoWindowView == null) {
            return null;
        }
        // Both the info window offset and the marker offset are added to the final position.
        int screenOffsetXInt = marker.getInfoWindowOffsetX() + marker.getOffsetX();
        int screenOffsetYInt = marker.getInfoWindowOffsetY() + marker.getOffsetY();

        Point point = mapDelegate.getMap() != null && mapDelegate.getMap().getProjection() != null
                ? mapDelegate.getMap().getProjection().toScreenLocation(position)
                : null;
        if (point == null) {
            return null;
        }
        // measure(0, 0) uses UNSPECIFIED specs of size 0, giving the view's natural size.
        infoWindowView.measure(0, 0);
        float[] p = new float[2];
        BitmapDescriptor markerIcon = marker.getIcon();
        // Falls back to the first entry of the icons array when there is no single icon.
        if (markerIcon == null && marker.getIcons() != null) {
            markerIcon = marker.getIcons().length != 0 ? marker.getIcons()[0] : null;
        }
        // Example with no icon: point (500, 800) and a 200x100 view give (400, 700), so the bottom
        // centre of the window sits on the marker.
        if (markerIcon == null) {
            p[0] = point.x - infoWindowView.getMeasuredWidth() / 2f + screenOffsetXInt;
            p[1] = point.y - infoWindowView.getMeasuredHeight() + screenOffsetYInt;
            return p;
        }

        // Example: a 40x60 icon with anchor (0.5, 1) and scale 1 gives an x shift of 0 and a y
        // shift of -60, so the window sits just above the icon's top edge.
        float bitmapWith = (0.5f - marker.getAnchorU()) * markerIcon.getWidth() * marker.getScale();
        float bitmapHeight = -marker.getAnchorV() * markerIcon.getHeight() * marker.getScale();

        float offSetX = point.x - infoWindowView.getMeasuredWidth() / 2f + bitmapWith;
        float offSetY = point.y - infoWindowView.getMeasuredHeight() + bitmapHeight;

        p[0] = offSetX + screenOffsetXInt;
        p[1] = offSetY + screenOffsetYInt;
        return p;
    }

    @Override
    public void attachView() {
        super.attachView();
        // The generation is captured before posting, so the task can tell whether a hide happened
        // in between.
        final int generation = attachGeneration;
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup container = containerRef != null ? containerRef.get() : null;
                // The add is skipped if the window was hidden or removed after posting, or if the
                // container is gone.
                if (container != null && generation == attachGeneration) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            infoWindowView.getMeasuredWidth(), infoWindowView.getMeasuredHeight());
                    // setZ orders the wrapper against the container's other children.
                    containerLayout.setZ(marker.getInfoWindowZIndex());
                    container.addView(containerLayout, layoutParams);
                    updatePosition();
                }
            }
        });
    }

    @Override
    public void updatePosition() {
        if (containerLayout != null) {
            float[] p = computeScreenOffset();
            if (p != null) {
                containerLayout.setX(p[0]);
                containerLayout.setY(p[1]);
            }
        }
    }

    /**
     * 隐藏 infoWindow
     */
    @Override
    public void hideInfoWindow() {
        // Incremented even when not shown, so an attach that is still pending is cancelled.
        attachGeneration++;
        if (shown) {
            shown = false;
            if (containerLayout != null && infoWindowView != null && containerRef.get() != null) {
                containerLayout.removeView(infoWindowView);
                containerRef.get().removeView(containerLayout);
            }
        }
    }

    /**
     * 移除infoWindow
     */
    @Override
    public void remove() {
        // 清除view
        hideInfoWindow();
        // With containerRef null, a pending attach task finds no container and does nothing.
        containerLayout = null;
        containerRef = null;
        mapDelegate.onInfoWindowRemoved(marker);
    }

    /**
     * 显示 infoWindow
     *
     * @return 是否已显示
     */
    @Override
    public boolean showInfoWindow() {
        // The window counts as shown only when a view exists; otherwise the previous shown value
        // is returned.
        attachView();
        if (infoWindowView != null) {
            mapDelegate.onInfoWindowShown(marker);
            shown = true;
        }
        return shown;
    }

    @Override
    public void setZIndex(float zIndex) {
        // empty body.
    }
}
