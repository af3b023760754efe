/*
 * IOException that carries an ErrorContext along with either a detail message or a cause, so
 * handlers catching IOException can read the context through getContext.
 */
package com.sankuai.meituan.retrofit2.exception;

import com.sankuai.meituan.retrofit2.ErrorContext;

import java.io.IOException;

public class RetrofitIOException extends IOException {
    private ErrorContext context;

    public RetrofitIOException(String detailMessage, ErrorContext context) {
        super(detailMessage);
        this.context = context;
    }

    public RetrofitIOException(Throwable cause, ErrorContext context) {
        super(cause);
        this.context = context;
    }

    public ErrorContext getContext() {
        return context;
    }
}
