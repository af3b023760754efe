package com.priratia.xgfe.android.kmall.homepage.viewmodel;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.repo.http.KMActivityList;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.repo.http.KMResOftenList;
import com.priratia.xgfe.android.kmall.repo.http.KMResPrimaryBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResSuggestionList;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillActivityInfo;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.List;

import rx.Completable;
import rx.Observable;

/**
 * The older home list's data: each section of the list as an output, and its load. Of its
 * requests the app's APIs declare only the category grid (api/home/category/list); the others
 * (top, scroll and primary banners, activities, seckill, header colour, often-bought list,
 * suggestions) are declared by none, so their loads give nothing and send no request.
 */
public class MainViewModel {

    public final RelayHolder<List<KMBanner>> topBannerList = RelayHolder.create();
    public final RelayHolder<KMActivityList> activityList = RelayHolder.create();
    public final RelayHolder<List<KMBanner>> middleBannerList = RelayHolder.create();
    public final RelayHolder<KMResKingKongList.Data> kingKongData = RelayHolder.create();
    public final RelayHolder<KMResOftenList> oftenList = RelayHolder.create();
    public final RelayHolder<KMSecKillActivityInfo> secKillList = RelayHolder.create();
    public final RelayHolder<List<KMBanner>> bannerScrollList = RelayHolder.create();
    public final RelayHolder<Integer> headerColor = RelayHolder.create();
    public final RelayHolder<Boolean> hasPrimaryBg = RelayHolder.create();
    public final RelayHolder<KMSecKillActivityInfo> secKillInfo = RelayHolder.create();

    /** The header's skins, mode and settings, and the primary banner's picture: none is loaded. */
    public List skinList;
    public int headerMode;
    public Object headerConfig;
    public KMResPrimaryBanner.BgPic primaryBgPic;

    /** The category grid, from the back end; a failure ends the load with it. */
    public Completable loadKingKong() {
        return Observable.fromCallable(() -> new Gson().fromJson(HttpModule.getInstance().preloadHomeApiRepo()
                        .getABKingKongList(0).execute().body().string(), KMResKingKongList.class))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> kingKongData.emit(res == null ? null : res.getData()))
                .toCompletable();
    }

    public Completable loadPrimaryBanner() {
        return Completable.complete();
    }

    public Completable loadTopBanners() {
        return Completable.complete();
    }

    public Completable loadOftenList() {
        return Completable.complete();
    }

    public Completable loadSecKill() {
        return Completable.complete();
    }

    public Completable loadActivities() {
        return Completable.complete();
    }

    public Completable loadHeaderColor() {
        return Completable.complete();
    }

    public Completable loadBannerScroll() {
        return Completable.complete();
    }

    /** A page of suggested goods: no API declares the request, so there is no page to give. */
    public Observable<KMResSuggestionList> loadSuggestions(int page) {
        return Observable.empty();
    }
}
