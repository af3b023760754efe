/*
 * Checks the listener fan-out of the singleton MegrezEventDispatcher and the size bound of
 * LogStoreCache. Every listener callback appends a short tag to events, so the final list shows
 * which calls arrived and in what order. The listener is removed before the last dispatch to show
 * that removal takes effect at once.
 */
package com.meituan.android.common.locate.megrez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MegrezEventDispatcherTest {

    /** The engine's events reach each added listener until it is removed. */
    @Test
    public void eventsReachTheAddedListeners() {
        final List<String> events = new ArrayList<>();
        MegrezEventListener listener = new MegrezEventListener() {
            // Each callback writes a distinct string, with its argument where it has one, so one
            // toString comparison checks every call.
            public void onSDKStart() { events.add("start"); }
            public void onSDKStop(String param) { events.add("stop " + param); }
            public void onMegrezStart(Location location, double graph, int type) { events.add("megrez " + type); }
            public void onMegrezStop(String param) { events.add("megrez stop " + param); }
            public void onRunningPerSecond(InertialLocation location) { events.add("second"); }
            public void onPassiveGpsGot(Location gpsLocation) { events.add("gps " + gpsLocation.getProvider()); }
            public void onReceiveMegrezMsg(String msg) { events.add("msg " + msg); }
            public void onInnerErrorHappend(int status) { events.add("error " + status); }
        };
        MegrezEventDispatcher dispatcher = MegrezEventDispatcher.getInstance();
        dispatcher.addListener(listener);

        dispatcher.onSDKStart();
        dispatcher.onPassiveGpsGot(new Location("gps"));
        dispatcher.onInnerErrorHappend(3);
        dispatcher.removeListener(listener);
        // This call comes after removeListener, so "stop done" must not appear and the expected
        // list ends at "error 3".
        dispatcher.onSDKStop("done");

        assertEquals("[start, gps gps, error 3]", events.toString());
    }

    /** The log cache keeps its newest records: past its size the oldest is dropped. */
    @Test
    public void logCacheDropsTheOldest() {
        // Capacity 1: after three adds only third remains, and first and second are dropped in the
        // order they were added.
        LogStoreCache cache = new LogStoreCache(1);
        MegrezLogManager.MegrezLogModel first = new MegrezLogManager.MegrezLogModel();
        MegrezLogManager.MegrezLogModel second = new MegrezLogManager.MegrezLogModel();
        MegrezLogManager.MegrezLogModel third = new MegrezLogManager.MegrezLogModel();

        cache.add(first);
        cache.add(second);
        cache.add(third);

        assertEquals(1, cache.getQueue().size());
        // assertSame compares identity, so the cache holds the very object that was added.
        assertSame(third, cache.getQueue().getFirst());
    }
}
