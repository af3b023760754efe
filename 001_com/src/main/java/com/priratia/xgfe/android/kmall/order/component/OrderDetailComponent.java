package com.priratia.xgfe.android.kmall.order.component;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.meituan.peacock.widget.toast.PckToast;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.order.viewmodel.CancelOrderViewModel;
import com.priratia.xgfe.android.kmall.order.viewmodel.OrderCancelReasonViewModel;
import com.priratia.xgfe.android.kmall.order.widget.dialog.CancelOrderDialog;
import com.priratia.xgfe.android.kmall.pay.viewmodel.PayViewModel;
import com.priratia.xgfe.android.kmall.payment.data.annotation.PaymentSource;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqBuyBillAgainConfirm;
import com.priratia.xgfe.android.kmall.repo.http.KMReqOrderCancel;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.http.order.orderdetail.NWOrderDetail;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.UserViewModel;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.PhoneCallHelper;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * The actions of an order detail page's buttons (the RN page's, through OrderDetailMRNBridge) on
 * one order: init keeps the page and the order, release drops both and any answer still to come.
 * Cancel picks a reason from the back end's list and cancels; pay opens the cashier on the order's
 * pay bill; buy again puts the current batch's goods back into the cart and opens it; after-sale
 * and refund detail are the mall's web pages of the order; contact driver offers a call to the
 * batch's driver, else to the service; confirm receipt goes through the buyer's view model. The
 * callbacks of cancel and confirm receipt hear once whether the order changed (true) or not (false).
 */
public class OrderDetailComponent {

    private Activity activity;

    private NWOrderDetail detail;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    public void init(Activity activity, NWOrderDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    public void release() {
        subscriptions.clear();
        activity = null;
        detail = null;
    }

    private boolean ready(String action) {
        if (activity == null || detail == null) {
            LogUtils.warn("[订单详情]-{0}: 无页面或订单", action);
            return false;
        }
        return true;
    }

    private void toast(String message) {
        if (activity != null && !TextUtils.isEmpty(message)) {
            PckToast.make(activity, message, PckToast.Duration.SHORT).show();
        }
    }

    public void cancelOrder(Callback callback) {
        if (!ready("取消订单")) {
            return;
        }
        OrderCancelReasonViewModel reasonViewModel = new OrderCancelReasonViewModel();
        CancelOrderViewModel cancelViewModel = new CancelOrderViewModel();
        subscriptions.add(reasonViewModel.reasonsSubject.subscribe(data -> showCancelDialog(
                data == null ? null : data.cancelExcuseList, cancelViewModel)));
        subscriptions.add(reasonViewModel.errorSubject.subscribe(message -> {
            toast(message);
            callback.invoke(false);
        }));
        subscriptions.add(cancelViewModel.cancelSuccess.asObservable().subscribe(orderId -> {
            toast("取消成功");
            callback.invoke(true);
        }));
        subscriptions.add(cancelViewModel.cancelFailure.asObservable().subscribe(message -> {
            toast(message);
            callback.invoke(false);
        }));
        reasonViewModel.loadCancelReasons();
    }

    private void showCancelDialog(List<String> reasons, CancelOrderViewModel cancelViewModel) {
        if (activity == null || detail == null) {
            return;
        }
        new CancelOrderDialog(activity, new CancelOrderDialog.CancelListener() {
            @Override
            public void onDismissCancel() {
            }

            @Override
            public void onConfirmCancel(KMReqOrderCancel cancel) {
                cancelViewModel.cancelOrder(String.valueOf(cancel.orderId), cancel.cancelReason);
            }
        }).show(detail.orderNo, detail.id, reasons);
    }

    public void pay() {
        if (!ready("去支付")) {
            return;
        }
        PayViewModel payViewModel = new PayViewModel();
        subscriptions.add(payViewModel.payBillResult.asObservable().subscribe(this::openCashier));
        subscriptions.add(payViewModel.payBillFailure.asObservable().subscribe(failure -> toast(failure.second)));
        payViewModel.createPayBill(detail.id, detail.orderNo);
    }

    private void openCashier(KMResPayBill.Data data) {
        if (activity == null || data == null || data.getPayBill() == null) {
            return;
        }
        RouteData routeData = new RouteData("/mall/page/pay");
        routeData.putInt("key_int_open_from", PaymentSource.ORDER_DETAIL);
        routeData.putParcelable("key_object_pay_bill", data.getPayBill());
        XGRouter.getInstance().navigation(routeData, activity);
    }

    /** The current batch's goods (all the order's when it names none) go back into the cart. */
    public void buyAgain() {
        if (!ready("再次购买")) {
            return;
        }
        List<Long> csuIds = new ArrayList<>();
        for (String id : TextUtils.split(detail.getCsuIds(), ",")) {
            if (!TextUtils.isEmpty(id)) {
                csuIds.add(Long.valueOf(id));
            }
        }
        subscriptions.add(apiRepo.confirmBuyAgain(new KMReqBuyBillAgainConfirm(detail.id, csuIds, detail.getCurrentSplitOrderNoList()))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> XGRouterHelps.getInstance().routeToInnerCart(2, activity),
                        error -> toast(ErrorMessageUtils.getMessage(error))));
    }

    public void showAfterSaleDetail() {
        if (ready("售后详情")) {
            XGRouterHelps.getInstance().routeToKNBWebView(KmEnvConfig.env().wxMallHost() + "m/aftersalelist?orderNo=" + detail.orderNo, activity);
        }
    }

    public void showRefundDetail() {
        if (ready("退款详情")) {
            XGRouterHelps.getInstance().routeToKNBWebView(KmEnvConfig.env().wxMallHost() + "m/refundDetail?orderNo=" + detail.orderNo, activity);
        }
    }

    /** The batch's driver, else the order's; without one, the service number to ask after the delivery. */
    public void contactDriver() {
        if (!ready("联系司机")) {
            return;
        }
        String phone = detail.getCurrentSplitDriverTel();
        if (TextUtils.isEmpty(phone) && detail.driverInfo != null) {
            phone = detail.driverInfo.driverTel;
        }
        String title = activity.getString(R.string.contact_driver_title);
        if (TextUtils.isEmpty(phone)) {
            phone = detail.serviceTel;
            title = activity.getString(R.string.order_delivery_query_dialog_title);
        }
        final String callPhone = phone;
        new PeacockDialog.Builder(activity)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitle(title)
                .setMessage(callPhone)
                .setPositiveButton("呼叫", (dialog, which) -> PhoneCallHelper.call(activity, callPhone))
                .setNegativeButton("取消", null)
                .create().show();
    }

    /**
     * The buyer confirms in a dialog; the receipt goes through the buyer's view model, as the order
     * list's does, and the callback hears whether it went through (a failure also toasts).
     */
    public void confirmReceipt(Callback callback) {
        if (!ready("确认收货")) {
            return;
        }
        UserViewModel userViewModel = new UserViewModel();
        subscriptions.add(userViewModel.userInfoResult.asObservable().first().subscribe(success -> {
            if (!success) {
                toast(activity.getString(R.string.confirm_receipt_error_toast));
            }
            callback.invoke(success);
        }));
        String orderNo = detail.orderNo;
        new PeacockDialog.Builder(activity)
                .setCancelable(true)
                .setTitle(activity.getString(R.string.confirm_receipt_title))
                .setNegativeButton(activity.getString(R.string.cancel2), null)
                .setPositiveButton(activity.getString(R.string.sure), (dialog, which) -> userViewModel.confirmReceipt(orderNo))
                .create().show();
    }
}
