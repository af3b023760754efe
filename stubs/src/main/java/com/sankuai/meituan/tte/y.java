// Stand-in for the time-trusted-environment SDK's entry (outside code, not served; its key server can't be
// had): notes the start and its delay, and with no server no key is fetched.
package com.sankuai.meituan.tte;

import android.content.Context;

public final class y {
    static volatile long startDelayMillis = -1;

    private y() {
    }

    public static void f(Context context) {
        startDelayMillis = 0;
    }

    public static void g(Context context, long delayMillis) {
        startDelayMillis = delayMillis;
    }
}
