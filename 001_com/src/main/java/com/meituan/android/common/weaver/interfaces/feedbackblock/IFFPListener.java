package com.meituan.android.common.weaver.interfaces.feedbackblock;

import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;

/**
 * Told when a page's first-screen measure starts and when its report is made.
 */
public interface IFFPListener {
    void onFFPStart(long startTime);

    void onFFPStart(FFPStartEvent event);

    void onFFPReport(FFPReportListener.IReportEvent event);
}
