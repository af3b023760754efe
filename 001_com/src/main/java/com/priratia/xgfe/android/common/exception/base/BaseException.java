package com.priratia.xgfe.android.common.exception.base;

/**
 * Checked base exception, the counterpart of BaseRuntimeException.
 */
public class BaseException extends Exception {

    public BaseException(String detailMessage) {
        super(detailMessage);
    }
}
