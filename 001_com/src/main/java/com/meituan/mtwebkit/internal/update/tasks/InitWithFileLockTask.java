/*
 * Returns the web view package info only when the web view manager's load status is exactly -1,
 * and otherwise throws a checked exception so callers know nothing was fetched.
 */
package com.meituan.mtwebkit.internal.update.tasks;

import android.content.pm.PackageInfo;

import com.meituan.android.paladin.LoadMarker;
import com.meituan.mtwebkit.internal.MTWebViewConfigManager;
import com.meituan.mtwebkit.internal.MTWebViewManager;
import com.meituan.mtwebkit.internal.task.BaseTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InitWithFileLockTask extends BaseTask<PackageInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Carries no message or cause; its type alone tells callers the load status was not -1.
     */
    public static class WebViewBusyException extends Exception {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    static {
        LoadMarker.mark(3107512906308312447L);
    }

    @Override
    public PackageInfo getPackageInfo() throws WebViewBusyException {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16138910)) {
            return (PackageInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16138910);
        } else if (MTWebViewManager.getLoadStatus() != -1) {
            throw new WebViewBusyException();
        } else {
            return MTWebViewConfigManager.getPackageInfo();
        }
    }
}
