// Stand-in for the pay SDK's server error (outside code, not served): the server's message and code.
package com.meituan.android.paybase.retrofit;

public class PayException extends Exception {
    private final int code;

    public PayException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
