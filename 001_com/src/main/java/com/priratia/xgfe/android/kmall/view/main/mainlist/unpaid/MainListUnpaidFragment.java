/*
 * Shows a banner for a single unpaid order and sends taps either to the pay page or to the order
 * detail page. onViewCreated binds the pay button and subscribes updateOrder to the presenter's
 * orderRepo stream for the fragment's lifecycle. It then attaches the click handlers and calls
 * loadData, which asks the presenter to refresh. Each emission either hides the fragment when the
 * order is null, or shows it and stores the order's id in orderId, which both click handlers read.
 * Every method except onDestroyView first asks PatchProxy for a registered redirect and, if one
 * exists, dispatches there instead of running its own body.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.unpaid;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.architecture.XGRxFragment;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMResUnpayOrderList;
import com.priratia.xgfe.android.router.api.Router;

@SuppressWarnings("PMD.AvoidMultipleUnaryOperators")
public class MainListUnpaidFragment extends XGRxFragment {

    /**
     * Static redirect handle that every PatchProxy check in this class passes along.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be set before onViewCreated, which reads its orderRepo and, through loadData, calls
     * refresh.
     */
    public MainUnPayOrderViewModel presenter;

    @BindView(R.id.btnGoToPay)
    public View btnGoToPay;
    /**
     * Must be non-null whenever a click reaches goToPay or goToDetail while orderId is set.
     */
    public Logger logger;

    /**
     * Stays null until updateOrder receives a non-null order, and is left unchanged when a null
     * order hides the fragment.
     */
    public Long orderId;

    /**
     * Holds the result of ButterKnife.bind in onViewCreated so that onDestroyView can release the
     * bound view.
     */
    private Unbinder unbinder;

    public MainListUnpaidFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b79dc8788f51ed093ec4242e49200a0b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b79dc8788f51ed093ec4242e49200a0b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Integer getLayoutId() {
        // A redirected call returns the dispatched value cast to Integer; otherwise the layout
        // resource id is returned.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e42056a792f6b67088a65fbd97f5ad5", 4611686018427387904L, new Class[0], Integer.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e42056a792f6b67088a65fbd97f5ad5", new Class[0], Integer.class);
        } else {
            return R.layout.fragment_main_unpaid_layer;
        }
    }

    /**
     * 更新当前订单
     */
    public final void updateOrder(KMResUnpayOrderList.NWUnpayOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "8413cc2b84eea7e5681f8b6af024345e", 4611686018427387904L, new Class[]{KMResUnpayOrderList.NWUnpayOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "8413cc2b84eea7e5681f8b6af024345e", new Class[]{KMResUnpayOrderList.NWUnpayOrder.class}, Void.TYPE);
            return;
        }
        // A null order means there is nothing unpaid to show, so the fragment hides itself;
        // commitAllowingStateLoss lets the transaction run even after the host's state has been
        // saved.
        if (order == null) {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
            }
        } else {
            // When the fragment is detached, the show transaction is skipped, but orderId is still
            // recorded below.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
            }
            // For an order whose id is 42, the fragment is shown and orderId becomes 42, so a
            // later tap on the button opens the pay page for 42.
            orderId = order.getId();
        }
    }

    public final void goToPay(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a70086a6278acb9e14bb2f3abeac91d8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a70086a6278acb9e14bb2f3abeac91d8", new Class[]{View.class}, Void.TYPE);
        } else if (null != orderId) {
            logger.log(Logger.Level.ACT, "点击[未支付Banner]，进入支付页：" + orderId);
            Router.openPayPage(orderId, true);
        }
    }

    public final void goToDetail(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2ca2b79a284eef9ccbe6fc3559614370", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2ca2b79a284eef9ccbe6fc3559614370", new Class[]{View.class}, Void.TYPE);
        } else if (null != orderId) {
            logger.log(Logger.Level.ACT, "点击[未支付Banner]，进入详情：" + orderId);
            // The detail page is opened with the context of the view that was tapped.
            Router.openOrderDetail(orderId, view.getContext());
        }
    }

    public void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7198bc054733ac33dc8714b19c878048", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7198bc054733ac33dc8714b19c878048", new Class[0], Void.TYPE);
        } else {
            // The refreshed order is not returned here; it reaches updateOrder through the
            // orderRepo subscription.
            presenter.refresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "47157c06ba0bf391d0946d6669213af8", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "47157c06ba0bf391d0946d6669213af8", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before btnGoToPay is used below.
        unbinder = ButterKnife.bind(this, view);
        // Because this subscription is made before loadData, updateOrder is already listening when
        // the refresh starts; bindToLifecycle ends the subscription with the fragment's lifecycle.
        presenter.orderRepo.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.subscriber(this::updateOrder));
        // A tap anywhere on the root view opens the detail page, while the pay button has its own
        // listener for the pay page.
        view.setOnClickListener(this::goToDetail);

        btnGoToPay.setOnClickListener(this::goToPay);

        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder after unbind keeps a repeated onDestroyView from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
