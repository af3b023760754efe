/*
 * Shows the refund detail page for one order, reached through the route "/mall/page/refundDetail".
 * onCreate binds views, injects the view model from the app component and injects orderNo from the
 * Intent, then validates orderNo, sets up the list and subscribes to the view model's refundDetail
 * and errorMessage streams. Each onResume asks the view model to load the detail for orderNo. A
 * non-null detail hides the loading view and goes to RefundDetailController, which builds the
 * rows. A null detail shows a reload prompt, and each error string is shown as a toast.
 */
package com.priratia.xgfe.android.kmall.view.aftersale;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastHelper;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.presenter.aftersale.RefundDetailViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMRefundDetail;

import javax.inject.Inject;

@Route(path = "/mall/page/refundDetail", extras = 1)
public class RefundDetailActivity extends BaseActivity {

    /**
     * PatchProxy checks this hook at the start of every method; when a patch is installed, the
     * patched code replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //-------------- AutoWired --------------
    public static final String KEY_ORDER_NO = "orderNo";
    /**
     * Filled by RefundDetailActivity$$ARouter$$Autowired during ARouter injection in onCreate, and
     * null if the Intent lacks the extra.
     */
    @Autowired(name = KEY_ORDER_NO)
    public String orderNo;


    /**
     * Created in the constructor so that it already exists when init attaches it to recyclerView;
     * it receives each non-null detail through setData.
     */
    public RefundDetailController controller;

    /**
     * Set by the page component injection in onCreate, which must happen before bindViewModel and
     * onResume use it.
     */
    @Inject
    public RefundDetailViewModel refundModel;

    /**
     * These view fields are filled by RefundDetailActivity_ViewBinding during ButterKnife.bind and
     * reset to null on unbind.
     */
    @BindView(R.id.title)
    public TextView tvTitle;
    @BindView(R.id.loading_view)
    public KMallLoadingView loadingView;
    @BindView(R.id.recycler_view)
    public EpoxyRecyclerView recyclerView;

    public RefundDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "220ce5b02e33147f1a6f2edb95a4b470", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "220ce5b02e33147f1a6f2edb95a4b470", new Class[0], Void.TYPE);
        } else {
            controller = new RefundDetailController();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "98b6ba34fd6c89c41a427a3bcdebe80d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "98b6ba34fd6c89c41a427a3bcdebe80d", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_refund_detail);
            // Binding must follow setContentView, because the views are looked up in the inflated
            // layout.
            ButterKnife.bind(this);
            KmallApplication.getAppComponent(this).page().build().inject(this);
            // ARouter injection must come before checkARouterValueValid, which reads the injected
            // orderNo.
            ARouter.getInstance().inject(this);
            // finish() here only schedules the close, so init and bindViewModel below still run;
            // Android then skips onResume for an activity finished in onCreate, so no load is
            // requested for an empty order number.
            checkARouterValueValid();
            init();
            bindViewModel();
        }
    }

    /**
     * Both subscriptions are made once per onCreate, while the loads are triggered later from
     * onResume and from the reload action.
     */
    private void bindViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d75649639e0c21d7bc34708699e12e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d75649639e0c21d7bc34708699e12e4", new Class[0], Void.TYPE);
            return;
        }
        refundModel.refundDetail.asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.wrap((KMRefundDetail.Data data) -> {
                    if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "09b2791ee35cdcb1713fbf4c1c23d61f", 4611686018427387904L, new Class[]{KMRefundDetail.Data.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "09b2791ee35cdcb1713fbf4c1c23d61f", new Class[]{KMRefundDetail.Data.class}, Void.TYPE);
                    } else if (data == null) {
                        // A null detail turns the loading view into a failure message, and its
                        // action calls loadRefundDetail again with the same orderNo.
                        loadingView.showMessageWithAction(getString(R.string.loading_failure), getString(R.string.click_reload),
                                (view -> {
                                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dc2f3ec4fa4fe71e652895c5ff7ca131", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dc2f3ec4fa4fe71e652895c5ff7ca131", new Class[]{View.class}, Void.TYPE);
                                    } else {
                                        refundModel.loadRefundDetail(orderNo);
                                    }
                                }));
                    } else {
                        // The loading view stays visible from init until the first non-null
                        // detail; setData then makes the controller rebuild its rows.
                        loadingView.hide();
                        controller.setData(data);
                    }
                }));
        refundModel.errorMessage.asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.wrap((String error) -> {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "ba40dd35cb922b8c88c6c1ad3a6ee2c4", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "ba40dd35cb922b8c88c6c1ad3a6ee2c4", new Class[]{String.class}, Void.TYPE);
                    } else {
                        // Each error string the view model emits is toasted over this activity,
                        // independent of the detail stream.
                        ToastHelper.create().text(error)
                                .duration(0)
                                .show(RefundDetailActivity.this);
                    }
                }));
    }

    /**
     * A null or empty orderNo shows a toast and closes the page, because nothing can be loaded
     * without it.
     */
    private void checkARouterValueValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f3fab6d211252e894748232a672d5a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f3fab6d211252e894748232a672d5a1", new Class[0], Void.TYPE);
        } else if (TextUtils.isEmpty(orderNo)) {
            ToastHelper.create().text("没有合法的订单号！").show(this);
            finish();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "435a4afa4b16a30956d83cba1633774f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "435a4afa4b16a30956d83cba1633774f", new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // Loading on every resume refreshes the detail each time the user comes back to this
            // page, not only when it is first created.
            refundModel.loadRefundDetail(orderNo);
        }
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "097fdbc167c6ddb4723bd2f2b87b12bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "097fdbc167c6ddb4723bd2f2b87b12bc", new Class[0], Void.TYPE);
        } else {
            // Prepares the page before data arrives: a loading indicator, the title, and a
            // vertical, non-reversed list driven by the controller.
            loadingView.showLoading();
            tvTitle.setText(getString(R.string.refund_title));
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // Attaching the controller here triggers its onAttachedToRecyclerView, which stores
            // the RecyclerView whose Context buildModels needs.
            recyclerView.setController(controller);
        }
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "039a251800c762f0cdde5443f6190b41", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "039a251800c762f0cdde5443f6190b41", new Class[0], Void.TYPE);
        } else {
            // Wired to the back view by RefundDetailActivity_ViewBinding.
            finish();
        }
    }
}
