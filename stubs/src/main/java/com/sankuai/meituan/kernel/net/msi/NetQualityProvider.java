// Stand-in for the kernel net SDK's network quality source for MSI calls (outside code, not served):
// the app hands one in; -1 means the figure is not known.
package com.sankuai.meituan.kernel.net.msi;

public interface NetQualityProvider {
    double getHttpRtt();

    double getTcpRtt();

    double getThroughput();
}
