package com.sankuai.android.share.monitor;

import com.sankuai.android.share.interfaces.ShareTarget;

/**
 * One watched share: what is watched, on which channel, and since when.
 */
public class ShareMonitorInfo {
    final String name;
    final ShareTarget.ShareCallback channel;
    final long startTime = System.currentTimeMillis();

    ShareMonitorInfo(String name, ShareTarget.ShareCallback channel) {
        this.name = name;
        this.channel = channel;
    }
}
