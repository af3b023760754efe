package com.priratia.xgfe.android.kmall.homepage.viewmodel;

import android.content.Context;
import android.util.Pair;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsCategory;
import com.priratia.xgfe.android.kmall.homepage.data.req.IGoodsListReq;
import com.priratia.xgfe.android.kmall.homepage.data.req.KMReqDeleteOftenGoods;
import com.priratia.xgfe.android.kmall.homepage.data.req.KMReqHomeGoodsList;
import com.priratia.xgfe.android.kmall.homepage.data.req.KMReqOftenGoodsList;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResGuideList;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHotSalesActivity;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResNewCustomer;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResOftenGoodsCategory;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResPromptInfo;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKill;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKillHotSales;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResServiceInfo;
import com.priratia.xgfe.android.kmall.homepage.data.resp.SecKillHotSaleGoods;
import com.priratia.xgfe.android.kmall.oftenbuy.viewmodel.OftenBuyListViewModel;
import com.priratia.xgfe.android.kmall.repo.http.ABKMResAdvertBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResHomeSecKill;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillActivityInfo;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.CutPriceActivityInfo;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.KMResCutPriceInfo;
import com.priratia.xgfe.android.kmall.repo.http.home.KMResHomeGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.search.KMResPresetSearch;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.utils.CacheUtil;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Completable;
import rx.Observable;

/**
 * The older home list's data (BaseMainListFragment and its often-bought list): each header section
 * and the list's categories and goods as outputs, and their loads. The guide list, the category
 * grid, the banners, the advert row, the cut-price zone (and its sec-kill activity's goods), the
 * hot-sale cards, the sec-kill row, the new-customer block, the prompt bar, the service cards, the
 * search words, the list's categories (the often-bought ones for the often-bought list, else the
 * store's goods categories), the goods and their removal come from the back end.
 */
public class HomeViewModel {

    /** The often-bought list's goods, per category key, kept until the list stops. */
    private static final String GOODS_CACHE = "HOME_GOODS";

    public final RelayHolder<GoodsCategory> categories = RelayHolder.create();
    public final RelayHolder<Integer> pageRequest = RelayHolder.create();
    public final RelayHolder<String> categoryError = RelayHolder.create();
    public final RelayHolder<String> goodsError = RelayHolder.create();
    public final RelayHolder<KMResHomeGoodsList> goodsList = RelayHolder.create();
    public final RelayHolder<KMResCutPriceInfo.Data> cutPriceInfo = RelayHolder.create();
    public final RelayHolder<KMResHotSalesActivity.Data> hotSalesActivity = RelayHolder.create();
    public final RelayHolder<KMResGuideList.Data> guideList = RelayHolder.create();
    public final RelayHolder<List> headerList = RelayHolder.create();
    public final RelayHolder<KMResKingKongList.Data> kingKongList = RelayHolder.create();
    public final RelayHolder<ABKMResAdvertBanner.Data> advertBanner = RelayHolder.create();
    public final RelayHolder<CutPriceActivityInfo> cutPriceActivity = RelayHolder.create();
    public final RelayHolder<KMResPromptInfo.Data> promptInfo = RelayHolder.create();
    public final RelayHolder<KMResSecKill> secKill = RelayHolder.create();
    public final RelayHolder<KMResSecKillHotSales> secKillHotSales = RelayHolder.create();
    public final RelayHolder<KMResServiceInfo> serviceInfo = RelayHolder.create();
    public final RelayHolder<KMResNewCustomer> newCustomer = RelayHolder.create();

    public final RelayHolder<Object> reloadEvent = RelayHolder.create();
    public final RelayHolder<Object> refreshEvent = RelayHolder.create();
    public final RelayHolder<Pair<Integer, KMGoodsList>> deleteEvent = RelayHolder.create();
    public final RelayHolder<String> toastEvent = RelayHolder.create();

    private String categoryKey;
    private int requestedPage;
    private long filterId = -1L;
    private int filterType = -1;
    private KMResOftenGoodsCategory.OftenGoodsCategory currentCategory;
    private boolean deleteHintShown;
    /** The list shows the often-bought categories (KMResOftenGoodsCategory), else the store's (KMResHomeGoodsCategory). */
    private final boolean oftenBought;
    /** The first of the back end's search words, null until they have come. */
    private KMResPresetSearch.PresetSearchWord searchWord;
    /** The link of the sec-kill row's session, kept for the session that comes after it. */
    private String secKillUrl;

    public HomeViewModel(boolean oftenBought) {
        this.oftenBought = oftenBought;
    }

    /** The header's sections and the list's categories; ends when every declared load has answered. */
    public Completable fetchHomeData() {
        reloadCategory();
        Completable kingKong = Observable.fromCallable(() -> new Gson().fromJson(HttpModule.getInstance().preloadHomeApiRepo()
                        .getABKingKongList(0).execute().body().string(), KMResKingKongList.class))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> kingKongList.emit(res == null ? null : res.getData()))
                .toCompletable();
        Completable guide = HttpModule.getInstance().kMallApiRepo().getGuideList()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> guideList.emit(res == null ? null : res.getData()))
                .toCompletable();
        Completable prompt = HttpModule.getInstance().kMallApiRepo().fetchHomePromptInfo()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> promptInfo.emit(res == null ? null : res.getData()))
                .toCompletable();
        Completable service = HttpModule.getInstance().kMallApiRepo().getHomeServiceInfo()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(serviceInfo::emit)
                .toCompletable();
        Completable banners = HttpModule.getInstance().kMallApiRepo().getHomeBanners()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> headerList.emit(res.getData() == null ? null : res.getData().getBannerList()))
                .toCompletable();
        Completable words = HttpModule.getInstance().kMallApiRepo().getPresetSearchWords(null, null)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> searchWord = res.data == null || res.data.wordList == null || res.data.wordList.isEmpty()
                        ? null : res.data.wordList.get(0))
                .toCompletable();
        Completable advert = HttpModule.getInstance().kMallApiRepo().getAdvertBanners()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> advertBanner.emit(res.getData()))
                .toCompletable();
        Completable cutPrice = HttpModule.getInstance().kMallApiRepo().getCutPriceInfo()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> cutPriceInfo.emit(res.data))
                .toCompletable();
        Completable hotSales = HttpModule.getInstance().kMallApiRepo().getHotSalesActivity()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> hotSalesActivity.emit(res.getData()))
                .toCompletable();
        // The row first, then its sec-kill session (the home's sec-kill request), which the row takes in.
        Completable secKills = HttpModule.getInstance().kMallApiRepo().getSecKillHotSales()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> {
                    secKillUrl = res.data == null || res.data.secKill == null ? null : res.data.secKill.activityUrl;
                    secKillHotSales.emit(res);
                })
                .toCompletable()
                .andThen(HttpModule.getInstance().kMallApiRepo().getHomeSecKill()
                        .compose(RxSchedulers.ioMainThreadTransformer())
                        .doOnNext(res -> secKill.emit(secKillOf(res, secKillUrl)))
                        .toCompletable());
        Completable customer = HttpModule.getInstance().kMallApiRepo().getNewCustomer()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(newCustomer::emit)
                .toCompletable();
        return Completable.mergeDelayError(kingKong, guide, prompt, service, banners, words, advert, cutPrice, hotSales,
                secKills, customer);
    }

    /** The home's sec-kill session as the sec-kill row reads it (with the row's link); no session when the answer has none. */
    static KMResSecKill secKillOf(KMResHomeSecKill res, String activityUrl) {
        KMResSecKill secKill = new KMResSecKill();
        KMSecKillActivityInfo info = res.getData() == null ? null : res.getData().getSecKillActivityInfo();
        if (info == null) {
            return secKill;
        }
        KMResSecKill.SecKill session = new KMResSecKill.SecKill();
        session.mainTitle = info.title;
        session.subTitle = info.promotionSlogan;
        session.activityUrl = activityUrl;
        session.state = info.state;
        session.countDown = info.endCountDown;
        session.secKillSessionId = info.secKillSessionId;
        session.goodsList = new ArrayList<>();
        for (KMSecKillActivityInfo.SecKillGoodsInfo goods : info.getSecKillGoodsList() == null
                ? Collections.<KMSecKillActivityInfo.SecKillGoodsInfo>emptyList() : info.getSecKillGoodsList()) {
            SecKillHotSaleGoods item = new SecKillHotSaleGoods();
            item.secKillId = info.secKillSessionId;
            item.csuCode = goods.getCsuCode() == null ? 0 : goods.getCsuCode();
            item.secKillTitle = goods.getSpuTitle();
            item.salesPrice = goods.getSalesPrice() == null ? null : goods.getSalesPrice().toPlainString();
            item.picUrl = goods.getPicUrls() == null || goods.getPicUrls().isEmpty() ? null : goods.getPicUrls().get(0);
            session.goodsList.add(item);
        }
        secKill.data = new KMResSecKill.Data();
        secKill.data.secKill = session;
        return secKill;
    }

    /** Loads the header again (after a resume or a change of the home's goods). */
    public void refresh() {
        fetchHomeData().onErrorComplete().subscribe();
    }

    /** The list's categories, from the back end: the often-bought ones or the store's goods categories. */
    public void reloadCategory() {
        Observable<Object> load = oftenBought ? HttpModule.getInstance().kMallApiRepo().getOftenGoodsCategories().cast(Object.class)
                : HttpModule.getInstance().kMallApiRepo().getHomeGoodsCategories().cast(Object.class);
        load.compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> categories.emit(new GoodsCategory<>(res)), error -> {
                    LogUtils.log("home categories failed: {0}", error);
                    categoryError.emit(failureMessage());
                });
    }

    /** The goods of the cut-price zone's sec-kill activity, from the back end; none once it has none left. */
    public void setActivityId(long activityId) {
        HttpModule.getInstance().kMallApiRepo().getCutPriceSecKill(activityId)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> cutPriceActivity.emit(res.getData()),
                        error -> LogUtils.log("cut-price sec-kill {0} failed: {1}", activityId, error));
    }

    /** The sec-kill row has its goods: the list starts again from its first page. */
    public void resetGoods() {
        pageRequest.emit(1);
    }

    /** A page of the list's goods: the often-bought goods of a category, or the goods of a category pair. */
    public void loadGoods(IGoodsListReq req) {
        requestedPage = req.getPage();
        Observable<KMResHomeGoodsList> page = req instanceof KMReqOftenGoodsList
                ? HttpModule.getInstance().kMallApiRepo().getOftenGoodsList((KMReqOftenGoodsList) req)
                : HttpModule.getInstance().kMallApiRepo().getHomeGoodsList((KMReqHomeGoodsList) req);
        page.compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(goodsList::emit, error -> {
                    LogUtils.log("home goods {0} page {1} failed: {2}", req.getKey(), requestedPage, error);
                    goodsError.emit(failureMessage());
                });
    }

    /** Removes goods from the often-bought list; they come back on deleteEvent. */
    public void deleteOftenBuyGoods(Pair<Integer, KMGoodsList> goods) {
        List<Long> csuCodes = Collections.singletonList(OftenBuyListViewModel.csuCodeOf(goods.second));
        HttpModule.getInstance().kMallApiRepo().deleteOftenGoods(new KMReqDeleteOftenGoods(csuCodes))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> deleteEvent.emit(goods), error -> toastEvent.emit(ErrorMessageUtils.getErrorMessage(error)));
    }

    /** The search words of the header and the title: the back end's first word; null before it has come. */
    public String[] getSearchHints(Context context) {
        return searchWord == null ? null : new String[]{searchWord.name, searchWord.word};
    }

    public String getHintExtra() {
        return searchWord == null ? null : searchWord.actionLink;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    /** The goods kept for the current category key; null when none are kept. */
    public KMResHomeGoodsList.Data getCachedGoods() {
        return goodsCache().get(categoryKey);
    }

    /** Kept goods are shown once: the next load of the key asks again. */
    public void onCachedGoodsUsed() {
        goodsCache().remove(categoryKey);
    }

    /** Keeps an answer under the current key: a first page in place of what was kept, a later page after it. */
    public void cacheGoodsList(KMResHomeGoodsList list) {
        KMResHomeGoodsList.Data kept = goodsCache().get(categoryKey);
        if (kept == null || requestedPage <= 1) {
            kept = new KMResHomeGoodsList.Data();
            kept.goodsList = new ArrayList<>();
            goodsCache().put(categoryKey, kept);
        }
        kept.goodsList.addAll(list.data.goodsList);
        kept.page = list.data.page;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, KMResHomeGoodsList.Data> goodsCache() {
        Map<String, KMResHomeGoodsList.Data> cache = (Map<String, KMResHomeGoodsList.Data>) CacheUtil.get(GOODS_CACHE);
        if (cache == null) {
            cache = new HashMap<>();
            CacheUtil.put(GOODS_CACHE, cache);
        }
        return cache;
    }

    /** The delete hint shows once, when the list has scrolled past its first row. */
    public boolean shouldShowDeleteHint(int firstVisible) {
        return !deleteHintShown && firstVisible > 0;
    }

    public void setDeleteHintShown() {
        deleteHintShown = true;
    }

    public long getFilterId() {
        return filterId;
    }

    public void setFilterId(long filterId) {
        this.filterId = filterId;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public KMResOftenGoodsCategory.OftenGoodsCategory getCurrentCategory() {
        return currentCategory;
    }

    public void setCurrentCategory(KMResOftenGoodsCategory.OftenGoodsCategory currentCategory) {
        this.currentCategory = currentCategory;
    }

    private static String failureMessage() {
        return KmallApplication.getInstance().getString(R.string.network_failure_please_retry);
    }
}
