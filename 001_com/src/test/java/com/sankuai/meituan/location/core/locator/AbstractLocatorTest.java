/*
 * Checks AbstractLocator's start bookkeeping and listener handling with a subclass whose onStart
 * returns the NLP type code. The type reads -1 before start and 1 after it, and the locator is
 * then not running. Setting a null listener after a real one keeps the real one, so a reported fix
 * still arrives.
 */
package com.sankuai.meituan.location.core.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AbstractLocatorTest {

    /** A locator that fails to start, as one without its provider does, and reports one fix. */
    private static class FailingNetworkLocator extends AbstractLocator {
        @Override
        protected int onStart() {
            // The test expects this return value to leave getType at 1 and isRunning false.
            return LocatorType.NLP.getType();
        }

        @Override
        protected void onStop() {
        }

        void report(double latitude, double longitude) {
            // Calls the base class's locationListener field directly with provider "network",
            // which the test's listener records as type:lat,lng.
            locationListener.onLocationChanged(latitude, longitude, 0, 10, 0, 1L, 0, "network");
        }
    }

    @Test
    public void typeIsKnownOnlyAfterStartAndANullListenerKeepsThePrevious() {
        FailingNetworkLocator locator = new FailingNetworkLocator();
        assertEquals(-1, locator.getType());
        locator.start();
        assertEquals(1, locator.getType());
        assertFalse(locator.isRunning());

        List<String> fixes = new ArrayList<>();
        locator.setListener((lat, lng, alt, acc, speed, time, bearing, type) -> fixes.add(type + ":" + lat + "," + lng));
        // The null must not replace the listener set on the line above, since the fix below still
        // has to reach it.
        locator.setListener(null);
        locator.report(39.9, 116.4);
        assertTrue(fixes.contains("network:39.9,116.4"));
    }
}
