/*
 * Sends a log batch as a JSON POST when the native layer calls invoke, and reports the outcome
 * through an IApiCallback. upload first asks the collector's executor whether today's byte quota
 * is exceeded. The request then goes through a lazily built OkHttp client, whose GzipInterceptor
 * compresses the body and records the compressed size against that quota. Network results arrive
 * on OkHttp threads, so each outcome is passed to the collector's worker through runOnWorker
 * before the callback runs. Failure codes are -10001 for an exceeded quota, -10002 for a timeout,
 * -10004 for a compression failure, -10003 for a missing response, the HTTP status for non-2xx
 * replies, and -1 otherwise.
 */
package com.dianping.realtimelog.collector;

import android.text.TextUtils;

import com.dianping.realtimelog.util.LogManager;
import com.dianping.realtimelog.util.RealtimeLogTrace;
import com.dianping.realtimelog.jniwrapper.JavaHTTPRequestModule;
import com.dianping.realtimelog.jniwrapper.JavaModuleWrapper;
import com.dianping.realtimelog.jniwrapper.callback.IApiCallback;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class RealtimeLogUploader extends JavaModuleWrapper {

    static {
        com.meituan.android.paladin.b.c(4360294689810585155L);
    }

    /**
     * Provides the worker thread for callbacks and the executor that holds the byte quota.
     */
    public SignalCollector logCollector;

    public OkHttpClient client;

    public RealtimeLogUploader(SignalCollector collector) {
        logCollector = collector;
    }

    /**
     * Built on first use and cached; connect, read and write each time out after 15 seconds, which
     * upload reports as -10002.
     */
    private OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            com.meituan.metrics.traffic.reflection.b.a(builder);
            client = builder.addInterceptor(new GzipInterceptor(this))
                    .connectTimeout(15000, TimeUnit.MILLISECONDS)
                    .readTimeout(15000, TimeUnit.MILLISECONDS)
                    .writeTimeout(15000, TimeUnit.MILLISECONDS).build();
        }
        return client;
    }

    /*
     * 通知上报成功
     */
    private void postSuccess(final IApiCallback callback) {
        // Moves the callback off the OkHttp thread onto the collector's worker.
        logCollector.runOnWorker(new Runnable() {
            @Override
            public void run() {
                RealtimeLogTrace.trace();
                callback.onSuccess();
            }
        });
    }

    /*
     * 通知上报失败
     */
    private void postFailure(final IApiCallback callback, final int errorCode, final String message) {
        logCollector.runOnWorker(new Runnable() {
            @Override
            public void run() {
                LogManager.getInstance().log("日志上报失败 errorCode：" + errorCode);
                callback.onFailed(errorCode, message);
                RealtimeLogTrace.trace();
            }
        });
    }

    /*
     * for recoding usage data
     * accurate to byte
     */
    public void recordBytes(long bytes) {
        // With no collector or executor, bytes sent go uncounted.
        if (logCollector != null && logCollector.getExecutor() != null) {
            logCollector.getExecutor().addUsedBytes(bytes);
        }
    }

    public void upload(JavaHTTPRequestModule request, final IApiCallback callback) {
        try {
            RealtimeLogTrace.trace();
            // Checked before any request is built, so a rejected batch costs no traffic; the check
            // also clears the count on a new day.
            if (logCollector.getExecutor().checkExceeded()) {
                postFailure(callback, -10001, "hasExceededLimit");
                return;
            }

            String url = request.getUrl();

            String jsonStr = "";
            String requestBody = request.getBody();
            if (requestBody != null)
                jsonStr = requestBody.toString();

            HashMap<String, String> header = request.getHeaders();

            Headers headers;
            if (header != null) {
                // Headers.of throws on a null name or value, and the outer catch turns that into
                // code -1.
                headers = Headers.of(header);
            } else {
                headers = new Headers.Builder().build();
            }

            headers = headers.newBuilder()
                    .add("Content-Type", "application/json; charset=utf-8")
                    .build();

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

            Request httpRequest = new Request.Builder()
                    .headers(headers)
                    .url(url)
                    .post(body)
                    .build();

            // enqueue returns at once; the result arrives later in one of the two methods below.
            getClient().newCall(httpRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    int code = -1;
                    String message = null;
                    if (e instanceof SocketTimeoutException) {
                        code = -10002;
                        message = !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "timeout";
                    } else if (e instanceof IOException && "gzip error".equals(e.getMessage())) {
                        code = -10004;
                        message = "gzip error";
                        if (e.getCause() != null && !TextUtils.isEmpty(e.getCause().getMessage()))
                            message = e.getCause().getMessage();
                    } else {
                        message = e != null ? e.getMessage() : "report error";
                    }
                    notifyFailure(RealtimeLogUploader.this, callback, code, message);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // Only 2xx counts as success; other replies report their HTTP status code
                        // and reason.
                        if (response != null && response.code() >= 200 && response.code() < 300) {
                            notifySuccess(RealtimeLogUploader.this, callback);
                        } else {
                            notifyFailure(RealtimeLogUploader.this,
                                    callback,
                                    response != null ? response.code() : -10003,
                                    response != null ? response.message() : "response is null");
                        }
                    } finally {
                        if (response != null) {
                            // Releases the response's resources; its body is never read.
                            response.close();
                        }
                    }

                }
            });
        } catch (Exception e) {
            // Any exception while building the request, such as a null executor or an invalid URL,
            // still reaches the callback through the worker.
            postFailure(callback, -1, e.getMessage());
        }
    }

    @Override
    public int invoke(Object param, IApiCallback callback) {
        if (param == null) {
            RealtimeLogTrace.trace();
            throw new NullPointerException();
        }
        upload((JavaHTTPRequestModule) param, callback);
        // Always 0; the upload result is reported only through the callback.
        return 0;
    }

    /**
     * Compresses each request body and records its compressed size before sending, so bytes are
     * counted even when the send then fails.
     */
    static class GzipInterceptor implements Interceptor {
        public RealtimeLogUploader uploader;

        public GzipInterceptor(RealtimeLogUploader uploader) {
            this.uploader = uploader;
        }

        /**
         * Writes the wrapped body into memory once, so its exact length becomes the
         * Content-Length; writing a snapshot leaves the buffer intact if the body is written
         * again.
         */
        private RequestBody gzipBody(final RequestBody body) throws IOException {
            final Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    return buffer.size();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    sink.write(buffer.snapshot());
                }
            };
        }

        /**
         * Writing this body streams the gzip-compressed bytes, so its length is unknown and
         * reported as -1.
         */
        private RequestBody chunkedBody(final RequestBody body) {
            return new RequestBody() {
                @Override
                public long contentLength() {
                    return -1;
                }

                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = null;
                    try {
                        gzipSink = Okio.buffer(new GzipSink(sink));
                        body.writeTo(gzipSink);
                    } finally {
                        if (gzipSink != null) {
                            // Closing writes the gzip trailer and also closes the sink passed in.
                            gzipSink.close();
                        }
                    }
                }
            };
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request orgRequest = chain.request();
            // Requests without a body, or that already declare an encoding, pass through unchanged
            // and uncounted.
            if (orgRequest.body() == null || orgRequest.header("Content-Encoding") != null) {
                return chain.proceed(orgRequest);
            }

            Request request;
            try {
                // chunkedBody compresses and gzipBody buffers the result; a 10000-byte JSON body
                // that compresses to 1200 bytes is sent and counted as 1200.
                RequestBody gzipBody = gzipBody(chunkedBody(orgRequest.body()));
                long contentLength = gzipBody.contentLength();
                uploader.recordBytes(contentLength);//record here
                request = orgRequest.newBuilder()
                        .header("Content-Encoding", "gzip")
                        .method(orgRequest.method(), gzipBody)
                        .build();
            } catch (Exception exception) {
                // upload's onFailure matches this exact message to report -10004.
                throw new IOException("gzip error", exception);
            }
            return chain.proceed(request);
        }
    }

    /**
     * Static entry points that the anonymous OkHttp callback uses to reach the private post
     * methods.
     */
    public static void notifySuccess(RealtimeLogUploader uploader, IApiCallback callback) {
        uploader.postSuccess(callback);
    }

    public static void notifyFailure(RealtimeLogUploader uploader, IApiCallback callback, int code,
            String message) {
        uploader.postFailure(callback, code, message);
    }
}
