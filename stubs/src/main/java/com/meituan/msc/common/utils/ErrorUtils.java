// Stand-in for the MSC SDK's error helper (not in the first commit): the message of an error, with its
// causes.
package com.meituan.msc.common.utils;

public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static String getErrorMessage(Throwable error) {
        if (error == null) {
            return null;
        }
        StringBuilder message = new StringBuilder(String.valueOf(error.getMessage()));
        for (Throwable cause = error.getCause(); cause != null && cause != error; cause = cause.getCause()) {
            message.append("; caused by ").append(cause);
        }
        return message.toString();
    }
}
