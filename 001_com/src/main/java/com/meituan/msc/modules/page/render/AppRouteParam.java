package com.meituan.msc.modules.page.render;

import com.meituan.msc.modules.container.PageHost;

/** What the JS service is told of a page's route: its url, page id, open type, start and host. */
public class AppRouteParam {
    private final String params;
    private final int pageId;
    private final String openType;
    private final long startTime;
    private final PageHost pageHost;
    private boolean consumed;

    public AppRouteParam(String params, int pageId, String openType, long startTime, PageHost pageHost) {
        this.params = params;
        this.pageId = pageId;
        this.openType = openType;
        this.startTime = startTime;
        this.pageHost = pageHost;
    }

    public String getParams() {
        return params;
    }

    public int getPageId() {
        return pageId;
    }

    public String getOpenType() {
        return openType;
    }

    public long getStartTime() {
        return startTime;
    }

    public PageHost getPageHost() {
        return pageHost;
    }

    /** Whether the route was already sent (a second send injects no start time). */
    public boolean isConsumed() {
        return consumed;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }
}
