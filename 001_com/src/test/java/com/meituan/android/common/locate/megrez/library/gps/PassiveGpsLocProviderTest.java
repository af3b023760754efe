/*
 * Checks how PassiveGpsLocProvider and AbsGpsDetector turn GPS locations into an InertialLocation
 * hint. Locations come from Robolectric's shadow LocationManager and are handled only when the
 * main looper is idled; the tests then read getInertLocationByGps. The motion type follows the
 * newest location's speed, and network or stale locations leave the hint null. A detector keeps
 * updating its hint even after an outside listener is removed.
 */
package com.meituan.android.common.locate.megrez.library.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PassiveGpsLocProviderTest {

    /**
     * ageMs moves the time back from now, so 10_500 makes a location 10.5 s old. Every location
     * gets the same coordinates and a bearing of 90 degrees.
     */
    private static Location fix(String provider, float speed, long ageMs) {
        Location location = new Location(provider);
        location.setLatitude(31.2);
        location.setLongitude(121.5);
        location.setBearing(90f);
        location.setSpeed(speed);
        location.setTime(System.currentTimeMillis() - ageMs);
        return location;
    }

    /**
     * Locations simulated through this shadow reach providers created on the same application.
     */
    private static ShadowLocationManager locationManager() {
        Context context = RuntimeEnvironment.getApplication();
        return Shadows.shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void gpsFixFromLocationManagerBecomesInertialHint() {
        PassiveGpsLocProvider provider = new PassiveGpsLocProvider(RuntimeEnvironment.getApplication(), Looper.getMainLooper());
        // Before any location arrives the hint is null, not a default value.
        assertNull("no fix yet", provider.getInertLocationByGps());

        locationManager().simulateLocation(fix(LocationManager.GPS_PROVIDER, 3f, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        InertialLocation slow = provider.getInertLocationByGps();
        assertNotNull(slow);
        // 3 m/s gives motion type 1, and the next location at 8 m/s raises it to 2, so the hint
        // follows the newest location rather than the first.
        assertEquals(1, slow.getMotionType());

        locationManager().simulateLocation(fix(LocationManager.GPS_PROVIDER, 8f, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, provider.getInertLocationByGps().getMotionType());
    }

    @Test
    public void networkFixesAndStaleFixesAreIgnored() {
        PassiveGpsLocProvider provider = new PassiveGpsLocProvider(RuntimeEnvironment.getApplication(), Looper.getMainLooper());
        // This network location is fresh and slow, just like the first GPS one in the previous
        // test, so only its provider keeps it out.
        locationManager().simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 3f, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull("a network fix never counts as GPS", provider.getInertLocationByGps());

        // The same GPS location made 10.5 s old is past the 10 s limit, so the hint stays null.
        locationManager().simulateLocation(fix(LocationManager.GPS_PROVIDER, 3f, 10_500));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull("a fix older than 10 s is dropped", provider.getInertLocationByGps());
    }

    @Test
    public void detectorFansEventsOutAndKeepsLatestFix() {
        // Only getTags is overridden, so listener fan-out and location keeping come from
        // AbsGpsDetector itself. No LocationManager is involved, so notifyNewGPSLocationGot is
        // called directly.
        AbsGpsDetector detector = new AbsGpsDetector() {
            @Override
            public String getTags() {
                return "test ";
            }
        };
        final List<Location> got = new ArrayList<>();
        GpsStatusListener listener = new GpsStatusListener() {
            @Override
            public void onGpsLost() {
            }

            @Override
            public void onGpsGot() {
            }

            @Override
            public void onNewGpsLocationGot(Location newLocation) {
                got.add(newLocation);
            }
        };
        detector.addGpsStatusListener(listener);
        Location location = fix(LocationManager.GPS_PROVIDER, 9f, 0);
        detector.notifyNewGPSLocationGot(location);
        // assertSame shows the listener receives the very Location object that was passed in.
        assertSame(location, got.get(0));
        assertEquals(2, detector.getInertLocationByGps().getMotionType());

        detector.removeGpsStatusListener(listener);
        // The 1 m/s location lowers the motion type from 2 to 1 with no outside listener left, so
        // the detector's own hint does not depend on listeners.
        detector.notifyNewGPSLocationGot(fix(LocationManager.GPS_PROVIDER, 1f, 0));
        assertEquals("a removed listener hears nothing", 1, got.size());
        assertEquals("the inner listener still keeps the latest fix", 1, detector.getInertLocationByGps().getMotionType());
    }
}
