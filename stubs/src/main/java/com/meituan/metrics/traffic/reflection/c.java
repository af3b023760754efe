// Stand-in for the metrics SDK's OkHttp traffic hook under the name c (outside code, not served):
// a() is OkHttpTrafficHook.hook.
package com.meituan.metrics.traffic.reflection;

import okhttp3.OkHttpClient;

public final class c {

    private c() {
    }

    public static void a(OkHttpClient.Builder builder) {
        OkHttpTrafficHook.hook(builder);
    }
}
