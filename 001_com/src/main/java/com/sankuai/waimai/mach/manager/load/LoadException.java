/*
 * Unchecked load failure that wraps an optional BaseException and forwards its timeout check,
 * description and error type to callers, returning neutral values when nothing was wrapped.
 */
package com.sankuai.waimai.mach.manager.load;

import com.sankuai.waimai.mach.manager.download.exception.TimeoutException;
import com.sankuai.waimai.mach.manager.exception.BaseException;

public class LoadException extends RuntimeException {
    // 原始错误对象
    private BaseException mRawException;

    public BaseException getRawException() {
        return this.mRawException;
    }

    /**
     * With no wrapped exception, getErrorDesc returns null, getErrorType returns 0 and isTimeout
     * returns false.
     */
    public LoadException() {
    }

    public LoadException(BaseException e) {
        this.mRawException = e;
    }

    // 判断是否超时
    public boolean isTimeout() {
        // True only when the wrapped exception is a TimeoutException or a subclass of it.
        return (this.mRawException != null && this.mRawException instanceof TimeoutException);
    }

    // 错误描述
    public String getErrorDesc() {
        return (this.mRawException != null ? this.mRawException.getErrorDesc() : null);
    }

    // 错误码
    public int getErrorType() {
        return (this.mRawException != null ? this.mRawException.getErrorType() : 0);
    }
}
