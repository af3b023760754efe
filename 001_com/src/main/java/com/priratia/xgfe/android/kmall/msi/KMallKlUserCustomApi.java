/*
 * Implements the kl user bridge API for mini-program pages. login opens the native login page for
 * a result, and onActivityResult turns that result into a callback. logout runs the native logout
 * flow, or sends a signed-out user to login. The user info and session methods answer from
 * KLUserInfo and UserManager. Failures are reported with numeric codes, 10000 marking an exception
 * caught inside a handler. Most methods start with a PatchProxy check that, when accepted, hands
 * the call to accessDispatch and skips the body.
 */
package com.priratia.xgfe.android.kmall.msi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.msi.api.ActivityResultHandler;
import com.meituan.msi.api.MsiCallback;
import com.meituan.msi.api.extension.kl.kluser.CheckSessionResponse;
import com.meituan.msi.api.extension.kl.kluser.GetUserInfoResponse;
import com.meituan.msi.api.extension.kl.kluser.IKluser;
import com.meituan.msi.api.extension.kl.kluser.LoginParam;
import com.meituan.msi.api.extension.kl.kluser.LoginResponse;
import com.meituan.msi.api.extension.kl.kluser.LogoutParam;
import com.meituan.msi.bean.ActivityResultCallback;
import com.meituan.msi.bean.BridgeRequest;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.login.ui.activity.LoginActivity;
import com.priratia.xgfe.android.kmall.login.viewmodel.LogoutViewModel;
import com.priratia.xgfe.android.kmall.logout.LogoutCallback;
import com.priratia.xgfe.android.kmall.logout.LogoutHelper;
import com.priratia.xgfe.android.kmall.msi.login.LoginResult;
import com.priratia.xgfe.android.kmall.msi.userinfo.KLUserInfo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * 用户相关 MSI 接口实现：登录、登出、获取用户信息
 */
public class KMallKlUserCustomApi extends IKluser implements ActivityResultHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-3985797259408655719L);
    }

    @Override
    public void onActivityResult(int resultCode, Intent data, ActivityResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{resultCode, data, callback}, this, changeQuickRedirect, 8001787)) {
            PatchProxy.accessDispatch(new Object[]{resultCode, data, callback}, this, changeQuickRedirect, 8001787);
            return;
        }
        // Any result other than RESULT_OK fails with code 0. For example, RESULT_CANCELED (0) is
        // first logged as canceled and then reaches onError(0, ...).
        try {
            LogUtils2.logInfo("MSC=>kl.login onActivityResult resultCode:{0}", resultCode);
            if (resultCode == Activity.RESULT_CANCELED) {
                LogUtils2.logError("MSC=>kl.login onActivityResult Canceled");
            }
            if (Activity.RESULT_OK == resultCode) {
                callback.onSuccess(new LoginResult());
            } else {
                callback.onError(0, "MSC=>kl.login canceled");
            }
        } catch (Throwable e) {
            callback.onError(10000, "MSC=>kl.login error:" + e);
            LogUtils2.logErrorWithThrowable(e, "MSC=>kl.login onActivityResult error");
        }
    }

    @Override
    public void getUserInfo(BridgeRequest request, MsiCallback<GetUserInfoResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{request, callback}, this, changeQuickRedirect, 14877460)) {
            PatchProxy.accessDispatch(new Object[]{request, callback}, this, changeQuickRedirect, 14877460);
            return;
        }
        try {
            LogUtils2.logInfo("MSC=>getUserInfo");
            // A fresh KLUserInfo is built on every call, and it is logged only after it has been
            // passed to onSuccess.
            KLUserInfo userInfo = new KLUserInfo();
            callback.onSuccess(userInfo);
            LogUtils2.logInfo("MSC=>getUserInfo{0}", userInfo.toString());
        } catch (Throwable e) {
            callback.onFail(10000, "getUserInfo error:" + e.toString());
            LogUtils2.logErrorWithThrowable(e, "MSC=>getUserInfo error");
        }
    }

    @Override
    public GetUserInfoResponse getUserInfoSync(BridgeRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 3825369)) {
            return (GetUserInfoResponse) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 3825369);
        }
        // Returns the same data as getUserInfo, but directly. With no try block here, an exception
        // from building KLUserInfo reaches the bridge caller.
        KLUserInfo userInfo = new KLUserInfo();

        LogUtils2.logInfo("MSC=>getUserInfo{0}", userInfo.toString());

        return userInfo;
    }

    @Override
    public void login(BridgeRequest request, LoginParam param, MsiCallback<LoginResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{request, param, callback}, this, changeQuickRedirect, 5101289)) {
            PatchProxy.accessDispatch(new Object[]{request, param, callback}, this, changeQuickRedirect, 5101289);
            return;
        }
        try {
            LogUtils2.logInfo("MSC=>kl.login");
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("app://mall.example/mall/page/login"));
            // Checks whether the activity now in front, as reported by AppModule's utilities, is
            // already the native LoginActivity, so a second login page is not opened on top.
            boolean isLoginActivity = AppModule.getKmallUtils().getCurrentActivity() instanceof LoginActivity;

            if (!isLoginActivity) {
                // Opens the login deep link through the bridge request with request code 100;
                // onActivityResult above maps that page's result code.
                request.startActivityForResult(intent, 100);
            } else {
                // When LoginActivity is already in front, no page is opened and the request fails
                // with code 0.
                request.onError(0, "native already login");
                LogUtils2.logError("MSC=>kl.login already login");
            }

        } catch (Throwable e) {
            request.onError(10000, "MSC=>kl.login error:" + e);
            LogUtils2.logErrorWithThrowable(e, "MSC=>kl.login error");
        }
    }

    @Override
    public void logout(BridgeRequest request, LogoutParam param, MsiCallback<EmptyResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{request, param, callback}, this, changeQuickRedirect, 7880232)) {
            PatchProxy.accessDispatch(new Object[]{request, param, callback}, this, changeQuickRedirect, 7880232);
            return;
        }
        // An invalid host activity ends the call at once with 300001, before the login state is
        // read. The other codes are 300002, when LogoutHelper cannot build a view model, and
        // 300003, for errors the logout flow reports.
        if (ActivityUtils.isInvalid(request.getActivity())) {
            callback.onFail(300001, "容器已经销毁");
            return;
        }
        // 登出逻辑处理
        if (UserManager.getInstance().isLogin()) {
            // The callback is answered from LogoutCallback: onSuccess sends
            // EmptyResponse.INSTANCE, and onError forwards the message with code 300003.
            LogoutViewModel logoutViewModel = LogoutHelper.createLogoutViewModel(request.getActivity(), new LogoutCallback() {
                @Override
                public void onError(String errorMsg) {
                    callback.onFail(300003, errorMsg);
                }

                @Override
                public void onSuccess() {
                    callback.onSuccess(EmptyResponse.INSTANCE);
                }
            });
            // A null view model means logout cannot start, so the failure is reported here and
            // LogoutHelper.logout is never reached.
            if (null == logoutViewModel) {
                callback.onFail(300002, "初始化登出环境失败");
                return;
            }
            LogoutHelper.logout(logoutViewModel);
        } else {
            // A signed-out user is routed to the login page and the call still counts as a
            // success. The null check lets this branch run without a callback.
            Router.getInstance().toLogin(request.getActivity());
            if (null != callback) {
                callback.onSuccess(EmptyResponse.INSTANCE);
            }
        }
    }

    /**
     * A signed-in user's session answers with the token; a signed-out one fails with code 0, as the MMP
     * container's check-session API does.
     */
    @Override
    public void checkSession(BridgeRequest request, MsiCallback<CheckSessionResponse> callback) {
        if (UserManager.getInstance().isLogin()) {
            CheckSessionResponse response = new CheckSessionResponse();
            // The response carries only the token taken from UserManager; no other field of
            // CheckSessionResponse is set here.
            response.token = UserManager.getInstance().getToken();
            callback.onSuccess(response);
        } else {
            callback.onFail(0, "checkSession user not login");
        }
    }
}
