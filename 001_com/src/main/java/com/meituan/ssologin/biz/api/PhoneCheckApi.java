package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.request.CheckedPhoneAndMisRequest;
import com.meituan.ssologin.entity.response.CheckedPhoneAndMisResponse;

import io.reactivex.l;

/**
 * 手机号与MIS账号校验接口
 */
public interface PhoneCheckApi {

    /**
     * Phone and MIS account travel in one request object and are checked together.
     */
    l<CheckedPhoneAndMisResponse> checkedPhoneAndMis(CheckedPhoneAndMisRequest request);
}
