/*
 * Accepts the page-load-failure listener that initMonitors passes in.
 */
package com.sankuai.meituan.feedbackblock;

import com.meituan.android.common.weaver.interfaces.feedbackblock.IPageLoadFailedListener;

public interface PageLoadFailedProvider {
    void registerListener(IPageLoadFailedListener pageLoadFailedListener);
}
