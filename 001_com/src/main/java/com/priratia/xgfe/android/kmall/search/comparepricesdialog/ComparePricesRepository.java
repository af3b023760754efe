package com.priratia.xgfe.android.kmall.search.comparepricesdialog;

import android.content.Context;

import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.search.comparepricesdialog.bean.KMResGoodsGroupListWithSort;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import rx.subjects.PublishSubject;

/**
 * The goods of a group for the compare-prices dialog: the first page after a sort or filter change
 * (groupGoods) and the next pages (loadMore), each with its error stream.
 */
public final class ComparePricesRepository {

    private static final ComparePricesRepository INSTANCE = new ComparePricesRepository();

    private final PublishSubject<KMResGoodsGroupListWithSort.Data> groupGoodsResult = PublishSubject.create();
    private final PublishSubject<String> groupGoodsError = PublishSubject.create();
    private final PublishSubject<KMResGoodsGroupListWithSort.Data> loadMoreResult = PublishSubject.create();
    private final PublishSubject<String> loadMoreError = PublishSubject.create();

    private ComparePricesRepository() {
    }

    public static ComparePricesRepository getInstance() {
        return INSTANCE;
    }

    public PublishSubject<KMResGoodsGroupListWithSort.Data> groupGoodsResult() {
        return groupGoodsResult;
    }

    public PublishSubject<String> groupGoodsError() {
        return groupGoodsError;
    }

    public PublishSubject<KMResGoodsGroupListWithSort.Data> loadMoreResult() {
        return loadMoreResult;
    }

    public PublishSubject<String> loadMoreError() {
        return loadMoreError;
    }

    /** The first page of the group's goods in the given order and filter. */
    public void requestGroupGoods(Context context, Long csuCode, int groupType, String groupId, String orderKey,
                                  String filterId, String categoryId, int ruleType) {
        KLBusinessApiService.getInstance().apiRepo().getGoodsGroupList(csuCode, groupType, groupId, orderKey, filterId, categoryId, null, ruleType)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> groupGoodsResult.onNext(res.data),
                        error -> groupGoodsError.onNext(ErrorMessages.getNetworkErrorMessage(error)));
    }

    /** The page after {@code pageTaken} of the group's goods in the given order and filter. */
    public void requestMoreGoods(Long csuCode, int groupType, String groupId, String orderKey, String filterId,
                                 String categoryId, String pageTaken, int ruleType) {
        KLBusinessApiService.getInstance().apiRepo().getGoodsGroupList(csuCode, groupType, groupId, orderKey, filterId, categoryId, pageTaken, ruleType)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> loadMoreResult.onNext(res.data),
                        error -> loadMoreError.onNext(ErrorMessages.getNetworkErrorMessage(error)));
    }
}
