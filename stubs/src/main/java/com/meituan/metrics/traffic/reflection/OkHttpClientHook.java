// Stand-in for the metrics SDK's OkHttp 2 traffic hook (outside code, not served): adds a network
// interceptor that makes a TrafficRecord of each request's sent and received bytes for the same
// listeners as OkHttpTrafficHook.
package com.meituan.metrics.traffic.reflection;

import com.meituan.metrics.traffic.TrafficRecord;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public final class OkHttpClientHook {

    private OkHttpClientHook() {
    }

    public static void hook(OkHttpClient client) {
        client.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                TrafficRecord record = new TrafficRecord(request.urlString());
                if (request.body() != null) {
                    record.txBytes = Math.max(0, request.body().contentLength());
                }
                Response response = chain.proceed(request);
                if (response.body() != null) {
                    record.rxBytes = Math.max(0, response.body().contentLength());
                }
                OkHttpTrafficHook.notifyListeners(record);
                return response;
            }
        });
    }
}
