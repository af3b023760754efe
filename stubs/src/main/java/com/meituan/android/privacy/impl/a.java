// Stand-in for the privacy SDK's app state (outside code, not served): whether the app is in the
// foreground, which the SDK's checks read.
package com.meituan.android.privacy.impl;

public final class a {
    static volatile boolean foreground;

    private a() {
    }

    public static void c() {
        foreground = false;
    }

    public static void d() {
        foreground = true;
    }
}
