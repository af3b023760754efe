package com.meituan.android.base;

import com.meituan.android.common.locate.MtLocation;

/**
 * Follows one request for the located city: its start, the fix, and the city id or the failure.
 */
public interface CityLocateListener {
    void onLocateStart();

    void onLocationChanged(MtLocation location);

    void onCityLocated(long cityId);

    void onLocateFailed();
}
