package com.meituan.android.common.weaver.interfaces.feedbackblock;

/**
 * A source of web first-screen statuses.
 */
public interface IWebFSPStatusDispatcher {
    void setListener(IWebFSPStatusListener listener);
}
