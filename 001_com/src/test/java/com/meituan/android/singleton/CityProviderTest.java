/*
 * Runs the app's city controller against Robolectric's location manager. With the fine location
 * permission and a last known GPS fix, locateCityId reports a city through a listener, and the
 * controller keeps the last city it located. Before each test the context holder and the location
 * adapter are set up with the application. A separate test loads the mini-program cityinfo API
 * through the service loader and calls it through a dispatcher.
 */
package com.meituan.android.singleton;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.meituan.android.base.CityLocateListener;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.msi.MsiApiDispatcher;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiContext;
import com.sankuai.meituan.city.CityLocateController;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;
import com.talmetia.android.wrapper.locate.LocationInitAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app's city controller locating the city through the singleton's privacy locator. */
@RunWith(RobolectricTestRunner.class)
public class CityProviderTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(app);
        // Initialised before every test with a fixed uuid, app id and auth value, and null for the
        // remaining arguments.
        LocationInitAdapter.init(app, null, "uuid-1", "7", "auth", null, null, null, null, null);
    }

    @Test
    public void locatingGivesTheCityOfTheDevicesFixAndKeepsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.4);
        fix.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        // The city id is carried in the fix's extras under cityid_mt; 10 is the id the controller
        // must report.
        extras.putLong("cityid_mt", 10L);
        fix.setExtras(extras);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        CityLocateController controller = CityProvider.getCity();
        Result result = new Result();
        // The listener is called back later; Result.await pumps the main looper until a callback
        // arrives.
        controller.locateCityId(app, "biz_city", true, result);
        result.await();

        assertEquals(10L, result.cityId);
        assertEquals(10L, controller.getLocateCityId());

        // a fix without a city goes to the geocoder, which finds none here: locating fails and the city stays
        fix.setExtras(null);
        fix.setTime(fix.getTime() + 1000);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Result bare = new Result();
        controller.locateCityId(app, "biz_city", true, bare);
        bare.await();

        // -2 is what Result stores on onLocateFailed; the controller still holds city 10 from the
        // earlier success.
        assertEquals(-2L, bare.cityId);
        assertEquals(10L, controller.getLocateCityId());
    }

    @Test
    public void withoutTheLocationPermissionNoLoaderIsMadeAndLocatingFails() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Result result = new Result();
        // Without the permission the listener gets onLocateFailed, which is stored as -2.
        CityProvider.getCity().locateCityId(app, "biz_city", true, result);
        result.await();
        assertEquals(-2L, result.cityId);
    }

    @Test
    public void theMiniProgramsCityInfoApiFromTheServiceLoaderReportsALocatedCityItDoesNotKnow() {
        List<IMsiApi> apis = ServiceLoaderManager.loadAll(IMsiApi.class, "cityinfo");
        MsiApiDispatcher dispatcher = new MsiApiDispatcher(null);
        dispatcher.register(apis.get(0));
        // 404 is a located city id that the API cannot map to a city, so getCityInfo answers
        // status 500 with error code 20001.
        CityProvider.getCity().setLocateCityId(404L);

        ApiContext answer = dispatcher.invoke("getCityInfo", new JsonObject());

        assertEquals(500, answer.status);
        assertEquals(20001, answer.errorInfo.code);
    }

    /**
     * Collects the outcome of locateCityId: Long.MIN_VALUE means no callback yet, -2 means
     * failure, and any other value is the located city id. The field is volatile because callbacks
     * may set it from another thread while await polls.
     */
    private static class Result implements CityLocateListener {
        volatile long cityId = Long.MIN_VALUE;

        void await() throws InterruptedException {
            // Polls for up to ten seconds, idling the main looper each round so posted callbacks
            // run; on timeout the value stays Long.MIN_VALUE and the assertions fail.
            long end = System.currentTimeMillis() + 10000;
            while (cityId == Long.MIN_VALUE && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }

        @Override
        public void onLocateStart() {
        }

        @Override
        public void onLocationChanged(MtLocation location) {
        }

        @Override
        public void onCityLocated(long cityId) {
            this.cityId = cityId;
        }

        @Override
        public void onLocateFailed() {
            cityId = -2L;
        }
    }
}
