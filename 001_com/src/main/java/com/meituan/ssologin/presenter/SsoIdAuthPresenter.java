/*
 * Exchanges a tgc for ssoId results and reports them to an SsoIdView that it holds only through a
 * WeakReference. getSsoIdAuth asks whether more authentication is needed; when the reply's type is
 * "auth", it stores clientId, tgc and authStyle in SsoGlobalConfig, where AuthListPresenter's
 * requests read them. getSsoId performs the exchange itself, with optional u, uu and al values,
 * and getSsoIdByTgc calls it with empty secrets and no extras. Each request runs on
 * singleModeThread() without a view, adds its Disposable to the inherited disposables, and logs
 * its code and duration with SsoCatLogger.
 */
package com.meituan.ssologin.presenter;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.SsoGlobalConfig;
import com.meituan.ssologin.biz.impl.TgcLoginImpl;
import com.meituan.ssologin.entity.request.TgcLoginRequest;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;
import com.meituan.ssologin.utils.Logger2;
import com.meituan.ssologin.utils.ssocat.SsoCatLogger;
import com.meituan.ssologin.view.api.SsoIdView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class SsoIdAuthPresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The WeakReference lets the view be collected while a request is in flight, so each callback
     * must check both the reference and its referent before use.
     */
    public WeakReference<SsoIdView> viewRef;
    public TgcLoginImpl tgcService;

    static {
        com.meituan.android.paladin.b.c(-4227927191694679164L);
    }

    public SsoIdAuthPresenter(SsoIdView view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13988399)) {
            PatchProxy.accessDispatch(args, this, redirect, 13988399);
            return;
        }
        viewRef = new WeakReference<>(view);
        tgcService = new TgcLoginImpl();
    }

    /**
     * 使用tgc获取ssoId鉴权信息
     */
    public void getSsoIdAuth(Context context, String clientId, String tgc) {
        Object[] args = {context, clientId, tgc};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4696702)) {
            PatchProxy.accessDispatch(args, this, redirect, 4696702);
            return;
        }
        // The device info is built from the context alone; getSsoId builds it with an app secret
        // and a sign key as well.
        TgcLoginRequest request = new TgcLoginRequest(clientId, tgc,
                Logger2.getDeviceInfo(context));

        final long startTime = SystemClock.uptimeMillis();
        // Logs only whether the tgc is empty, never its value.
        Logger2.warn(this, "getSsioIdAuth tgc empty=" + TextUtils.isEmpty(tgc));
        tgcService.getSsoIdAuth(request).compose(RxHelper.<TgcLoginResponse>singleModeThread())
                .subscribe(new KNetObserver<TgcLoginResponse>() {
                    @Override
                    public void onResult(TgcLoginResponse result) {
                        Logger2.warn(this, "getSsioIdAuth onResult");
                        // detachView sets viewRef to null, so a result arriving after a detach is
                        // dropped here.
                        if (viewRef == null) {
                            return;
                        }

                        SsoIdView view = viewRef.get();
                        if (view == null) {
                            return;
                        }
                        try {
                            SsoCatLogger.log("sso_get_ssoid_auth", result.getCode(), startTime);
                            if (result.getCode() == 200) {
                                // A code-200 reply is split by its type. "auth" means further
                                // authentication is required and the view gets the account
                                // details; any other type counts as a direct success.
                                if ("auth".equals(result.getData().getType())) {
                                    List<String> authTypeList = result
                                            .getData().getAuthWay();
                                    String phone = result.getData().getMobile();
                                    String interCode = result.getData().getInterCode();
                                    // A null mobile or intercode is turned into an empty string
                                    // before it is passed on, so onAuthRequired never receives
                                    // null for these two values.
                                    if (phone == null) {
                                        phone = "";
                                    }

                                    if (interCode == null) {
                                        interCode = "";
                                    }

                                    // These global fields are written only on the auth path. They
                                    // are what AuthListPresenter later copies into its login
                                    // requests when SsoGlobalConfig is enabled.
                                    SsoGlobalConfig.getInstance().clientId = clientId;
                                    SsoGlobalConfig.getInstance().tgc = tgc;
                                    SsoGlobalConfig.getInstance()
                                            .authStyle = result.getData().getAuthStyle();

                                    Logger2.warn(this, "getSsioIdAuth onLoginAuth");

                                    view.onAuthRequired(result.getData().getPersonalEmail(),
                                            result.getCode(), result.getMsg(),
                                            result.getData().getAccount(), authTypeList, phone,
                                            interCode, result.getData().getFactorList());
                                } else {
                                    Logger2.warn(this, "getSsioIdAuth getSsoIdSuccess");
                                    view.onSsoIdSuccess(result);
                                }
                            } else if (result.getCode() == 20102) {
                                // Code 20102 replaces the server's message with a fixed text
                                // saying the tgc has expired and the user must log in again.
                                view.onSsoIdFailed(result.getCode(), "tgc已过期，请重新登录");
                            } else {
                                view.onSsoIdFailed(result.getCode(), result.getMsg());
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response, such as a missing data
                            // object, is logged with 2 and reported to the view as code -3 with a
                            // fixed unknown-error text.
                            SsoCatLogger.log("sso_get_ssoid_auth", 2, startTime);
                            view.onSsoIdFailed(-3, "未知错误");
                            Logger2.logError(e);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        SsoCatLogger.log("sso_get_ssoid_auth", 3, startTime);
                        Logger2.warn(this, "降级到新版大象登录流程" + message);
                        if (viewRef == null) {
                            return;
                        }

                        SsoIdView view = viewRef.get();
                        if (view != null) {
                            // A transport failure is reported as code -1 with the observer's own
                            // message, and only if the view still exists.
                            view.onSsoIdFailed(-1, message);
                        }
                    }

                    @Override
                    public void onStart(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    /**
     * 用tgc换取ssoId
     *
     * @param extra 拓展属性，例如u、uu、al
     */
    public void getSsoId(Context context, String clientId, String appSecret, String signKey, String tgc,
            HashMap<String, String> extra) {
        Object[] args = {context, clientId, appSecret, signKey, tgc, extra};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10245350)) {
            PatchProxy.accessDispatch(args, this, redirect, 10245350);
            return;
        }
        TgcLoginRequest request = new TgcLoginRequest(clientId, tgc,
                Logger2.getDeviceInfo(context, appSecret, signKey));

        Logger2.warn(this, "getSsoId start tgc empty=" + TextUtils.isEmpty(tgc));

        // A null map is replaced by an empty one, so the three lookups below return null for any
        // key that is absent instead of throwing.
        if (extra == null) {
            extra = new HashMap<>();
        }

        final long startTime = SystemClock.uptimeMillis();
        // The extra values are passed by position: u first, then uu, then al.
        tgcService.getSsoId(request, extra.get("u"), extra.get("uu"), extra.get("al")).compose(RxHelper
                .<TgcLoginResponse>singleModeThread()).subscribe(new KNetObserver<TgcLoginResponse>() {
            @Override
            public void onResult(TgcLoginResponse result) {
                try {
                    Logger2.warn(this, "getSsoId onResult code=" + result.getCode());
                    SsoCatLogger.log("sso_get_ssoid", result.getCode(), startTime);

                    // There is no null check here. A detached or collected view makes a call below
                    // throw, and the catch block handles that.
                    SsoIdView view = viewRef.get();
                    if (result.getCode() == 200) {
                        view.onSsoIdSuccess(result);
                    } else if (result.getCode() == 302) {
                        // Code 302 hands the view the redirect URL from the response data.
                        view.onRedirect(result.getData().getRedirectUrl());
                    } else {
                        view.onSsoIdFailed(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    SsoCatLogger.log("sso_get_ssoid", 2, startTime);
                    Logger2.logError(e);
                    // The catch block checks both the reference and the referent again, so a
                    // detached view produces no callback.
                    SsoIdView view = viewRef == null ? null : viewRef.get();
                    if (view != null) {
                        view.onSsoIdFailed(-3, "未知错误");
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                SsoCatLogger.log("sso_get_ssoid", 3, startTime);
                Logger2.warn(this, "降级到新版大象登录流程" + message);
                if (viewRef == null) {
                    return;
                }

                SsoIdView view = viewRef.get();
                if (view != null) {
                    view.onSsoIdFailed(-1, message);
                }
            }

            @Override
            public void onStart(Disposable d) {
                disposables.add(d);
            }
        });
    }

    /**
     * 使用tgc换取ssoId，不带拓展属性
     */
    public void getSsoIdByTgc(Context context, String clientId, String tgc) {
        Object[] args = {context, clientId, tgc};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9353492)) {
            PatchProxy.accessDispatch(args, this, redirect, 9353492);
            return;
        }
        // Delegates to getSsoId with empty appSecret and signKey and an empty extra map, so no u,
        // uu or al values are sent.
        getSsoId(context, clientId, "", "", tgc, new HashMap<>());
    }

    public void detachView() {
        // Only clears the reference. Results that arrive afterwards find viewRef null and return
        // without calling a view.
        viewRef = null;
    }
}
