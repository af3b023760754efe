/*
 * Holds one outgoing request's URL plus mutable metadata: resolved IPs, trace tag, referer, a
 * typed parameter bag, and cache and retry flags. It also carries an ID, either generated or
 * supplied by the caller. The URL is fixed at construction. Its Uri is parsed lazily on the first
 * getUri call and remembered, and getHostPath builds on that. Apart from the uri fields, nothing
 * here is synchronized.
 */
package com.sankuai.meituan.common.net.request;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.paladin.b;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class NetRequest {
    static {
        b.c(2546905306050258165L);
    }

    // 静态计数器，用于生成唯一ID
    private static final AtomicInteger idCounter = new AtomicInteger(new Random(System.nanoTime()).nextInt() % 100);

    private List<String> ips;
    private String traceTag;
    private String requestId;
    private String url;
    private String referer;
    /**
     * putParam drops empty keys and null values, so a key that is present always maps to a
     * non-null object.
     */
    private Map<String, Object> params = new HashMap<>();
    private Uri uri;
    private volatile boolean uriParsed;
    private boolean cacheable;
    private boolean retryEnabled;

    // 生成唯一ID的方法
    private static String generateRequestId() {
        // The seed nextInt() % 100 lies in -99..99, so the counter may start negative; the mask
        // keeps the result non-negative. For example, -5 & 0xFFFFFFF = 268435451. IDs repeat after
        // 2^28 values.
        return Integer.toString(idCounter.getAndIncrement() & 0xFFFFFFF);
    }

    public NetRequest(String url) {
        this.url = url;
        this.requestId = generateRequestId();
    }

    // 重载构造函数，增加requestId参数
    public NetRequest(String url, String requestId) {
        this.url = url;
        this.requestId = requestId;
    }

    public List<String> getIps() {
        return ips;
    }

    public String getTraceTag() {
        return traceTag;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public <T> T getParam(String key, Class<T> type, T defaultValue) {
        if (TextUtils.isEmpty(key) || type == null) {
            return defaultValue;
        }
        Object object = params.get(key);
        if (object == null) {
            return defaultValue;
        }
        // No conversion is done: a stored Integer 5 read with Long.class returns the default.
        return type.isInstance(object) ? type.cast(object) : defaultValue;
    }

    // 获取请求ID
    public String getRequestId() {
        return requestId;
    }

    public String getReferer() {
        return referer;
    }

    public String getUrl() {
        return url;
    }

    /**
     * this.uri is read once into a local, so the check and the return see the same value.
     * uriParsed stops a failed parse from being retried. Two threads may both parse, but each gets
     * the same result.
     */
    public Uri getUri() {
        // An empty URL returns null without setting uriParsed.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = this.uri;
        if (uri != null) {
            return uri;
        }
        if (uriParsed) {
            return this.uri;
        }

        try {
            uri = Uri.parse(url);
            this.uri = uri;
        } catch (Throwable e) {
            // ignore
        }
        uriParsed = true;
        return uri;
    }

    public String getHostPath() {
        Uri uri = getUri();
        return uri == null ? "" : (uri.getHost() + uri.getPath());
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public void setIps(List<String> ips) {
        this.ips = ips;
    }

    public void setTraceTag(String traceTag) {
        this.traceTag = traceTag;
    }

    public void putParam(String key, Object value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        params.put(key, value);
    }

    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public boolean getCacheable() {
        return cacheable;
    }
}
