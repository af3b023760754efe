package com.dianping.titans.service;

/**
 * A failure of the offline service, with its error code.
 */
public class SWException extends Exception {
    public final int code;

    public SWException(int code, String message) {
        super(message);
        this.code = code;
    }

    public SWException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }
}
