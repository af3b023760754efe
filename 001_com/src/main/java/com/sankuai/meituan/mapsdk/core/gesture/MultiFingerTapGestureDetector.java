/*
 * Follows one touch from the first finger down to the last finger up, and marks it invalid as soon
 * as any rule breaks (fingers too close, a finger moving too far, a cancel). At the final up it
 * calls the listener if the touch is still valid, had more than one finger and was fast enough.
 * The thresholds start at zero until their setters run.
 */
package com.sankuai.meituan.mapsdk.core.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two or more fingers that touch and all lift within the time threshold, apart by at least the
 * span threshold and none moving further than the movement threshold from where it went down.
 * The tap is reported at the fingers' midpoint when it went down.
 */
public class MultiFingerTapGestureDetector extends BaseGestureDetector<MultiFingerTapGestureDetector.MultiFingerTapListener> {
    private float spanThreshold;
    private float movementThreshold;
    private long timeThreshold;
    private int pointersCount;
    private boolean invalid;
    /**
     * Down positions indexed by pointer id. Ids 10 and above are not recorded, and any move of
     * such a finger invalidates the touch.
     */
    private final float[] downX = new float[10];
    private final float[] downY = new float[10];
    private float focusX;
    private float focusY;

    public MultiFingerTapGestureDetector(Context context, AndroidGesturesManager gesturesManager) {
        super(context, gesturesManager);
    }

    public void setSpanThresholdResource(int resId) {
        spanThreshold = context.getResources().getDimension(resId);
    }

    public void setMovementThresholdResource(int resId) {
        movementThreshold = context.getResources().getDimension(resId);
    }

    public void setTimeThreshold(long timeThreshold) {
        this.timeThreshold = timeThreshold;
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch starts valid with a count of one finger.
                pointersCount = 1;
                invalid = false;
                record(event);
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Keeps the highest finger count seen, so fingers lifting early don't lower it.
                pointersCount = Math.max(pointersCount, event.getPointerCount());
                record(event);
                // Focus and span are taken only when the second finger lands; a third finger moves
                // neither. With a span threshold of 100 px, fingers 60 px apart invalidate the
                // touch.
                if (event.getPointerCount() == 2) {
                    focusX = ProgressiveGestureDetector.focusX(event);
                    focusY = ProgressiveGestureDetector.focusY(event);
                    invalid |= ProgressiveGestureDetector.span(event) < spanThreshold;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Stops at the first finger that moved too far; invalid then stays true until the
                // next first-finger down.
                for (int i = 0; i < event.getPointerCount() && !invalid; i++) {
                    int id = event.getPointerId(i);
                    invalid = id >= downX.length
                            || Math.hypot(event.getX(i) - downX[id], event.getY(i) - downY[id]) > movementThreshold;
                }
                return false;
            case MotionEvent.ACTION_UP:
                // Only the last finger's up is tested; earlier finger lifts come as pointer ups,
                // which change nothing here.
                boolean tap = !invalid && pointersCount > 1 && getEventTimeDelta() < timeThreshold && listener != null;
                // The count is cleared before the callback, so nothing it carries over can leak
                // into the next touch.
                pointersCount = 0;
                return tap && listener.onMultiFingerTap(this, focusX, focusY);
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch can no longer produce a tap when it later ends.
                invalid = true;
                return false;
            default:
                return false;
        }
    }

    private void record(MotionEvent event) {
        // The action index points to the finger that just went down, not to finger 0.
        int index = event.getActionIndex();
        int id = event.getPointerId(index);
        if (id < downX.length) {
            downX[id] = event.getX(index);
            downY[id] = event.getY(index);
        }
    }

    public interface MultiFingerTapListener {
        boolean onMultiFingerTap(MultiFingerTapGestureDetector detector, float focusX, float focusY);
    }
}
