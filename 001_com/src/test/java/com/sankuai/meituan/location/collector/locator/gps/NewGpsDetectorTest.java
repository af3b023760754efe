/*
 * Checks that NewGpsDetector passes only GPS-provider fixes to its status listeners. A network fix
 * and a GPS fix are simulated through the shadow location manager. Once the main looper has run,
 * the listener has heard only the GPS fix, and no got or lost event. Fine location permission is
 * granted before the detector is built. The looper is idled after construction and again after the
 * fixes, so that any work posted to the main thread runs before the check.
 */
package com.sankuai.meituan.location.collector.locator.gps;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.meituan.android.common.locate.megrez.library.gps.GpsStatusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewGpsDetectorTest {

    @Test
    public void passiveGpsFixesReachTheListenersAndOtherProvidersAreDropped() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        NewGpsDetector detector = new NewGpsDetector(app, null);
        // Runs whatever the constructor posted to the main looper before the listener is added.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        final List<String> events = new ArrayList<>();
        detector.addGpsStatusListener(new GpsStatusListener() {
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
                events.add(newLocation.getProvider() + ":" + newLocation.getLatitude());
            }
        });
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location network = new Location(LocationManager.NETWORK_PROVIDER);
        network.setLatitude(30.5);
        Shadows.shadowOf(manager).simulateLocation(network);
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(31.25);
        // Only the GPS fix carries a timestamp; the network fix keeps its default time.
        gps.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).simulateLocation(gps);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The list holds only "gps:31.25": the 30.5 network fix was dropped, and neither got nor
        // lost fired.
        assertEquals("[gps:31.25]", events.toString());
    }
}
