/*
 * Keeps the fingers' span at the start and at the last move; each move writes its scale factor and
 * midpoint into fields before calling onScale, which has no arguments, so the listener reads them
 * back through the getters.
 */
package com.sankuai.meituan.mapsdk.core.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two fingers pinching: starts once their span has changed by the threshold since they went down,
 * then reports each move's scale factor (new span over the last) around their midpoint.
 */
public class ScaleGestureDetector extends ProgressiveGestureDetector<ScaleGestureDetector.ScaleListener> {
    private float spanSinceStartThreshold;
    private float startSpan;
    private float lastSpan;
    private float scaleFactor = 1f;
    private float focusX;
    private float focusY;

    public ScaleGestureDetector(Context context, AndroidGesturesManager gesturesManager) {
        super(context, gesturesManager, 1);
    }

    public void setSpanSinceStartThresholdResource(int resId) {
        // Until this is called the threshold stays 0, so any change of span at all lets the pinch
        // start.
        spanSinceStartThreshold = dimension(resId);
    }

    @Override
    protected void reset(MotionEvent event) {
        // The start span is left alone while a pinch runs, so canStart keeps its first baseline;
        // the last span is refreshed on every reset so the next factor is measured from the
        // fingers as they are now.
        if (!isInProgress()) {
            startSpan = span(event);
        }
        lastSpan = span(event);
    }

    @Override
    protected boolean canStart(MotionEvent event) {
        return Math.abs(span(event) - startSpan) > spanSinceStartThreshold;
    }

    @Override
    protected boolean onBegin() {
        return listener.onScaleBegin(this);
    }

    @Override
    protected boolean onProgress(MotionEvent event) {
        float span = span(event);
        // A span of 300 after 200 gives 1.5; a last span of 0 gives 1 rather than dividing by
        // zero.
        scaleFactor = lastSpan == 0 ? 1f : span / lastSpan;
        lastSpan = span;
        focusX = focusX(event);
        focusY = focusY(event);
        return listener.onScale(this);
    }

    @Override
    protected void onEnd() {
        if (listener != null) {
            listener.onScaleEnd(this);
        }
    }

    /**
     * Stays 1 until the first move is reported.
     */
    public float getScaleFactor() {
        return scaleFactor;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public interface ScaleListener {
        boolean onScaleBegin(ScaleGestureDetector detector);

        boolean onScale(ScaleGestureDetector detector);

        void onScaleEnd(ScaleGestureDetector detector);
    }
}
