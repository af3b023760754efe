/*
 * Checks the thermal-state path of MetricsManager against Robolectric's PowerManager shadow. After
 * Metrics is started with a fixed config, a change of thermal status is expected to become the
 * current state and to reach each registered listener as a string. Registering one listener twice
 * should deliver only once. Unregistering the last listener should leave no thermal listener on
 * the PowerManager.
 */
package com.meituan.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.PowerManager;

import com.meituan.metrics.config.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MetricsManagerTest {

    /**
     * Every boolean override returns true, j returns a lambda yielding an empty string, and c
     * returns null; the response-delay tests use the same values.
     */
    private static a config() {
        return new a() {
            @Override
            public boolean r() {
                return true;
            }

            @Override
            public boolean s() {
                return true;
            }

            @Override
            public boolean t() {
                return true;
            }

            @Override
            public boolean v() {
                return true;
            }

            @Override
            public h.b j() {
                return () -> "";
            }

            @Override
            public String c() {
                return null;
            }
        };
    }

    @Test
    public void thermalChangesReachListenersUntilUnregistered() {
        Context app = RuntimeEnvironment.getApplication();
        // Metrics is started with this config before any listener is registered.
        Metrics.j().m(app, config());
        PowerManager powerManager = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        List<String> updates = new ArrayList<>();
        // Returning null satisfies the listener's return type; only the received level is checked.
        MetricsListener listener = level -> {
            updates.add(level);
            return null;
        };
        MetricsManager.registerListener(listener);
        // The second registration of the same object is expected to add no second delivery.
        MetricsManager.registerListener(listener);

        shadowOf(powerManager).setCurrentThermalStatus(PowerManager.THERMAL_STATUS_SEVERE);
        // Idling the main looper lets any posted delivery run before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(PowerManager.THERMAL_STATUS_SEVERE, MetricsManager.getThermalState());
        assertEquals("registered twice, told once", 1, updates.size());
        assertEquals(String.valueOf(PowerManager.THERMAL_STATUS_SEVERE), updates.get(0));

        MetricsManager.unregisterListener(listener);
        shadowOf(powerManager).setCurrentThermalStatus(PowerManager.THERMAL_STATUS_LIGHT);
        ShadowLooper.idleMainLooper();
        assertEquals(1, updates.size());
        // An empty listener list on the shadow shows that removing the last listener also detached
        // from the PowerManager.
        assertTrue(shadowOf(powerManager).getThermalStatusListeners().isEmpty());
    }
}
