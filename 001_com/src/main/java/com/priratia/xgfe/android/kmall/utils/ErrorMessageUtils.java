package com.priratia.xgfe.android.kmall.utils;

/**
 * The message a page shows for a failed request: the rules of {@link ErrorMessages}, with the
 * network-failure text when the error carries none of its own.
 */
public final class ErrorMessageUtils {

    private ErrorMessageUtils() {
    }

    public static String getErrorMessage(Throwable error) {
        return ErrorMessages.getNetworkErrorMessage(error);
    }

    public static String getMessage(Throwable error) {
        return ErrorMessages.getNetworkErrorMessage(error);
    }
}
