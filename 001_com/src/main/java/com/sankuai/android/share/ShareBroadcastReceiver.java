/*
 * One-shot receiver that shows a share-result message as a ToastBar over the given activity and
 * then stops listening.
 */
package com.sankuai.android.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;

import com.sankuai.android.share.util.DisplayUtils;
import com.sankuai.meituan.android.ui.widget.ToastBar;

import java.lang.ref.WeakReference;

public class ShareBroadcastReceiver extends BroadcastReceiver {
    /**
     * Held weakly so that a receiver still registered does not keep a destroyed activity alive.
     */
    WeakReference<Activity> activityRef;

    ShareBroadcastReceiver(Activity activityRef) {
        this.activityRef = new WeakReference<>(activityRef);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // Unregisters on the first delivery, so later broadcasts are ignored. If the activity
            // is gone or finishing, the receiver stays registered and shows nothing.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
            if (intent != null) {
                String text = "";
                if (intent.hasExtra("message")) {
                    text = intent.getStringExtra("message");
                }
                // A missing or empty "message" shows nothing. With showBottom, the bar sits at the
                // bottom centre, lifted by 50dp; otherwise it is centred with no margin.
                boolean showBottom = false;
                if (intent.hasExtra("showBottom")) {
                    showBottom = intent.getBooleanExtra("showBottom", false);
                }
                if (!TextUtils.isEmpty(text)) {
                    new ToastBar(activity, text, -1).setGravity(showBottom ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER)
                            .setMargins(0, 0, 0, showBottom ? DisplayUtils.dp2px(activity, 50.0f) : 0).show();
                }
            }
        }
    }
}
