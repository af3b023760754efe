/*
 * Startup step named "userinfo.init" that initialises the UserManager singleton and logs the
 * start, the result from getInitResult, or the failure. Its c() returns "epassport.init",
 * "netsingleton.init" and "statistics.init", and e() always returns true. PushInit2 and
 * SharkPushInit return this step's name from their own c().
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

import com.meituan.android.aurora.u;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public class UserInfoInit extends u {

    static {
        com.meituan.android.paladin.b.c(449882530111015131L);
    }

    @Override
    public void b(Application application) {
        // Catching Throwable stops any init failure, Errors included, from leaving b(). The
        // failure is only logged and b() returns normally.
        try {
            LogUtils2.logInfo("AppInitViewModel startInit(), 开始初始化各种信息");
            UserManager.getInstance().init();
            LogUtils2.logInfo("AppInitViewModel startInit(), 初始化完成, {0}", UserManager.getInstance().getInitResult());
        } catch (Throwable e) {
            LogUtils2.logError("AppInitViewModel startInit(), 初始化异常, {0}", e);
        }
    }

    @Override
    public List<String> c() {
        List<String> list = new ArrayList<String>(4);
        list.add("epassport.init");
        list.add("netsingleton.init");
        list.add("statistics.init");
        return list;
    }

    public UserInfoInit() {
        super("userinfo.init");
    }

    @Override
    public boolean e() {
        return true;
    }
}
