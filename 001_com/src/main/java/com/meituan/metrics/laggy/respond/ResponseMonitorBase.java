package com.meituan.metrics.laggy.respond;

import android.app.Activity;

/**
 * A response-time monitor that ResponseDelayManager manages: it says whether it is on, and is
 * told of each page entered and of each native response's start and end.
 */
public abstract class ResponseMonitorBase {

    public abstract boolean isEnabled();

    public abstract void onActivityEnter(Activity activity, int activityHash);

    public abstract void onNativeResponseStart(int activityHash, long startTime);

    public abstract void onNativeResponseEnd(int activityHash, long startTime);
}
