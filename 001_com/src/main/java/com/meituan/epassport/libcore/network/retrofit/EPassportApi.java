/*
 * Declares the account service's HTTP endpoints for Retrofit. They cover login by account, mobile,
 * voice code and WeChat, third-party binding, sign-up, password and phone recovery, WeChat bind
 * and unbind, account lookups, captcha and QR-code scan login. Each method maps to one relative
 * path. Form endpoints send a string map as the url-encoded body through @FieldMap, GET lookups
 * put the map in the query string through @QueryMap, and a few take named @Field or @Query values.
 * Each call returns an RxJava Observable that wraps its typed payload in BizApiResponse, except
 * captcha, which yields the raw ResponseBody.
 */
package com.meituan.epassport.libcore.network.retrofit;

import com.meituan.epassport.libcore.modules.model.ScanLoginResult;
import com.meituan.epassport.libcore.modules.model.WXBindResult;
import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.modules.bindphone.model.BizInfoResult;
import com.meituan.epassport.modules.login.model.LogoutResult;
import com.meituan.epassport.modules.login.model.RefreshToken;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.password.model.AccInfo;
import com.meituan.epassport.modules.password.model.PhoneInfo;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.modules.password.model.SmsCodeVerifyResult;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

import rx.Observable;

/**
 * 登录网络请求接口.
 *
 */
public interface EPassportApi {

    // 登录模块

    @FormUrlEncoded
    @POST("/bizapi/loginv3")
    Observable<BizApiResponse<User>> loginWithAccount(@FieldMap Map<String, String> map);

    /**
     * Same form-map shape and User result as loginWithAccount, posted to the loginv5 path instead
     * of loginv3.
     */
    @FormUrlEncoded
    @POST("/bizapi/loginv5")
    Observable<BizApiResponse<User>> loginWithAccountV2(@FieldMap Map<String, String> map);

    /**
     * Mobile login; the caller fills the map with whatever the mobileloginv3 path expects, and a
     * User comes back.
     */
    @FormUrlEncoded
    @POST("/bizapi/mobileloginv3")
    Observable<BizApiResponse<User>> loginWithMobile(@FieldMap Map<String, String> map);

    /**
     * RMS login, posted as a form and answered with a User, like the other login calls.
     */
    @FormUrlEncoded
    @POST("/bizapi/rms/login")
    Observable<BizApiResponse<User>> loginWithRms(@FieldMap Map<String, String> map);

    /**
     * Logs in with a voice code. The fields come from the map and the result is a User.
     */
    @FormUrlEncoded
    @POST("/bizapi/mobileLoginViaVoiceV2")
    Observable<BizApiResponse<User>> mobileLoginViaVoice(@FieldMap Map<String, String> map);

    /**
     * Asks for a login SMS and returns SendSmsResult rather than a User, so no session is produced
     * here.
     */
    @FormUrlEncoded
    @POST("/bizverify/sendMobileLoginSms")
    Observable<BizApiResponse<SendSmsResult>> sendMobileLoginSms(@FieldMap Map<String, String> map);

    /**
     * Posts to the login voice-code send path and returns SendSmsResult, the same type the SMS
     * send calls return.
     */
    @FormUrlEncoded
    @POST("/bizverify/sendMobileLoginVoiceCode")
    Observable<BizApiResponse<SendSmsResult>> mobileVoiceVerify(@FieldMap Map<String, String> map);

    /**
     * V2 of the login SMS request, with the same map input and SendSmsResult output as
     * sendMobileLoginSms.
     */
    @FormUrlEncoded
    @POST("/bizverify/sendMobileLoginSmsV2")
    Observable<BizApiResponse<SendSmsResult>> sendMobileLoginSmsV2(@FieldMap Map<String, String> map);

    // 第三方登录
    @FormUrlEncoded
    @POST("/bizapi/thirdparty/login")
    Observable<BizApiResponse<User>> loginWithWX(@FieldMap Map<String, String> map);

    /**
     * Binds a third-party login to a mobile number and answers with a User.
     */
    @FormUrlEncoded
    @POST("/bizapi/thirdparty/mobilebind")
    Observable<BizApiResponse<User>> bindWithMobile(@FieldMap Map<String, String> map);

    /**
     * Binds a third-party login to an existing account, with a User in the response.
     */
    @FormUrlEncoded
    @POST("/bizapi/thirdparty/accountbind")
    Observable<BizApiResponse<User>> bindWithAccount(@FieldMap Map<String, String> map);

    /**
     * Verifies an SMS code on the RMS account path and returns SmsCodeVerifyResult instead of a
     * phone result.
     */
    @FormUrlEncoded
    @POST("/bizapi/rms/acctverify")
    Observable<BizApiResponse<SmsCodeVerifyResult>> ngVerifySmsCode(@FieldMap Map<String, String> map);

    // ping登录
    @FormUrlEncoded
    @POST("/bizapi/refreshtoken")
    Observable<BizApiResponse<RefreshToken>> refreshToken(@FieldMap Map<String, String> map);

    /**
     * Takes no parameters and sends no body or query from here; only the fixed Content-type header
     * is set.
     */
    @Headers("Content-type:application/json")
    @POST("/bizapi/logout")
    Observable<BizApiResponse<LogoutResult>> logout();


    // 注册
    @FormUrlEncoded
    @POST("/bizapi/signupv3")
    Observable<BizApiResponse<User>> signUp(@FieldMap Map<String, String> map);

    /**
     * signupv4 variant of signUp, with identical map input and User result.
     */
    @FormUrlEncoded
    @POST("/bizapi/signupv4")
    Observable<BizApiResponse<User>> signUpV2(@FieldMap Map<String, String> map);

    // 手机号注册
    @FormUrlEncoded
    @POST("/bizapi/mobilesignup")
    Observable<BizApiResponse<User>> mobileSignUp(@FieldMap Map<String, String> map);

    // 注册子账号
    @FormUrlEncoded
    @POST("/bizapi/signupsub")
    Observable<BizApiResponse<SubAccountBean>> signUpSub(@FieldMap Map<String, String> map);

    // 手机号注册-发送短信
    @FormUrlEncoded
    @POST("/bizverify/sendSmsCodeV2")
    Observable<BizApiResponse<PhoneResult>> sendSmsCodeV2(@FieldMap Map<String, String> map);

    // 找回密码
    @FormUrlEncoded
    @POST("/bizapi/rms/findpassword")
    Observable<BizApiResponse<PhoneResult>> findPasswordByMobile(@FieldMap Map<String, String> map);

    /**
     * Posts to the resetlogin path and answers with an IntResult, like the other modify calls.
     */
    @FormUrlEncoded
    @POST("/bizapi/resetlogin")
    Observable<BizApiResponse<IntResult>> changeAccount(@FieldMap Map<String, String> map);

    /**
     * Checks an SMS code and returns a PhoneResult. It is the verify half of sendSmsCode.
     */
    @FormUrlEncoded
    @POST("/bizverify/verifySmsCode")
    Observable<BizApiResponse<PhoneResult>> verifySmsCode(@FieldMap Map<String, String> map);

    /**
     * Sends an SMS code, answered with a PhoneResult. The form map carries all fields.
     */
    @FormUrlEncoded
    @POST("/bizverify/sendSmsCode")
    Observable<BizApiResponse<PhoneResult>> sendSmsCode(@FieldMap Map<String, String> map);

    // 查询相关账号手机号是否存在
    @GET("/findaccount/maskmobileV2")
    Observable<BizApiResponse<PhoneInfo>> getMaskMobileV2(@QueryMap Map<String, String> map);

    /**
     * Deprecated; getMaskMobileV2 takes the same query map and returns the same PhoneInfo type.
     */
    @GET("/findaccount/maskmobile")
    @Deprecated
    Observable<BizApiResponse<PhoneInfo>> getMaskMobile(@QueryMap Map<String, String> map);

    // 验证短信验证码是否正确
    @FormUrlEncoded
    @POST("/bizverify/verifyAccountSmsCode")
    Observable<BizApiResponse<PhoneResult>> verifySmsPassword(@FieldMap Map<String, String> map);

    // 账号找回-发送短信验证码(发送已登陆的手机号)
    @FormUrlEncoded
    @POST("/bizverify/sendLoggedInAccountSmsCode")
    Observable<BizApiResponse<PhoneResult>> sendLoggedInAccountSmsCode(@FieldMap Map<String, String> map);

    // 账号找回-验证短信验证码(已登陆账号需要验证和之前手机号码的一致性)
    @FormUrlEncoded
    @POST("/bizverify/verifyLoggedInAccountSmsCode")
    Observable<BizApiResponse<PhoneResult>> verifyLoggedInAccountSmsCode(@FieldMap Map<String, String> map);

    // 账号找回-发送短信验证码(发送相关账号手机号)
    @FormUrlEncoded
    @POST("/bizverify/sendAccountSmsV2")
    Observable<BizApiResponse<PhoneResult>> sendSmsForPasswordV2(@FieldMap Map<String, String> map);

    // 账号找回-更改手机号:
    @FormUrlEncoded
    @POST("/bizapi/bindmobile")
    Observable<BizApiResponse<PhoneResult>> bindMobile(@FieldMap Map<String, String> map);

    // 账号找回-发送短信验证码(发送相关账号手机号)
    @FormUrlEncoded
    @POST("/bizverify/sendAccountSmsCode")
    Observable<BizApiResponse<PhoneResult>> sendSmsForPassword(@FieldMap Map<String, String> map);

    // 修改密码
    @FormUrlEncoded
    @POST("/bizapi/resetpassword")
    Observable<BizApiResponse<IntResult>> changePassword(@FieldMap Map<String, String> map);

    // 主账号修改子账号
    @FormUrlEncoded
    @POST("/bizapi/modifysub")
    Observable<BizApiResponse<IntResult>> modifySub(@FieldMap Map<String, String> map);

    // 重置密码
    @FormUrlEncoded
    @POST("/findaccount/resetpassword")
    Observable<BizApiResponse<PhoneResult>> resetPassword(@FieldMap Map<String, String> map);

    // 修改登录敏感信息
    @FormUrlEncoded
    @POST("/bizapi/bizmodify")
    Observable<BizApiResponse<IntResult>> modifySensetive(@FieldMap Map<String, String> map);

    // 微信相关
    // 绑定微信
    @FormUrlEncoded
    @POST("/bizapi/thirdparty/bind")
    Observable<BizApiResponse<WXBindResult>> bindWX(@FieldMap Map<String, String> map);

    /**
     * Counterpart of bindWX, posting to the unbind path and returning the same WXBindResult type.
     */
    @FormUrlEncoded
    @POST("/bizapi/thirdparty/unbind")
    Observable<BizApiResponse<WXBindResult>> unbindWX(@FieldMap Map<String, String> map);

    // 查询该手机号存在的账号
    @GET("/findaccount/listbymobile")
    Observable<BizApiResponse<AccInfo>> getListByMobile(@QueryMap Map<String, String> map);

    //获取业务信息
    @GET("/bizapi/bizinfo")
    Observable<BizApiResponse<BizInfoResult>> getCurrentAccountInfo();

    // 查询子账户信息
    @GET("/bizapi/getsubinfo")
    Observable<BizApiResponse<SubAccountBean.BizAcctInfoTOBean>> querySubAccInfo(@Query("loginToken") String loginToken, @Query("id") String id);

    /**
     * Returns the undecoded ResponseBody instead of a BizApiResponse, so the caller reads the body
     * itself. The token and the int event go as query parameters.
     */
    @GET("/bizverify/captcha")
    Observable<ResponseBody> captcha(@Query("captcha_v_token") String token, @Query("verify_event") int event);


    /**
     * pc扫码登录-扫码登登录信息：通过Uuid
     */
    @FormUrlEncoded
    @POST("/gw/qrcode/qrcodeScan")
    Observable<BizApiResponse<ScanLoginResult>> qrCodeScan(@Field("token") String token, @Field("uniqueId") String uniqueId,
                                                           @Field("pc_uuid") String pcUuid, @Field("platform") String platform);

    /**
     * app扫码登录-确定登录信息：通过扫描PC端生成的二维码信息
     */
    @FormUrlEncoded
    @POST("/gw/qrcode/sacnLogin")
    Observable<BizApiResponse<ScanLoginResult>> appScanConfirmLogin(@Field("token") String token, @Field("type") int type,
                                                                    @Field("uniqueId") String uniqueId, @Field("pc_uuid") String pcUuid, @Field("platform") String platform);

}
