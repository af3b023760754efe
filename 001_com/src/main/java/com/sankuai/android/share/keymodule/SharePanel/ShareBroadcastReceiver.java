/*
 * Shows a one-time toast when a local broadcast arrives. The receiver holds its activity weakly.
 * On the first delivery while that activity is still alive, it unregisters itself from
 * LocalBroadcastManager. It then reads the "message" and "showBottom" extras and shows an
 * ExitToast, either centred or near the bottom.
 */
package com.sankuai.android.share.keymodule.SharePanel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;

import com.sankuai.android.share.common.util.BitmapEncoder;
import com.sankuai.meituan.android.ui.widget.ExitToast;

import java.lang.ref.WeakReference;

public class ShareBroadcastReceiver extends BroadcastReceiver {
    //使用弱引用，防止activity销毁时内存泄露
    WeakReference<Activity> activityRef;

    static {
        com.meituan.android.paladin.b.c(292960537013510318L);
    }

    public ShareBroadcastReceiver(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //注销，确保只弹一次
        Activity activity = activityRef.get();
        // If the activity is gone or finishing, this returns before unregistering, so the receiver
        // stays registered and nothing is shown on a dying window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Unregistering comes before any intent checks, so even a null intent or an empty message
        // uses up this receiver.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
        if (intent == null) {
            return;
        }
        String message = "";
        if (intent.hasExtra("message")) {
            message = intent.getStringExtra("message");
        }
        boolean showBottom = false;
        if (intent.hasExtra("showBottom")) {
            //showBottom为true时，Toast在底部偏上显示
            showBottom = intent.getBooleanExtra("showBottom", false);
        }
        // A missing, null or empty message ends here with no toast, because TextUtils.isEmpty
        // covers all three.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // With showBottom true, the toast sits at bottom-centre, lifted by a 50dp bottom margin;
        // otherwise it is centred with no margin.
        new ExitToast(activity, message, -1)
                .setGravity(showBottom ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER)
                .setMargins(0, 0, 0, showBottom ? BitmapEncoder.dpToPx(context, 50) : 0)
                .show();
    }

}
