/*
 * Shows the cart's coupon list and, when the user picks a coupon, asks the view model to apply it
 * to the cart, then hands the updated cart back to the caller. onCreate must inject the route
 * parameters before it gives couponInfo to the list view and builds the view model, because both
 * read that field. Results and errors come back on two view-model streams tied to the activity
 * lifecycle. A success that has a selected coupon finishes with RESULT_OK and the cart data, and
 * one API error code finishes with an empty RESULT_OK intent.
 */
package com.priratia.xgfe.android.kmall.coupon.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.peacock.widget.toast.PckToast;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.component.router.ActivityRouter;
import com.priratia.xgfe.android.kmall.coupon.CouponCallback;
import com.priratia.xgfe.android.kmall.coupon.data.resp.KMResCouponInfo;
import com.priratia.xgfe.android.kmall.coupon.viewmodel.CouponViewModel;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

@Route(path = "/mall/page/cartSelectedCouponList")
public class CartCouponActivity extends BaseCouponActivity {

    public CouponViewModel viewModel;
    @ParamInject(key = "coupon_info")
    public KMResCouponInfo couponInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("FlowCheckTag:CartCouponActivity");
        // Fills couponInfo from the launch intent, so it has to run before the list view and the
        // view model read that field.
        ActivityRouter.getInstance().inject(this);
        couponListView.setCouponInfo(couponInfo);
        bindViewModel();
    }

    private void bindViewModel() {
        viewModel = new CouponViewModel(couponInfo);
        // bindToLifecycle ties both subscriptions to this activity's lifecycle, and RxLogger wraps
        // each handler.
        viewModel.cartCouponResult.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrapAction(this::onCouponPicked));
        viewModel.cartCouponError.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrapAction(this::onCouponError));
    }

    private void showError(Throwable error) {
        hideLoading();
        PckToast.make(this, ErrorMessageUtils.getErrorMessage(error),
                PckToast.Duration.SHORT)
                .show();
        // This error code closes the page with an empty result
        if (error instanceof ApiException) {
            if (((ApiException) error).getErrorCode() == 101310) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        }
    }

    private void finishWithCoupon(CartListResponseData resp) {
        hideLoading();
        // A selected coupon id of -1 counts as no coupon applied, so loading is hidden but the
        // page stays open with no result set.
        if (resp == null || resp.getSelectedCouponId() == -1) {
            LogUtils.log("CartCouponActivity use coupon result is null");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("cart_coupon_pick_result", resp);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public CouponCallback getCouponCallback() {
        return new CouponCallback() {
            @Override
            public void onCouponSelected(KMResCouponInfo.Coupon coupon) {
                showLoading();
                // An operationType of 1 is passed through, and every other value, including 0, is
                // sent as 2. Loading is shown here and is hidden by whichever of the result or
                // error handlers runs.
                viewModel.useCartCoupon(coupon.couponBuyerId, coupon.operationType == 1 ? 1 : 2);
            }

            @Override
            public void onCouponCleared() {
                couponListView.clearSelection();
            }
        };
    }

    /**
     * Target of the cart coupon result stream subscribed in bindViewModel.
     */
    public final void onCouponPicked(CartListResponseData resp) {
        finishWithCoupon(resp);
    }

    /**
     * Target of the cart coupon error stream subscribed in bindViewModel.
     */
    public final void onCouponError(Throwable throwable) {
        showError(throwable);
    }
}
