/*
 * Runs each request over HttpURLConnection. get returns a RawCall that opens the connection only
 * when execute runs. send writes the method, headers and body, then reads the status, headers and
 * body stream into a RawResponse. The connection stays open after send returns and is disconnected
 * when the response body is closed, or at once if sending fails.
 */
package com.sankuai.meituan.retrofit2.callfactory.urlconnection;

import com.sankuai.meituan.retrofit2.Header2;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Sends the retrofit stack's requests with the platform's HttpURLConnection.
 */
public final class UrlConnectionCallFactory implements RawCall.Factory {

    private UrlConnectionCallFactory() {
    }

    public static UrlConnectionCallFactory create() {
        return new UrlConnectionCallFactory();
    }

    @Override
    public RawCall get(final Request request) {
        return new RawCall() {
            // Volatile so that cancel on another thread sees it; it is null until execute runs, so
            // a cancel before that does nothing.
            private volatile HttpURLConnection connection;

            @Override
            public RawResponse execute() throws IOException {
                HttpURLConnection opened = (HttpURLConnection) new URL(request.url()).openConnection();
                // The connection is stored before sending, so a cancel while the request is in
                // flight can disconnect it.
                connection = opened;
                try {
                    return send(opened, request);
                } catch (IOException e) {
                    // On failure no response body exists to close, so the connection is released
                    // here.
                    opened.disconnect();
                    throw e;
                }
            }

            @Override
            public void cancel() {
                HttpURLConnection current = connection;
                if (current != null) {
                    current.disconnect();
                }
            }
        };
    }

    private static RawResponse send(final HttpURLConnection connection, Request request) throws IOException {
        connection.setRequestMethod(request.method());
        for (Header2 header : request.headers()) {
            connection.addRequestProperty(header.name(), header.value());
        }
        RequestBody body = request.body();
        if (body != null) {
            connection.setDoOutput(true);
            if (body.contentType() != null) {
                // setRequestProperty replaces any Content-Type added from the headers above, so
                // the body's type wins.
                connection.setRequestProperty("Content-Type", body.contentType());
            }
            // Closing the output stream finishes the request body before the response code is
            // read.
            try (OutputStream out = connection.getOutputStream()) {
                body.writeTo(out);
            }
        }
        int code = connection.getResponseCode();
        RawResponse.ResponseBuilder builder = new RawResponse.ResponseBuilder()
                .url(request.url()).code(code).reason(connection.getResponseMessage());
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection reports the status line under a null key, and skipping that key
            // keeps only real headers.
            if (header.getKey() != null) {
                for (String value : header.getValue()) {
                    builder.addHeader(header.getKey(), value);
                }
            }
        }
        // Error statuses, such as 404, carry their body on getErrorStream because getInputStream
        // throws for them; the error stream may be null.
        final InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        return builder.body(new ResponseBody() {
            @Override
            public String contentType() {
                return connection.getContentType();
            }

            @Override
            public long contentLength() {
                return connection.getContentLengthLong();
            }

            @Override
            public InputStream source() {
                // An empty stream replaces a null error stream, so readers never get null.
                return stream == null ? new ByteArrayInputStream(new byte[0]) : stream;
            }

            @Override
            public void close() {
                // Disconnecting here ties the connection's lifetime to the response body.
                super.close();
                connection.disconnect();
            }
        }).build();
    }
}
