package com.meituan.epassport.core.error;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.network.errorhanding.BizApiException;
import com.meituan.epassport.network.errorhanding.BizExceptionHandler;

/**
 * Turns a failed request into what the sign-in screens show: the code and the message that
 * BizExceptionHandler gives it.
 */
public final class ErrorConverter2 {
    private static final ErrorConverter2 INSTANCE = new ErrorConverter2();

    private ErrorConverter2() {
    }

    public static ErrorConverter2 getInstance() {
        return INSTANCE;
    }

    public EpassportException convert(Throwable throwable) {
        if (throwable instanceof EpassportException) {
            return (EpassportException) throwable;
        }
        BizApiException exception = BizExceptionHandler.handleException(throwable);
        return new EpassportException(exception.getCode(), exception.getShowMessage());
    }
}
