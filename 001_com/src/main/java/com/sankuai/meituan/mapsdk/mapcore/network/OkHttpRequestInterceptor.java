package com.sankuai.meituan.mapsdk.mapcore.network;

import com.sankuai.meituan.mapfoundation.starship.NetInterceptor;
import com.sankuai.meituan.mapfoundation.starship.NetRequest;
import com.sankuai.meituan.mapfoundation.starship.NetResponse;
import com.sankuai.meituan.mapsdk.mapcore.net.NetworkFlowInterceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The map's OkHttp interceptor: runs the map's flow interceptor around each request, so that its
 * bytes up and down are reported.
 */
final class OkHttpRequestInterceptor implements Interceptor {
    private final NetInterceptor flowInterceptor = new NetworkFlowInterceptor();

    @Override
    public Response intercept(final Chain chain) throws IOException {
        final Request request = chain.request();
        final Response[] response = new Response[1];
        flowInterceptor.intercept(new NetInterceptor.Chain() {
            @Override
            public NetRequest request() {
                return new NetRequest(request.url().toString(), toMap(request.headers()),
                        request.body() == null ? null : () -> {
                            try {
                                return request.body().contentLength();
                            } catch (IOException e) {
                                return -1;
                            }
                        });
            }

            @Override
            public NetResponse proceed(NetRequest netRequest) throws IOException {
                response[0] = chain.proceed(request);
                return new NetResponse(toMap(response[0].headers()),
                        response[0].body() == null ? null : response[0].body()::contentLength);
            }
        });
        return response[0];
    }

    private static Map<String, String> toMap(Headers headers) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < headers.size(); i++) {
            map.put(headers.name(i), headers.value(i));
        }
        return map;
    }
}
