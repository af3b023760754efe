/*
 * Turns the app moving to the background into an upload callback: the constructor registers with
 * the AppForegroundMonitor singleton, and each background event calls the callback's onTrigger.
 */
package com.dianping.realtimelog.collector;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UploadTrigger implements AppForegroundMonitor.ForegroundListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public UploadCallback callback;

    /**
     * Implemented by SignalCollector, whose onTrigger decides whether to upload.
     */
    interface UploadCallback {
        void onTrigger();
    }

    static {
        com.meituan.android.paladin.b.c(8545295379959345061L);
    }

    public UploadTrigger(UploadCallback callback) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect2, 16181967)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect2, 16181967);
            return;
        }
        this.callback = callback;
        AppForegroundMonitor.getInstance().addListener(this);
    }

    /**
     * Coming to the foreground needs no action.
     */
    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 5129552)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 5129552);
        } else if (callback != null) {
            // A null callback is ignored.
            callback.onTrigger();
        }
    }
}
