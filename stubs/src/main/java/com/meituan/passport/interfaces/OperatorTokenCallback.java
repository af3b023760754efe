// Stand-in for the consumer sign-in SDK's callback of a carrier token request (outside code).
package com.meituan.passport.interfaces;

public interface OperatorTokenCallback {
    void onFail(int code, String errorMessage);

    void onSuccess(TokenResult result);

    /** The carrier's answer: the token (identity), its signature and the carrier SDK's type. */
    class TokenResult {
        public String identity;
        public String sign;
        public String sdkType;
    }
}
