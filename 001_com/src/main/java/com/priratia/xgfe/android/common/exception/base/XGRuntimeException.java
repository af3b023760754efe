/*
 * Unchecked base exception for the app's own errors; each of the four constructors forwards its
 * message and cause unchanged to RuntimeException.
 */
package com.priratia.xgfe.android.common.exception.base;

/**
 * App 内部运行时异常，接近运行时Exception(UnChecked Exception)
 */
public class XGRuntimeException extends RuntimeException {
    public XGRuntimeException() {
        super();
    }

    public XGRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public XGRuntimeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public XGRuntimeException(Throwable throwable) {
        super(throwable);
    }
}
