package com.sankuai.meituan.mapsdk.core.gesture;

import android.view.MotionEvent;

/**
 * Receives map gestures: taps, drags, pans, scrolls, flings, scale, zoom and rotate, plus raw and
 * intercepted MotionEvents. Nothing calls onPan or onTap (a drag is onDragBy, a tap onTouch), so
 * they default to not handled.
 */
public interface MapGestureListener {
    boolean onScaleAnimate(double scale, double focusX, double focusY, int duration, boolean velocity);

    boolean onDragRect(double left, double top, double right, double bottom);

    boolean onDragBy(double x, double y);

    default boolean onPan(float dx, float dy) {
        return false;
    }

    default boolean onTap(float x, float y) {
        return false;
    }

    boolean onTapGesture(int x, int y, int gesture);

    boolean onTouch(final MotionEvent motionEvent);

    boolean onInterceptTouch(final MotionEvent motionEvent);

    void onMotionEvent(MotionEvent motionEvent);

    void onScroll(float distanceX, float distanceY);

    void onScrollEnd();

    void onFling(float velocityX, float velocityY);

    void onGestureEnd();
    // 屏幕缩放 zoomDelta 地图缩放增量
    boolean onZoom(double zoomDelta);

    boolean onRotateBy(double angle, float x, float y);

    boolean onDoubleTap(float x, float y);

    boolean onTwoFingerTap(float x, float y);
}
