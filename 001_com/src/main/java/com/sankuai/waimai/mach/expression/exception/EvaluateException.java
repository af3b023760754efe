/*
 * Unchecked exception built only from a message; no constructor here accepts a cause.
 */
package com.sankuai.waimai.mach.expression.exception;

/**
 * Evaluate 大理石求值异常类
 */
public class EvaluateException extends RuntimeException {

    public EvaluateException(String detailMessage) {
        super(detailMessage);
    }
}
