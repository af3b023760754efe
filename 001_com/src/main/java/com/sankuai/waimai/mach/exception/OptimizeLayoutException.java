/*
 * Unchecked exception that can be raised either with just a message or with a message plus the
 * throwable that caused it.
 */
package com.sankuai.waimai.mach.exception;

/**
 * 布局优化异常
 */
public class OptimizeLayoutException extends RuntimeException {

    public OptimizeLayoutException(String detailMessage) {
        super(detailMessage);
    }

    public OptimizeLayoutException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
