package com.sankuai.meituan.retrofit2.exception;

/** The error code of a failed call: an HTTP error's status code, -1 for any other failure. */
public final class ErrorCodes {
    public static final int UNKNOWN = -1;

    private ErrorCodes() {
    }

    public static int getErrorCode(Throwable error) {
        return error instanceof HttpException ? ((HttpException) error).getCode() : UNKNOWN;
    }
}
