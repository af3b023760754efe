// Stand-in for the metrics SDK's OkHttp traffic hook under the name OkHttpTrafficInjector (outside code, not served):
// inject() is OkHttpTrafficHook.hook.
package com.meituan.metrics.traffic.reflection;

import okhttp3.OkHttpClient;

public final class OkHttpTrafficInjector {

    private OkHttpTrafficInjector() {
    }

    public static void inject(OkHttpClient.Builder builder) {
        OkHttpTrafficHook.hook(builder);
    }
}
