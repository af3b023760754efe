/*
 * Unchecked base exception that stores an integer error type and turns it into text through the
 * errorDescription each subclass supplies.
 */
package com.sankuai.waimai.mach.manager.exception;

/**
 * 异常基类，由子类继承，包括根据错误码返回错误文案
 */
public abstract class BaseException extends RuntimeException {

    private int errorType;

    /**
     * Leaves errorType at its default of 0.
     */
    public BaseException() {
    }

    public BaseException(int type) {
        this.errorType = type;
    }

    public BaseException(Throwable ex, int type) {
        super(ex);
        this.errorType = type;
    }

    public abstract String errorDescription(int errorType);

    public int getErrorType() {
        return this.errorType;
    }

    /**
     * Looks the text up with the current type, so a later setErrorType call changes what this
     * returns.
     */
    public String getErrorDesc() {
        return errorDescription(this.errorType);
    }

    public void setErrorType(int type) {
        this.errorType = type;
    }
}
