// Stand-in for the Yoda verification SDK's error (outside code, not served): what a failed
// verification reports to its listener.
package com.meituan.android.yoda.retrofit;

public class Error {
    public int code;
    public String message;
    public String requestCode;
    /** 1 when the error waits on the user's answer in a dialog. */
    public int YODErrorUserInteractionKey;

    public Error(int code) {
        this.code = code;
    }

    public Error(int code, String message, String requestCode) {
        this.code = code;
        this.message = message;
        this.requestCode = requestCode;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", message=" + message + ", requestCode=" + requestCode + "}";
    }
}
