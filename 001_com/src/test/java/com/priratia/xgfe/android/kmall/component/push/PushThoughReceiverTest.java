package com.priratia.xgfe.android.kmall.component.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.appinit.UpdateCheckState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** Pass-through push messages, as the push SDK hands them to the receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushThoughReceiverTest {

    private static ShadowNotificationManager sdkSends(String message) {
        Context app = KmallApplication.getInstance();
        // the notification manager keeps the first context it is given
        PushNotificationManager.instance = null;
        new PushThoughReceiver().onReceive(app, new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE").putExtra("message", message));
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aMessageWithAnAppLinkIsShownAsANotification() throws Exception {
        ShadowNotificationManager notifications = sdkSends(
                "{\"title\":\"New coupon\",\"content\":\"10 off\",\"url\":\"kuailv://home?msgId=7&userId="
                        + UpdateCheckState.getInstance().getUserSession().getUserId() + "\",\"pushmsgid\":\"7\"}");
        // the notification is built on its own thread
        for (int i = 0; i < 100 && notifications.size() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("New coupon", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("10 off", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void messagesWithoutAMessageIdOrALinkAreDropped() throws Exception {
        ShadowNotificationManager notifications = sdkSends("{\"title\":\"t\",\"url\":\"kuailv://home\"}");
        sdkSends("{\"title\":\"t\"}");
        sdkSends("not json");
        Thread.sleep(300);
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
