/*
 * Intercepts activity starts and intents passing through the instrumentation layer, and rewrites
 * them once the privacy agreement is accepted. Every execStartActivity overload, whatever its
 * target type, first runs redirectFusionIntent on the intent and then delegates to the superclass,
 * so each of these start paths gets the same redirect. processIntent separately rewrites URI paths
 * from /mmp to /msc. Both rewrites change the passed Intent object in place rather than building a
 * copy, so the caller's intent carries the new target afterwards.
 */
package com.priratia.xgfe.android.kmall.instrumentation;

import android.app.Activity;
import android.app.Fragment;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.UserHandle;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.arbiter.hook.IntentInstrumentation;
import com.priratia.xgfe.android.kmall.home.MainMSCActivity;
import com.priratia.xgfe.android.kmall.privacy.PrivacyHelper;

public class IntentRedirectInstrumentation extends IntentInstrumentation {
    static {
        b.c(-8111555395549290688L);
    }

    public IntentRedirectInstrumentation(Context mContext) {
        super(mContext);
        // mContext is not declared in this class but inherited; redirectFusionIntent uses it as
        // the package context for setClass.
        this.mContext = mContext;
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                                                            String target, Intent intent, int requestCode,
                                                            Bundle options, UserHandle user) {
        // The rewrite must happen before delegating, since the superclass receives this same
        // intent object.
        redirectFusionIntent(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options, user);
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                                                            String target, Intent intent, int requestCode,
                                                            Bundle options) {
        redirectFusionIntent(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                                                            Activity target, Intent intent, int requestCode,
                                                            Bundle options, UserHandle user) {
        redirectFusionIntent(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options, user);
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                                                            Activity target, Intent intent, int requestCode,
                                                            Bundle options) {
        redirectFusionIntent(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                                                            Activity target, Intent intent, int requestCode) {
        redirectFusionIntent(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode);
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                                                            Fragment target, Intent intent, int requestCode,
                                                            Bundle options) {
        redirectFusionIntent(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                                                            Fragment target, Intent intent, int requestCode) {
        redirectFusionIntent(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode);
    }

    /**
     * 隐私协议已同意且由 Fusion API 启动时，将 Intent 重定向到 MainMSCActivity
     *
     * @param intent
     */
    private void redirectFusionIntent(Intent intent) {
        // Before agreement, intents pass through untouched even when the flag is set.
        if (PrivacyHelper.getInstance().isPrivacyAgreed()) {
            if (intent.getBooleanExtra("isFusionApiStarted", false)) {
                // setClass replaces any explicit component the caller chose, so a flagged start
                // lands on MainMSCActivity; the extra itself stays in the intent.
                intent.setClass(mContext, MainMSCActivity.class);
            }
        }
    }

    @Override
    public boolean processIntent(Context context, Intent intent) {
        // Intents without data, or data without a path, are never rewritten and return false.
        Uri uri = intent.getData();
        // 路径中的 /mmp 替换为 /msc
        boolean httpPayIntent = (uri != null && uri.getPath() != null && uri.getPath()
                .contains("/mmp"));
        if (PrivacyHelper.getInstance().isPrivacyAgreed()) {
            if (httpPayIntent) {
                // replace swaps every occurrence and matches anywhere in the path, so
                // /mmp/pages/index becomes /msc/pages/index and /a/mmpx becomes /a/mscx. buildUpon
                // keeps the scheme, host and query.
                intent.setData(uri.buildUpon().path(uri.getPath().replace("/mmp", "/msc")).build());
                return true;
            }
        }

        // True is returned only when the data was rewritten.
        return false;
    }
}
