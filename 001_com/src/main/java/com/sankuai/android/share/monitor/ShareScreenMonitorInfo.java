package com.sankuai.android.share.monitor;

import com.sankuai.android.share.interfaces.ShareTarget;

/**
 * A watched save of a shared picture to the gallery.
 */
public class ShareScreenMonitorInfo extends ShareMonitorInfo {
    ShareScreenMonitorInfo(String name, ShareTarget.ShareCallback channel) {
        super(name, channel);
    }
}
