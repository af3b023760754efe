/*
 * Shows the coupons handed over by the cart and lets the user pick one. The pick is checked
 * through the view model, and when the check names a selected coupon, that result goes back to the
 * caller as the activity result. Data flows from couponList into loadCouponList and back on
 * couponListSource to the adapter. A tap calls checkCouponStatus, and the answer arrives on
 * checkResultSource or errorMessageSource; every handler for these hides the loading dialog.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.common.view.DialogHelper;
import com.priratia.xgfe.android.kmall.common.view.LoadingDialog;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.CartCouponListViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMCouponFacade;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.CartItemData;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.CouponCheckResult;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.view.shoppingcart.bean.CartItem;

import java.util.List;

import javax.inject.Inject;

@Route(path = "/mall/page/cartSelectedCouponList")
public class CartCouponListActivity extends BaseActivity {
    public static final int REQUEST_CODE_CART_PICK_COUPON = 10086;
    /**
     * Extra keys: the injector reads CART_GOOD_ITEMS and COUPON_LIST as strings to parse, and
     * COUPON_CHECK_RESULT carries the result data back to the caller.
     */
    public static final String CART_GOOD_ITEMS = "CART_GOOD_ITEMS";
    public static final String COUPON_LIST = "COUPON_LIST";
    public static final String COUPON_CHECK_RESULT = "COUPON_CHECK_RESULT";

    @BindView(R.id.title)
    public TextView title;
    @BindString(R.string.coupon_list)
    public String couponListStr;
    @BindView(R.id.empty_view)
    public View emptyView;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    private CartCouponListAdapter mCartCouponListAdapter;

    /**
     * Filled by ARouter injection in onCreate and left null if no SerializationService is
     * registered. Both lists are passed as they are into every coupon check.
     */
    @Autowired(name = CART_GOOD_ITEMS)
    public List<CartItemData.Item> cartItems;
    @Autowired(name = COUPON_LIST)
    public List<KMCouponFacade> couponList;

    private LoadingDialog kmProgressDialog;

    @Inject
    public CartCouponListViewModel viewModel;

    @Override
    public String getPageCid() {
        return "c_x6jywxox";
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        // viewModel is filled by the component injection. Everything from initViewModel on must run
        // after both injections.
        App.getAppComponent(this).page().build().inject(this);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        initViews();
        initViewModel();
    }

    private void initViews() {
        title.setText(couponListStr);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCartCouponListAdapter = new CartCouponListAdapter();
        recyclerView.setAdapter(mCartCouponListAdapter);
    }

    private void initViewModel() {
        viewModel.couponListSource.asObservable().
                compose(mainAndLifecycle()).
                subscribe(RxLogger.wrap(this::showCouponDataOrEmptyView));
        viewModel.checkResultSource.asObservable().
                compose(mainAndLifecycle()).
                subscribe(RxLogger.wrapWithError(this::onCheckResult, this::onCheckError));
        viewModel.errorMessageSource.asObservable().
                compose(mainAndLifecycle()).
                subscribe(RxLogger.wrap(this::onErrorMessage));

        // Called after the three subscriptions are in place, so any emission it triggers reaches
        // the handlers above.
        viewModel.loadCouponList(couponList);
    }

    @OnClick(R.id.back)
    public void onClickBack() {
        finish();
    }

    private void showCouponDataOrEmptyView(List<CartItem<KMCoupon>> data) {
        // With a non-empty list, the adapter gets the data and checkCouponStatus as its tap
        // callback. Otherwise only the empty view is revealed.
        if (ListUtils.isNotEmpty(data)) {
            mCartCouponListAdapter.setCouponData(data, this::checkCouponStatus);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            LogUtils.info("CartCouponListActivity show empty view");
        }
    }

    private void checkCouponStatus(long couponId, int couponType) {
        // The dialog is hidden again by whichever of onCheckResult, onCheckError or onErrorMessage
        // runs for this check.
        showLoading();
        // The full coupon list and the cart items are passed along with the chosen id and type.
        viewModel.checkCoupon(couponId, couponType, couponList, cartItems);
    }

    private void setResultAndFinishPage(CouponCheckResult couponCheckResult) {
        // A selected coupon id of -1 means no coupon was selected
        if (couponCheckResult == null || couponCheckResult.getSelectedCouponId() == -1) {
            LogUtils.error("CartCouponListActivity setResultAndFinishPage couponCheckResult is null");
            return;
        }
        // Only the result's data payload goes back, under COUPON_CHECK_RESULT with RESULT_OK, and
        // then the page closes. On the early return above, the page stays open.
        Intent data = new Intent();
        data.putExtra(COUPON_CHECK_RESULT, couponCheckResult.getData());
        setResult(RESULT_OK, data);
        finish();
    }

    private void showErrorMsgToast(String errorMsg) {
        ToastUtils.getInstance().setMessage(errorMsg).show(this);
    }

    private void showLoading() {
        if (kmProgressDialog == null) {
            kmProgressDialog = new LoadingDialog(this);
        }
        // A dialog still showing from an earlier tap is dismissed and shown again, so repeated
        // taps reuse one dialog instance.
        if (kmProgressDialog.isShowing()) {
            stopLoading();
        }
        DialogHelper.show(kmProgressDialog);
    }

    private void stopLoading() {
        // Null when showLoading has not run yet, for example when an error message arrives before
        // any coupon tap. The call is then only logged.
        if (kmProgressDialog == null) {
            LogUtils.error("CartCouponListActivity stopLoading kmProgressDialog is null");
            return;
        }
        kmProgressDialog.dismiss();
    }

    private void onCheckResult(CouponCheckResult couponCheckResult) {
        stopLoading();
        // The adapter is updated before the result check, so a result with no selected coupon
        // still reaches the list while the page stays open.
        mCartCouponListAdapter.updateCheckResult(couponCheckResult);
        setResultAndFinishPage(couponCheckResult);
    }

    private void onCheckError(Throwable error) {
        stopLoading();
        // Errors in the check stream only dismiss the dialog and log. Unlike onErrorMessage, no
        // toast is shown.
        LogUtils.errorWithThrowable(error, "CartCouponListActivity checkCouponObservable error");
    }

    private void onErrorMessage(String message) {
        stopLoading();
        showErrorMsgToast(message);
        LogUtils.errorFormat("CartCouponListActivity checkCoupon error {0}", message);
    }
}
