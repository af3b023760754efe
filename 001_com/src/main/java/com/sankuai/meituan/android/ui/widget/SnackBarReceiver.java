/*
 * Shows one snackbar on a weakly held activity when a local broadcast arrives, then stops
 * listening. Each onReceive unregisters this receiver from LocalBroadcastManager before doing
 * anything else, so one registration handles at most one broadcast; activityRef must be assigned
 * before that broadcast arrives.
 */
package com.sankuai.meituan.android.ui.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;

import java.lang.ref.WeakReference;

public class SnackBarReceiver extends BroadcastReceiver {

    /**
     * Weak so a pending registration does not keep the activity from being collected.
     */
    WeakReference<Activity> activityRef;

    @Override
    public void onReceive(Context context, Intent intent) {
        final Activity activity = activityRef.get();
        // Unregisters and returns when the activity is gone or finishing, so no snackbar is shown.
        if (activity == null || activity.isFinishing()) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            return;
        }
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
        if (intent != null) {
            String message = intent.getStringExtra("message");
            boolean showBottom = intent.getBooleanExtra("showBottom", false);
            // A null or empty message shows nothing, yet the receiver is already unregistered by
            // this point.
            if (!TextUtils.isEmpty(message)) {
                SnackbarBuilder.make(activity, message, -1).setGravity(showBottom ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER).setMargins(0, 0, 0, showBottom ? SnackbarBuilder.dp2px(activity, 50f) : 0).show();
            }
        }
    }
}
