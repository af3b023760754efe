/*
 * Lets the user choose a coupon while confirming an order and returns a recalculated order preview
 * to the caller. onCreate injects the route parameters, then finishes at once if the order preview
 * is missing; otherwise it builds the view model from the preview's coupon info and fills the list
 * view. Picking a coupon sends the cart id, coupon, delivery time, coupon package and payment to
 * the view model. Its calculate result and error streams, bound to the lifecycle, either finish
 * with RESULT_OK and the new preview or show a toast. For two API error codes, the error path also
 * finishes with an empty RESULT_OK intent.
 */
package com.priratia.xgfe.android.kmall.coupon.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.peacock.widget.toast.PckToast;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.component.router.ActivityRouter;
import com.priratia.xgfe.android.kmall.coupon.CouponCallback;
import com.priratia.xgfe.android.kmall.coupon.data.resp.KMResCouponInfo;
import com.priratia.xgfe.android.kmall.coupon.viewmodel.CouponViewModel;
import com.priratia.xgfe.android.kmall.order.data.bean.PaymentBean;
import com.priratia.xgfe.android.kmall.order.data.req.CouponPackageReq;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.http.DeliveryTimeVo;
import com.priratia.xgfe.android.kmall.repo.http.KMOrderPreview;
import com.priratia.xgfe.android.kmall.repo.http.KMResCalculate;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

@Route(path = "/mall/page/couponPick", needLogin = true)
public class OrderCouponActivity extends BaseCouponActivity {
    public CouponViewModel viewModel;
    @ParamInject(key = "key_order_preview")
    public KMOrderPreview orderPreview;
    @ParamInject(key = "key_order_delivery")
    public DeliveryTimeVo deliveryTime;
    @ParamInject(key = "key_cart_id_str")
    public String cartIdStr;
    @ParamInject(key = "key_coupon_package")
    public CouponPackageReq couponPackage;
    @ParamInject(key = "key_payment")
    public PaymentBean payment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("FlowCheckTag:OrderCouponActivity");
        // This must run before checkOrderPreview, which reads the injected orderPreview.
        ActivityRouter.getInstance().inject(this);
        // When the preview is missing the activity is already finishing, so the view model and the
        // list view are never set up.
        if (!checkOrderPreview()) {
            return;
        }
        bindViewModel();
        couponListView.setCouponInfo(orderPreview.couponInfo);
    }

    private boolean checkOrderPreview() {
        if (orderPreview == null) {
            finish();
            return false;
        } else if (orderPreview.couponInfo == null) {
            LogUtils.log("确认订单页优惠券信息为空");
        }
        return true;
    }

    private void bindViewModel() {
        viewModel = new CouponViewModel(orderPreview.couponInfo);
        viewModel.orderCalculateResult.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrapAction(this::onCouponCalculated));
        viewModel.orderCalculateError.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrapAction(this::onCouponError));
    }

    private void finishWithOrderPreview(KMResCalculate.Data data) {
        hideLoading();
        // A null calculate result hides loading but leaves the page open with no result set.
        if (data == null) {
            LogUtils.log("OrderCouponActivity onCouponUsed() error, data is null ");
            return;
        }
        // The recalculated preview replaces the field and goes back under the same
        // "key_order_preview" key the page was launched with, so the caller reads it the same way
        // it passed it in.
        orderPreview = data.getOrderPreview();
        Intent intent = new Intent();
        intent.putExtra("key_order_preview", orderPreview);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void showError(Throwable error) {
        PckToast.make(this, ErrorMessageUtils.getErrorMessage(error),
                PckToast.Duration.SHORT)
                .show();
        hideLoading();
        LogUtils.log("确认订单页用券失败 {0}", error);
        // These error codes close the page with an empty result
        if (error instanceof ApiException) {
            if (((ApiException) error).getErrorCode() == 101250
                    || ((ApiException) error).getErrorCode() == 101251) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        }
    }

    @Override
    public CouponCallback getCouponCallback() {
        return new CouponCallback() {
            @Override
            public void onCouponSelected(KMResCouponInfo.Coupon coupon) {
                showLoading();
                // An operation type of 1 stays 1, and any other value becomes 2.
                int operationType = coupon.operationType == 1 ? 1 : 2;
                // Loading shown above is hidden by either finishWithOrderPreview or showError,
                // depending on the outcome.
                viewModel.useOrderCoupon(cartIdStr, coupon.couponBuyerId, operationType, deliveryTime, couponPackage, payment);
            }

            @Override
            public void onCouponCleared() {
                couponListView.clearSelection();
            }
        };
    }

    /**
     * Target of the order calculate result stream subscribed in bindViewModel.
     */
    public final void onCouponCalculated(KMResCalculate.Data data) {
        finishWithOrderPreview(data);
    }

    /**
     * Target of the order calculate error stream subscribed in bindViewModel.
     */
    public final void onCouponError(Throwable throwable) {
        showError(throwable);
    }
}
