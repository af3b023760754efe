package com.sankuai.meituan.router;

/**
 * Supplies the current city id and lets listeners register for changes to it.
 */
public interface CityIdProvider {

    interface CityIdListener {
        void onCityIdChanged(final long cityId);
    }

    long getCityId();

    void addListener(CityIdListener listener);
}
