/*
 * Posts lifecycle events to the singleton `HomeDataManager` and subscribes late, checking that a
 * subscriber gets only the latest event. It also checks that each event remembers which tab the
 * previous one left.
 */
package com.priratia.xgfe.android.kmall.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HomeDataManagerTest {

    @Test
    public void aTabLearnsItWasClosedAndALateObserverGetsTheTabShowing() {
        HomeDataManager manager = HomeDataManager.getInstance();
        manager.post(new HomeLifecycleEvent(1));
        // The second event is for tab 2 and carries a true flag; it is the one a later subscriber
        // should receive.
        manager.post(new HomeLifecycleEvent(2, true));

        List<HomeLifecycleEvent> seen = new ArrayList<>();
        // Subscribing after both posts replays a single event, the latest one, which also reports
        // tab 1 as closed.
        manager.observe().subscribe(seen::add);

        assertEquals(1, seen.size());
        HomeLifecycleEvent event = seen.get(0);
        assertTrue(event.isTabSelected(2));
        assertTrue(event.isClosed(1));
        assertFalse(event.isOpened(1));

        // An event with index -1 is delivered live to the same subscriber and reports tab 2, the
        // previously selected one, as closed.
        manager.post(new HomeLifecycleEvent(-1));
        assertTrue(seen.get(1).isClosed(2));
        assertEquals(-1, seen.get(1).getTabIndex());
    }
}
