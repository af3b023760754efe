/*
 * Connects launch statistics to app startup through two @Init entry points. attachInit runs at the
 * appAttach stage and decides cold launch by whether the top activity of the current task is this
 * app's splash activity. init registers activity lifecycle callbacks that record each created
 * activity in LaunchState as main, splash or other. At the first activity that is neither main nor
 * splash, the callbacks stop LaunchMetrics and unregister themselves. Both entry points use
 * com.rentenia.android.splash.core.SplashActivity when no splashClass is supplied.
 */
package com.rentenia.android.launch.statistics;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.talmetia.Registry;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.b;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

public class LaunchStatisticsInitAdapter {
    static {
        b.c(2789325699114987102L);
    }

    private static List<String> parseClassList(String classList) {
        // Splits on commas, skips empty pieces and trims the rest. For example, "a.Main, b.Home"
        // gives [a.Main, b.Home].
        String[] classArr = classList.split(",");
        List<String> classSet = null;
        if (classArr != null && classArr.length > 0) {
            classSet = new ArrayList<>();
            for (String clazz : classArr) {
                if (!TextUtils.isEmpty(clazz)) {
                    classSet.add(clazz.trim());
                }
            }
        }
        return classSet;
    }

    @Init(id = "launch.attach.init", runOnUI = true, runStage = "appAttach")
    public static void attachInit(final Context context,
                                  @AutoWired(id = "splashClass", optional = true) String splashClassParam) {
        String splash = TextUtils.isEmpty(splashClassParam) ? "com.rentenia.android.splash.core.SplashActivity" : splashClassParam;
        markSplashOnTop(context, splash);
    }

    private static void markSplashOnTop(final Context context, String splash) {
        // Outside the main process, or below API 23, the flag is left unset, so LaunchState falls
        // back to its recorded activity state.
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            // Only the top task is examined, through an ActivityManager obtained from
            // Privacy.createActivityManager.
            List<ActivityManager.RunningTaskInfo> runningTasks = Privacy.createActivityManager(context,
                    "com.rentenia.android.launch.statistics").getRunningTasks(1);
            if (runningTasks != null && !runningTasks.isEmpty()) {
                ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
                if (runningTaskInfo != null
                        && runningTaskInfo.topActivity != null
                        && context.getPackageName().equals(runningTaskInfo.topActivity.getPackageName())
                        && splash.equals(runningTaskInfo.topActivity.getClassName())) {// make sure that it is our activity
                    LaunchState.setColdLaunch(true);
                    return;
                }
            }
            // Any other top activity, or no task at all, marks the launch as not cold; so does an
            // exception.
            LaunchState.setColdLaunch(false);
        } catch (Exception ex) {
            LaunchState.setColdLaunch(false);
        }
    }

    @Init(dependsInitIds = "thread.init", id = "launch.init", runOnUI = true)
    public static void init(final Application application,
                            @AutoWired(appSupplyOnlyName = "mainClassList", id = "mainClassList") String mainClassList,
                            @AutoWired(id = "splashClass", optional = true) String splashClassParam) {
        // An empty list fails init with IllegalArgumentException instead of registering callbacks.
        if (TextUtils.isEmpty(mainClassList)) {
            throw new IllegalArgumentException("mainClassList can not be empty!");
        }
        // Boolean.FALSE is the default when the build entry has no debug value.
        LaunchMetrics.debugLogging = Registry.instance.getEntry("build").get("debug", Boolean.FALSE);
        String splash = TextUtils.isEmpty(splashClassParam) ? "com.rentenia.android.splash.core.SplashActivity" : splashClassParam;
        final List<String> mainClasses = parseClassList(mainClassList);
        // Only onActivityCreated does any work; the other callbacks are empty.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity == null) {
                    return;
                }
                // 不是主activity，也不是闪屏，停止上报
                String name = activity.getClass().getName();
                // The stop check runs before recording, so the unrelated activity is still
                // recorded as STATE_OTHER in this same call. Once the callbacks are unregistered,
                // later activities are not seen at all.
                if (!TextUtils.equals(splash, name) && (mainClasses != null && !mainClasses.contains(name))) {
                    LaunchMetrics.stopMetrics();
                    application.unregisterActivityLifecycleCallbacks(this);
                }

                // Main classes are checked first, so a class listed as main and also named as
                // splash counts as main, and no start time is recorded for it.
                if (mainClasses != null && mainClasses.contains(name)) {
                    LaunchState.recordState(LaunchState.STATE_MAIN);
                } else if (TextUtils.equals(splash, name)) {
                    LaunchState.recordStartTime();
                    LaunchState.recordState(LaunchState.STATE_SPLASH);
                } else {
                    LaunchState.recordState(LaunchState.STATE_OTHER);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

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
        });
    }
}
