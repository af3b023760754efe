// Stand-in for the MRN SDK's city source (not in the first commit): the host app hands in its provider.
package com.meituan.android.mrn.config;

import android.content.Context;

import com.meituan.hotel.android.compat.bean.City;

public abstract class CityInfoProvider {
    private static volatile CityInfoProvider provider;

    /** Called by the host app when it starts React Native. */
    public static void init(CityInfoProvider cityInfoProvider) {
        provider = cityInfoProvider;
    }

    /** Throws IllegalStateException until the host app has handed in its provider. */
    public static CityInfoProvider get(Context context) {
        if (provider == null) {
            throw new IllegalStateException("CityInfoProvider is not initialised");
        }
        return provider;
    }

    public abstract long getLocationCityId();

    public abstract long getSelectedCityId();

    /** The city with that id, or null when the host knows none. */
    public abstract City findCity(long cityId);
}
