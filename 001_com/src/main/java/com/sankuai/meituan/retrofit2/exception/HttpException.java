/*
 * Checked exception built from an HTTP response, whose message joins the code and the response
 * message; for example, code 404 with message "Not Found" gives "HTTP 404 Not Found".
 */
package com.sankuai.meituan.retrofit2.exception;

import com.sankuai.meituan.retrofit2.Response;

/**
 * Exception for an unexpected HTTP response.
 */
public final class HttpException extends Exception {
    private final int code;
    private final String message;
    private final transient Response<?> response;

    public HttpException(Response<?> response) {
        super(getMessage(response));
        // A null response gives code -1, a null message field and the text "HTTP ". The response
        // field is transient, so serialization drops it.
        this.code = response != null ? response.code() : -1;
        this.message = response != null ? response.message() : null;
        this.response = response;
    }

    public int getCode() {
        return code;
    }

    private static String getMessage(Response<?> response) {
        if (response == null) return "HTTP ";
        return "HTTP " + response.code() + " " + response.message();
    }
}
