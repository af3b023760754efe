/*
 * Screen that loads and lists the after-sale records of one order item. onCreate binds the views,
 * creates AfterSaleModel, injects orderItemId from the intent, sets up the Epoxy list with
 * AfterSaleController, and subscribes to the model's items and toast streams. onResume asks the
 * model to load the records for orderItemId. The model's answers come back only through those
 * streams: a null list shows a reload prompt, and a non-null list hides the loading view and goes
 * to the controller.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastHelper;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.component.router.XGRouterPageInjector;
import com.priratia.xgfe.android.kmall.order.adapter.AfterSaleController;
import com.priratia.xgfe.android.kmall.order.model.AfterSaleModel;

import java.util.List;

public class AfterSaleDetailActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled from the extra named by KEY_ORDER_ITEM_ID by
     * AfterSaleDetailActivity$$Route$$ParamInject, and passed to every loadAfterSale call.
     */
    public long orderItemId;

    @BindView(R.id.loading_view)
    public KMallLoadingView loadingView;

    @BindView(R.id.recycler_view)
    public EpoxyRecyclerView recyclerView;

    @BindView(R.id.title)
    public TextView tvTitle;

    public AfterSaleModel afterSaleModel;

    public AfterSaleController controller;

    public AfterSaleDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f41248fcc929f7392b1e5c8281bf6b21", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f41248fcc929f7392b1e5c8281bf6b21", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cc134e459178f6736c903396a4cf6e50", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cc134e459178f6736c903396a4cf6e50", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale_detail);
        // Has to come before init, which uses loadingView, tvTitle and recyclerView.
        ButterKnife.bind(this);
        afterSaleModel = new AfterSaleModel();
        // Runs before any load, so orderItemId already holds the extra when onResume calls
        // loadAfterSale.
        XGRouterPageInjector.getInstance().inject(this);
        init();
        // Comes after init because the items handler calls controller.setData, and controller is
        // created in init.
        bindViewModel();

    }

    private void bindViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80cbb9df0d85a0b88af28e157dc08d96", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80cbb9df0d85a0b88af28e157dc08d96", new Class[0], Void.TYPE);
            return;
        }
        // Each items emission replaces the whole list shown by the controller.
        afterSaleModel
                .itemsSubject
                .asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.loggedAction((List afterSaleBases) -> {
                    if (PatchProxy.isSupport(new Object[]{afterSaleBases}, this, changeQuickRedirect, false, "e405bb9674aa2b2ec6c258df91e83164", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{afterSaleBases}, this, changeQuickRedirect, false, "e405bb9674aa2b2ec6c258df91e83164", new Class[]{List.class}, Void.TYPE);
                        return;
                    }
                    // A null list means the load failed. The loading view then shows the failure
                    // text with a reload action that retries with the same orderItemId.
                    if (afterSaleBases == null) {
                        loadingView.showMessageWithAction(getString(R.string.loading_failure), getString(R.string.click_reload), view -> {
                            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "cf283fdfb1df36136279b696dc80de17", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "cf283fdfb1df36136279b696dc80de17", new Class[]{View.class}, Void.TYPE);
                                return;
                            }
                            afterSaleModel.loadAfterSale(orderItemId);
                        });
                    } else {
                        // Hides the loading view and hands the new list to the controller.
                        loadingView.hide();
                        controller.setData(afterSaleBases);
                    }
                }));
        afterSaleModel
                .toastSubject
                .asObservable()
                .compose(this.<String>mainAndLifecycle())
                .subscribe(RxLogger.loggedAction((String s) -> {
                    if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "f7f17af3e5dd87e0635a65a3d2a10fb1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "f7f17af3e5dd87e0635a65a3d2a10fb1", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    // Each message from toastSubject is shown as a toast on this activity.
                    ToastHelper.builder().text(s).duration(0).show(this);
                }));
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c01758c0c7768b950479bda5d4bf140", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c01758c0c7768b950479bda5d4bf140", new Class[0], Void.TYPE);
            return;
        }
        // The loading indicator stays until the first items emission hides it or replaces it with
        // the failure prompt.
        loadingView.showLoading();
        controller = new AfterSaleController();
        tvTitle.setText(getString(R.string.after_sale_title));
        // A vertical list that is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setController(controller);
    }

    /**
     * The annotation names no id; AfterSaleDetailActivity_ViewBinding attaches this method to
     * R.id.back.
     */
    @OnClick
    public void onBackClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "211436aa0cc481342b63343dd3157366", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "211436aa0cc481342b63343dd3157366", new Class[0], Void.TYPE);
            return;
        }
        finish();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c61408b9cdd5bfeef7bc5270e3ddda6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c61408b9cdd5bfeef7bc5270e3ddda6", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Runs on every resume, including the first start right after onCreate, so the records are
        // fetched again each time the screen returns to the foreground.
        afterSaleModel.loadAfterSale(orderItemId);
    }

    /**
     * Same key that the route injector reads from the intent.
     */
    public static final String KEY_ORDER_ITEM_ID = "orderItemId";

}
