/*
 * Checks that a pass-through push broadcast becomes a system notification only when it is well
 * formed, and that tapping the notification leads through the link page and the home to the goods
 * page. Each send goes through sdkSends, which clears the notification manager's singleton,
 * broadcasts to the app's own package and drains the main looper. It then hands back the shadow
 * notification manager, which the test polls. After each test the stored agreement is forgotten
 * and the home's coolStart flag is set back to true, because the first test starts the app and
 * opens the home.
 */
package com.priratia.xgfe.android.kmall.component.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.goodsdetail.ui.activity.GoodsDetailActivity;
import com.priratia.xgfe.android.kmall.home.MainMSCActivity;
import com.priratia.xgfe.android.kmall.home.TransitActivity;
import com.priratia.xgfe.android.kmall.privacy.PrivacyState;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

/** Pass-through push messages, broadcast to the app as the push SDK sends them. */
@RunWith(RobolectricTestRunner.class)
public class PushThoughReceiverTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Runs after every test, so the next test starts with no stored agreement and the home again
     * treats its next open as a cold start.
     */
    @After
    public void forgetTheAgreement() throws Exception {
        PrivacyState.forget();
        MainMSCActivity.coolStart = true;
    }

    private static ShadowNotificationManager sdkSends(String message) {
        Context app = KmallApplication.getInstance();
        // the notification manager keeps the first context it is given
        PushNotificationManager.instance = null;
        // setPackage makes the broadcast explicit to this app, so only receivers declared in its
        // own package get it.
        app.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE")
                .setPackage(app.getPackageName()).putExtra("message", message));
        // Idling the main looper delivers the broadcast to the receiver. The notification may
        // still be pending on another thread, so callers wait for it themselves.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aMessageWithALinkIsShownAsANotificationWhoseTapOpensTheLinksPage() throws Exception {
        // The app is started with empty horn configs and a buyer whose user id, 42, is the one the
        // link below carries.
        AppHornConfigs.serveEmpty();
        KmallApplication.getInstance().doOnCreate(true);
        UserManager.getInstance().loginAsBuyer("42", "token-push");
        ShadowNotificationManager notifications = sdkSends("{\"title\":\"New price\",\"content\":\"10 off\","
                + "\"url\":\"kuailv://goodsdetail?csucode=1001&msgId=7&userId=42\",\"pushmsgid\":\"7\"}");
        // the notification is built on its own thread
        for (int i = 0; i < 100 && notifications.size() == 0; i++) {
            // At most 100 waits of 50 ms, about 5 s, before the count is checked.
            Thread.sleep(50);
        }
        // Exactly one notification is expected; more would mean the message was posted twice.
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("New price", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("10 off", shown.extras.getString(Notification.EXTRA_TEXT));

        // the tap: the app's link page takes the link, the home it hands it to opens the goods
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // The saved intent must resolve to TransitActivity under MATCH_DEFAULT_ONLY, the same way
        // an implicit tap is resolved.
        assertEquals(TransitActivity.class.getName(), KmallApplication.getInstance().getPackageManager()
                .resolveActivity(tap, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        // Only create() is run on the link page; the next activity it starts is the intent that
        // opens the home.
        TransitActivity transit = Robolectric.buildActivity(TransitActivity.class, tap).create().get();
        ActivityController<MainMSCActivity> home = Robolectric.buildActivity(MainMSCActivity.class,
                shadowOf(transit).getNextStartedActivity()).setup();
        // Draining the looper lets the home start the page it was handed after setup.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(home.get()).getNextStartedActivity();
        // The home is destroyed before the assertions, so it is torn down even when one of them
        // fails.
        home.destroy();
        assertEquals(GoodsDetailActivity.class.getName(), page.getComponent().getClassName());
        // The extra is read as a plain value and turned into text, so "1001" matches whether
        // csuCode was put as a string or a number.
        assertEquals("1001", String.valueOf(page.getExtras().get("csuCode")));
    }

    @Test
    public void malformedMessagesAndOnesWithoutAMessageIdOrALinkShowNothing() throws Exception {
        // The three sends cover a link with no pushmsgid, a title with neither a link nor an id,
        // and text that is not JSON.
        ShadowNotificationManager notifications = sdkSends("{\"title\":\"t\",\"url\":\"kuailv://home\"}");
        sdkSends("{\"title\":\"t\"}");
        sdkSends("not json");
        // A fixed 300 ms pause gives a notification thread time to post; an empty list after it
        // means none of the three was shown.
        Thread.sleep(300);
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
