// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): the navigation
// API's callback builder.
package com.meituan.msc.modules.api.msi.navigation;

public class a {
    public static class a_2 {
        /** A callback that hears the navigation's end; nothing waits on it here. */
        public NavigationCallback c() {
            return new NavigationCallback() {
            };
        }
    }
}
