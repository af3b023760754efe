// Stand-in for the metrics SDK's OkHttp traffic hook (outside code, not served): adds an interceptor
// that makes a TrafficRecord of each request's sent and received bytes and tells the listeners.
package com.meituan.metrics.traffic.reflection;

import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.metrics.traffic.listener.TrafficRecordListener;
import com.meituan.metrics.traffic.listener.TrafficSizeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpTrafficHook {

    private static final List<TrafficRecordListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<TrafficSizeListener> SIZE_LISTENERS = new CopyOnWriteArrayList<>();

    private OkHttpTrafficHook() {
    }

    public static void addListener(TrafficRecordListener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public static void addSizeListener(TrafficSizeListener listener) {
        if (listener != null) {
            SIZE_LISTENERS.add(listener);
        }
    }

    public static void hook(OkHttpClient.Builder builder) {
        builder.addNetworkInterceptor(chain -> {
            Request request = chain.request();
            TrafficRecord record = new TrafficRecord(request.url().toString());
            if (request.body() != null) {
                record.txBytes = Math.max(0, request.body().contentLength());
            }
            Response response = chain.proceed(request);
            if (response.body() != null) {
                record.rxBytes = Math.max(0, response.body().contentLength());
            }
            for (TrafficRecordListener listener : LISTENERS) {
                listener.onTrafficRecord(record);
            }
            // The body is sent as is, so its compressed and uncompressed sizes are the same.
            for (TrafficSizeListener listener : SIZE_LISTENERS) {
                listener.onTrafficSize(record.getUrl(), record.txBytes, record.txBytes,
                        request.headers().toMultimap(), response.headers().toMultimap());
            }
            return response;
        });
    }

    public static void notifyListeners(TrafficRecord record) {
        for (TrafficRecordListener listener : LISTENERS) {
            listener.onTrafficRecord(record);
        }
    }
}
