/*
 * Checks PermissionManager's privacy-token permission results and its list of disabled location
 * providers under Robolectric. checkPrivacyTokenPermission returns six ints, and the tests pin the
 * whole array in three cases: a fine grant with mode 1 (continuous), a coarse-only grant with mode
 * 1, and a coarse-only grant with mode 0 (once). ContextProvider is reset before each test so that
 * it holds the current test's application and its grants.
 */
package com.sankuai.meituan.location.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.meituan.android.common.locate.provider.ContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The provider keeps the first context it is given; each test's application replaces it.
        Field context = ContextProvider.class.getDeclaredField("sContext");
        context.setAccessible(true);
        context.set(null, null);
        ContextProvider.init(app);
    }

    @Test
    public void aGrantedFineLocationPassesTheContinuousTokenWithTheDefaultPolicy() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertArrayEquals(new int[] {1, 1, 0, -1, -1, -1},
                PermissionManager.checkPrivacyTokenPermission("pt-test", 1));
    }

    @Test
    public void aContinuousTokenWithOnlyCoarseLocationIsDowngradedToOnce() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only the last entry differs from the fine-location result: 1 instead of -1.
        assertArrayEquals(new int[] {1, 1, 0, -1, -1, 1},
                PermissionManager.checkPrivacyTokenPermission("pt-test", 1));
        // A once token below target S has no coarse fallback.
        assertArrayEquals(new int[] {-1, 1, 0, -1, -1, -1},
                PermissionManager.checkPrivacyTokenPermission("pt-test", 0));
    }

    @Test
    public void disabledProvidersAreListed() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Only gps is disabled, so the string lists it followed by a semicolon; the enabled
        // network provider is left out.
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertEquals("gps;", PermissionManager.checkLocationServiceStatus());
    }
}
