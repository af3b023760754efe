package com.meituan.android.common.weaver.interfaces.ffp;

import android.app.Activity;
import android.view.View;

/**
 * A page's first-screen measure has started: its activity, container type (native, mrn, msc,
 * knb ...), page name, start time in ms, root view and render type.
 */
public class FFPStartEvent {
    public final Activity activity;
    public final String techStack;
    public final String pageName;
    public final long startTime;
    public final View rootView;
    public final String renderType;
    /** The page load's trace id, set by the container that measures it. */
    public String traceId;

    public FFPStartEvent(Activity activity, String techStack, String pageName, long startTime,
                         View rootView, String renderType) {
        this.activity = activity;
        this.techStack = techStack;
        this.pageName = pageName;
        this.startTime = startTime;
        this.rootView = rootView;
        this.renderType = renderType;
    }

    @Override
    public String toString() {
        return "FFPStartEvent{" + techStack + ", " + pageName + ", " + startTime + ", " + renderType + "}";
    }
}
