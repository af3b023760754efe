// Stand-in for the page-performance SDK's load-failure hook (outside code, not served): told when a
// container page fails to load.
package com.meituan.android.common.weaver.interfaces.feedbackblock;

import android.app.Activity;

import java.util.Map;

public interface IPageLoadFailedListener {
    void onPageLoadFailed(Activity activity, String sourceName, String errMsg, String pageUrl,
            boolean isDowngrade, String pageName, Map<String, String> extraInfo);
}
