// Stand-in for the metrics SDK's page-view monitor interface (outside code, not served).
package com.dianping.monitor;

import java.util.Map;

public interface f {
    void pv(long time, String command, int network, int code, int requestBytes, int responseBytes, int tunnel, int responseTime);

    void pvCat(long time, String command, int network, int tunnel, int source, int code, int requestBytes,
            int responseBytes, int responseTime, String ip, String extend, int samplingRate, String url,
            String originalUrl, String method, Map<String, String> requestHeaders,
            Map<String, String> responseHeaders, String traceId, String extra);
}
