/*
 * Unchecked exception that callers may raise with only a message, or with a message plus the
 * throwable that caused it.
 */
package com.sankuai.waimai.mach.expression.exception;

/**
 * Token 大理石词组类异常
 */
public class TokenException extends RuntimeException {

    public TokenException(String detailMessage) {
        super(detailMessage);
    }

    public TokenException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
