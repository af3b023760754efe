// Stand-in for the pay SDK's server error (outside code, not served): the server's message.
package com.meituan.android.paybase.retrofit;

public class PayException extends Exception {

    public PayException(String message) {
        super(message);
    }
}
