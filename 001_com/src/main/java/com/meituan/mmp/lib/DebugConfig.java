package com.meituan.mmp.lib;

/**
 * Debug settings of the MMP debug screen for this process.
 */
public class DebugConfig {
    /** Whether mini-program web views are debuggable; the screen stores changes as "debug_webview". */
    public static volatile boolean debugWebView;
    /** 0 follows the online config, 1 forces multi-process on, 2 forces it off. */
    private static volatile int multiProcessMode;

    public static int getMultiProcessMode() {
        return multiProcessMode;
    }

    public static void setMultiProcessMode(int mode) {
        multiProcessMode = mode;
    }
}
