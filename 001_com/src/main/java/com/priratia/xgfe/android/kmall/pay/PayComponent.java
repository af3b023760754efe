package com.priratia.xgfe.android.kmall.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.peacock.widget.toast.PckToast;
import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.payment.data.annotation.PaymentSource;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.repo.http.KMReqPayBill;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import rx.Subscription;

/**
 * Payment for the RN pages: an order just placed (the back end makes its pay bill, then the pay
 * page opens on it) or a pay bill that the page hands over as JSON (a coupon package). One payment
 * at a time; release drops the page and any pending request.
 */
public final class PayComponent {
    private Activity activity;
    private Subscription payBillRequest;

    private PayComponent(Activity activity) {
        this.activity = activity;
    }

    public static PayComponent create(Activity activity) {
        return new PayComponent(activity);
    }

    /** Pays an order that was just created, as the order confirmation does. */
    public void pay(KMResCreateOrder.NWOrder order) {
        final long orderId = order.getId();
        payBillRequest = KLBusinessApiService.getInstance().apiRepo()
                .createPayBill(new KMReqPayBill(orderId, null))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> onPayBill(res, orderId), error -> onPayBillFailure(orderId, error.getMessage()));
    }

    /** Pays a coupon package: payObject is its pay bill as JSON; payMethod is only logged. */
    public void pay(String payObject, long payMethod) {
        LogUtils.info("PayComponent pay coupon package, payMethod: {0}", payMethod);
        KMResPayBill.NWPayBill payBill = TextUtils.isEmpty(payObject) ? null
                : new Gson().fromJson(payObject, KMResPayBill.NWPayBill.class);
        if (payBill == null) {
            toast("支付失败，参数异常");
            return;
        }
        openPayPage(PaymentSource.COUPON_PACKAGE, payBill);
    }

    public void release() {
        if (payBillRequest != null) {
            payBillRequest.unsubscribe();
            payBillRequest = null;
        }
        activity = null;
    }

    private void onPayBill(KMResPayBill res, long orderId) {
        if (res == null || res.getData() == null || res.getData().getPayBill() == null) {
            onPayBillFailure(orderId, res == null ? null : res.message);
            return;
        }
        openPayPage(PaymentSource.CONFIRM_ORDER, res.getData().getPayBill());
    }

    /** The bill could not be made: the message shows and the order's detail opens, to pay from there. */
    private void onPayBillFailure(long orderId, String message) {
        LogUtils.error("PayComponent pay bill failed, orderId: {0}, {1}", orderId, message);
        if (activity == null) {
            return;
        }
        toast(TextUtils.isEmpty(message) ? "支付失败，请稍后重试" : message);
        Router.getInstance().openOrderDetail(orderId, true, activity);
    }

    private void openPayPage(int openFrom, KMResPayBill.NWPayBill payBill) {
        if (activity == null) {
            return;
        }
        RouteData routeData = new RouteData("/mall/page/pay");
        routeData.putInt("key_int_open_from", openFrom);
        routeData.putParcelable("key_object_pay_bill", payBill);
        XGRouter.getInstance().navigation(routeData, activity);
    }

    private void toast(String message) {
        if (activity != null) {
            PckToast.make(activity, message, PckToast.Duration.SHORT).show();
        }
    }
}
