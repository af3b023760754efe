/*
 * Clears the stored user data and sends the user to login, depending on bean.code. Codes 402, 405
 * and 460 start login for a result, so the reply waits for onActivityResult. That reply is a
 * success with an empty KLLoginResult on RESULT_OK, and otherwise a failure with code 0. Code 461
 * forces the login route and replies at once. Any other code, a null bean or a thrown error fails
 * with code 10000 and leaves the user data untouched.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Keep;
import android.widget.Toast;

import com.rentenia.android.toast.KLToast;
import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.d;
import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.component.router.PageRouter;
import com.priratia.xgfe.android.kmall.mmp.standardapi.LoginApi;
import com.priratia.xgfe.android.kmall.usercenter.model.UserInfoModel;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

public class KickUserApi implements d<KickUserApi.ClearApiFunction> {
    static {
        b.c(-5341656967593330317L);
    }

    @Override
    public ClearApiFunction a() {
        return new ClearApiFunction();
    }

    /**
     * The result type is LoginApi.KLLoginResult, so every success reply here carries a freshly
     * built, empty login result.
     */
    static class ClearApiFunction extends ApiFunction<ErrorParams, LoginApi.KLLoginResult> {

        @Override
        public void onInvoke(String method, ErrorParams bean, IApiCallback callback) {
            try {
                AppLogger.info("MMP=>clearUserData");
                if (bean != null) {
                    AppLogger.warn("MMP=>clearUserData Code={0}, Url={1}, Message={2}", bean.code, bean.url, bean.message);
                    // 402 and 405 open login for a result with request code 100. 460 does the same
                    // and also passes bean.message to the login page. 461 resets to the entry page
                    // and shows the message as a toast, so no login result comes back and the reply
                    // is sent at once. Any other code only replies with a failure.
                    switch (bean.code) {
                        case 405:
                        case 402:
                            // The data is cleared before navigating. If opening the login page
                            // then throws, the data is already gone and the catch still sends a
                            // failure reply.
                            UserInfoModel.getInstance().clearUserData();
                            // Request code 100 is passed to the router, but onActivityResult below
                            // never checks it and looks only at resultCode.
                            PageRouter.getInstance().openLoginForResult(getActivity(), 100);
                            break;
                        case 460:
                            UserInfoModel.getInstance().clearUserData();
                            PageRouter.getInstance().openLoginForResultWithMessage(getActivity(), 100, bean.message);
                            break;
                        case 461:
                            UserInfoModel.getInstance().clearUserData();
                            // The application instance is used instead of the current activity, so
                            // this branch does not depend on getActivity().
                            PageRouter.getInstance().toForceLogin(KmallApplication.getInstance());
                            KLToast.create(KmallApplication.getInstance(), bean.message, Toast.LENGTH_SHORT).show();
                            // The reply is sent immediately because no activity result is expected
                            // on this path.
                            returnSuccess(new LoginApi.KLLoginResult(), callback);
                            break;
                        default:
                            // Unknown codes skip clearUserData and only report the unhandled code.
                            returnFail(10000, "clearUserData unhandled code:" + bean.code, callback);
                            break;
                    }
                } else {
                    returnFail(10000, "clearUserData params is null", callback);
                    AppLogger.warn("MMP=>clearUserData params is null");
                }
            } catch (Throwable throwable) {
                AppLogger.error(throwable, "MMP=>clearUserData error:{0}", throwable.toString());
                returnFail(10000, "clearUserData error:" + throwable.toString(), callback);
            }

        }

        @Override
        public void onActivityResult(int resultCode, Intent data, IApiCallback callback) {
            // After the base handling, the reply depends only on resultCode. The returned intent
            // is not read.
            super.onActivityResult(resultCode, data, callback);
            try {
                AppLogger.info("MMP=>clearUserData onActivityResult resultCode:{0}", resultCode);
                if (Activity.RESULT_OK == resultCode) {
                    returnSuccess(new LoginApi.KLLoginResult(), callback);
                } else {
                    // A cancelled or failed login uses code 0 rather than the 10000 used
                    // elsewhere, so the caller can tell a declined login apart from an error.
                    returnFail(0, "clearUserData login canceled", callback);
                }
            } catch (Throwable throwable) {
                returnFail(10000, "clearUserData error:" + throwable.toString(), callback);
                AppLogger.error(throwable, "MMP=>clearUserData onActivityResult error");
            }
        }
    }

    @Keep
    static class ErrorParams extends Empty {
        /**
         * url is only logged and does not influence which branch runs.
         */
        public String url;
        /**
         * 错误码
         */
        public int code;
        /**
         * 错误消息
         */
        public String message;
    }

}
