package com.sankuai.meituan.mapsdk.core.gesture;

import android.content.Context;

/**
 * Two fingers dragged up or down together past the touch slop, reported as the vertical pixels
 * moved since the last event; it has no settings of its own.
 */
public class TiltGestureDetector extends FocalMoveGestureDetector<TiltGestureDetector.TiltListener> {

    public TiltGestureDetector(Context context, AndroidGesturesManager gesturesManager) {
        super(context, gesturesManager, true, 6);
    }

    @Override
    boolean onFocalMove(float distanceX, float distanceY, float distanceYSinceStart) {
        return listener.onTilt(this, distanceY);
    }

    @Override
    protected void onEnd() {
        if (listener != null) {
            listener.onTiltEnd(this);
        }
    }

    public interface TiltListener {
        boolean onTilt(TiltGestureDetector detector, float deltaPixelsSinceLast);

        void onTiltEnd(TiltGestureDetector detector);
    }
}
