/*
 * Sends the channel's GET and POST calls: each builds a NetworkRequest whose URL carries the query
 * parameters and whose header values are turned to strings, then runs it on an RxJava io thread
 * through the channel's interceptors in list order. After the last interceptor, send executes the
 * request synchronously on a network service that is built once, on first use. get and post hand
 * the callback the body as UTF-8 text, while request hands it the raw bytes. A missing response
 * becomes an IOException, and every thrown error reaches onFailure.
 */
package com.sankuai.meituan.mapfoundation.starship;

import android.net.Uri;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NVNetworkService;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.sankuai.meituan.mapfoundation.base.FoundationEnv;
import com.sankuai.meituan.mapfoundation.starship.interceptor.RxRequestInterceptor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * A channel over the app's network service: the channel's interceptors run in order, then the
 * request goes to the service, where the rx interceptor (if any) sees it. With statistics off the
 * service records no statistics.
 */
final class NetworkChannelImpl implements NetworkChannel {
    /**
     * Read only when the service is first built; false disables the service's statistics.
     */
    private final boolean statistics;
    private final RxRequestInterceptor rxInterceptor;
    private final List<Interceptor> interceptors;
    /**
     * Volatile so the double-checked build in service() publishes one fully built service to every
     * io thread.
     */
    private volatile NVNetworkService service;

    NetworkChannelImpl() {
        // The empty varargs gives an empty interceptor list, so requests go straight to send, with
        // statistics off and no rx interceptor.
        this(null, false, null);
    }

    NetworkChannelImpl(Config config, boolean statistics, RxRequestInterceptor rxInterceptor, Interceptor... interceptors) {
        this.statistics = statistics;
        this.rxInterceptor = rxInterceptor;
        // A null array gives an empty list; otherwise the list is a fixed-size view of the passed
        // array, so interceptors run in argument order.
        this.interceptors = interceptors == null ? new ArrayList<Interceptor>() : Arrays.asList(interceptors);
    }

    @Override
    public void get(String url, Map<String, Object> headers, Map<String, Object> queryParams, ResponseCallback<String> callback) {
        enqueue(new NetworkRequest(withQuery(url, queryParams), "GET", toStrings(headers), null), callback);
    }

    @Override
    public void post(String url, Map<String, Object> headers, Map<String, Object> queryParams, RequestBody body,
            ResponseCallback<String> callback) {
        enqueue(new NetworkRequest(withQuery(url, queryParams), "POST", toStrings(headers), body), callback);
    }

    @Override
    public void request(String url, Map<String, Object> headers, Map<String, Object> queryParams,
            ResponseCallback<byte[]> callback) {
        // Same path as get, but with text false the callback receives the response's bytes instead
        // of its text.
        enqueue(new NetworkRequest(withQuery(url, queryParams), "GET", toStrings(headers), null), callback, false);
    }

    private void enqueue(final NetworkRequest request, final ResponseCallback<String> callback) {
        enqueue(request, callback, true);
    }

    @SuppressWarnings("unchecked")
    private <T> void enqueue(final NetworkRequest request, final ResponseCallback<T> callback, final boolean text) {
        // fromCallable defers the whole chain, including the blocking send, until subscribe;
        // Chain(0) starts at the first interceptor.
        Observable.fromCallable(() -> new Chain(0).proceed(request))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (callback != null) {
                        callback.onResponse(response.code(), response.headers(),
                                (T) (text ? response.text() : response.bytes()));
                    }
                }, error -> {
                    if (callback != null) {
                        // Throwables that are not Exceptions are wrapped in an IOException,
                        // because onFailure takes only an Exception.
                        callback.onFailure(error instanceof Exception ? (Exception) error : new IOException(error));
                    }
                });
    }

    private NetworkResponse send(NetworkRequest request) throws IOException {
        // The headers are copied, so the builder never holds the request's own map; null headers
        // become an empty map.
        Request.Builder builder = new Request.Builder().url(request.url()).method(request.method())
                .headers(request.getHeaders() == null ? new HashMap<String, String>() : new HashMap<>(request.getHeaders()));
        if (request.body() != null) {
            builder.addHeaders("Content-Type", request.body().contentType);
            builder.input(new ByteArrayInputStream(request.body().content));
        }
        Response response = service().execSync(builder.build());
        // Only STATUS_NO_RESPONSE counts as a failure; any HTTP status, such as 404 or 500, comes
        // back as a normal response with that code.
        if (response.statusCode() == Response.STATUS_NO_RESPONSE) {
            Object error = response.error();
            // An IOException from the service is rethrown as it is; any other error becomes an
            // IOException carrying its string form, so a null error gives the message "null".
            throw error instanceof IOException ? (IOException) error : new IOException(String.valueOf(error));
        }
        Map<String, Object> headers = new HashMap<>();
        if (response.headers() != null) {
            headers.putAll(response.headers());
        }
        return new NetworkResponse(response.statusCode(), headers, response.result());
    }

    private NVNetworkService service() {
        if (service == null) {
            synchronized (this) {
                if (service == null) {
                    // The context is read here at the first send, not when the channel is made, so
                    // the host must have started by then.
                    service = new NVDefaultNetworkService.Builder(FoundationEnv.getContext())
                            .addRxInterceptor(rxInterceptor)
                            .disableStatistics(!statistics)
                            .build();
                }
            }
        }
        return service;
    }

    private static String withQuery(String url, Map<String, Object> queryParams) {
        if (queryParams == null || queryParams.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> param : queryParams.entrySet()) {
            builder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return builder.build().toString();
    }

    private static Map<String, String> toStrings(Map<String, Object> headers) {
        Map<String, String> result = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, Object> header : headers.entrySet()) {
                // A null value becomes the string "null" rather than being dropped.
                result.put(header.getKey(), String.valueOf(header.getValue()));
            }
        }
        return result;
    }

    private final class Chain implements Interceptor.Chain {
        /**
         * The position of the interceptor that this chain's proceed calls; at or past the list's
         * size, proceed sends instead.
         */
        private final int index;
        private NetworkRequest request;

        Chain(int index) {
            this.index = index;
        }

        @Override
        public NetworkRequest request() {
            return request;
        }

        @Override
        public NetworkResponse proceed(NetworkRequest next) throws IOException {
            // Kept so request() returns what was last passed on, including a request an
            // interceptor replaced.
            request = next;
            if (index < interceptors.size()) {
                Chain chain = new Chain(index + 1);
                // For example, with two interceptors, Chain(0).proceed calls the first with
                // Chain(1), whose proceed calls the second with Chain(2), and Chain(2).proceed
                // sends; setting request beforehand lets each interceptor read it through
                // chain.request().
                chain.request = next;
                return interceptors.get(index).intercept(chain);
            }
            return send(next);
        }
    }
}
