package com.priratia.xgfe.android.kmall.homepage.viewmodel;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.changeskin.data.KMResSkinInfo;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.repo.http.ABKMResPrimaryBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMActivityList;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.repo.http.KMResOftenList;
import com.priratia.xgfe.android.kmall.repo.http.KMResPrimaryBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResSuggestionList;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillActivityInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMPage;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Completable;
import rx.Observable;

/**
 * The older home list's data: each section of the list as an output, and its load, each from the
 * back end: the top banners and activities, the category grid, the primary area's banners and
 * background picture, the sec-kill session, the header colour (the skin), the often-bought list
 * and the suggested goods. A load that fails ends its Completable with the error.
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

    /** The header's skins, mode and settings (this version's header has none), and the primary area's picture. */
    public List skinList;
    public int headerMode;
    public Object headerConfig;
    public KMResPrimaryBanner.BgPic primaryBgPic;

    /** The category grid, from the back end; a failure ends the load with it. */
    public Completable loadKingKong() {
        return preloaded(() -> HttpModule.getInstance().preloadHomeApiRepo().getABKingKongList(0).execute().body().string(),
                KMResKingKongList.class)
                .doOnNext(res -> kingKongData.emit(res == null ? null : res.getData()))
                .toCompletable();
    }

    /** The primary area's background picture: none when the promotion names none. */
    public Completable loadPrimaryBanner() {
        return primaryPromotion()
                .doOnNext(promotion -> {
                    ABKMResPrimaryBanner.BgPicInfo info = promotion == null ? null : promotion.getBgPicInfo();
                    primaryBgPic = null;
                    if (info != null && !TextUtils.isEmpty(info.getUrl())) {
                        primaryBgPic = new KMResPrimaryBanner.BgPic();
                        primaryBgPic.id = info.getId();
                        primaryBgPic.url = info.getUrl();
                    }
                    hasPrimaryBg.emit(primaryBgPic != null);
                })
                .toCompletable();
    }

    public Completable loadTopBanners() {
        return HttpModule.getInstance().kMallApiRepo().getHomeBanners()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> topBannerList.emit(res.getData() == null ? null : res.getData().getBannerList()))
                .toCompletable();
    }

    public Completable loadOftenList() {
        return HttpModule.getInstance().kMallApiRepo().getOftenList()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> oftenList.emit(res.data == null ? KMResOftenList.getEmptyOftenList() : res))
                .toCompletable();
    }

    public Completable loadSecKill() {
        return HttpModule.getInstance().kMallApiRepo().getHomeSecKill()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> {
                    KMSecKillActivityInfo info = res.getData() == null ? null : res.getData().getSecKillActivityInfo();
                    secKillList.emit(info);
                    secKillInfo.emit(info);
                })
                .toCompletable();
    }

    public Completable loadActivities() {
        return HttpModule.getInstance().kMallApiRepo().getHomeActivities()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> activityList.emit(res.data))
                .toCompletable();
    }

    /** The header colour: the skin's background colour, 0 (the search title's own) without a skin. */
    public Completable loadHeaderColor() {
        return preloaded(() -> HttpModule.getInstance().preloadHomeApiRepo().getSkinInfo(false, 0).execute().body().string(),
                KMResSkinInfo.class)
                .doOnNext(res -> {
                    KMResSkinInfo.SkinData skin = res == null || res.getData() == null ? null : res.getData().skinData;
                    headerColor.emit(skin == null || TextUtils.isEmpty(skin.bgColor) ? 0 : Color.parseColor(skin.bgColor));
                })
                .toCompletable();
    }

    public Completable loadBannerScroll() {
        return primaryPromotion()
                .doOnNext(promotion -> bannerScrollList.emit(promotion == null ? null : promotion.getBannerList()))
                .toCompletable();
    }

    /** A page of suggested goods. */
    public Observable<KMResSuggestionList> loadSuggestions(int page) {
        return HttpModule.getInstance().kMallApiRepo().getSuggestions(page, KMPage.DEFAULT_PAGE_SIZE)
                .compose(RxSchedulers.ioMainThreadTransformer());
    }

    /** The primary area's promotion (its banners and background picture), null when there is none. */
    private static Observable<ABKMResPrimaryBanner.Promotion> primaryPromotion() {
        return preloaded(() -> HttpModule.getInstance().preloadHomeApiRepo().getABPrimaryBannerList(0).execute().body().string(),
                ABKMResPrimaryBanner.class)
                .map(res -> res == null || res.getData() == null ? null : res.getData().getPromotion());
    }

    /** A preload request's body as type, read on io and handed on on the main thread. */
    private static <T> Observable<T> preloaded(Callable<String> body, Class<T> type) {
        return Observable.fromCallable(() -> new Gson().fromJson(body.call(), type))
                .compose(RxSchedulers.ioMainThreadTransformer());
    }
}
