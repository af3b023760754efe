package com.meituan.epassport.network.errorhanding;

import android.text.TextUtils;

/**
 * A failed request with its code (a BizExceptionHandler.ERROR constant or the server's own code)
 * and the message the user is shown.
 */
public class BizApiException extends Exception {
    private final int code;
    private String showMessage;

    public BizApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public String getShowMessage(String defaultValue) {
        return TextUtils.isEmpty(showMessage) ? defaultValue : showMessage;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }
}
