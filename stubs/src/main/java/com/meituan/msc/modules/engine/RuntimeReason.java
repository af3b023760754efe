// Stand-in for the MSC engine's runtime reasons (outside code, not served): why an engine is destroyed or
// restarted, with its description.
package com.meituan.msc.modules.engine;

public final class RuntimeReason {
    public static final int CLOSE_WHEN_LOAD_ERROR = 1;
    public static final int RETRY_WHEN_LOAD_ERROR = 2;

    private RuntimeReason() {
    }

    public static String toDescription(int reason) {
        switch (reason) {
            case CLOSE_WHEN_LOAD_ERROR:
                return "closeWhenLoadError";
            case RETRY_WHEN_LOAD_ERROR:
                return "retryWhenLoadError";
            default:
                return "unknown";
        }
    }
}
