// Stand-in for the metrics SDK's page-view monitor interface (outside code, not served).
package com.dianping.monitor;

public interface f {
    void pv(long time, String command, int network, int code, int requestBytes, int responseBytes, int tunnel, int responseTime);
}
