package com.priratia.xgfe.android.kmall.utils;

import com.rentenia.android.rxsupport.eventbus.RxEventBus;

/**
 * Hands the city picked on the city list to whoever listens for it.
 */
public final class CitySelectionHolder {

    public static final CitySelectionHolder instance = new CitySelectionHolder();

    /** Carries the picked KMResCityList.NWCityInfo. */
    public final RxEventBus citySelection = new RxEventBus();

    private CitySelectionHolder() {
    }
}
