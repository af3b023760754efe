/*
 * An Rx action that hands each list of cities it receives, as it came, to the city page's
 * showCities; the page is the one given at construction.
 */
package com.priratia.xgfe.android.kmall.city.ui.activity;

import com.priratia.xgfe.android.kmall.repo.http.KMResCityList;

import java.util.List;

import rx.functions.Action1;

/** The fetched cities go to the list. */
final class CityListConsumer implements Action1<List<KMResCityList.NWCityInfo>> {
    private final SelectCityActivity activity;

    CityListConsumer(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(List<KMResCityList.NWCityInfo> cities) {
        activity.showCities(cities);
    }
}
