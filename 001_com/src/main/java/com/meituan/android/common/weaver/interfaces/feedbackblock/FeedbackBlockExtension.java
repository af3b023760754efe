package com.meituan.android.common.weaver.interfaces.feedbackblock;

import android.util.Pair;
import android.view.View;

import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.FFPLogEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPLogListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The page monitor's feedback-block hooks: keeps the first-screen listener and the session sampler
 * handed to it, the views marked as placeholders, and hands a page's log decision to the
 * FFPLogListeners registered with the Weaver. The page monitor's render engine is not part of this
 * app (see Weaver), so no first-screen event is sent and getRenderRate has no measure (null).
 */
public class FeedbackBlockExtension {
    private volatile IFFPListener feedbackFFPListener;
    private volatile ISessionSampler feedbackBlockSampler;
    private final Map<View, FBFilterViewType> filterViews = new WeakHashMap<>();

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

    /** A page's log types are decided: each FFPLogListener registered with the Weaver is told. */
    public void ffpLog(FFPLogEvent event) {
        for (FFPLogListener listener : Weaver.listeners(FFPLogListener.class)) {
            listener.onLogStateDetermined(event);
        }
    }

    /** Marks a view as a placeholder (default or loading image) that the page check leaves out. */
    public void markFilterViewType(View view, FBFilterViewType type) {
        synchronized (filterViews) {
            filterViews.put(view, type);
        }
    }
}
