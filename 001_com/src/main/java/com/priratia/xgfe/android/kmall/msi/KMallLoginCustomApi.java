/*
 * Handles a logout request arriving through the container's IKluser API. When the user account is
 * logged in, it prepares and starts the app's LogoutManager flow; otherwise it routes to the login
 * page. The outcome is reported through the supplied callback, using failure codes 300001, 300002
 * and 300003 to tell the failure cases apart.
 */
package com.priratia.xgfe.android.kmall.msi;

import com.meituan.epassport.base.utils.p;
import com.meituan.msi.api.extension.kl.kluser.CheckSessionResponse;
import com.meituan.msi.api.extension.kl.kluser.GetUserInfoResponse;
import com.meituan.msi.api.extension.kl.kluser.IKluser;
import com.meituan.msi.api.extension.kl.kluser.LoginParam;
import com.meituan.msi.api.extension.kl.kluser.LoginResponse;
import com.meituan.msi.api.extension.kl.kluser.LogoutParam;
import com.meituan.msi.api.h;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.bean.d;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.router.AppRouter;
import com.priratia.xgfe.android.kmall.login.viewmodel.LogoutEnvironment;
import com.priratia.xgfe.android.kmall.logout.LogoutCallback;
import com.priratia.xgfe.android.kmall.logout.LogoutManager;
import com.priratia.xgfe.android.kmall.usercenter.model.UserAccount;

public class KMallLoginCustomApi extends IKluser {
    /**
     * Robust patch slot read by PatchProxy at the start of d; while no patch is installed there, d
     * runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-8197947948817166711L);
    }

    /**
     * Logout entry point; the callback gets exactly one result on each path through the body.
     */
    @Override
    public void d(d iMsiContext, LogoutParam logoutParam, final h<EmptyResponse> iMsiCallback) {
        Object[] args = {iMsiContext, logoutParam, iMsiCallback};
        ChangeQuickRedirect changeQuickRedirect = KMallLoginCustomApi.changeQuickRedirect;
        // An installed Robust patch for this method takes over the whole call, and the body below
        // is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7129945)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7129945);
            return;
        }
        // When p.a holds for the context's a() value, fails at once with code 300001, so neither
        // logout nor routing is attempted.
        if (p.a(iMsiContext.a())) {
            iMsiCallback.onFail(300001, "容器已经销毁");
            return;
        }
        if (UserAccount.getInstance().isLoggedIn()) {
            // The callback is bound before the flow starts: onSuccess sends the shared
            // EmptyResponse instance, and onFailure forwards the message with code 300003.
            LogoutEnvironment env = LogoutManager.prepare(iMsiContext.a(), new LogoutCallback() {
                @Override
                public void onSuccess() {
                    iMsiCallback.onSuccess(EmptyResponse.INSTANCE);
                }

                @Override
                public void onFailure(String errorMessage) {
                    iMsiCallback.onFail(300003, errorMessage);
                }
            });
            // A null environment fails with 300002 and returns before startLogout, so the logout
            // callback never fires.
            if (env == null) {
                iMsiCallback.onFail(300002, "初始化登出环境失败");
                return;
            }
            LogoutManager.startLogout(env);
        } else {
            // With no logged-in account there is nothing to sign out, so the user is sent to login
            // and the request reports success.
            AppRouter.getInstance().routeToLogin(iMsiContext.a());
            if (iMsiCallback != null) {
                iMsiCallback.onSuccess(EmptyResponse.INSTANCE);
            }
        }
    }

    @Override
    public void a(d iMsiContext, h<CheckSessionResponse> iMsiCallback) {

    }

    @Override
    public void c(d iMsiContext, LoginParam loginParam, h<LoginResponse> iMsiCallback) {

    }

    @Override
    public void b(d iMsiContext, h<GetUserInfoResponse> iMsiCallback) {

    }
}
