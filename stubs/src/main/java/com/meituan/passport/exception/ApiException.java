// Stand-in for the consumer sign-in SDK's error of a sign-in request (outside code): the service's
// code, message and extra message.
package com.meituan.passport.exception;

public class ApiException extends Exception {
    public final int code;
    private final String extraMessage;

    public ApiException(String message, int code, String extraMessage) {
        super(message);
        this.code = code;
        this.extraMessage = extraMessage;
    }

    public String getExtraMessage() {
        return extraMessage;
    }
}
