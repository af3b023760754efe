/*
 * Checks that Lifecycle.syncState steps one level at a time toward the target state, calling the
 * upward hooks in order and their counterparts in reverse on the way down. Recorder logs each hook
 * after delegating to Lifecycle, noting the state at attach and detach, so the whole sequence can
 * be compared as one string.
 */
package com.sankuai.waimai.ugc.creator.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    /**
     * Each override calls super first, so the name is logged only after Lifecycle has handled that
     * step.
     */
    private static class Recorder extends Lifecycle {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onAttach(LifecycleHost component) {
            super.onAttach(component);
            // Logged after super, so getState shows the level reached by attaching; the test
            // expects 1.
            calls.add("attach@" + getState());
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            calls.add("create");
        }

        @Override
        void performCreateView() {
            super.performCreateView();
            calls.add("view");
        }

        @Override
        protected void onStart() {
            super.onStart();
            calls.add("start");
        }

        @Override
        protected void onResume() {
            super.onResume();
            calls.add("resume");
        }

        @Override
        protected void onPause() {
            super.onPause();
            calls.add("pause");
        }

        @Override
        protected void onStop() {
            super.onStop();
            calls.add("stop");
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            calls.add("destroy");
        }

        @Override
        protected void onDetach() {
            super.onDetach();
            // After detaching, the expected state is 0.
            calls.add("detach@" + getState());
        }
    }

    /**
     * A host that offers no saved instance state.
     */
    private static final LifecycleHost HOST = new LifecycleHost() {
        @Override
        public Bundle getSavedInstanceState() {
            return null;
        }
    };

    @Test
    public void syncStateStepsThroughEveryLevelBothWaysAndIgnoresOutOfRange() {
        Recorder lifecycle = new Recorder();
        // From the initial state, target 4 produces all five upward hooks in order and leaves the
        // state at 4.
        lifecycle.syncState(HOST, 4);
        assertEquals("[attach@1, create, view, start, resume]", lifecycle.calls.toString());
        assertEquals(4, lifecycle.getState());

        lifecycle.calls.clear();
        // Targets 5 and -1 lie outside 0 to 4, so neither may call a hook or change the state.
        lifecycle.syncState(HOST, 5);
        lifecycle.syncState(HOST, -1);
        assertTrue(lifecycle.calls.isEmpty());

        // Going down to 0 logs four entries, because Recorder overrides no hook that undoes the
        // view step.
        lifecycle.syncState(HOST, 0);
        assertEquals("[pause, stop, destroy, detach@0]", lifecycle.calls.toString());
        assertEquals(0, lifecycle.getState());
    }
}
