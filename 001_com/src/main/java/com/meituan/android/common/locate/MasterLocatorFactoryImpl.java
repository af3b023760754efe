/*
 * Creates a MasterLocator backed by the platform LocationManager. Both factory methods take the
 * same path: register the context with ContextProvider, which GeoCoderImplRetrofit reads, then
 * wrap the LocationManager in DeviceMasterLocator. That locator answers the newest cached fix of
 * any provider and registers listeners with the GPS and network providers.
 */
package com.meituan.android.common.locate;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.meituan.android.common.locate.provider.ContextProvider;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import okhttp3.OkHttpClient;

/**
 * Builds the master locator over the device's own location service; the network locate service
 * the HTTP settings would reach is not used.
 */
public class MasterLocatorFactoryImpl {
    public MasterLocator createMasterLocator(Context context, OkHttpClient okHttpClient, String authKey, int cityIdType) {
        // GeoCoderImplRetrofit returns null while ContextProvider has no context, so this
        // registration must come before geocoding.
        ContextProvider.init(context);
        return new DeviceMasterLocator(context);
    }

    public MasterLocator createMasterLocator(Context context, OkHttpClient okHttpClient, RawCall.Factory callFactory,
                                             Interceptor interceptor, String authKey, int cityIdType, int processType) {
        // Forwards to the shorter form, so both overloads give the same kind of locator.
        return createMasterLocator(context, okHttpClient, authKey, cityIdType);
    }

    static class DeviceMasterLocator implements MasterLocator {
        private final LocationManager locationManager;

        DeviceMasterLocator(Context context) {
            // Keeping the application context stops the locator from holding on to the caller's
            // activity.
            locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }

        @Override
        public MtLocation getLastKnownLocation() {
            Location newest = null;
            // Each provider's last fix is compared by time. Example: a GPS fix at time 1000 and a
            // network fix at time 2000 give the network fix.
            for (String provider : locationManager.getAllProviders()) {
                try {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                        newest = location;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // a provider this app may not read
                }
            }
            // The newest fix is copied into an MtLocation with status 0; the result is null when
            // no readable provider has a fix.
            return newest == null ? null : new MtLocation(newest, 0);
        }

        @Override
        public void requestLocationUpdates(LocationListener listener, Looper looper) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    // Zero minimum time and distance ask for every update. The loader stops
                    // listening after the first one.
                    locationManager.requestLocationUpdates(provider, 0, 0, listener, looper);
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission or no such provider: the loader answers at its timeout
                }
            }
        }

        @Override
        public void removeUpdates(LocationListener listener) {
            // One call removes the listener from every provider it was registered with.
            locationManager.removeUpdates(listener);
        }
    }
}
