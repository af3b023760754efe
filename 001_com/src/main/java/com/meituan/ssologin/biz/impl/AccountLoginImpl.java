/*
 * Builds the requests for the account login flows and hands each one to the IAM service from
 * BaseApi, returning that service's Observable without adding operators. queryAccountChannel,
 * fetchEncryptionKey, passwordLogin, checkAssistedRequestCode and fetchYodaRequestCode first wrap
 * their arguments in a request object, and two of them add the client id from the SsoConfigManager
 * singleton. The other methods forward their argument unchanged, or nothing at all in the case of
 * fetchDegradedResponse. Every public method first asks PatchProxy whether a patch is registered
 * under that method's number, and if so returns the patch's result instead of running its own
 * body. The class declares no instance fields, so nothing here ties one call to another.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.SsoConfigManager;
import com.meituan.ssologin.biz.api.BaseApi;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.AccountChannelLoginRequest;
import com.meituan.ssologin.entity.request.AccountChannelRequestDTO;
import com.meituan.ssologin.entity.request.AssociateAssistedRequestCodeRequestDTO;
import com.meituan.ssologin.entity.request.CheckTodoRequest;
import com.meituan.ssologin.entity.request.DXAuthLoginRequest;
import com.meituan.ssologin.entity.request.LoginUserVO;
import com.meituan.ssologin.entity.request.PwdLoginRequest;
import com.meituan.ssologin.entity.response.AccountChannelResponseVO;
import com.meituan.ssologin.entity.response.AssociateAssistedRequestCodeResponseVO;
import com.meituan.ssologin.entity.response.DegradedResponse;
import com.meituan.ssologin.entity.response.EncryptionKeyResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.YodaCodeResponse;

import io.reactivex.Observable;

public class AccountLoginImpl extends BaseApi {
    /**
     * Static hook that PatchProxy consults: each method copies it into a local and passes it to
     * isSupport and accessDispatch, together with its argument array and its own method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-3686892589228050102L);
    }

    public Observable<AccountChannelResponseVO> queryAccountChannel(String sourceType, String mobile, String password, RiskRuleLoginContext riskRuleLoginContext) {
        // The arguments are boxed into an array in declaration order, so a patch receives exactly
        // these four values.
        Object[] objArr = {sourceType, mobile, password, riskRuleLoginContext};
        ChangeQuickRedirect changeQuickRedirect = AccountLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13571200)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13571200);
        }
        // The remember flag is sent as the string "0" or "1" rather than as a boolean. It becomes
        // "1" only when a config is present and isRememberEnabled returns true, so a config with
        // remembering turned off still sends "0".
        String remember = "0";
        if (SsoConfigManager.getInstance().getConfig() != null && SsoConfigManager.getInstance().getConfig().isRememberEnabled()) {
            remember = "1";
        }
        // The client id is read from the config again here. The DTO takes its arguments in this
        // order: source type, mobile, password, client id, remember flag, risk context.
        return getIamService().getAccountChannelInfo(new AccountChannelRequestDTO(sourceType, mobile, password, SsoConfigManager.getInstance().getConfig().getClientId(), remember, riskRuleLoginContext));
    }

    public Observable<EncryptionKeyResponse> fetchEncryptionKey(String mobile, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] objArr = {mobile, riskRuleLoginContext};
        ChangeQuickRedirect changeQuickRedirect = AccountLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9231676)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9231676);
        }
        // Uses the three-argument PwdLoginRequest constructor with an empty password slot. This
        // key request carries the mobile and the risk context but no country code, unlike the
        // request built in passwordLogin.
        PwdLoginRequest request = new PwdLoginRequest(mobile, "", riskRuleLoginContext);
        return getIamService().getEncryptionKey(request);
    }

    /**
     * encryptPwd is placed in the request as given, because no encryption happens in this method.
     */
    public Observable<LoginResponse> passwordLogin(String mobile, String encryptPwd, String countryCode, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] objArr = {mobile, encryptPwd, countryCode, riskRuleLoginContext};
        ChangeQuickRedirect changeQuickRedirect = AccountLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9432882)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9432882);
        }
        PwdLoginRequest request = new PwdLoginRequest(mobile, encryptPwd, countryCode, riskRuleLoginContext);
        return getIamService().pwdLogin(request);
    }

    public Observable<AssociateAssistedRequestCodeResponseVO> checkAssistedRequestCode(String assistedRequestCode) {
        Object[] objArr = {assistedRequestCode};
        ChangeQuickRedirect changeQuickRedirect = AccountLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11084452)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11084452);
        }
        // Pairs the assisted request code with the client id from the configured SsoConfigManager
        // settings.
        return getIamService().checkAssisted(new AssociateAssistedRequestCodeRequestDTO(assistedRequestCode, SsoConfigManager.getInstance().getConfig().getClientId()));
    }

    public Observable<LoginResponse> checkDeviceYoda(LoginUserVO loginUserVO) {
        Object[] objArr = {loginUserVO};
        ChangeQuickRedirect changeQuickRedirect = AccountLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12982686)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12982686);
        }
        // The LoginUserVO goes unchanged to chechDeviceYodaResponse. checkYoda sends the same type
        // to chechYodaResponse instead, so the two methods differ only in the service call they
        // make.
        return getIamService().chechDeviceYodaResponse(loginUserVO);
    }

    public Observable<LoginResponse> checkThirdLogin2(AccountChannelLoginRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = AccountLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6310522)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6310522);
        }
        // Forwards the channel login request untouched, so the caller must fill every field the
        // service needs.
        return getIamService().checkThirdLogin(request);
    }

    public Observable<LoginResponse> checkTodoLogin2(CheckTodoRequest checkTodoRequest) {
        Object[] objArr = {checkTodoRequest};
        ChangeQuickRedirect changeQuickRedirect = AccountLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9044811)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9044811);
        }
        return getIamService().checkTodoLogin(checkTodoRequest);
    }

    public Observable<LoginResponse> checkYoda(LoginUserVO loginUserVO) {
        Object[] objArr = {loginUserVO};
        ChangeQuickRedirect changeQuickRedirect = AccountLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10644672)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10644672);
        }
        return getIamService().chechYodaResponse(loginUserVO);
    }

    public Observable<LoginResponse> dxAuthLogin2(DXAuthLoginRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = AccountLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10359801)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10359801);
        }
        return getIamService().dxAuthLogin(request);
    }

    public Observable<DegradedResponse> fetchDegradedResponse() {
        // An empty array, not null, is passed, so PatchProxy gets an argument array here just as
        // it does for the methods that take parameters.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11146635)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11146635);
        }
        return getIamService().getDegradedMethod();
    }

    public Observable<YodaCodeResponse> fetchYodaRequestCode (String yodaToken, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] objArr = {yodaToken, riskRuleLoginContext};
        ChangeQuickRedirect changeQuickRedirect = AccountLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11091531)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11091531);
        }
        // Wraps the token and the risk context into a LoginUserVO, with the context first. This
        // reuses the request type that checkYoda and loginAssist accept.
        return getIamService().getYodaRequestCode(new LoginUserVO(riskRuleLoginContext, yodaToken));
    }

    public Observable<LoginResponse> loginAssist(LoginUserVO loginUserVO) {
        Object[] objArr = {loginUserVO};
        ChangeQuickRedirect changeQuickRedirect = AccountLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16558741)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16558741);
        }
        return getIamService().loginAssistResponse(loginUserVO);
    }

}
