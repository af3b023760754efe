// Stand-in for the Yoda verification SDK's launch settings (outside code, not served): what the host
// set for opening a further check; this host sets none.
package com.meituan.android.yoda.config.launch;

import android.os.Bundle;

public final class LaunchConfig {
    private static final LaunchConfig INSTANCE = new LaunchConfig();

    private LaunchConfig() {
    }

    public static LaunchConfig getInstance() {
        return INSTANCE;
    }

    public Bundle getLaunchParams() {
        return new Bundle();
    }
}
