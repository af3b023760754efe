/*
 * Declares the server's HTTP calls, which Retrofit turns into a working implementation when
 * RetrofitManager creates one for a base URL. Each call returns an RxJava Observable that runs the
 * request when subscribed and emits the response body converted by Gson. Most calls post a request
 * object as the JSON body. The device calls send a Cookie header, and the captcha check and device
 * delete send form fields. Every path is relative and is resolved against the base URL given to
 * Retrofit.
 */
package com.meituan.ssologin.retrofit;

import com.meituan.ssologin.entity.request.AccountChannelLoginRequest;
import com.meituan.ssologin.entity.request.AccountChannelRequestDTO;
import com.meituan.ssologin.entity.request.AssociateAssistedRequestCodeRequestDTO;
import com.meituan.ssologin.entity.request.CaptchaRequest;
import com.meituan.ssologin.entity.request.NativeMobileVoiceCodeRequestDTO;
import com.meituan.ssologin.entity.request.NativeMobileLoginSmsCodeRequestDTO;
import com.meituan.ssologin.entity.request.NativeTrustedDeviceDTO;
import com.meituan.ssologin.entity.request.VerifySmsCaptchaRequest;
import com.meituan.ssologin.entity.request.SendIamSmsCaptchaRequest;
import com.meituan.ssologin.entity.request.NativeMobileSmsCodeLoginRequestDTO;
import com.meituan.ssologin.entity.request.NativeCommonSmsCodeRequestDTO;
import com.meituan.ssologin.entity.request.SendSmsCodeRequest;
import com.meituan.ssologin.entity.request.SmsLoginRequest;
import com.meituan.ssologin.entity.request.VerifyIamSmsCaptchaRequest;
import com.meituan.ssologin.entity.response.SendSmsCodeResponse;
import com.meituan.ssologin.entity.request.CheckTodoRequest;
import com.meituan.ssologin.entity.request.DXAuthLoginRequest;
import com.meituan.ssologin.entity.request.LoginUserVO;
import com.meituan.ssologin.entity.request.PwdLoginRequest;
import com.meituan.ssologin.entity.request.CheckedPhoneAndMisRequest;
import com.meituan.ssologin.entity.request.MobileAccountListReq;
import com.meituan.ssologin.entity.request.NativeSelectMobileAccountLoginReq;
import com.meituan.ssologin.entity.request.VerifyIamImgCaptchaRequest;
import com.meituan.ssologin.entity.request.DXDynamicLoginRequest;
import com.meituan.ssologin.entity.request.NativeEmailAuthLoginRequest;
import com.meituan.ssologin.entity.request.NativeEmailLoginRequest;
import com.meituan.ssologin.entity.request.NativeEmailSendCodeRequest;
import com.meituan.ssologin.entity.request.PwdAuthRequest;
import com.meituan.ssologin.entity.request.ResetPasswordRequest;
import com.meituan.ssologin.entity.request.TgcLoginRequest;
import com.meituan.ssologin.entity.response.AccountChannelResponseVO;
import com.meituan.ssologin.entity.response.AssociateAssistedRequestCodeResponseVO;
import com.meituan.ssologin.entity.response.CheckCaptchaResponse;
import com.meituan.ssologin.entity.response.DegradedResponse;
import com.meituan.ssologin.entity.response.EncryptionKeyResponse;
import com.meituan.ssologin.entity.response.YodaCodeResponse;
import com.meituan.ssologin.entity.response.CheckedPhoneAndMisResponse;
import com.meituan.ssologin.entity.response.IamImgCaptchaResponse;
import com.meituan.ssologin.entity.response.LoginImgCaptchaResponse;
import com.meituan.ssologin.entity.response.SelectAccountListResponse;
import com.meituan.ssologin.entity.response.DeleteDeviceResponse;
import com.meituan.ssologin.entity.response.DeviceBaseResponse;
import com.meituan.ssologin.entity.response.DeviceListResponse;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.NativeEmailSendCodeResponse;
import com.meituan.ssologin.entity.response.TgcLoginResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The account server's requests.
 */
public interface NetService {
    /**
     * The body goes as JSON, and the three strings go as the headers named in the annotations.
     * Retrofit leaves out a header whose value is null, so callers may pass null for a session
     * they lack.
     */
    @POST("sso/api/tgc/login")
    Observable<TgcLoginResponse> getSsoId(@Body TgcLoginRequest request,
            @Header("requestSession") String requestSession, @Header("env") String env,
            @Header("validateCodeRequestSession") String validateCodeRequestSession);

    /**
     * Posts the same request type as getSsoId to a different path and returns the same response
     * type, but with no headers.
     */
    @POST("sso/api/tgc/auth")
    Observable<TgcLoginResponse> getSsoIdAuth(@Body TgcLoginRequest request);

    @POST("sso/api/mobile/check")
    Observable<CheckedPhoneAndMisResponse> checkedPhoneAndMis(@Body CheckedPhoneAndMisRequest request);

    @POST("sso/api/dx/dynamic/login")
    Observable<LoginResponse> dxDynamicLogin(@Body DXDynamicLoginRequest request);

    /**
     * Returns a response type of its own. The two calls that follow take other request types and
     * both answer with a LoginResponse.
     */
    @POST("sso/api/email/code/send")
    Observable<NativeEmailSendCodeResponse> sendEmailCaptcha(@Body NativeEmailSendCodeRequest request);

    @POST("sso/api/email/code/login")
    Observable<LoginResponse> verifyLoginEmailCaptcha(@Body NativeEmailLoginRequest request);

    @POST("sso/api/email/code/auth")
    Observable<LoginResponse> authLoginEmailCaptcha(@Body NativeEmailAuthLoginRequest request);

    /**
     * The answer is only the base response, so the caller learns the outcome from its shared
     * fields alone; verifyIamImgCaptcha, sendIamSmsCaptcha and verifyIamSmsCaptcha work the same
     * way.
     */
    @POST("sso/api/password/reset")
    Observable<IamBaseResponse> resetPassword(@Body ResetPasswordRequest request);

    @POST("sso/api/password/auth")
    Observable<LoginResponse> pwdAuth(@Body PwdAuthRequest request);

    /**
     * A GET with no body; the cookie string is sent as given in the Cookie header. The result is
     * DeviceBaseResponse, which is generic and here wraps a DeviceListResponse.
     */
    @GET("sso/api/devices")
    Observable<DeviceBaseResponse<DeviceListResponse>> queryDevices(@Header("Cookie") String cookie);

    /**
     * FormUrlEncoded is needed for the Field parameter. deviceIds goes as a single form field, so
     * more than one id has to be put into that one string by the caller. A null value is left out.
     */
    @FormUrlEncoded
    @POST("sso/api/devices/delete")
    Observable<DeviceBaseResponse<DeleteDeviceResponse>> deleteDevice(@Header("Cookie") String cookie,
            @Field("deviceIds") String deviceIds);

    /**
     * captchaId is added to the URL as a query parameter, encoded by Retrofit; with null the
     * parameter is left out.
     */
    @GET("sso/api/captcha/image")
    Observable<IamImgCaptchaResponse> getIamImgCaptcha(@Query("captchaId") String captchaId);

    /**
     * Unlike getIamImgCaptcha, this posts a request body and returns a different response type.
     */
    @POST("sso/api/login/captcha/image")
    Observable<LoginImgCaptchaResponse> getLoginImgCaptcha(@Body CaptchaRequest request);

    /**
     * The three values go as separate form fields, url-encoded; any that is null is omitted from
     * the body.
     */
    @FormUrlEncoded
    @POST("sso/api/captcha/check")
    Observable<CheckCaptchaResponse> checkCaptcha(@Field("captchaId") String captchaId,
            @Field("phone") String phone, @Field("captcha") String captcha);

    @POST("sso/api/captcha/image/verify")
    Observable<IamBaseResponse> verifyIamImgCaptcha(@Body VerifyIamImgCaptchaRequest request);

    @POST("sso/api/mobile/accounts")
    Observable<SelectAccountListResponse> listAccount(@Body MobileAccountListReq request);

    @POST("sso/api/mobile/accounts/login")
    Observable<LoginResponse> selectAccountLogin(@Body NativeSelectMobileAccountLoginReq request);

    @POST("sso/api/account/channel")
    Observable<AccountChannelResponseVO> getAccountChannelInfo(@Body AccountChannelRequestDTO request);

    /**
     * Posts the same request type as pwdLogin on the next line, which lets a caller build one
     * request and send it to both calls.
     */
    @POST("sso/api/password/key")
    Observable<EncryptionKeyResponse> getEncryptionKey(@Body PwdLoginRequest request);

    @POST("sso/api/password/login")
    Observable<LoginResponse> pwdLogin(@Body PwdLoginRequest request);

    @POST("sso/api/assist/check")
    Observable<AssociateAssistedRequestCodeResponseVO> checkAssisted(@Body AssociateAssistedRequestCodeRequestDTO request);

    /**
     * LoginUserVO is also the body of chechYodaResponse, getYodaRequestCode and
     * loginAssistResponse; each call goes to its own path.
     */
    @POST("sso/api/device/yoda/check")
    Observable<LoginResponse> chechDeviceYodaResponse(@Body LoginUserVO request);

    @POST("sso/api/third/login")
    Observable<LoginResponse> checkThirdLogin(@Body AccountChannelLoginRequest request);

    @POST("sso/api/todo/login")
    Observable<LoginResponse> checkTodoLogin(@Body CheckTodoRequest request);

    @POST("sso/api/yoda/check")
    Observable<LoginResponse> chechYodaResponse(@Body LoginUserVO request);

    @POST("sso/api/dx/auth/login")
    Observable<LoginResponse> dxAuthLogin(@Body DXAuthLoginRequest request);

    /**
     * A GET with no parameters or headers, so every caller gets the same request.
     */
    @GET("sso/api/degraded")
    Observable<DegradedResponse> getDegradedMethod();

    /**
     * The response's Data carries the requestCode that the caller reads through
     * getData().getRequestCode().
     */
    @POST("sso/api/yoda/code")
    Observable<YodaCodeResponse> getYodaRequestCode(@Body LoginUserVO request);

    @POST("sso/api/assist/login")
    Observable<LoginResponse> loginAssistResponse(@Body LoginUserVO request);

    /**
     * SendSmsCodeResponse is the answer of this call and also of sendSmsCode, sendCommonSmsCode
     * and sendLoginSmsCode, each of which takes a different request type.
     */
    @POST("sso/api/voice/code/send")
    Observable<SendSmsCodeResponse> sendVoiceCode(@Body NativeMobileVoiceCodeRequestDTO request);

    @POST("sso/api/trusted/device/login")
    Observable<LoginResponse> verifyCommonCaptcha(@Body NativeTrustedDeviceDTO request);

    @POST("sso/api/sms/captcha/verify")
    Observable<LoginResponse> verifySmsCaptcha(@Body VerifySmsCaptchaRequest request);

    @POST("sso/api/sms/code/send")
    Observable<SendSmsCodeResponse> sendSmsCode(@Body NativeMobileLoginSmsCodeRequestDTO request);

    @POST("sso/api/iam/sms/captcha/send")
    Observable<IamBaseResponse> sendIamSmsCaptcha(@Body SendIamSmsCaptchaRequest request);

    /**
     * Takes a different request type and path from smsLogin further down, but both return a
     * LoginResponse.
     */
    @POST("sso/api/mobile/sms/login")
    Observable<LoginResponse> smsLogin2(@Body NativeMobileSmsCodeLoginRequestDTO request);

    @POST("sso/api/common/sms/code/send")
    Observable<SendSmsCodeResponse> sendCommonSmsCode(@Body NativeCommonSmsCodeRequestDTO request);

    @POST("sso/api/login/sms/code/send")
    Observable<SendSmsCodeResponse> sendLoginSmsCode(@Body SendSmsCodeRequest request);

    @POST("sso/api/sms/login")
    Observable<LoginResponse> smsLogin(@Body SmsLoginRequest request);

    @POST("sso/api/iam/sms/captcha/verify")
    Observable<IamBaseResponse> verifyIamSmsCaptcha(@Body VerifyIamSmsCaptchaRequest request);
}
