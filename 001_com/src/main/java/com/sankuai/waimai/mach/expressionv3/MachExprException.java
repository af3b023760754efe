/*
 * Checked exception, so callers must catch or declare it; both constructors are package-private,
 * so only this package can create it.
 */
package com.sankuai.waimai.mach.expressionv3;

/**
 * 表达式异常类
 */
public class MachExprException extends Exception {

    MachExprException(String detailMessage) {
        super(detailMessage);
    }

    MachExprException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
