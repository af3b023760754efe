/*
 * Stores a time offset of 5000 in the status preferences, sends the system's clock-change
 * broadcast and runs the main looper. It then expects 0 to be stored under the key; the default of
 * -1 makes a removed key fail the check.
 */
package com.priratia.xgfe.android.kmall.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeChangeReceiverTest {

    @Test
    public void clockChangeDropsTheStaleOffsetAndSyncsAgain() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences status = app.getSharedPreferences("status", Context.MODE_PRIVATE);
        // commit writes synchronously, so the offset is in place before the broadcast is sent.
        status.edit().putLong("time_offset", 5000L).commit();

        // the manifest's receiver gets the system's clock-change broadcast
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // Idling delivers the broadcast to the receiver and runs whatever work it posts to the
        // main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // the fresh sync measured against this machine's clock leaves no offset
        assertEquals(0L, status.getLong("time_offset", -1L));
    }
}
