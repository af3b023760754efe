// Stand-in for the storage-metrics SDK's entry (outside code, not served): keeps the token the
// app's file metrics are reported under; no metrics server is reached.
package com.meituan.android.cipstoragemetrics;

import android.content.Context;

public final class a {
    static volatile String token;

    private a() {
    }

    public static void k(Context context, String fileMetricsToken) {
        token = fileMetricsToken;
    }
}
