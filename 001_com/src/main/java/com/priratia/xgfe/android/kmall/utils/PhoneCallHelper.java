package com.priratia.xgfe.android.kmall.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.peacock.widget.dialog.PeacockDialog;

/**
 * Calls from the app: call opens the phone's dialer on a number; showCannotCancelTips tells that an
 * order can't be cancelled here and offers to call the service number.
 */
public final class PhoneCallHelper {

    private PhoneCallHelper() {
    }

    public static void call(Activity activity, String phone) {
        if (activity == null || TextUtils.isEmpty(phone)) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void showCannotCancelTips(Activity activity, String tips, String phone) {
        if (activity == null) {
            return;
        }
        PeacockDialog.Builder builder = new PeacockDialog.Builder(activity)
                .setMessage(tips)
                .setNegativeButton("取消", null);
        if (!TextUtils.isEmpty(phone)) {
            builder.setPositiveButton("呼叫", (dialog, which) -> call(activity, phone));
        }
        builder.create().show();
    }
}
