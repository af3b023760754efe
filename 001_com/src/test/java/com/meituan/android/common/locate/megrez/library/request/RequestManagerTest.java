/*
 * Runs an auto-start request through RequestManager with the engine, floor recognition and GPS
 * detector all set up on the main looper. GPS state is driven from Robolectric's shadow
 * LocationManager, and the main looper is idled after each change so callbacks run before the
 * asserts. The listener records every callback in events, so the list shows their order. The GPS
 * detector's singleton is cleared first so it binds to this test's LocationManager.
 */
package com.meituan.android.common.locate.megrez.library.request;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.meituan.android.common.locate.megrez.library.Engine;
import com.meituan.android.common.locate.megrez.library.RequestConfig;
import com.meituan.android.common.locate.megrez.library.flooddetect.FloorRecogEngine;
import com.meituan.android.common.locate.megrez.library.gps.GpsDetectorProvider;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.sensor.ErrorProvider;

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
public class RequestManagerTest {

    /** The detector listens to one test's LocationManager: each test makes its own. */
    @Before
    public void forgetDetector() throws Exception {
        // The field is found by its name sInstance; if that name changes, this setup throws
        // NoSuchFieldException.
        Field detector = GpsDetectorProvider.class.getDeclaredField("sInstance");
        detector.setAccessible(true);
        detector.set(null, null);
    }

    /**
     * An auto-mode request follows the GPS of Android's LocationManager: a fix gives it its start
     * point, losing the signal starts inertial tracking from there (floor recognition only once the
     * engine has started, which it refuses without its native library), an engine error reaches the
     * request, and the signal's return stops it.
     */
    @Test
    public void gpsDrivenRequestTracksWhileTheSignalIsLost() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowLocationManager gps = Shadows.shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // All three parts are set up on the main looper before the manager exists and before the
        // request is added.
        Engine.ensureInit(context, Looper.getMainLooper());
        FloorRecogEngine.init();
        GpsDetectorProvider.ensureInit(context, Looper.getMainLooper());

        final List<String> events = new ArrayList<>();
        RequestListener listener = new RequestListener() {
            @Override
            public void onPdrStart() {
                events.add("start");
            }

            @Override
            public void onPdrStop() {
                events.add("stop");
            }

            @Override
            public void onDataReceive(InertialLocation inertialLocation) {
                events.add("data");
            }

            @Override
            public void onInnerErrorHappend(int error) {
                events.add("error " + error);
            }
        };
        RequestManager manager = new RequestManager();
        // The config is kept in a local variable so the test can later read the start point that
        // the GPS location gave it.
        RequestConfig config = new RequestConfig.AutoStartMode(500L);
        manager.add(config, listener);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        gps.simulateLocation(fix);
        // After the first location only the start point changes and no callback has fired yet, so
        // events is still empty.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(31.2, config.getStartLocation().getLatitude(), 1e-9);
        assertEquals("[]", events.toString());

        // Turning GPS off is what starts tracking: after the looper runs, onPdrStart has fired
        // exactly once.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[start]", events.toString());
        assertEquals(-1000, FloorRecogEngine.getInstance().getFloorNum());

        // The error reaches the listener synchronously: it is in events without idling the looper.
        ErrorProvider.setExceptionHolder(3);
        assertEquals("[start, error 3]", events.toString());

        // Re-enabling the provider is followed by a fresh location, and only after idling is
        // onPdrStop recorded.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.simulateLocation(fix);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[start, error 3, stop]", events.toString());
        // remove reports 1 here, for the one listener added earlier.
        assertEquals(1, manager.remove(listener));
    }
}
