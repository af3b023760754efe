/*
 * Calls static methods of g and checks only results visible from outside: services started on the
 * application, status broadcasts and their count, strings collected in a log list, and pending
 * reports in shared preferences.
 */
package com.dianping.base.push.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dianping.meizupush.MZPushService;
import com.dianping.meizupush.a;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushSdkTest {

    @Test
    public void startStartsTheRegisteredChannelAndBroadcastsTheConnection() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> log = new ArrayList<>();
        // The list receives every string passed to log::add; the test later requires "closed"
        // among them.
        g.r(log::add);
        g.m(true);
        g.q(true);
        // The second string given here comes back as the appKey extra on the started service.
        g.b(new a("id1", "key1"));
        g.i(app, null, "pw", 7);
        // to the background: a connection that an earlier start of the app left open closes
        g.c(true);
        g.s(app);

        // The started service must be MZPushService, and the latest status broadcast must carry 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MZPushService.class.getName(), started.getComponent().getClassName());
        assertEquals("key1", started.getStringExtra("appKey"));
        assertEquals(1, lastStatus(app));

        // closed in the background, opened again in the foreground, each change told once
        g.c(true);
        assertEquals(0, lastStatus(app));
        // The broadcast count is taken here so the next equal call can be shown to add no intent
        // of any kind.
        int sent = shadowOf(app).getBroadcastIntents().size();
        g.c(true);
        assertEquals(sent, shadowOf(app).getBroadcastIntents().size());
        g.c(false);
        assertEquals(1, lastStatus(app));
        assertTrue(log.contains("closed"));
    }

    @Test
    public void passThroughMessageIsReportedAsArrived() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One valid JSON message and one non-JSON string are passed; their reports are read as the
        // last two pending entries, in call order.
        g.n(app, "{\"groupid\":\"g2\",\"pushmsgid\":\"m9\"}");
        g.n(app, "not json");

        JSONArray pending = new JSONArray(app.getSharedPreferences(PushDispatcher.PREFS, Context.MODE_PRIVATE)
                .getString(PushDispatcher.KEY_PENDING, "[]"));
        // The second-to-last entry comes from the valid message and must keep its pushmsgid in the
        // extras.
        JSONObject arrived = new JSONObject(pending.getString(pending.length() - 2));
        assertEquals(g.STEP_ARRIVED, arrived.getInt("step"));
        assertEquals("m9", arrived.getJSONObject("extras").getString("pushmsgid"));
        // The non-JSON message is still queued as a report, with empty extras, instead of being
        // dropped.
        assertEquals(0, new JSONObject(pending.getString(pending.length() - 1)).getJSONObject("extras").length());
    }

    /**
     * Scans broadcasts from newest to oldest for the first ACTION_STATUS intent and returns its
     * status extra; -1 means there is no such broadcast or the extra is missing.
     */
    private static int lastStatus(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (g.ACTION_STATUS.equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("status", -1);
            }
        }
        return -1;
    }
}
