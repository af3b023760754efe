package com.priratia.xgfe.android.kmall.kahome.viewmodel;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.data.req.KMReqGoodsList;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListGoods;
import com.priratia.xgfe.android.kmall.repo.http.KMResPage;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.List;

import rx.Subscription;

/**
 * One KA category page's data: the second-level categories of its first-level one, the
 * third-level filters of the chosen pair, and its goods a page at a time.
 */
public class GoodsListViewModel {

    public final RelayHolder<List<KMResCategory.Category>> categoryList = RelayHolder.create();
    /** The first-level category has no second-level ones. */
    public final RelayHolder<Boolean> emptyCategory = RelayHolder.create();
    public final RelayHolder<String> categoryError = RelayHolder.create();
    public final RelayHolder<KMResCategoryFilterData.Data> filterData = RelayHolder.create();
    public final RelayHolder<KMResGoodsListGoods.Data> goodsList = RelayHolder.create();
    /** The first page of the chosen category holds no goods. */
    public final RelayHolder<Boolean> emptyGoods = RelayHolder.create();
    public final RelayHolder<String> goodsError = RelayHolder.create();
    /** A page index whose categories are to be asked again. */
    public final RelayHolder<Integer> pageIndexEvent = RelayHolder.create();

    private final KMallApiRepo repo = HttpModule.getInstance().kMallApiRepo();
    private Subscription goodsRequest;

    public void loadCategories(long firstCategoryId) {
        repo.getSecondCategory(firstCategoryId)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> {
                    List<KMResCategory.Category> list = res.getData() == null ? null : res.getData().getCategoryList();
                    if (ListUtils.isNotEmpty(list)) {
                        categoryList.emit(list);
                    } else {
                        emptyCategory.emit(true);
                    }
                }, e -> categoryError.emit(messageOf(e)));
    }

    public void loadFilterData(long firstCategoryId, long secondCategoryId) {
        repo.getFilterList(firstCategoryId, secondCategoryId)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> filterData.emit(res.getData()), e -> filterData.emit(null));
    }

    /**
     * Asks for the goods page after {@code taken} (the first page for null). A filter type of -1
     * is "all": no filter goes with it. A new request replaces the one still running.
     */
    public void loadGoods(long firstCategoryId, long secondCategoryId, String taken, String foodTagIds,
                          String sortIds, int filterType, String filterId, boolean firstPage) {
        KMReqGoodsList req = new KMReqGoodsList();
        req.cat1Id = firstCategoryId;
        req.cat2Id = secondCategoryId;
        req.taken = taken;
        req.foodTagIds = foodTagIds;
        req.sortIds = sortIds;
        req.filterType = filterType;
        req.filterId = filterType == -1 ? null : filterId;
        req.pageSize = KMResPage.DEFAULT_PAGE_SIZE;
        if (goodsRequest != null) {
            goodsRequest.unsubscribe();
        }
        goodsRequest = repo.getKaGoodsList(req)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> {
                    KMResGoodsListGoods.Data data = res.getData();
                    if (firstPage && (data == null || !ListUtils.isNotEmpty(data.getGoodsList()))) {
                        emptyGoods.emit(true);
                    } else if (data != null) {
                        goodsList.emit(data);
                    }
                }, e -> goodsError.emit(messageOf(e)));
    }

    private static String messageOf(Throwable e) {
        return e.getMessage() != null ? e.getMessage()
                : KmallApplication.getInstance().getString(R.string.network_failure_please_retry);
    }
}
