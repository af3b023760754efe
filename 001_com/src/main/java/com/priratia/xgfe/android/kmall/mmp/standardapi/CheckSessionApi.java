/*
 * Answers a session-check API call by reporting whether the app user is logged in. The anonymous
 * AbsMtCheckSession subclass casts the incoming param to Empty and hands it to checkSession. When
 * UserManager reports a login, checkSession builds a KLCheckSessionBean holding the current token
 * and, if present, the bdToken, and passes it to returnSuccess. Otherwise it reports failure code
 * 0, and any Throwable raised on the way becomes failure code 10000 carrying the exception text,
 * which is also logged.
 */
package com.priratia.xgfe.android.kmall.mmp.standardapi;

import android.content.Intent;
import android.support.annotation.Keep;

import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.user.AbsUserModule;
import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.usercenter.data.bean.BDLoginInfo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

public class CheckSessionApi implements com.meituan.mmp.lib.api.d {
    @Override
    public ApiFunction a() {
        return createCheckSession();
    }

    /**
     * Each call builds a fresh handler object, so invocations share no state through it.
     */
    public AbsUserModule.AbsMtCheckSession createCheckSession() {
        return new AbsUserModule.AbsMtCheckSession() {
            @Override
            public void onInvoke(String key, Object param, IApiCallback callback) {
                // The cast runs outside checkSession's try block, so a non-Empty, non-null param
                // throws ClassCastException here instead of producing a failure callback.
                checkSession(key, (Empty) param, callback);
            }

            public void checkSession(String key, Empty param, IApiCallback callback) {
                try {
                    LogUtils.info("MMP=>mtCheckSession");
                    if (UserManager.getInstance().isLogin()) {
                        KLCheckSessionBean returnBean = new KLCheckSessionBean();
                        returnSuccess(returnBean, callback);
                    } else {
                        returnFail(0, "mtCheckSession user not login", callback);
                    }
                } catch (Throwable e) {
                    // Catching Throwable also covers errors raised inside the KLCheckSessionBean
                    // constructor by the UserManager calls.
                    returnFail(10000, "mtCheckSession error:" + e.toString(), callback);
                    LogUtils.logException(e, "MMP=>mtCheckSession mtCheckSession error");
                }
            }

            @Override
            public void onActivityResult(int requestCode, Intent data, IApiCallback callback) {
                super.onActivityResult(requestCode, data, callback);
            }
        };
    }

    @Keep
    static class KLCheckSessionBean extends Empty {
        public String token;
        public String bdToken;

        public KLCheckSessionBean() {
            this.token = UserManager.getInstance().getToken();
            BDLoginInfo bdLoginInfo = UserManager.getInstance().getBDLoginInfo();
            // bdToken stays null when there is no BD login info, while token is copied as getToken
            // returns it.
            if (bdLoginInfo != null) {
                this.bdToken = bdLoginInfo.getBdToken();
            }
        }
    }
}
