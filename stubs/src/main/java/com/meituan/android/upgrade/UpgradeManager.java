// Stand-in for the app-update SDK's entry (outside code, not served): keeps the settings it was started
// with; no update server can be reached here, so no check is made.
package com.meituan.android.upgrade;

import android.content.Context;

public final class UpgradeManager {
    private static final UpgradeManager INSTANCE = new UpgradeManager();

    private volatile b settings;

    private UpgradeManager() {
    }

    public static UpgradeManager J() {
        return INSTANCE;
    }

    public void X(Context context, b settings) {
        this.settings = settings;
    }

    /** No update server can be reached here: every check ends in the listener's failure. */
    public void C(boolean showToast, boolean doUpgradeImmediately, a listener) {
        listener.b(new d("no update server"));
    }
}
