/*
 * Drives loaders made by LocationLoaderFactoryImpl through Robolectric's shadow LocationManager
 * and main looper, and collects every delivered MtLocation in results. Each test builds a loader
 * with startLoader and then either feeds simulated locations or advances the looper's clock. It
 * then checks how many results arrived and what they hold. Together the tests cover one-shot
 * delivery, the cached-location strategy, the timeout fallback and a stopped loader.
 */
package com.meituan.android.common.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.loader.LoadConfigImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class LocationLoaderFactoryImplTest {
    private Context context;
    private LocationManager locationManager;
    /**
     * Filled by the listener that startLoader registers; a null entry means the loader answered
     * without a location.
     */
    private final List<MtLocation> results = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Both location permissions are granted on the application before any loader registers for
        // updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Puts the timeout into the config as a string under "locationTimeout", registers the
     * collecting listener under id 0 and starts loading. Callers must still idle the main looper
     * before any delivery runs.
     */
    private Loader<MtLocation> startLoader(LocationLoaderFactory.LoadStrategy strategy, String timeout) {
        MasterLocator masterLocator = new MasterLocatorFactoryImpl().createMasterLocator(context, new OkHttpClient(), "token", 1);
        LoadConfigImpl config = new LoadConfigImpl();
        config.set("locationTimeout", timeout);
        Loader<MtLocation> loader = new LocationLoaderFactoryImpl(masterLocator).createMtLocationLoader(context, strategy, config);
        loader.registerListener(0, (l, location) -> results.add(location));
        loader.startLoading();
        return loader;
    }

    /**
     * Only provider, coordinates and time are set; the time lets the cache test decide which
     * stored location is newer.
     */
    private static Location fix(String provider, double lat, double lng, long time) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        return location;
    }

    @Test
    public void freshFixReachesTheListenerOnce() {
        startLoader(LocationLoaderFactory.LoadStrategy.normal, "5000");
        shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 31.2, 121.4, 1000));
        // Idling runs the pending delivery. The later location at 32.0 arrives after it and is
        // never delivered, so results holds just the 31.2 location with status 0.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 32.0, 120.0, 2000));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(31.2, results.get(0).getLatitude(), 1e-9);
        assertEquals(0, results.get(0).getStatusCode());
    }

    @Test
    public void useCacheAnswersTheNewestKnownFix() {
        // The network location has time 1000 and the GPS one has 5000, so the cached answer must
        // be the GPS location at 39.9.
        shadowOf(locationManager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 30.0, 120.0, 1000));
        shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 39.9, 116.4, 5000));
        startLoader(LocationLoaderFactory.LoadStrategy.useCache, "5000");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(39.9, results.get(0).getLatitude(), 1e-9);
    }

    @Test
    public void noFixBeforeTheTimeoutAnswersNull() {
        // "not a number" cannot be parsed, so the loader waits DEFAULT_TIMEOUT. Nothing arrives
        // one millisecond before it, and a single null arrives exactly at it.
        startLoader(LocationLoaderFactory.LoadStrategy.normal, "not a number");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LocationLoaderFactoryImpl.DEFAULT_TIMEOUT - 1));
        assertEquals(0, results.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));

        assertEquals(1, results.size());
        assertNull(results.get(0));
    }

    @Test
    public void stoppedLoaderDeliversNothing() {
        Loader<MtLocation> loader = startLoader(LocationLoaderFactory.LoadStrategy.normal, "100");
        // The loader is stopped before any location arrives. The 200 ms idle also passes the 100
        // ms timeout, so neither the location nor a timeout null is delivered.
        loader.stopLoading();
        shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 31.2, 121.4, 1000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(0, results.size());
    }
}
