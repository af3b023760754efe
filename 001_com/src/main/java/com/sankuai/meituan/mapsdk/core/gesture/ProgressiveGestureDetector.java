package com.sankuai.meituan.mapsdk.core.gesture;

import android.content.Context;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A detector whose gesture lasts over many events: it starts once its threshold is passed while
 * its fingers (exactly its count) are down, reports each move while in progress, and ends when a
 * finger goes down or lifts, or the gesture is cancelled. Subclasses give the finger count, the start state, the threshold and the
 * callbacks.
 */
public abstract class ProgressiveGestureDetector<L> extends BaseGestureDetector<L> {
    private final Set<Integer> handledTypes = new HashSet<>();
    private boolean inProgress;
    private boolean resetPending;

    public ProgressiveGestureDetector(Context context, AndroidGesturesManager gesturesManager, Integer... handledTypes) {
        super(context, gesturesManager);
        this.handledTypes.addAll(Arrays.asList(handledTypes));
    }

    public Set<Integer> getHandledTypes() {
        return handledTypes;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                stop();
                if (event.getPointerCount() == requiredPointers()) {
                    reset(event);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() != requiredPointers() || listener == null || !enabled) {
                    return false;
                }
                if (resetPending) {
                    resetPending = false;
                    reset(event);
                    return false;
                }
                if (!inProgress) {
                    inProgress = canStart(event) && onBegin();
                    if (inProgress) {
                        reset(event);
                    }
                    return inProgress;
                }
                return onProgress(event);
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stop();
                resetPending = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
                        && event.getPointerCount() - 1 == requiredPointers();
                return false;
            default:
                return false;
        }
    }

    private void stop() {
        if (inProgress) {
            inProgress = false;
            onEnd();
        }
    }

    /** Fingers the gesture takes. */
    protected int requiredPointers() {
        return 2;
    }

    /**
     * Records where the fingers are when they all go down or at the first move after an extra
     * finger lifts, and again when the gesture starts.
     */
    protected abstract void reset(MotionEvent event);

    protected abstract boolean canStart(MotionEvent event);

    protected boolean onBegin() {
        return true;
    }

    protected abstract boolean onProgress(MotionEvent event);

    protected void onEnd() {
    }

    protected float dimension(int resId) {
        return context.getResources().getDimension(resId);
    }

    static float focusX(MotionEvent event) {
        return (event.getX(0) + event.getX(1)) / 2f;
    }

    static float focusY(MotionEvent event) {
        return (event.getY(0) + event.getY(1)) / 2f;
    }

    static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    /** The angle of the line from the first finger to the second, in degrees. */
    static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
