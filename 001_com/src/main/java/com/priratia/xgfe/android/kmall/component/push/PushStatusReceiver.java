/*
 * Logs push status broadcasts. For the RECEIVE_STATUS action it writes the status extra and the
 * value of g.f(context) to the app log, and it ignores every other action.
 */
package com.priratia.xgfe.android.kmall.component.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dianping.base.push.pushservice.g;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * DPMTSDK推送状态返回
 *
 */
public class PushStatusReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-6996324978444545844L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 16098815)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 16098815);
            return;
        }

        // The constant is on the left, so a null action just fails the check. A missing status
        // extra is logged as 1.
        if ("com.dianping.dpmtpush.RECEIVE_STATUS".equals(intent.getAction())) {
            LogUtils2.logInfo("PushStatusReceiver onReceive(), status: {0}, pushToken: {1}",
                    intent.getIntExtra("status", 1), g.f(context));
        }
    }
}
