package com.sankuai.meituan.mapsdk.core.gesture;

import android.content.Context;

/** Two fingers pushed up or down together (the map's pitch gesture). */
public class ShoveGestureDetector extends FocalMoveGestureDetector<ShoveGestureDetector.ShoveListener> {

    public ShoveGestureDetector(Context context, AndroidGesturesManager gesturesManager) {
        super(context, gesturesManager, true, 3);
    }

    public void setShovePixelThresholdResource(int resId) {
        pixelThreshold = dimension(resId);
    }

    /** The largest change of the fingers' span that still counts as a shove, in pixels. */
    public void setShoveThreshold(float shoveThreshold) {
        spanThreshold = shoveThreshold;
    }

    @Override
    protected boolean onBegin() {
        return listener.onShoveBegin(this);
    }

    @Override
    boolean onFocalMove(float distanceX, float distanceY, float distanceYSinceStart) {
        return listener.onShove(this, distanceY, distanceYSinceStart);
    }

    @Override
    protected void onEnd() {
        if (listener != null) {
            listener.onShoveEnd(this);
        }
    }

    public interface ShoveListener {
        boolean onShoveBegin(ShoveGestureDetector detector);

        boolean onShove(ShoveGestureDetector detector, float deltaPixelsSinceLast, float deltaPixelsSinceStart);

        void onShoveEnd(ShoveGestureDetector detector);
    }
}
