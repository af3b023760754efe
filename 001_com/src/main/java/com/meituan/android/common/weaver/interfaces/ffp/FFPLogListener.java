package com.meituan.android.common.weaver.interfaces.ffp;

import android.support.annotation.NonNull;

/**
 * Stand-in for the page monitor's FFPLogListener (outside code): told which log types a page's first
 * screen is logged with.
 */
public interface FFPLogListener {
    void onLogStateDetermined(@NonNull FFPLogEvent logEvent);
}
