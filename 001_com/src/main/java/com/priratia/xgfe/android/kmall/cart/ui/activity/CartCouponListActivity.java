/*
 * Shows the coupons handed over by the calling page and lets the user pick one for the cart.
 * onCreate binds the views, fills couponList from the intent, and passes that list to
 * CartCouponViewModel, whose couponItems stream either fills the adapter or reveals the empty
 * view. Tapping an item opens a loading dialog and asks the view model to check that coupon. Its
 * result, error and finished streams then close the dialog and either hand a result back with
 * RESULT_OK and finish, show a toast, or only log.
 */
package com.priratia.xgfe.android.kmall.cart.ui.activity;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastHelper;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.adapter.CartCouponListAdapter;
import com.priratia.xgfe.android.kmall.cart.data.bean.CouponItem;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartCouponViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.DialogUtils;
import com.priratia.xgfe.android.kmall.commonwidget.KMProgressDialog;
import com.priratia.xgfe.android.kmall.component.router.XGRouterPageInjector;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMCouponFacade;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogHelper;

import java.util.List;

public class CartCouponListActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra key under which the caller passes the serialized coupon list, read by the
     * parameter injector.
     */
    public static final String COUPON_LIST = "COUPON_LIST";
    /**
     * Result extra key that carries the CartListResponseData back to the caller when a coupon ends
     * up selected.
     */
    public static final String COUPON_CHECK_RESULT = "COUPON_CHECK_RESULT";
    public static final int REQUEST_CODE_CART_PICK_COUPON = 10086;
    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.empty_view)
    public View emptyView;

    @BindString(R.string.coupon_list)
    public String couponListStr;

    // Filled from the intent by the router's parameter injector
    public List<KMCouponFacade> couponList;

    /**
     * Built in onCreate from kMallApiRepo; after setup, all list content and check outcomes arrive
     * through its streams.
     */
    public CartCouponViewModel viewModel;
    /**
     * Taken from HttpModule in the constructor, so it already exists when onCreate builds the view
     * model.
     */
    public KMallApiRepo kMallApiRepo;
    /**
     * Created in initRecyclerView; item callbacks and check handlers rely on onCreate having run
     * first.
     */
    private CartCouponListAdapter mCartCouponListAdapter;
    /**
     * Created lazily by the first showLoading; until then stopLoading only logs.
     */
    private KMProgressDialog kmProgressDialog;

    public CartCouponListActivity() {
        // PatchProxy.isSupport is true when a Robust patch covers the method, and the patched code
        // then runs instead of the body; every method here opens with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a0af13f67f48301878a70dfc5f6be9b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a0af13f67f48301878a70dfc5f6be9b", new Class[0], Void.TYPE);
        } else {
            kMallApiRepo = HttpModule.getInstance().kMallApiRepo();
        }
    }

    @Override
    public String getPageCid() {
        return "c_x6jywxox";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "93e5289a94be01162fe527d0a2972f7d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "93e5289a94be01162fe527d0a2972f7d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up title, recyclerView,
        // emptyView and the back button inside it.
        setContentView(R.layout.activity_coupon_list);
        // The view model has to exist before initViewModel subscribes to its streams.
        viewModel = new CartCouponViewModel(kMallApiRepo);
        ButterKnife.bind(this);
        // Fills couponList from the intent, so it must run before initViewModel passes couponList
        // on.
        XGRouterPageInjector.getInstance().inject(this);
        initViews();
        initViewModel();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6386aa1fb7ec0ba7158bfa4a34be2960", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6386aa1fb7ec0ba7158bfa4a34be2960", new Class[0], Void.TYPE);
            return;
        }
        // couponListStr comes from R.string.coupon_list through the ButterKnife binding made in
        // onCreate.
        title.setText(couponListStr);
        initRecyclerView();
    }

    private void initRecyclerView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf1ea8074d3912c1ef718fecbf1c2e83", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf1ea8074d3912c1ef718fecbf1c2e83", new Class[0], Void.TYPE);
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; its data arrives later through showCouponDataOrEmptyView.
        mCartCouponListAdapter = new CartCouponListAdapter();
        recyclerView.setAdapter(mCartCouponListAdapter);
    }

    private void initViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01777cf981bee3a68c83b1a8fd9bed95", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01777cf981bee3a68c83b1a8fd9bed95", new Class[0], Void.TYPE);
            return;
        }
        // Every handler is wrapped by RxLogger.subscriber; only couponCheckResult gets a second,
        // error handler, onCheckCouponError.
        viewModel.couponItems.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.subscriber(this::showCouponDataOrEmptyView));
        viewModel.couponCheckResult.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.subscriber(this::onCouponChecked, this::onCheckCouponError));
        viewModel.couponCheckError.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.subscriber(this::onCheckCouponFailed));
        viewModel.couponCheckFinished.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.subscriber(this::onCouponCheckFinished));
        // Called after all four subscriptions are in place. couponList can still be null here if
        // injection found no serialization service.
        viewModel.initCouponList(couponList);
    }

    /**
     * Closes the dialog, marks the selected coupon in the adapter from the response, and then
     * tries to hand the response back to the caller.
     */
    public final void onCouponChecked(CartListResponseData cartListResponseData) {
        if (PatchProxy.isSupport(new Object[]{cartListResponseData}, this, changeQuickRedirect, false, "82709d2b3d6bab5d2486ba34084a9e92", 4611686018427387904L, new Class[]{CartListResponseData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartListResponseData}, this, changeQuickRedirect, false, "82709d2b3d6bab5d2486ba34084a9e92", new Class[]{CartListResponseData.class}, Void.TYPE);
            return;
        }
        stopLoading();
        mCartCouponListAdapter.changeCouponSelectedStatus(cartListResponseData);
        setResultAndFinishPage(cartListResponseData);
    }

    /**
     * Only a non-null response whose selected coupon id is not -1 is returned, under
     * COUPON_CHECK_RESULT with RESULT_OK (-1), and the page finishes. Otherwise it only logs and
     * the page stays open. For example, a selected id of 42 closes the page, and an id of -1
     * leaves it open.
     */
    private void setResultAndFinishPage(CartListResponseData cartListResponseData) {
        if (PatchProxy.isSupport(new Object[]{cartListResponseData}, this, changeQuickRedirect, false, "abe94058ee737c0b6373c0b16f61d703", 4611686018427387904L, new Class[]{CartListResponseData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartListResponseData}, this, changeQuickRedirect, false, "abe94058ee737c0b6373c0b16f61d703", new Class[]{CartListResponseData.class}, Void.TYPE);
        } else if (cartListResponseData == null || cartListResponseData.getSelectedCouponId() == -1) {
            LogHelper.logf("CartCouponListActivity setResultAndFinishPage couponCheckResult is null", new Object[0]);
        } else {
            Intent intent = new Intent();
            intent.putExtra(COUPON_CHECK_RESULT, cartListResponseData);
            setResult(-1, intent);
            finish();
        }
    }

    /**
     * Finishes with RESULT_OK and an intent with no extras, so the caller sees success without any
     * CartListResponseData.
     */
    private void setResultAndFinishPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfb794b4649f5ce11c90c38308bedd8b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfb794b4649f5ce11c90c38308bedd8b", new Class[0], Void.TYPE);
        } else {
            setResult(-1, new Intent());
            finish();
        }
    }

    /**
     * Any value on couponCheckFinished closes the page. The Boolean itself is ignored, and the
     * loading dialog is dismissed first.
     */
    public final void onCouponCheckFinished(Boolean bool) {
        if (PatchProxy.isSupport(new Object[]{bool}, this, changeQuickRedirect, false, "6d525b0022e16ea5108e602e3c8ccdee", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bool}, this, changeQuickRedirect, false, "6d525b0022e16ea5108e602e3c8ccdee", new Class[]{Boolean.class}, Void.TYPE);
        } else {
            stopLoading();
            setResultAndFinishPage();
        }
    }

    /**
     * Handles a failure message from the view model: the dialog closes, the message is shown as a
     * toast and logged, and the page stays open for another pick.
     */
    public final void onCheckCouponFailed(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "0ca7455d2416d27fba280bd61dafa35c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "0ca7455d2416d27fba280bd61dafa35c", new Class[]{String.class}, Void.TYPE);
            return;
        }
        stopLoading();
        showErrorMsgToast(str);
        LogHelper.logf("CartCouponListActivity checkCoupon error {0}", str);
    }

    /**
     * Error handler of the couponCheckResult subscription; it closes the dialog and logs, but
     * shows the user nothing.
     */
    public final void onCheckCouponError(Throwable th) {
        if (PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, "85be9ecba6ffe1ee0afbb73db44f9246", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{th}, this, changeQuickRedirect, false, "85be9ecba6ffe1ee0afbb73db44f9246", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            stopLoading();
            LogHelper.logError(th, "CartCouponListActivity checkCouponObservable error");
        }
    }

    /**
     * A list with items goes to the adapter along with checkCouponStatus as the tap callback.
     * Otherwise the empty view is made visible (0 is View.VISIBLE) and the adapter is left
     * untouched.
     */
    private void showCouponDataOrEmptyView(List<CouponItem<KMCoupon>> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "6effcb655b3cbf6690c3a2cc29413cb1", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "6effcb655b3cbf6690c3a2cc29413cb1", new Class[]{List.class}, Void.TYPE);
        } else if (ListUtils.isNotEmpty(list)) {
            mCartCouponListAdapter.setCouponData(list, this::checkCouponStatus);
        } else {
            emptyView.setVisibility(0);
            LogHelper.logInfo("CartCouponListActivity show empty view");
        }
    }

    private void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e81f51aff1b4fb9452c62315effc40e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e81f51aff1b4fb9452c62315effc40e", new Class[0], Void.TYPE);
            return;
        }
        // Created on first use and then reused for every later check.
        if (kmProgressDialog == null) {
            kmProgressDialog = new KMProgressDialog(this);
        }
        // A dialog that is already showing is dismissed before DialogUtils.show is called again.
        if (kmProgressDialog.isShowing()) {
            stopLoading();
        }
        DialogUtils.show(kmProgressDialog);
    }

    /**
     * Can be called before showLoading has ever run; with no dialog yet it only logs.
     */
    private void stopLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0571421a9ccde80fa454238566ec81d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0571421a9ccde80fa454238566ec81d", new Class[0], Void.TYPE);
        } else if (kmProgressDialog == null) {
            LogHelper.logf("CartCouponListActivity stopLoading kmProgressDialog is null", new Object[0]);
        } else {
            DialogUtils.dismiss(kmProgressDialog);
        }
    }

    /**
     * Runs when an item is tapped. j and i are passed through unchanged, together with the whole
     * couponList. The dialog stays up until onCouponChecked, onCheckCouponFailed,
     * onCheckCouponError or onCouponCheckFinished dismisses it.
     */
    private void checkCouponStatus(long j, int i) {
        if (PatchProxy.isSupport(new Object[]{new Long(j), new Integer(i)}, this, changeQuickRedirect, false, "94f727956391ae9160fdf738a82b8400", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j), new Integer(i)}, this, changeQuickRedirect, false, "94f727956391ae9160fdf738a82b8400", new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The dialog is created and shown before the request starts, so the handlers that dismiss
        // it find it already set.
        showLoading();
        viewModel.checkCoupon(j, i, this.couponList);
    }

    private void showErrorMsgToast(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "481c0be18dc6d431a7f4b56be1ec41cd", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "481c0be18dc6d431a7f4b56be1ec41cd", new Class[]{String.class}, Void.TYPE);
        } else {
            ToastHelper.getInstance().setMessage(str).show(this);
        }
    }

    /**
     * Reached through the debounced listener in the ViewBinding. It finishes without calling
     * setResult, so the caller gets RESULT_CANCELED.
     */
    @OnClick(R.id.back)
    public void onClickBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c67f92b404a955d31da59a7b40ee839c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c67f92b404a955d31da59a7b40ee839c", new Class[0], Void.TYPE);
        } else {
            finish();
        }
    }
}
