// Stand-in for the metrics SDK's OkHttp traffic hook under the name TrafficInstrumenter (outside code, not served):
// instrument() is OkHttpTrafficHook.hook.
package com.meituan.metrics.traffic.reflection;

import okhttp3.OkHttpClient;

public final class TrafficInstrumenter {

    private TrafficInstrumenter() {
    }

    public static void instrument(OkHttpClient.Builder builder) {
        OkHttpTrafficHook.hook(builder);
    }
}
