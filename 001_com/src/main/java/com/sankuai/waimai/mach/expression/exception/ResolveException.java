/*
 * Unchecked exception that callers may raise with only a message, or with a message plus the
 * throwable that caused it.
 */
package com.sankuai.waimai.mach.expression.exception;

/**
 * AST 大理石AST异常类
 */
public class ResolveException extends RuntimeException {

    public ResolveException(String detailMessage) {
        super(detailMessage);
    }

    public ResolveException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
