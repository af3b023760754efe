package com.priratia.xgfe.android.kmall.utils.http.errorcatcher;

/**
 * The failed request's info on the thread that handles it, until an HttpReqChainErrorException takes it.
 */
public final class HttpErrorInfoHolder {

    public static final ThreadLocal<HttpErrorInfo> ERROR_INFO = new ThreadLocal<>();

    private HttpErrorInfoHolder() {
    }
}
