// Stand-in for the metrics SDK's request-size listener (outside code, not served): told of each
// request's uncompressed and compressed sizes with its headers.
package com.meituan.metrics.traffic.listener;

import java.util.List;
import java.util.Map;

public interface TrafficSizeListener {
    void onTrafficSize(String url, long reqNoCompressTotalSize, long reqCompressTotalSize,
            Map<String, List<String>> reqHeaders, Map<String, List<String>> resHeaders);
}
