// Stand-in for the MSC SDK's A/B test switches (outside code, not served): no experiment is read here,
// so each switch stays in its control group (off).
package com.meituan.msc.common.abtest;

public final class ABTestConfig {
    private ABTestConfig() {
    }

    public static boolean isInjectBuzPkgAsync() {
        return false;
    }

    public static boolean isInjectBuzPkgAsyncIfServiceReady() {
        return false;
    }

    public static boolean isPreloadSceneReportEnabled() {
        return false;
    }
}
