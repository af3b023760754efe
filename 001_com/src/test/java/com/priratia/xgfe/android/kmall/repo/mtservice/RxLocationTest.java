/*
 * Tests RxLocation, which turns the platform LocationManager into an observable of MtLocation.
 * Each test sets permissions on the shadow application, subscribes, then drives the shadow
 * location manager or the main looper's clock. A delivered fix is emitted once with status 0. A
 * missing permission, or no fix before the timeout, each produce a placeholder location instead.
 */
package com.priratia.xgfe.android.kmall.repo.mtservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.meituan.android.common.locate.MtLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RxLocationTest {
    private Application application;
    private List<MtLocation> results;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        // Each test starts with an empty results list, and both subscriptions in the failure test
        // append to it.
        results = new ArrayList<>();
    }

    @Test
    public void emitsTheDevicesFixOnce() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        RxLocation rxLocation = new RxLocation(application, "test-key");
        // The subscription comes before the fix is simulated, so the listener that location()
        // registers is in place to receive it.
        rxLocation.location().subscribe(results::add);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.4);
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        // The shadow manager hands the fix to the registered listeners, and idling the main looper
        // runs any callbacks posted there before the assertions.
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(31.2, results.get(0).getLatitude(), 0);
        assertEquals(121.4, results.get(0).getLongitude(), 0);
        assertEquals(0, results.get(0).getStatusCode());
    }

    @Test
    public void failuresGivePlaceholders() {
        // With fine location denied, a placeholder carrying the NETWORK provider is emitted at
        // once, so no looper idling is needed before it is read.
        shadowOf(application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        new RxLocation(application, "test-key").location().subscribe(results::add);
        assertEquals("no permission answers at once", LocationManager.NETWORK_PROVIDER, results.get(0).getProvider());

        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        new RxLocation(application, "test-key").location().subscribe(results::add);
        // Permissions are granted but no fix is sent; advancing the main looper 5000 ms passes the
        // timeout, which emits a second placeholder at index 1 with the GPS provider and latitude
        // 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("no fix by the timeout", 2, results.size());
        assertEquals(LocationManager.GPS_PROVIDER, results.get(1).getProvider());
        assertEquals(0, results.get(1).getLatitude(), 0);
    }
}
