package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.NativeCommonSmsCodeRequestDTO;
import com.meituan.ssologin.entity.request.NativeMobileSmsCodeLoginRequestDTO;
import com.meituan.ssologin.entity.request.NativeTrustedDeviceDTO;
import com.meituan.ssologin.entity.request.SendIamSmsCaptchaRequest;
import com.meituan.ssologin.entity.request.SendSmsCodeRequest;
import com.meituan.ssologin.entity.request.SmsLoginRequest;
import com.meituan.ssologin.entity.request.VerifyIamSmsCaptchaRequest;
import com.meituan.ssologin.entity.request.VerifySmsCaptchaRequest;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SendSmsCodeResponse;

import io.reactivex.Observable;

/**
 * 短信相关接口
 */
public interface SmsApi {

    /**
     * 登录 - 发送短信验证码
     */
    Observable<SendSmsCodeResponse> sendSmsCode(String mobile, String regionCode, RiskRuleLoginContext riskRuleLoginContext);

    /**
     * 登录 - 发送短信验证码
     */
    Observable<SendSmsCodeResponse> sendLoginSmsCode(SendSmsCodeRequest request);

    /**
     * 短信验证码登录
     */
    Observable<LoginResponse> smsLogin(SmsLoginRequest request);

    /**
     * 手机号 + 短信验证码免密直接登录
     */
    Observable<LoginResponse> mobileSmsCodeLogin(NativeMobileSmsCodeLoginRequestDTO request);

    /**
     * 校验信任设备登录
     */
    Observable<LoginResponse> trustedDeviceLogin(NativeTrustedDeviceDTO request);

    /**
     * 短信验证码登录
     */
    Observable<LoginResponse> verifySmsCaptcha(VerifySmsCaptchaRequest request);

    /**
     * 同verifySmsCaptcha接口
     */
    Observable<IamBaseResponse> verifyIamSmsCaptcha(VerifyIamSmsCaptchaRequest request);

    /**
     * 同sendSmsCode接口
     */
    Observable<IamBaseResponse> sendIamSmsCaptcha(SendIamSmsCaptchaRequest request);

    /**
     * 按类型发送短信验证码
     */
    Observable<SendSmsCodeResponse> sendSmsCodeWithType(String mobile, String regionCode, int codeType, String token, RiskRuleLoginContext riskRuleLoginContext);

    /**
     * 通用请求验证码接口
     */
    Observable<SendSmsCodeResponse> sendCommonSmsCode(NativeCommonSmsCodeRequestDTO request);
}
