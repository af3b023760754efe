package com.sankuai.meituan.mapsdk.core.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two fingers turning: starts once the line between them has turned by the angle threshold
 * (degrees) since they went down, then reports the degrees turned since the last move and since
 * the start.
 */
public class RotateGestureDetector extends ProgressiveGestureDetector<RotateGestureDetector.RotateListener> {
    private float angleThreshold;
    private float startAngle;
    private float lastAngle;

    public RotateGestureDetector(Context context, AndroidGesturesManager gesturesManager) {
        super(context, gesturesManager, 2);
    }

    public void setAngleThreshold(float angleThreshold) {
        this.angleThreshold = angleThreshold;
    }

    @Override
    protected void reset(MotionEvent event) {
        if (!isInProgress()) {
            startAngle = angle(event);
        }
        lastAngle = angle(event);
    }

    @Override
    protected boolean canStart(MotionEvent event) {
        return Math.abs(turn(startAngle, angle(event))) > angleThreshold;
    }

    @Override
    protected boolean onBegin() {
        return listener.onRotateBegin(this);
    }

    @Override
    protected boolean onProgress(MotionEvent event) {
        float angle = angle(event);
        float sinceLast = turn(lastAngle, angle);
        lastAngle = angle;
        return listener.onRotate(this, sinceLast, turn(startAngle, angle), focusX(event), focusY(event));
    }

    @Override
    protected void onEnd() {
        if (listener != null) {
            listener.onRotateEnd(this);
        }
    }

    /** The turn from one angle to another, in (-180, 180]. */
    private static float turn(float from, float to) {
        float delta = (to - from) % 360f;
        if (delta > 180f) {
            delta -= 360f;
        } else if (delta <= -180f) {
            delta += 360f;
        }
        return delta;
    }

    public interface RotateListener {
        boolean onRotateBegin(RotateGestureDetector detector);

        boolean onRotate(RotateGestureDetector detector, float degreesSinceLast, float degreesSinceStart, float focusX, float focusY);

        void onRotateEnd(RotateGestureDetector detector);
    }
}
