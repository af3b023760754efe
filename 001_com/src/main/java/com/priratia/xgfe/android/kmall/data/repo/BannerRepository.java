package com.priratia.xgfe.android.kmall.data.repo;

import com.priratia.xgfe.android.kmall.repo.http.KMActivityList;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import java.util.List;

import rx.Completable;
import rx.Observable;

/**
 * The older home page's banners and activity block, from the back end. A load starts at once
 * (the page may ignore the result); a load that fails ends the Completable with its error.
 */
public class BannerRepository {

    /** Whether the banners are out of sight (another tab shows): no exposure is reported then. */
    public boolean bannerHidden;

    public final RelayHolder<List<KMBanner>> banners = RelayHolder.create();

    public final RelayHolder<KMActivityList> activities = RelayHolder.create();

    public Completable loadBanners() {
        return started(HttpModule.getInstance().kMallApiRepo().getHomeBanners()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> banners.emit(res.getData() == null ? null : res.getData().getBannerList())));
    }

    public Completable loadActivities() {
        return started(HttpModule.getInstance().kMallApiRepo().getHomeActivities()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> activities.emit(res.data)));
    }

    private static Completable started(Observable<?> load) {
        Observable<?> cached = load.cache();
        cached.subscribe(RxSubscribers.empty());
        return cached.toCompletable();
    }
}
