/*
 * Records the down point on ACTION_DOWN, measures the finger's straight-line distance from it
 * against the system touch slop, then reports each move as the change from the previous point.
 * Only the first pointer's coordinates are read, as getX() and getY() without an index give.
 */
package com.sankuai.meituan.mapsdk.core.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * One finger dragged past the touch slop scrolls; distances are the last point less the new one,
 * as Android's own scroll callbacks give them.
 */
public class ScrollGestureDetector extends ProgressiveGestureDetector<ScrollGestureDetector.ScrollListener> {
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    public ScrollGestureDetector(Context context, AndroidGesturesManager gesturesManager) {
        super(context, gesturesManager, 5);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected int requiredPointers() {
        return 1;
    }

    @Override
    protected void reset(MotionEvent event) {
        // Other resets keep the down point, so the slop is always measured from where the finger
        // first touched.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            lastX = downX;
            lastY = downY;
        }
    }

    @Override
    protected boolean canStart(MotionEvent event) {
        // A move of 6 pixels across and 8 down is 10 pixels away, so it starts only when the slop
        // is under 10.
        return Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
    }

    @Override
    protected boolean onProgress(MotionEvent event) {
        // From x 100 to x 90 gives distanceX 10: positive when the finger moves left or up.
        float distanceX = lastX - event.getX();
        float distanceY = lastY - event.getY();
        // The last point starts as the down point, so the first reported distance includes the
        // whole way moved past the slop.
        lastX = event.getX();
        lastY = event.getY();
        return listener.onScroll(this, distanceX, distanceY);
    }

    @Override
    protected void onEnd() {
        if (listener != null) {
            listener.onScrollEnd(this);
        }
    }

    public interface ScrollListener {
        boolean onScroll(ScrollGestureDetector detector, float distanceX, float distanceY);

        void onScrollEnd(ScrollGestureDetector detector);
    }
}
