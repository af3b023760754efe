package com.meituan.msc.modules.api;

/**
 * The checked error of the mini-program container's page and navigation calls; the uri handlers
 * declare it and BaseInterceptor logs its message.
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
