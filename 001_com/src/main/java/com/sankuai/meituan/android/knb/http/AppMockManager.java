/*
 * Fetches a WebView sub-resource through a shared OkHttp client and returns it as a
 * WebResourceResponse, or returns null so the WebView loads the resource itself. getMockResponse
 * rebuilds the request with the WebView's headers and runs it synchronously through
 * getOkHttpClient. It then copies the status, headers, MIME type and body stream into the result.
 * The client carries an OkAppMockInterceptor, which reads the enbale flag on every request and
 * redirects traffic only when it is set; getMockResponse never checks the flag itself.
 */
package com.sankuai.meituan.android.knb.http;

import android.annotation.TargetApi;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.meituan.metrics.traffic.reflection.OkHttpClientHook;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AppMockManager {

    private static volatile OkHttpClient okHttpClient;
    /**
     * Read by OkAppMockInterceptor for each request, so a change takes effect on the next call
     * without rebuilding the client.
     */
    public static boolean enbale;

    @TargetApi(21)
    public static WebResourceResponse getMockResponse(final WebResourceRequest request) throws IOException {
        // POST, PUT and PATCH are handed back as null so the WebView loads them itself;
        // WebResourceRequest gives no request body, and the call below sends none.
        if ("post".equalsIgnoreCase(request.getMethod()) || "put".equalsIgnoreCase(request.getMethod())
                || "patch".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        OkHttpClient client = getOkHttpClient();
        Headers.Builder headers = new Headers.Builder();
        if (request.getRequestHeaders() != null) {
            for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()) {
                headers.add(entry.getKey(), entry.getValue());
            }
        }
        Request okRequest = new Request.Builder().headers(headers.build()).url(request.getUrl().toString()).method(request.getMethod(), null).build();
        // execute() blocks the calling thread until the response arrives, and network errors reach
        // the caller as IOException.
        Response response = client.newCall(okRequest).execute();
        // A non-2xx response has its body closed so the connection is released, and null is
        // returned.
        if (response == null || !response.isSuccessful()) {
            if (response != null && response.body() != null) {
                response.body().close();
            }
            return null;
        }
        Headers respHeaders = response.headers();
        String mimeType = "text/plain";
        Map<String, String> headerMap = new HashMap<>();
        for (int i = 0, len = respHeaders.size(); i < len; i++) {
            String key = respHeaders.name(i);
            String value = respHeaders.value(i);
            if ("Content-Type".equalsIgnoreCase(key) && !TextUtils.isEmpty(value)) {
                // Parameters after ';' are cut, so "text/html; charset=utf-8" gives "text/html";
                // because end must be above 0, a value that starts with ';' is kept whole.
                int end = value.indexOf(";");
                if (end > 0) {
                    mimeType = value.substring(0, end);
                } else {
                    mimeType = value;
                }
            }
            // A repeated header name keeps only its last value, since the map holds one value per
            // key.
            headerMap.put(key, value);
        }
        // The charset is always UTF-8 whatever Content-Type says, and the still-open body stream
        // is handed to the WebView to read.
        return new WebResourceResponse(mimeType, "UTF-8", response.code(), response.message(), headerMap, response.body().byteStream());
    }

    /**
     * Double-checked locking on the volatile field builds one client for the process; it is
     * assigned only after the interceptor is added, so no thread sees a client without it.
     */
    public static OkHttpClient getOkHttpClient() {
        if (null == okHttpClient) {
            synchronized (AppMockManager.class) {
                if (null == okHttpClient) {
                    OkHttpClient client = new OkHttpClient();
                    OkHttpClientHook.hook(client);
                    client.interceptors().add(new OkAppMockInterceptor());
                    okHttpClient = client;
                }
            }
        }
        return okHttpClient;
    }

}
