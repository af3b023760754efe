// Stand-in for the consumer sign-in SDK's carrier callback (outside code): hears whether the
// carrier's service started or stopped.
package com.meituan.passport.interfaces;

public interface OperatorCallback {
    void onSuccess();

    void onFail(int code, String message);
}
