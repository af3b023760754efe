// Stand-in for the storage-metrics SDK's entry (outside code, not served): keeps the token the
// app's file metrics are reported under and the host's custom tags; no metrics server is reached.
package com.meituan.android.cipstoragemetrics;

import android.content.Context;

import java.util.Map;

public final class a {
    static volatile String token;

    private a() {
    }

    public static void k(Context context, String fileMetricsToken) {
        token = fileMetricsToken;
    }

    /** Gives the custom tags (business marks) that go with each storage report. */
    public interface d {
        Map<String, Object> a();
    }

    static volatile d tags;

    public static void x(d customTags) {
        tags = customTags;
    }
}
