/*
 * Shows a paged, pull-to-refresh list of orders and turns taps on each order's operation panel
 * into cancel, pay, buy-again, delivery, refund, receipt and after-sale flows. onViewCreated binds
 * the views and builds the list, then subscribes to the outputs of the order, prepayment, pay and
 * user view models. Most user actions show loading and start a request through a view model. The
 * matching subscriber later hides loading and then routes to another page, shows a toast or opens
 * a dialog. Page loads go through loadOrders, and their results become PositionedOrderItem rows in
 * the paging controller. Shared fields connect these steps: clickedOrderNo lets a later cancel or
 * receipt result reload only that row, and selectedOrderId, selectedOrder and tradeNo carry
 * payment and buy-again context.
 */
package com.priratia.xgfe.android.kmall.order.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyModel;
import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastHelper;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseFragment;
import com.priratia.xgfe.android.kmall.commonwidget.BottomSheetDialog;
import com.priratia.xgfe.android.kmall.commonwidget.CommonAlertDialog;
import com.priratia.xgfe.android.kmall.commonwidget.CommonDialog;
import com.priratia.xgfe.android.kmall.commonwidget.DialogHelper;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.commonwidget.ObjectContainerActivity;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.config.ConfigManager;
import com.priratia.xgfe.android.kmall.component.config.parser.DeliveryTrackSwitchParser;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.component.epoxy.LoadingState;
import com.priratia.xgfe.android.kmall.component.epoxy.SimplePagingController;
import com.priratia.xgfe.android.kmall.component.epoxy.SimplePagingRecyclerView;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.component.router.XGRouterPageInjector;
import com.priratia.xgfe.android.kmall.order.OrderEvents;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.OrderItem;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.OrderItemModel;
import com.priratia.xgfe.android.kmall.order.viewmodel.OrderActionViewModel;
import com.priratia.xgfe.android.kmall.order.viewmodel.OrderListViewModel;
import com.priratia.xgfe.android.kmall.order.widget.dialog.CancelOrderDialog;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderOperationPanel;
import com.priratia.xgfe.android.kmall.pay.viewmodel.PayViewModel;
import com.priratia.xgfe.android.kmall.prepayment.ui.dialog.PrepaymentBalanceDialog;
import com.priratia.xgfe.android.kmall.prepayment.ui.dialog.PrepaymentNoMobileDialog;
import com.priratia.xgfe.android.kmall.prepayment.ui.dialog.PrepaymentNoSetPasswordDialog;
import com.priratia.xgfe.android.kmall.prepayment.viewmodel.PrePaymentPayViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMDetailBase4Order;
import com.priratia.xgfe.android.kmall.repo.http.KMDetailBase4ShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMDriverDeliveryWrapper;
import com.priratia.xgfe.android.kmall.repo.http.KMPage;
import com.priratia.xgfe.android.kmall.repo.http.KMReqBuyBillAgainConfirm;
import com.priratia.xgfe.android.kmall.repo.http.KMReqOrderCancel;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyBillAgainConfirm;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.http.order.KMResOrderCancelCheck;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.KMResOrder;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.KMResOrderList;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.NWOrderItem;
import com.priratia.xgfe.android.kmall.repo.http.order.prepay.KMResPrepay;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.usercenter.model.UserModel;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.UserViewModel;
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogHelper;
import com.priratia.xgfe.android.kmall.utils.PhoneCallHelper;
import com.priratia.xgfe.android.kmall.utils.rx.LoadMoreHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Notification;
import rx.android.schedulers.AndroidSchedulers;

import xgfe.android.peacock.widget.dialog.PckDialog;

/**
 * Every OrderItemModel built here gets this fragment as its panel listener, so all operation
 * buttons in the list arrive at onItemClick.
 */
public class OrderListBaseFragment extends BaseFragment
        implements OrderOperationPanel.OnPanelItemClickListener {
    /**
     * Bundle key read by showBackButton; newInstance writes it, and a missing bundle or key hides
     * the back button.
     */
    public static final String EXTRA_SHOW_BACK = "ShowTitleBackButton";
    /**
     * Page name sent with every click report and passed to the cancel dialog.
     */
    private static final String NAME = "page_order_list";

    @BindView(R.id.recyclerView)
    public SimplePagingRecyclerView recyclerView;

    @BindView(R.id.back)
    public ImageButton btnBack;

    @BindView(R.id.loading_view)
    public KMallLoadingView loadingView;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.swipeRefresh)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Visible only when the loaded list reports arrears above zero; its visibility also decides
     * the list's top padding in handleOrderList.
     */
    @BindView(R.id.tv_arrears_tip)
    public TextView tvArrearsTip;

    /**
     * Filled by bindActivity; this field and orderListViewModel are both looked up with
     * OrderListViewModel.class. Cancel checks, cancel requests and their results go through this
     * reference, while list, single-order and delivery loads go through the other.
     */
    public OrderListViewModel orderOperationViewModel;
    public OrderListViewModel orderListViewModel;
    public OrderActionViewModel orderActionViewModel;

    /**
     * Order number of the last order tapped. A non-null value makes cancel and receipt results
     * reload that single row, and refreshOrderView clears it once the reload answers.
     */
    protected String clickedOrderNo;

    /**
     * Login state source consulted by refreshIfLoggedIn.
     */
    public UserManager appInitManager = UserModel.getInstance();
    /**
     * Passed to each OrderItemModel as its config.
     */
    public ConfigManager envConfig = ConfigManager.getInstance();
    public Logger logger;
    /**
     * Created lazily by showCancelDialog and reused across cancels; set to null after a confirmed
     * cancel, so the next cancel builds a new dialog.
     */
    private CancelOrderDialog orderCancelDialog;
    /**
     * Created in bindOrderOutputs; handleOrderList feeds it page info and handleOrderListError
     * stops it.
     */
    private LoadMoreHelper pagingHelper;
    /**
     * Holds the rows as PositionedOrderItem entries; created in initViews by registering
     * buildItemModel, so it must exist before any page is loaded.
     */
    private SimplePagingController pagingController;
    public PayViewModel payViewModel = new PayViewModel();
    public PrePaymentPayViewModel prepaymentViewModel = new PrePaymentPayViewModel();
    public UserViewModel userCenterViewModel = new UserViewModel();
    /**
     * Order whose buy-again request was sent last; read when reporting added carts and when
     * confirming the partly valid cart.
     */
    public NWOrderItem selectedOrder;
    /**
     * Order id for the current payment. It is set when pay is tapped or a bill result arrives, and
     * it is used by retryPay and in payment log lines.
     */
    public long selectedOrderId;
    public String tradeNo;

    /**
     * Goods of the order last sent for buy-again.
     */
    public List<KMDetailBase4Order> goodsList;

    /**
     * Bridge from the cancel dialog. Dismissing only hides it. Confirming also drops the dialog
     * reference, shows loading and sends the cancel request, whose answer reaches onCancelSuccess
     * through orderNoResult.
     */
    private CancelOrderDialog.CancelListener cancelDialogListener = new CancelOrderDialog.CancelListener() {
        @Override
        public void onDismissCancel() {
            dismissCancelDialog();
        }

        @Override
        public void onConfirmCancel(KMReqOrderCancel cancel) {
            dismissCancelDialog();
            orderCancelDialog = null;
            showLoading();
            orderOperationViewModel.cancelOrder(cancel);
        }
    };

    /**
     * Logger used for the action log in onItemClick.
     */
    public OrderListBaseFragment() {
        this.logger = LogHelper.get();
    }

    /**
     * Resolves the view models from the given activity at creation time; onAttach resolves them
     * again from the attaching activity.
     */
    public static OrderListBaseFragment newInstance(boolean showBack, Activity activity) {
        Bundle bundle = new Bundle();
        OrderListBaseFragment fragment = new OrderListBaseFragment();
        fragment.bindActivity(activity);
        bundle.putBoolean(EXTRA_SHOW_BACK, showBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_order_list;
    }

    /**
     * Order matters here. ButterKnife must bind the views before initViews touches them, and
     * initViews must create pagingController before bindOrderOutputs attaches paging to the
     * recycler and subscribes.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        XGRouterPageInjector.getInstance().inject(this);
        initViews();
        bindOrderOutputs();
        bindPrepaymentOutputs();
        bindPayOutputs();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        bindActivity(activity);
    }

    /**
     * Only an ObjectContainerActivity supplies view models; for any other activity the three
     * fields keep their earlier values, which may be null.
     */
    public void bindActivity(Activity activity) {
        if (activity instanceof ObjectContainerActivity) {
            orderActionViewModel = ((ObjectContainerActivity) activity).getObjectByType
                    (OrderActionViewModel.class);
            orderListViewModel = ((ObjectContainerActivity) activity).getObjectByType
                    (OrderListViewModel.class);
            orderOperationViewModel = ((ObjectContainerActivity) activity).getObjectByType
                    (OrderListViewModel.class);
        }
    }

    /**
     * The full-page loading state stays up until the first page answers. Registering
     * buildItemModel turns each PositionedOrderItem into one epoxy row.
     */
    private void initViews() {
        title.setText(R.string.my_order);

        // INVISIBLE rather than GONE keeps the button's space in the title bar, so the title does
        // not shift.
        if (showBackButton()) {
            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(this::onBackClick);
        } else {
            btnBack.setVisibility(View.INVISIBLE);
        }

        loadingView.showLoading();

        pagingController = recyclerView.register(PositionedOrderItem.class, this::buildItemModel);
    }

    private boolean showBackButton() {
        return getArguments() != null && getArguments().getBoolean(EXTRA_SHOW_BACK, false);
    }

    private void bindOrderOutputs() {
        // observePages(1) hands each requested page number to onLoadMore, which loads it through
        // loadOrders; stopLoadMore is called before start.
        pagingHelper = LoadMoreHelper.attach(recyclerView);
        // 滚动加载更多
        pagingHelper.observePages(1).compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onLoadMore));
        // 关闭加载更多
        pagingHelper.stopLoadMore();
        pagingHelper.start();

        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(this::reloadFirstPage);

        // The cancel request's answer arrives here. onCancelSuccess shows a toast and, when an
        // order was remembered, reloads that row.
        orderOperationViewModel.orderNoResult.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onCancelSuccess));
        // Messages on this output only hide loading and show a toast.
        orderOperationViewModel.cancelCheckResult.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::showMessageToast));

        // 再次购买
        orderActionViewModel.buyAgainOutput.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onBuyBillAgainRoute, this::onBuyAgainError));
        // Both the finished signal and its errors only hide the loading set by queryBuyBillAgain.
        orderActionViewModel.buyAgainFinishedOutput.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onBuyAgainFinished, this::onBuyAgainRequestError));
        // Fires when only part of the goods can be bought again, and opens the confirm dialog
        // listing them.
        orderActionViewModel.partlyValidOutput.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onBuyBillAgainConfirm));
        // Errors on the sold-out and message outputs go to empty handlers and are dropped.
        orderActionViewModel.soldOutOutput.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::showSoldOutDialog, OrderListBaseFragment::ignoreSoldOutError));
        orderActionViewModel.messageOutput.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::showShortToast, OrderListBaseFragment::ignoreMessageError));

        // 查询物流
        orderListViewModel.deliveryOutput.asObservable().debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onDriverDelivery));

        // 新订单创建通知
        OrderEvents.newOrderCreated.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onOrderCreated, OrderListBaseFragment::logNewOrderError));

        // 取消订单检查
        orderOperationViewModel.cancelOrderResult.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onCancelCheckLoaded, this::onCancelCheckError));

        // 确认收货
        userCenterViewModel.userInfoResult.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onConfirmReceiptResult));
    }

    /**
     * Each prepayment step started by startPay in onItemClick reports back here. Most handlers,
     * success or error, hide loading; onSetPasswordComplete instead starts a retry through
     * retryPay.
     */
    private void bindPrepaymentOutputs() {
        prepaymentViewModel.balanceDialogOutput.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onBalanceDialogShow, this::onBalanceCheckError));
        prepaymentViewModel.toastOutput.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::showToast, this::onBalancePopupPayError));
        // 收银台
        prepaymentViewModel.cashierPayOutput.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onCashierPay, this::onCashierError));
        prepaymentViewModel.balancePayResult.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onBalancePaySuccess, this::onBalancePayError));
        prepaymentViewModel.noMobileOutput.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::showNoMobileDialog, this::onNoMobileError));
        prepaymentViewModel.dialogCloseOutput.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onDialogClosed, this::onDialogCloseError));
        prepaymentViewModel.noPasswordOutput.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::showSetPasswordDialog, this::onPasswordDialogError));
        // After a password is set, retryOutput restarts payment for selectedOrderId by creating a
        // new pay bill.
        prepaymentViewModel.retryOutput.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onSetPasswordComplete, this::onRetryPayError));
    }

    /**
     * In this class, pay bill creation is started only by retryPay. A created bill routes to the
     * cashier, and a failure shows a toast and opens that order's detail page.
     */
    private void bindPayOutputs() {
        payViewModel.payBillResult.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onPayBillCreated, this::onPayCheckError));
        payViewModel.payBillFailure.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onPayBillCreateError));
    }

    /**
     * The empty state's action routes to the home page with index 0.
     */
    private void showEmptyView() {
        loadingView.showMessageWithAction(getString(R.string.have_not_send_order),
                getString(R.string.go_to_send_order), this::onHomeClick);
    }

    private boolean isNotLoggedIn() {
        return !appInitManager.isLogin();
    }

    /**
     * -1 means no order. Any other id shows loading and asks payViewModel for a bill, whose result
     * reaches onPayBillCreated or onPayBillCreateError.
     */
    private void retryPay(long orderId) {
        if (orderId != -1L) {
            showLoading();
            payViewModel.createPayBill(Long.valueOf(orderId), null);
        }
    }

    /**
     * Entry point for scroll paging; anchor is the page number emitted by LoadMoreHelper.
     */
    public final void onLoadMore(int anchor) {
        loadOrders(anchor);
    }

    /**
     * Without an activity the dialog cannot be shown, so only a record is written and the loading
     * view stays as it is.
     */
    public final void showNoMobileDialog(String tip) {
        if (getActivity() == null) {
            LogHelper.record("OrderListBaseFragment noMobilePhoneOutput activity is null");
        } else {
            PrepaymentNoMobileDialog.newInstance(prepaymentViewModel, tip)
                    .show(getActivity().getSupportFragmentManager(), PrepaymentNoMobileDialog.class.getName());
            hideLoading();
        }
    }

    /**
     * The dialog shares prepaymentViewModel, so what the user does in it comes back through the
     * prepayment outputs, such as retryOutput.
     */
    public final void showSetPasswordDialog(String messageTip) {
        PrepaymentNoSetPasswordDialog dialog = new PrepaymentNoSetPasswordDialog();
        dialog.setPayViewModel(prepaymentViewModel);
        dialog.show(getActivity().getSupportFragmentManager(), PrepaymentNoSetPasswordDialog.class.getName());
        hideLoading();
    }

    /**
     * Any emission opens the balance dialog bound to the same view model, whatever the Boolean
     * holds.
     */
    public final void onBalanceDialogShow(Boolean payCheckSuccess) {
        PrepaymentBalanceDialog dialog = new PrepaymentBalanceDialog();
        dialog.setPayViewModel(prepaymentViewModel);
        dialog.show(getActivity().getSupportFragmentManager(), PrepaymentBalanceDialog.class.getName());
        hideLoading();
    }

    /**
     * The reload action of the full-page error state restarts from page 1.
     */
    public final void onRefreshClick(View v) {
        loadOrders(1);
    }

    public final void onItemRootClick(OrderItemModel model, OrderItem.Holder holder,
                                      View view, int postion) {
        onOrderRootClick(model, view);
    }

    public final void onHomeClick(View v) {
        XGRouterHelps.getInstance().routeToHomeWithIndex(0, getContext());
    }

    public final void onBackClick(View v) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Only taps on the row's root view open the detail page. The order number is remembered first.
     * The report nests order_id and order_status in a custom map, and each is added only when the
     * model and its order are present.
     */
    private void onOrderRootClick(OrderItemModel model, View v) {
        if (v.getId() == R.id.rootView) {
            rememberClickedOrder(model.getOrder());
            XGRouterHelps.getInstance().routeToOrderDetailByOrderList(model.getOrder().id, getContext());
            // Raw map filled by the Optional chains below; for example, an order with id 42 and
            // status 10 gives custom = {order_id=42, order_status=10}.
            HashMap custom = new HashMap<>();
            Optional.ofNullable(model).map((OrderItemModel item) -> item.getOrder())
                    .map((NWOrderItem order) -> getId(order))
                    .ifPresent((Long orderId) -> putOrderId(custom, orderId));
            Optional.ofNullable(model).map((OrderItemModel item) -> item.getOrder())
                    .map((NWOrderItem order) -> getStatus(order))
                    .ifPresent((Integer status) -> putOrderStatus(custom, status));
            Map<String, Object> param = new HashMap<>();
            param.put("custom", custom);
            ReportManager.reportClick(this, "b_61zypx03", NAME, param);
        }
    }

    public final void onCallClick(String phone, View view) {
        PhoneCallHelper.call(getActivity(), phone);
    }

    /**
     * Also the positive action of the dialog built in showCallDialog.
     */
    public final void onCallServiceClick(String phone, View view) {
        PhoneCallHelper.call(getActivity(), phone);
    }

    /**
     * The pair carries the order that was checked and the server's verdict. The loading view from
     * checkCancelOrder is hidden before the verdict is handled.
     */
    public final void onCancelCheckLoaded(Pair pair) {
        hideLoading();
        onCancelCheck((NWOrderItem) pair.first, (KMResOrderCancelCheck) pair.second);
    }

    /**
     * Shows the exception's own message as the toast text, then logs the error at warning level.
     */
    public final void onCancelCheckError(Throwable t) {
        hideLoading();
        if (getContext() != null) {
            ToastHelper.create().text(t.getMessage()).show(getContext());
        }
        LogHelper.get().logWithThrowable(Logger.Level.W, t, "检查取消订单异常");
    }

    /**
     * Any exception while showing a page is caught and logged here, so the subscriber keeps
     * running.
     */
    public final void onOrderListLoaded(int anchor, boolean anchorItem, KMResOrderList.Data list) {
        try {
            handleOrderList(anchor, anchorItem, list);
        } catch (Exception ex) {
            LogHelper.get().logWithThrowable(Logger.Level.E, ex, "加载订单列表异常");
        }
    }

    /**
     * Arrears above zero show the tip with the amount and remove the list's top padding. Otherwise
     * the tip is hidden, and a 10dp top padding is added only while the padding is still zero, so
     * repeated loads leave it alone. For example, 12.50 shows the tip with "12.50", while 0 or
     * null hides it.
     */
    private void handleOrderList(int anchor, boolean anchorItem, KMResOrderList.Data data) {
        //欠款逻辑
        if (data.arrears != null && data.arrears.compareTo(BigDecimal.ZERO) > 0) {
            tvArrearsTip.setText(getString(R.string.arrears_tip, data.arrears.toString()));
            tvArrearsTip.setVisibility(View.VISIBLE);
            recyclerView.setPadding(0, 0, 0, 0);
        } else {
            tvArrearsTip.setVisibility(View.GONE);
            if (recyclerView.getPaddingTop() == 0 && getContext() != null) {
                recyclerView.setPadding(0, DensityUtils.dp2px(getContext(), 10f), 0, 0);
            }
        }

        // Stops the pull-to-refresh spinner whether the load came from a swipe or not.
        swipeRefreshLayout.setRefreshing(false);
        KMPage page = data.getPage();
        List<NWOrderItem> orderList = data.getOrderList();

        // A missing page counts as having no more data; a null or empty order list counts as no
        // orders.
        boolean hasMoreData = page != null && !page.isLastPage();
        boolean noOrders = !ListUtils.isNotEmpty(orderList);

        // Without server page info, the helper gets the current anchor and Integer.MAX_VALUE.
        if (page == null) {
            pagingHelper.setPageInfo(anchor, Integer.MAX_VALUE);
        } else {
            pagingHelper.setPage(page);
        }

        // Only an empty first page shows the empty state. An empty later page still goes to
        // appendList with an empty list and the last-page flag.
        if (anchorItem && noOrders) {
            showEmptyView();
            pagingHelper.stopLoadMore();
        } else {
            loadingView.hide();
            pagingController.appendList(buildOrderItems(orderList, anchor), anchor, !hasMoreData);

            // Posted, so the scroll to the top runs after the current update of the list.
            if (anchorItem) {
                // 回到顶部
                recyclerView.post(this::scrollToTop);
            }
        }
    }

    /**
     * Positions continue from the controller's current row count, but page 1 restarts at 0. For
     * example, with 20 rows shown, a page 2 of 20 orders gets positions 20 to 39, while a fresh
     * page 1 gets 0 to 19. A null or empty input gives an empty list.
     */
    private List<PositionedOrderItem> buildOrderItems(List<NWOrderItem> orderList, int anchor) {
        List<PositionedOrderItem> items;
        if (!ListUtils.isNotEmpty(orderList)) {
            items = new ArrayList<>();
        } else {
            int startPosition = ListUtils.isNotEmpty(pagingController.getData()) ? pagingController.getData().size() : 0;
            if (anchor == 1) {
                startPosition = 0;
            }
            items = new LinkedList<>();
            for (int i = 0; i < orderList.size(); ++i) {
                items.add(new PositionedOrderItem(startPosition + i, orderList.get(i)));
            }
        }
        return items;
    }

    /**
     * The epoxy id joins position and order id, for example "3_1024", so the same order at another
     * position gets another id.
     */
    public final EpoxyModel<?> buildItemModel(PositionedOrderItem orderPair) {
        return new OrderItemModel()
                .order(orderPair.item)
                .config(envConfig)
                .panelListener(this)
                .clickListener(this::onItemRootClick)
                .id(orderPair.position + "_" + orderPair.item.id);
    }

    /**
     * Like onOrderListLoaded, this catches and logs any exception raised while the error state is
     * shown.
     */
    public final void onOrderListFailed(final int anchor, final boolean anchorItem, Throwable error) {
        try {
            handleOrderListError(anchor, anchorItem, error);
        } catch (Exception ex) {
            LogHelper.get().logWithThrowable(Logger.Level.E, ex, "订单列表显示错误页面异常");
        }
    }

    /**
     * A page 1 failure replaces the list with a full-page message and a reload button. A
     * later-page failure keeps the rows, shows a toast only while the activity is alive, and shows
     * a retry row that reloads the same anchor.
     */
    private void handleOrderListError(final int anchor, final boolean anchorItem, Throwable error) {
        tvArrearsTip.setVisibility(View.GONE);
        pagingHelper.stopLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        String tip = ErrorMessageUtils.getMessage(error);
        if (anchorItem) {
            pagingHelper.stopLoadMore();
            loadingView.showMessageWithAction(tip,
                    getString(R.string.reload),
                    this::onRefreshClick);
            pagingController.hideLoading();
        } else {
            if (getActivity() != null && !getActivity().isFinishing() &&
                    !getActivity().isDestroyed()) {
                ToastHelper.create().text(tip).show(getActivity());
            }

            pagingController.loadingFailed(view -> reloadOrdersFromView(anchor, view));
            pagingHelper.finishLoading(false);
        }
    }

    /**
     * The panel's inner tag carries the order, and a panel without one is ignored. The order is
     * remembered as clickedOrderNo before any action. Operations 1 and 5 both start the cancel
     * check; any code without a case, 4 and 8 among them, does nothing.
     */
    @Override
    public void onItemClick(OrderOperationPanel panel, TextView v, int operation) {
        logger.log(Logger.Level.ACT, "点击[{0}]", v.getText());
        NWOrderItem order = (NWOrderItem) panel.getInnerTag();

        if (order == null) {
            return;
        }

        rememberClickedOrder(order);

        switch (operation) {
            // 取消订单
            case 1:
            case 5:
                checkCancelOrder(order);
                reportOrderEvent(this, "b_nqww5pi1", order.id, order.status, NAME);
                break;
            // 支付
            case 2:
                // Kept for retryPay and for the payment log lines.
                selectedOrderId = order.id;
                prepaymentViewModel.startPay(order.orderNo, Long.valueOf(selectedOrderId), null);
                reportOrderEvent(this, "b_hylrh9xr", order.id, order.status, NAME);
                break;
            // 再次购买
            case 3:
                // Unlike the other actions, buy-again sends no click report here.
                queryBuyBillAgain(order);
                break;
            // 查询物流
            case 6:
                queryDelivery(order);
                reportOrderEvent(this, "b_4xfm5shw", order.id, order.status, NAME);
                break;
            // 退款详情
            case 7:
                XGRouterHelps.getInstance().routeToKNBWebView(
                        KmEnvConfig.env().wxMallHost() + "m/refundDetail?orderNo=" + order.orderNo, getContext());
                reportOrderEvent(this, "b_gxg500l5", order.id, order.status, NAME);
                break;
            //确认收货
            case 9:
                confirmReceipt(order);
                reportOrderEvent(this, "b_kuailv_lli82bfg_mc", order.id, order.status, NAME);
                break;
            // Opens the bottom sheet of further actions for this order.
            case 10:
                showMoreActions(order);
                break;
            default:
                break;
        }
    }

    /**
     * An empty phone number or a missing context only logs an error. Otherwise a cancelable dialog
     * shows the number, and its positive button calls it.
     */
    private void showCallDialog(String serviceTel) {
        if (!TextUtils.isEmpty(serviceTel) && getContext() != null) {
            CommonAlertDialog.Builder builder = new DialogHelper.DialogBuilder().setCancelable(true)
                    .setTitle(getString(R.string.order_delivery_query_dialog_title))
                    .setMessage(serviceTel)
                    .setNegativeButton("取消", false, null)
                    .setPositiveButton("呼叫", true, view -> onCallServiceClick(serviceTel, view));
            DialogHelper.show(DialogHelper.create(getContext(), builder));
        } else {
            LogHelper.get().log(Logger.Level.E, "查询物流信息时参数非法{0}", serviceTel);
        }
    }

    /**
     * The items depend on the order. Deposit refund appears when showReturnDeposit is set. The
     * service call always appears. Sale return appears when openSelfReturn is set with status 60,
     * or whenever status is 80, since && binds tighter than ||. Return records appear when
     * returnType is 1.
     */
    private void showMoreActions(NWOrderItem order) {
        if (order == null || !ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog();
        dialog.setCancelText(getString(R.string.close));
        if (order.showReturnDeposit) {
            dialog.addItem(getString(R.string.deposit_refund), view -> {
                onReturnDepositClick(dialog, order, view);
            });
        }

        dialog.addItem(getString(R.string.call_service_title), view -> {
            onCallServiceDialog(dialog, order, view);
        });

        if (order.openSelfReturn && order.status == 60 || order.status == 80) {
            dialog.addItem(getString(R.string.sale_return), view -> {
                onSaleReturnClick(dialog, order, view);
            });
        }

        if (order.returnType == 1) {
            dialog.addItem(getString(R.string.sale_return_record), view -> {
                onReturnRecordClick(dialog, order, view);
            });
        }
        // show throws IllegalStateException once the fragment state is saved; the sheet is then
        // skipped.
        try {
            dialog.show(getChildFragmentManager(),
                    BottomSheetDialog.class.getName());
        } catch (IllegalStateException e) {
            // 页面状态已保存时不再弹出
        }
    }

    /**
     * Each web route here joins the wxMallHost prefix, a page path and the order number as a query
     * parameter.
     */
    public final void onReturnDepositClick(BottomSheetDialog dlg, NWOrderItem order, View v) {
        dlg.dismiss();
        XGRouterHelps.getInstance().routeToKNBWebView(
                KmEnvConfig.env().wxMallHost() + "m/depositList?orderNo=" + order.orderNo, getContext());
        reportOrderEvent(this, "b_a0s8bbzn", order.id, order.status, NAME);
    }

    public final void onCallServiceDialog(BottomSheetDialog dlg, NWOrderItem order, View v) {
        dlg.dismiss();
        PhoneCallHelper.call(getActivity(), order.serviceTel);
        reportOrderEvent(this, "b_a0s8bbzn", order.id, order.status, NAME);
    }

    public final void onReturnRecordClick(BottomSheetDialog dlg, NWOrderItem order, View v) {
        dlg.dismiss();
        XGRouterHelps.getInstance().routeToKNBWebView(
                KmEnvConfig.env().wxMallHost() + "m/aftersalelist?orderNo=" + order.orderNo, getContext());
        reportOrderEvent(this, "b_evlrpwso", order.id, order.status, NAME);
    }

    /**
     * Unlike the other sheet actions, this one sends no report.
     */
    public final void onSaleReturnClick(BottomSheetDialog dlg, NWOrderItem order, View v) {
        dlg.dismiss();
        XGRouterHelps.getInstance().routeToKNBWebView(
                KmEnvConfig.env().wxMallHost() + "m/aftersaleApply?orderNo=" + order.orderNo, getContext());
    }

    /**
     * Texts come from the application context. The positive button leads to onConfirmReceiptClick,
     * and the negative button has no listener.
     */
    private void confirmReceipt(NWOrderItem order) {
        if (order == null) {
            return;
        }
        // 弹框提醒
        PckDialog.newInstance(KmallApplication.getInstance().getContext().getString(R.string.confirm_receipt_title))
                .addNegativeButton(KmallApplication.getInstance().getContext().getString(R.string.cancel2), null)
                .addPositiveButton(KmallApplication.getInstance().getContext().getString(R.string.sure),
                        (dialogInterface, which) -> onConfirmReceiptClick(order, dialogInterface, which))
                .showFrom(getActivity());
    }

    /**
     * The result comes back to onConfirmReceiptResult through userInfoResult.
     */
    public final void onConfirmReceiptClick(NWOrderItem order, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        showLoading();
        userCenterViewModel.confirmReceipt(order.orderNo);
    }

    /**
     * The remembered row is refreshed whether or not confirmation succeeded; a failure also shows
     * a toast.
     */
    public final void onConfirmReceiptResult(Boolean success) {
        hideLoading();
        if (!TextUtils.isEmpty(clickedOrderNo)) {
            refreshOrderView();
        }
        if (!success) {
            ToastHelper.create().text(getString(R.string.confirm_receipt_error_toast)).show(getContext());
        }
    }

    /**
     * With the tracking switch on and a non-empty order number, the query goes to the view model.
     * Its result reaches onDriverDelivery on the main thread, and only once 500 ms pass with no
     * newer result. Otherwise the service phone dialog is shown.
     */
    private void queryDelivery(NWOrderItem order) {
        // 开关打开时走WebView查询
        if (ConfigCache.getInstance().parseConfig(DeliveryTrackSwitchParser.class) && !TextUtils.isEmpty(order.orderNo)) {
            showLoading();
            orderListViewModel.queryDelivery(order.orderNo, order.id, order.serviceTel);
        } else {
            showCallDialog(order.serviceTel);
        }
    }

    /**
     * Valid driver info with an order number opens the map page with orderNo and orderId. Anything
     * else falls back to the call dialog with the wrapper's phone number.
     */
    public final void onDriverDelivery(KMDriverDeliveryWrapper wrapper) {
        hideLoading();
        if (wrapper.isDriverInfoValid() && !TextUtils.isEmpty(wrapper.orderNo)) {
            String path = KmEnvConfig.env().wxMallHost() + "m/map?orderNo=" + wrapper.orderNo + "&orderId="
                    + wrapper.orderId;
            XGRouterHelps.getInstance().routeToKNBWebView(path, true, getContext());
        } else {
            showCallDialog(wrapper.serverTel);
        }
    }

    /**
     * Lists every cart item in data. The add-to-cart button sends the confirm request for exactly
     * these items, and the other button does nothing more.
     */
    public final void onBuyBillAgainConfirm(KMResBuyBillAgainConfirm.Data data) {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setMessage(getString(R.string.buy_bill_again_some_goods_valid));
        Stream.of(data.getCartItemList())
                .forEach((KMDetailBase4ShoppingCart cart) -> addCartItem(builder, cart));
        builder.setNegativeButton(getString(R.string.think_again), OrderListBaseFragment::onThinkAgainClick)
                .setPositiveButton(getString(R.string.add_cart), view -> onBuyAgainClick(data, view));
        if (getContext() != null) {
            DialogHelper.show(CommonDialog.create(getContext(), builder));
        }
    }

    /**
     * Uses the first picture URL, so each cart item needs at least one picture.
     */
    public static final void addCartItem(CommonDialog.Builder builder, KMDetailBase4ShoppingCart cart) {
        builder.addItem((String) cart.getPicUrls().get(0), cart.getSpuTitle(), null);
    }

    /**
     * These button handlers do no extra work.
     */
    public static final void onThinkAgainClick(View view) {
    }

    public static final void onSoldOutConfirmClick(View view) {
    }

    /**
     * Reports each cart item against the selected order, then opens the inner cart.
     */
    public final void onBuyBillAgainRoute(KMResBuyBillAgainConfirm.Data data) {
        reportCartItems(data);
        XGRouterHelps.getInstance().routeToInnerCart(2, getContext());
    }

    /**
     * Nothing is reported without a selected order; a null list and null items are skipped.
     */
    private void reportCartItems(KMResBuyBillAgainConfirm.Data data) {
        if (selectedOrder != null) {
            Stream.ofNullable(data.getCartItemList())
                    .filter((KMDetailBase4ShoppingCart cart) -> cart != null)
                    .forEach(new Consumer<KMDetailBase4ShoppingCart>() {
                        @Override
                        public void accept(KMDetailBase4ShoppingCart cart) {
                            ReportManager.reportAddToCart(OrderListBaseFragment.this, selectedOrder.id, selectedOrder.status,
                                    cart.getCsuId(), cart.quantity, NAME);
                        }
                    });
        }
    }

    /**
     * Sends the csu ids of all listed cart items together with the selected order's id. Nothing is
     * sent if no order is selected or its goods list is null.
     */
    public final void onBuyAgainClick(KMResBuyBillAgainConfirm.Data data, View view) {
        NWOrderItem orderItem = selectedOrder;
        if (orderItem != null && orderItem.goodsList != null) {
            List csuIds = (List) Stream.of(data.getCartItemList())
                    .map((KMDetailBase4ShoppingCart cart) -> cart.getCsuId())
                    .collect(Collectors.toList());
            orderActionViewModel.confirmBuyAgain(new KMReqBuyBillAgainConfirm(orderItem.id, csuIds, null));
        }
    }

    public final void onBuyAgainError(Throwable t) {
        if (getContext() != null) {
            ToastHelper.create().text(getString(R.string.buy_again_fail)).duration(0).show(getContext());
        }
    }

    public final void onBuyAgainRequestError(Throwable t) {
        hideLoading();
    }

    public final void onBuyAgainFinished(Boolean finished) {
        hideLoading();
    }

    public final void showSoldOutDialog(Boolean soldOut) {
        if (getContext() != null) {
            DialogHelper.show(CommonDialog.create(getContext(),
                    new CommonDialog.Builder()
                            .setMessage(getString(R.string.goods_in_order_sold))
                            .setPositiveButton(getString(R.string.sure), OrderListBaseFragment::onSoldOutConfirmClick)));
        }
    }

    /**
     * The verdict arrives at onCancelCheckLoaded, which hides this loading view.
     */
    private void checkCancelOrder(NWOrderItem order) {
        showLoading();
        orderOperationViewModel.checkCancel(order);
    }

    /**
     * Without the action view model, nothing happens and no loading is shown. Otherwise the order
     * and its goods are stored for the later cart dialog and reports.
     */
    private void queryBuyBillAgain(NWOrderItem order) {
        if (orderActionViewModel != null) {
            goodsList = order.goodsList;
            showLoading();
            orderActionViewModel.buyAgain(order.id);
            selectedOrder = order;
        }
    }

    private void dismissCancelDialog() {
        if (orderCancelDialog != null) {
            orderCancelDialog.dismiss();
        }
    }

    public final void reloadOrdersFromView(int anchor, View view) {
        loadOrders(anchor);
    }

    /**
     * The toast uses fixed text, and the received message is not shown.
     */
    public final void onCancelSuccess(String message) {
        ToastHelper.create().text("取消成功").show(getContext());
        if (clickedOrderNo != null) {
            refreshOrderView();
        }
    }

    /**
     * Loading is hidden only when a context exists.
     */
    public final void showMessageToast(String message) {
        if (getContext() != null) {
            hideLoading();
            ToastHelper.create().text(message).show(getContext());
        }
    }

    public final void showShortToast(String message) {
        if (getContext() != null) {
            ToastHelper.create().text(message).duration(0).show(getContext());
        }
    }

    public final void showToast(String message) {
        hideLoading();
        ToastHelper.create().text(message).show(getContext());
    }

    /**
     * Pull-to-refresh always reloads from page 1.
     */
    public final void reloadFirstPage() {
        loadOrders(1);
    }

    /**
     * Forgets the remembered order, so pending cancel or receipt results no longer reload a single
     * row.
     */
    public final void onOrderCreated(Long orderId) {
        clickedOrderNo = null;
        LogHelper.get().log(Logger.Level.I, "有新订单创建，resume时刷新整个列表");
    }

    /**
     * Keeps the bill's order id and cashier trade number for log lines, then opens the cashier
     * page. A null bill only hides loading.
     */
    public final void onPayBillCreated(KMResPayBill.Data data) {
        hideLoading();
        if (data != null && data.getPayBill() != null) {
            selectedOrderId = data.getPayBill().getOrderId();
            tradeNo = data.getPayBill().getCashierTradeNo();
            LogHelper.get().log(Logger.Level.I, "订单列表页创建支付账单，tradeNo:" + tradeNo + " orderId:" + selectedOrderId);
            XGRouterHelps.getInstance().routeToPayByOrderList(data.getPayBill(), getContext());
        }
    }

    /**
     * The pair holds the order id first and the message second. After the toast, that order's
     * detail page opens.
     */
    public final void onPayBillCreateError(android.util.Pair errorNo) {
        LogHelper.get().log(Logger.Level.I,
                "订单列表页创建支付账单失败，orderId:" + errorNo.first + "message: " + (String) errorNo.second);
        hideLoading();
        if (getContext() != null) {
            ToastHelper.create().text((CharSequence) errorNo.second).duration(1).show(getContext());
        }
        selectedOrderId = (Long) errorNo.first;
        XGRouterHelps.getInstance().routeToOrderDetailByOrderList(selectedOrderId, getContext());
    }

    public final void onPayCheckError(Throwable throwable) {
        hideLoading();
        LogHelper.get().log(Logger.Level.E, "订单列表未支付创建账单数据异常，orderId: " + selectedOrderId);
    }

    public final void onRetryPayError(Throwable throwable) {
        LogHelper.get().log(Logger.Level.W, "订单列表未支付创建账单数据异常，orderId: " + selectedOrderId);
        hideLoading();
    }

    /**
     * Reloads only clickedOrderNo. doOnEach runs onSingleOrderRefresh for every notification
     * (data, error or completion), so the remembered number is cleared and loading is hidden
     * whatever the outcome.
     */
    public void refreshOrderView() {
        showLoading();
        orderListViewModel.loadOrder(clickedOrderNo)
                .compose(bindToLifecycle())
                .doOnEach(this::onSingleOrderRefresh)
                .subscribe(RxLogger.subscriber(this::onSingleOrderLoaded, OrderListBaseFragment::logRefreshOrderError));
    }

    public final void onSingleOrderRefresh(Notification notification) {
        clickedOrderNo = null;
        LogHelper.get().log(Logger.Level.I, "刷新单个订单请求返回");
        hideLoading();
    }

    public final void onSingleOrderLoaded(KMResOrder order) {
        // 本地替换一条记录
        updateOrderItem(order.data);
    }

    public static final void logRefreshOrderError(Throwable error) {
        LogHelper.get().log(Logger.Level.W, "刷新单条订单异常 {0}", error.getMessage());
    }

    /**
     * Runs for each notification of a page load, so loading is hidden on data, error and
     * completion alike.
     */
    public final void onOrderListResponse(Notification notification) {
        hideLoading();
    }

    /**
     * Page 1 uses the full-page loading view and hides the row spinner, while other pages show the
     * controller's bottom spinner. anchor and anchorItem are captured for the result handlers.
     */
    private void loadOrders(int anchor) {
        boolean anchorItem = anchor == 1;
        if (anchorItem) {
            showLoading();
            pagingController.hideLoading();
        } else {
            pagingController.showLoading();
        }
        orderListViewModel.loadOrders(anchor).compose(bindToLifecycle())
                .doOnEach(this::onOrderListResponse)
                .subscribe(RxLogger.subscriber(data -> onOrderListLoaded(anchor, anchorItem, data),
                        error -> onOrderListFailed(anchor, anchorItem, error)));
    }

    /**
     * Finds the first row whose order is equal to item, replaces it in place, and resets the
     * controller with loading hidden. For example, a match at index 2 becomes
     * PositionedOrderItem(2, item). The list from getData is changed directly before setData, and
     * an unmatched order is only logged.
     */
    private void updateOrderItem(NWOrderItem item) {
        if (pagingController != null && pagingController.getData() != null && item != null) {
            List data = pagingController.getData();
            int index = -1;
            for (int i = 0; i < data.size(); i++) {
                if (item.equals(((PositionedOrderItem) data.get(i)).item)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                data.remove(index);
                data.add(index, new PositionedOrderItem(index, item));
                pagingController.setData(data, LoadingState.HIDE);
                return;
            }
            LogHelper.get().log(Logger.Level.W, "更新单条订单时未在列表中找到该订单 {0}", item.orderNo);
        }
    }

    /**
     * Incomplete answers are ignored. A cancellable order opens the cancel dialog; otherwise the
     * server's tips are shown with the order's service phone.
     */
    private void onCancelCheck(NWOrderItem item, KMResOrderCancelCheck data) {
        if (item == null || data == null || data.data == null) {
            return;
        }

        if (data.data.canCancel) {
            // 取消流程
            showCancelDialog(item.orderNo, item.id, data);
        } else {
            // 不可取消，联系客服
            PhoneCallHelper.showCannotCancelTips(getActivity(), data.data.getCannotCancelServiceTips(), item.serviceTel);
        }
    }

    /**
     * Shown only while the fragment is added, not detached, and its activity is not finished.
     */
    private void showCancelDialog(String orderNo, long orderId, KMResOrderCancelCheck data) {
        if (isAdded() && !isDetached() && !isActivityFinished() && getContext() != null) {
            if (orderCancelDialog == null) {
                orderCancelDialog = new CancelOrderDialog(getContext(), cancelDialogListener);
            }
            orderCancelDialog.show(orderNo, orderId, data, NAME);
        }
    }

    /**
     * The map step returns the outer item's order number. A null item or a null orderNo leaves
     * clickedOrderNo unchanged, because map gives an empty Optional on null.
     */
    private void rememberClickedOrder(NWOrderItem item) {
        Optional.ofNullable(item)
                .map((NWOrderItem current) -> getOrderNo(item, current))
                .ifPresent((String orderNo) -> setClickedOrderNo(orderNo));
    }

    /**
     * These static helpers box fields for the Optional chains in onOrderRootClick and
     * rememberClickedOrder.
     */
    public static final Integer getStatus(NWOrderItem item) {
        return Integer.valueOf(item.status);
    }

    public static final Long getId(NWOrderItem item) {
        return Long.valueOf(item.id);
    }

    public static final String getOrderNo(NWOrderItem item, NWOrderItem current) {
        return item.orderNo;
    }

    /**
     * Keys match those written by reportOrderEvent.
     */
    public static final void putOrderStatus(Map custom, Integer orderStatus) {
        custom.put("order_status", orderStatus);
    }

    public static final void putOrderId(Map custom, Long orderId) {
        custom.put("order_id", orderId);
    }

    /**
     * 上报订单事件
     */
    public static void reportOrderEvent(Object o, String event, long orderId, int orderStatus, String name) {
        // Unlike onOrderRootClick, order_id sits at the top level of the tracker, and only
        // order_status goes in custom. For example, id 42 with status 10 gives {order_id=42,
        // custom={order_status=10}}.
        Map custom = new HashMap<>();
        custom.put("order_status", orderStatus);
        Map<String, Object> tracker = new HashMap<>();
        tracker.put("order_id", orderId);
        tracker.put("custom", custom);
        ReportManager.reportClick(o, event, name, tracker);
    }

    /**
     * Pairs an order with its row position; the position feeds the epoxy id in buildItemModel.
     */
    private static class PositionedOrderItem {
        private int position;
        private NWOrderItem item;

        public PositionedOrderItem(int position, NWOrderItem item) {
            this.position = position;
            this.item = item;
        }
    }

    /**
     * Logs a fixed warning without the error's details.
     */
    public static final void logNewOrderError(Throwable error) {
        LogHelper.get().log(Logger.Level.W, "新订单创建通知异常");
    }

    public static final void ignoreSoldOutError(Throwable error) {
    }

    public static final void ignoreMessageError(Throwable error) {
    }

    public final void onDialogClosed(Boolean closed) {
        hideLoading();
    }

    /**
     * Posted by handleOrderList after a first-page load.
     */
    public final void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    public final void onBalanceCheckError(Throwable error) {
        hideLoading();
        LogHelper.get().log(Logger.Level.I, "余额支付弹出框检查错误，tradeNo:" + tradeNo + " orderId:" + selectedOrderId);
    }

    /**
     * Routes to the success result page for the paid bill's order, then shows the server
     * description as a toast when present.
     */
    public final void onBalancePaySuccess(KMResPrepay.Data data) {
        hideLoading();
        XGRouterHelps.getInstance()
                .routeToPayResultByPay(true, data.getSuccessTitle(), data.getPayBill().getOrderId(), getContext());
        if (!TextUtils.isEmpty(data.getDesc())) {
            ToastHelper.create().text(data.getDesc()).show(getContext());
        }
    }

    /**
     * Stores the cashier trade number before routing, so later error logs include it.
     */
    public final void onCashierPay(KMResPrepay.Data data) {
        tradeNo = data.getPayBill().getCashierTradeNo();
        LogHelper.get().log(Logger.Level.I, "确认订单页创建支付账单，tradeNo:" + tradeNo + " orderId:" + selectedOrderId);
        hideLoading();
        if (!TextUtils.isEmpty(data.getDesc())) {
            ToastHelper.create().text(data.getDesc()).show(getContext());
        }
        XGRouterHelps.getInstance().routeToPayByOrderList(data.getPayBill(), getContext());
    }

    public final void onNoMobileError(Throwable error) {
        LogHelper.printFormat("没有设置手机号码错误，tradeNo:{0}, orderId: {1}", tradeNo, Long.valueOf(selectedOrderId));
        hideLoading();
    }

    public final void onPasswordDialogError(Throwable error) {
        LogHelper.printFormat("没有设置交易密码弹出框弹出错误，tradeNo: {0}, orderId: {1}", tradeNo,
                Long.valueOf(selectedOrderId));
        hideLoading();
    }

    /**
     * Payment is retried for selectedOrderId; the tip is not shown.
     */
    public final void onSetPasswordComplete(String tip) {
        retryPay(selectedOrderId);
    }

    public final void onDialogCloseError(Throwable error) {
        LogHelper.get().log(Logger.Level.I, "弹出框关闭错误，tradeNo:" + tradeNo + " orderId:" + selectedOrderId);
        hideLoading();
    }

    public final void onBalancePayError(Throwable error) {
        LogHelper.get().log(Logger.Level.I,
                "余额支付完后没有剩余金融进入支付结果页面异常，tradeNo:" + tradeNo + " orderId:" + selectedOrderId);
        hideLoading();
    }

    public final void onBalancePopupPayError(Throwable error) {
        hideLoading();
        LogHelper.printFormat("弹框余额支付异常，tradeNo: {0}, orderId: {1}", tradeNo, Long.valueOf(selectedOrderId));
    }

    public final void onCashierError(Throwable error) {
        hideLoading();
        LogHelper.printFormat("直接去收银台支付异常, tradeNo: {0}, orderId: {1}", tradeNo, Long.valueOf(selectedOrderId));
    }

    /**
     * Reloads from page 1 only when a user is logged in.
     */
    public final void refreshIfLoggedIn() {
        if (!isNotLoggedIn()) {
            LogHelper.print("刷新订单列表");
            loadOrders(1);
        }
    }

    /**
     * Sets clickedOrderNo to a non-null value only through rememberClickedOrder, and logs each
     * value.
     */
    public final void setClickedOrderNo(String orderNo) {
        this.clickedOrderNo = orderNo;
        LogHelper.get().log(Logger.Level.I, "点击order view {0}", orderNo);
    }
}
