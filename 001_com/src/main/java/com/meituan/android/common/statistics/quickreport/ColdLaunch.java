/*
 * Loads the quick-report config on the cold path through a single lazily created instance.
 * loadConfig sets the static QuickReportConfigManager.isLoadingConfig flag and queues a task with
 * StatisticsHandler.getConfig. That task first reads the stored config into memory and then
 * requests an update. The listener built in the constructor clears the flag when the update
 * finishes. HotLaunch uses the same static flag, so a load from either class blocks the other
 * until it is cleared.
 */
package com.meituan.android.common.statistics.quickreport;

import android.content.Context;

import com.meituan.android.common.statistics.Interface.IEnvironment;
import com.meituan.android.common.statistics.StatisticsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ColdLaunch {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the constructor and passed to every updateConfig call; its only job is to
     * clear the shared loading flag.
     */
    private QuickReportConfigManager.UpdateConfigListener updateConfigListener;

    private ColdLaunch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c3789b68d5ae7f8ea1614a4c8565204", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c3789b68d5ae7f8ea1614a4c8565204");
            return;
        }
        this.updateConfigListener = new QuickReportConfigManager.UpdateConfigListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdateFinished() {
                // If updateConfig never calls this back, the flag stays true and every later
                // loadConfig call, cold or hot, returns at once.
                QuickReportConfigManager.isLoadingConfig = false;
            }
        };
    }

    public static final ColdLaunch getInstance() {
        // Holder idiom: InnerClass is initialised on its first use, so the JVM builds INSTANCE
        // exactly once, on the first getInstance call, without explicit locking.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "59d6e86174e5a85c73804170aac4eb1e", 4611686018427387904L) ? (ColdLaunch) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "59d6e86174e5a85c73804170aac4eb1e") : InnerClass.INSTANCE;
    }

    public void loadConfig(final Context context, final IEnvironment env) {
        if (PatchProxy.isSupport(new Object[]{context, env}, this, changeQuickRedirect, false, "122fbe12fe49998d65db9377a23ce2e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, env}, this, changeQuickRedirect, false, "122fbe12fe49998d65db9377a23ce2e6");
            return;
        }
        // Returns without queueing anything while any load is in progress; the flag is cleared
        // only by the update listeners or by HotLaunch's no-update branch.
        if (QuickReportConfigManager.isLoadingConfig) {
            return;
        }
        QuickReportConfigManager.isLoadingConfig = true;
        StatisticsHandler.getInstance().getConfig(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6689c5cd750a1dc11248e9f0a0ecbff", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6689c5cd750a1dc11248e9f0a0ecbff");
                } else {
                    // Unlike HotLaunch, this path always loads the stored config first and always
                    // requests an update, with no shouldRequestServer or file check.
                    QuickReportConfigManager.getInstance().readConfigToMemory(context);
                    QuickReportConfigManager.getInstance().updateConfig(context, env, updateConfigListener);
                }
            }
        });
    }

    private static class InnerClass {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final ColdLaunch INSTANCE = new ColdLaunch();

        public InnerClass() {
        }
    }
}
