package com.sankuai.meituan.mapfoundation.starship;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The answer to a channel's request: status code, headers and body.
 */
public class NetworkResponse {
    /** A body's size in bytes: -1 when it is not known. */
    public interface ResponseContent {
        long contentLength();
    }

    private final int code;
    private final Map<String, Object> headers;
    private final byte[] bytes;
    private final ResponseContent body;

    public NetworkResponse(int code, Map<String, Object> headers, byte[] bytes) {
        this.code = code;
        this.headers = headers;
        this.bytes = bytes;
        this.body = bytes == null ? null : () -> bytes.length;
    }

    /** A response whose body the channel doesn't hold, only its size. */
    public NetworkResponse(int code, Map<String, Object> headers, ResponseContent body) {
        this.code = code;
        this.headers = headers;
        this.bytes = null;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public Map<String, Object> headers() {
        return headers;
    }

    public ResponseContent body() {
        return body;
    }

    public byte[] bytes() {
        return bytes;
    }

    /** The body as UTF-8 text; null without a body. */
    public String text() {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
