package com.sankuai.android.share.monitor;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareTarget;

/**
 * Starts watching a share, so that its end can be reported with its duration.
 */
public final class ShareMonitor {
    private static final ShareMonitor INSTANCE = new ShareMonitor();

    private ShareMonitor() {
    }

    public static ShareMonitor getInstance() {
        return INSTANCE;
    }

    public Object createMonitor(String name, ShareTarget.ShareCallback channel, ShareBaseBean content) {
        if ("share_screen_download_response".equals(name)) {
            return new ShareScreenMonitorInfo(name, channel);
        }
        return new ShareMonitorInfo(name, channel);
    }
}
