package com.priratia.xgfe.android.kmall.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;

/**
 * Leaves the app: closes every open screen, then ends the process.
 */
public final class AppExitHelper {

    private AppExitHelper() {
    }

    public static void exit(Context context) {
        LogUtils2.logInfo("AppExitHelper exit, context: {0}", context);
        // A copy, because each finished screen leaves the tracked set when it is destroyed.
        for (Activity activity : new ArrayList<>(ActivityTracker.getInstance().getActivities())) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
