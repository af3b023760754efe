/*
 * Unchecked rendering error; getErrorMsg() returns a value only for the String-only constructor
 * and is null for the two constructors that take a cause.
 */
package com.sankuai.waimai.mach.render;

public class RenderException extends RuntimeException {
    private String errorMsg;

    public RenderException(String errorMsg) {
        super(errorMsg);
        this.errorMsg = errorMsg;
    }

    public RenderException(Throwable error) {
        super(error);
    }

    public RenderException(String errorMessage, Throwable error) {
        super(errorMessage, error);
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
