package com.priratia.xgfe.android.kmall.data.repo;

import com.priratia.xgfe.android.kmall.repo.http.KMActivityList;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.List;

import rx.Completable;

/**
 * The older home page's banners and activity block, from the back end. A load that fails ends
 * the Completable with its error.
 */
public class BannerRepository {

    /** Whether the banners are out of sight (another tab shows): no exposure is reported then. */
    public boolean bannerHidden;

    public final RelayHolder<List<KMBanner>> banners = RelayHolder.create();

    public final RelayHolder<KMActivityList> activities = RelayHolder.create();

    public Completable loadBanners() {
        return HttpModule.getInstance().kMallApiRepo().getHomeBanners()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> banners.emit(res.getData() == null ? null : res.getData().getBannerList()))
                .toCompletable();
    }

    public Completable loadActivities() {
        return HttpModule.getInstance().kMallApiRepo().getHomeActivities()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> activities.emit(res.data))
                .toCompletable();
    }
}
