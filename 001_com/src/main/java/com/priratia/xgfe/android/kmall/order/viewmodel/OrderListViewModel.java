package com.priratia.xgfe.android.kmall.order.viewmodel;

import android.support.v4.util.Pair;

import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMDriverDeliveryWrapper;
import com.priratia.xgfe.android.kmall.repo.http.KMPage;
import com.priratia.xgfe.android.kmall.repo.http.KMReqOrderCancel;
import com.priratia.xgfe.android.kmall.repo.http.KMResUnpayOrderList;
import com.priratia.xgfe.android.kmall.repo.http.order.KMResOrderCancelCheck;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.KMResOrder;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.KMResOrderList;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.NWOrderItem;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The order list's actions on one order. cancelOrder reports the cancelled order's id on
 * orderNoResult, or the failure's message on cancelCheckResult; the list reloads on either.
 * cancelOrderByNo does the same for an order known by its number, which must be among the buyer's
 * unpaid orders (the only ones that can be cancelled). cancelOrderResult carries an order with its
 * cancel check (checkCancel); no request in the code makes that check, so it is made of the same
 * unpaid list and the back end's cancel reasons.
 * The older order list (OrderListBaseFragment) also loads its pages (loadOrders, all orders), one
 * order again after an action (loadOrder) and an order's delivery (queryDelivery, deliveryOutput).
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

    /** One order by its number: no request fetches a single order, so the pages of all orders are read until it is found. */
    public Observable<KMResOrder> loadOrder(String orderNo) {
        return findOrder(orderNo, 1).compose(RxSchedulers.ioMainThreadTransformer());
    }

    private Observable<KMResOrder> findOrder(String orderNo, int pageNum) {
        return apiRepo.getOrderList(0, pageNum, OrderViewModel.PAGE_SIZE).flatMap(res -> {
            List<NWOrderItem> orders = res.data == null ? null : res.data.orderList;
            for (NWOrderItem order : orders == null ? new ArrayList<NWOrderItem>() : orders) {
                if (orderNo != null && orderNo.equals(order.orderNo)) {
                    KMResOrder one = new KMResOrder();
                    one.data = order;
                    return Observable.just(one);
                }
            }
            KMPage page = res.data == null ? null : res.data.page;
            return page == null || page.isLastPage() || orders == null || orders.isEmpty()
                    ? Observable.<KMResOrder>error(new IllegalStateException("订单不存在"))
                    : findOrder(orderNo, pageNum + 1);
        });
    }

    /** Only an unpaid order can be cancelled, with one of the back end's reasons; a failure answers its message on cancelCheckResult. */
    public void checkCancel(NWOrderItem order) {
        Observable.zip(apiRepo.getUnpayOrderList(), apiRepo.getCancelReasons(), (unpaid, reasons) -> {
            KMResOrderCancelCheck check = new KMResOrderCancelCheck();
            check.data = new KMResOrderCancelCheck.Data();
            check.data.canCancel = unpaidOrderId(unpaid, order.orderNo) != null;
            check.data.cancelReasons = reasons.data == null ? null : reasons.data.cancelExcuseList;
            return Pair.create(order, check);
        }).compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(cancelOrderResult::onNext, error -> cancelCheckResult.onNext(ErrorMessageUtils.getMessage(error)));
    }

    /** No request declares an order's delivery, so the answer has no driver: the page offers the service phone. */
    public void queryDelivery(String orderNo, long orderId, String serviceTel) {
        deliveryOutput.onNext(new KMDriverDeliveryWrapper(orderNo, orderId, serviceTel, null));
    }
}
