// Stand-in for the shark tunnel SDK's network-quality probe (outside code, not served): without
// the tunnel no quality is measured, so every request reads as "unknown".
package com.dianping.nvnetwork.quality;

import com.dianping.nvnetwork.tnold.LegacyRequest;

public final class NetworkQualityHelper {
    private NetworkQualityHelper() {
    }

    public static String getQuality(LegacyRequest request) {
        return "unknown";
    }
}
