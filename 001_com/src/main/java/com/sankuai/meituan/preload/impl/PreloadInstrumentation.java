/*
 * Hooks activity launches and creations so that preload work starts from each Intent. Each
 * overridden execStartActivity and newActivity first passes the intent to preloadForIntent, then
 * delegates to the superclass with unchanged arguments. preloadForIntent copies the intent and
 * hands the copy to a PreloadDispatcher background job. That job matches tasks in
 * PreloadReceiverRegistry and dispatches them. It then marks the original with an extra, so when
 * the same Intent object reaches another hook, that call only removes the marker and returns.
 */
package com.sankuai.meituan.preload.impl;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.UserHandle;

import com.meituan.android.common.metricx.utils.XLog;
import com.sankuai.meituan.arbiter.hook.MTInstrumentation;
import com.sankuai.meituan.interfaces.PreloadTask2;

import java.util.Set;

public class PreloadInstrumentation extends MTInstrumentation {
    /**
     * Extra name derived from this class's name; its presence means the intent was already handled
     * by a hook.
     */
    private static final String processedMarkerKey;

    static {
        com.meituan.android.paladin.b.c(2051865712041353571L);
        processedMarkerKey = PreloadInstrumentation.class.getName()+"_intent_processed";
    }

    private void preloadForIntent(Intent intent) {
        // Cloned before the marker is added, so the background job works on a copy without the
        // marker.
        final Intent copy = (Intent)intent.clone();
        // Any exception while reading or removing the extra skips preloading for this intent
        // entirely.
        try {
            // Removing the marker means the next hook to see this same intent will preload it
            // again.
            if (intent.hasExtra(processedMarkerKey)){
                intent.removeExtra(processedMarkerKey);
                return;
            }
        }catch (Exception e){
            return;
        }
        XLog.d("mt-preload for intent>> " , intent.toString());
        // The Runnable uses only the copy, never the caller's intent, which the launch keeps
        // using.
        PreloadDispatcher.getInstance().executeBackground(new Runnable() {
            @Override
            public void run() {
                com.sankuai.meituan.preload.impl.PreloadReceiverRegistry preloadReceiverRegistry = com.sankuai.meituan.preload.impl.PreloadReceiverRegistry.getInstance();
                Set<PreloadTask2> preloadTasks = preloadReceiverRegistry.matchIntent(copy);
                PreloadDispatcher.getInstance().dispatchTasks(preloadTasks);
                // Only intents with a data URI are also passed to onNewIntent.
                if(copy.getData() != null){
                    PreloadDispatcher.getInstance().onNewIntent(copy);
                }
            }
        });
        // The marker is added after the job is queued; if adding fails, the next hook on this
        // intent preloads it a second time.
        try {
            intent.putExtra(processedMarkerKey, true);
        }catch (Exception e){
            // ignore
        }
    }


    /**
     * Every override in this class follows this pattern for its own signature: preload from the
     * intent, then delegate unchanged.
     */
    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode) {
        preloadForIntent(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode);
    }

    @Override
    public Activity newActivity(Class<?> clazz, Context context, IBinder token, Application application, Intent intent, ActivityInfo activityInfo, CharSequence title, Activity referrer, String id, Object lastNonConfigurationInstance) throws InstantiationException, IllegalAccessException {
        preloadForIntent(intent);
        return super.newActivity(clazz, context, token, application, intent, activityInfo, title, referrer, id, lastNonConfigurationInstance);
    }

    /**
     * Private, so the single instance comes only from getInstance.
     */
    private PreloadInstrumentation() {
    }

    /**
     * Loaded on the first getInstance call, so class initialization creates the instance lazily
     * and once.
     */
    static class InstanceHolder {
        static final PreloadInstrumentation instance = new PreloadInstrumentation();
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Fragment target, Intent intent, int requestCode) {
        preloadForIntent(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode);
    }

    public static PreloadInstrumentation getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A newActivity hook on an intent that an execStartActivity hook already marked only clears
     * the marker.
     */
    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        preloadForIntent(intent);
        return super.newActivity(cl, className, intent);
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target, Intent intent, int requestCode, Bundle options) {
        preloadForIntent(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode, Bundle options) {
        preloadForIntent(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Fragment target, Intent intent, int requestCode, Bundle options) {
        preloadForIntent(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target, Intent intent, int requestCode, Bundle options, UserHandle user) {
        preloadForIntent(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options, user);
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode, Bundle options, UserHandle user) {
        preloadForIntent(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options, user);
    }
}
