/*
 * Runs the app's real DefaultInjector task registry through InitRunner with a recording handler.
 * Each task the runner reaches is added to started, and each one that ends, with or without a
 * failure, is added to ended. The two tests show the attach order, set by priority and
 * predecessors. They also show that a task missing a required value fails without stopping the
 * stage and is started again in the next stage. The handler and the init registry are reset after
 * each test.
 */
package com.meituan.android.talmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultInjectorTest {
    /**
     * JUnit makes a new instance per test, so these lists start empty each time.
     */
    final List<String> started = new ArrayList<>();
    final List<String> ended = new ArrayList<>();

    /** Hears each task; skips the named ones (the Horn, service loader, metrics and crash SDKs keep one state for the whole test run). */
    InitHandler handler(final String... skipped) {
        // e records every task name and returns true for the skipped ones, which the assertions
        // show never reach ended; a records the end with the failure message, if any, and returns
        // false; the other methods return null.
        return new InitHandler() {
            public boolean e(String init) {
                started.add(init);
                return Arrays.asList(skipped).contains(init);
            }

            public boolean a(String init, Throwable ex) {
                ended.add(init + (ex == null ? "" : " " + ex.getMessage()));
                return false;
            }

            public RegistryEntry b(String name) {
                return null;
            }

            public RegistryEntry c(String name, RegistryEntry entry) {
                return null;
            }

            public <T> T d(BuilderKey key, T value) {
                return null;
            }

            public <T> T f(BuilderKey key) {
                return null;
            }
        };
    }

    @After
    public void reset() {
        Registry.instance.setHandler(null);
        Registry.instance.setInitRegistry(null);
    }

    @Test
    public void attachStageRunsTheRegisteredTasksByPriorityAndAfterTheirPredecessors() {
        Registry.instance.setHandler(handler("serviceloader.setup", "config.init", "netsingleton.init", "apm.setUp",
                "apm.init", "crash.init"));

        new InitRunner(new DefaultInjector(RuntimeEnvironment.getApplication())).runStage("appAttach");

        // Skipped tasks still appear in started, so this list is the full attach order, while only
        // the three tasks that actually ran reach ended.
        assertEquals(Arrays.asList("thread.init", "cips.setup", "device.init", "apm.setUp", "serviceloader.setup",
                "config.init", "netsingleton.init", "apm.init", "crash.init"), started);
        // optional parameters without a value (thread.init's config) are handed on empty
        assertEquals(Arrays.asList("thread.init", "cips.setup", "device.init"), ended);
        assertFalse("device.init keeps the uuid in the registry's device entry",
                Registry.instance.getEntry("device").get("uuid", "").isEmpty());
    }

    @Test
    public void aTaskMissingARequiredValueFailsNamingItHoldsBackOnlyTheTasksAfterItAndIsTriedAgainLater() {
        // netsingleton.init is not in this list, so it runs and its missing catAppId surfaces.
        Registry.instance.setHandler(handler("thread.init", "cips.setup", "device.init", "apm.setUp", "serviceloader.setup",
                "config.init", "apm.init", "crash.init", "logan.init", "hotfix.async", "sniffer.init", "tte.init", "msc.init",
                "location.init", "push.init", "sntp", "statistics.init", "msi.init", "codelog.init", "ffp2.init",
                "apmreporter.init", "BabelTask", "channel.init", "kllogger.init", "hotfix.init"));
        InitRunner runner = new InitRunner(new DefaultInjector(RuntimeEnvironment.getApplication()));

        runner.runStage("appAttach");
        // The failure message names the task, the adapter class and the missing parameter key,
        // joined by #.
        assertTrue(ended.toString(), ended.contains("netsingleton.init can't be null: "
                + "com.talmetia.android.wrapper.net.NetSingletonInit#netsingleton.init#catAppId"));
        assertTrue("the stage goes on", started.contains("crash.init"));
        // A failed task is not marked as run, which is what lets the next stage start it again.
        assertFalse(runner.hasRun("netsingleton.init"));

        runner.runStage("appCreate");
        assertEquals("tried again with the next stage", 2, Collections.frequency(started, "netsingleton.init"));
        assertTrue(started.contains("msc.init"));
        // Only tasks after the failing one are held back: msc.init starts, while msc.shark.init
        // does not.
        assertFalse("msc.shark.init runs after netsingleton.init", started.contains("msc.shark.init"));
    }
}
