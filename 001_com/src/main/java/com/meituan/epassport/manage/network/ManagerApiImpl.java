/*
 * Implements IManagerApi as a lazily created shared instance whose methods forward each call, with
 * the same argument, to an IManagerApi service obtained from PrefetchRequestInfo. Each result is
 * passed through LoginManager.unwrap before it is returned. Every method, including the two
 * helpers, first packs its arguments into an array and asks PatchProxy whether a redirect exists
 * for its own integer id; when one does, the dispatched result is returned and the normal body is
 * skipped. The only shared state is the static singleton reference and the static
 * changeQuickRedirect field. No method enforces an order between calls, so steps such as sending a
 * code before verifying it are sequenced by callers.
 */
package com.meituan.epassport.manage.network;

import com.meituan.android.paladin.b;
import com.meituan.epassport.base.network.PrefetchRequestInfo;
import com.meituan.epassport.libcore.networkv2.model.EPassportApiResponse;
import com.meituan.epassport.libcore.networkv2.model.NormalResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.utils.ELog;
import com.meituan.epassport.base.utils.LoginManager;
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
import com.meituan.epassport.modules.password.model.AccInfo;
import com.meituan.epassport.manage.forgot.model.BizAccountInfo;
import com.meituan.epassport.modules.password.model.PhoneInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.MultipartBody;

import java.util.Map;

import rx.Observable;

/**
 * Every override follows one template: a patch check keyed by an integer id, then a forward
 * through getManagerApi and LoginManager.unwrap. A new method should copy that template with the
 * exact IManagerApi signature and an id distinct from the others, as all ids here are. Besides the
 * receiver and the argument array, the id is the only thing that tells one method's check apart
 * from another's.
 */
public class ManagerApiImpl implements IManagerApi {

    static {
        // Static initializer; it runs once when the class is initialized, which happens before
        // getInstance can run or return anything.
        b.c(-97445616027011789L);
    }

    /**
     * Volatile is what makes the double-checked locking in getInstance work: a thread that reads a
     * non-null value here also sees the fully constructed object, not a partly initialized one.
     */
    public static volatile ManagerApiImpl instance;
    /**
     * Read at the start of every call in this class rather than cached in an instance, so a value
     * assigned to it later takes effect on the next call to any method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the shared instance, creating it on first use unless a patch redirect supplies the
     * result instead.
     */
    public static ManagerApiImpl getInstance() {
        Object[] args = new Object[0];
        // Copied into a local so that the support check and the dispatch below both use the same
        // value, even if the static field is reassigned between the two calls.
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        // The receiver is null because this method is static; if a redirect is taken, the result
        // is cast and returned, no instance is created here and nothing is logged.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3159654)) {
            return (ManagerApiImpl) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3159654);
        }
        // The first check runs without the lock, so once the instance exists, later calls never
        // block on the class monitor.
        if (instance == null) {
            // Locking on the class object means only one thread at a time can run the creation
            // step.
            synchronized (ManagerApiImpl.class) {
                // Second check inside the lock: if two threads both saw null above, the one
                // entering second finds the instance the first created and does not build another.
                if (instance == null) {
                    instance = new ManagerApiImpl();
                    // Inside both null checks, so it logs only on the call that actually creates
                    // the instance.
                    ELog.e("ManagerApiService", "sdk version name:7.18.5");
                }
            }
        }
        return instance;
    }

    /**
     * Looks up the forwarding target on every call; no field caches it, so each request uses
     * whatever PrefetchRequestInfo hands back at that moment.
     */
    private IManagerApi getManagerApi() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6717303)) {
            return (IManagerApi) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6717303);
        }
        // The object returned for IManagerApi.class must implement every method forwarded below,
        // because each override calls the same-named method on it with its own argument unchanged.
        return PrefetchRequestInfo.getInstance().getService(IManagerApi.class);
    }

    /**
     * Token-based account lookup with an extra parameter map; it returns the same BizAccountInfo
     * type as getCurrentAccountInfo, which instead takes a single String.
     */
    @Override
    public Observable<EPassportApiResponse<BizAccountInfo>> queryAcctInfoByToken(Map<String, String>
                                                                                         appendParams) {
        // The array holds the method's parameters in declaration order. PatchProxy receives this
        // array, so a redirect sees the same map the normal path forwards.
        Object[] args = new Object[]{appendParams};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        // If a redirect is taken, the dispatched Object is cast to the declared Observable type
        // without a checked conversion. A mismatched type surfaces only where a caller uses the
        // emitted value.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14860359)) {
            return (Observable<EPassportApiResponse<BizAccountInfo>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14860359);
        }
        // The normal path forwards the map as is; LoginManager.unwrap is applied to the service's
        // Observable, and its result is what the caller gets.
        return LoginManager.unwrap(getManagerApi().queryAcctInfoByToken(appendParams));
    }

    /**
     * Takes a Map of String to Object rather than String to String, so values of other types can
     * be passed; the map reaches the service unchanged.
     */
    @Override
    public Observable<EPassportApiResponse<DeviceLogInfo>> getLoginLog(Map<String, Object> appendParams) {
        Object[] args = new Object[]{appendParams};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 618465)) {
            return (Observable<EPassportApiResponse<DeviceLogInfo>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 618465);
        }
        return LoginManager.unwrap(getManagerApi().getLoginLog(appendParams));
    }

    /**
     * Same Map of String to Object shape as getLoginLog, but it yields DeviceManageInfo; both go
     * through the same unwrap step.
     */
    @Override
    public Observable<EPassportApiResponse<DeviceManageInfo>> getLoginDevice(Map<String, Object> appendParams) {
        Object[] args = new Object[]{appendParams};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9175176)) {
            return (Observable<EPassportApiResponse<DeviceManageInfo>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9175176);
        }
        return LoginManager.unwrap(getManagerApi().getLoginDevice(appendParams));
    }

    /**
     * One of the few methods whose argument is a single String instead of a map; that String is
     * both the sole element of the patch argument array and the value forwarded.
     */
    @Override
    public Observable<EPassportApiResponse<TokenBaseModel>> getBgSources(String cxpAppId) {
        Object[] args = new Object[]{cxpAppId};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16423635)) {
            return (Observable<EPassportApiResponse<TokenBaseModel>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16423635);
        }
        return LoginManager.unwrap(getManagerApi().getBgSources(cxpAppId));
    }

    /**
     * Yields a NormalResponse like most methods here; the map is passed unchanged to the service's
     * resetPassword.
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> resetPassword(Map<String, String> appendParams) {
        Object[] args = new Object[]{appendParams};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7288546)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7288546);
        }
        return LoginManager.unwrap(getManagerApi().resetPassword(appendParams));
    }

    /**
     * Forwards the map to the service's logoutByDevice; the unwrapped Observable is returned to
     * the caller.
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> logoutByDevice(Map<String, String> appendParams) {
        Object[] args = new Object[]{appendParams};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13755319)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13755319);
        }
        return LoginManager.unwrap(getManagerApi().logoutByDevice(appendParams));
    }


    /**
     * Produces RecognizeLicenseInfo; no validation of the map happens here, so any required keys
     * must already be present.
     */
    @Override
    public Observable<EPassportApiResponse<RecognizeLicenseInfo>> recognizeLicense(Map<String, String> appendParams) {
        Object[] args = new Object[]{appendParams};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16431381)) {
            return (Observable<EPassportApiResponse<RecognizeLicenseInfo>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16431381);
        }
        return LoginManager.unwrap(getManagerApi().recognizeLicense(appendParams));
    }

    /**
     * Produces CheckPhoneInfo from the forwarded map; the patch id here differs from every other
     * method's.
     */
    @Override
    public Observable<EPassportApiResponse<CheckPhoneInfo>> checkPhone(Map<String, String> appendParams) {
        Object[] args = new Object[]{appendParams};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11560862)) {
            return (Observable<EPassportApiResponse<CheckPhoneInfo>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11560862);
        }
        return LoginManager.unwrap(getManagerApi().checkPhone(appendParams));
    }

    /**
     * Uses Map of String to Object, like the other submit-style calls infoSubmit, submitNewPhone
     * and submitVerifiyInfo.
     */
    @Override
    public Observable<EPassportApiResponse<SubmitInfo>> infoSubmit(Map<String, Object> appendParams) {
        Object[] args = new Object[]{appendParams};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 120939)) {
            return (Observable<EPassportApiResponse<SubmitInfo>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 120939);
        }
        return LoginManager.unwrap(getManagerApi().infoSubmit(appendParams));
    }

    /**
     * Forwards the map to resetLoginName; the only result type is the NormalResponse wrapper.
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> resetLoginName(Map<String, String> appendParams) {
        Object[] args = new Object[]{appendParams};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13783761)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13783761);
        }
        return LoginManager.unwrap(getManagerApi().resetLoginName(appendParams));
    }

    /**
     * Forwards the map unchanged; the name-change outcome arrives as a NormalResponse.
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> modifyName(Map<String, String> appendParams) {
        Object[] args = new Object[]{appendParams};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15483443)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15483443);
        }
        return LoginManager.unwrap(getManagerApi().modifyName(appendParams));
    }

    /**
     * Yields CategoryInfo, the one result type here from the customerv2 model package.
     */
    @Override
    public Observable<EPassportApiResponse<CategoryInfo>> getFindCategory(Map<String, String> appendParams) {
        Object[] args = new Object[]{appendParams};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14057878)) {
            return (Observable<EPassportApiResponse<CategoryInfo>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14057878);
        }
        return LoginManager.unwrap(getManagerApi().getFindCategory(appendParams));
    }

    /**
     * The parameter is named map rather than appendParams; it is forwarded unchanged, and the name
     * affects nothing.
     */
    @Override
    public Observable<EPassportApiResponse<QualificationTypesInfo>> getQualificationTypes(Map<String, String> map) {
        Object[] args = new Object[]{map};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16550156)) {
            return (Observable<EPassportApiResponse<QualificationTypesInfo>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16550156);
        }
        return LoginManager.unwrap(getManagerApi().getQualificationTypes(map));
    }

    /**
     * Takes one String, reserveCode, and places it alone in the patch argument array.
     */
    @Override
    public Observable<EPassportApiResponse<LegalPersonInfo>> getLegalPersonInfo(String reserveCode) {
        Object[] args = new Object[]{reserveCode};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14172531)) {
            return (Observable<EPassportApiResponse<LegalPersonInfo>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14172531);
        }
        return LoginManager.unwrap(getManagerApi().getLegalPersonInfo(reserveCode));
    }

    /**
     * Produces LegalPersonResultInfo, a type distinct from the LegalPersonInfo returned by
     * getLegalPersonInfo.
     */
    @Override
    public Observable<EPassportApiResponse<LegalPersonResultInfo>> verifyLegalPersonInfo(Map<String, String> appendParams) {
        Object[] args = new Object[]{appendParams};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11903645)) {
            return (Observable<EPassportApiResponse<LegalPersonResultInfo>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11903645);
        }
        return LoginManager.unwrap(getManagerApi().verifyLegalPersonInfo(appendParams));
    }

    /**
     * Forwards the map and returns the unwrapped NormalResponse stream.
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> getFindVerify(Map<String, String> appendParams) {
        Object[] args = new Object[]{appendParams};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9248958)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9248958);
        }
        return LoginManager.unwrap(getManagerApi().getFindVerify(appendParams));
    }

    /**
     * Despite the name, the result type is NormalResponse, not a licence model; any licence data
     * would have to travel inside that wrapper.
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> getELicense(Map<String, String> appendParams) {
        Object[] args = new Object[]{appendParams};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8417077)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8417077);
        }
        return LoginManager.unwrap(getManagerApi().getELicense(appendParams));
    }

    /**
     * Forwards the map to sendBindSmsCode. No timing or resend limit is kept here, so repeated
     * calls each reach the service.
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendBindSmsCode(Map<String, String>
                                                                                    appendParams) {
        Object[] args = new Object[]{appendParams};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3111924)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3111924);
        }
        return LoginManager.unwrap(getManagerApi().sendBindSmsCode(appendParams));
    }

    /**
     * Forwards the map to mobileBind. Whether a code from sendBindSmsCode is required is not
     * checked here.
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> mobileBind(Map<String, String>
                                                                               appendParams) {
        Object[] args = new Object[]{appendParams};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1269503)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1269503);
        }
        return LoginManager.unwrap(getManagerApi().mobileBind(appendParams));
    }

    /**
     * 修改账号信息
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> modifyAccountInfo(Map<String, String> params) {
        // The parameter is named params, as in every method from here on; the patch and forward
        // steps are identical to the earlier ones.
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8972394)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8972394);
        }
        return LoginManager.unwrap(getManagerApi().modifyAccountInfo(params));
    }

    /**
     * 修改邮箱
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> verifyOldEmailCode(Map<String, String>
                                                                                       params) {
        // Forwards the map to verifyOldEmailCode; no code is stored or compared locally.
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10979947)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10979947);
        }
        return LoginManager.unwrap(getManagerApi().verifyOldEmailCode(params));
    }

    /**
     * Forwards the map to sendOldEmailCode; it returns a NormalResponse like the other send-code
     * calls.
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendOldEmailCode(Map<String, String> params) {
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9982357)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9982357);
        }
        return LoginManager.unwrap(getManagerApi().sendOldEmailCode(params));
    }

    /**
     * Forwards the map to sendEmailCode; it is distinct from sendOldEmailCode only in the service
     * method it reaches.
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendEmailCode(Map<String, String> params) {
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4189360)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4189360);
        }
        return LoginManager.unwrap(getManagerApi().sendEmailCode(params));
    }

    /**
     * Forwards the map to verifyEmailCode and returns the unwrapped result.
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> verifyEmailCode(Map<String, String> params) {
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7970909)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7970909);
        }
        return LoginManager.unwrap(getManagerApi().verifyEmailCode(params));
    }

    /**
     * 验证手机号
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> verifyOldMobile(Map<String, String> params) {
        // Forwards the map to verifyOldMobile; the outcome comes back as NormalResponse.
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3008696)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3008696);
        }
        return LoginManager.unwrap(getManagerApi().verifyOldMobile(params));
    }

    /**
     * *验证密码
     */
    @Override
    public Observable<EPassportApiResponse<CustomerAccountInfo>> verifyPassword(Map<String, String> params) {
        // Unlike the other verify calls, this returns CustomerAccountInfo, so the response carries
        // an account model instead of a plain NormalResponse.
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10545558)) {
            return (Observable<EPassportApiResponse<CustomerAccountInfo>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10545558);
        }
        return LoginManager.unwrap(getManagerApi().verifyPassword(params));
    }

    /**
     * *验证码
     */
    @Override
    public Observable<EPassportApiResponse<CustomerAccountInfo>> getRequestCode(Map<String, String> params) {
        // Also returns CustomerAccountInfo rather than NormalResponse, the same type as
        // verifyPassword and getCustomerAcctInfos.
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1673955)) {
            return (Observable<EPassportApiResponse<CustomerAccountInfo>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1673955);
        }
        return LoginManager.unwrap(getManagerApi().getRequestCode(params));
    }

    /**
     * 发送手机验证码
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendOldMobileSmsCode(Map<String, String> params) {
        // Forwards the map to sendOldMobileSmsCode; no state links it to verifyOldMobile in this
        // class.
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6238959)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6238959);
        }
        return LoginManager.unwrap(getManagerApi().sendOldMobileSmsCode(params));
    }

    /**
     * 验证新手机号码
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> verifyNewMobile(Map<String, String> params) {
        // Forwards the map to verifyNewMobile and returns the unwrapped NormalResponse stream.
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15650004)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15650004);
        }
        return LoginManager.unwrap(getManagerApi().verifyNewMobile(params));
    }

    /**
     * 发送新手机号码验证码
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendNewMobileSmsCode(Map<String, String> params) {
        // sendNewMobileSmsCode and sendNewPhoneSmsCode share the same javadoc and signature shape,
        // but they call different service methods and use different patch ids.
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14995709)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14995709);
        }
        return LoginManager.unwrap(getManagerApi().sendNewMobileSmsCode(params));
    }

    /**
     * 获取客户账号信息
     */
    @Override
    public Observable<EPassportApiResponse<CustomerAccountInfo>> getCustomerAcctInfos(Map<String, String> params) {
        // Returns CustomerAccountInfo; getCustomerAcctInfosByAcc near the end of the file returns
        // the same type for its own parameter map.
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6847552)) {
            return (Observable<EPassportApiResponse<CustomerAccountInfo>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6847552);
        }
        return LoginManager.unwrap(getManagerApi().getCustomerAcctInfos(params));
    }

    /**
     * 修改手机号码
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> submitNewPhone(Map<String, Object> params) {
        // Takes Map of String to Object, unlike the String-valued maps used by the SMS calls
        // around it.
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4424130)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4424130);
        }
        return LoginManager.unwrap(getManagerApi().submitNewPhone(params));
    }

    /**
     * 发送新手机号码验证码
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendNewPhoneSmsCode(Map<String, String> params) {
        // Forwards to sendNewPhoneSmsCode, not to sendNewMobileSmsCode; choosing the wrong one
        // reaches a different service method.
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12199031)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12199031);
        }
        return LoginManager.unwrap(getManagerApi().sendNewPhoneSmsCode(params));
    }

    /**
     * 找回密码 - 通过手机找回 - 发送短信
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> findPasswordSendSms(Map<String, String> params) {
        // Forwards the map to findPasswordSendSms; the send, verify and reset steps of this flow
        // are separate calls with no shared state here.
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11474622)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11474622);
        }
        return LoginManager.unwrap(getManagerApi().findPasswordSendSms(params));
    }

    /**
     * 找回密码 - 通过手机找回 - 校验短信
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> findPasswordVerifySms(Map<String, String> params) {
        // Forwards the map to findPasswordVerifySms; any token that a later reset needs must be
        // carried by the caller.
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3467318)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3467318);
        }
        return LoginManager.unwrap(getManagerApi().findPasswordVerifySms(params));
    }

    /**
     * 获取当前账号信息
     */
    @Override
    public Observable<EPassportApiResponse<BizAccountInfo>> getCurrentAccountInfo(String tgt) {
        // Takes one String named tgt, forwarded as is. It returns BizAccountInfo, like
        // queryAcctInfoByToken.
        Object[] args = new Object[]{tgt};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12170902)) {
            return (Observable<EPassportApiResponse<BizAccountInfo>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12170902);
        }
        return LoginManager.unwrap(getManagerApi().getCurrentAccountInfo(tgt));
    }


    /**
     * 找回密码 - 通过手机找回 - 获取脱敏手机号
     */
    @Override
    public Observable<EPassportApiResponse<PhoneInfo>> findPasswordGetMaskMobile(Map<String, String> params) {
        // Returns PhoneInfo, a model from the password module package rather than from the manage
        // package.
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9741960)) {
            return (Observable<EPassportApiResponse<PhoneInfo>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9741960);
        }
        return LoginManager.unwrap(getManagerApi().findPasswordGetMaskMobile(params));
    }

    /**
     * 找回密码 - 通过手机找回 - 提交修改密码
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> findPasswordResetPassword(Map<String, String> params) {
        // Forwards the map to findPasswordResetPassword. Ordering after the verify step is not
        // enforced here.
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5810280)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5810280);
        }
        return LoginManager.unwrap(getManagerApi().findPasswordResetPassword(params));
    }

    /**
     * 找回密码 - 通过账号信息找回 - 获取账号列表
     */
    @Override
    public Observable<EPassportApiResponse<AccInfo>> findAccAndPasswordGetAccountList(Map<String, String> params) {
        // Returns AccInfo, the only method that yields that type; the map is forwarded unchanged.
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8161081)) {
            return (Observable<EPassportApiResponse<AccInfo>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8161081);
        }
        return LoginManager.unwrap(getManagerApi().findAccAndPasswordGetAccountList(params));
    }

    /**
     * 找回密码 - 通过账号信息找回 - 发送短信
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> findAccAndPasswordSendSms(Map<String, String> params) {
        // Forwards the map to findAccAndPasswordSendSms, which is separate from
        // findPasswordSendSms and has its own patch id.
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15387577)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15387577);
        }
        return LoginManager.unwrap(getManagerApi().findAccAndPasswordSendSms(params));
    }

    /**
     * 找回密码 - 通过账号信息找回 - 提交修改密码
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> findAccAndPasswordResetPassword(Map<String, String> params) {
        // Forwards the map to findAccAndPasswordResetPassword and returns the unwrapped
        // NormalResponse stream.
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12369686)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12369686);
        }
        return LoginManager.unwrap(getManagerApi().findAccAndPasswordResetPassword(params));
    }

    /**
     * 按账号获取客户账号信息
     */
    @Override
    public Observable<EPassportApiResponse<CustomerAccountInfo>> getCustomerAcctInfosByAcc(Map<String, String> params) {
        // Forwards the map to getCustomerAcctInfosByAcc and returns CustomerAccountInfo.
        Object[] args = new Object[]{params};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4623970)) {
            return (Observable<EPassportApiResponse<CustomerAccountInfo>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4623970);
        }
        return LoginManager.unwrap(getManagerApi().getCustomerAcctInfosByAcc(params));
    }

    /**
     * 上传文件
     */
    @Override
    public Observable<EPassportApiResponse<UploadFileInfo>> uploadFile(MultipartBody.Part part) {
        // The only method whose argument is a MultipartBody.Part; the part object itself goes into
        // the patch array and is forwarded without being read here.
        Object[] args = new Object[]{part};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5138562)) {
            return (Observable<EPassportApiResponse<UploadFileInfo>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5138562);
        }
        return LoginManager.unwrap(getManagerApi().uploadFile(part));
    }

    /**
     * 发送客户短信验证码
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> sendCustomerSmsCode(Map<String, String>
                                                                                        appendParams) {
        // Forwards the map to sendCustomerSmsCode; the parameter name returns to appendParams,
        // which has no effect.
        Object[] args = new Object[]{appendParams};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14035184)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14035184);
        }
        return LoginManager.unwrap(getManagerApi().sendCustomerSmsCode(appendParams));
    }

    /**
     * Takes Map of String to Object and forwards it to submitVerifiyInfo, the service method with
     * that exact spelling.
     */
    @Override
    public Observable<EPassportApiResponse<NormalResponse>> submitVerifiyInfo(Map<String, Object>
                                                                                      appendParams) {
        Object[] args = new Object[]{appendParams};
        ChangeQuickRedirect changeQuickRedirect = ManagerApiImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16567034)) {
            return (Observable<EPassportApiResponse<NormalResponse>>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16567034);
        }
        // The last forward follows the same path as every other: service lookup, call with the
        // unchanged map, then LoginManager.unwrap.
        return LoginManager.unwrap(getManagerApi().submitVerifiyInfo(appendParams));
    }
}
