/*
 * The main looper is paused, so posted and delayed work runs only when a test idles it. Before
 * each test, LaunchScheduler's static started and scheduled flags are reset and a stage-2 task is
 * added that records its name in ran. The tests count how often the batch runs: once after the 22
 * s timeout, once on finishLaunch, and only on the main thread when called from another thread.
 */
package com.priratia.xgfe.android.kmall.init.launchmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.meituan.android.aurora.b;
import com.meituan.android.aurora.h;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The launch batch (stage 2) after the first screen: started by T3, by finishLaunch or by the 22 s timeout, once. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LaunchSchedulerTest {

    /**
     * Each task body appends its name here, so its size is the number of task runs.
     */
    private final List<String> ran = new ArrayList<>();

    @Before
    public void resetLaunch() {
        // Both flags are static and outlive a test, so without this reset the batch would already
        // count as started.
        LaunchScheduler.started = false;
        LaunchScheduler.scheduled = false;
        Application app = RuntimeEnvironment.getApplication();
        b.e().add(app, 2, new h("batch.task") {
            @Override
            public void b(Application application) {
                ran.add(getName());
            }
        });
    }

    @Test
    public void timeoutFinishesTheLaunchAfter22Seconds() {
        LaunchTimeout.getInstance().schedule();
        // At 21 s nothing has run; one more second, 22 s in all, runs the batch once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(21_000));
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000));
        assertEquals(1, ran.size());
        assertTrue(LaunchScheduler.started);
    }

    @Test
    public void finishLaunchRunsTheBatchOnceAndCancelsTheTimeout() {
        LaunchTimeout.getInstance().schedule();
        LaunchScheduler.finishLaunch();
        assertEquals(1, ran.size());
        // a later T3End, a second finish and the cancelled timeout start nothing more
        b.e().add(RuntimeEnvironment.getApplication(), 2, new h("late.task") {
            @Override
            public void b(Application application) {
                ran.add(getName());
            }
        });
        LaunchScheduler.runOnMainThread();
        LaunchScheduler.finishLaunch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30_000));
        assertEquals(1, ran.size());
    }

    @Test
    public void aCallFromAnotherThreadRunsOnTheMainThread() throws Exception {
        Thread other = new Thread(LaunchScheduler::runOnMainThread);
        other.start();
        other.join();
        // The call from the other thread has only been posted to the main looper, so nothing has
        // run until it is idled.
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ran.size());
    }
}
