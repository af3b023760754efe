/*
 * Declares the single dynamic login call, which turns a DXDynamicLoginRequest into a LoginResponse
 * stream.
 */
package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.request.DXDynamicLoginRequest;
import com.meituan.ssologin.entity.response.LoginResponse;

import io.reactivex.Observable;

public interface DynamicLoginApi {

    Observable<LoginResponse> dxDynamicLogin(DXDynamicLoginRequest request);
}
