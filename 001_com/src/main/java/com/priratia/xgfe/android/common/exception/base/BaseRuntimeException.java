/*
 * Unchecked exception base whose four constructors hand the message, the cause, or both straight
 * to RuntimeException, so subclasses keep the standard message and cause handling.
 */
package com.priratia.xgfe.android.common.exception.base;

public class BaseRuntimeException extends RuntimeException {

    static {
        com.meituan.android.paladin.b.c(3476503868232820819L);
    }

    public BaseRuntimeException() {
    }

    public BaseRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public BaseRuntimeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BaseRuntimeException(Throwable throwable) {
        super(throwable);
    }
}
