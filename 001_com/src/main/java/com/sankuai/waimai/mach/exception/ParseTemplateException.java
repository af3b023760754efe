/*
 * Unchecked wrapper that always keeps the throwable that caused the failure alongside its message.
 */
package com.sankuai.waimai.mach.exception;

/**
 * 解析模板异常
 */
public class ParseTemplateException extends RuntimeException {

    public ParseTemplateException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
