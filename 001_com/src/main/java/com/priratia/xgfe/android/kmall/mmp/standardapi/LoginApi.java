/*
 * Connects a login request from the mini-program runtime to the native login screen. onInvoke
 * opens the login deep link with startActivityForResult, unless a LoginActivity is already the
 * current activity. onActivityResult then turns the returned code into success or failure on the
 * same callback. On success, KLLoginResult reads the token and BD token from UserInfoModel. Any
 * exception in either step is reported as failure code 10000 with the exception text.
 */
package com.priratia.xgfe.android.kmall.mmp.standardapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.d;
import com.meituan.mmp.lib.api.user.AbsUserModule;
import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.login.ui.activity.LoginActivity;
import com.priratia.xgfe.android.kmall.usercenter.data.bean.BDLoginInfo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserInfoModel;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

public class LoginApi implements d<AbsUserModule.AbsMtLogin> {
    static {
        b.c(-7365897932617732137L);
    }

    @Override
    public AbsUserModule.AbsMtLogin a() {
        return new AbsUserModule.AbsMtLogin() {
            @Override
            public void onActivityResult(int resultCode, Intent data, IApiCallback callback) {
                super.onActivityResult(resultCode, data, callback);
                try {
                    AppLogger.info("MMP=>mtLogin onActivityResult resultCode:{0}", resultCode);
                    // Cancel is only logged here. The else branch below reports it as failure code
                    // 0, along with any other code that is not RESULT_OK.
                    if (Activity.RESULT_CANCELED == resultCode) {
                        AppLogger.warn("MMP=>LoginApi onActivityResult Canceled");
                    }
                    if (Activity.RESULT_OK == resultCode) {
                        // KLLoginResult reads the token in its constructor, so the value returned
                        // is whatever UserInfoModel holds after the login page has finished.
                        returnSuccess(new KLLoginResult(), callback);
                    } else {
                        ApiFunction.returnFail(0, "mtLogin canceled", callback);
                    }
                } catch (Throwable e) {
                    ApiFunction.returnFail(10000, "mtLogin error:" + e.toString(), callback);
                    AppLogger.error(e, "MMP=>mtLogin onActivityResult error");
                }
            }

            @Override
            protected void onInvoke(String appId, Empty param, IApiCallback callback) {
                try {
                    AppLogger.info("MMP=>mtLogin");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("shopapp://shop.example/mall/page/login"));

                    // 跳转原生页面
                    if (!(AppModule.getKmallUtils().getCurrentActivity() instanceof LoginActivity)) {
                        // The outcome of this launch comes back through onActivityResult above,
                        // which answers the same callback.
                        startActivityForResult(intent, callback);
                    } else { // 已在原生登录页面
                        // A second login page is not stacked on top of an open one. The request
                        // fails with code 0, the same code a cancelled login gets.
                        ApiFunction.returnFail(0, "native already login", callback);
                        AppLogger.warn("MMP=>mtLogin already login");
                    }
                } catch (Throwable e) {
                    ApiFunction.returnFail(10000, "mtLogin error:" + e.toString(), callback);
                    AppLogger.error(e, "MMP=>mtLogin error");
                }
            }
        };
    }

    @Keep
    public static class KLLoginResult extends AbsUserModule.MtLoginResult {
        public String token;
        public String bdToken;

        public KLLoginResult() {
            super();
            token = UserInfoModel.getInstance().getToken();
            BDLoginInfo info = UserInfoModel.getInstance().getBdLoginInfo();
            // Without BD login info, bdToken stays null while token is still filled.
            if (info != null) {
                bdToken = info.getBdToken();
            }
        }
    }
}
