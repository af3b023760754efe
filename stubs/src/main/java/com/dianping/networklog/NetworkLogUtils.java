// Stand-in for the network-log SDK's switch (outside code, not served): the log stand-in (Logan)
// always writes, so network logging reads as enabled.
package com.dianping.networklog;

import android.content.Context;

public final class NetworkLogUtils {
    private NetworkLogUtils() {
    }

    public static boolean isEnabled(Context context) {
        return context != null;
    }
}
