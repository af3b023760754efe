/*
 * Checks what the pass-through push broadcast does: without a message extra no report is recorded,
 * with a JSON message reports are added to the pending list kept in the push_report shared
 * preferences, and a filter registered with PushManager gets the raw message text.
 */
package com.talmetia.android.wrapper.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PassThroughMessageReceiverTest {

    /**
     * Returns the stored pending list as JSON text, or "[]" when nothing is stored, so an empty
     * list parses to length 0.
     */
    private static String pending(Application app) {
        return app.getSharedPreferences("push_report", Context.MODE_PRIVATE).getString("pending", "[]");
    }

    @Test
    public void aPassThroughMessageIsReportedAsArrivedButOneWithoutMessageIsNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent empty = new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE").setPackage(app.getPackageName());
        app.sendBroadcast(empty);
        // Broadcast receivers run only when the main looper is idled, so each send is followed by
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, new JSONArray(pending(app)).length());

        Intent message = new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE").setPackage(app.getPackageName())
                .putExtra("message", "{\"pushmsgid\":\"m-9\",\"groupid\":\"g-1\"}");
        app.sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
        // the wrapper's receiver and the app's own each report it
        JSONArray reports = new JSONArray(pending(app));
        assertEquals(2, reports.length());
        // The first report is checked for the pushmsgid m-9, and the report text is used as the
        // failure message.
        assertTrue(reports.getString(0), reports.getString(0).contains("m-9"));
    }

    @Test
    public void aPassThroughMessageReachesTheSubscribersFilters() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> received = new ArrayList<>();
        // received::add is the filter, so each message it gets is appended in arrival order.
        PushManager.getInstance().addMessageFilter(received::add);
        app.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE").setPackage(app.getPackageName())
                .putExtra("message", "{\"pushmsgid\":\"m-7\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The filter is expected to get the message extra's text unchanged, exactly once.
        assertEquals(Collections.singletonList("{\"pushmsgid\":\"m-7\"}"), received);
    }
}
