package com.priratia.xgfe.android.kmall.order.viewmodel;

import com.priratia.xgfe.android.kmall.order.data.enums.OrderCategory;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResOftenBuyData;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.KMResOrderList;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import rx.subjects.PublishSubject;

/**
 * One order-list tab's orders: fetchOrders asks the back end for a page of the tab's category (its
 * OrderCategory value, 0 for all orders) and answers with the page on orderListResult, or with the
 * failure's message on orderListError; refresh asks again for the first page of the last category.
 * The first page of all orders also brings the buyer's often-bought goods on allOrdersResult.
 */
public class OrderViewModel {

    /** Orders a page asks for. */
    public static final int PAGE_SIZE = 10;

    public final PublishSubject<KMResOrderList.Data> orderListResult = PublishSubject.create();

    public final PublishSubject<String> orderListError = PublishSubject.create();

    /** The all-orders tab's often-bought goods. */
    public final PublishSubject<KMResOftenBuyData> allOrdersResult = PublishSubject.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    private int category;

    public void fetchOrders(int pageNum, int category) {
        this.category = category;
        apiRepo.getOrderList(category, pageNum, PAGE_SIZE)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> orderListResult.onNext(res.data),
                        error -> orderListError.onNext(ErrorMessageUtils.getErrorMessage(error)));
        if (category == OrderCategory.ALL.getValue() && pageNum == 1) {
            apiRepo.getOftenBuyGoods()
                    .compose(RxSchedulers.ioMainThreadTransformer())
                    .subscribe(allOrdersResult::onNext, error -> LogUtils.warn("订单列表常购商品加载失败: {0}", error.getMessage()));
        }
    }

    public void refresh() {
        fetchOrders(1, category);
    }
}
