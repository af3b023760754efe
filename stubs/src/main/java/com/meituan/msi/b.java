// Stand-in for the MSI container SDK's entry (outside code, not served): keeps the app's information that
// the container's APIs read.
package com.meituan.msi;

import android.app.Application;

import com.meituan.msi.provider.g;

public final class b {
    static volatile g appInfo;

    private b() {
    }

    public static void k(Application app, g info) {
        appInfo = info;
    }
}
