/*
 * Checks the debug switch broadcast sent to this app's package. The switch action is expected to
 * turn DebugHelper debugging on, set preloading from the enablePreload extra, and store both
 * values in the default shared preferences. Any other action is expected to change nothing.
 */
package com.meituan.mmp.dev.devtools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meituan.mmp.lib.DebugHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The debug switch broadcast, delivered to the receiver that the manifest registers. */
@RunWith(RobolectricTestRunner.class)
public class MMPDebugSwitchBroadcastReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Known start values, debugging off and preloading on, make each change the tests check
        // visible.
        DebugHelper.debugEnabled = false;
        DebugHelper.preloadEnabled = true;
    }

    private void send(Intent intent) {
        // Limiting the intent to this package lets the manifest-registered receiver get it.
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
        // Idling delivers the broadcast on the main looper before the checks run.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void switchBroadcastTurnsDebugOnAndSetsPreload() {
        send(new Intent("com.meituan.mmp.lib.DEBUG_SWITCH").putExtra("enablePreload", false));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(DebugHelper.debugEnabled);
        assertFalse(DebugHelper.preloadEnabled);
        // The defaults passed here are the opposite of the expected values, so a missing key fails
        // the check.
        assertTrue(prefs.getBoolean("mmp_debug", false));
        assertFalse(prefs.getBoolean("debug_enable_preload", true));
    }

    @Test
    public void otherActionsAreIgnored() {
        // onReceive is called directly, skipping delivery, so only the receiver's handling of the
        // action is tested.
        new MMPDebugSwitchBroadcastReceiver().onReceive(app, new Intent("com.meituan.mmp.lib.OTHER"));
        assertFalse(DebugHelper.debugEnabled);
        // The check is that no mmp_debug key is written at all, not merely that it is false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("mmp_debug"));
    }
}
