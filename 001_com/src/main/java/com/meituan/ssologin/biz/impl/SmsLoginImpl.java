/*
 * Implements SmsApi by turning each SMS, voice-code and captcha call into a service request and
 * returning the service's Observable unchanged. Only sendSmsCodeWithType and sendSmsCode build the
 * request object themselves; the rest forward a request the caller built. Calls go to the IAM
 * service from BaseApi, except sendIamSmsCaptcha and verifyIamSmsCaptcha, which use the SSO
 * service. Every method first checks PatchProxy for a patch registered under its own number and
 * returns the patch's result when one exists.
 */
package com.meituan.ssologin.biz.impl;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.biz.api.BaseApi;
import com.meituan.ssologin.biz.api.SmsApi;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.NativeCommonSmsCodeRequestDTO;
import com.meituan.ssologin.entity.request.NativeMobileLoginSmsCodeRequestDTO;
import com.meituan.ssologin.entity.request.NativeMobileSmsCodeLoginRequestDTO;
import com.meituan.ssologin.entity.request.NativeMobileVoiceCodeRequestDTO;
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

public class SmsLoginImpl extends BaseApi implements SmsApi {
    /**
     * Static hook shared by all methods of this class; each method copies it to a local before its
     * isSupport check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(5630623840708826390L);
    }

    @Override
    public Observable<SendSmsCodeResponse> sendSmsCodeWithType(String yodaToken, String checkCode, int type, String countryCode, RiskRuleLoginContext riskRuleLoginContext) {
        // type is boxed with Integer.valueOf because the array handed to PatchProxy holds only
        // objects. The element order matches the parameter list.
        Object[] objArr = {yodaToken, checkCode, Integer.valueOf(type), countryCode, riskRuleLoginContext};
        ChangeQuickRedirect changeQuickRedirect = SmsLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10793550)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10793550);
        }
        // TextUtils.isEmpty is true for both null and "", so either case picks the four-argument
        // constructor, which has no country code. Any non-empty code uses the five-argument form,
        // which carries it.
        NativeMobileVoiceCodeRequestDTO request = TextUtils.isEmpty(countryCode) ? new NativeMobileVoiceCodeRequestDTO(
                yodaToken, checkCode, type, riskRuleLoginContext) :
                new NativeMobileVoiceCodeRequestDTO(
                        yodaToken, checkCode, type, countryCode, riskRuleLoginContext);
        // Whatever the type value, the request is sent through sendVoiceCode; type only travels
        // inside the DTO.
        return getIamService().sendVoiceCode(request);
    }

    @Override
    public Observable<LoginResponse> trustedDeviceLogin(NativeTrustedDeviceDTO request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = SmsLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15522438)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15522438);
        }
        // Trusted-device login is served by the service's verifyCommonCaptcha call and yields a
        // LoginResponse, like the other login methods.
        return getIamService().verifyCommonCaptcha(request);
    }

    @Override
    public Observable<LoginResponse> verifySmsCaptcha(VerifySmsCaptchaRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = SmsLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11410855)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11410855);
        }
        return getIamService().verifySmsCaptcha(request);
    }

    @Override
    public Observable<SendSmsCodeResponse> sendSmsCode(String yodaToken, String checkCode, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] objArr = {yodaToken, checkCode, riskRuleLoginContext};
        ChangeQuickRedirect changeQuickRedirect = SmsLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14900168)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14900168);
        }
        // Unlike sendSmsCodeWithType, this request sets no country code or type; only the token,
        // check code and risk context go into the DTO.
        NativeMobileLoginSmsCodeRequestDTO request = new NativeMobileLoginSmsCodeRequestDTO(yodaToken, checkCode,
                riskRuleLoginContext);
        return getIamService().sendSmsCode(request);
    }

    @Override
    public Observable<IamBaseResponse> sendIamSmsCaptcha(SendIamSmsCaptchaRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = SmsLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 120100)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 120100);
        }
        // One of the two methods that send to the SSO service instead of IAM. It returns an
        // IamBaseResponse stream rather than a SendSmsCodeResponse stream.
        return getSsoService().sendIamSmsCaptcha(request);
    }

    @Override
    public Observable<LoginResponse> mobileSmsCodeLogin(NativeMobileSmsCodeLoginRequestDTO mobileSmsCodeLoginRequest) {
        Object[] objArr = {mobileSmsCodeLoginRequest};
        ChangeQuickRedirect changeQuickRedirect = SmsLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4848334)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4848334);
        }
        // Goes to smsLogin2, while smsLogin below goes to smsLogin; the two take different request
        // types.
        return getIamService().smsLogin2(mobileSmsCodeLoginRequest);
    }

    @Override
    public Observable<SendSmsCodeResponse> sendCommonSmsCode(NativeCommonSmsCodeRequestDTO commonSmsCodeRequest) {
        Object[] objArr = {commonSmsCodeRequest};
        ChangeQuickRedirect changeQuickRedirect = SmsLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8163164)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8163164);
        }
        // Forwards the caller-built common SMS request as is; no country code or risk context is
        // added here.
        return getIamService().sendCommonSmsCode(commonSmsCodeRequest);
    }

    @Override
    public Observable<SendSmsCodeResponse> sendLoginSmsCode(SendSmsCodeRequest sendSmsCodeRequest) {
        Object[] objArr = {sendSmsCodeRequest};
        ChangeQuickRedirect changeQuickRedirect = SmsLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3773168)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3773168);
        }
        return getIamService().sendLoginSmsCode(sendSmsCodeRequest);
    }

    /**
     * Declared with a raw Observable, so callers get no compile-time element type and must cast
     * what they receive.
     */
    @Override
    public Observable smsLogin(SmsLoginRequest smsLoginRequest) {
        Object[] objArr = {smsLoginRequest};
        ChangeQuickRedirect changeQuickRedirect = SmsLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2455209)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2455209);
        }
        return getIamService().smsLogin(smsLoginRequest);
    }

    @Override
    public Observable verifyIamSmsCaptcha(VerifyIamSmsCaptchaRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = SmsLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13053267)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13053267);
        }
        // Pairs with sendIamSmsCaptcha, since both use the SSO service. Like smsLogin, this method
        // also returns a raw Observable.
        return getSsoService().verifyIamSmsCaptcha(request);
    }
}
