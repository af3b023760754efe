/*
 * Tests KMGeoCoder through the OkHttpClient the caller hands to it, so each test can swap in an
 * interceptor. The first test sends the request on to the local server started by the LocalBackend
 * rule and checks the city name and id that come back. The second captures the coord query
 * parameter under a German default locale, throws before anything is sent, and checks the number
 * format.
 */
package com.priratia.xgfe.android.kmall.repo.mtservice;

import static org.junit.Assert.assertEquals;

import android.location.Location;
import android.location.LocationManager;

import com.meituan.android.common.locate.AddressResult;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class KMGeoCoderTest {

    /**
     * The rule runs a local server for each test, and the first test reaches it through the
     * rewriting client.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Test
    public void givesTheCityOfTheFixWithoutItsSuffix() throws Exception {
        // the client the caller hands in sends the location service's host to this machine
        final HttpUrl server = HttpUrl.parse(backend.server().baseUrl());
        // The interceptor keeps each request's path and query but replaces scheme, host and port
        // with the local server's, so KMGeoCoder builds its real URL and only the destination
        // changes.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build())
                .build())).build();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);

        AddressResult address = new KMGeoCoder(client).getAddress(fix);

        assertEquals("北京", address.getCity());
        assertEquals(110100, address.getCityId());
    }

    @Test
    public void sendsTheCoordinatesWithPointsWhereTheDeviceWritesCommas() throws Exception {
        final String[] coord = new String[1];
        // The interceptor saves the coord parameter and then throws IOException, so no request
        // leaves the process and getAddress fails with that exception.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            coord[0] = chain.request().url().queryParameter("coord");
            throw new IOException("offline");
        }).build();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);

        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma. The expected "39.900000,116.400000,1"
        // shows that the coordinates must be formatted with points no matter what the default
        // locale is.
        Locale.setDefault(Locale.GERMANY);
        try {
            new KMGeoCoder(client).getAddress(fix);
        } catch (IOException expected) {
            // only the request matters here
        } finally {
            // The previous default locale is restored in finally, so a failure here cannot leave
            // German formatting for later tests.
            Locale.setDefault(locale);
        }

        assertEquals("39.900000,116.400000,1", coord[0]);
    }
}
