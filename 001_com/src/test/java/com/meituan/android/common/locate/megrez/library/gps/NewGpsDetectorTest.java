/*
 * Checks the detector behind GpsDetectorProvider against Robolectric's shadow LocationManager.
 * Locations reach added listeners, the first one also signals that GPS was got, and the newest one
 * sets the inertial motion type. Disabling the GPS provider signals the loss. The provider's
 * singleton is cleared by reflection before the test so that it is rebuilt on this test's
 * LocationManager.
 */
package com.meituan.android.common.locate.megrez.library.gps;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewGpsDetectorTest {

    /** The detector listens to one test's LocationManager: each test makes its own. */
    @Before
    public void forgetDetector() throws Exception {
        // The private static field is looked up by name; if sInstance is renamed, this setup
        // throws NoSuchFieldException.
        Field detector = GpsDetectorProvider.class.getDeclaredField("sInstance");
        detector.setAccessible(true);
        detector.set(null, null);
    }

    @Test
    public void gpsFixesReachListenersWithSignalGotAndLost() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowLocationManager shadow = Shadows.shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // ensureInit must run before getInstance. With the main looper, the detector's callbacks
        // run only when the test idles that looper.
        GpsDetectorProvider.ensureInit(context, Looper.getMainLooper());
        final List<String> events = new ArrayList<>();
        GpsDetectorProvider.getInstance().addGpsStatusListener(new GpsStatusListener() {
            @Override
            public void onGpsLost() {
                events.add("lost");
            }

            @Override
            public void onGpsGot() {
                events.add("got");
            }

            @Override
            public void onNewGpsLocationGot(Location newLocation) {
                events.add("fix " + newLocation.getSpeed());
            }
        });

        // Speeds are 3 and 9 m/s. The newest, 9, sets motion type 2, whereas
        // PassiveGpsLocProviderTest shows 3 alone gives 1.
        shadow.simulateLocation(fix(3f));
        shadow.simulateLocation(fix(9f));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, GpsDetectorProvider.getInstance().getInertLocationByGps().getMotionType());

        // Disabling the provider is what produces "lost". After idling, events must read got, both
        // locations in order, then lost.
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[got, fix 3.0, fix 9.0, lost]", events.toString());
    }

    /**
     * The time is now, so the location counts as fresh; PassiveGpsLocProviderTest shows that
     * locations older than 10 s are dropped.
     */
    private static Location fix(float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.2);
        location.setLongitude(121.5);
        location.setSpeed(speed);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
