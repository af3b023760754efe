package com.priratia.xgfe.android.kmall.domain.viewmodel;

import com.priratia.xgfe.android.kmall.data.store.Reloader;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMResCityList;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

/**
 * Which state the older home page shows for the buyer's city: no city chosen (noCity), a city
 * the mall serves (cityOpen), one it doesn't serve (cityNotOpen), or the served cities couldn't be
 * had (networkError). Each load answers on exactly one of them, with the city id.
 */
public class Main2ViewModel implements Reloader {

    public final RelayHolder<Long> networkError = RelayHolder.create();

    public final RelayHolder<Long> noCity = RelayHolder.create();

    public final RelayHolder<Long> cityNotOpen = RelayHolder.create();

    public final RelayHolder<Long> cityOpen = RelayHolder.create();

    public void load() {
        Long cityId = UserManager.getInstance().getCityId();
        if (cityId == null || cityId <= 0) {
            noCity.emit(cityId);
            return;
        }
        KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();
        apiRepo.getCityList()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> (isServed(res, cityId) ? cityOpen : cityNotOpen).emit(cityId),
                        error -> networkError.emit(cityId));
    }

    /** The pre-open page's reload: loads again. */
    @Override
    public void reload() {
        load();
    }

    private static boolean isServed(KMResCityList res, long cityId) {
        if (res == null || res.data == null || res.data.cityList == null) {
            return false;
        }
        for (KMResCityList.NWCityInfo city : res.data.cityList) {
            if (city.getCityId() == cityId) {
                return true;
            }
        }
        return false;
    }
}
