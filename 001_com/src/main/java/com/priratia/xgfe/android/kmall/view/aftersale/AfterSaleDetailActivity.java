/*
 * Shows the after-sale details for one order item. The item id comes from the route extra, an
 * AfterSalePresenter loads the records, and an AfterSaleController renders them into an
 * EpoxyRecyclerView. onCreate binds the views, runs component injection and ARouter injection,
 * sets up the list and subscribes to the presenter's list and message streams; onResume then asks
 * the presenter to load. A null list shows an error state whose reload action calls loadData
 * again, and a non-null list hides the loader and hands the data to the controller.
 */
package com.priratia.xgfe.android.kmall.view.aftersale;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;
import com.priratia.xgfe.android.kmall.presenter.aftersale.AfterSalePresenter;
import com.priratia.xgfe.android.kmall.repo.http.KMAfterSaleData;

import java.util.List;

/**
 * Target of ARouter navigation to this path; the orderItemId extra sent with that navigation fills
 * orderItemId.
 */
@Route(path = "/mall/page/afterSaleDetail", extras = 1)
public class AfterSaleDetailActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String KEY_ORDER_ITEM_ID = "orderItemId";

    @BindView(R.id.title)
    public TextView tvTitle;
    @BindView(R.id.loading_view)
    public KMallLoadingView loadingView;
    @BindView(R.id.recycler_view)
    public EpoxyRecyclerView recyclerView;

    /**
     * Filled by ARouter.getInstance().inject in onCreate; it stays 0 when the extra is missing.
     */
    @Autowired(name = KEY_ORDER_ITEM_ID)
    public long orderItemId;

    /**
     * bindViewModel, onReloadClicked and onResume all dereference this field, and in onCreate the
     * component inject call runs before any of them.
     */
    public AfterSalePresenter afterSaleModel;
    /**
     * Created once in init and kept for the life of the activity; each successful load replaces
     * its data.
     */
    public AfterSaleController controller;

    public AfterSaleDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4e5039bf97b5fb36cd1e0bbc299b95d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4e5039bf97b5fb36cd1e0bbc299b95d", new Class[0], Void.TYPE);
        }
    }

    /**
     * Sends list emissions to onListLoaded and message emissions to showToast, each composed with
     * mainAndLifecycle. It requires init to have run first, because onListLoaded uses loadingView
     * and controller.
     */
    private void bindViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d88b87eb8c896227101b73f8fa2ccd1f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d88b87eb8c896227101b73f8fa2ccd1f", new Class[0], Void.TYPE);
        } else {
            afterSaleModel.afterSaleList.asObservable()
                    .compose(mainAndLifecycle())
                    .subscribe(RxLogger.wrap(this::onListLoaded));
            afterSaleModel.messageSubject.asObservable()
                    .compose(mainAndLifecycle())
                    .subscribe(RxLogger.wrap(this::showToast));
        }
    }

    /**
     * Starts in the loading state, then creates the controller and a vertical LinearLayoutManager.
     * setController attaches the controller to the RecyclerView, which gives the controller the
     * context it needs when building models.
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d468ab3d973070ae0eadc3fa3f82352", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d468ab3d973070ae0eadc3fa3f82352", new Class[0], Void.TYPE);
            return;
        }
        loadingView.showLoading();
        controller = new AfterSaleController();
        tvTitle.setText(getString(R.string.after_sale_title));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setController(controller);
    }

    /**
     * A null list means the load failed and shows the error state with a reload action. Any
     * non-null list, even an empty one, hides the loader and goes to controller.setData, which
     * rebuilds the rows.
     */
    public final void onListLoaded(List<KMAfterSaleData> afterSaleData) {
        if (PatchProxy.isSupport(new Object[]{afterSaleData}, this, changeQuickRedirect, false, "50899e3a2cba47ee56fb8b24fcc8bf7f", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{afterSaleData}, this, changeQuickRedirect, false, "50899e3a2cba47ee56fb8b24fcc8bf7f", new Class[]{List.class}, Void.TYPE);
        } else if (afterSaleData == null) {
            loadingView.showError(getResources().getString(R.string.loading_failure), getString(R.string.click_reload), this::onReloadClicked);
        } else {
            loadingView.hideLoading();
            controller.setData(afterSaleData);
        }
    }

    /**
     * Receives each message from the presenter's messageSubject and shows it as a toast on this
     * activity.
     */
    public final void showToast(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "02c4c72476e23e8d9cbf309f04d952c7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "02c4c72476e23e8d9cbf309f04d952c7", new Class[]{String.class}, Void.TYPE);
        } else {
            ToastUtils.builder().message(msg).duration(0).show(this);
        }
    }

    /**
     * Click callback of the error view; it reloads with the same orderItemId, and the result comes
     * back through onListLoaded.
     */
    public final void onReloadClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b9f8816956dbeb4fd52060ea4f594b33", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b9f8816956dbeb4fd52060ea4f594b33", new Class[]{View.class}, Void.TYPE);
        } else {
            afterSaleModel.loadData(orderItemId);
        }
    }

    /**
     * The ButterKnife binding class wires this to the back view; it closes the screen.
     */
    @OnClick(R.id.back)
    public void onBackClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b528f80d40ab16a8d38f37d6a9463dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b528f80d40ab16a8d38f37d6a9463dd", new Class[0], Void.TYPE);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a7a508685c0ae6f1d3115791fd34972d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a7a508685c0ae6f1d3115791fd34972d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the title, loading and
        // list views in it.
        setContentView(R.layout.activity_after_sale_detail);
        ButterKnife.bind(this);
        // Both injections run before init and bindViewModel, which rely on afterSaleModel, and
        // before onResume uses orderItemId.
        App.appComponent(this).page().build().inject(this);
        ARouter.getInstance().inject(this);
        // init comes before bindViewModel so that controller and loadingView are ready if a stream
        // emits as soon as it is subscribed.
        init();
        bindViewModel();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f79afd21464bf66e1f534d1031a4c09", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f79afd21464bf66e1f534d1031a4c09", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Loads on every resume, not only the first, so returning to this screen fetches the
        // records again.
        afterSaleModel.loadData(orderItemId);
    }
}
