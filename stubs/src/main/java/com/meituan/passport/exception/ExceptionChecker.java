// Stand-in for the consumer sign-in SDK's error classifier (outside code): the service's own codes
// (six digits) are known errors.
package com.meituan.passport.exception;

public final class ExceptionChecker {
    private ExceptionChecker() {
    }

    public static boolean isKnownError(ApiException exception) {
        return exception != null && exception.code >= 100000 && exception.code <= 999999;
    }
}
