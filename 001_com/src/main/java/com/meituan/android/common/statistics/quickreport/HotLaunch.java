/*
 * Loads the quick-report config on the hot path through a single lazily created instance, sharing
 * the static isLoadingConfig guard with ColdLaunch. The task queued with
 * StatisticsHandler.getConfig does not read the stored config into memory. It requests an update
 * only when shouldRequestServer allows it or the "quick" file is missing. Otherwise it clears the
 * flag itself. When an update does run, the constructor's listener clears the flag once it
 * finishes.
 */
package com.meituan.android.common.statistics.quickreport;

import android.content.Context;

import com.meituan.android.common.statistics.Interface.IEnvironment;
import com.meituan.android.common.statistics.StatisticsHandler;
import com.meituan.android.common.statistics.utils.FileUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HotLaunch {

    public static ChangeQuickRedirect changeQuickRedirect;
    private QuickReportConfigManager.UpdateConfigListener updateConfigListener;

    private HotLaunch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d192458f71154d58edb65b2b1ce449a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d192458f71154d58edb65b2b1ce449a3");
            return;
        }
        // Reused for every update this instance starts; clearing the flag here lets the next cold
        // or hot load proceed.
        this.updateConfigListener = new QuickReportConfigManager.UpdateConfigListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdateFinished() {
                QuickReportConfigManager.isLoadingConfig = false;
            }
        };
    }

    public static final HotLaunch getInstance() {
        // Holder idiom: INSTANCE is built once, when InnerClass is first initialised by this call.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "298cf6f84f7d15bd9e35ae92bb8c5832", 4611686018427387904L) ? (HotLaunch) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "298cf6f84f7d15bd9e35ae92bb8c5832") : InnerClass.INSTANCE;
    }

    public void loadConfig(final Context context, final IEnvironment env) {
        if (PatchProxy.isSupport(new Object[]{context, env}, this, changeQuickRedirect, false, "f4be0da777973f0397b34aca309192b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, env}, this, changeQuickRedirect, false, "f4be0da777973f0397b34aca309192b3");
            return;
        }
        // Skips the request while a cold or hot load holds the shared flag.
        if (QuickReportConfigManager.isLoadingConfig) {
            return;
        }
        QuickReportConfigManager.isLoadingConfig = true;
        StatisticsHandler.getInstance().getConfig(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12aba167b9f888c208c33427fd1ea93d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12aba167b9f888c208c33427fd1ea93d");
                } else if (QuickReportConfigManager.getInstance().shouldRequestServer(context) || !FileUtil.hasFile(context, "quick")) {
                    QuickReportConfigManager.getInstance().updateConfig(context, env, updateConfigListener);
                } else {
                    // No listener will run on this path, so the flag must be reset here; leaving
                    // it true would block every later load.
                    QuickReportConfigManager.isLoadingConfig = false;
                }
            }
        });
    }

    private static class InnerClass {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final HotLaunch INSTANCE = new HotLaunch();

        public InnerClass() {
        }
    }
}
