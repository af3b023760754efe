package com.sankuai.meituan.mapsdk.core.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Two fingers dragged together: starts once their midpoint has moved by the pixel threshold (only
 * up or down for a vertical drag) while their span changed by no more than the span threshold (a
 * larger change is a pinch); then reports the midpoint's move since the last event.
 */
abstract class FocalMoveGestureDetector<L> extends ProgressiveGestureDetector<L> {
    private final boolean verticalOnly;
    float pixelThreshold;
    float spanThreshold = Float.MAX_VALUE;
    private float startX;
    private float startY;
    private float startSpan;
    private float lastX;
    private float lastY;

    FocalMoveGestureDetector(Context context, AndroidGesturesManager gesturesManager, boolean verticalOnly, int type) {
        super(context, gesturesManager, type);
        this.verticalOnly = verticalOnly;
        pixelThreshold = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void reset(MotionEvent event) {
        if (!isInProgress()) {
            startX = focusX(event);
            startY = focusY(event);
            startSpan = span(event);
        }
        lastX = focusX(event);
        lastY = focusY(event);
    }

    @Override
    protected boolean canStart(MotionEvent event) {
        float dx = focusX(event) - startX;
        float dy = focusY(event) - startY;
        if (Math.abs(span(event) - startSpan) > spanThreshold) {
            return false;
        }
        if (verticalOnly) {
            return Math.abs(dy) > pixelThreshold && Math.abs(dy) > Math.abs(dx);
        }
        return Math.hypot(dx, dy) > pixelThreshold;
    }

    @Override
    protected boolean onProgress(MotionEvent event) {
        float dx = lastX - focusX(event);
        float dy = lastY - focusY(event);
        lastX = focusX(event);
        lastY = focusY(event);
        return onFocalMove(dx, dy, startY - lastY);
    }

    /** The midpoint's move since the last event (last less new) and vertically since the start. */
    abstract boolean onFocalMove(float distanceX, float distanceY, float distanceYSinceStart);
}
