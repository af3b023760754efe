// Stand-in for the MSC SDK's trace helper (not in the first commit; in 001_com because it reads the
// page monitor's events): tells whether a page monitor event is about a given page, by trace id when
// both sides have one, else by the page's path.
package com.meituan.msc.common.utils;

import android.text.TextUtils;

import com.meituan.android.common.weaver.interfaces.ffp.FFPLogEvent;

public final class TraceUtils {
    private TraceUtils() {
    }

    public static String getTraceId(FFPLogEvent event) {
        return event == null || event.startEvent == null ? null : event.startEvent.traceId;
    }

    public static boolean isSamePage(String eventTraceId, String pageTraceId, String eventPageName, String pageUrl) {
        if (!TextUtils.isEmpty(eventTraceId) && !TextUtils.isEmpty(pageTraceId)) {
            return eventTraceId.equals(pageTraceId);
        }
        return eventPageName != null && eventPageName.equals(UrlUtils2.getPurePath(pageUrl));
    }
}
