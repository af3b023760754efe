package com.sankuai.meituan.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Names and uris of the pages a route goes between, and the check of the intents that the loading
 * page is handed.
 */
public class IntentUtils {

    public static String getActivityName(Context context) {
        return context instanceof Activity ? context.getClass().getName() : null;
    }

    public static String getContextUri(Context context) {
        return context instanceof Activity ? getIntentUri(((Activity) context).getIntent()) : null;
    }

    public static String getIntentUri(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        return data == null ? null : data.toString();
    }

    public static String getPageFrom(Intent intent) {
        try {
            return intent.getStringExtra("router_page_from");
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The intent's component, else what the package manager resolves when resolve is set. */
    public static String resolveActivityName(Context context, Intent intent, boolean resolve) {
        if (intent == null) {
            return null;
        }
        ComponentName component = intent.getComponent();
        if (component != null) {
            return component.getClassName();
        }
        return resolve ? RouteMatcher.resolveActivityName(context, intent) : null;
    }

    /**
     * Legal when the intents it carries can be read and name no component outside this app.
     */
    public static boolean isIntentLegal(Context context, Intent intent) {
        try {
            for (String key : new String[]{"originIntent", ":k:i:e:o:i:"}) {
                Intent nested = intent.getParcelableExtra(key);
                ComponentName component = nested == null ? null : nested.getComponent();
                if (component != null && !context.getPackageName().equals(component.getPackageName())) {
                    return false;
                }
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
