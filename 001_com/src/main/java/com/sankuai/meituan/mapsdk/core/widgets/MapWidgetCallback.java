/*
 * Declares the callbacks a map widget layer receives: size changes, scale bar and logo placement
 * and visibility, map lifecycle, camera movement with gesture type, touch and idle events, and
 * teardown. Placement comes in two forms: four margins plus a gravity, or a single position value.
 */
package com.sankuai.meituan.mapsdk.core.widgets;

import com.sankuai.meituan.mapsdk.maps.CameraMapGestureType;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;

public interface MapWidgetCallback {
    /**
     * New size comes first, then the previous one.
     */
    void onSizeChanged(int newX, int newY, int oldX, int oldY);
    void setScaleControlsEnabled(boolean enabled);
    void setScaleTextAlignment(int alignment);
    void setScaleViewPositionWithMargin(int left, int top, int right, int bottom, int gravity);
    void setScaleViewPosition(int position);
    boolean isScaleControlsEnabled();
    void setLogoPositionWithMargin(int left, int top, int right, int bottom, int gravity);
    void setLogoPosition(int position);
    void setLogoEnabled(boolean enabled);
    int getLogoPosition();
    boolean isLogoEnabled();
    void reloadWidget();
    void destroy();
    void onMapReady();
    void onMapLoaded();
    void onCameraUpdate(int eventType, CameraPosition position);
    void setMapAnimationEnabled(boolean enabled);
    void onCameraMoveStarted(CameraPosition position, boolean hasBouncing, CameraMapGestureType gestureType);
    void onCameraMoveEnded(CameraPosition position, boolean hasBouncing, CameraMapGestureType gestureType);
    void onMapTouched();
    void onMapIdle();
    void hideLogo();
}
