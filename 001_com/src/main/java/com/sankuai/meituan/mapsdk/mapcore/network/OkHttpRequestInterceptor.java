/*
 * Adapts each OkHttp call of the map's Retrofit service to the starship interceptor chain, so
 * NetworkFlowInterceptor sees it as it sees a channel's requests. The OkHttp request is copied
 * into a NetworkRequest with its body read into bytes and its headers flattened to a map. The flow
 * interceptor then runs with a one-off chain whose proceed makes the real OkHttp call and hands
 * back a NetworkResponse view of it. The real Response leaves through a one-element array.
 */
package com.sankuai.meituan.mapsdk.mapcore.network;

import com.sankuai.meituan.mapfoundation.starship.Interceptor;
import com.sankuai.meituan.mapfoundation.starship.NetworkRequest;
import com.sankuai.meituan.mapfoundation.starship.NetworkResponse;
import com.sankuai.meituan.mapfoundation.starship.RequestBody;
import com.sankuai.meituan.mapsdk.mapcore.net.NetworkFlowInterceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * The map's OkHttp interceptor: runs the map's flow interceptor around each request of the map's
 * Retrofit service, as a channel runs it around its requests, so that their bytes are reported.
 */
final class OkHttpRequestInterceptor implements okhttp3.Interceptor {
    private final Interceptor flowInterceptor = new NetworkFlowInterceptor();

    @Override
    public Response intercept(final Chain chain) throws IOException {
        final Request request = chain.request();
        RequestBody body = null;
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            // A body without a content type gives the string "null" here, since String.valueOf
            // turns the null into text.
            body = RequestBody.create(String.valueOf(request.body().contentType()), buffer.readByteArray());
        }
        final NetworkRequest networkRequest = new NetworkRequest(request.url().toString(), request.method(),
                toMap(request.headers()), body);
        // A one-element array, because the anonymous chain can only capture effectively final
        // locals but must store the response.
        final Response[] response = new Response[1];
        flowInterceptor.intercept(new Interceptor.Chain() {
            @Override
            public NetworkRequest request() {
                return networkRequest;
            }

            @Override
            public NetworkResponse proceed(NetworkRequest next) throws IOException {
                // The NetworkRequest passed in is not used; the original OkHttp request goes out
                // unchanged.
                response[0] = chain.proceed(request);
                return new NetworkResponse(response[0].code(), new HashMap<String, Object>(toMap(response[0].headers())),
                        response[0].body() == null ? null : response[0].body()::contentLength);
            }
        });
        return response[0];
    }

    /**
     * A header repeated under one name keeps only its last value, since each put overwrites the
     * earlier one.
     */
    private static Map<String, String> toMap(Headers headers) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < headers.size(); i++) {
            map.put(headers.name(i), headers.value(i));
        }
        return map;
    }
}
