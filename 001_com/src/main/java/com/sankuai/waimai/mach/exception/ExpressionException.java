/*
 * Unchecked exception built only with a message plus its underlying cause.
 */
package com.sankuai.waimai.mach.exception;

public class ExpressionException extends RuntimeException {

    public ExpressionException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
