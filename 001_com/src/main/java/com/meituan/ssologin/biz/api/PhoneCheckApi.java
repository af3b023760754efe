/*
 * Declares one call that checks a phone number against a MIS account and emits the check result.
 */
package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.request.CheckedPhoneAndMisRequest;
import com.meituan.ssologin.entity.response.CheckedPhoneAndMisResponse;

import io.reactivex.Observable;

/**
 * 手机号与MIS账号校验接口
 */
public interface PhoneCheckApi {

    Observable<CheckedPhoneAndMisResponse> checkedPhoneAndMis(CheckedPhoneAndMisRequest request);
}
