/*
 * Carries a numeric share error code alongside the exception message; the constants define the
 * codes, with zero meaning success.
 */
package com.sankuai.titans.widget.share;

import java.util.Arrays;

public class ShareException extends Exception {
    public static final int ERROR_CODE_SUCCESS = 0;

    public static final int ERROR_CODE_ILLEGAL_ARGUMENT = 521;

    public static final int ERROR_CODE_WRONG_ARGS = 3196;

    public static final int ERROR_CODE_FAIL = 3197;//分享失败

    public static final int ERROR_CODE_UNINSTALL = 3198;//分享应用未安装

    public static final int ERROR_CODE_SELECT = 3199;//未选择分享应用

    public static final int ERROR_CODE_USER_CANCEL = 3200;

    private int errCode;

    public ShareException(int errCode, String detailMessage) {
        super(detailMessage);
        this.errCode = errCode;
    }

    /**
     * Joins several message parts in array form, so ("a", "b") becomes "[a, b]". A single String
     * argument resolves to the non-varargs constructor instead.
     */
    public ShareException(int errCode, String... detailMessage) {
        this(errCode, Arrays.toString(detailMessage));
    }

    public int getErrCode() {
        return errCode;
    }
}
