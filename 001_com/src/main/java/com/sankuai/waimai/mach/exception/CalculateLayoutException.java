/*
 * Unchecked exception for layout-calculation failures; it always carries both a message and the
 * underlying cause.
 */
package com.sankuai.waimai.mach.exception;

public class CalculateLayoutException extends RuntimeException {
    public CalculateLayoutException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
