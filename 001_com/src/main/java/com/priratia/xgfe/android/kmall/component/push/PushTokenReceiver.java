/*
 * Listens for broadcasts and, only for the push-token action, reports the push token through the
 * token manager and then uploads it through the push helper; other actions are ignored.
 */
package com.priratia.xgfe.android.kmall.component.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.init.PushHelper;

public class PushTokenReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(4450138693873197980L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the redirect supports this call, the arguments go to it instead and the handling
        // below is skipped.
        if(PatchProxy.isSupport(new Object[]{context,intent}, this, changeQuickRedirect, 16148263)){
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 16148263);
            return;
        }

        if ("com.dianping.dpmtpush.RECEIVE_TOKEN".equals(intent.getAction())) {
            PushTokenManager.getInstance().reportPushToken();
            PushHelper.uploadPushToken(context);
        }
    }
}
