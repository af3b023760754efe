/*
 * For each request, records the tunnel name, method, url, body length and headers, the queue wait
 * and timing, and the response headers, code and body length, all in one size-capped LogBuffer
 * shared by every request. Request fields are appended before the call proceeds. The timing text
 * is built in a local builder and inserted at the start of the shared buffer once the response
 * arrives, and the response fields are appended after that. Nothing reaches Logger2 until flush()
 * logs and clears the buffer.
 */
package com.sankuai.meituan.retrofit2;

import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * http日志拦截器
 */
public class LoggingInterceptor implements Interceptor {

    /**
     * One buffer is shared by every request through this interceptor and is written out and
     * emptied only by flush(). Text that would push it past the LogBuffer limit is dropped.
     */
    private final LogBuffer buffer = new LogBuffer();
    private final String tunnelName;
    /**
     * SimpleDateFormat is not thread-safe, so every format call below runs inside synchronized
     * (this).
     */
    private final SimpleDateFormat dateFormat;

    /**
     * @param tunnelName   隧道名
     */
    public LoggingInterceptor(String tunnelName, boolean platformLogs) {
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA);
        this.tunnelName = tunnelName;
    }

    /**
     * 日志缓存刷出
     */
    public synchronized void flush() {
        if (!TextUtils.isEmpty(buffer.toString())) {
            Logger2.log(buffer.toString());
        }
        buffer.truncate(0);
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A null request is passed on without any logging, and urls that Logger2 ignores skip
        // logging entirely.
        if (request == null) {
            return chain.proceed(null);
        }
        if (Logger2.isIgnored(request.url())) {
            return chain.proceed(request);
        }
        StringBuilder buff = new StringBuilder();
        // start stays -1 if logRequest throws, and then no timing text is added after the call.
        long start = -1;
        try {
            String enqueueTime = logRequest(request);
            start = System.currentTimeMillis();
            try {
                // The enqueue-time header holds epoch milliseconds: with enqueue-time 1000 and
                // start 1250, the text is "enqueueTime: 250, ". A missing or unparsable value adds
                // nothing.
                if (!TextUtils.isEmpty(enqueueTime)) {
                    buff.append("enqueueTime: " + (start - Long.parseLong(enqueueTime)) + ", ");
                }
            } catch (Throwable ignore) {
                //ignore
            }
            synchronized (this) {
                buff.append("start: " + dateFormat.format(start));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Logging failures are caught around this call, but exceptions from proceed reach the
        // caller, and in that case no timing or response text is recorded.
        RawResponse response = chain.proceed(request);

        if (start > -1) {
            try {
                buff.append(", cost: " + (System.currentTimeMillis() - start) + "ms" + ", ");
                synchronized (this) {
                    // Inserting at index 0 puts this request's timing ahead of everything already
                    // in the shared buffer, including entries from earlier requests; the text is
                    // dropped if it would pass the limit.
                    buffer.insert(0, buff);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        try {
            logResponse(response);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 输出请求到Logger
     *
     * @param request 请求
     */
    private String logRequest(Request request) {
        String enqueueTime = null;
        append2("tunnel: " + tunnelName);
        append2(request.method());
        append2(request.url());
        append2("reqBody: " + (request.body() != null ? request.body().contentLength() + "" : "null"));
        List<Header2> headers = request.headers();
        StringBuilder buff = new StringBuilder();
        buff.append("reqHeaders: {");
        for (int i = 0; i < headers.size(); i++) {
            Header2 h = headers.get(i);
            // The enqueue-time header is logged with the others and also returned for the wait
            // calculation; if it appears more than once, the last value wins.
            if ("enqueue-time".equals(h.name())) {
                enqueueTime = h.value();
            }
            if (i > 0) {
                buff.append(",");
            }
            buff.append("\"").append(h.name()).append("\":\"").append(h.value()).append("\"");
        }
        buff.append("}");
        append2(buff.toString());
        return enqueueTime;
    }

    /**
     * 输出响应到Logger
     *
     * @param response 响应
     */
    private void logResponse(RawResponse response) {
        List<Header2> headers = response.headers();
        StringBuilder buff = new StringBuilder();
        buff.append("respHeaders: {");
        for (int i = 0; i < headers.size(); i++) {
            Header2 h = headers.get(i);
            if (i > 0) {
                buff.append(",");
            }
            buff.append("\"").append(h.name()).append("\":\"").append(h.value()).append("\"");
        }
        buff.append("}");
        append2(buff.toString());
        append2("respCode: " + response.code());
        append2("respContentLength: " + response.body().contentLength());
    }

    /**
     * Entries are joined with ", ". The separator and the content are each checked against the
     * limit separately, and empty content adds nothing.
     */
    public synchronized void append2(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (buffer.length() > 0) {
            buffer.append(", ");
        }
        buffer.append(content);
    }
}
