// Stand-in for the own WebView kernel's manager (outside code, not served): the app runs on Android's WebView, so the own
// kernel is never being loaded.
package com.meituan.mtwebkit.internal;

public class MTWebViewManager {

    /**
     * -1: no own kernel is loading or loaded.
     */
    public static int getLoadStatus() {
        return -1;
    }
}
