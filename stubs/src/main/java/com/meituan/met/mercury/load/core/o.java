// Stand-in for the dynamic-download SDK's entry (outside code, not served; its bundle server can't be
// had): keeps the app's environment, and with no server no bundle is downloaded.
package com.meituan.met.mercury.load.core;

import android.content.Context;

public final class o {
    static volatile t environment;

    private o() {
    }

    public static void u(Context context, t loaderEnvironment) {
        environment = loaderEnvironment;
    }
}
