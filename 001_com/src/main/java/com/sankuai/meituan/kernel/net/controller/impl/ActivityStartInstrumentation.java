/*
 * Hooks every activity start that goes through the seven execStartActivity overloads and reports
 * the launch intent's data URI to NetController before the start goes on. Each overload first
 * calls execStart, then hands the same arguments unchanged to the MTInstrumentation
 * implementation, so the launch itself and its ActivityResult are not altered here.
 */
package com.sankuai.meituan.kernel.net.controller.impl;

import android.app.Activity;
import android.app.Fragment;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.UserHandle;

import com.sankuai.meituan.arbiter.hook.MTInstrumentation;
import com.sankuai.meituan.kernel.net.controller.NetController;

public class ActivityStartInstrumentation extends MTInstrumentation {

    /**
     * Calls NetController.onUriChanged only when the intent carries a data URI; intents with no
     * data pass without a call. Any Throwable, including one from a null intent, is swallowed so
     * that notifying cannot stop the activity start.
     */
    private void execStart(Intent intent) {
        try {
            if (intent.getData() != null) {
                NetController.getInstance().onUriChanged(intent.getData());
            }
        } catch (Throwable ignored) {

        }
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode, Bundle options, UserHandle user) {
        // Notification runs before super, so NetController sees the new URI before the start
        // request is handed on; the other overloads keep the same order.
        execStart(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options, user);
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target, Intent intent, int requestCode, Bundle options, UserHandle user) {
        execStart(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options, user);
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Fragment target, Intent intent, int requestCode, Bundle options) {
        execStart(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode, Bundle options) {
        execStart(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target, Intent intent, int requestCode, Bundle options) {
        execStart(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    /**
     * Overloads without Bundle options or UserHandle follow the same notify-then-delegate path.
     */
    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Fragment target, Intent intent, int requestCode) {
        execStart(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode);
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode) {
        execStart(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode);
    }

}
