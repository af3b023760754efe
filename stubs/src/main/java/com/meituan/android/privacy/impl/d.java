// Stand-in for the privacy SDK's start (outside code, not served): keeps the host information.
package com.meituan.android.privacy.impl;

import android.app.Application;

import com.meituan.android.privacy.interfaces.y;

public final class d {
    static volatile y hostInfo;

    private d() {
    }

    public static void b(Application application, y info) {
        hostInfo = info;
    }
}
