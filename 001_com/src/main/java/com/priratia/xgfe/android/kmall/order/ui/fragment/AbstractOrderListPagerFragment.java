/*
 * Drives one tab of a paged order list: it loads pages of orders, shows them in a RecyclerView,
 * and turns taps on each row's operation panel into requests for cancelling, paying, buying again,
 * confirming receipt or contacting delivery. The constructor creates the view models.
 * onViewCreated binds the views, subscribes to every result stream of those view models for the
 * fragment's lifecycle, and builds the pay-status panel. A tap calls a view model, and its answer
 * returns later through one of those subscriptions to hide loading, show a toast or dialog, or
 * route to another page. Fields such as orderId, orderNo, tradeNo, currentOrder and changedDesc
 * carry the context of the tapped order from the click to that later callback. A refresh asked for
 * while there is no view is deferred through needsRefresh, and subclasses supply how a loaded page
 * and an error message are shown.
 */
package com.priratia.xgfe.android.kmall.order.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.DataCompare;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.CartManager;
import com.priratia.xgfe.android.kmall.commonwidget.BaseFragment;
import com.priratia.xgfe.android.kmall.commonwidget.CommonDialog;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.component.multiadapter.Callback2;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.order.OrderEvents;
import com.priratia.xgfe.android.kmall.order.adapter.OrderListAdapter;
import com.priratia.xgfe.android.kmall.order.component.OrderComponent;
import com.priratia.xgfe.android.kmall.order.data.enums.OrderCategory;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResOftenBuyData;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResOrderPayStatus;
import com.priratia.xgfe.android.kmall.order.viewmodel.OrderListViewModel;
import com.priratia.xgfe.android.kmall.order.viewmodel.OrderStatusViewModel;
import com.priratia.xgfe.android.kmall.order.viewmodel.OrderViewModel;
import com.priratia.xgfe.android.kmall.order.viewmodel.ReceiverListViewModel;
import com.priratia.xgfe.android.kmall.order.widget.dialog.CancelOrderDialog;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderOperationPanel;
import com.priratia.xgfe.android.kmall.pay.viewmodel.PayViewModel;
import com.priratia.xgfe.android.kmall.prepayment.ui.dialog.PrepaymentBalanceDialog;
import com.priratia.xgfe.android.kmall.prepayment.ui.dialog.PrepaymentNoMobileDialog;
import com.priratia.xgfe.android.kmall.prepayment.ui.dialog.PrepaymentNoSetPasswordDialog;
import com.priratia.xgfe.android.kmall.prepayment.viewmodel.PrePaymentPayViewModel;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.http.KMDetailBase4ShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMPage;
import com.priratia.xgfe.android.kmall.repo.http.KMPoiChangeResult;
import com.priratia.xgfe.android.kmall.repo.http.KMReqOrderCancel;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyBillAgainConfirm;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.http.order.KMResOrderCancelCheck;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.KMResOrderList;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.NWOrderItem;
import com.priratia.xgfe.android.kmall.repo.http.order.prepay.KMResPrepay;
import com.priratia.xgfe.android.kmall.usercenter.model.UserModel;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.UserViewModel;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.PhoneCallHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

/**
 * Rows of the list carry an OrderOperationPanel, and the adapter gets this fragment as their
 * listener, so every panel button arrives in onItemClick with the panel, the tapped TextView and
 * an int id.
 */
public abstract class AbstractOrderListPagerFragment extends BaseFragment implements OrderOperationPanel.OnPanelItemClickListener {
    /**
     * Shared by all instances and static methods. Each method first checks it: when it is non-null
     * and PatchProxy.isSupport accepts the call, the arguments go to PatchProxy.accessDispatch,
     * and the method's own body is skipped (or the dispatched value is returned).
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page last requested: loadFirstPage sets it to 1 and loadOrders sets it to its argument.
     * onOrderListLoaded applies needPlace only while it equals 1.
     */
    protected int pageNum;
    /**
     * Set through setNeedPlace and copied onto the first order of a first page for the ALL and
     * ACCEPTED categories.
     */
    private boolean needPlace;
    protected RecyclerView orderRecyclerView;
    protected SwipeRefreshLayout refreshLayout;
    protected KMallLoadingView loadingView;
    protected OrderListAdapter orderAdapter;
    /**
     * Read from the arguments in bindViews, so it holds the int default 0 until the view has been
     * bound; subscribeAllOrders and the log lines read it after that point.
     */
    protected int orderCategory;
    protected KMPage page;
    /**
     * Built by initPanel; ensurePanelInitialized rebuilds it when it is null before
     * handlePayStatus renders into it.
     */
    protected OrderComponent orderComponent;
    /**
     * Run when panel button 12 is tapped; set from outside through setPendingAction and may be
     * null, in which case that button only reports.
     */
    protected Action0 pendingAction;
    /**
     * True while a refresh is owed because none could run without a view; onViewCreated clears it
     * and performs that one refresh.
     */
    private boolean needsRefresh;
    /**
     * Order whose address check started last, set only by onOrderAddressCheck; the POI callbacks,
     * addAllToCart and reportCurrentOrder read it and treat null as nothing to continue.
     */
    private NWOrderItem currentOrder;
    /**
     * Together with orderNo and tradeNo this holds the payment flow's context: prepareOrder and
     * the pay bill callbacks write it, and later requests and the error log lines read it.
     */
    private long orderId;
    private String orderNo;
    private String tradeNo;
    /**
     * Order taken from the tapped panel's inner tag in onItemClick, reassigned on every tap.
     */
    private NWOrderItem selectedOrder;
    /**
     * Text shown by showChangedDescDialog. It is reset to null when an address check starts, then
     * filled from the POI change result or from an ApiException with code 101230.
     */
    private String changedDesc;
    /**
     * At most one cancel dialog is referenced at a time; showCancelOrderDialog dismisses an open
     * one before it creates the next.
     */
    private CancelOrderDialog cancelDialog;
    protected OrderViewModel orderViewModel;
    private OrderListViewModel orderListViewModel;
    private OrderStatusViewModel orderStatusViewModel;
    private Logger logger;
    private PayViewModel payViewModel;
    protected PrePaymentPayViewModel prepaymentViewModel;
    private UserViewModel userViewModel;
    private ReceiverListViewModel shopViewModel;
    /**
     * Given to each CancelOrderDialog, so confirm and dismiss from any of them come back to this
     * fragment's fields.
     */
    private CancelOrderDialog.CancelListener cancelListener;
    /**
     * Handed to the adapter in bindViews; it is bound to switchCategory, so the int it delivers
     * ends up in loadOrders as a page number.
     */
    private Callback2<Integer> multiAdapter;

    /**
     * View models are created once per fragment instance, so the streams subscribed in
     * onViewCreated and the requests sent from clicks refer to the same objects even when the view
     * is recreated.
     */
    public AbstractOrderListPagerFragment() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d2f4a9b83b3be3ac93615e4734da824", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d2f4a9b83b3be3ac93615e4734da824");
            return;
        }
        orderViewModel = new OrderViewModel();
        orderListViewModel = new OrderListViewModel();
        orderStatusViewModel = new OrderStatusViewModel();
        logger = LogUtils.getLogger();
        payViewModel = new PayViewModel();
        prepaymentViewModel = new PrePaymentPayViewModel();
        userViewModel = new UserViewModel();
        shopViewModel = new ReceiverListViewModel();
        cancelListener = new CancelOrderDialog.CancelListener() {

            @Override
            public void onDismissCancel() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38338217fdda3aa51c534120d25d4314", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38338217fdda3aa51c534120d25d4314");
                } else {
                    // Only closes the dialog; the reference is kept, so showCancelOrderDialog can
                    // still find it.
                    dismissCancelDialog();
                }
            }

            @Override
            public void onConfirmCancel(KMReqOrderCancel cancel) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cancel}, this, changeQuickRedirect, false, "0bab831a91348fef2591aa0853a04ac9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{cancel}, this, changeQuickRedirect, false, "0bab831a91348fef2591aa0853a04ac9");
                } else {
                    // The dialog is closed and the reference dropped before the request, so a
                    // later cancel check builds a fresh dialog. The cancel outcome arrives through
                    // the orderListViewModel streams subscribed in subscribeOrderListData, which
                    // hide the loading view.
                    dismissCancelDialog();
                    cancelDialog = null;
                    showLoading();
                    orderListViewModel.cancelOrder(cancel);
                }
            }
        };
        // A method reference to this instance, so adapter callbacks reach the fragment that
        // created the adapter.
        multiAdapter = this::switchCategory;
    }

    /**
     * Picks the subclass from the category: UNPAID gets UnPaidOrderListPagerFragment, and any
     * other value, unknown ones included, gets OrderListPagerFragment. The category travels in the
     * arguments Bundle under order_category_arg, which Android keeps when it recreates the
     * fragment.
     */
    public static AbstractOrderListPagerFragment newInstance(final int category) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(category)}, null, changeQuickRedirect, true, "3ea1ab5b8e6aafc7b839a41c5e242fec", 4611686018427387904L)) {
            return (AbstractOrderListPagerFragment) PatchProxy.accessDispatch(new Object[]{new Integer(category)}, null, changeQuickRedirect, true, "3ea1ab5b8e6aafc7b839a41c5e242fec");
        }
        AbstractOrderListPagerFragment fragment;
        Bundle bundle = new Bundle();
        if (category == OrderCategory.UNPAID.getValue()) {
            fragment = new UnPaidOrderListPagerFragment();
        } else {
            fragment = new OrderListPagerFragment();
        }
        bundle.putInt("order_category_arg", category);
        fragment.setArguments(bundle);
        LogUtils.debug("OrderCategory newInstance {0}", category);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "18be18e35451fa050e8de64fd6e17a39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "18be18e35451fa050e8de64fd6e17a39");
            return;
        }
        // bindViews must come before clearServiceCards, because subscribeAllOrders reads
        // orderCategory and the handlers use orderAdapter and loadingView. initPanel then builds
        // the panel that handlePayStatus renders into.
        super.onViewCreated(view, savedInstanceState);
        LogUtils.debug("OrderCategory onViewCreated {0}", orderCategory);
        bindViews(view);
        clearServiceCards();
        initPanel();
        // A refresh requested while there was no view (see refreshOrderList) is carried out here
        // once, and the flag is cleared first so refreshOrderList can defer again later.
        if (needsRefresh) {
            LogUtils.debug("OrderCategory onViewCreated {0},lazyLoaded:{1}", orderCategory, true);
            needsRefresh = false;
            doRefresh();
        } else {
            LogUtils.debug("OrderCategory onViewCreated {0},lazyLoaded:{1}", orderCategory, true);
        }
    }

    public void bindViews(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "366e5d83f39ad46898174cfedc80b8ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "366e5d83f39ad46898174cfedc80b8ff");
            return;
        }
        // The loading view starts hidden, so an empty or error state appears only after a load
        // reports one.
        orderRecyclerView = (RecyclerView) view.findViewById(R.id.rv_order_pager);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_order_pager);
        loadingView = (KMallLoadingView) view.findViewById(R.id.loadingView);
        loadingView.hide();
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(orderRecyclerView.getContext(),
                LinearLayoutManager.VERTICAL, false));
        // Each view creation gets a new adapter: multiAdapter goes to switchCategory, row taps go
        // to onOrderItemClick, and panel buttons go to onItemClick on this fragment.
        orderAdapter = new OrderListAdapter();
        orderAdapter.setMultiAdapter(multiAdapter);
        orderAdapter.setClickListener(this::onOrderItemClick);
        orderAdapter.setPanelClickListener(this);
        orderRecyclerView.setAdapter(orderAdapter);
        // Pull-to-refresh goes through refreshList to doRefresh, so it reloads page 1 only for a
        // logged-in user.
        refreshLayout.setOnRefreshListener(this::refreshList);
        // Missing arguments or a missing key both fall back to ALL, so a fragment built without
        // newInstance behaves like the ALL tab.
        if (getArguments() != null) {
            orderCategory = getArguments().getInt("order_category_arg", OrderCategory.ALL.getValue());
        } else {
            orderCategory = OrderCategory.ALL.getValue();
        }
    }

    public void clearServiceCards() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2dc3a2c76c790e67357acfbd69c37172", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2dc3a2c76c790e67357acfbd69c37172");
            return;
        }
        // Despite the name, this sets up every result subscription the page reacts to. All of them
        // end with the fragment's lifecycle through bindToLifecycle.
        subscribeOrderListEvents();
        subscribeOrderListData();
        subscribePrepaymentEvents();
        subscribeShopEvents();
        subscribePayEvents();
        // Runs last and checks orderCategory, which has a value here only because bindViews has
        // already read it from the arguments.
        subscribeAllOrders();
    }

    private void subscribeAllOrders() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a86b8bd9d832f5a37ed9841e17d2c331", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a86b8bd9d832f5a37ed9841e17d2c331");
            return;
        }
        // Only the ALL tab listens for the often-buy data; the other categories never pass
        // anything to setOftenBuyData.
        if (orderCategory != OrderCategory.ALL.getValue()) {
            return;
        }
        orderViewModel.allOrdersResult.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::showOftenBuy));
    }

    public final void showOftenBuy(KMResOftenBuyData data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "e6459f74c8af0ea0dc8a34a30fc31bb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "e6459f74c8af0ea0dc8a34a30fc31bb3");
        } else {
            // The adapter holds the data; orderAdapter is set in bindViews, which runs before this
            // subscription exists.
            orderAdapter.setOftenBuyData(data);
        }
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void subscribeOrderListData() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22f5bdd25170eb8d036f4129109b39ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22f5bdd25170eb8d036f4129109b39ce");
            return;
        }
        // Each stream below is wrapped by RxLogger.wrap with a value handler and, where given, a
        // second handler that receives stream errors. Here every String from cancelCheckResult
        // goes to onCancelOrderError, which toasts the text and refreshes the list.
        orderListViewModel.cancelCheckResult.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onCancelOrderError));

        // Strings from orderNoResult go to onCancelOrderSuccess, which shows a fixed toast and
        // refreshes.
        orderListViewModel.orderNoResult.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onCancelOrderSuccess));

        // The Boolean from payStatusResult is not inspected; a value and an error both only hide
        // the loading view.
        orderStatusViewModel.payStatusResult.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onLoadFinished, this::onRequestError));

        // payStatusError emits Strings that are shown as toasts; an error on the stream itself
        // shows the buy_again_fail string instead.
        orderStatusViewModel.payStatusError.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::showToast, this::onBuyAgainError));

        // noMobileResult values go to onBuyAgainSuccess, which reports, routes to the cart and
        // then shows changedDesc.
        orderStatusViewModel.noMobileResult.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onBuyAgainSuccess));

        // Each value from noPasswordResult shows the sold-out dialog; stream errors reach
        // logError, whose body does nothing besides the dispatch check.
        orderStatusViewModel.noPasswordResult.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::showSoldOutDialog, AbstractOrderListPagerFragment::logError));

        // balanceCheckResult values open the buy-again dialog that lists the cart items.
        orderStatusViewModel.balanceCheckResult.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::showBuyAgainDialog, AbstractOrderListPagerFragment::logSilentError));

        // A new order is only logged here, through the static handlers; the list itself is not
        // refreshed by this subscription.
        OrderEvents.newOrderCreated.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(AbstractOrderListPagerFragment::logNewOrderCreated,
                        AbstractOrderListPagerFragment::logNewOrderError));

        // cancelOrderResult delivers a Pair of the order and its cancel check, which decides
        // between the cancel dialog and the cannot-cancel tips.
        orderListViewModel.cancelOrderResult.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onCancelCheckResult, this::onCancelCheckError));

        // Each Boolean from userInfoResult goes to onReceiptConfirmed.
        userViewModel.userInfoResult.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onReceiptConfirmed));
    }

    public final void onCancelOrderError(String message) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "f5b33d28c07abe0efd498a6d68fb24b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "f5b33d28c07abe0efd498a6d68fb24b2");
            return;
        }
        // The loading view is hidden only when a context exists; the refresh after it runs either
        // way and defers itself when there is no view.
        LogUtils.debug("订单列表页取消订单失败: {0}", message);
        if (getContext() != null) {
            hideLoading();
            PckToast.make(getContext(), message, PckToast.Duration.SHORT).show();
        }
        refreshOrderList();
    }

    public final void onCancelOrderSuccess(String message) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "a61891e51b1a3a2a206f02af68e75879", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "a61891e51b1a3a2a206f02af68e75879");
            return;
        }
        LogUtils.debug("订单列表页取消订单成功: {0}", message);
        // Unlike the error path, loading is hidden even without a context; only the toast needs
        // one.
        hideLoading();
        if (getContext() != null) {
            PckToast.make(getContext(), "取消成功", PckToast.Duration.SHORT).show();
        }
        refreshOrderList();
    }

    /**
     * The flag's value is ignored; any emission only hides the loading view.
     */
    public final void onLoadFinished(Boolean flag) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{flag}, this, changeQuickRedirect, false, "4e3686b8666c3853f82b3d5c134c3dc5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{flag}, this, changeQuickRedirect, false, "4e3686b8666c3853f82b3d5c134c3dc5");
        } else {
            hideLoading();
        }
    }

    /**
     * Stream errors from payStatusResult end the same way as a value: the loading view is hidden.
     */
    public final void onRequestError(Throwable error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "9a70cf8c7049c20675007ef2e773ee81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "9a70cf8c7049c20675007ef2e773ee81");
            return;
        }
        hideLoading();
    }

    /**
     * Does nothing when the fragment has no context, so emissions after detaching are dropped.
     */
    public final void showToast(String message) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "5724942c7e8f1111d7ac05a930dde9ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "5724942c7e8f1111d7ac05a930dde9ed");
        } else if (getContext() != null) {
            PckToast.make(getContext(), message, PckToast.Duration.SHORT).show();
        }
    }

    /**
     * The throwable's own message is not shown; every error gets the same buy_again_fail text.
     */
    public final void onBuyAgainError(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "cd49bbc677e77469f77bca0bc2adfa47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "cd49bbc677e77469f77bca0bc2adfa47");
        } else if (getContext() != null) {
            PckToast.make(getContext(), getString(R.string.buy_again_fail), PckToast.Duration.SHORT).show();
        }
    }

    /**
     * Reports the current order first, then routes to the cart with the value 2, then shows
     * changedDesc when it is non-empty.
     */
    public final void onBuyAgainSuccess(KMResBuyBillAgainConfirm.Data data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "1171c499a5a8f241359a7e1dd4ff30ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "1171c499a5a8f241359a7e1dd4ff30ab");
        } else {
            reportCurrentOrder();
            XGRouterHelps.getInstance().routeToInnerCart(2, getContext());
            showChangedDescDialog();
        }
    }

    /**
     * The Boolean is not read; any emission with an attached activity shows a cancelable dialog,
     * whose positive button goes on to onConfirmDismiss.
     */
    public final void showSoldOutDialog(Boolean flag) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{flag}, this, changeQuickRedirect, false, "e256386962244b2f11d1f6fb24c5b355", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{flag}, this, changeQuickRedirect, false, "e256386962244b2f11d1f6fb24c5b355");
        } else if (getActivity() != null) {
            new PeacockDialog.Builder(getActivity())
                    .setCancelable(true)
                    .setMessage((CharSequence) getString(R.string.goods_in_order_sold))
                    .setPositiveButton(getString(R.string.sure), this::onConfirmDismiss)
                    .create().show();
        }
    }

    /**
     * After the sold-out dialog closes, the address-change text (if any) is shown as a toast.
     */
    public final void onConfirmDismiss(DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "13e1857446aeaae2f44a828ef76e0671", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "13e1857446aeaae2f44a828ef76e0671");
        } else {
            dialog.dismiss();
            showChangedDescDialog();
        }
    }

    /**
     * Apart from the dispatch check the body is empty, so errors routed here leave no trace.
     */
    public static final void logError(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, true, "7b9c9edb16e95a57d85a3d1e359b8ebf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, true, "7b9c9edb16e95a57d85a3d1e359b8ebf");
        }
    }

    /**
     * The title comes from a string resource, and each cart item from the response adds one row
     * through fillCartItem. "Think again" only shows changedDesc, while the add-cart button goes
     * to addAllToCart with the same data. The builder is filled even when there is no context, but
     * the dialog is shown only with one.
     */
    public final void showBuyAgainDialog(KMResBuyBillAgainConfirm.Data data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "ac8c81c8e988bed0e82b0f644ebe07fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "ac8c81c8e988bed0e82b0f644ebe07fa");
            return;
        }
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setTitle(getString(R.string.buy_bill_again_some_goods_valid));
        Stream.of(data.getCartItemList()).forEach(cartItem -> fillCartItem(builder, cartItem));
        builder.setNegativeButton(getString(R.string.think_again), this::onDirectPayClickDismiss)
                .setPositiveButton(getString(R.string.add_cart), view -> addAllToCart(data, view));
        if (getContext() != null) {
            CommonDialog.create(getContext(), builder).show();
        }
    }

    /**
     * Each row shows the first entry of getPicUrls and the SPU title, with null as the third
     * argument of addItem.
     */
    public static final void fillCartItem(CommonDialog.Builder builder, KMDetailBase4ShoppingCart cartItem) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{builder, cartItem}, null, changeQuickRedirect, true, "5e45aa6ece960fb3d65b0fbc400844c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{builder, cartItem}, null, changeQuickRedirect, true, "5e45aa6ece960fb3d65b0fbc400844c8");
        } else {
            builder.addItem((String) cartItem.getPicUrls().get(0), cartItem.getSpuTitle(), null);
        }
    }

    /**
     * The view argument is not used; the negative button ends in the changedDesc toast.
     */
    public final void onDirectPayClickDismiss(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "024f0933d32c09a71f2b40fc8e3b8fbd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "024f0933d32c09a71f2b40fc8e3b8fbd");
        } else {
            showChangedDescDialog();
        }
    }

    /**
     * The ids added to the cart come from the response's cart items, not from currentOrder;
     * currentOrder and its goodsList only decide whether anything happens. Because currentOrder is
     * set only by onOrderAddressCheck, this method does nothing until an address check has
     * started.
     */
    public final void addAllToCart(KMResBuyBillAgainConfirm.Data data, View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data, view}, this, changeQuickRedirect, false, "553aa9b095abae565591cd5ed52924ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, view}, this, changeQuickRedirect, false, "553aa9b095abae565591cd5ed52924ac");
        } else {
            NWOrderItem order = currentOrder;
            if (order == null || order.goodsList == null) {
                return;
            }
            List cartItemList = Stream.of(data.getCartItemList())
                    .map(KMDetailBase4ShoppingCart::getCsuId)
                    .collect(Collectors.toList());
            logUnsupportedAction();
            CartManager.addItems(cartItemList);
        }
    }

    /**
     * Like logError, this records nothing beyond the dispatch check.
     */
    public static final void logSilentError(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, true, "ac747b03b76cc624c6519f161d7a405b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, true, "ac747b03b76cc624c6519f161d7a405b");
        }
    }

    /**
     * The id is not used; only a fixed info line is written to the shared logger.
     */
    public static final void logNewOrderCreated(Long orderId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orderId}, null, changeQuickRedirect, true, "7f9768b36e0939931f45a449ded7cca2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, null, changeQuickRedirect, true, "7f9768b36e0939931f45a449ded7cca2");
        } else {
            LogUtils.getLogger().log(Logger.Level.I, "有新订单创建，resume时刷新整个列表");
        }
    }

    /**
     * The throwable is not attached to the warning; only the fixed text is logged.
     */
    public static final void logNewOrderError(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, true, "a6cad4d2b261e27cf280e0641a4ce340", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, true, "a6cad4d2b261e27cf280e0641a4ce340");
        } else {
            LogUtils.getLogger().log(Logger.Level.W, "新订单创建通知异常");
        }
    }

    /**
     * pair.first is cast to NWOrderItem and pair.second to KMResOrderCancelCheck; showCancelDialog
     * ignores the pair when either is null.
     */
    public final void onCancelCheckResult(Pair pair) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pair}, this, changeQuickRedirect, false, "8706af86e927d6907f5f08285fc62afa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pair}, this, changeQuickRedirect, false, "8706af86e927d6907f5f08285fc62afa");
        } else {
            hideLoading();
            showCancelDialog((NWOrderItem) pair.first, (KMResOrderCancelCheck) pair.second);
        }
    }

    /**
     * The error's message is shown as a toast when a context exists and is always logged as a
     * warning with the throwable.
     */
    public final void onCancelCheckError(Throwable error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "bf7db3ad2a2ee0543243bb9d36838c6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "bf7db3ad2a2ee0543243bb9d36838c6b");
        } else {
            hideLoading();
            if (getContext() != null) {
                PckToast.make(getContext(), error.getMessage(), PckToast.Duration.SHORT).show();
            }
            LogUtils.getLogger().logWithThrowable(Logger.Level.W, error, "检查取消订单异常");
        }
    }

    /**
     * Hiding the loading view and refreshing happen for both outcomes; the failure toast appears
     * only for false. The negation unboxes the Boolean, so a null emission would throw here.
     */
    public final void onReceiptConfirmed(Boolean success) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{success}, this, changeQuickRedirect, false, "b3d042a1f4b70511087e32b5894e07da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{success}, this, changeQuickRedirect, false, "b3d042a1f4b70511087e32b5894e07da");
        } else {
            hideLoading();
            refreshOrderList();
            if (!success && getContext() != null) {
                PckToast.make(getContext(), getString(R.string.confirm_receipt_error_toast), PckToast.Duration.SHORT).show();
            }
        }
    }

    private void subscribePrepaymentEvents() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3e1e2bf86daf1812b327bcbf145a86c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3e1e2bf86daf1812b327bcbf145a86c");
            return;
        }
        // A prepared-payment tip from prepayResult triggers creating a pay bill from the orderId
        // and orderNo that prepareOrder stored; stream errors only hide loading and log.
        prepaymentViewModel.prepayResult.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onPasswordDialogPending, this::onPayRoutingError));
        // prepayError delivers a Prepay object that opens the balance payment dialog.
        prepaymentViewModel.prepayError.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::showBalanceDialog, this::onBalanceDialogError));
        // noMobileResult delivers an android.util.Pair of order number and message, shown with a
        // cancel-order option.
        prepaymentViewModel.noMobileResult.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onBalanceCheckFailed));
        // balancePayResult carries a prepay response whose pay bill is opened at the cashier.
        prepaymentViewModel.balancePayResult.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onPrepayCreated, this::onUnpaidBillError));
        // balancePayError values lead to the pay-result page in its success form.
        prepaymentViewModel.balancePayError.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onPrepayPaid, this::onBalancePayResultError));
        // Strings from passwordResult are shown as toasts after the loading view is hidden.
        prepaymentViewModel.passwordResult.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onPayTipError, this::onPayDialogCheckError));
        // directPayResult values open the dialog for a user without a trade password.
        prepaymentViewModel.directPayResult.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::showNoPasswordDialog, this::onPasswordDialogError));
        // directPayError values open the no-mobile dialog with the emitted tip.
        prepaymentViewModel.directPayError.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::showNoMobileDialog, this::onNoMobileError));
        // unpaidBillResult shares onPayBillCreated with payViewModel.payBillResult, so both kinds
        // of bill end in the same routing.
        prepaymentViewModel.unpaidBillResult.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onPayBillCreated, this::onMergePayError));
    }

    public final void onPasswordDialogPending(String tip) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tip}, this, changeQuickRedirect, false, "f9081edeb4bcd8109c2d68b6ccf124e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tip}, this, changeQuickRedirect, false, "f9081edeb4bcd8109c2d68b6ccf124e7");
        } else {
            // The tip is not used. createPayBill reads the fields set by prepareOrder, so this
            // only works for the order that prepareOrder last stored. With the untouched default
            // orderId of 0, the -1 check in createPayBill does not stop the request.
            createPayBill(orderId, orderNo);
        }
    }

    public final void onPayRoutingError(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "46d8d3dfbc1dd91ca010792fbd685dc5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "46d8d3dfbc1dd91ca010792fbd685dc5");
        } else {
            hideLoading();
            // Both values in the log line are whatever the last payment flow stored; they may
            // belong to an earlier order.
            LogUtils.error("直接去收银台支付异常, tradeNo: {0}, orderId: {1}", tradeNo, orderId);
        }
    }

    public final void showBalanceDialog(KMResOrderPayStatus.Prepay prepay) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{prepay}, this, changeQuickRedirect, false, "368ef3f488b3c51cf3c198d56bb61913", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{prepay}, this, changeQuickRedirect, false, "368ef3f488b3c51cf3c198d56bb61913");
        } else {
            // The dialog gets the same prepaymentViewModel, so its actions land in the streams
            // subscribed here. getActivity() is dereferenced without a check, so the fragment must
            // be attached when a value arrives.
            PrepaymentBalanceDialog dialog = PrepaymentBalanceDialog.newInstance(prepay);
            dialog.setPayViewModel(prepaymentViewModel);
            dialog.setCallback(createBalanceListener());
            dialog.show(getActivity().getSupportFragmentManager(), PrepaymentBalanceDialog.class.getName());
            // Loading is hidden after the dialog is shown; the callback from createBalanceListener
            // hides it again when the user closes the dialog by hand.
            hideLoading();
        }
    }

    public final void onBalanceDialogError(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "68f8f6ea01085685e01f6cc9de0136dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "68f8f6ea01085685e01f6cc9de0136dd");
        } else {
            // Only logs and hides loading; no message is shown to the user.
            hideLoading();
            LogUtils.error("弹框余额支付异常，tradeNo: {0}, orderId: {1}", tradeNo, orderId);
        }
    }

    public final void onBalanceCheckFailed(android.util.Pair pair) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pair}, this, changeQuickRedirect, false, "1393701813566e0b4965a76e64d59d11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pair}, this, changeQuickRedirect, false, "1393701813566e0b4965a76e64d59d11");
        } else {
            // pair.second is the message shown; pair.first is the order number that the cancel
            // button passes on.
            LogUtils.debug("余额支付弹出框检查错误，商品无库存");
            hideLoading();
            if (getActivity() != null) {
                // Nothing is shown without an activity, but the loading view has already been
                // hidden.
                new PeacockDialog.Builder(getActivity())
                        .setMessage((CharSequence) pair.second)
                        .setPositiveButton(getString(R.string.cancel_order), (dialog, which) -> onCancelOrderConfirmed(pair, dialog, which))
                        .setNegativeButton(getString(R.string.close), AbstractOrderListPagerFragment::onDialogDismiss)
                        .create().show();
            }
        }
    }

    public final void onCancelOrderConfirmed(android.util.Pair pair, DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pair, dialog, new Integer(which)}, this, changeQuickRedirect, false, "ddd0f19ce17f5cfece247db46f4c3582", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pair, dialog, new Integer(which)}, this, changeQuickRedirect, false, "ddd0f19ce17f5cfece247db46f4c3582");
        } else {
            // Cancelling by number passes null as the second argument; success or failure returns
            // through the orderListViewModel streams, which hide the loading shown here.
            dialog.dismiss();
            showLoading();
            orderListViewModel.cancelOrderByNo((String) pair.first, null);
        }
    }

    public static final void onDialogDismiss(DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, "765a8ab0b7025902015bdfc7336c0e7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, "765a8ab0b7025902015bdfc7336c0e7d");
        } else {
            // Static, so it can serve as a method reference for any dialog's negative button
            // without holding the fragment.
            dialog.dismiss();
        }
    }

    public final void onPrepayCreated(KMResPrepay.Data data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "2a1327b08caea54c8021fc80b0ac90e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "2a1327b08caea54c8021fc80b0ac90e4");
        } else {
            // tradeNo is stored before logging and routing, so the error handlers of later steps
            // log this trade number.
            tradeNo = data.getPayBill().getCashierTradeNo();
            LogUtils.getLogger().log(Logger.Level.I, "订单列表页创建支付账单，tradeNo:" + tradeNo + " orderId:" + orderId);
            hideLoading();
            // The description toast needs both a non-empty text and a context; routing to the
            // cashier runs even without a context.
            if (!TextUtils.isEmpty(data.getDesc()) && getContext() != null) {
                PckToast.make(getContext(), data.getDesc(), PckToast.Duration.SHORT).show();
            }
            XGRouterHelps.getInstance().routeToPayByOrderList(data.getPayBill(), getContext());
        }
    }

    public final void onUnpaidBillError(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "a99f06adf6c3cdee928c9784563398f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "a99f06adf6c3cdee928c9784563398f6");
        } else {
            // Logs the stored orderId, which may come from an earlier prepareOrder or pay bill.
            LogUtils.getLogger().log(Logger.Level.W, "订单列表未支付创建账单数据异常，orderId: " + orderId);
            hideLoading();
        }
    }

    public final void onPrepayPaid(KMResPrepay.Data data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "8d20acf73e24c34fcd12cbd6ce801528", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "8d20acf73e24c34fcd12cbd6ce801528");
        } else {
            hideLoading();
            // Routes with true, the success titles and the order id from the pay bill; the
            // optional description toast follows the routing.
            XGRouterHelps.getInstance().routeToPayResultByPay(true, data.getSuccessTitle(), data.getSuccessSubTitle(),
                    data.getPayBill().getOrderId(), getContext());
            if (!TextUtils.isEmpty(data.getDesc()) && getContext() != null) {
                PckToast.make(getContext(), data.getDesc(), PckToast.Duration.SHORT).show();
            }
        }
    }

    public final void onBalancePayResultError(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "2c1d06f97943e31edf903c607faad814", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "2c1d06f97943e31edf903c607faad814");
        } else {
            // Only an info line and hiding the loading view; the user sees no message.
            LogUtils.getLogger().log(Logger.Level.I,
                    "余额支付完后没有剩余金融进入支付结果页面异常，tradeNo:" + tradeNo + " orderId:" + orderId);
            hideLoading();
        }
    }

    public final void onPayTipError(String message) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "3d158ce95f272f7eb4369db51711aca3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "3d158ce95f272f7eb4369db51711aca3");
        } else {
            // Hiding comes first so the toast is not covered by the loading view.
            hideLoading();
            if (getContext() != null) {
                PckToast.make(getContext(), message, PckToast.Duration.SHORT).show();
            }
        }
    }

    /**
     * Logged at info level with the stored trade and order numbers.
     */
    public final void onPayDialogCheckError(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "39a931c3098d68aad72097de2b8c7b64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "39a931c3098d68aad72097de2b8c7b64");
        } else {
            hideLoading();
            LogUtils.getLogger().log(Logger.Level.I,
                    "余额支付弹出框检查错误，tradeNo:" + tradeNo + " orderId:" + orderId);
        }
    }

    public final void showNoPasswordDialog(String tip) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tip}, this, changeQuickRedirect, false, "71729ac4235b122d547e67ce6414ffdd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tip}, this, changeQuickRedirect, false, "71729ac4235b122d547e67ce6414ffdd");
        } else {
            // The dialog shares prepaymentViewModel like the balance dialog. getActivity() has no
            // null check here, unlike showNoMobileDialog.
            PrepaymentNoSetPasswordDialog dialog = new PrepaymentNoSetPasswordDialog();
            dialog.setPayViewModel(prepaymentViewModel);
            dialog.show(getActivity().getSupportFragmentManager(), PrepaymentNoSetPasswordDialog.class.getName());
            hideLoading();
        }
    }

    public final void onPasswordDialogError(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "91f413efcacf20a4c6bbac7eacd72820", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "91f413efcacf20a4c6bbac7eacd72820");
            return;
        }
        // Logs with the stored values, then hides the loading view.
        LogUtils.error("没有设置交易密码弹出框弹出错误，tradeNo: {0}, orderId: {1}", tradeNo, orderId);
        hideLoading();
    }

    public final void showNoMobileDialog(String tip) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tip}, this, changeQuickRedirect, false, "ca1277192b085aa51ef26af5f0c6a023", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tip}, this, changeQuickRedirect, false, "ca1277192b085aa51ef26af5f0c6a023");
            return;
        }
        // Returns before hideLoading, so with no activity the loading view stays as it was.
        if (getActivity() == null) {
            LogUtils.debug("OrderListBaseFragment noMobilePhoneOutput activity is null");
            return;
        }
        // The emitted tip is passed into the dialog together with prepaymentViewModel.
        PrepaymentNoMobileDialog.newInstance(prepaymentViewModel, tip)
                .show(getActivity().getSupportFragmentManager(), PrepaymentNoMobileDialog.class.getName());
        hideLoading();
    }

    public final void onNoMobileError(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "49a09223eb7452e5f1bc7df82ad08b2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "49a09223eb7452e5f1bc7df82ad08b2a");
        } else {
            // Logged as an error with the stored trade and order numbers; nothing is shown to the
            // user.
            LogUtils.error("没有设置手机号码错误，tradeNo:{0}, orderId: {1}", tradeNo, orderId);
            hideLoading();
        }
    }

    /**
     * Only the error path of unpaidBillResult; the throwable goes into the log text.
     */
    public final void onMergePayError(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "1f50d163160bef2b6d3af73821262a85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "1f50d163160bef2b6d3af73821262a85");
        } else {
            hideLoading();
            LogUtils.error("券包订单合并支付异常 {0}", throwable);
        }
    }

    private void subscribePayEvents() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2c6235b366c36b17b4106dc92475651", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2c6235b366c36b17b4106dc92475651");
            return;
        }
        // Bills created through createPayBill arrive here; failures that carry an order id and
        // message come on payBillFailure.
        payViewModel.payBillResult.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onPayBillCreated, this::onPayBillError));
        payViewModel.payBillFailure.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onPayBillFailed));
    }

    public final void onPayBillCreated(KMResPayBill.Data data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "be176eaa0dc98ad767537b4204e1db5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "be176eaa0dc98ad767537b4204e1db5f");
        } else {
            // Loading is hidden before the null checks, so an empty response still clears it.
            // orderId and tradeNo then take the bill's values, replacing those stored by
            // prepareOrder.
            hideLoading();
            if (data == null || data.getPayBill() == null) {
                return;
            }
            orderId = data.getPayBill().getOrderId();
            tradeNo = data.getPayBill().getCashierTradeNo();
            LogUtils.getLogger().log(Logger.Level.I,
                    "订单列表页创建支付账单，tradeNo:" + tradeNo + " orderId:" + orderId);
            XGRouterHelps.getInstance().routeToPayByOrderList(data.getPayBill(), getContext());
        }
    }

    public final void onPayBillError(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "59b7358ac194d164b4315a65e7ad9ecb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "59b7358ac194d164b4315a65e7ad9ecb");
        } else {
            // Logged at error level with the stored orderId; the user sees no message.
            hideLoading();
            LogUtils.getLogger().log(Logger.Level.E, "订单列表未支付创建账单数据异常，orderId: " + orderId);
        }
    }

    public final void onPayBillFailed(android.util.Pair paybillPair) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{paybillPair}, this, changeQuickRedirect, false, "b290b755919aac5fb581c409a4e975cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paybillPair}, this, changeQuickRedirect, false, "b290b755919aac5fb581c409a4e975cd");
        } else {
            // paybillPair.first is the order id and paybillPair.second the message. The cast to
            // Long is unboxed into the long field, so a null first value would throw. After the
            // toast, the user is sent to that order's detail page.
            LogUtils.getLogger().log(Logger.Level.I, "订单列表页创建支付账单失败，orderId:" + paybillPair.first + "message: " + (String) paybillPair.second);
            hideLoading();
            if (getContext() != null) {
                PckToast.make(getContext(), (String) paybillPair.second, PckToast.Duration.SHORT).show();
            }
            orderId = (Long) paybillPair.first;
            XGRouterHelps.getInstance().routeToOrderDetailByOrderList(orderId, getContext());
        }
    }

    private void subscribeOrderListEvents() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2eea214b8e39a5f3d7678530221b2f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2eea214b8e39a5f3d7678530221b2f6");
            return;
        }
        // Pages go to onOrderListLoaded; stream errors only stop the refresh spinner.
        orderViewModel.orderListResult.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onOrderListLoaded, this::onOrderListError));

        // Strings from orderListError go to the subclass's showMessage; an error on this stream
        // only stops the spinner.
        orderViewModel.orderListError.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::showMessage, this::onOrderListRefreshError));
    }

    public final void onOrderListLoaded(KMResOrderList.Data data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "2e09979346c84ae72a74a17fe6caa806", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "2e09979346c84ae72a74a17fe6caa806");
        } else if (data == null || !ListUtils.isNotEmpty(data.getOrderList())) {
            renderOrderList(data);
        } else {
            // Example: the ALL tab loads page 1 with three orders, so the first order gets
            // needPlace copied from the field. Page 2, or any other category, leaves every order's
            // needPlace as it came.
            if (orderCategory == OrderCategory.ALL.getValue() || orderCategory == OrderCategory.ACCEPTED.getValue()) {
                if (pageNum == 1) {
                    ListUtils.getItem(data.getOrderList(), 0, null).needPlace = needPlace;
                }
            }
            renderOrderList(data);
        }
    }

    public final void onOrderListError(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "7c528b25f02cb28806ea8a26f1307c9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "7c528b25f02cb28806ea8a26f1307c9c");
        } else {
            // The spinner is stopped but nothing is rendered, so the list keeps its previous
            // content.
            hideRefresh();
        }
    }

    public final void onOrderListRefreshError(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "57b783c68073d9d61402e0aaa5e78a2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "57b783c68073d9d61402e0aaa5e78a2d");
        } else {
            // Same as onOrderListError; the message itself arrives on the value path through
            // showMessage.
            hideRefresh();
        }
    }

    private void subscribeShopEvents() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6a08ce345c8568c9a0c03fcac057cc2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6a08ce345c8568c9a0c03fcac057cc2");
        } else {
            // Both the result stream and the error stream are subscribed without a second handler;
            // the second stream's values are throwables handled by onPoiInfoError.
            shopViewModel.poiChangeResult.asObservable()
                    .compose(bindToLifecycle())
                    .subscribe(RxLogger.wrap(this::onPoiInfoLoaded));
            shopViewModel.poiChangeError.asObservable()
                    .compose(bindToLifecycle())
                    .subscribe(RxLogger.wrap(this::onPoiInfoError));
        }
    }

    public final void onPoiInfoLoaded(KMPoiChangeResult.Data data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "cdd33d145ec54f9f182e087dec5a35a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "cdd33d145ec54f9f182e087dec5a35a0");
        } else {
            // The description is stored for later; showChangedDescDialog shows it after the
            // buy-again steps.
            changedDesc = data.changedDesc;
            // Loading is hidden either way; with no current order there is nothing to continue, and
            // the case is logged.
            hideLoading();
            if (currentOrder != null) {
                logUnsupportedAction();
            } else {
                LogUtils.error("订单列表currentOrder为空");
            }
        }
    }

    public final void onPoiInfoError(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "e7ac1292e8408c5ad416d2f6bdc355d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "e7ac1292e8408c5ad416d2f6bdc355d7");
        } else if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            if (apiException.getErrorCode() == 101230) {
                changedDesc = apiException.getMessage();
            } else {
                changedDesc = null;
            }
            hideLoading();
            if (currentOrder != null) {
                logUnsupportedAction();
            } else {
                LogUtils.error("订单列表currentOrder为空");
            }
        } else {
            // Any other throwable ends the flow with a toast of its message; currentOrder is not
            // consulted.
            hideLoading();
            if (getContext() != null) {
                PckToast.make(getContext(), throwable.getMessage(), PckToast.Duration.SHORT).show();
            }
        }
    }

    @Override
    @SuppressLint("TypeForceCastDetector")
    public void onItemClick(OrderOperationPanel panel, TextView item, int id) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{panel, item, new Integer(id)}, this, changeQuickRedirect, false, "4bb000c6fb64b057986ff7c5a61fd09f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{panel, item, new Integer(id)}, this, changeQuickRedirect, false, "4bb000c6fb64b057986ff7c5a61fd09f");
            return;
        }
        // The tapped button's text is logged before the order is read, so taps on a panel without
        // a tag are still logged.
        logger.log(Logger.Level.ACT, "点击[{0}]", item.getText());
        // The panel's inner tag is cast to NWOrderItem; a null tag ends the click with no report.
        selectedOrder = (NWOrderItem) panel.getInnerTag();
        if (selectedOrder == null) {
            return;
        }
        // trackOrderItem logs the order number; each case below then does its own work and
        // reporting.
        trackOrderItem(selectedOrder);
        switch (id) {
            // Ids 1 and 5 only log and report.
            case 1:
            case 5:
                logUnsupportedAction();
                reportOrderEvent(this, "b_nqww5pi1", selectedOrder.id, selectedOrder.status, "page_order_list");
                break;

            // Payment: loading is shown, then prepareOrder stores the order's id and number and
            // asks prepaymentViewModel to prepare. Its answer comes through the streams of
            // subscribePrepaymentEvents, which hide the loading view.
            case 2:
                showLoading();
                prepareOrder(selectedOrder);
                reportOrderEvent(this, "b_hylrh9xr", selectedOrder.id, selectedOrder.status, "page_order_list");
                break;

            // Address check for buying again; it reports nothing here.
            case 3:
                onOrderAddressCheck(selectedOrder);
                break;

            // Opens a web view at the configured mall host with the path m/refundDetail and the
            // order number as the orderNo query parameter.
            case 7:
                XGRouterHelps.getInstance().routeToKNBWebView(KmEnvConfig.env().wxMallHost() + "m/refundDetail?orderNo=" + selectedOrder.orderNo, getContext());
                reportOrderEvent(this, "b_gxg500l5", selectedOrder.id, selectedOrder.status, "page_order_list");
                break;

            // Logs and reports the driver contact without showing the delivery dialog that id 11
            // shows.
            case 8:
                logUnsupportedAction();
                reportCallDriver(selectedOrder);
                break;

            // The receipt dialog is shown, and the report is sent before the user answers.
            case 9:
                showReceiptDialog(selectedOrder);
                reportOrderEvent(this, "b_kuailv_lli82bfg_mc", selectedOrder.id, selectedOrder.status, "page_order_list");
                break;

            // Here the report comes before the log, the reverse of ids 1 and 5.
            case 10:
                reportOrderEvent(this, "b_kuailv_shopaftersales_mc", selectedOrder.id, selectedOrder.status, "page_order_list");
                logUnsupportedAction();
                break;

            // The delivery dialog reports the driver contact itself.
            case 11:
                showDeliveryDialog(selectedOrder);
                break;

            // Reports, then runs the pending action when one was set.
            case 12:
                reportOrderEvent(this, "b_kuailv_hg1wxq3h_mc", selectedOrder.id, selectedOrder.status, "page_order_list");
                if (pendingAction != null) {
                    pendingAction.call();
                }
                break;

            // Unknown ids do nothing after the tracking log.
            default:
                break;
        }
    }

    private void handlePayStatus(KMResOrderPayStatus.Data data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "97adf52370e3822b7e38139356e97e1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "97adf52370e3822b7e38139356e97e1d");
        } else {
            // The panel may be missing when a status arrives, so it is built first, then loading
            // is hidden and the status rendered.
            ensurePanelInitialized();
            hideLoading();
            orderComponent.render(data);
        }
    }

    public void ensurePanelInitialized() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40acf2c736aab9fb2bc25ae8418518df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40acf2c736aab9fb2bc25ae8418518df");
            return;
        }
        // Builds the panel only when none exists; initPanel itself always builds a new one.
        if (orderComponent == null) {
            initPanel();
        }
    }

    private void initPanel() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4aa249ea0977f11f4a4dd34d9ad13476", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4aa249ea0977f11f4a4dd34d9ad13476");
            return;
        }
        // Needs a context for OrderComponent.create. Pay status loaded by the component comes back
        // through onPayStatusLoaded to handlePayStatus.
        orderComponent = OrderComponent.create(getContext());
        orderComponent.setListener(this::onPayStatusLoaded);
        addServiceCard(orderComponent);
    }

    public int getOrderCategory() {
        return orderCategory;
    }

    public void prepareOrder(NWOrderItem order) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "e4b8c1fc9a3409becd276a6731cd00fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "e4b8c1fc9a3409becd276a6731cd00fc");
        } else {
            // The id and number are stored before the request, because onPasswordDialogPending
            // later reads them to create the pay bill.
            orderId = order.id;
            orderNo = order.orderNo;
            prepaymentViewModel.prepare(orderNo, Long.valueOf(orderId));
        }
    }

    public static final String extractOrderNo(NWOrderItem orderItem, NWOrderItem selectedOrder) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orderItem, selectedOrder}, null, changeQuickRedirect, true, "bb05e6bb67c2de0eace9435d448172f7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{orderItem, selectedOrder}, null, changeQuickRedirect, true, "bb05e6bb67c2de0eace9435d448172f7");
        }
        // The second argument is not read; the result is always the first order's orderNo.
        return orderItem.orderNo;
    }

    public void trackOrderItem(NWOrderItem orderItem) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orderItem}, this, changeQuickRedirect, false, "8fcb895b6806e3d44ae03e8e4ed694a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderItem}, this, changeQuickRedirect, false, "8fcb895b6806e3d44ae03e8e4ed694a4");
        } else {
            // A null order gives an empty Optional, and a null orderNo does too because map wraps
            // its result with ofNullable, so nothing is logged in either case. The lambda passes
            // the same order as both arguments.
            Optional.ofNullable(orderItem)
                    .map(item -> extractOrderNo(orderItem, item))
                    .ifPresent(AbstractOrderListPagerFragment::logOrderViewClick);
        }
    }

    public static final void logOrderViewClick(String orderNo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orderNo}, null, changeQuickRedirect, true, "3cec53e4dc1f62818615d0abd255e17d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderNo}, null, changeQuickRedirect, true, "3cec53e4dc1f62818615d0abd255e17d");
        } else {
            LogUtils.getLogger().log(Logger.Level.I, "点击order view {0}", orderNo);
        }
    }

    /**
     * Example: orderId 42 and status 3 give a payload of order_id 42 with custom holding
     * order_status 3, reported under the given code and page name.
     */
    public static void reportOrderEvent(Object obj, String code, long orderId, int orderStatus, String pageName) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{obj, code, new Long(orderId), new Integer(orderStatus), pageName}, null, changeQuickRedirect, true, "191f21486dce29d38981f3251df545d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{obj, code, new Long(orderId), new Integer(orderStatus), pageName}, null, changeQuickRedirect, true, "191f21486dce29d38981f3251df545d6");
        } else {
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("order_status", orderStatus);
            Map<String, Object> orderInfo = new HashMap<>();
            orderInfo.put("order_id", orderId);
            orderInfo.put("custom", customMap);
            ReportHelper.report(obj, code, pageName, orderInfo);
        }
    }

    private void onOrderAddressCheck(NWOrderItem order) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "14034cfa5e1f25a0fe5a7d8b7bba65ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "14034cfa5e1f25a0fe5a7d8b7bba65ed");
        } else if (orderStatusViewModel != null) {
            // currentOrder is set and changedDesc cleared before any result can arrive, so the POI
            // callbacks see this order and no earlier text.
            currentOrder = order;
            changedDesc = null;
            showLoading();
            // Example: user address id 10 and order address id 10 take the local branch; there is
            // no request and loading is hidden at once. Any other id asks shopViewModel to select
            // the order's receiver, and the answer goes to onPoiInfoLoaded or onPoiInfoError.
            if (DataCompare.isEqual(Long.valueOf(UserModel.getInstance().getPoiAddressId()), Long.valueOf(order.poiAddressId))) {
                logUnsupportedAction();
                hideLoading();
            } else {
                shopViewModel.selectReceiver(order.poiAddressId, true);
            }
        }
    }

    private void reportCurrentOrder() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8dc3e52a2ac31c8df1e02f46d773ccf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8dc3e52a2ac31c8df1e02f46d773ccf");
        } else if (currentOrder != null) {
            // Nothing is reported when no address check has set currentOrder.
            ReportHelper.report(this, currentOrder.id, currentOrder.status, "page_order_list");
        }
    }

    private void showReceiptDialog(NWOrderItem order) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "ece2b4d6bbe7d7fe7d37a7b7c8a0cb8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "ece2b4d6bbe7d7fe7d37a7b7c8a0cb8f");
        } else if (order != null) {
            // Titles and labels come from the application context rather than the fragment's. The
            // confirm button goes to onCancelDismiss, which only closes the dialog and logs.
            new PeacockDialog.Builder(getActivity())
                    .setCancelable(true)
                    .setTitle(KmallApplication.getInstance().getAppContext().getString(R.string.confirm_receipt_title))
                    .setNegativeButton(KmallApplication.getInstance().getAppContext().getString(R.string.cancel2),
                            AbstractOrderListPagerFragment::dismissDialogAction)
                    .setPositiveButton(KmallApplication.getInstance().getAppContext().getString(R.string.sure), this::onCancelDismiss)
                    .create().show();
        }
    }

    /**
     * Static negative-button handler that only closes the dialog.
     */
    public static final void dismissDialogAction(DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, "47789ed40a72f8a0c75655506fe57e1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, "47789ed40a72f8a0c75655506fe57e1d");
        } else {
            dialog.dismiss();
        }
    }

    public final void onCancelDismiss(DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "66ae74528ad8f262e18d7fadf1df7b69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "66ae74528ad8f262e18d7fadf1df7b69");
        } else {
            // Closes the dialog, then writes the unsupported-feature log line; no receipt request
            // is sent from here.
            dialog.dismiss();
            logUnsupportedAction();
        }
    }

    private void showChangedDescDialog() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f0df87a27d30c98272baf7f4a0e1251", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f0df87a27d30c98272baf7f4a0e1251");
        } else if (!TextUtils.isEmpty(changedDesc)) {
            Optional.ofNullable(getContext())
                    .ifPresentOrElse(this::showChangedDescToast,
                            AbstractOrderListPagerFragment::logMergePaySwitchError);
        }
    }

    public final void showChangedDescToast(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0ae6237fd57c1d357a3f52c588286bb8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0ae6237fd57c1d357a3f52c588286bb8");
        } else {
            // Reads the field at call time, so the toast shows the latest text, not the one
            // present when the dialog was built.
            PckToast.make(context, changedDesc, PckToast.Duration.LONG).show();
        }
    }

    public static final void logMergePaySwitchError() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7682fa61e8f8e9b8180746c06cf7a997", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7682fa61e8f8e9b8180746c06cf7a997");
        } else {
            // Static so it can serve as the empty branch of ifPresentOrElse.
            LogUtils.error("MergePay switchhange context null");
        }
    }

    private void showDeliveryDialog(NWOrderItem order) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "0c6b20b569bca5bdd27ad8c07c2f5b4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "0c6b20b569bca5bdd27ad8c07c2f5b4e");
        } else if (getActivity() != null) {
            // Example: with no deliveryInfo, or an empty driverTel, phone stays null, the title is
            // the delivery query text and the number shown is the order's serviceTel. A non-empty
            // driverTel gives the contact-driver title and that number.
            String phone = Optional.ofNullable(order.deliveryInfo)
                    .map(deliveryInfo -> deliveryInfo.driverTel)
                    .filter(AbstractOrderListPagerFragment::hasText)
                    .orElse(null);
            String title = phone == null ? getString(R.string.order_delivery_query_dialog_title) :
                    getString(R.string.contact_driver_title);
            if (phone == null) {
                phone = order.serviceTel;
            }
            // A final copy is needed because phone is reassigned above and the lambda captures it.
            final String callPhone = phone;
            new PeacockDialog.Builder(getActivity())
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setTitle(title)
                    .setMessage((CharSequence) callPhone)
                    .setPositiveButton("呼叫", (dialog, which) -> onCallPhone(callPhone, dialog, which))
                    .setNegativeButton("取消", this::onReportDetailClick)
                    .create().show();
            // The report is sent when the dialog opens, whatever button the user then presses.
            reportCallDriver(order);
        }
    }

    public static final boolean hasText(String phone) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{phone}, null, changeQuickRedirect, true, "3e45271c5ecf6b946672e9474363a570", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{phone}, null, changeQuickRedirect, true, "3e45271c5ecf6b946672e9474363a570");
        }
        // Used as the Optional filter so an empty driver number falls back to the service number.
        return !TextUtils.isEmpty(phone);
    }

    public final void onCallPhone(String phone, DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{phone, dialog, new Integer(which)}, this, changeQuickRedirect, false, "25170d9a8457a58a6d1efcb604179a8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{phone, dialog, new Integer(which)}, this, changeQuickRedirect, false, "25170d9a8457a58a6d1efcb604179a8f");
        } else {
            dialog.dismiss();
            // Dismisses first, then hands the number and the activity to PhoneCallHelper.
            PhoneCallHelper.call(getActivity(), phone);
        }
    }

    public final void onReportDetailClick(DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "46a0ca5e24498c204a689e6f1229be9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "46a0ca5e24498c204a689e6f1229be9c");
        } else {
            dialog.dismiss();
            // The cancel button reports under the order detail page name, though the dialog is on
            // the order list.
            ReportHelper.report(this, "b_kuailv_nu7c5sil_mc", "page_order_detail", null);
        }
    }

    private void reportCallDriver(NWOrderItem order) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "097ae1ff26164707a4c529a6e438a192", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "097ae1ff26164707a4c529a6e438a192");
        } else {
            try {
                Map<String, Object> customMap = new HashMap<>();
                // Here the order id is reported as a String under custom, while reportOrderEvent
                // sends it as a long at the top level.
                customMap.put("order_id", String.valueOf(order.id));
                Map<String, Object> orderInfo = new HashMap<>();
                orderInfo.put("custom", customMap);
                ReportHelper.report(this, "b_kuailv_rw71rywx_mc", "page_order_list", orderInfo);
            } catch (Exception ex) {
                LogUtils.error("订单列表点击联系司机埋点失败{0}", ex);
            }
        }
    }

    private void logUnsupportedAction() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df237f58555457bffd41602caea8995a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df237f58555457bffd41602caea8995a");
            return;
        }
        // Several panel actions end here; it only writes an error log line.
        LogUtils.error("调用不被支持的功能");
    }

    private void showCancelDialog(NWOrderItem order, KMResOrderCancelCheck cancelCheck) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{order, cancelCheck}, this, changeQuickRedirect, false, "fab0e4501f9acee313fd3bd857d3e4b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order, cancelCheck}, this, changeQuickRedirect, false, "fab0e4501f9acee313fd3bd857d3e4b3");
            return;
        }
        // Any missing part of the check silently ends the flow, and the loading view was already
        // hidden by onCancelCheckResult.
        if (order == null || cancelCheck == null || cancelCheck.data == null) {
            return;
        }
        // canCancel decides between the cancel-reason dialog and the tips that offer the order's
        // service phone.
        if (cancelCheck.data.canCancel) {
            showCancelOrderDialog(order.orderNo, cancelCheck);
        } else {
            PhoneCallHelper.showCannotCancelTips(getActivity(), cancelCheck.data.getCannotCancelServiceTips(), order.serviceTel);
        }
    }

    public void createPayBill(long orderId, String orderNo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(orderId), orderNo}, this, changeQuickRedirect, false, "af909892423610d17648b7e82b800aa5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(orderId), orderNo}, this, changeQuickRedirect, false, "af909892423610d17648b7e82b800aa5");
            return;
        }
        LogUtils.debug("createPayBillFromOrderList(), orderId:{0}, orderNo:{1}", orderId, orderNo);
        // -1 means no order; the method returns before showing loading, so nothing is left
        // spinning.
        if (orderId == -1L) {
            return;
        }
        showLoading();
        // The bill answer arrives on payBillResult or payBillFailure, both of which hide the
        // loading shown here.
        payViewModel.createPayBill(Long.valueOf(orderId), orderNo);
    }

    private void showCancelOrderDialog(String orderNo, KMResOrderCancelCheck cancelCheck) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orderNo, cancelCheck}, this, changeQuickRedirect, false, "56afc0d16a8d074d222b397b71450b55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderNo, cancelCheck}, this, changeQuickRedirect, false, "56afc0d16a8d074d222b397b71450b55");
            return;
        }
        // The dialog needs a live context, so a check result that arrives after detaching or while
        // the activity finishes is dropped.
        if (!isAdded() || isDetached() || isActivityFinished() || getContext() == null) {
            return;
        }
        // Only one cancel dialog is kept; an open one is closed before the reference is replaced.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        // The shared cancelListener is reused, so confirming in any dialog goes to
        // orderListViewModel.cancelOrder.
        cancelDialog = new CancelOrderDialog(getContext(), cancelListener);
        cancelDialog.show(orderNo, null, cancelCheck, "page_order_list");
    }

    private void dismissCancelDialog() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9eb14f011dd1d7258455368e3d1a3331", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9eb14f011dd1d7258455368e3d1a3331");
        } else if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
    }

    public void hideRefresh() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "101e6c29ec98f46e71c01349b8fb1df0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "101e6c29ec98f46e71c01349b8fb1df0");
            return;
        }
        // refreshLayout comes from bindViews; the list subscriptions that call this are made only
        // after bindViews.
        refreshLayout.setRefreshing(false);
    }

    public final void refreshOrderList() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4637ac3617055631ef6abeef28189a57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4637ac3617055631ef6abeef28189a57");
            return;
        }
        // Example: with no view the flag is set; a later call with a view still only logs, because
        // the flag is still set, until onViewCreated clears it and refreshes once.
        if (needsRefresh || getView() == null) {
            needsRefresh = true;
            LogUtils.debug("OrderCategory refreshOrderList later ,getView :{0}", DataCompare.isAttached(getView()));
        } else {
            doRefresh();
            LogUtils.debug("OrderCategory refreshOrderList now");
        }
    }

    public final void setNeedPlace(boolean needPlace) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Byte(needPlace ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dbc04227304be5d3297a6d0125a19fde", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(needPlace ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dbc04227304be5d3297a6d0125a19fde");
        } else {
            // The adapter gets the flag at once, while the field is applied to the next first
            // page; orderAdapter must exist, so this may only be called after bindViews.
            this.needPlace = needPlace;
            orderAdapter.setNeedPlace(needPlace);
        }
    }

    public final void setPendingAction(Action0 pendingAction) {
        // May be set to null; the panel button 12 checks for null before calling.
        this.pendingAction = pendingAction;
    }

    private void doRefresh() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b311ab34e767596e5c57ffbfbb717f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b311ab34e767596e5c57ffbfbb717f1");
            return;
        }
        LogUtils.debug("OrderCategory refresh {0} ", orderCategory);
        // A user who is not logged in gets no request, and the swipe spinner is not stopped here.
        if (!isLoggedIn()) {
            return;
        }
        LogUtils.debug("OrderCategory refresh {0} checkLogin true ", orderCategory);
        // Always restarts from page 1, dropping any later page already loaded.
        loadFirstPage();
    }

    public void loadOnResume() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd9d2bfe65dd0be924c81fd0a7938e10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd9d2bfe65dd0be924c81fd0a7938e10");
            return;
        }
        // Only the ALL tab reloads on resume, and only for a logged-in user.
        if (!isLoggedIn() || orderCategory != OrderCategory.ALL.getValue() || orderViewModel == null) {
            return;
        }
        // Uses orderViewModel.refresh instead of fetchOrders, so pageNum is not reset here.
        orderViewModel.refresh();
    }

    public void clearData() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92127a8146a940352c808f83d1efee92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "92127a8146a940352c808f83d1efee92");
            return;
        }
        LogUtils.debug("OrderCategory clearData {0}", orderCategory);
        // Before the view exists, orderAdapter and loadingView are not bound, so the call only
        // logs.
        if (!isViewCreated()) {
            return;
        }
        // The adapter is emptied first, then the empty state with its go-to-order action is shown.
        orderAdapter.clear();
        showEmptyView();
        LogUtils.debug("OrderCategory clearData {0},isAvailable true", orderCategory);
    }

    public void showLoading2() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f2ccf6f78759b710179e5da453c77c6f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f2ccf6f78759b710179e5da453c77c6f");
        } else {
            // Works on this fragment's own loadingView, not on the showLoading and hideLoading
            // used by the request flows.
            loadingView.showLoading();
        }
    }

    public void showEmptyView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b92e849fe9e60640fc3ab96ab1e3d22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b92e849fe9e60640fc3ab96ab1e3d22");
        } else {
            // The action button routes to the home screen with index 0.
            loadingView.showMessageWithAction(" 你还没有相关的订单哦 ", getString(R.string.go_to_send_order), this::onGoToSendOrderClick);
        }
    }

    public final void onGoToSendOrderClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "439c15e9d459afa7a832a20253933bdb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "439c15e9d459afa7a832a20253933bdb");
        } else {
            XGRouterHelps.getInstance().routeToHomeWithIndex(0, getContext());
        }
    }

    public final void onReloadClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5764d7ff9036203f274a4c8b2a2f33f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5764d7ff9036203f274a4c8b2a2f33f6");
        } else {
            // Page 1 goes through loadFirstPage, which hides the error view before fetching.
            loadOrders(1);
        }
    }

    public void showErrorView(String message) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "9761466fe4d5cc623d16d44b80ef4d43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "9761466fe4d5cc623d16d44b80ef4d43");
        } else {
            // The reload button fetches page 1 again through onReloadClick.
            loadingView.showMessageWithAction(message, getString(R.string.reload), this::onReloadClick);
        }
    }

    public void onOrderItemClick(NWOrderItem order) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "b495a2276c6cb65a8cd0763977f4eda6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "b495a2276c6cb65a8cd0763977f4eda6");
        } else {
            // The order number is logged, the detail page opens, and then the tap is reported with
            // id and status under custom.
            trackOrderItem(order);
            XGRouterHelps.getInstance().routeToOrderDetailByOrderList(order.id, getContext());
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("order_id", order.id);
            customMap.put("order_status", order.status);
            Map<String, Object> orderInfo = new HashMap<>();
            orderInfo.put("custom", customMap);
            ReportHelper.report(this, "b_61zypx03", "page_order_list", orderInfo);
        }
    }

    private void loadFirstPage() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "adb69d0c3a7be71c59ab517519acfe7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "adb69d0c3a7be71c59ab517519acfe7e");
        } else {
            // Hiding first removes any empty or error state, and pageNum is set before the fetch
            // so onOrderListLoaded treats the answer as the first page.
            loadingView.hide();
            pageNum = 1;
            orderViewModel.fetchOrders(1, orderCategory);
        }
    }

    private void loadOrders(int pageNum) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(pageNum)}, this, changeQuickRedirect, false, "f8fbe963fe71b3bd93d4832e1050af06", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pageNum)}, this, changeQuickRedirect, false, "f8fbe963fe71b3bd93d4832e1050af06");
        } else {
            // Example: 3 sets pageNum to 3 and fetches page 3 of this category; 1 goes through
            // loadFirstPage, which also hides the loading view.
            if (pageNum == 1) {
                loadFirstPage();
            } else {
                this.pageNum = pageNum;
                orderViewModel.fetchOrders(pageNum, orderCategory);
            }
        }
    }

    private boolean isLoggedIn() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d80cf0620426d2467f2f62b6eb100e4", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d80cf0620426d2467f2f62b6eb100e4")).booleanValue();
        }
        // Each caller checks this at call time, so a login change takes effect on the next
        // refresh.
        return UserModel.getInstance().isLogin();
    }

    @Override
    public void onDestroy() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a1ef8e7832cae473617debd0f78a767", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a1ef8e7832cae473617debd0f78a767");
            return;
        }
        // Only logs the category after the base class handles destruction; the subscriptions end
        // through bindToLifecycle.
        super.onDestroy();
        LogUtils.debug("OrderCategory onDestroy {0}", orderCategory);
    }

    @Override
    public void onDestroyView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82b364115eb2299db6a20dc774706683", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82b364115eb2299db6a20dc774706683");
            return;
        }
        // Only logs; the bound views are not cleared, and the next onViewCreated replaces them.
        super.onDestroyView();
        LogUtils.debug("OrderCategory onDestroyView {0}", orderCategory);
    }

    @Override
    public void onAttach(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "39566b6bfba3dfc73d29b0036376c5a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "39566b6bfba3dfc73d29b0036376c5a2");
            return;
        }
        // Only logs after the base class attaches.
        super.onAttach(context);
        LogUtils.debug("OrderCategory onAttach");
    }

    private PrepaymentBalanceDialog.PrePaymentCallback createBalanceListener() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "837d608849daf8f2f50911bb811ae50b", 4611686018427387904L)) {
            return (PrepaymentBalanceDialog.PrePaymentCallback) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "837d608849daf8f2f50911bb811ae50b");
        }
        // A new callback is made for each balance dialog. A manual close runs the interface's
        // default behaviour through super and then hides the loading view, since no payment result
        // will arrive.
        return new PrepaymentBalanceDialog.PrePaymentCallback() {
            @Override
            public void onManualClose() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "439358bfcdb3b360ba056948f8473092", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "439358bfcdb3b360ba056948f8473092");
                    return;
                }
                super.onManualClose();
                hideLoading();
            }
        };
    }

    /**
     * Listener target for orderComponent; it goes through handlePayStatus so the panel is ensured
     * before rendering.
     */
    public final void onPayStatusLoaded(KMResOrderPayStatus.Data data) {
        handlePayStatus(data);
    }

    /**
     * Gets every loaded page, including null or empty data, after needPlace has been applied to a
     * first page.
     */
    public abstract void renderOrderList(KMResOrderList.Data data);

    /**
     * Gets the Strings emitted by orderListError.
     */
    public abstract void showMessage(String message);

    /**
     * The int from the adapter's callback is used as a page number: 1 reloads the first page, and
     * any other value fetches that page of the current category.
     */
    public final void switchCategory(int category) {
        loadOrders(category);
    }

    /**
     * Pull-to-refresh target; unlike refreshOrderList it does not check for a view, since the
     * gesture needs one.
     */
    public final void refreshList() {
        doRefresh();
    }
}
