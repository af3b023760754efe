// Stand-in for the consumer sign-in SDK's failure callback of a sign-in request (outside code).
package com.meituan.passport.converter;

import com.meituan.passport.exception.ApiException;

public interface FailedCallback {
    boolean onFailed(ApiException exception, boolean isSignup);
}
