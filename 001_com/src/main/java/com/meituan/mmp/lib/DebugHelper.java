package com.meituan.mmp.lib;

/**
 * The MMP debug switches of this process; MMPDebugSwitchBroadcastReceiver keeps them in preferences
 * too.
 */
public class DebugHelper {
    public static volatile boolean debugEnabled;
    public static volatile boolean preloadEnabled = true;
    /** The page a debug widget opens, set by MMPWidgetContainerActivity. */
    public static volatile String debugUrl;
}
