package com.meituan.android.common.weaver.interfaces.feedbackblock;

import android.util.Pair;

import com.meituan.android.common.weaver.interfaces.ffp.FFPLogEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;

/**
 * The page monitor's feedback-block hooks: keeps the first-screen listener and the session sampler
 * handed to it. The page monitor's render engine is not part of this app (see Weaver), so no
 * first-screen event is sent and getRenderRate has no measure (null).
 */
public class FeedbackBlockExtension {
    private volatile IFFPListener feedbackFFPListener;
    private volatile ISessionSampler feedbackBlockSampler;

    public void setFeedbackFFPListener(IFFPListener listener) {
        feedbackFFPListener = listener;
    }

    public void setFeedbackBlockSampler(ISessionSampler sampler) {
        feedbackBlockSampler = sampler;
    }

    /** The rendered share of the page and its grid coverage, or null when it can't be measured. */
    public Pair<Float, int[]> getRenderRate(FFPStartEvent event) {
        return null;
    }

    /** A page's log types are decided: its FFPLogListeners are the engine's (see Weaver), so none is told. */
    public void ffpLog(FFPLogEvent event) {
        // no engine
    }
}
