package com.priratia.xgfe.android.kmall.category.viewmodel;

import android.util.Pair;

import com.priratia.xgfe.android.kmall.category.data.req.KMReqGoodsList;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryBanner;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryMiddleFilterData;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListGoods;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.List;

import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * The data of one category page: the second-level categories of its first-level category, and
 * for the chosen second-level one its third-level filters and its goods, a page at a time,
 * filtered and sorted.
 */
public class CategoryViewModel {

    public static final int PAGE_SIZE = 20;

    public final BehaviorSubject<List<KMResCategory.Category>> categoryListSubject = BehaviorSubject.create();
    public final PublishSubject<String> rootErrorSubject = PublishSubject.create();
    public final PublishSubject<Boolean> emptySubject = PublishSubject.create();
    /** (a new sort of the same list: the sort bar keeps its choice, the page). */
    public final PublishSubject<Pair<Boolean, KMResGoodsListGoods.Data>> goodsSubject = PublishSubject.create();
    public final PublishSubject<String> goodsErrorSubject = PublishSubject.create();
    public final PublishSubject<Boolean> noGoodsSubject = PublishSubject.create();
    public final PublishSubject<KMResCategoryFilterData.Data> filterDataSubject = PublishSubject.create();
    public final PublishSubject<KMResCategoryBanner> bannerSubject = PublishSubject.create();
    public final PublishSubject<KMResCategoryMiddleFilterData.Data> middleFilterDataSubject = PublishSubject.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();
    private Subscription categoryLoading;
    private Subscription goodsLoading;
    private Subscription filterLoading;
    private Subscription middleFilterLoading;
    private Subscription bannerLoading;

    public void loadCategories(long cat1Id) {
        if (categoryLoading != null) {
            categoryLoading.unsubscribe();
        }
        categoryLoading = apiRepo.getSecondCategoryList(cat1Id)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(this::onCategoriesLoaded,
                        error -> rootErrorSubject.onNext(ErrorMessages.getNetworkErrorMessage(error)));
    }

    private void onCategoriesLoaded(KMResCategory res) {
        if (res.data == null || res.data.categoryList == null || res.data.categoryList.isEmpty()) {
            emptySubject.onNext(true);
        } else {
            categoryListSubject.onNext(res.data.categoryList);
        }
    }

    /**
     * A new load replaces one still running. firstPage starts the list over; sortChanged tells a
     * new sort of the same list, whose sort bar stays as it is (any other load rebuilds it).
     */
    public void loadGoods(long cat1Id, long cat2Id, String taken, int filterType, String filterId,
                          String sortType, boolean firstPage, boolean sortChanged) {
        if (goodsLoading != null) {
            goodsLoading.unsubscribe();
        }
        KMReqGoodsList req = new KMReqGoodsList();
        req.cat1Id = cat1Id;
        req.cat2Id = cat2Id;
        req.taken = firstPage ? null : taken;
        req.filterType = filterType;
        req.filterId = filterId;
        req.sortType = sortType;
        req.pageSize = PAGE_SIZE;
        goodsLoading = apiRepo.getCategoryGoodsList(req)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> onGoodsLoaded(sortChanged, res),
                        error -> goodsErrorSubject.onNext(ErrorMessages.getNetworkErrorMessage(error)));
    }

    private void onGoodsLoaded(boolean sameCategory, KMResGoodsListGoods res) {
        KMResGoodsListGoods.Data data = res.getData();
        if (data == null || data.getGoodsList() == null || data.getGoodsList().isEmpty()) {
            noGoodsSubject.onNext(sameCategory);
        } else {
            goodsSubject.onNext(Pair.create(sameCategory, data));
        }
    }

    /** The filters of the pair; a failed load counts as no filters. */
    public void loadFilterData(Long cat1Id, Long cat2Id) {
        if (filterLoading != null) {
            filterLoading.unsubscribe();
        }
        filterLoading = apiRepo.getCategoryFilterList(cat1Id, cat2Id)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> filterDataSubject.onNext(res.getData() == null ? new KMResCategoryFilterData.Data() : res.getData()),
                        error -> filterDataSubject.onNext(new KMResCategoryFilterData.Data()));
    }

    /** The middle filter of the pair; a failed load leaves the current one. */
    public void loadMiddleFilterData(Long cat1Id, Long cat2Id) {
        if (middleFilterLoading != null) {
            middleFilterLoading.unsubscribe();
        }
        middleFilterLoading = apiRepo.getCategoryMiddleFilter(cat1Id, cat2Id)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> middleFilterDataSubject.onNext(res.getData()),
                        error -> middleFilterDataSubject.onNext(null));
    }

    /** The banners of the pair; a failed load counts as no banner. */
    public void loadBanner(long cat1Id, long cat2Id) {
        bannerLoading = apiRepo.getCategoryBanner(cat1Id, cat2Id)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(bannerSubject::onNext, error -> bannerSubject.onNext(new KMResCategoryBanner()));
    }

    public void cancelBannerLoad() {
        if (bannerLoading != null) {
            bannerLoading.unsubscribe();
        }
    }
}
