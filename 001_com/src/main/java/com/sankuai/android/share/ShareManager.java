/*
 * Keeps a process-wide text cache keyed by a Context's hashCode, plus a shared callback, and
 * starts share activities whose results come back through a local broadcast. initCache must run
 * first; before that, and after releaseCache, puts are ignored and reads return an empty string.
 * putTextResource and putText both resolve to putTextByKey using context.hashCode(), the same key
 * getCachedText reads.
 */
package com.sankuai.android.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.RestrictTo;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.meituan.android.paladin.b;
import com.sankuai.android.share.interfaces.ShareCallback;
import com.sankuai.android.share.keymodule.SharePanel.ShareBroadcastReceiver;

public class ShareManager {

    private static SparseArray<String> textCache;//缓存字符串，以Context的hashCode为键

    //公用回调接口
    public static ShareCallback shareCallback;

    static {
        b.c(-4197409813539408753L);
    }

    public static String getCachedText(Context context) {
        if (textCache == null) {
            return "";
        }
        // A missing key yields the default "", so an unknown Context gets an empty string rather
        // than null.
        String text = textCache.get(context.hashCode(), "");
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text;
    }

    public static void putTextByKey(int key, String value) {
        if (textCache == null) {
            return;
        }
        textCache.put(key, value);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void putTextResource(Context context, @StringRes int stringId) {
        putText(context, context.getString(stringId));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void putText(Context context, String message) {
        putTextByKey(context.hashCode(), message);
    }

    public static void initCache() {
        if (textCache == null) {
            textCache = new SparseArray<>();
        }
    }

    /**
     * Drops the whole cache for all Contexts, not only the given one.
     */
    public static void releaseCache(Context context) {
        if (textCache == null) {
            return;
        }
        textCache = null;
    }


    public static void setShareCallback(ShareCallback callback) {
        shareCallback = callback;
    }

    public static void startShareForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null || activity.isFinishing() || intent == null) {
            return;
        }
        // The activity's hashCode string is both the intent's "filter" extra and the broadcast
        // action, so a reply sent to that action reaches this activity's receiver.
        final String intentFilterHashCode = Integer.toString(activity.hashCode());
        // Limits the intent to activities inside this app's own package.
        intent.setPackage(activity.getPackageName());
        intent.putExtra("filter", intentFilterHashCode);
        IntentFilter filter=new IntentFilter(intentFilterHashCode);
        ShareBroadcastReceiver shareBroadcastReceiver=new ShareBroadcastReceiver(activity);
        LocalBroadcastManager.getInstance(activity).registerReceiver(shareBroadcastReceiver,filter);
        // Any exception from starting the activity is swallowed, and the receiver registered above
        // stays registered.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
        }
    }

}
