/*
 * Holds a shared API repository and exposes the A/B test config request as an Observable with the
 * default scheduler transformer from RxSchedulers applied; ABTestConfigCache subscribes to it.
 */
package com.priratia.xgfe.android.kmall.component.abtest;

import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.abtest.KMABTestConfig;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;

import rx.Observable;

public final class ABTestManager {

    public static volatile ABTestManager sInstance;

    public KMallApiRepo apiRepo;

    public ABTestManager() {
        apiRepo = HttpModule.getInstance().kMallApiRepo();
    }

    /**
     * Double-checked locking on the volatile field creates a single instance on first use.
     */
    public static ABTestManager getInstance() {
        if (sInstance == null) {
            synchronized (ABTestManager.class) {
                if (sInstance == null) {
                    sInstance = new ABTestManager();
                }
            }
        }
        return sInstance;
    }

    public Observable<KMABTestConfig> fetchABTestConfig() {
        return apiRepo.getABTestConfig()
                .compose(RxSchedulers.defaultTransformer());
    }
}
