// Stand-in for the MSC SDK's trace helper (not in the first commit; in 001_com because it reads the
// page monitor's events): tells whether a page monitor event is about a given page, by trace id when
// both sides have one, else by the page's path; a report's trace id is among its extra values.
package com.meituan.msc.common.utils;

import android.text.TextUtils;

import com.meituan.android.common.weaver.interfaces.ffp.FFPLogEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPPageInfo;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;

public final class TraceUtils {
    private TraceUtils() {
    }

    public static String getTraceId(FFPLogEvent event) {
        return event == null || event.startEvent == null ? null : event.startEvent.traceId;
    }

    public static String getTraceId(FFPPageInfo pageInfo) {
        return pageInfo == null ? null : pageInfo.getTraceId();
    }

    /** A first-screen report names its page load's trace id among its extra values. */
    public static String getTraceId(FFPReportListener.IReportEvent event) {
        Object traceId = event == null || event.extraMap() == null ? null : event.extraMap().get("traceId");
        return traceId instanceof String ? (String) traceId : null;
    }

    /** Both trace ids known and equal. */
    public static boolean isSameTrace(String eventTraceId, String pageTraceId) {
        return !TextUtils.isEmpty(eventTraceId) && eventTraceId.equals(pageTraceId);
    }

    public static boolean isSamePage(String eventTraceId, String pageTraceId, String eventPageName, String pageUrl) {
        if (!TextUtils.isEmpty(eventTraceId) && !TextUtils.isEmpty(pageTraceId)) {
            return eventTraceId.equals(pageTraceId);
        }
        return eventPageName != null && eventPageName.equals(UrlUtils2.getPurePath(pageUrl));
    }
}
