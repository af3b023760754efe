/*
 * Lifecycle observer that recognises controlled activities: a class name counts if it is in the
 * configured home-page list or equals the hard-coded main activity name. Creating a controlled
 * activity calls the onEnterControlled hook, and pausing one runs the callback given to the
 * constructor. The static currentActivityName is set by the first activity created and is not
 * replaced afterwards. NetController reads it to decide whether to keep its page name.
 */
package com.sankuai.meituan.kernel.net.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;

import java.util.List;

public class ActivityWatcher implements Application.ActivityLifecycleCallbacks {

    private Runnable callback;
    private static volatile String currentActivityName;

    public ActivityWatcher(Runnable callback) {
        this.callback = callback;
    }

    public static boolean isControlledClassName(String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        try {
            // A failure while reading the config list is swallowed, and the name is then treated
            // as not controlled.
            List<String> homePages = TunnelConfigManager.getLvcHomePageList();
            if ((homePages != null && homePages.contains(className))
                    || "com.meituan.android.pt.homepage.activity.MainActivity".equals(className)) {
                return true;
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    private boolean isControlledActivity(Activity activity) {
        return isControlledClassName(activity.getClass().getName());
    }

    public void runCallback() {
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only the first created activity is recorded, so this holds the entry activity, not the
        // one currently in front.
        if (TextUtils.isEmpty(currentActivityName)) {
            currentActivityName = activity.getClass().getName();
        }
        if (isControlledActivity(activity)) {
            this.onEnterControlled();
        }
    }

    /**
     * Does nothing here; a subclass can override it to react when a controlled activity is
     * created.
     */
    public void onEnterControlled() {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (this.isControlledActivity(activity)) {
            this.runCallback();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public static String getCurrentActivityName() {
        return currentActivityName;
    }
}
