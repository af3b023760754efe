/*
 * Drives InitRunner with a hand-built InitRegistry. Each task names a static adapter method, a
 * stage, a priority and its predecessors. Each parameter is resolved from a named registry entry,
 * or gets the application when its type is Context. Adapter calls are recorded in the static calls
 * list, which is reset together with the registry's handler and init registry around every test.
 * The tests cover order by predecessors, skips and failures seen by the handler, retry of failed
 * tasks in a later stage, and a task whose predecessor belongs to a later stage.
 */
package com.meituan.android.talmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.rentenia.android.logger.KLLoggerInit;
import com.rentenia.android.logger.RaptorTagsProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitRunnerTest {
    /**
     * Static because the adapters are static methods called without an instance.
     */
    static final List<String> calls = new ArrayList<>();

    /** Adapters as the registry names them: static methods taking resolved parameters. */
    public static class Adapters {
        /**
         * Records the channel it receives, so "first store" proves the build entry's channel was
         * resolved.
         */
        static void first(String channel) {
            calls.add("first " + channel);
        }

        static void second() {
            calls.add("second");
        }

        /**
         * Always throws; its message "no network" is what the handlers record in ended.
         */
        static void failing() {
            throw new IllegalStateException("no network");
        }
    }

    /** An InitRegistry whose values come from the registry entries, as DefaultInjector's sources do. */
    static class Tasks implements InitRegistry {
        final List<InitTask> list = new ArrayList<>();
        final Map<String, RegistryEntry> entries = new HashMap<>();

        /**
         * Seeds the build entry with channel "store" and debug false, the values the tests'
         * parameters point at.
         */
        Tasks() {
            getResolver("build").put("channel", "store");
            getResolver("build").put("debug", Boolean.FALSE);
        }

        /**
         * Every added task is enabled and in appCreate; callers change stage or ignoreFailure on
         * the returned task.
         */
        InitTask add(String name, Class<?> adapter, String method, int priority, String... after) {
            InitTask task = new InitTask();
            task.name = name;
            task.enabled = true;
            task.stage = "appCreate";
            task.priority = priority;
            task.adapterClass = adapter;
            task.methodName = method;
            task.afterTasks = after;
            list.add(task);
            return task;
        }

        static ParamInfo param(String name, Class<?> type, String source, String key) {
            ParamInfo info = new ParamInfo();
            info.name = name;
            info.type = type;
            info.source = source;
            info.sourceKey = key;
            return info;
        }

        @Override
        public List<InitTask> getInitTasks() {
            return list;
        }

        @Override
        public RegistryEntry getResolver(String name) {
            // Creates a DefaultResolver the first time a name is used, so each name maps to one
            // entry that later puts and gets share.
            if (!entries.containsKey(name)) {
                entries.put(name, new DefaultResolver());
            }
            return entries.get(name);
        }

        @Override
        public <T> T resolve(BuilderKey key) {
            // Finds the parameter by task name and parameter name. A Context parameter gets the
            // application, and one with a source reads sourceKey from that entry. One without a
            // source, or with no match, resolves to null. For example, task first with param
            // channel resolves to build's channel, "store".
            for (InitTask task : list) {
                for (ParamInfo info : task.params) {
                    if (task.name.equals(key.name) && info.name.equals(key.param)) {
                        if (info.type == Context.class) {
                            return (T) RuntimeEnvironment.getApplication();
                        }
                        return info.source == null ? null
                                : (T) getResolver(info.source).get(info.sourceKey, null);
                    }
                }
            }
            return null;
        }
    }

    /**
     * Runs both before and after each test, because calls and Registry.instance are static and
     * would otherwise carry over.
     */
    @After
    @Before
    public void reset() {
        calls.clear();
        Registry.instance.setHandler(null);
        Registry.instance.setInitRegistry(null);
    }

    @Test
    public void tasksRunAfterTheirPredecessorsWithResolvedParameters() {
        Tasks tasks = new Tasks();
        // Calls the real logger init with the application as Context, debug from the build entry
        // and a null tags provider.
        InitTask logger = tasks.add("kllogger.init", KLLoggerInit.class, "init", 1000);
        logger.params.add(Tasks.param("", Context.class, null, null));
        logger.params.add(Tasks.param("debug", boolean.class, "build", "debug"));
        logger.params.add(Tasks.param("raptorTagsProvider", RaptorTagsProvider.class, null, null));
        // second is added before first but names first as its predecessor, so it runs only after
        // first.
        tasks.add("second", Adapters.class, "second", 2000, "first");
        tasks.add("first", Adapters.class, "first", 1000).params.add(Tasks.param("channel", String.class, "build", "channel"));
        InitTask other = tasks.add("later", Adapters.class, "second", 1000);
        // later belongs to homeLoaded, so running appCreate leaves it unrun.
        other.stage = "homeLoaded";

        InitRunner runner = new InitRunner(tasks);
        runner.runStage("appCreate");

        assertSame(RuntimeEnvironment.getApplication(), KLLoggerInit.appContext);
        assertEquals(Arrays.asList("first store", "second"), calls);
        assertFalse(runner.hasRun("later"));
        // the entries the app reads now come from the runner's registry
        assertEquals("store", Registry.instance.getEntry("build").get("channel", ""));
    }

    @Test
    public void handlerSkipsTasksAndHearsFailuresThatOnlyIgnoredTasksSwallow() {
        List<String> ended = new ArrayList<>();
        // A one-element array, so the anonymous handler can read a flag the test flips later.
        boolean[] early = {true};
        Registry.instance.setHandler(new InitHandler() {
            // Throws for hooked while early is set, and returns true for second, which skips it,
            // as the empty calls list shows.
            public boolean e(String init) {
                if ("hooked".equals(init) && early[0]) {
                    throw new IllegalStateException("too early");
                }
                return "second".equals(init);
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
        });
        Tasks tasks = new Tasks();
        tasks.add("second", Adapters.class, "second", 1000);
        // ignored fails like failing but has ignoreFailure set, so the handler hears both failures
        // yet only ignored counts as run.
        tasks.add("ignored", Adapters.class, "failing", 900).ignoreFailure = true;
        tasks.add("failing", Adapters.class, "failing", 800);
        tasks.add("hooked", Adapters.class, "second", 700);

        InitRunner runner = new InitRunner(tasks);
        runner.runStage("appCreate");
        assertTrue(calls.isEmpty());
        // The handler's a hears each failure with the exception's message; the skipped second adds
        // nothing to ended.
        assertEquals(Arrays.asList("ignored no network", "failing no network", "hooked too early"), ended);
        assertTrue("a task that ignores its failure counts as run", runner.hasRun("ignored"));
        assertFalse("one that doesn't, not", runner.hasRun("failing"));
        // a failing hook before a task fails the task, which is tried again with the next stage
        assertFalse(runner.hasRun("hooked"));
        // Clearing the flag lets hooked pass e in the next stage, where it runs the second adapter
        // once; the task named second is still skipped.
        early[0] = false;
        runner.runStage("homeLoaded");
        assertEquals(Arrays.asList("second"), calls);
        assertTrue(runner.hasRun("hooked"));
    }

    @Test
    public void aTaskAfterOneOfALaterStageRunsInThatStage() {
        Tasks tasks = new Tasks();
        // second waits on first, whose stage is homeLoaded, so appCreate runs neither; both run in
        // homeLoaded, first before second.
        tasks.add("second", Adapters.class, "second", 1000, "first");
        InitTask first = tasks.add("first", Adapters.class, "first", 1000);
        first.params.add(Tasks.param("channel", String.class, "build", "channel"));
        first.stage = "homeLoaded";

        InitRunner runner = new InitRunner(tasks);
        runner.runStage("appCreate");
        assertTrue(calls.isEmpty());
        runner.runStage("homeLoaded");
        assertEquals(Arrays.asList("first store", "second"), calls);
    }
}
