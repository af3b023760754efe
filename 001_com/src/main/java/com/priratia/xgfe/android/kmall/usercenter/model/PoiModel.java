/*
 * Lazily created singleton that fetches one POI by id or a page of POIs for a city through the
 * shared API repository, handing back Rx observables for the caller to subscribe to.
 */
package com.priratia.xgfe.android.kmall.usercenter.model;

import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.meituan.android.paladin.Paladin;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.setting.KMResPoiItem;
import com.priratia.xgfe.android.kmall.repo.http.setting.KMResPoiList;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;

import rx.Observable;

public final class PoiModel {
    static {
        Paladin.record(-8819038024184918320L);
    }

    public KMallApiRepo apiRepo;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    public volatile static PoiModel instance;


    public PoiModel() {
        apiRepo = HttpModule.getInstance().kMallApiRepo();
    }

    public static PoiModel getInstance() {

        if (instance == null) {
            synchronized (PoiModel.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new PoiModel();
                }
            }
        }

        return instance;
    }

    /**
     * Unlike fetchPoiList, no scheduler transformer is applied here, so the caller picks the
     * threads for subscribe and observe.
     */
    public Observable<KMResPoiItem> fetchPoiItem(Long poiId) {
        return apiRepo.getPoiItem(poiId);
    }

    /**
     * Pages by pageNo and pageSize within the given city and applies the default scheduler
     * transformer before returning.
     */
    public Observable<KMResPoiList> fetchPoiList(int pageNo, int pageSize, long appCityId) {
        return apiRepo
                .getPoiList(pageNo, pageSize, appCityId)
                .compose(RxSchedulers.defaultTransformer());
    }

}
