package com.priratia.xgfe.android.kmall.city.ui.viewmodel;

import com.priratia.xgfe.android.kmall.repo.http.KMResCityList;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import java.util.Collections;
import java.util.List;

/**
 * The city list from the back end: each fetch ends in one emission, the cities on the main thread
 * or the error.
 */
public final class CityViewModels {

    private static final CityViewModels INSTANCE = new CityViewModels();

    public final RelayHolder<List<KMResCityList.NWCityInfo>> cityList = RelayHolder.create();
    public final RelayHolder<Throwable> loadError = RelayHolder.create();

    public static CityViewModels getInstance() {
        return INSTANCE;
    }

    public void fetchCities() {
        HttpModule.getInstance().kMallApiRepo().getCityList()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxSubscribers.onNextAndError(this::onCities, loadError::emit));
    }

    private void onCities(KMResCityList resp) {
        // No data or no list is an empty list: the page then shows no rows.
        cityList.emit(resp.data == null || resp.data.cityList == null
                ? Collections.emptyList() : resp.data.cityList);
    }
}
