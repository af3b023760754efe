package com.meituan.android.base;

/**
 * Told when the located city changes.
 */
public interface CityChangeListener {
    void onCityChanged(long cityId);
}
