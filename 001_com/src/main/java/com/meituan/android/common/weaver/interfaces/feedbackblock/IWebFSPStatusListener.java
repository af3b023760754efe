package com.meituan.android.common.weaver.interfaces.feedbackblock;

import java.util.Map;

/**
 * Told of a web page's first-screen status.
 */
public interface IWebFSPStatusListener {
    void onWebFSPStatusUpdated(Map<String, Object> status);
}
