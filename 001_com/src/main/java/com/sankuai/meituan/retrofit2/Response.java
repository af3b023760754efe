/*
 * Wraps a raw response together with its converted result, and reads code, reason, headers and url
 * straight from the raw response. Exactly one of body and errorBody is set by the two factories,
 * and the other stays null.
 */
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.util.List;

/**
 * A converted response: the body for 2xx codes, the error body otherwise.
 */
public final class Response<T> {
    private final RawResponse rawResponse;
    private final T body;
    private final ResponseBody errorBody;

    private Response(RawResponse rawResponse, T body, ResponseBody errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    public static <T> Response<T> success(T body, RawResponse rawResponse) {
        return new Response<>(rawResponse, body, null);
    }

    public static <T> Response<T> error(ResponseBody body, RawResponse rawResponse) {
        return new Response<>(rawResponse, null, body);
    }

    public RawResponse raw() {
        return rawResponse;
    }

    public int code() {
        return rawResponse.code();
    }

    public String message() {
        return rawResponse.reason();
    }

    public List<Header2> headers() {
        return rawResponse.headers();
    }

    public String url() {
        return rawResponse.url();
    }

    /**
     * The range is half-open: 200 through 299 count, so 204 is successful while 199 and 300 are
     * not.
     */
    public boolean isSuccessful() {
        return code() >= 200 && code() < 300;
    }

    public T body() {
        return body;
    }

    public ResponseBody errorBody() {
        return errorBody;
    }
}
