/*
 * Reports two-finger drags in any direction to a MoveListener. The base classes find the start and
 * each step of the fingers' midpoint; this class forwards begin, move and end to the listener.
 */
package com.sankuai.meituan.mapsdk.core.gesture;

import android.content.Context;

/** Two fingers dragged together in any direction. */
public class MoveGestureDetector extends FocalMoveGestureDetector<MoveGestureDetector.MoveListener> {

    public MoveGestureDetector(Context context, AndroidGesturesManager gesturesManager) {
        super(context, gesturesManager, false, 4);
    }

    public void setMovePixelThresholdResource(int resId) {
        // Replaces the touch slop that the constructor set by default.
        pixelThreshold = dimension(resId);
    }

    /** The largest change of the fingers' span that still counts as a move, in pixels. */
    public void setMoveThreshold(float moveThreshold) {
        spanThreshold = moveThreshold;
    }

    @Override
    protected boolean onBegin() {
        return listener.onMoveBegin(this);
    }

    @Override
    boolean onFocalMove(float distanceX, float distanceY, float distanceYSinceStart) {
        // Both distances are the last position less the new one, so fingers moving right give a
        // negative distanceX.
        return listener.onMove(this, distanceX, distanceY);
    }

    @Override
    protected void onEnd() {
        // Only the end needs this check: the base class calls begin and move only while a listener
        // is set.
        if (listener != null) {
            listener.onMoveEnd(this);
        }
    }

    public interface MoveListener {
        boolean onMoveBegin(MoveGestureDetector detector);

        boolean onMove(MoveGestureDetector detector, float distanceX, float distanceY);

        void onMoveEnd(MoveGestureDetector detector);
    }
}
