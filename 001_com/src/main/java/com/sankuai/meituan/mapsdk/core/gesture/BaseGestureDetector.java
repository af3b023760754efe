/*
 * Base for the map's touch detectors. onTouchEvent keeps a copy of the current event and of the
 * one before it, records the time since the gesture's down, and then hands the original event to
 * the subclass's handleTouchEvent. isPointerUnblocked lets subclasses check a pointer against the
 * manager's pointer groups and the in-progress state of the other detectors.
 */
package com.sankuai.meituan.mapsdk.core.gesture;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.Set;

@UiThread
public abstract class BaseGestureDetector<L> {
    public final Context context;
    public final AndroidGesturesManager gesturesManager;
    public final WindowManager windowManager;

    public long eventTimeDelta;
    public MotionEvent previousEvent;
    public MotionEvent currentEvent;

    public L listener;

    public boolean enabled = true;

    public BaseGestureDetector(Context context, AndroidGesturesManager gesturesManager) {
        this.context = context;
        this.gesturesManager = gesturesManager;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Each step recycles the copy it replaces, so at most two obtained copies, current and
     * previous, are held at once.
     */
    private boolean handleEvent(MotionEvent motionEvent) {
        if (motionEvent == null) { //NPE 捕获
            return false;
        }

        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }

        if (currentEvent != null) {
            // Recycle the previous event that is held for doing a time delta calculation later on
            previousEvent = MotionEvent.obtain(currentEvent);
            currentEvent.recycle();
            currentEvent = null;
        }

        currentEvent = MotionEvent.obtain(motionEvent);
        // Time from the gesture's first down to this event: a move at 1350 ms after a down at 1000
        // ms gives 350.
        eventTimeDelta = currentEvent.getEventTime() - currentEvent.getDownTime();

        return handleTouchEvent(motionEvent);
    }

    public abstract boolean handleTouchEvent(MotionEvent motionEvent);

    public boolean onTouchEvent(MotionEvent motionEvent) {
        return handleEvent(motionEvent);
    }

    /**
     * False for a detector with no listener or one that is disabled. Otherwise false when the
     * pointer shares a group with an id handled by a ProgressiveGestureDetector that is in
     * progress, and true when no group blocks it.
     */
    public boolean isPointerUnblocked(int pointerId) {
        if (listener == null || !enabled) {
            return false;
        } else {
            for (Set<Integer> pointerGroup : gesturesManager.getPointerGroups()) {
                if (pointerGroup.contains(pointerId)) {
                    for (Integer pointerIndex : pointerGroup) {
                        for (BaseGestureDetector baseGestureDetector : gesturesManager.getGestureDetectors()) {
                            // 同组内有其他正在进行中的手势时，阻塞该指针
                            if (baseGestureDetector instanceof ProgressiveGestureDetector && ((ProgressiveGestureDetector) baseGestureDetector).getHandledTypes().contains(pointerIndex) && ((ProgressiveGestureDetector) baseGestureDetector).isInProgress()) {
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        }
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public AndroidGesturesManager getGesturesManager() {
        return gesturesManager;
    }

    public MotionEvent getPreviousEvent() {
        return previousEvent;
    }

    public MotionEvent getCurrentEvent() {
        return currentEvent;
    }

    public long getEventTimeDelta() {
        return eventTimeDelta;
    }
}
