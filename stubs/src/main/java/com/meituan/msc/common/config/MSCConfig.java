// Stand-in for the MSC mini-program SDK's remote settings (outside code, not served): K() is the most
// location requests a mini program may make while the limit is on; no remote setting can be read here,
// so it is -1, no limit. getLoadErrorCodesLimit() is how many load error codes a page load reports: the
// SDK's default, 10. The loading view's delays: the slow-loading tip after 5 s, the network tip after
// 3 s, the load timeout after 15 s.
package com.meituan.msc.common.config;

public final class MSCConfig {

    private MSCConfig() {
    }

    public static int K() {
        return -1;
    }

    public static int getLoadErrorCodesLimit() {
        return 10;
    }

    public static long getSlowLoadingTipDelay() {
        return 5000;
    }

    public static long getNetworkTipDelay() {
        return 3000;
    }

    public static long getLoadingTimeout() {
        return 15000;
    }
}
