/*
 * Checks that NLPLocator passes network fixes on to its listener and drops unusable ones. setUp
 * installs a listener that records the type, coordinates, accuracy, and whether the time passed on
 * is above 1000 ms. Because each fix carries time 1, a true flag shows that the locator replaced
 * the time with its own.
 */
package com.sankuai.meituan.location.core.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.location.LocationManager;

import com.meituan.android.common.locate.provider.ContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NLPLocatorTest {
    private final List<String> fixes = new ArrayList<>();

    @Before
    public void setUp() {
        ContextProvider.init(RuntimeEnvironment.getApplication());
        // NLPLocator is a single shared instance, so each test installs a listener bound to its
        // own fixes list.
        NLPLocator.getInstance().setListener((lat, lng, alt, acc, speed, time, bearing, type) ->
                fixes.add(type + ":" + lat + "," + lng + ":" + acc + ":" + (time > 1000L)));
    }

    @Test
    public void aNetworkFixReachesTheListenerStampedWithItsTimeOfReceipt() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setAccuracy(25f);
        // Time 1 is far below the 1000 threshold, so a true flag can only come from a time the
        // locator sets itself.
        fix.setTime(1L);
        NLPLocator.getInstance().onLocationChanged(fix);
        assertEquals("[network:31.23,121.47:25.0:true]", fixes.toString());
    }

    @Test
    public void fixesWithoutCoordinatesAreDropped() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        // A NaN latitude counts as having no coordinates; the null location on the next call is
        // ignored as well, without throwing.
        fix.setLatitude(Double.NaN);
        fix.setLongitude(121.47);
        NLPLocator.getInstance().onLocationChanged(fix);
        NLPLocator.getInstance().onLocationChanged((Location) null);
        assertTrue(fixes.isEmpty());
    }
}
