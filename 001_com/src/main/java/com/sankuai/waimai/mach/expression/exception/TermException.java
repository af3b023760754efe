/*
 * Unchecked exception that callers may raise with only a message, or with a message plus the
 * throwable that caused it.
 */
package com.sankuai.waimai.mach.expression.exception;

/**
 * Attribute 大理石属性数据维护类异常
 */
public class TermException extends RuntimeException {

    public TermException(String detailMessage) {
        super(detailMessage);
    }

    public TermException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
