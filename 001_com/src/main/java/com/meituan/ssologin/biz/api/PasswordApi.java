/*
 * Declares one reset password call that sends a ResetPasswordRequest and emits the IAM base
 * response.
 */
package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.request.ResetPasswordRequest;
import com.meituan.ssologin.entity.response.IamBaseResponse;

import io.reactivex.Observable;

/**
 * 重置密码
 */
public interface PasswordApi {
    Observable<IamBaseResponse> resetPassword(ResetPasswordRequest request);
}
