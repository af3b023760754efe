/*
 * An activity lifecycle callback that queues a task on a Jarvis serial executor for each created
 * activity. A task that sees the reported flag unset sets it, passes the user id and device UUID
 * to LaunchDefender.m().i(), then builds a DefenderConfig, loads it and passes that on as well.
 * Later tasks that find the flag set return at once, without repeating this work.
 */
package com.priratia.xgfe.android.kmall.component.launchdefend;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.LaunchDefender;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;
import com.sankuai.android.jarvis.Jarvis;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import java.util.concurrent.Executor;

/**
 * 启动保护
 */
public class LaunchDefendLifecycle extends com.sankuai.meituan.Lifecycle.a {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7677481350084355873L);
    }

    /**
     * Read and written only inside the queued task, through the static accessors below.
     */
    public boolean reported;

    public LaunchDefendLifecycle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13014034)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13014034);
        } else {
            this.reported = false;
        }
    }

    @Override
    public void onActivityCreated(@NonNull final Activity activity, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, 9568472)) {
            PatchProxy.accessDispatch(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, 9568472);
            return;
        }
        Executor serialExecutor = Jarvis.obtainSerialExecutor();
        Runnable reportTask = new Runnable() {

            @Override
            public void run() {
                if (isReported(LaunchDefendLifecycle.this)) {
                    return;
                }
                // The flag is set before any work, so a failure inside the try blocks does not
                // lead to a retry on the next activity.
                setReported(LaunchDefendLifecycle.this, true);
                try {
                    // An empty string is sent when no user id is stored or the user is not logged
                    // in.
                    String userId = !TextUtils.isEmpty(UserManager.getInstance().getUserId()) && UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserId() : "";
                    LaunchDefender.m().i().d(userId);
                    LaunchDefender.m().i().c(GetUUID.getInstance().getSyncUUID(KmallApplication.getInstance(), null));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // A separate try block keeps a failure while setting the user id or UUID from
                // stopping the config load.
                try {
                    LaunchDefendConfig.DefenderConfig defenderConfig = new LaunchDefendConfig.DefenderConfig();
                    defenderConfig.loadConfig();
                    LaunchDefender.m().i().b(defenderConfig);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        };
        serialExecutor.execute(reportTask);
    }

    public static boolean isReported(LaunchDefendLifecycle _this) {
        return _this.reported;
    }

    /**
     * Returns the value it just stored.
     */
    public static boolean setReported(LaunchDefendLifecycle _this, boolean reported) {
        _this.reported = reported;
        return reported;
    }

}
