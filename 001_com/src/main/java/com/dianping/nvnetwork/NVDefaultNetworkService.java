/*
 * Sends shark requests through a chain of interceptors and then over HTTP with OkHttp. exec builds
 * a chain at position zero; each interceptor is handed a chain one position further on, and it may
 * pass on a changed request, until the chain past the last one sends over the network. execSync
 * blocks until the first response arrives. A request that fails with an IOException still gives a
 * response rather than an error, and each answer carries its headers, body and phase timings.
 */
package com.dianping.nvnetwork;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * The default shark network service: its interceptors run in the order added, then the request
 * goes out over HTTP (OkHttp). A request that gets no answer gives a response with
 * STATUS_NO_RESPONSE and the failure as error.
 */
public class NVDefaultNetworkService implements NVNetworkService {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    /**
     * Copied from the builder and made unmodifiable, so interceptors added to the builder after
     * build do not reach this service.
     */
    private final List<RxInterceptor> interceptors;
    private final boolean enableMock;
    private final boolean disableStatistics;

    private NVDefaultNetworkService(Builder builder) {
        this.context = builder.context;
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        this.enableMock = builder.enableMock;
        this.disableStatistics = builder.disableStatistics;
    }

    @Override
    public Observable<Response> exec(Request request) {
        return new RealChain(0, request).proceed(request);
    }

    @Override
    public Response execSync(Request request) {
        // Waits on the calling thread for the first response of the chain that exec builds.
        return exec(request).toBlocking().first();
    }

    private Observable<Response> send(final Request request) {
        return Observable.fromCallable(() -> {
            try {
                return transport(request);
            } catch (IOException e) {
                // Only an IOException becomes a response; any other exception thrown by transport
                // reaches the subscriber as an error.
                return new Response.Builder().statusCode(Response.STATUS_NO_RESPONSE).error(e).build();
            }
        });
    }

    private static Response transport(Request request) throws IOException {
        OkHttpClient client = CLIENT;
        // A timeout of zero or less keeps the shared client's defaults; a positive one derives a
        // client using it for both connect and read.
        if (request.timeout() > 0) {
            client = CLIENT.newBuilder().connectTimeout(request.timeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(request.timeout(), TimeUnit.MILLISECONDS).build();
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url());
        String contentType = null;
        if (request.headers() != null) {
            for (Map.Entry<String, String> header : request.headers().entrySet()) {
                builder.header(header.getKey(), header.getValue());
                // The Content-Type header, matched in any case, also sets the body's media type;
                // if the map holds it under two spellings, the one iterated last wins.
                if ("Content-Type".equalsIgnoreCase(header.getKey())) {
                    contentType = header.getValue();
                }
            }
        }
        RequestBody body = null;
        if (request.input() != null) {
            body = RequestBody.create(contentType == null ? null : MediaType.parse(contentType), readAll(request.input()));
        } else if ("POST".equalsIgnoreCase(request.method()) || "PUT".equalsIgnoreCase(request.method())
                || "PATCH".equalsIgnoreCase(request.method())) {
            // OkHttp rejects POST, PUT and PATCH without a body, so those methods get an empty one
            // when the request has no input.
            body = RequestBody.create(null, new byte[0]);
        }
        builder.method(request.method(), body);
        long start = System.currentTimeMillis();
        // try-with-resources closes the OkHttp response after its body has been read into memory.
        try (okhttp3.Response response = client.newCall(builder.build()).execute()) {
            List<HttpHeader> headers = new ArrayList<>();
            for (int i = 0; i < response.headers().size(); i++) {
                headers.add(new HttpHeader(response.headers().name(i), response.headers().value(i)));
            }
            byte[] result = response.body() == null ? null : response.body().bytes();
            // DNS, SSL and send stay zero. For example, with start 1000, sent 1040, received 1100
            // and end 1130, connect is 40, wait is 60, receive is 30 and total is 130.
            long end = System.currentTimeMillis();
            // OkHttp tells when the request went out and the answer came in; the rest is the
            // connection (before) and the body (after)
            FullLinkIntervalModel timing = new FullLinkIntervalModel(0, response.sentRequestAtMillis() - start, 0, 0,
                    response.receivedResponseAtMillis() - response.sentRequestAtMillis(),
                    end - response.receivedResponseAtMillis(), end - start);
            Response answer = new Response.Builder().statusCode(response.code()).headerList(headers).result(result)
                    .fullLinkIntervalModel(timing).build();
            answer.originalUrl = request.url();
            return answer;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads the stream to its end in 8 KB chunks.
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private final class RealChain implements RxInterceptor.Chain {
        private final int index;
        private final Request request;

        RealChain(int index, Request request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Observable<Response> proceed(Request next) {
            // Index counts the interceptors already passed. With two interceptors, indexes 0 and 1
            // hand off to the next chain, and index 2 sends.
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new RealChain(index + 1, next));
            }
            return send(next);
        }
    }

    public static class Builder {
        private final Context context;
        private final List<RxInterceptor> interceptors = new ArrayList<>();
        private boolean enableMock;
        private boolean disableStatistics;

        public Builder(Context context) {
            // Prefers the application context and falls back to the given one when there is none.
            this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }

        public Builder addRxInterceptor(RxInterceptor interceptor) {
            // A null interceptor is dropped, so every position in the chain holds one.
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public Builder enableMock(boolean enableMock) {
            this.enableMock = enableMock;
            return this;
        }

        public Builder disableStatistics(boolean disableStatistics) {
            this.disableStatistics = disableStatistics;
            return this;
        }

        public NVDefaultNetworkService build() {
            return new NVDefaultNetworkService(this);
        }
    }
}
