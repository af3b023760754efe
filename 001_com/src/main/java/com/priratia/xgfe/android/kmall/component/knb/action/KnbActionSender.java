/*
 * Reads whether notifications are enabled for the app and publishes the result to web handlers as
 * a JSON message through JsHandlerFactory.publish; KnbActionReceiver calls it when a subscription
 * succeeds.
 */
package com.priratia.xgfe.android.kmall.component.knb.action;

import android.support.v4.app.NotificationManagerCompat;

import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public final class KnbActionSender {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6245419609651140570L);
    }

    public static void sendNotificationSwitchState() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2822075)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2822075);
            return;
        }
        try {
            boolean notificationsEnabled = NotificationManagerCompat.from(KmallApplication.getInstance()).areNotificationsEnabled();
            JSONObject message = new JSONObject();
            // The message looks like {"action": "kl_app_action_send_notification_switch_state",
            // "kl_notification_switch_on": true}.
            message.put("action", "kl_app_action_send_notification_switch_state");
            message.put("kl_notification_switch_on", notificationsEnabled);
            JsHandlerFactory.publish(message);
        } catch (JSONException e) {
            LogUtils2.logInfo("KnbActionSender sendNotificationSwitchState() error: {0}", e);
        }
    }
}
