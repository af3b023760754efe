/*
 * Robolectric tests for three push entry points: the notification click receiver, a push service
 * class, and a connectivity receiver built around a Handler. Broadcasts are sent through the
 * application and delivered by idling the main looper. Results are read from started activities, a
 * JSON array of pending reports in shared preferences, a static context in PushServiceUtil, and
 * messages queued on a handler.
 */
package com.dianping.base.push.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dianping.base.push.pushservice.util.PushServiceUtil;
import com.dianping.meizupush.MZPushService;
import com.dianping.sharkpush.NetworkChangeReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    @Test
    public void notificationClickOpensTheRealIntentAndQueuesTheClickReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The new-task flag is set because the activity is started from a non-activity context,
        // which Android requires.
        Intent realIntent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The broadcast carries the intent to open and the message JSON; pushchannel 3 reappears
        // in the report's extras under the key type.
        Intent click = new Intent(app, NotificationClickReceiver.class)
                .putExtra("realIntent", realIntent)
                .putExtra("jsonMsg", "{\"groupid\":\"g1\",\"pushmsgid\":\"m7\",\"pushchannel\":3}");
        app.sendBroadcast(click);
        // Idling the main looper delivers the broadcast and runs the receiver before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // Queued reports are stored as a JSON array of JSON strings under KEY_PENDING; the click
        // report is read as the last element, so any earlier entries don't affect the test.
        JSONArray pending = new JSONArray(app.getSharedPreferences(PushDispatcher.PREFS, Context.MODE_PRIVATE)
                .getString(PushDispatcher.KEY_PENDING, "[]"));
        JSONObject report = new JSONObject(pending.getString(pending.length() - 1));
        assertEquals(201, report.getInt("step"));
        assertEquals("g1", report.getJSONObject("extras").getString("groupid"));
        assertEquals(3, report.getJSONObject("extras").getInt("type"));
    }

    @Test
    public void clickWithoutRealIntentOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // A click broadcast without a realIntent extra must start no activity.
        app.sendBroadcast(new Intent(app, NotificationClickReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void meizuPushServiceStartsThePushChannel() {
        // setupService runs the service's creation; afterwards PushServiceUtil must hold a
        // context, and onBind returns null, so binding to the service is not supported.
        MZPushService service = Robolectric.setupService(MZPushService.class);
        assertNotNull(PushServiceUtil.getContext());
        assertNull(service.onBind(new Intent()));
    }

    @Test
    public void networkChangeWakesSharkPushOnlyWhileOnline() {
        Application app = RuntimeEnvironment.getApplication();
        // the handler's own paused looper keeps the message for the check; the main looper also
        // runs the manifest's other connectivity receivers
        HandlerThread thread = new HandlerThread("sharkpush");
        thread.start();
        shadowOf(thread.getLooper()).pause();
        Handler handler = new Handler(thread.getLooper());
        // Registered at run time with the test's handler, alongside any receivers declared in the
        // manifest.
        app.registerReceiver(new NetworkChangeReceiver(handler), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A disconnected Wi-Fi network is made the active one, and after the broadcast no message
        // 1004 may be queued.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(handler.hasMessages(1004));

        // Switching to a connected network must queue message 1004; the paused looper never runs
        // it, so hasMessages still sees it.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handler.hasMessages(1004));
    }
}
