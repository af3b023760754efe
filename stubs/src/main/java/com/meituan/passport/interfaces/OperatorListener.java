// Stand-in for the consumer sign-in SDK's listener of a carrier one-key login's end (outside code).
package com.meituan.passport.interfaces;

public interface OperatorListener {
    void onOperatorLogin(boolean success, String message);
}
