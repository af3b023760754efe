/*
 * Adapts the retrofit stack to OkHttp. get turns a Request into an OkHttp request and wraps the
 * resulting OkHttp Call in a RawCall, and execute turns OkHttp's Response back into a RawResponse.
 * Request and response bodies are wrapped rather than read up front, so writing and reading pass
 * straight through to the other library's streams. Every call the factory creates shares the one
 * OkHttpClient it holds.
 */
package com.sankuai.meituan.retrofit2.callfactory.okhttp3;

import com.sankuai.meituan.retrofit2.Header2;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Sends the retrofit stack's requests with OkHttp.
 */
public final class OkHttp3CallFactory implements RawCall.Factory {
    private final OkHttpClient client;

    private OkHttp3CallFactory(OkHttpClient client) {
        this.client = client;
    }

    /**
     * A null client is rejected here, so get never has to deal with a missing client.
     */
    public static OkHttp3CallFactory create(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("client == null");
        }
        return new OkHttp3CallFactory(client);
    }

    @Override
    public RawCall get(Request request) {
        // get makes one OkHttp Call, so each RawCall maps to exactly one Call, and execute and
        // cancel both act on it.
        final Call call = client.newCall(toOkRequest(request));
        return new RawCall() {
            @Override
            public RawResponse execute() throws IOException {
                return toRawResponse(call.execute());
            }

            @Override
            public void cancel() {
                call.cancel();
            }
        };
    }

    private static okhttp3.Request toOkRequest(Request request) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url());
        for (Header2 header : request.headers()) {
            builder.addHeader(header.name(), header.value());
        }
        final com.sankuai.meituan.retrofit2.RequestBody body = request.body();
        RequestBody okBody = null;
        if (body != null) {
            okBody = new RequestBody() {
                @Override
                public MediaType contentType() {
                    // A null content type is passed on as null instead of being parsed.
                    return body.contentType() == null ? null : MediaType.parse(body.contentType());
                }

                @Override
                public long contentLength() {
                    return body.contentLength();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    body.writeTo(sink.outputStream());
                }
            };
        } else if ("POST".equalsIgnoreCase(request.method()) || "PUT".equalsIgnoreCase(request.method())
                || "PATCH".equalsIgnoreCase(request.method())) {
            // POST, PUT and PATCH with no body get an empty body, because OkHttp's builder rejects
            // these methods with a null body; other methods, such as GET, keep null.
            okBody = RequestBody.create(null, new byte[0]);
        }
        return builder.method(request.method(), okBody).build();
    }

    private static RawResponse toRawResponse(Response response) {
        final okhttp3.ResponseBody okBody = response.body();
        // The url recorded is that of the response's own request, which can differ from the url
        // asked for once OkHttp has followed redirects.
        RawResponse.ResponseBuilder builder = new RawResponse.ResponseBuilder()
                .url(response.request().url().toString())
                .code(response.code())
                .reason(response.message());
        // Headers are copied by index, so a repeated name stays as separate entries.
        for (int i = 0; i < response.headers().size(); i++) {
            builder.addHeader(response.headers().name(i), response.headers().value(i));
        }
        if (okBody != null) {
            // Reading streams straight from OkHttp's body, so the reader must call close to
            // release the response.
            builder.body(new ResponseBody() {
                @Override
                public String contentType() {
                    MediaType type = okBody.contentType();
                    return type == null ? null : type.toString();
                }

                @Override
                public long contentLength() {
                    return okBody.contentLength();
                }

                @Override
                public InputStream source() {
                    return okBody.byteStream();
                }

                @Override
                public void close() {
                    okBody.close();
                }
            });
        }
        return builder.build();
    }
}
