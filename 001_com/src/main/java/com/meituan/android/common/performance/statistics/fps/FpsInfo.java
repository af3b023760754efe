/*
 * Connects Android's Choreographer to a single client FrameCallback so that the client receives
 * the timestamp of each frame. On API 16 and above the singleton's constructor prepares an
 * internal Choreographer.FrameCallback, but only when the constructor runs on the main thread. set
 * installs the client callback once and posts the first frame. On each frame the internal callback
 * passes the timestamp on and re-posts itself. release clears both callbacks and the singleton, so
 * the already posted callback sees no client on its next frame and stops re-posting.
 */
package com.meituan.android.common.performance.statistics.fps;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Looper;
import android.view.Choreographer;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.utils.LogUtil;

public class FpsInfo {
    private volatile static FpsInfo sFpsAnalyser;
    private FrameCallback mRealFrameCallback;
    private Choreographer.FrameCallback mFrameCallback;

    private Choreographer mChoreographer;

    private boolean mInit = false;

    /**
     * Below API 16, init is skipped and mInit stays false, so set does nothing on this instance.
     */
    private FpsInfo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            init();
        }
    }

    /**
     * The first call must come from the main thread. Otherwise init leaves mInit false, and this
     * instance never delivers frames until release and a fresh getInstance.
     */
    public static FpsInfo getInstance() {
        if (sFpsAnalyser == null) {
            synchronized (FpsInfo.class) {
                if (sFpsAnalyser == null) {
                    sFpsAnalyser = new FpsInfo();
                }
            }
        }
        return sFpsAnalyser;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void init() {
        try {
            // Choreographer.getInstance returns the Choreographer of the calling thread, so the
            // main-looper check ties the callbacks to UI frames.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                try {
                    mChoreographer = Choreographer.getInstance();
                    mFrameCallback = new Choreographer.FrameCallback() {
                        @Override
                        public void doFrame(long frameTimeNanos) {
                            try {
                                // The callback re-posts only while a client callback is present,
                                // so clearing mRealFrameCallback ends the loop after at most one
                                // more frame.
                                if (mRealFrameCallback != null) {
                                    mRealFrameCallback.doFrame(frameTimeNanos);
                                    // A posted Choreographer frame callback fires only once, so it
                                    // has to be posted again to get the next frame.
                                    mChoreographer.postFrameCallback(mFrameCallback);
                                }
                            } catch (Throwable e) {
                                PerformanceManager.storeCrash(e, "perf", false);
                            }
                        }
                    };
                } catch (Throwable throwable) {
                    LogUtil.e(FpsInfo.class.getSimpleName(), throwable.toString());
                }
                // mInit becomes true only when both the Choreographer and the internal callback
                // exist. setApi depends on this before it posts anything.
                if (mChoreographer != null && mFrameCallback != null) {
                    mInit = true;
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void set(FrameCallback frameCallback) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setApi(frameCallback);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setApi(FrameCallback frameCallback) {
        try {
            if (mInit) {
                // Only the first callback is kept. Later calls, even with a different callback,
                // are ignored until release clears it.
                if (mRealFrameCallback == null) {
                    mRealFrameCallback = frameCallback;
                    if (mFrameCallback != null) {
                        // This post starts the frame loop. After it, doFrame keeps the loop going
                        // by re-posting itself.
                        mChoreographer.postFrameCallback(mFrameCallback);
                    }
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void release() {
        try {
            mRealFrameCallback = null;
            mFrameCallback = null;
            // Clearing the static reference makes the next getInstance build and initialize a new
            // instance. The new instance repeats the main-thread check in its constructor.
            sFpsAnalyser = null;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }


    public interface FrameCallback {
        public void doFrame(long frameTimeNanos);
    }
}
