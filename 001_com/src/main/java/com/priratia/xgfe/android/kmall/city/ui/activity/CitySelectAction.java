/*
 * An Rx action for a tapped row: the city it receives goes straight to the city page's selectCity,
 * the page being the one given at construction.
 */
package com.priratia.xgfe.android.kmall.city.ui.activity;

import com.priratia.xgfe.android.kmall.repo.http.KMResCityList;

import rx.functions.Action1;

/** A tapped row: the page picks its city. */
final class CitySelectAction implements Action1<KMResCityList.NWCityInfo> {
    private final SelectCityActivity activity;

    CitySelectAction(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(KMResCityList.NWCityInfo cityInfo) {
        activity.selectCity(cityInfo);
    }
}
