/*
 * Runs the network requests behind an authorization screen and reports each outcome to an
 * AuthListView. Each public method builds a request and sends it through authService or
 * phoneCheckService with RxHelper.singleModeThread. It then subscribes a KNetObserver: onStart
 * adds the Disposable to the inherited disposables, onResult maps the response code to a view
 * callback, and onFailure reports a fixed error. Every request logs its code and start time with
 * SsoCatLogger, using 3 in place of a code when the transport fails. checkAssisted keeps a
 * code-200 response in assistedResponse, and isAssisted and loginAssisted read it, so it has to
 * succeed before loginAssisted runs.
 */
package com.meituan.ssologin.presenter;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.SsoGlobalConfig;
import com.meituan.ssologin.biz.api.PhoneCheckApi;
import com.meituan.ssologin.biz.impl.AccountLoginImpl;
import com.meituan.ssologin.biz.impl.PhoneMisCheckImpl;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.CheckedPhoneAndMisRequest;
import com.meituan.ssologin.entity.request.LoginUserVO;
import com.meituan.ssologin.entity.response.AssociateAssistedRequestCodeResponseVO;
import com.meituan.ssologin.entity.response.CheckedPhoneAndMisResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.YodaCodeResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;
import com.meituan.ssologin.utils.Logger2;
import com.meituan.ssologin.utils.ssocat.SsoCatLogger;
import com.meituan.ssologin.view.api.AuthListView;

import io.reactivex.disposables.Disposable;

public class AuthListPresenter extends BasePresenter {
    /**
     * Checked at the top of every method and the constructor. When PatchProxy reports that it
     * supports the method's numeric id, the call goes to accessDispatch and the body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public AuthListView view;
    public AccountLoginImpl authService;
    public PhoneCheckApi phoneCheckService;
    /**
     * Holds the most recent code-200 response from checkAssisted and is null until one arrives. A
     * later non-200 or failed response leaves the previous value in place, because only the 200
     * branch assigns it.
     */
    public AssociateAssistedRequestCodeResponseVO assistedResponse;

    static {
        com.meituan.android.paladin.b.c(1851868317352726939L);
    }

    public AuthListPresenter(AuthListView view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If the patch takes over construction, the early return leaves view and both services
        // null for this object.
        if (PatchProxy.isSupport(args, this, redirect, 2526983)) {
            PatchProxy.accessDispatch(args, this, redirect, 2526983);
            return;
        }
        this.view = view;
        // authService carries the assist, face-verification, request-code and assisted-login
        // calls; phoneCheckService is used only by checkPhoneAndMis.
        authService = new AccountLoginImpl();
        phoneCheckService = new PhoneMisCheckImpl();
    }

    /**
     * 手机是否为接管手机
     */
    public void checkAssisted(final String account, boolean isRefeash) {
        // PatchProxy takes its arguments as an Object array, so the boolean travels as byte 1 for
        // true and 0 for false.
        Object[] args = {account, Byte.valueOf(isRefeash ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15207724)) {
            PatchProxy.accessDispatch(args, this, redirect, 15207724);
            return;
        }
        // uptimeMillis is monotonic and does not jump with wall-clock changes, so SsoCatLogger can
        // measure the request's duration from it.
        final long startTime = SystemClock.uptimeMillis();
        // When the flag is true, the request runs through singleModeThread() without the view and
        // never calls the view: it only updates assistedResponse or logs a warning. When it is
        // false, the view is passed in, a success forwards the auth URL, and errors reach onError.
        if (isRefeash) {
            authService
                    .checkAssistedRequestCode(account)
                    .compose(RxHelper.<AssociateAssistedRequestCodeResponseVO>singleModeThread())
                    .subscribe(new KNetObserver<AssociateAssistedRequestCodeResponseVO>() {
                        @Override
                        public void onResult(AssociateAssistedRequestCodeResponseVO result) {
                            SsoCatLogger.log("sso_check_sociate_assisted", result.getCode(), startTime);
                            // Only code 200 replaces assistedResponse; any other code is logged,
                            // and isAssisted keeps answering from the older value.
                            if (result.getCode() == 200) {
                                assistedResponse = result;
                            } else {

                                Logger2.warn("AuthListPresenter", "checkAssisted code=" + result.getCode());
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // A transport failure in refresh mode is only logged and the view
                            // hears nothing.
                            SsoCatLogger.log("sso_check_sociate_assisted", 3, startTime);
                        }

                        @Override
                        public void onStart(Disposable d) {
                            // Adds the subscription to the disposables collection inherited from
                            // BasePresenter, which every request in this class shares.
                            disposables.add(d);
                        }
                    });
        } else {

            authService.checkAssistedRequestCode(account)
                    .compose(RxHelper.<AssociateAssistedRequestCodeResponseVO>singleModeThread(view))
                    .subscribe(new KNetObserver<AssociateAssistedRequestCodeResponseVO>() {
                        @Override
                        public void onResult(AssociateAssistedRequestCodeResponseVO result) {
                            SsoCatLogger.log("sso_check_sociate_assisted", result.getCode(), startTime);
                            if (result.getCode() == 200) {
                                assistedResponse = result;
                                // On code 200 getData() is dereferenced without a check, so the
                                // success branch relies on the server always sending a data object
                                // with its URL.
                                view.onAuthUrl(result.getData().getUrl());
                            } else {
                                view.onError(result.getCode(), result.getMsg());
                                Logger2.warn("AuthListPresenter", "checkAssisted code=" + result.getCode());

                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            SsoCatLogger.log("sso_check_sociate_assisted", 3, startTime);
                            // Every transport failure becomes code -1 with a fixed network-error
                            // text, and the observer's own message is dropped.
                            view.onError(-1, "网络异常");
                        }

                        @Override
                        public void onStart(Disposable d) {
                            disposables.add(d);
                        }
                    });
        }
    }

    /**
     * 设备授权场景下提交人脸校验结果
     */
    public void verifyDeviceFace(String account, String password, String checkCode, RiskRuleLoginContext ruleContext) {
        Object[] args = {account, password, checkCode, ruleContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10935135)) {
            PatchProxy.accessDispatch(args, this, redirect, 10935135);
            return;
        }
        // The four-argument LoginUserVO carries the credentials, the check code and the risk
        // context. The assisted login builds its request from the stored ticket instead.
        LoginUserVO vo = new LoginUserVO(account, password, checkCode, ruleContext);
        // authStyle, clientId and tgc come from the SsoGlobalConfig singleton, which
        // SsoIdAuthPresenter.getSsoIdAuth fills on its auth path. They are copied only while the
        // config reports itself enabled.
        if (SsoGlobalConfig.getInstance().isEnabled()) {
            vo.setAuthStyle(SsoGlobalConfig.getInstance().authStyle);
            vo.setClientId(SsoGlobalConfig.getInstance().clientId);
            vo.setTgc(SsoGlobalConfig.getInstance().tgc);
        }
        final long startTime = SystemClock.uptimeMillis();
        // Uses the device-authorization endpoint. A success is reported through onLoginSuccess,
        // whereas verifyFace and loginAssisted report success through onVerifySuccess.
        authService.checkDeviceYoda(vo).compose(RxHelper.<LoginResponse>singleModeThread(view)).subscribe(new KNetObserver<LoginResponse>() {
            @Override
            public void onResult(LoginResponse result) {
                SsoCatLogger.log("sso_device_auth_verify_face", result.getCode(), startTime);
                if (result.getCode() == 200) {
                    view.onLoginSuccess(result);
                } else if (result.getCode() == 200242) {
                    view.onTodoCheck(
                            result.getData().getTodoCheckUrl() == null ? "" : result.getData().getTodoCheckUrl());
                } else {
                    view.onError(result.getCode(), result.getMsg());
                    Logger2.warn("AuthListPresenter", "checkYodaCode =" + result.getCode());
                }
            }

            @Override
            public void onFailure(String message) {
                SsoCatLogger.log("sso_device_auth_verify_face", 3, startTime);

                view.onError(-1, "网络异常");
            }

            @Override
            public void onStart(Disposable d) {
                disposables.add(d);
            }
        });
    }

    /**
     * 提交人脸校验结果进行授权
     */
    public void verifyFace(String account, String password, String checkCode, RiskRuleLoginContext ruleContext) {
        Object[] args = {account, password, checkCode, ruleContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11244599)) {
            PatchProxy.accessDispatch(args, this, redirect, 11244599);
            return;
        }
        LoginUserVO vo = new LoginUserVO(account, password, checkCode, ruleContext);
        if (SsoGlobalConfig.getInstance().isEnabled()) {
            vo.setAuthStyle(SsoGlobalConfig.getInstance().authStyle);
            vo.setClientId(SsoGlobalConfig.getInstance().clientId);
            vo.setTgc(SsoGlobalConfig.getInstance().tgc);
        }
        final long startTime = SystemClock.uptimeMillis();
        // Same request building and code mapping as verifyDeviceFace, but it calls checkYoda and
        // reports a success through onVerifySuccess.
        authService.checkYoda(vo).compose(RxHelper.<LoginResponse>singleModeThread(view)).subscribe(new KNetObserver<LoginResponse>() {
            @Override
            public void onResult(LoginResponse result) {
                SsoCatLogger.log("sso_auth_verify_face", result.getCode(), startTime);
                // Inside the anonymous observer, this is the KNetObserver instance, not the
                // presenter, so the log is tagged with the observer.
                Logger2.warn(this, "checkYodaCode code=" + result.getCode()
                        + "&msg=" + result.getMsg());
                if (result.getCode() == 200) {
                    view.onVerifySuccess(result);
                } else if (result.getCode() == 200242) {
                    view.onTodoCheck(
                            result.getData().getTodoCheckUrl() == null ? "" : result.getData().getTodoCheckUrl());
                } else {
                    view.onError(result.getCode(), result.getMsg());
                    Logger2.warn("AuthListPresenter", "checkYodaCode =" + result.getCode());
                }
            }

            @Override
            public void onFailure(String message) {
                SsoCatLogger.log("sso_auth_verify_face", 3, startTime);
                view.onError(-1, "网络异常");
            }

            @Override
            public void onStart(Disposable d) {
                disposables.add(d);
            }
        });
    }

    /**
     * 校验手机号和MIS是否属于同一个人
     */
    public void checkPhoneAndMis(String phone, String account, RiskRuleLoginContext ruleContext, String captchaTicket) {
        Object[] args = {phone, account, ruleContext, captchaTicket};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3499540)) {
            PatchProxy.accessDispatch(args, this, redirect, 3499540);
            return;
        }
        // Builds the request from the account, the mobile number and the risk context.
        CheckedPhoneAndMisRequest request = new CheckedPhoneAndMisRequest();
        request.setAccount(account);
        request.setMobile(phone);
        // The captcha is set only when the ticket is non-empty, so a null or empty ticket leaves
        // that field unset on the request.
        if (!TextUtils.isEmpty(captchaTicket)) request.setCaptcha(captchaTicket);
        request.setContext(ruleContext);
        final long startTime = SystemClock.uptimeMillis();
        phoneCheckService.checkedPhoneAndMis(request).compose(RxHelper.<CheckedPhoneAndMisResponse>singleModeThread(view))
                .subscribe(new KNetObserver<CheckedPhoneAndMisResponse>() {
                    @Override
                    public void onResult(CheckedPhoneAndMisResponse result) {
                        Logger2.warn(this, "checkedPhoneAndMis code=" + result.getCode()
                                + "&msg=" + result.getMsg());
                        SsoCatLogger.log("sso_check_phone_and_mis", result.getCode(), startTime);
                        // Maps result codes to view callbacks as follows: 200 goes to
                        // onPhoneChecked, 20020 or 20024 to onPhoneCheckPassed, and 20034 to
                        // needDegraded. 20025, 20026 and every other code go to onPhoneCheckError
                        // with the server's message. For example, a response with code 20024 calls
                        // onPhoneCheckPassed and nothing else.
                        if (result.getCode() == 200) {
                            //success
                            view.onPhoneChecked();
                        } else if (result.getCode() == 20020 || result.getCode() == 20024) {
                            //通过
                            view.onPhoneCheckPassed();
                        } else if (result.getCode() == 20025 || result.getCode() == 20026) {
                            view.onPhoneCheckError(result.getMsg());

                        } else if (result.getCode() == 20034) {
                            view.needDegraded();

                        } else {
                            view.onPhoneCheckError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        SsoCatLogger.log("sso_check_phone_and_mis", 3, startTime);
                        // Unlike the other methods, a transport failure here passes the observer's
                        // own message to the view instead of a fixed text.
                        view.onPhoneCheckError(message);
                    }

                    @Override
                    public void onStart(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    /**
     * type is not sent to the server. It is final so the anonymous observer can capture it and
     * hand it back unchanged with the request code in onYodaCode.
     */
    public void getYodaCode(String account, RiskRuleLoginContext ruleContext, final int type) {
        Object[] args = {account, ruleContext, Integer.valueOf(type)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13977375)) {
            PatchProxy.accessDispatch(args, this, redirect, 13977375);
            return;
        }
        final long startTime = SystemClock.uptimeMillis();
        authService.fetchYodaRequestCode(account, ruleContext).compose(RxHelper.<YodaCodeResponse>singleModeThread(view))
                .subscribe(new KNetObserver<YodaCodeResponse>() {
                    @Override
                    public void onResult(YodaCodeResponse result) {
                        SsoCatLogger.log("sso_get_request_code", result.getCode(), startTime);
                        Logger2.warn(this, "getYodaCode code=" + result.getCode() + "&msg=" + result.getMsg());
                        if (result.getCode() == 200) {
                            // Logs the returned request code together with the caller's type
                            // before handing both to the view.
                            Logger2.warn(this, "getYodaCode code=" + result.getData().getRequestCode() + "&type" + type);
                            view.onYodaCode(result.getData().getRequestCode(), type);
                        } else {
                            view.onError(result.getCode(), result.getMsg());
                            Logger2.warn("AuthListPresenter", "getYodaCode code=" + result.getCode());

                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        SsoCatLogger.log("sso_get_request_code", 3, startTime);
                        view.onError(-1, "网络异常");
                    }

                    @Override
                    public void onStart(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    /**
     * Returns true only when a stored response exists, its data is non-null, and its status equals
     * 1. For example, the answer is false before any code-200 checkAssisted response, and also
     * false for a stored response whose status is 0.
     */
    public boolean isAssisted() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15319041)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 15319041);
        }
        return assistedResponse != null && assistedResponse.getData() != null &&
                assistedResponse.getData().getStatus() == 1;
    }

    /**
     * 接管手机号登录
     */
    public void loginAssisted(String account, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] args = {account, riskRuleLoginContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12983871)) {
            PatchProxy.accessDispatch(args, this, redirect, 12983871);
            return;
        }
        Logger2.warn(this, "loginAssisted account=" + account);
        // The ticket is read from assistedResponse.getData() with no null check, so a code-200
        // checkAssisted response with data must already be stored when this runs.
        LoginUserVO vo = new LoginUserVO(riskRuleLoginContext, account, assistedResponse.getData().getTicket());
        if (SsoGlobalConfig.getInstance().isEnabled()) {
            vo.setAuthStyle(SsoGlobalConfig.getInstance().authStyle);
            vo.setClientId(SsoGlobalConfig.getInstance().clientId);
            vo.setTgc(SsoGlobalConfig.getInstance().tgc);
        }
        final long startTime = SystemClock.uptimeMillis();
        // The request is sent through the account-assist login endpoint with the same
        // global-config fields copied in as the face-verification paths.
        authService.loginAssist(vo).compose(RxHelper.<LoginResponse>singleModeThread(view))
                .subscribe(new KNetObserver<LoginResponse>() {
                    @Override
                    public void onResult(LoginResponse result) {
                        SsoCatLogger.log("sso_auth_associate_assisted", result.getCode(), startTime);
                        Logger2.warn(this, "loginAssisted code=" + result.getCode()
                                + "&msg=" + result.getMsg());
                        // The code mapping matches verifyFace: 200 goes to onVerifySuccess, 200242
                        // to onTodoCheck with the URL or an empty string, and everything else to
                        // onError.
                        if (result.getCode() == 200) {
                            view.onVerifySuccess(result);
                        } else if (result.getCode() == 200242) {
                            view.onTodoCheck(result.getData().getTodoCheckUrl() == null ? "" :
                                    result.getData().getTodoCheckUrl());
                        } else {
                            view.onError(result.getCode(), result.getMsg());
                            Logger2.warn("AuthListPresenter", "checkYodaCode =" + result.getCode());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        SsoCatLogger.log("sso_auth_associate_assisted", 3, startTime);
                        view.onError(-1, "网络异常");
                    }

                    @Override
                    public void onStart(Disposable d) {
                        disposables.add(d);
                    }
                });
    }
}
