package com.priratia.xgfe.android.kmall.order.viewmodel;

import android.support.v4.util.Pair;

import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMDriverDeliveryWrapper;
import com.priratia.xgfe.android.kmall.repo.http.KMReqOrderCancel;
import com.priratia.xgfe.android.kmall.repo.http.KMResUnpayOrderList;
import com.priratia.xgfe.android.kmall.repo.http.order.KMResOrderCancelCheck;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.KMResOrder;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.KMResOrderList;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.NWOrderItem;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The order list's actions on one order. cancelOrder reports the cancelled order's id on
 * orderNoResult, or the failure's message on cancelCheckResult; the list reloads on either.
 * cancelOrderByNo does the same for an order known by its number, which must be among the buyer's
 * unpaid orders (the only ones that can be cancelled). cancelOrderResult carries an order with the
 * back end's cancel check (checkCancel).
 * The older order list (OrderListBaseFragment) also loads its pages (loadOrders, all orders), one
 * order again after an action (loadOrder) and an order's driver (queryDelivery, deliveryOutput).
 */
public class OrderListViewModel {

    public final PublishSubject<String> orderNoResult = PublishSubject.create();

    public final PublishSubject<String> cancelCheckResult = PublishSubject.create();

    public final PublishSubject<Pair<NWOrderItem, KMResOrderCancelCheck>> cancelOrderResult = PublishSubject.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    public void cancelOrder(KMReqOrderCancel cancel) {
        apiRepo.cancelOrder(cancel)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> orderNoResult.onNext(String.valueOf(cancel.orderId)),
                        error -> cancelCheckResult.onNext(error.getMessage()));
    }

    public void cancelOrderByNo(String orderNo, String cancelReason) {
        apiRepo.getUnpayOrderList()
                .flatMap(res -> Observable.just(unpaidOrderId(res, orderNo)))
                .flatMap(orderId -> orderId == null
                        ? Observable.error(new IllegalStateException("订单当前状态不可取消"))
                        : apiRepo.cancelOrder(new KMReqOrderCancel(orderId, cancelReason)).map(res -> orderId))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(orderId -> orderNoResult.onNext(String.valueOf(orderId)),
                        error -> cancelCheckResult.onNext(error.getMessage()));
    }

    private static Long unpaidOrderId(KMResUnpayOrderList res, String orderNo) {
        if (res == null || res.data == null || res.data.orderList == null) {
            return null;
        }
        for (KMResUnpayOrderList.NWUnpayOrder order : res.data.orderList) {
            if (orderNo != null && orderNo.equals(order.orderNo)) {
                return order.id;
            }
        }
        return null;
    }

    public final PublishSubject<KMDriverDeliveryWrapper> deliveryOutput = PublishSubject.create();

    /** A page of all the buyer's orders. */
    public Observable<KMResOrderList.Data> loadOrders(int pageNum) {
        return apiRepo.getOrderList(0, pageNum, OrderViewModel.PAGE_SIZE)
                .map(res -> res.data)
                .compose(RxSchedulers.ioMainThreadTransformer());
    }

    /** One order by its number. */
    public Observable<KMResOrder> loadOrder(String orderNo) {
        return apiRepo.getOrder(orderNo).compose(RxSchedulers.ioMainThreadTransformer());
    }

    /** The back end's cancel check of the order; a failure answers its message on cancelCheckResult. */
    public void checkCancel(NWOrderItem order) {
        apiRepo.checkCancelOrder(order.id)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(check -> cancelOrderResult.onNext(Pair.create(order, check)),
                        error -> cancelCheckResult.onNext(ErrorMessageUtils.getMessage(error)));
    }

    /** The order's driver as the back end answers it; without an answer the page offers the service phone. */
    public void queryDelivery(String orderNo, long orderId, String serviceTel) {
        apiRepo.getDriverDelivery(orderNo)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(info -> deliveryOutput.onNext(new KMDriverDeliveryWrapper(orderNo, orderId, serviceTel, info)),
                        error -> deliveryOutput.onNext(new KMDriverDeliveryWrapper(orderNo, orderId, serviceTel, null)));
    }
}
