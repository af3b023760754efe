/*
 * Keeps a lazily created shared PushHelper that schedules a delayed push refresh, writes push
 * flags and the push token into the "push" registry entry, and logs start failures instead of
 * throwing them. schedulePushStart posts a PushStartTask that later calls
 * SessionInitializer.refreshPush. configurePush and uploadPushToken write to the same "push" entry
 * and do not depend on the scheduled task.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.talmetia.Registry;
import com.priratia.xgfe.android.kmall.appinit.SessionInitializer;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * push辅助类
 */
public final class PushHelper {
    public volatile boolean initialized = false;
    public Application application;
    public static PushHelper instance;

    static {
        com.meituan.android.paladin.b.c(5761192228054511828L);
    }

    /**
     * The instance is created on the first call only, so later calls return it and ignore their
     * application argument.
     */
    public static PushHelper getInstance(Application application) {
        if (instance == null) {
            instance = new PushHelper(application);
        }
        return instance;
    }

    public PushHelper(Application application) {
        this.application = application;
    }

    /**
     * 开始初始化push
     */
    public void schedulePushStart() {
        // The delay is 9000 ms by default and 10000 ms when g.l reports LOW, so a LOW device waits
        // 10 seconds before the push start.
        long delayTime = 9 * 1000L;
        if (com.meituan.metrics.util.g.l(application) == com.meituan.metrics.util.g.e.LOW) {
            delayTime = 10 * 1000L;
        }
        // A Handler built with no arguments binds to the calling thread's looper. The caller needs
        // a looper, as the main thread has, and the task runs on that same thread.
        Handler handler = new Handler();
        handler.postDelayed(new PushStartTask(), delayTime);
    }

    public void configurePush() {
        com.dianping.base.push.pushservice.g.m(true);

        Registry.instance.getEntry("push").put("needConnStatus", true);

        // Beta settings are written only when the debug environment and the cached beta flag are
        // both true. Otherwise nothing beta-related is set.
        if (EnvUtils.isDebugEnv() == true && KMallEnv.getInstance().getCacheIsBeta()) {
            com.dianping.base.push.pushservice.g.p(application, true);
            Registry.instance.getEntry("push").put("isBeta", true);
        }
    }

    private class PushStartTask implements Runnable {

        @Override
        public void run() {
            startPushService();
        }

        private void startPushService() {
            // Any Throwable from the refresh is caught, so a failure does not escape on the
            // handler's thread. It is logged with its stack trace and the purpose
            // "PushStartError".
            try {
                SessionInitializer.getInstance().refreshPush();
            } catch (Throwable e) {
                Map<String, String> error = new HashMap<>();
                error.put("purpose", "PushStartError");
                Babel.log("msg2str", "Stack:" + Log.getStackTraceString(e), error);
            }
        }
    }

    public static void uploadPushToken(Context context) {
        String pushToken = com.dianping.base.push.pushservice.g.f(context);
        // A null or empty token leaves any token stored earlier in the registry unchanged.
        if (TextUtils.isEmpty(pushToken) == false) {
            Registry.instance.getEntry("push").put("pushToken", pushToken);
        }
    }

    public void reportPushToken() {
        uploadPushToken(application);
    }
}
