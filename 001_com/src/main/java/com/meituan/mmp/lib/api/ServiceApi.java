/*
 * Base for API handlers that are not tied to an activity. isActivityApi reports false, and
 * activity results and creation are ignored in final methods that subclasses cannot override.
 * Pause, resume and destroy are empty hooks that subclasses may override.
 */
package com.meituan.mmp.lib.api;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.meituan.mmp.lib.MmpAppHost;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class ServiceApi extends InternalApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onPause() {
    }

    public void onResume() {
    }

    @Nullable
    public Activity getActivity() {
        return activity;
    }

    @Override
    public boolean isActivityApi() {
        return false;
    }

    @Override
    public final void onActivityResult(int activityResultCode, Intent intent, IApiCallback iApiCallback) {
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Nullable
    public MmpAppHost getPage() {
        return page;
    }

    /**
     * Returns the same host as getPage, the one stored by setPage; there is no separate tracking
     * of a current page.
     */
    @Nullable
    public MmpAppHost getCurrentPage() {
        return page;
    }
}
