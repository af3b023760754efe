package com.meituan.android.common.weaver.interfaces.ffp;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * The first-screen report of a page.
 */
public interface FFPReportListener {

    void onFFPReport(@NonNull IReportEvent reportEvent);

    /** One page's first-screen measure: when it started and ended, and what was shown. */
    interface IReportEvent {
        long startTimeInMs();

        long endTimeInMs();

        long ffpInMs();

        String finishResult();

        String pageType();

        String pageUrl();

        String activityClass();

        String details();

        Map<String, Object> extraMap();
    }
}
