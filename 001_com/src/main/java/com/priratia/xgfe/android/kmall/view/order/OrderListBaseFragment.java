/*
 * Shows the user's orders as a paged, swipe-refreshable list and handles the actions offered on
 * each order row. Page requests come from the endless-loading helper, pull-to-refresh or the
 * reload action, pass through loadOrders to orderListPresenter, and the results return to
 * onOrdersLoaded, which updates the arrears banner and paging info and appends PositionedItem rows
 * that buildModel turns into OrderItemModel views. Taps on a row's operation panel arrive in
 * onPanelItemClick and lead to dialogs, router navigation, or cancel, buy-again and delivery
 * requests whose replies come back on the streams subscribed in bindObservables. These paths share
 * selectedOrder, currentOrderNo and loadingDialog. Every method first asks PatchProxy.isSupport
 * with changeRedirect and, when it answers true, returns whatever accessDispatch gives instead of
 * running its own body.
 */
package com.priratia.xgfe.android.kmall.view.order;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.common.config.parser.FeatureFlag;
import com.priratia.xgfe.android.kmall.common.utils.ErrorMessages;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.common.utils.OrderStatusProfile;
import com.priratia.xgfe.android.kmall.common.utils.PhoneUtils;
import com.priratia.xgfe.android.kmall.common.view.BaseFragment;
import com.priratia.xgfe.android.kmall.common.view.BottomSheetDialog;
import com.priratia.xgfe.android.kmall.common.view.DialogFactory;
import com.priratia.xgfe.android.kmall.common.view.DialogHelper;
import com.priratia.xgfe.android.kmall.common.view.KMallDialogFragment;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;
import com.priratia.xgfe.android.kmall.common.view.LoadingDialog;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.user.CancelOrderViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderBuyAgainViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderListViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMDetailBase4Order;
import com.priratia.xgfe.android.kmall.repo.http.KMDetailBase4ShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMDriverDeliveryWrapper;
import com.priratia.xgfe.android.kmall.repo.http.KMPage;
import com.priratia.xgfe.android.kmall.repo.http.KMReqBuyBillAgainConfirm;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyBillAgainConfirm;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.KMResOrder;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.KMResOrderList;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.NWOrderItem;
import com.priratia.xgfe.android.kmall.repo.vo.LongListData;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.rx.EndlessLoadingHelper;
import com.priratia.xgfe.android.kmall.view.common.list.LoadMoreState;
import com.priratia.xgfe.android.kmall.view.common.list.SimplePagingController;
import com.priratia.xgfe.android.kmall.view.common.list.SimplePagingRecyclerView;
import com.priratia.xgfe.android.kmall.view.user.OrderItem;
import com.priratia.xgfe.android.kmall.view.user.OrderItemModel;
import com.priratia.xgfe.android.kmall.view.user.coupon.OrderOperationPanel;
import com.priratia.xgfe.android.router.api.Router;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Notification;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements PanelItemClickListener so that buildModel can hand this fragment to every
 * OrderItemModel, which sends taps on a row's operation panel to onPanelItemClick.
 */
public class OrderListBaseFragment extends BaseFragment implements OrderOperationPanel.PanelItemClickListener {
    /**
     * Shared redirect handle that is passed to each PatchProxy.isSupport call in this class; while
     * isSupport answers false, every method runs its own body. Nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Read only by isUserRestricted, so it must be non-null before onResumeRefresh runs.
     */
    public AppSession userModel;
    /**
     * Passed to every row model in buildModel and asked for the FeatureFlag setting in
     * callService.
     */
    public ConfigSession modelProvider;
    public List<KMDetailBase4Order> goodsList;
    /**
     * Set by selectOrder when buy-again is tapped, and read by onAddCartClick and
     * trackBuyAgainItems for the order id and status; while it is null both of those do nothing.
     */
    public NWOrderItem selectedOrder;
    /**
     * Supplies the list pages, single-order refreshes and delivery queries. bindObservables
     * subscribes to its deliveryEvent, so it must be non-null by onViewCreated.
     */
    public OrderListViewModel orderListPresenter;
    /**
     * bindObservables subscribes to five of its event streams during onViewCreated, so it must
     * already be non-null by then.
     */
    public OrderBuyAgainViewModel buyAgainPresenter;
    /**
     * Its cancelResult and messageEvent streams are subscribed in bindObservables, and cancelOrder
     * is called from the cancel confirmation dialog.
     */
    public CancelOrderViewModel orderActionPresenter;
    /**
     * Used only in onPanelItemClick, to log the label of the tapped panel entry.
     */
    public Logger logger;
    @BindView(R.id.recyclerView)
    public SimplePagingRecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.loadingView)
    public KMallLoadingView loadingView;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.btnBack)
    public ImageButton btnBack;
    /**
     * Banner shown only when the loaded page reports arrears greater than zero; onOrdersLoaded and
     * onOrdersLoadFailed switch it.
     */
    @BindView(R.id.tvArrearsTip)
    public TextView tvArrearsTip;
    /**
     * Created in initViews and holds the list of PositionedItem rows that updateOrderItem and
     * buildItems read back through getData.
     */
    private SimplePagingController pagingController;
    /**
     * Created lazily by showLoadingDialog and then reused, so at most one loading dialog exists
     * for this fragment.
     */
    public LoadingDialog loadingDialog;
    /**
     * Created in bindObservables. It emits page numbers to onLoadPage and is told about page
     * boundaries and loading state by the load handlers.
     */
    private EndlessLoadingHelper pager;
    /**
     * Order number of the row or panel tapped last, stored by dispatchOrderItem. loadOrderDetail
     * sends it to refreshOrder, and onNewOrderCreated and each refresh notification set it back to
     * null.
     */
    protected String currentOrderNo;

    /**
     * Does no setup of its own; arguments are attached by newInstance.
     */
    public OrderListBaseFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "f9fae03efef6c8fad5403812e72d5b98", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "f9fae03efef6c8fad5403812e72d5b98", new Class[0], Void.TYPE);
        }
    }

    /**
     * Stores canBack under the key that shouldShowBackButton reads, so newInstance(true) yields a
     * visible back button wired to onNavigateBack and newInstance(false) yields a hidden one.
     */
    public static OrderListBaseFragment newInstance(boolean canBack) {
        if (PatchProxy.isSupport(new Object[]{canBack ? Byte.valueOf((byte)1) : Byte.valueOf((byte)0)}, (Object)null, changeRedirect, true, "3ca65f1316cee9b80f21ca0ae9cd8d1d", 4611686018427387904L, new Class[]{Boolean.TYPE}, OrderListBaseFragment.class)) {
            return (OrderListBaseFragment)PatchProxy.accessDispatch(new Object[]{canBack ? Byte.valueOf((byte)1) : Byte.valueOf((byte)0)}, (Object)null, changeRedirect, true, "3ca65f1316cee9b80f21ca0ae9cd8d1d", new Class[]{Boolean.TYPE}, OrderListBaseFragment.class);
        } else {
            Bundle args = new Bundle();
            OrderListBaseFragment fragment = new OrderListBaseFragment();
            args.putBoolean("ShowTitleBackButton", canBack);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public Integer getLayoutId() {
        // Unless redirected, always supplies fragment_order_list as this fragment's layout.
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "c83649a1f65ed4d8489a08fe4c2c6903", 4611686018427387904L, new Class[0], Integer.class)?(Integer)PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "c83649a1f65ed4d8489a08fe4c2c6903", new Class[0], Integer.class):Integer.valueOf(R.layout.fragment_order_list);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews runs before bindObservables because it creates pagingController, which
        // loadOrders dereferences once page events from the pager reach onLoadPage.
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeRedirect, false, "734eee9def50434fad805f979e1a798c", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeRedirect, false, "734eee9def50434fad805f979e1a798c", new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            super.onViewCreated(view, savedInstanceState);
            ARouter.getInstance().inject(this);
            this.initViews();
            this.bindObservables();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeRedirect, false, "03deca9075b8b775a318f170b0c09d79", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View)PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeRedirect, false, "03deca9075b8b775a318f170b0c09d79", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            // Binding here fills the @BindView fields before onViewCreated, where initViews and
            // bindObservables use them.
            View contentView = super.onCreateView(inflater, container, savedInstanceState);
            ButterKnife.bind(this, contentView);
            return contentView;
        }
    }

    /**
     * Action behind the empty-list message from showNotSendOrderDialog; it calls Router.openHome
     * with 0 and the current context.
     */
    public final void onBackClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "c956cdef9a5d97bfda2ff658e0bbcd0c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "c956cdef9a5d97bfda2ff658e0bbcd0c", new Class[]{View.class}, Void.TYPE);
        } else {
            Router.openHome(0, this.getContext());
        }
    }

    /**
     * Sets the title and back button, shows the full-screen loading state, and creates the paging
     * controller that builds rows through buildModel.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "0541fd1778cbd299382f43740c8757db", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "0541fd1778cbd299382f43740c8757db", new Class[0], Void.TYPE);
        } else {
            this.title.setText(R.string.my_order);
            if (this.shouldShowBackButton()) {
                // 0 is View.VISIBLE; the button then closes the screen through onNavigateBack.
                this.btnBack.setVisibility(0);
                this.btnBack.setOnClickListener(this::onNavigateBack);
            } else {
                // 4 is View.INVISIBLE, which hides the button but, unlike GONE, keeps its space in
                // the layout.
                this.btnBack.setVisibility(4);
            }

            // This loading state remains until onOrdersLoaded hides it, or until the empty-list
            // message or the reload message replaces it.
            this.loadingView.showDefaultLoading();
            this.pagingController = this.recyclerView.createPagingController(PositionedItem.class, this::buildModel);
        }
    }

    /**
     * Returns false when the fragment was built without arguments or the arguments lack the flag;
     * only newInstance(true) makes it true.
     */
    private boolean shouldShowBackButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "d954017b0ef0a824793196b6471405f7", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "d954017b0ef0a824793196b6471405f7", new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return this.getArguments() != null && this.getArguments().getBoolean("ShowTitleBackButton", false);
        }
    }

    /**
     * Wires every event source to its handler: page requests, pull-to-refresh, cancel results and
     * messages, the buy-again stages, delivery lookups and new-order notices. Each stream is
     * composed with bindToLifecycle before it is subscribed.
     */
    private void bindObservables() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "8716b85ba8f19cea280b80b9368cafe5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "8716b85ba8f19cea280b80b9368cafe5", new Class[0], Void.TYPE);
        } else {
            // The helper watches recyclerView, and each page number from loadMoreEvents(1) goes to
            // onLoadPage, which forwards it to loadOrders.
            this.pager = EndlessLoadingHelper.attach(this.recyclerView);
            this.pager.loadMoreEvents(1).compose(this.bindToLifecycle()).subscribe(RxLogger.subscriber(this::onLoadPage));
            this.pager.finishLoading();
            this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onRefresh() {
                    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "def9749a5a8cab24f48d7ee0d3a13102", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "def9749a5a8cab24f48d7ee0d3a13102", new Class[0], Void.TYPE);
                    } else {
                        refreshAll();
                    }
                }
            });
            // Each cancel result string goes to onRefreshFailed, which dismisses the loading
            // dialog shown by onCancelOrder, reloads page 1 and toasts the string.
            this.orderActionPresenter.cancelResult().compose(this.bindToLifecycle()).subscribe(RxLogger.subscriber(this::onRefreshFailed));
            this.orderActionPresenter.messageEvent.observe().compose(this.bindToLifecycle()).subscribe(RxLogger.subscriber(this::showToast));
            // A partly valid buy-again answer opens showBuyAgainDialog; an error on this stream
            // only dismisses the loading dialog through onRefreshError.
            this.buyAgainPresenter.partialValidEvent.observe().compose(this.bindToLifecycle()).subscribe(RxLogger.subscriber(this::showBuyAgainDialog, this::onRefreshError));
            this.buyAgainPresenter.confirmEvent.observe().compose(this.bindToLifecycle()).subscribe(RxLogger.subscriber(this::onBuyAgainConfirmed, this::onBuyAgainError));
            this.buyAgainPresenter.soldOutEvent.observe().compose(this.bindToLifecycle()).subscribe(RxLogger.subscriber(this::showGoodsSoldDialog, OrderListBaseFragment::ignoreError));
            // Any value on loadingEvent only dismisses the loading dialog opened by selectOrder;
            // the Boolean itself is not inspected.
            this.buyAgainPresenter.loadingEvent.observe().compose(this.bindToLifecycle()).subscribe(RxLogger.subscriber(this::logOnLoginChanged, OrderListBaseFragment::ignoreLoadError));
            this.buyAgainPresenter.orderDetailEvent.observe().compose(this.bindToLifecycle()).subscribe(RxLogger.subscriber(this::openOrderDetail, OrderListBaseFragment::ignoreDeliveryError));
            // debounce drops delivery answers that are followed by another within 500 ms and
            // delivers only the last one. Because RxJava's debounce emits on its computation
            // scheduler, observeOn moves the result back to the main thread before
            // onDriverDelivery touches views.
            this.orderListPresenter.deliveryEvent.observe().debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).subscribe(RxLogger.subscriber(this::onDriverDelivery));
            // A notice of a newly created order clears currentOrderNo through onNewOrderCreated;
            // an error on this stream is only logged.
            OrderCreatedNotifier.events.observe().compose(this.bindToLifecycle()).subscribe(RxLogger.subscriber(this::onNewOrderCreated, OrderListBaseFragment::logNewOrderError));
        }
    }

    /**
     * Creates the dialog on first use and does nothing if the fragment has no context yet. It
     * shows the dialog only when it is not already showing and the activity is present, not
     * finishing and not destroyed, so repeated calls do not stack dialogs.
     */
    private void showLoadingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "a4aa1470f3f996c6bab1b7c9b6e142bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "a4aa1470f3f996c6bab1b7c9b6e142bc", new Class[0], Void.TYPE);
        } else {
            if (this.loadingDialog == null) {
                if (this.getContext() == null) {
                    return;
                }

                this.loadingDialog = new LoadingDialog(this.getContext());
            }

            if (!this.loadingDialog.isShowing() && this.getActivity() != null && !this.getActivity().isFinishing() && !this.getActivity().isDestroyed()) {
                DialogHelper.show(this.loadingDialog);
            }

        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, which lets every result
     * and error handler call it whether or not a dialog is up.
     */
    private void dismissLoadingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "002b9d3d9162a7323c082218316f1573", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "002b9d3d9162a7323c082218316f1573", new Class[0], Void.TYPE);
        } else {
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }

        }
    }

    /**
     * Not a separate dialog: it swaps the loading view's content for the no-orders message with an
     * action button that runs onBackClick.
     */
    private void showNotSendOrderDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "6ba46641e6d93cc0c54cf57e6f2ba9eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "6ba46641e6d93cc0c54cf57e6f2ba9eb", new Class[0], Void.TYPE);
        } else {
            this.loadingView.showMessageWithAction(this.getString(R.string.have_not_send_order), this.getString(R.string.go_to_send_order), this::onBackClick);
        }
    }

    /**
     * Requests one page from orderListPresenter; page 1 counts as a full reload. For example,
     * loadOrders(1) hides the footer spinner and reports to the handlers with isReload true, while
     * loadOrders(3) shows the spinner and reports with isReload false.
     */
    private void loadOrders(int pageNo) {
        if (PatchProxy.isSupport(new Object[]{pageNo}, this, changeRedirect, false, "ff1fd62273e079b9a259a5882693ff87", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageNo}, this, changeRedirect, false, "ff1fd62273e079b9a259a5882693ff87", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            boolean isReload = pageNo == 1;
            if (isReload) {
                this.pagingController.hideLoading();
            } else {
                this.pagingController.showLoading();
            }

            // The lambdas capture pageNo and isReload so that the result and error handlers know
            // which page the answer belongs to.
            this.orderListPresenter.loadOrderList(pageNo).compose(this.bindToLifecycle()).subscribe(RxLogger.subscriber((KMResOrderList.Data data) -> onOrderListResult(pageNo, isReload, data), (Throwable error) -> onOrderListError(pageNo, isReload, error)));
        }
    }

    /**
     * Applies one loaded page: it sets the arrears banner and list padding, stops the swipe
     * indicator, passes page info to the pager, and then either shows the no-orders message for an
     * empty first page or appends the rows.
     */
    private void onOrdersLoaded(int pageNo, boolean isReload, KMResOrderList.Data dataList) {
        if (PatchProxy.isSupport(new Object[]{pageNo, isReload ? Byte.valueOf((byte)1) : Byte.valueOf((byte)0), dataList}, this, changeRedirect, false, "f47f14013fce53fa9e1735d07fc5472b", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE, KMResOrderList.Data.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageNo, isReload ? Byte.valueOf((byte)1) : Byte.valueOf((byte)0), dataList}, this, changeRedirect, false, "f47f14013fce53fa9e1735d07fc5472b", new Class[]{Integer.TYPE, Boolean.TYPE, KMResOrderList.Data.class}, Void.TYPE);
        } else {
            // Example: arrears of 12.50 shows the banner with "12.50" and removes the list's top
            // padding; null or 0 arrears hides the banner.
            if (dataList.arrears != null && dataList.arrears.compareTo(BigDecimal.ZERO) > 0) {
                this.tvArrearsTip.setText(this.getString(R.string.arrears_tip, new Object[]{dataList.arrears.toString()}));
                this.tvArrearsTip.setVisibility(0);
                this.recyclerView.setPadding(0, 0, 0, 0);
            } else {
                // 8 is View.GONE. The 10dp top padding is added only while the current top padding
                // is 0, so repeated loads without arrears do not set it again.
                this.tvArrearsTip.setVisibility(8);
                if (this.recyclerView.getPaddingTop() == 0 && this.getContext() != null) {
                    this.recyclerView.setPadding(0, DisplayUtil.dp2px(this.getContext(), 10.0F), 0, 0);
                }
            }

            this.swipeRefreshLayout.setRefreshing(false);
            KMPage page = dataList.getPage();
            List<NWOrderItem> orders = dataList.getOrderList();
            boolean hasMore = false;
            // True when ListUtils.isNotEmpty reports the order list as not non-empty.
            boolean shouldShowDialog = !ListUtils.isNotEmpty(orders);
            // hasMore is true only when the server sent page info that is not the last page;
            // without page info the list is treated as complete.
            if (page != null && !page.isLastPage()) {
                hasMore = true;
            }

            if (page == null) {
                // With no page info, the pager gets the requested page number and
                // Integer.MAX_VALUE.
                this.pager.setPageInfo(pageNo, 2147483647);
            } else {
                this.pager.setPage(page);
            }

            // Only an empty first page replaces the list with the no-orders message. An empty
            // later page falls through to the else branch and appends no rows, with hasMore as
            // computed above.
            if (isReload && shouldShowDialog) {
                this.showNotSendOrderDialog();
                this.pager.finishLoading();
            } else {
                this.loadingView.hideLoading();
                this.pagingController.appendList(this.buildItems(orders, pageNo), pageNo, hasMore);
                if (isReload) {
                    // post defers the scroll until the view's queued work has run, so it happens
                    // after the recycler view has received the reloaded list.
                    this.recyclerView.post(this::scrollToTop);
                }
            }

        }
    }

    /**
     * True when the session's user info reports itself as not valid; onResumeRefresh then skips
     * the reload.
     */
    private boolean isUserRestricted() {
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "f9a3f45875d4730f32ba113df8c29a6c", 4611686018427387904L, new Class[0], Boolean.TYPE)?((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "f9a3f45875d4730f32ba113df8c29a6c", new Class[0], Boolean.TYPE)).booleanValue():!this.userModel.getUserInfo().isValid();
    }

    /**
     * Replaces one row in place after a single-order refresh. It finds the first row whose wrapped
     * order equals orderItem and puts a new PositionedItem with the same index there. For example,
     * a match at index 5 becomes PositionedItem(5, orderItem) and the data is set back with the
     * footer hidden. A null order, a missing controller or missing data makes it do nothing.
     */
    private void updateOrderItem(NWOrderItem orderItem) {
        if (PatchProxy.isSupport(new Object[]{orderItem}, this, changeRedirect, false, "f64d51fd14336c545f6d012a5512d9fb", 4611686018427387904L, new Class[]{NWOrderItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderItem}, this, changeRedirect, false, "f64d51fd14336c545f6d012a5512d9fb", new Class[]{NWOrderItem.class}, Void.TYPE);
        } else if (this.pagingController != null && this.pagingController.getData() != null && orderItem != null) {
            List data = this.pagingController.getData();
            int index = -1;

            for(int i = 0; i < data.size(); ++i) {
                // Whether two orders match depends on NWOrderItem.equals, so the refreshed order
                // must compare equal to the one already in the list.
                if (orderItem.equals(PositionedItem.getOrderItem((PositionedItem)data.get(i)))) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                data.remove(index);
                data.add(index, new PositionedItem(index, orderItem));
                this.pagingController.setData(data, LoadMoreState.HIDE);
            } else {
                // A refreshed order that is not in the list leaves the list untouched; only its
                // orderNo is logged as a warning.
                LogUtils.getLogger().log(Logger.Level.W, "更新单条订单时未在列表中找到该订单 {0}", orderItem.orderNo);
            }

        }
    }

    /**
     * Wraps each order with its absolute row index. Example: with 20 rows loaded, page 2 of 10
     * orders yields positions 20 to 29, while page 1 always yields 0 to 9 whatever is already
     * loaded. An empty or null order list yields a new empty list.
     */
    private List<PositionedItem> buildItems(List<NWOrderItem> orders, int pageNo) {
        if (PatchProxy.isSupport(new Object[]{orders, pageNo}, this, changeRedirect, false, "198a64540fc07abcfb6c60bf1b54544a", 4611686018427387904L, new Class[]{List.class, Integer.TYPE}, List.class)) {
            return (List)PatchProxy.accessDispatch(new Object[]{orders, pageNo}, this, changeRedirect, false, "198a64540fc07abcfb6c60bf1b54544a", new Class[]{List.class, Integer.TYPE}, List.class);
        } else if (!ListUtils.isNotEmpty(orders)) {
            return new ArrayList<>();
        } else {
            int startPosition = 0;
            if (ListUtils.isNotEmpty(this.pagingController.getData())) {
                startPosition = this.pagingController.getData().size();
            }

            // the first page always starts numbering at zero
            if (pageNo == 1) {
                startPosition = 0;
            }

            List<PositionedItem> items = new LinkedList<>();

            for(int i = 0; i < orders.size(); ++i) {
                items.add(new PositionedItem(startPosition + i, orders.get(i)));
            }

            return items;
        }
    }

    /**
     * Builds one row model whose id joins the position and the order id with "_", so position 3
     * and order id 1001 give "3_1001". Row taps go to onOrderItemClick and panel taps go to
     * onPanelItemClick.
     */
    public final com.airbnb.epoxy.m buildModel(PositionedItem item) {
        return PatchProxy.isSupport(new Object[]{item}, this, changeRedirect, false, "023d9cc8743487e7f8911483ee47188c", 4611686018427387904L, new Class[]{PositionedItem.class}, com.airbnb.epoxy.m.class)?(com.airbnb.epoxy.m)PatchProxy.accessDispatch(new Object[]{item}, this, changeRedirect, false, "023d9cc8743487e7f8911483ee47188c", new Class[]{PositionedItem.class}, com.airbnb.epoxy.m.class):(new OrderItemModel()).modelId(PositionedItem.getPosition(item) + "_" + PositionedItem.getOrderItem(item).id).orderItem(PositionedItem.getOrderItem(item)).configSession(this.modelProvider).panelItemClickListener(this).clickListener(this::onOrderItemClick);
    }

    /**
     * Receives page numbers from the pager's load-more stream and forwards them to loadOrders.
     */
    public final void onLoadPage(int pageNo) {
        this.loadOrders(pageNo);
    }

    /**
     * Retry action of a failed footer: onOrdersLoadFailed captures the failed page number, so the
     * retry requests that same page again.
     */
    public final void onLoadPageClick(int pageNo, View view) {
        if (PatchProxy.isSupport(new Object[]{pageNo, view}, this, changeRedirect, false, "8df2fb40cfbaa9cc574dd0614d9d5830", 4611686018427387904L, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageNo, view}, this, changeRedirect, false, "8df2fb40cfbaa9cc574dd0614d9d5830", new Class[]{Integer.TYPE, View.class}, Void.TYPE);
        } else {
            this.loadOrders(pageNo);
        }
    }

    /**
     * Success handler of the list request; it forwards to onOrdersLoaded with the page number and
     * reload flag the request captured.
     */
    public final void onOrderListResult(int pageNo, boolean isReload, KMResOrderList.Data data) {
        if (PatchProxy.isSupport(new Object[]{pageNo, isReload ? Byte.valueOf((byte)1) : Byte.valueOf((byte)0), data}, this, changeRedirect, false, "839f99ef317a78b695b1bf1eed44b1db", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE, KMResOrderList.Data.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageNo, isReload ? Byte.valueOf((byte)1) : Byte.valueOf((byte)0), data}, this, changeRedirect, false, "839f99ef317a78b695b1bf1eed44b1db", new Class[]{Integer.TYPE, Boolean.TYPE, KMResOrderList.Data.class}, Void.TYPE);
        } else {
            this.onOrdersLoaded(pageNo, isReload, data);
        }
    }

    /**
     * Handles a failed page request. It hides the arrears banner, ends pager loading and the swipe
     * indicator, then branches. A failed reload replaces the list area with the error text and a
     * reload action. A failed later page toasts the text while the activity is alive, turns the
     * footer into a retry for that page, and calls pager.setLoading(false).
     */
    private void onOrdersLoadFailed(int pageNo, boolean isReload, Throwable error) {
        if (PatchProxy.isSupport(new Object[]{pageNo, isReload ? Byte.valueOf((byte)1) : Byte.valueOf((byte)0), error}, this, changeRedirect, false, "252619ed9bd769bb38d1cd3d45037c51", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageNo, isReload ? Byte.valueOf((byte)1) : Byte.valueOf((byte)0), error}, this, changeRedirect, false, "252619ed9bd769bb38d1cd3d45037c51", new Class[]{Integer.TYPE, Boolean.TYPE, Throwable.class}, Void.TYPE);
        } else {
            this.tvArrearsTip.setVisibility(8);
            this.pager.finishLoading();
            this.swipeRefreshLayout.setRefreshing(false);
            String errorMessage = ErrorMessages.getMessage(error);
            if (isReload) {
                this.pager.finishLoading();
                this.loadingView.showMessageWithAction(errorMessage, this.getString(R.string.reload), this::onReloadClick);
                this.pagingController.hideLoading();
            } else {
                if (this.getActivity() != null && !this.getActivity().isFinishing() && !this.getActivity().isDestroyed()) {
                    ToastUtils.getInstance().text(errorMessage).show(this.getActivity());
                }

                this.pagingController.loadingFailed(view -> onLoadPageClick(pageNo, view));
                this.pager.setLoading(false);
            }

        }
    }

    /**
     * Reload action of the full-screen error; it always restarts from page 1.
     */
    public final void onReloadClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "6d17a37a840d9a27c5966c40c6923be2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "6d17a37a840d9a27c5966c40c6923be2", new Class[]{View.class}, Void.TYPE);
        } else {
            this.loadOrders(1);
        }
    }

    /**
     * Closes the service sheet and opens the deposit list page for the order. For order number A1
     * the address is wxMallHost() followed by "m/depositList?orderNo=A1".
     */
    public final void onDepositClick(BottomSheetDialog dialog, NWOrderItem order, View v) {
        if (PatchProxy.isSupport(new Object[]{dialog, order, v}, this, changeRedirect, false, "785f916186ee643ee6b6c3b2ba1c98e2", 4611686018427387904L, new Class[]{BottomSheetDialog.class, NWOrderItem.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, order, v}, this, changeRedirect, false, "785f916186ee643ee6b6c3b2ba1c98e2", new Class[]{BottomSheetDialog.class, NWOrderItem.class, View.class}, Void.TYPE);
        } else {
            dialog.dismiss();
            Router.openUrl(AppConfig.getInstance().wxMallHost() + "m/depositList?orderNo=" + order.orderNo, this.getContext());
        }
    }

    /**
     * Handles a debounced delivery answer and first dismisses the loading dialog that callService
     * showed. If the driver info is valid and the answer has an order number, it opens the map
     * page with orderNo and orderId. Otherwise it falls back to the call dialog for serverTel,
     * which does nothing when that number is empty.
     */
    public final void onDriverDelivery(KMDriverDeliveryWrapper data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "9a800bf070eee981e6ec57a8da3cc897", 4611686018427387904L, new Class[]{KMDriverDeliveryWrapper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "9a800bf070eee981e6ec57a8da3cc897", new Class[]{KMDriverDeliveryWrapper.class}, Void.TYPE);
        } else {
            this.dismissLoadingDialog();
            if (data.isDriverInfoValid() && !TextUtils.isEmpty(data.orderNo)) {
                Router.openWebPage(AppConfig.getInstance().wxMallHost() + "m/map?orderNo=" + data.orderNo + "&orderId=" + data.orderId, true, this.getContext());
            } else {
                this.showCallDialog(data.serverTel);
            }

        }
    }

    /**
     * Asks the user to confirm buy-again when only some goods are still valid. Goods rows come
     * from addGoodsToDialog, the negative button goes to onBlankClick and the positive button
     * passes the same data to onAddCartClick. Without a context nothing is shown.
     */
    public final void showBuyAgainDialog(KMResBuyBillAgainConfirm.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "f581536c0845de42ffa78f481076c674", 4611686018427387904L, new Class[]{KMResBuyBillAgainConfirm.Data.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "f581536c0845de42ffa78f481076c674", new Class[]{KMResBuyBillAgainConfirm.Data.class}, Void.TYPE);
        } else {
            DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder();
            builder.setMessage(this.getString(R.string.buy_bill_again_some_goods_valid));
            com.annimon.stream.i.a(data.getCartItemList()).a((KMDetailBase4ShoppingCart cart) -> addGoodsToDialog(builder, cart));
            builder.setNegativeButton(this.getString(R.string.think_again), OrderListBaseFragment::onBlankClick).setPositiveButton(this.getString(R.string.add_cart), view -> onAddCartClick(data, view));
            if (this.getContext() != null) {
                DialogHelper.show(DialogHelper.create(this.getContext(), builder));
            }

        }
    }

    /**
     * Adds one goods row using the first picture URL and the title. getPicUrls() must hold at
     * least one entry, or get(0) throws.
     */
    public static final void addGoodsToDialog(DialogHelper.DialogBuilder builder, KMDetailBase4ShoppingCart cart) {
        if (PatchProxy.isSupport(new Object[]{builder, cart}, (Object)null, changeRedirect, true, "da0d22bf699bafe576d4159c7ca53d44", 4611686018427387904L, new Class[]{DialogHelper.DialogBuilder.class, KMDetailBase4ShoppingCart.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder, cart}, (Object)null, changeRedirect, true, "da0d22bf699bafe576d4159c7ca53d44", new Class[]{DialogHelper.DialogBuilder.class, KMDetailBase4ShoppingCart.class}, Void.TYPE);
        } else {
            builder.addGoods((String)cart.getPicUrls().get(0), cart.getSpuTitle(), null);
        }
    }

    /**
     * Positive button of the buy-again dialog. It sends a confirm request for selectedOrder's id,
     * built with ConfirmItemMapper.INSTANCE on the answer's cart items. It sends nothing when no
     * order was selected or the selected order has no goods list. The reply comes back on
     * confirmEvent to onBuyAgainConfirmed.
     */
    public final void onAddCartClick(KMResBuyBillAgainConfirm.Data data, View v) {
        if (PatchProxy.isSupport(new Object[]{data, v}, this, changeRedirect, false, "2333acdffa93851d0430a7ff7e7ce980", 4611686018427387904L, new Class[]{KMResBuyBillAgainConfirm.Data.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, v}, this, changeRedirect, false, "2333acdffa93851d0430a7ff7e7ce980", new Class[]{KMResBuyBillAgainConfirm.Data.class, View.class}, Void.TYPE);
        } else {
            if (this.selectedOrder != null && this.selectedOrder.goodsList != null) {
                List cartItems = (List)com.annimon.stream.i.a(data.getCartItemList()).a(ConfirmItemMapper.INSTANCE).a(com.annimon.stream.b.a());
                this.buyAgainPresenter.confirmBuyAgain(new KMReqBuyBillAgainConfirm(this.selectedOrder.id, cartItems));
            }

        }
    }

    /**
     * Success handler of loadOrderDetail; it swaps the refreshed order into its existing row
     * through updateOrderItem.
     */
    public final void onOrderResult(KMResOrder response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeRedirect, false, "7954dd2b898ca976ab3758c52eee4801", 4611686018427387904L, new Class[]{KMResOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeRedirect, false, "7954dd2b898ca976ab3758c52eee4801", new Class[]{KMResOrder.class}, Void.TYPE);
        } else {
            this.updateOrderItem(response.data);
        }
    }

    /**
     * OK button of the cancel confirmation. It shows the loading dialog, which onRefreshFailed
     * dismisses when the cancel result arrives on cancelResult.
     */
    public final void onCancelOrder(NWOrderItem orderItem, View view) {
        if (PatchProxy.isSupport(new Object[]{orderItem, view}, this, changeRedirect, false, "61829196056c89f0c1b7123e3b4b09f8", 4611686018427387904L, new Class[]{NWOrderItem.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderItem, view}, this, changeRedirect, false, "61829196056c89f0c1b7123e3b4b09f8", new Class[]{NWOrderItem.class, View.class}, Void.TYPE);
        } else {
            this.showLoadingDialog();
            this.orderActionPresenter.cancelOrder(orderItem.id);
        }
    }

    /**
     * Row click callback from buildModel; the work is done in onRootClick.
     */
    public final void onOrderItemClick(OrderItemModel model, OrderItem.Holder holder, View view, int position) {
        if (PatchProxy.isSupport(new Object[]{model, holder, view, position}, this, changeRedirect, false, "e320e8363e0b0e7d6873be4ed1a8fbfa", 4611686018427387904L, new Class[]{OrderItemModel.class, OrderItem.Holder.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model, holder, view, position}, this, changeRedirect, false, "e320e8363e0b0e7d6873be4ed1a8fbfa", new Class[]{OrderItemModel.class, OrderItem.Holder.class, View.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.onRootClick(model, view);
        }
    }

    /**
     * Acts only when the tapped view is the row's root. It first records the order number through
     * dispatchOrderItem, then opens the order detail page and reports a click with the order's
     * status and id.
     */
    private void onRootClick(OrderItemModel model, View view) {
        if (PatchProxy.isSupport(new Object[]{model, view}, this, changeRedirect, false, "01a1d999bc48a9f69c7b5fea3c438c0d", 4611686018427387904L, new Class[]{OrderItemModel.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model, view}, this, changeRedirect, false, "01a1d999bc48a9f69c7b5fea3c438c0d", new Class[]{OrderItemModel.class, View.class}, Void.TYPE);
        } else if (view.getId() == R.id.rootView) {
            this.dispatchOrderItem(model.getOrderItem());
            Router.openOrderDetail(model.getOrderItem().id, this.getContext());
            Map custom = new HashMap<>();
            // custom is filled only through the putOrderStatus and putOrderId lambdas in these two
            // lines.
            com.annimon.stream.g.b(model).a(OrderItemModel::getOrderItem).a((NWOrderItem order) -> getStatus(order)).a((Integer status) -> putOrderStatus(custom, status));
            com.annimon.stream.g.b(model).a(OrderItemModel::getOrderItem).a((NWOrderItem order) -> getId(order)).a((Long id) -> putOrderId(custom, id));
            Map<String, Object> specialParams = new HashMap<>();
            specialParams.put("custom", custom);
            // Here order_status and order_id both sit inside the custom map. In trackOrderEvent,
            // order_id sits at the top level instead.
            StatisticsReporter.reportClick(this, "b_61zypx03", "page_order_list", specialParams);
        }
    }

    /**
     * Puts the status under order_status in the given map; used while building the row-click
     * report.
     */
    public static final void putOrderStatus(Map params, Integer integer) {
        if (PatchProxy.isSupport(new Object[]{params, integer}, (Object)null, changeRedirect, true, "74f557d65156061ff7f8f66ef0435933", 4611686018427387904L, new Class[]{Map.class, Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, integer}, (Object)null, changeRedirect, true, "74f557d65156061ff7f8f66ef0435933", new Class[]{Map.class, Integer.class}, Void.TYPE);
        } else {
            params.put("order_status", integer);
        }
    }

    /**
     * Puts the id under order_id in the given map; used while building the row-click report.
     */
    public static final void putOrderId(Map params, Long id) {
        if (PatchProxy.isSupport(new Object[]{params, id}, (Object)null, changeRedirect, true, "a285c22db7a27f03f3b319754ca6b04d", 4611686018427387904L, new Class[]{Map.class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, id}, (Object)null, changeRedirect, true, "a285c22db7a27f03f3b319754ca6b04d", new Class[]{Map.class, Long.class}, Void.TYPE);
        } else {
            params.put("order_id", id);
        }
    }

    /**
     * Stores the tapped order's number as currentOrderNo: the lambda returns orderItem.orderNo
     * through getOrderNo, and setCurrentOrderNo receives the result.
     */
    private void dispatchOrderItem(NWOrderItem orderItem) {
        if (PatchProxy.isSupport(new Object[]{orderItem}, this, changeRedirect, false, "0723fe0b67c41891ad97942529572b49", 4611686018427387904L, new Class[]{NWOrderItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderItem}, this, changeRedirect, false, "0723fe0b67c41891ad97942529572b49", new Class[]{NWOrderItem.class}, Void.TYPE);
        } else {
            com.annimon.stream.g.b(orderItem).a((NWOrderItem item) -> getOrderNo(orderItem, item)).a(this::setCurrentOrderNo);
        }
    }

    /**
     * Shown when buy-again finds the order's goods sold out; its single button goes to
     * ignoreClick. Nothing is shown without a context.
     */
    public final void showGoodsSoldDialog(Boolean playSound) {
        if (PatchProxy.isSupport(new Object[]{playSound}, this, changeRedirect, false, "363e557973bfdb0509f3ea1294e3d4bd", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{playSound}, this, changeRedirect, false, "363e557973bfdb0509f3ea1294e3d4bd", new Class[]{Boolean.class}, Void.TYPE);
        } else {
            if (this.getContext() != null) {
                DialogHelper.DialogBuilder builder = (new DialogHelper.DialogBuilder()).setMessage(this.getString(R.string.goods_in_order_sold)).setPositiveButton(this.getString(R.string.sure), OrderListBaseFragment::ignoreClick);
                DialogHelper.show(DialogHelper.create(this.getContext(), builder));
            }

        }
    }

    /**
     * Clears currentOrderNo and logs an info message when a new order is announced.
     */
    public final void onNewOrderCreated(Long orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, changeRedirect, false, "edd2aed4053d6bf76d36b8218442b0aa", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, this, changeRedirect, false, "edd2aed4053d6bf76d36b8218442b0aa", new Class[]{Long.class}, Void.TYPE);
        } else {
            this.currentOrderNo = null;
            LogUtils.getLogger().log(Logger.Level.I, "有新订单创建，resume时刷新整个列表");
        }
    }

    /**
     * Builds the cancel confirmation from the will_cancel_order text. OK runs onCancelOrder and
     * the cancel button has no listener. Without a fragment manager nothing is shown.
     */
    private void showCancelDialog(NWOrderItem order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeRedirect, false, "0c86150b24469638121a24f6a30c0ee8", 4611686018427387904L, new Class[]{NWOrderItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeRedirect, false, "0c86150b24469638121a24f6a30c0ee8", new Class[]{NWOrderItem.class}, Void.TYPE);
        } else {
            StringBuilder messageString = new StringBuilder(this.getResources().getString(R.string.will_cancel_order));
            // The extra sentence is appended only when the order's status equals the UNACCEPTED
            // code and its paymentType is 2.
            if (order.status == OrderStatusProfile.UNACCEPTED.getCode() && order.paymentType == 2) {
                messageString.append("取消后1-3个工作日退款入账。");
            }

            KMallDialogFragment dialog = (new KMallDialogFragment.Builder()).setMessage(messageString.toString()).setPositiveButton(this.getResources().getString(R.string.ok), view -> onCancelOrder(order, view)).setNegativeButton(this.getResources().getString(R.string.cancel), null).build();
            if (this.getFragmentManager() != null) {
                dialog.show(this.getFragmentManager(), KMallDialogFragment.class.getName());
            }

        }
    }

    /**
     * Shows messages from the cancel presenter's messageEvent when a context is available.
     */
    public final void showToast(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeRedirect, false, "9979940ec962b3c2041418b16a3786fe", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeRedirect, false, "9979940ec962b3c2041418b16a3786fe", new Class[]{String.class}, Void.TYPE);
        } else {
            if (this.getContext() != null) {
                ToastUtils.getInstance().text(message).duration(0).show(this.getContext());
            }

        }
    }

    /**
     * Tap action of the number row in showCallDialog; it passes the number to PhoneUtils.dial.
     */
    public final void copyText(String text, View view) {
        if (PatchProxy.isSupport(new Object[]{text, view}, this, changeRedirect, false, "1907bddb5e205b44bf34e4daaa5f23f8", 4611686018427387904L, new Class[]{String.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, view}, this, changeRedirect, false, "1907bddb5e205b44bf34e4daaa5f23f8", new Class[]{String.class, View.class}, Void.TYPE);
        } else {
            PhoneUtils.dial(this.getActivity(), text);
        }
    }

    /**
     * Attached with doOnEach, so it runs for the value, the error and the completion of a
     * single-order refresh. currentOrderNo is therefore cleared and the loading dialog dismissed
     * whether the refresh succeeded or failed.
     */
    public final void onRefreshFailedNotification(Notification notification) {
        if (PatchProxy.isSupport(new Object[]{notification}, this, changeRedirect, false, "47fd4cfd2e64add653e9a0ac26a5c5d9", 4611686018427387904L, new Class[]{Notification.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{notification}, this, changeRedirect, false, "47fd4cfd2e64add653e9a0ac26a5c5d9", new Class[]{Notification.class}, Void.TYPE);
        } else {
            this.currentOrderNo = null;
            LogUtils.getLogger().log(Logger.Level.I, "刷新单个订单请求返回");
            this.dismissLoadingDialog();
        }
    }

    /**
     * Opens a bottom sheet with a call-service entry and, only when showReturnDeposit is set, a
     * deposit refund entry. It does nothing when the activity is gone, finishing or destroyed.
     */
    private void showServiceDialog(NWOrderItem order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeRedirect, false, "d65f5b98ec55ba18fd22bd36cc742832", 4611686018427387904L, new Class[]{NWOrderItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeRedirect, false, "d65f5b98ec55ba18fd22bd36cc742832", new Class[]{NWOrderItem.class}, Void.TYPE);
        } else {
            if (this.getActivity() != null && !this.getActivity().isFinishing() && !this.getActivity().isDestroyed()) {
                BottomSheetDialog dialog = new BottomSheetDialog();
                // The call_service text is formatted with the order's service number, and the
                // entry runs onCallServiceClick.
                dialog.addItem(String.format(this.getString(R.string.call_service), new Object[]{order.serviceTel}), v -> onCallServiceClick(dialog, order, v));
                if (order.showReturnDeposit) {
                    dialog.addItem(this.getString(R.string.deposit_refund), v -> onDepositClick(dialog, order, v));
                }

                try {
                    dialog.show(this.getChildFragmentManager(), BottomSheetDialog.class.getName());
                } catch (IllegalStateException e) {
                    // the fragment state is already saved; the dialog is simply not shown
                }

            }
        }
    }

    /**
     * Boxes order.status for the status lambda in onRootClick.
     */
    public static final Integer getStatus(NWOrderItem order) {
        return PatchProxy.isSupport(new Object[]{order}, (Object)null, changeRedirect, true, "620bdeb053d8138fa7391126206f0fd4", 4611686018427387904L, new Class[]{NWOrderItem.class}, Integer.class)?(Integer)PatchProxy.accessDispatch(new Object[]{order}, (Object)null, changeRedirect, true, "620bdeb053d8138fa7391126206f0fd4", new Class[]{NWOrderItem.class}, Integer.class):Integer.valueOf(order.status);
    }

    /**
     * Boxes order.id for the id lambda in onRootClick.
     */
    public static final Long getId(NWOrderItem order) {
        return PatchProxy.isSupport(new Object[]{order}, (Object)null, changeRedirect, true, "b1fb4804392ebb862e631f9f029463eb", 4611686018427387904L, new Class[]{NWOrderItem.class}, Long.class)?(Long)PatchProxy.accessDispatch(new Object[]{order}, (Object)null, changeRedirect, true, "b1fb4804392ebb862e631f9f029463eb", new Class[]{NWOrderItem.class}, Long.class):Long.valueOf(order.id);
    }

    /**
     * Returns the first argument's orderNo; in dispatchOrderItem both arguments refer to the same
     * order.
     */
    public static final String getOrderNo(NWOrderItem order, NWOrderItem item) {
        return PatchProxy.isSupport(new Object[]{order, item}, (Object)null, changeRedirect, true, "5e769da42f5c2d4bafe64da34cb1f1ea", 4611686018427387904L, new Class[]{NWOrderItem.class, NWOrderItem.class}, String.class)?(String)PatchProxy.accessDispatch(new Object[]{order, item}, (Object)null, changeRedirect, true, "5e769da42f5c2d4bafe64da34cb1f1ea", new Class[]{NWOrderItem.class, NWOrderItem.class}, String.class):order.orderNo;
    }

    /**
     * Handler for each cancel result: it dismisses the loading dialog, reloads page 1 so the list
     * shows the new state, and toasts the returned text when a context exists.
     */
    public final void onRefreshFailed(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeRedirect, false, "9c0dbf9534691509e3e0dd417ae9e750", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeRedirect, false, "9c0dbf9534691509e3e0dd417ae9e750", new Class[]{String.class}, Void.TYPE);
        } else {
            this.dismissLoadingDialog();
            this.loadOrders(1);
            if (this.getContext() != null) {
                ToastUtils.getInstance().text(message).show(this.getContext());
            }

        }
    }

    /**
     * Positive button of the call dialog in showCallDialog; it dials the given number through
     * PhoneUtils.dial.
     */
    public final void copyOrderNo(String text, View view) {
        if (PatchProxy.isSupport(new Object[]{text, view}, this, changeRedirect, false, "0bfdea09dcb333356149f91404591dc9", 4611686018427387904L, new Class[]{String.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, view}, this, changeRedirect, false, "0bfdea09dcb333356149f91404591dc9", new Class[]{String.class, View.class}, Void.TYPE);
        } else {
            PhoneUtils.dial(this.getActivity(), text);
        }
    }

    /**
     * Reports a panel click with params shaped as order_id at the top level and custom holding
     * order_status. For example, order 42 with status 3 gives {order_id: 42, custom:
     * {order_status: 3}}.
     */
    public static void trackOrderEvent(Object context, String eventId, long orderId, int status, String pageType) {
        if (PatchProxy.isSupport(new Object[]{context, eventId, Long.valueOf(orderId), Integer.valueOf(status), pageType}, (Object)null, changeRedirect, true, "ded5d96e1623436795eb80df97837dba", 4611686018427387904L, new Class[]{Object.class, String.class, Long.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, eventId, Long.valueOf(orderId), Integer.valueOf(status), pageType}, (Object)null, changeRedirect, true, "ded5d96e1623436795eb80df97837dba", new Class[]{Object.class, String.class, Long.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            Map custom = new HashMap<>();
            custom.put("order_status", status);
            Map<String, Object> params = new HashMap<>();
            params.put("order_id", orderId);
            params.put("custom", custom);
            StatisticsReporter.reportClick(context, eventId, pageType, params);
        }
    }

    /**
     * Records the number that loadOrderDetail will refresh and logs it at info level.
     */
    public final void setCurrentOrderNo(String orderNo) {
        if (PatchProxy.isSupport(new Object[]{orderNo}, this, changeRedirect, false, "33d5937e295532f52e155dbee4d545cb", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderNo}, this, changeRedirect, false, "33d5937e295532f52e155dbee4d545cb", new Class[]{String.class}, Void.TYPE);
        } else {
            this.currentOrderNo = orderNo;
            LogUtils.getLogger().log(Logger.Level.I, "点击order view {0}", orderNo);
        }
    }

    /**
     * Reloads page 1 unless isUserRestricted reports the session user as not valid.
     */
    public final void onResumeRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "ac1443a468b85e364c9deee897d20895", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "ac1443a468b85e364c9deee897d20895", new Class[0], Void.TYPE);
        } else {
            if (!this.isUserRestricted()) {
                this.loadOrders(1);
            }

        }
    }

    /**
     * Refreshes a single order. currentOrderNo should already hold a number from a row or panel
     * tap. The loading dialog is closed by onRefreshFailedNotification on every notification. A
     * success goes to onOrderResult and an error is only logged.
     */
    public void loadOrderDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "72232972726a15ec85b1ef67bbd50751", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "72232972726a15ec85b1ef67bbd50751", new Class[0], Void.TYPE);
        } else {
            this.showLoadingDialog();
            this.orderListPresenter.refreshOrder(this.currentOrderNo).compose(this.bindToLifecycle()).doOnEach(this::onRefreshFailedNotification).subscribe(RxLogger.subscriber(this::onOrderResult, OrderListBaseFragment::logRefreshError));
        }
    }

    /**
     * Back button action from initViews; it does nothing when the fragment is detached from its
     * activity.
     */
    public final void onNavigateBack(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "9d58ee41284f51912914661ae97e6de8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "9d58ee41284f51912914661ae97e6de8", new Class[]{View.class}, Void.TYPE);
        } else {
            if (this.getActivity() != null) {
                this.getActivity().onBackPressed();
            }

        }
    }

    /**
     * Closes the service sheet and dials the order's service number.
     */
    public final void onCallServiceClick(BottomSheetDialog dialog, NWOrderItem order, View v) {
        if (PatchProxy.isSupport(new Object[]{dialog, order, v}, this, changeRedirect, false, "3905076ce20912d4e9adb1c44d3eb6e7", 4611686018427387904L, new Class[]{BottomSheetDialog.class, NWOrderItem.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, order, v}, this, changeRedirect, false, "3905076ce20912d4e9adb1c44d3eb6e7", new Class[]{BottomSheetDialog.class, NWOrderItem.class, View.class}, Void.TYPE);
        } else {
            dialog.dismiss();
            PhoneUtils.dial(this.getActivity(), order.serviceTel);
        }
    }

    /**
     * Handles a confirmed buy-again answer and ignores null data. It reports the items first, then
     * opens the buy-again confirm page with a LongListData built with CartIdMapper.INSTANCE on the
     * cart items.
     */
    public final void onBuyAgainConfirmed(KMResBuyBillAgainConfirm.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "6f199054fbb597a5c0571385ef2f5b28", 4611686018427387904L, new Class[]{KMResBuyBillAgainConfirm.Data.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "6f199054fbb597a5c0571385ef2f5b28", new Class[]{KMResBuyBillAgainConfirm.Data.class}, Void.TYPE);
        } else {
            if (data != null) {
                this.trackBuyAgainItems(data);
                List confirmDate = (List)com.annimon.stream.i.a(data.getCartItemList()).a(CartIdMapper.INSTANCE).a(com.annimon.stream.b.a());
                Router.openBuyAgainConfirm(new LongListData(confirmDate), this.getContext());
            }

        }
    }

    /**
     * Reports each buy-again item for selectedOrder, after BuyAgainCartFilter.INSTANCE is applied
     * to the cart items. It does nothing when no order is selected.
     */
    private void trackBuyAgainItems(KMResBuyBillAgainConfirm.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "45d4ab8feaeea03f497332f244937b50", 4611686018427387904L, new Class[]{KMResBuyBillAgainConfirm.Data.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "45d4ab8feaeea03f497332f244937b50", new Class[]{KMResBuyBillAgainConfirm.Data.class}, Void.TYPE);
        } else {
            if (this.selectedOrder != null) {
                com.annimon.stream.i.b(data.getCartItemList()).a(BuyAgainCartFilter.INSTANCE).a(new com.annimon.stream.function.d() {
                    public static ChangeQuickRedirect changeRedirect;

                    public void trackCartItem(KMDetailBase4ShoppingCart cart) {
                        if (PatchProxy.isSupport(new Object[]{cart}, this, changeRedirect, false, "03261d5112304c5f7af463d8b86e8486", 4611686018427387904L, new Class[]{KMDetailBase4ShoppingCart.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{cart}, this, changeRedirect, false, "03261d5112304c5f7af463d8b86e8486", new Class[]{KMDetailBase4ShoppingCart.class}, Void.TYPE);
                        } else {
                            // Inside this anonymous class, this is the consumer, not the fragment,
                            // so the consumer object is what reaches reportBuyAgainGoods. The
                            // order data is reached through OrderListBaseFragment.this.
                            StatisticsReporter.reportBuyAgainGoods(this, OrderListBaseFragment.this.selectedOrder.id, OrderListBaseFragment.this.selectedOrder.status, cart.getCsuId(), cart.quantity, "page_order_list");
                        }
                    }

                    @Override
                    public void accept(Object value) {
                        // Casts each value to KMDetailBase4ShoppingCart, so the stream must carry
                        // only cart items.
                        this.trackCartItem((KMDetailBase4ShoppingCart)value);
                    }
                });
            }

        }
    }

    /**
     * Posted from onOrdersLoaded after a reload so the list starts again at its first row.
     */
    public final void scrollToTop() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "80b8422a65195c3910877139d33d71be", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "80b8422a65195c3910877139d33d71be", new Class[0], Void.TYPE);
        } else {
            this.recyclerView.scrollToItem(0);
        }
    }

    /**
     * Error handler of the list request; it forwards to onOrdersLoadFailed with the captured page
     * number and reload flag.
     */
    public final void onOrderListError(int pageNo, boolean isReload, Throwable error) {
        if (PatchProxy.isSupport(new Object[]{pageNo, isReload ? Byte.valueOf((byte)1) : Byte.valueOf((byte)0), error}, this, changeRedirect, false, "07cbeea0fd3a4c85d912405f23cc8754", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageNo, isReload ? Byte.valueOf((byte)1) : Byte.valueOf((byte)0), error}, this, changeRedirect, false, "07cbeea0fd3a4c85d912405f23cc8754", new Class[]{Integer.TYPE, Boolean.TYPE, Throwable.class}, Void.TYPE);
        } else {
            this.onOrdersLoadFailed(pageNo, isReload, error);
        }
    }

    /**
     * Error on the confirm stream: it toasts the buy_again_fail text when a context exists.
     */
    public final void onBuyAgainError(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeRedirect, false, "c881a92bb993ec15004b33c1ab700517", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeRedirect, false, "c881a92bb993ec15004b33c1ab700517", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            if (this.getContext() != null) {
                ToastUtils.getInstance().text(this.getString(R.string.buy_again_fail)).duration(0).show(this.getContext());
            }

        }
    }

    /**
     * Handler for loadingEvent; whatever the Boolean is, it only dismisses the loading dialog.
     */
    public final void logOnLoginChanged(Boolean logStatus) {
        if (PatchProxy.isSupport(new Object[]{logStatus}, this, changeRedirect, false, "537c79e0ad9e9323540ce5bbdbb79a7d", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{logStatus}, this, changeRedirect, false, "537c79e0ad9e9323540ce5bbdbb79a7d", new Class[]{Boolean.class}, Void.TYPE);
        } else {
            this.dismissLoadingDialog();
        }
    }

    /**
     * Pull-to-refresh handler. It restarts from page 1, and onOrdersLoaded or onOrdersLoadFailed
     * stops the swipe indicator.
     */
    public final void refreshAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "e5ed0ddca4c43cf694f5adbb2195a099", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "e5ed0ddca4c43cf694f5adbb2195a099", new Class[0], Void.TYPE);
        } else {
            this.loadOrders(1);
        }
    }

    /**
     * Error handler for partialValidEvent; it only dismisses the loading dialog.
     */
    public final void onRefreshError(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeRedirect, false, "ad6f5371df4effba47f118a937f2d987", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeRedirect, false, "ad6f5371df4effba47f118a937f2d987", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            this.dismissLoadingDialog();
        }
    }

    /**
     * Opens the order page for ids from orderDetailEvent. orderId must be non-null, since
     * longValue() is called on it.
     */
    public final void openOrderDetail(Long orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, changeRedirect, false, "39c4dccfa9ce73fcb86d909a5ac67083", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, this, changeRedirect, false, "39c4dccfa9ce73fcb86d909a5ac67083", new Class[]{Long.class}, Void.TYPE);
        } else {
            Router.openOrderPage(orderId.longValue(), this.getContext());
        }
    }

    /**
     * Error handler for single-order refreshes; it logs the throwable's message as a warning and
     * shows nothing to the user.
     */
    public static final void logRefreshError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, (Object)null, changeRedirect, true, "007080920bac0448061dcc8cdf22a1a4", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, (Object)null, changeRedirect, true, "007080920bac0448061dcc8cdf22a1a4", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            LogUtils.getLogger().log(Logger.Level.W, "刷新单条订单异常 {0}", throwable.getMessage());
        }
    }

    /**
     * Error handler for soldOutEvent with no body beyond the redirect check, so those errors are
     * dropped here.
     */
    public static final void ignoreError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, (Object)null, changeRedirect, true, "b0408981060c711d478d67e4ffb8347a", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, (Object)null, changeRedirect, true, "b0408981060c711d478d67e4ffb8347a", new Class[]{Throwable.class}, Void.TYPE);
        }
    }

    /**
     * Error handler for loadingEvent; like ignoreError, it drops the error.
     */
    public static final void ignoreLoadError(Throwable err) {
        if (PatchProxy.isSupport(new Object[]{err}, (Object)null, changeRedirect, true, "0a9cc15af8d560947abd410c599906a8", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{err}, (Object)null, changeRedirect, true, "0a9cc15af8d560947abd410c599906a8", new Class[]{Throwable.class}, Void.TYPE);
        }
    }

    /**
     * Error handler for orderDetailEvent; it drops the error without navigating.
     */
    public static final void ignoreDeliveryError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, (Object)null, changeRedirect, true, "f4afb4864f5d52e9ba0dbdbfb96fe49f", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, (Object)null, changeRedirect, true, "f4afb4864f5d52e9ba0dbdbfb96fe49f", new Class[]{Throwable.class}, Void.TYPE);
        }
    }

    /**
     * Button listener for the sold-out dialog; pressing it runs nothing of its own.
     */
    public static final void ignoreClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, (Object)null, changeRedirect, true, "5d431b5800b93a97c0fbac28418b9aff", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, (Object)null, changeRedirect, true, "5d431b5800b93a97c0fbac28418b9aff", new Class[]{View.class}, Void.TYPE);
        }
    }

    /**
     * Error handler for new-order notices; it logs a fixed warning and discards the throwable.
     */
    public static final void logNewOrderError(Throwable th) {
        if (PatchProxy.isSupport(new Object[]{th}, (Object)null, changeRedirect, true, "da3a1a34182ae6d78276aba756d86e4a", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{th}, (Object)null, changeRedirect, true, "da3a1a34182ae6d78276aba756d86e4a", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            LogUtils.getLogger().log(Logger.Level.W, "新订单创建通知异常");
        }
    }

    /**
     * Negative button listener of the buy-again dialog; pressing it runs nothing of its own.
     */
    public static final void onBlankClick(View blank) {
        if (PatchProxy.isSupport(new Object[]{blank}, (Object)null, changeRedirect, true, "3a3b04cf76ebdbb1061a447f33ffb53d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{blank}, (Object)null, changeRedirect, true, "3a3b04cf76ebdbb1061a447f33ffb53d", new Class[]{View.class}, Void.TYPE);
        }
    }

    /**
     * Shows a dialog with the service number. Tapping the number runs copyText and the positive
     * button runs copyOrderNo, and both dial it. An empty or null number shows nothing, as does a
     * missing context.
     */
    private void showCallDialog(String serviceTel) {
        if (PatchProxy.isSupport(new Object[]{serviceTel}, this, changeRedirect, false, "d0a730a65511f02fb65edd0fddf517cf", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceTel}, this, changeRedirect, false, "d0a730a65511f02fb65edd0fddf517cf", new Class[]{String.class}, Void.TYPE);
        } else {
            if (!TextUtils.isEmpty(serviceTel)) {
                DialogFactory.DialogBuilder builder = (new DialogFactory.DialogBuilder()).setCancelable(true).setTitle(this.getString(R.string.order_delivery_query_dialog_title)).addContent(serviceTel, view -> copyText(serviceTel, view)).setNegativeButton("取消", false, null).setPositiveButton("呼叫", true, view -> copyOrderNo(serviceTel, view));
                if (this.getContext() != null) {
                    DialogHelper.show(DialogFactory.create(this.getContext(), builder));
                }

            }
        }
    }

    /**
     * Takes the delivery lookup path only when the FeatureFlag config is true and the order has a
     * number. The answer then arrives on deliveryEvent at onDriverDelivery, which dismisses the
     * loading dialog. In every other case it shows the call dialog. getConfig must return a
     * non-null Boolean here, since it is unboxed.
     */
    private void callService(NWOrderItem order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeRedirect, false, "6639464c8d34d328f47a77209ac9826a", 4611686018427387904L, new Class[]{NWOrderItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeRedirect, false, "6639464c8d34d328f47a77209ac9826a", new Class[]{NWOrderItem.class}, Void.TYPE);
        } else if ((Boolean)this.modelProvider.getConfig(FeatureFlag.class) && !TextUtils.isEmpty(order.orderNo)) {
            this.showLoadingDialog();
            this.orderListPresenter.queryDelivery(order.orderNo, order.id, order.serviceTel);
        } else {
            this.showCallDialog(order.serviceTel);
        }
    }

    /**
     * Starts buy-again for the order. It keeps the order's goods list, shows the loading dialog,
     * asks the presenter, and records the order as selectedOrder for the later confirm and report
     * steps.
     */
    private void selectOrder(NWOrderItem order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeRedirect, false, "6ef2168a94cc2a8e656021b595e4792e", 4611686018427387904L, new Class[]{NWOrderItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeRedirect, false, "6ef2168a94cc2a8e656021b595e4792e", new Class[]{NWOrderItem.class}, Void.TYPE);
        } else {
            this.goodsList = order.goodsList;
            this.showLoadingDialog();
            this.buyAgainPresenter.buyAgain(order.id);
            this.selectedOrder = order;
        }
    }

    /**
     * Dispatches a panel tap by position. The panel's inner tag must be the row's NWOrderItem.
     * Every case except 3 also reports the click through trackOrderEvent with its own event id,
     * and positions outside 1 to 8 only log and record the order number.
     */
    @Override
    public void onPanelItemClick(OrderOperationPanel panel, TextView tv, int position) {
        if (PatchProxy.isSupport(new Object[]{panel, tv, position}, this, changeRedirect, false, "8a404f7a31b17343eedf4aa0a1dfd403", 4611686018427387904L, new Class[]{OrderOperationPanel.class, TextView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{panel, tv, position}, this, changeRedirect, false, "8a404f7a31b17343eedf4aa0a1dfd403", new Class[]{OrderOperationPanel.class, TextView.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.logger.log(Logger.Level.ACT, "点击[{0}]", tv.getText());
            NWOrderItem item = (NWOrderItem)panel.getInnerTag();
            // Runs before the switch, so currentOrderNo names the tapped order in every case,
            // including positions the switch ignores.
            this.dispatchOrderItem(item);
            switch(position) {
                case 1:
                    this.showCancelDialog(item);
                    trackOrderEvent(this, "b_nqww5pi1", item.id, item.status, "page_order_list");
                    break;
                case 2:
                    Router.openOrderAction(item.id, this.getContext());
                    trackOrderEvent(this, "b_hylrh9xr", item.id, item.status, "page_order_list");
                    break;
                case 3:
                    this.selectOrder(item);
                    break;
                case 4:
                    this.showServiceDialog(item);
                    trackOrderEvent(this, "b_me249pjs", item.id, item.status, "page_order_list");
                    break;
                case 5:
                    PhoneUtils.showCallSheet(this.getActivity(), this.getFragmentManager(), item.serviceTel);
                    trackOrderEvent(this, "b_a0s8bbzn", item.id, item.status, "page_order_list");
                    break;
                case 6:
                    this.callService(item);
                    trackOrderEvent(this, "b_4xfm5shw", item.id, item.status, "page_order_list");
                    break;
                case 7:
                    Router.openOrderByNo(item.orderNo, this.getContext());
                    trackOrderEvent(this, "b_gxg500l5", item.id, item.status, "page_order_list");
                    break;
                case 8:
                    Router.openUrl(AppConfig.getInstance().wxMallHost() + "m/aftersalelist?orderNo=" + item.orderNo, this.getContext());
                    trackOrderEvent(this, "b_evlrpwso", item.id, item.status, "page_order_list");
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Pairs an order with its absolute row index. buildItems and updateOrderItem create these, and
     * buildModel uses the index in the row id. It does not override equals, so updateOrderItem
     * compares the wrapped orders instead.
     */
    private static class PositionedItem {
        public static ChangeQuickRedirect changeRedirect;
        private int position;
        private NWOrderItem orderItem;

        public PositionedItem(int position, NWOrderItem orderItem) {
            if (PatchProxy.isSupport(new Object[]{position, orderItem}, this, changeRedirect, false, "f305b456c7cdd7dce3aac1a1d7f0ab99", 4611686018427387904L, new Class[]{Integer.TYPE, NWOrderItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{position, orderItem}, this, changeRedirect, false, "f305b456c7cdd7dce3aac1a1d7f0ab99", new Class[]{Integer.TYPE, NWOrderItem.class}, Void.TYPE);
            } else {
                this.position = position;
                this.orderItem = orderItem;
            }
        }

        public static NWOrderItem getOrderItem(PositionedItem item) {
            return item.orderItem;
        }

        public static int getPosition(PositionedItem item) {
            return item.position;
        }
    }
}
