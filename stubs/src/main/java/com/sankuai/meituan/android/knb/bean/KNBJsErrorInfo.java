// Stand-in for the web container's JS error codes (outside code, not served): the codes this app's
// handlers answer with.
package com.sankuai.meituan.android.knb.bean;

public enum KNBJsErrorInfo {
    Error_521_Params_Miss_or_Invalid(521);

    private final int errorCode;

    KNBJsErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
