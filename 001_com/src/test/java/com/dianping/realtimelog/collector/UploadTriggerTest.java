/*
 * Checks that UploadTrigger, fed by AppForegroundMonitor's activity callbacks, fires once when the
 * last started activity stops. It must not fire when only one of two activities stops, or when one
 * comes back.
 */
package com.dianping.realtimelog.collector;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UploadTriggerTest {

    @Test
    public void uploadIsTriggeredOnlyWhenTheLastActivityStops() {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(AppForegroundMonitor.getInstance());
        int[] triggers = {0};
        // The lambda counts how often the trigger fires; the object itself is not kept.
        new UploadTrigger(() -> triggers[0]++);

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(true, AppForegroundMonitor.foreground);
        first.pause().stop();
        assertEquals(0, triggers[0]);
        second.pause().stop();
        assertEquals(1, triggers[0]);
        assertEquals(false, AppForegroundMonitor.foreground);
        // Coming back to the foreground does not fire the trigger again.
        first.restart().resume();
        assertEquals(1, triggers[0]);
        // Unregistered so the singleton is not left hooked to the application.
        app.unregisterActivityLifecycleCallbacks(AppForegroundMonitor.getInstance());
    }
}
