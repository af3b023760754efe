/*
 * Declares the account server's manage endpoints, each under /gw/manage, with annotations fixing
 * the HTTP method and path. Every method returns an rx Observable of EPassportApiResponse whose
 * payload is the model named in it. Most calls post a form built from one map, whose entries
 * become the form fields. The GET calls instead take a single query value, and the upload takes
 * one multipart part. The shown verification fragments subscribe on the io scheduler and treat an
 * answer whose isSuccess() is false as an error.
 */
package com.meituan.epassport.manage.network;

import com.meituan.epassport.libcore.networkv2.model.EPassportApiResponse;
import com.meituan.epassport.libcore.networkv2.model.NormalResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.manage.customer.model.CheckPhoneInfo;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonResultInfo;
import com.meituan.epassport.manage.customer.model.QualificationTypesInfo;
import com.meituan.epassport.manage.customer.model.RecognizeLicenseInfo;
import com.meituan.epassport.manage.customer.model.SubmitInfo;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.meituan.epassport.manage.device.model.DeviceLogInfo;
import com.meituan.epassport.manage.device.model.DeviceManageInfo;
import com.meituan.epassport.manage.forgot.model.BizAccountInfo;
import com.meituan.epassport.modules.password.model.AccInfo;
import com.meituan.epassport.modules.password.model.PhoneInfo;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.Map;

import rx.Observable;

/**
 * The account module's requests to the account server (account and device management, finding an
 * account or password, the customer verification). ManagerApiImpl forwards to it.
 */
public interface IManagerApi {
    /**
     * The answer carries the signed-in account's login phone and its international code, read
     * through getBizAccount(). getCurrentAccountInfo returns the same model but sends the ticket
     * as the tgt query value instead of a form.
     */
    @FormUrlEncoded
    @POST("/gw/manage/queryAcctInfoByToken")
    Observable<EPassportApiResponse<BizAccountInfo>> queryAcctInfoByToken(@FieldMap Map<String, String> appendParams);

    /**
     * The map is typed Map<String, Object> here and in getLoginDevice, infoSubmit, submitNewPhone
     * and submitVerifiyInfo. Its values need not be strings and are written into the form as text.
     */
    @FormUrlEncoded
    @POST("/gw/manage/getLoginLog")
    Observable<EPassportApiResponse<DeviceLogInfo>> getLoginLog(@FieldMap Map<String, Object> appendParams);

    @FormUrlEncoded
    @POST("/gw/manage/getLoginDevice")
    Observable<EPassportApiResponse<DeviceManageInfo>> getLoginDevice(@FieldMap Map<String, Object> appendParams);

    /**
     * A GET whose only input, cxpAppId, goes into the URL query rather than a body. The answer is
     * a TokenBaseModel.
     */
    @GET("/gw/manage/getBgSources")
    Observable<EPassportApiResponse<TokenBaseModel>> getBgSources(@Query("cxpAppId") String cxpAppId);

    /**
     * For NormalResponse answers like this one, the shown callers look only at the wrapper's
     * isSuccess(), status code and message. The verification fragments do this with getFindVerify
     * and getELicense.
     */
    @FormUrlEncoded
    @POST("/gw/manage/resetPassword")
    Observable<EPassportApiResponse<NormalResponse>> resetPassword(@FieldMap Map<String, String> appendParams);

    @FormUrlEncoded
    @POST("/gw/manage/logoutByDevice")
    Observable<EPassportApiResponse<NormalResponse>> logoutByDevice(@FieldMap Map<String, String> appendParams);

    /**
     * RecognizeLicenseInfo and the other customer and device models declare no fields. Callers of
     * these endpoints can therefore rely only on the wrapper's status.
     */
    @FormUrlEncoded
    @POST("/gw/manage/recognizeLicense")
    Observable<EPassportApiResponse<RecognizeLicenseInfo>> recognizeLicense(@FieldMap Map<String, String> appendParams);

    @FormUrlEncoded
    @POST("/gw/manage/checkPhone")
    Observable<EPassportApiResponse<CheckPhoneInfo>> checkPhone(@FieldMap Map<String, String> appendParams);

    @FormUrlEncoded
    @POST("/gw/manage/infoSubmit")
    Observable<EPassportApiResponse<SubmitInfo>> infoSubmit(@FieldMap Map<String, Object> appendParams);

    @FormUrlEncoded
    @POST("/gw/manage/resetLoginName")
    Observable<EPassportApiResponse<NormalResponse>> resetLoginName(@FieldMap Map<String, String> appendParams);

    @FormUrlEncoded
    @POST("/gw/manage/modifyName")
    Observable<EPassportApiResponse<NormalResponse>> modifyName(@FieldMap Map<String, String> appendParams);

    /**
     * CategoryInfo is the one model here with readable fields, and it has getters only, so its
     * values come solely from the parsed answer. It holds the person and company mode arrays, the
     * legal person's name and the hide flag.
     */
    @FormUrlEncoded
    @POST("/gw/manage/getFindCategory")
    Observable<EPassportApiResponse<CategoryInfo>> getFindCategory(@FieldMap Map<String, String> appendParams);

    @FormUrlEncoded
    @POST("/gw/manage/getQualificationTypes")
    Observable<EPassportApiResponse<QualificationTypesInfo>> getQualificationTypes(@FieldMap Map<String, String> map);

    /**
     * A GET keyed by reserveCode in the query string, not a form body.
     */
    @GET("/gw/manage/getLegalPersonInfo")
    Observable<EPassportApiResponse<LegalPersonInfo>> getLegalPersonInfo(@Query("reserveCode") String reserveCode);

    /**
     * PhoneVerificationFragment sends accountId, findCategory, name and mobile here. Success moves
     * the find-account flow to its next step.
     */
    @FormUrlEncoded
    @POST("/gw/manage/verifyLegalPersonInfo")
    Observable<EPassportApiResponse<LegalPersonResultInfo>> verifyLegalPersonInfo(@FieldMap Map<String, String> appendParams);

    /**
     * AgentVerificationFragment sends the same four fields as verifyLegalPersonInfo. Only the
     * answer's status is used.
     */
    @FormUrlEncoded
    @POST("/gw/manage/getFindVerify")
    Observable<EPassportApiResponse<NormalResponse>> getFindVerify(@FieldMap Map<String, String> appendParams);

    /**
     * BusinessLicenseVerificationFragment sends accountId alone here.
     */
    @FormUrlEncoded
    @POST("/gw/manage/getELicense")
    Observable<EPassportApiResponse<NormalResponse>> getELicense(@FieldMap Map<String, String> appendParams);

    @FormUrlEncoded
    @POST("/gw/manage/sendBindSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendBindSmsCode(@FieldMap Map<String, String> appendParams);

    @FormUrlEncoded
    @POST("/gw/manage/mobileBind")
    Observable<EPassportApiResponse<NormalResponse>> mobileBind(@FieldMap Map<String, String> appendParams);

    @FormUrlEncoded
    @POST("/gw/manage/modifyAccountInfo")
    Observable<EPassportApiResponse<NormalResponse>> modifyAccountInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/gw/manage/verifyOldEmailCode")
    Observable<EPassportApiResponse<NormalResponse>> verifyOldEmailCode(@FieldMap Map<String, String> params);

    /**
     * The email endpoints come as send and verify calls for the old and the new address. Each
     * takes its own map, and nothing here links a send to its verify.
     */
    @FormUrlEncoded
    @POST("/gw/manage/sendOldEmailCode")
    Observable<EPassportApiResponse<NormalResponse>> sendOldEmailCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/gw/manage/sendEmailCode")
    Observable<EPassportApiResponse<NormalResponse>> sendEmailCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/gw/manage/verifyEmailCode")
    Observable<EPassportApiResponse<NormalResponse>> verifyEmailCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/gw/manage/verifyOldMobile")
    Observable<EPassportApiResponse<NormalResponse>> verifyOldMobile(@FieldMap Map<String, String> params);

    /**
     * verifyPassword, getRequestCode, getCustomerAcctInfos and getCustomerAcctInfosByAcc all
     * answer with CustomerAccountInfo, so one model serves all four.
     */
    @FormUrlEncoded
    @POST("/gw/manage/verifyPassword")
    Observable<EPassportApiResponse<CustomerAccountInfo>> verifyPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/gw/manage/getRequestCode")
    Observable<EPassportApiResponse<CustomerAccountInfo>> getRequestCode(@FieldMap Map<String, String> params);

    /**
     * The mobile change also has separate send and verify calls for the old and the new number,
     * each with an independent map.
     */
    @FormUrlEncoded
    @POST("/gw/manage/sendOldMobileSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendOldMobileSmsCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/gw/manage/verifyNewMobile")
    Observable<EPassportApiResponse<NormalResponse>> verifyNewMobile(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/gw/manage/sendNewMobileSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendNewMobileSmsCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/gw/manage/getCustomerAcctInfos")
    Observable<EPassportApiResponse<CustomerAccountInfo>> getCustomerAcctInfos(@FieldMap Map<String, String> params);

    /**
     * This takes Map<String, Object>, unlike sendNewPhoneSmsCode below. A Map<String, String>
     * cannot be passed where Map<String, Object> is expected, so the two maps cannot be shared as
     * they are.
     */
    @FormUrlEncoded
    @POST("/gw/manage/submitNewPhone")
    Observable<EPassportApiResponse<NormalResponse>> submitNewPhone(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/gw/manage/sendNewPhoneSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendNewPhoneSmsCode(@FieldMap Map<String, String> params);

    /**
     * The find-password calls each take their own map: send SMS, verify SMS, get the masked mobile
     * and reset the password.
     */
    @FormUrlEncoded
    @POST("/gw/manage/findPasswordSendSms")
    Observable<EPassportApiResponse<NormalResponse>> findPasswordSendSms(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/gw/manage/findPasswordVerifySms")
    Observable<EPassportApiResponse<NormalResponse>> findPasswordVerifySms(@FieldMap Map<String, String> params);

    @GET("/gw/manage/getCurrentAccountInfo")
    Observable<EPassportApiResponse<BizAccountInfo>> getCurrentAccountInfo(@Query("tgt") String tgt);

    /**
     * Unlike its siblings, this answers with a PhoneInfo rather than a NormalResponse.
     */
    @FormUrlEncoded
    @POST("/gw/manage/findPasswordGetMaskMobile")
    Observable<EPassportApiResponse<PhoneInfo>> findPasswordGetMaskMobile(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/gw/manage/findPasswordResetPassword")
    Observable<EPassportApiResponse<NormalResponse>> findPasswordResetPassword(@FieldMap Map<String, String> params);

    /**
     * The only endpoint that answers with AccInfo, the account list of the
     * find-account-and-password calls.
     */
    @FormUrlEncoded
    @POST("/gw/manage/findAccAndPasswordGetAccountList")
    Observable<EPassportApiResponse<AccInfo>> findAccAndPasswordGetAccountList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/gw/manage/findAccAndPasswordSendSms")
    Observable<EPassportApiResponse<NormalResponse>> findAccAndPasswordSendSms(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/gw/manage/findAccAndPasswordResetPassword")
    Observable<EPassportApiResponse<NormalResponse>> findAccAndPasswordResetPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/gw/manage/getCustomerAcctInfosByAcc")
    Observable<EPassportApiResponse<CustomerAccountInfo>> getCustomerAcctInfosByAcc(@FieldMap Map<String, String> params);

    /**
     * A multipart POST with one prebuilt part. The caller sets the part's name, file name and
     * body, and the answer is an UploadFileInfo.
     */
    @Multipart
    @POST("/gw/manage/uploadFile")
    Observable<EPassportApiResponse<UploadFileInfo>> uploadFile(@Part MultipartBody.Part part);

    @FormUrlEncoded
    @POST("/gw/manage/sendCustomerSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendCustomerSmsCode(@FieldMap Map<String, String> appendParams);

    /**
     * Object-valued form like infoSubmit. The method name can change freely, but the path string,
     * spelled submitVerifiyInfo, is what reaches the server.
     */
    @FormUrlEncoded
    @POST("/gw/manage/submitVerifiyInfo")
    Observable<EPassportApiResponse<NormalResponse>> submitVerifiyInfo(@FieldMap Map<String, Object> appendParams);
}
