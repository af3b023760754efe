// Stand-in for the page-performance SDK's entry (outside code, not served): keeps the host hooks and
// settings it was started with; the SDK's first-paint measuring can't be had here.
package com.meituan.android.common.weaver.impl;

import android.content.Context;

public final class WeaverProxy {
    private static volatile IShell shell;
    private static volatile IFFPConfig config;

    private WeaverProxy() {
    }

    public static void init(Context context, IShell shell, IFFPConfig config) {
        WeaverProxy.shell = shell;
        WeaverProxy.config = config;
    }
}
