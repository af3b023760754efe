/*
 * Process-wide singleton that sets up the push SDK once and sends incoming pass-through messages
 * to registered MessageFilters. initialize reads switches from the Registry "push" and "build"
 * entries, configures and starts the SDK through g, and creates a serial executor. It then
 * registers ForegroundStateCallbacks, whose events queue g.c calls on that executor in arrival
 * order. It also runs g.s off the calling thread and requests the push token through
 * PushTokenReceiver. The filter list has its own lock, so filters can be added and matched from
 * different threads.
 */
package com.talmetia.android.wrapper.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.dianping.base.push.pushservice.g;
import com.dianping.base.push.pushservice.i;
import com.meituan.android.talmetia.Registry;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class PushManager {
    static {
        com.meituan.android.paladin.b.c(6783191792565445442L);
    }

    private Context context;

    /**
     * Guarded by synchronizing on the list itself; matchesFilter and addMessageFilter both hold
     * that lock.
     */
    private final List<MessageFilter> filters = new ArrayList<>();

    /**
     * Set before any setup work, so a later call returns early even if the first one threw partway
     * through.
     */
    private boolean initialized;

    private Executor executor;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization ensures only one is created.
     */
    private static class SingletonHolder {
        static PushManager instance = new PushManager();
    }

    public static PushManager getInstance() {
        return SingletonHolder.instance;
    }

    public void initialize(Context context, i env, String password, int catAppId, com.dianping.base.push.pushservice.c pushLoganWrapper) {
        if (initialized) {
            return;
        }
        initialized = true;

        this.context = context;
        // Must follow the context assignment, because applyBetaSetting passes this.context to g.p.
        applyBetaSetting();
        if (pushLoganWrapper != null) {
            g.r(pushLoganWrapper);
        }

        //是否开启连接状态
        g.m(needsConnStatus());
        // 初始化推送SDK
        g.i(context, env, password, catAppId);
        // The executor is created before the lifecycle callbacks are registered, so their tasks
        // are not dropped by the null checks in onAppForeground and onAppBackground.
        ensureExecutor();
        //Android O | Push 后台管控
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isPushClosedInBackground()) {
            g.q(true);
        }

        // Runs on a Jarvis pool thread, and any exception from g.s is swallowed there.
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    g.s(context);
                } catch (Exception e) {
                    // ignore
                }
            }
        });

        // 监听app前后台变化
        ((Application) context).registerActivityLifecycleCallbacks(new ForegroundStateCallbacks() {
            @Override
            void onBecameForeground(Activity activity) {
                PushManager.getInstance().onAppForeground();
            }

            @Override
            void onBecameBackground(Activity activity) {
                PushManager.getInstance().onAppBackground();
            }
        });

        PushTokenReceiver.requestPushToken(context);
    }

    private void ensureExecutor() {
        if (executor == null) {
            executor = Jarvis.obtainSerialExecutor();
        }
    }

    /**
     * The serial executor keeps g.c calls in lifecycle order. For example, going to background and
     * then foreground yields g.c(true) followed by g.c(false).
     */
    private void onAppForeground() {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    g.c(false);
                }
            });
        }
    }

    private void onAppBackground() {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    g.c(true);
                }
            });
        }
    }

    private boolean isDebugBuild() {
        return Registry.instance.getEntry("build").get("debug", Boolean.FALSE);
    }

    private boolean needsConnStatus() {
        return Registry.instance.getEntry("push").get("needConnStatus", Boolean.FALSE);
    }

    private boolean isPushClosedInBackground() {
        return Registry.instance.getEntry("push").get("closePushInBg", Boolean.TRUE);
    }

    private void applyBetaSetting() {
        boolean isBeta = Registry.instance.getEntry("push").get("isBeta", Boolean.FALSE);
        // isBeta reaches g.p only in debug builds; in other builds the value is read but not used.
        if (isDebugBuild()) {
            g.p(context, isBeta);
        }
    }

    /**
     * Returns true at the first non-null filter that accepts the content, without asking later
     * filters; an empty list gives false.
     */
    protected boolean matchesFilter(String content) {
        synchronized (filters) {
            for (MessageFilter filter : filters) {
                if (filter != null && filter.accept(content)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Subscribes a filter to the pass-through messages that PassThroughMessageReceiver dispatches.
     */
    public void addMessageFilter(MessageFilter filter) {
        // Duplicates and nulls are appended as given; null entries are skipped when matching.
        synchronized (filters) {
            filters.add(filter);
        }
    }

}
