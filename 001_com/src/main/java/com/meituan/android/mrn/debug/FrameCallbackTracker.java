// Stand-in for the MRN engine's frame tracker (not in the first commit; in 001_com because it drives a
// program view): at each frame drawn it moves the debug panel's timeline on to the current time.
package com.meituan.android.mrn.debug;

import com.facebook.react.modules.core.ChoreographerCompat;

public class FrameCallbackTracker extends ChoreographerCompat.FrameCallback {
    private final MRNFmpDebugView view;
    private final ChoreographerCompat choreographer;

    public FrameCallbackTracker(MRNFmpDebugView view, ChoreographerCompat choreographer) {
        this.view = view;
        this.choreographer = choreographer;
        choreographer.postFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        view.setRealTime(System.currentTimeMillis());
        choreographer.postFrameCallback(this);
    }
}
