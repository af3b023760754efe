/*
 * Handles the clearUserData bridge call. Depending on params.code it calls UserManager's
 * clearUserData and then either starts a login screen with request code 100 or goes straight to
 * forced login. When a login screen is started, its outcome arrives later in b, which turns the
 * activity result code into onSuccess or onError on the callback. Both methods first offer the
 * call to the changeQuickRedirect dispatch and skip their own body when it accepts.
 */
package com.priratia.xgfe.android.kmall.msi.clearUserDataApi;

import android.content.Intent;
import android.widget.Toast;

import com.rentenia.android.toast.KLToast;
import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.h;
import com.meituan.msi.bean.e;
import com.meituan.msi.bean.f;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.data.LoginRouteData;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

//清除用户数据
public class ClearUserDataApi implements IMsiCustomApi, h {
    /**
     * Checked at the start of each method; while it is null or does not accept a method id, the
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-1975618454796655918L);
    }

    /**
     * Bridge method clearUserData. Where it opens login it sends no success result itself; b
     * sends one later when it receives a result code. Failures are reported here with code 10000.
     */
    @MsiApiMethod(name = "clearUserData", request = ClearUserDataApiParams.class, response = ClearUserDataApiResult.class, scope = "kl")
    public void ClearUserData(ClearUserDataApiParams params, f request) {
        Object[] args = {params, request};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the redirect accepts this id, it takes the call and nothing below runs, including
        // any call to request.j or request.f.
        if (PatchProxy.isSupport(args, this, redirect, 6138414)) {
            PatchProxy.accessDispatch(args, this, redirect, 6138414);
            return;
        }
        try {
            LogUtils2.logInfo("MSC=>clearUserData");
            if (params != null) {
                LogUtils2.logError("MSC=>clearUserData Code={0}, Url={1}, Message={2}", params.code, params.url, params.message);
                int code = params.code;
                // Every handled code clears user data first. 402 and 405 then open login, 460
                // opens login showing the message, both from the call's page for a result that b
                // answers, and 461 returns to the entry page, toasts the message and answers at
                // once. Any other code does nothing and sends no result.
                if (code == 402 || code == 405) {
                    UserManager.getInstance().clearUserData();
                    // Request code 100 ties this launch to the later call of b; the intent is
                    // built by LoginRouteData from whatever request.a() returns.
                    request.startActivityForResult(new LoginRouteData().createIntent(request.a()), 100);
                } else if (code == 460) {
                    UserManager.getInstance().clearUserData();
                    LoginRouteData lockAccount = new LoginRouteData();
                    // The message goes into the login intent under the key "message", so the login
                    // screen gets the text the caller sent, which may be null.
                    lockAccount.putString("message", params.message);
                    request.startActivityForResult(lockAccount.createIntent(request.a()), 100);
                } else if (code == 461) {
                    UserManager.getInstance().clearUserData();
                    Router.getInstance().toForceLogin(KmallApplication.getInstance());
                    KLToast.create(KmallApplication.getInstance(), params.message, Toast.LENGTH_SHORT).show();
                    // The result is built after clearUserData, so its token and bdToken are
                    // whatever UserManager returns once the data is cleared.
                    request.j(new ClearUserDataApiResult());
                }
            } else {
                request.f(10000, "clearUserData params is null");
                LogUtils2.logError("MSC=>clearUserData params is null");
            }
        } catch (Throwable throwable) {
            LogUtils2.logErrorWithThrowable(throwable, "MSC=>clearUserData error:{0}", throwable.toString());
            request.f(10000, "clearUserData error:" + throwable);
        }
    }

    @Override
    public void b(int resultCode, Intent intent, e callback) {
        Object[] args = {Integer.valueOf(resultCode), intent, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1368332)) {
            PatchProxy.accessDispatch(args, this, redirect, 1368332);
            return;
        }
        try {
            LogUtils2.logInfo("MMP=>clearUserData onActivityResult resultCode:{0}", Integer.valueOf(resultCode));
            // -1 is Android's Activity.RESULT_OK; any other code, such as RESULT_CANCELED (0) when
            // the user backs out, becomes onError with code 0. On success the result reads the
            // token saved by the finished login.
            if (-1 == resultCode) {
                callback.onSuccess(new ClearUserDataApiResult());
            } else {
                callback.onError(0, "clearUserData login canceled");
            }
        } catch (Throwable throwable) {
            // An exception from onSuccess, such as one thrown while building the result, lands
            // here, so the callback may already have been called before onError.
            callback.onError(10000, "clearUserData error:" + throwable);
            LogUtils2.logErrorWithThrowable(throwable, "MMP=>clearUserData onActivityResult error");
        }
    }
}
