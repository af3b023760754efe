/*
 * Unchecked exception carrying only a message, with no cause attached.
 */
package com.sankuai.waimai.mach.exception;

public class UnknownElementTagException extends RuntimeException {
    public UnknownElementTagException(String detailMessage) {
        super(detailMessage);
    }
}
