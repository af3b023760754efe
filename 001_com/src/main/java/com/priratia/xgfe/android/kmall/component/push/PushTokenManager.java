/*
 * Reports the current push token to the server for buyer logins, unbinds it again, and supplies
 * PushNotificationConfig, a subclass of i. reportPushToken takes the token from g.f, skips one
 * equal to lastReportedToken, records it before posting it through apiRepo, and the subscriber's
 * outcome then sets the "pushTokenReported" preference. unbindPushToken prefers lastReportedToken
 * over g.f. A failed report or a successful unbind clears that field, so the same token can be
 * sent again. State is shared through the single instance from getInstance.
 */
package com.priratia.xgfe.android.kmall.component.push;

import android.app.Application;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.g;
import com.dianping.base.push.pushservice.i;
import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.appinit.UpdateCheckState;
import com.priratia.xgfe.android.kmall.privacy.PrivacyHelper;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqPushToken;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.AppUtils2;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import rx.Subscriber;

/**
 * manager类：PushToken 上报服务器
 */
public final class PushTokenManager {
    public Application application;
    public SharedPreferences prefs;
    public KMallApiRepo apiRepo;
    public UpdateCheckState appSession;

    /**
     * Kept only in memory. It is set when a report is sent and cleared after a failed report or a successful unbind,
     * so a token equal to it is not reported again.
     */
    public String lastReportedToken;

    static {
        b.c(4951925787722300743L);
    }

    // region --- start instance ---
    public static volatile PushTokenManager instance;

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from building two managers, and the volatile field makes the finished object
     * visible to other threads.
     */
    public static PushTokenManager getInstance() {
        if (instance == null) {
            synchronized (PushTokenManager.class) {
                if (instance == null) {
                    instance = new PushTokenManager();
                }
            }
        }
        return instance;
    }

    /**
     * Dependencies are pulled from AppModule, HttpModule and UpdateCheckState at construction, so
     * those must be ready before the first getInstance call.
     */
    public PushTokenManager() {
        application = AppModule.getApplication();
        apiRepo = HttpModule.getInstance().kMallApiRepo();
        prefs = AppModule.getKmallPreferences();
        appSession = UpdateCheckState.getInstance();
    }
    // endregion

    // region ------ 获取 token -----
    /*
     * 如果 lastReportedToken 为空，则取推送 SDK 的 pushToken。
     */
    private String getPushToken() {
        // Preferring the last reported token means an unbind targets the token the server last
        // received, even if g.f now returns a different one.
        String token = lastReportedToken;
        if (TextUtils.isEmpty(token)) {
            token = g.f(application);
        }
        return token;
    }
    // endregion

    private void onUnbindSuccess(KMResBase response) {
        // Clearing this lets the next reportPushToken send the same token again after the user is
        // bound anew.
        lastReportedToken = null;
        // Nothing in this class reads this flag back; it only records the outcome of the latest
        // report or unbind.
        prefs.edit().putBoolean("pushTokenReported", false).apply();
    }

    private static void onUnbindError(Throwable error) {
        // Only logs: lastReportedToken and the preference stay as they were, so a later unbind
        // still targets the same token.
        LogUtils2.logError("push token 解绑失败");

    }

    // region ---- report ---
    public void reportPushToken() {
        // 不是买家的话，不走上报流程
        if (appSession.getUserSession().getCurrentLoginType() != UserManager.LoginType.BUYER) {
            return;
        }

        // A fresh value is read here instead of calling getPushToken, because getPushToken would
        // return lastReportedToken itself and the change check below would always match.
        String token = g.f(application);
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // pushToken 相同，不再上报
        if (TextUtils.equals(lastReportedToken, token)) {
            return;
        }

        // Set before the request completes, so repeated calls with the same token during an
        // in-flight report do not send it twice; onReportError undoes this on failure.
        lastReportedToken = token;

        LogUtils2.logError("reportPushToken(), {0}", token);
        apiRepo.reportToken(new KMReqPushToken(token))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(createReportSubscriber());
    }

    private void onReportSuccess(KMResBase response) {
        prefs.edit().putBoolean("pushTokenReported", true).apply();
    }

    private void onReportError(Throwable error) {
        lastReportedToken = null;
        prefs.edit().putBoolean("pushTokenReported", false).apply();

    }


    @NonNull
    private Subscriber<KMResBase> createReportSubscriber() {
        return RxSubscribers.onNextAndError(response -> onReportSuccess(response),
                error -> onReportError(error));
    }
    // endregion

    // region 解绑  pushToken
    public void unbindPushToken() {
        //不是买家的话，不走解绑流程
        if (UserManager.getInstance().getLoginType() != UserManager.LoginType.BUYER) {
            return;
        }

        String token = getPushToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        apiRepo.unBindPushToken(new KMReqPushToken(token))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxSubscribers.onNextAndError(
                        response -> onUnbindSuccess(response),
                        error -> onUnbindError(error)
                ));
    }
    // endregion

    public static class PushNotificationConfig extends i {
        public Application application;

        public PushNotificationConfig(Application application) {
            this.application = application;
        }

        @Override
        public String b() {
            return KmallApplication.getInstance().getUuid();
        }

        @Override
        public String c() {
            // Returns an empty string until PrivacyHelper reports the privacy terms as agreed, so
            // the MAC address is not read before that.
            if (!PrivacyHelper.getInstance().isPrivacyAgreed()) {
                return "";
            }
            return AppUtils2.getMacAddress(application);
        }

        @Override
        public int d() {
            return R.mipmap.ic_launcher;
        }

        @Override
        public int f() {
            return R.mipmap.ic_launcher;
        }

        @Override
        public int i() {
            return R.mipmap.ic_launcher;
        }

        @Override
        public int e() {
            return R.color.transparent;
        }

        @Override
        public String g() {
            return application.getResources().getString(R.string.app_name);
        }

        @Override
        public boolean m() {
            return EnvUtils.isDebugEnv();
        }

        @Override
        public String h() {
            return "kuailv://home";
        }
    }
}
