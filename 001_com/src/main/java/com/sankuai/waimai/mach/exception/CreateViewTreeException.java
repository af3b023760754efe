/*
 * Unchecked wrapper that always pairs its message with the throwable that caused it, so callers
 * need not declare it.
 */
package com.sankuai.waimai.mach.exception;

/**
 * 创建View树异常
 */
public class CreateViewTreeException extends RuntimeException {
    public CreateViewTreeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
