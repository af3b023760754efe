/*
 * Shows a single order's detail page. The order id and two entry flags arrive as intent extras,
 * onResume asks OrderDetailViewModel to load that order, and subscriptions set up once in
 * bindViewModel render each result into the Epoxy list and the bottom operation panel. orderNo,
 * serviceTel, orderStatus, paymentType and returnType are cached from the latest loaded detail and
 * read later by click handlers and analytics reports. Panel clicks lead to cancel, pay, buy-again,
 * call, delivery-query and refund actions. Cancel and buy-again open a progress dialog that is
 * closed in the matching view-model result subscriptions. Most methods start with a PatchProxy
 * check that hands the call to an installed patch instead of running the body.
 */
package com.priratia.xgfe.android.kmall.view.user;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.common.config.parser.FeatureFlag;
import com.priratia.xgfe.android.kmall.common.utils.OrderStatusProfile;
import com.priratia.xgfe.android.kmall.common.utils.PhoneUtils;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.common.view.DialogFactory;
import com.priratia.xgfe.android.kmall.common.view.DialogHelper;
import com.priratia.xgfe.android.kmall.common.view.KMallDialogFragment;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;
import com.priratia.xgfe.android.kmall.common.view.LoadingDialog;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.user.CancelOrderViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderBuyAgainViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderDetailViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMDetailBase4ShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMReqBuyBillAgainConfirm;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyBillAgainConfirm;
import com.priratia.xgfe.android.kmall.repo.http.order.orderdetail.NWOrderDetail;
import com.priratia.xgfe.android.kmall.repo.vo.LongListData;
import com.priratia.xgfe.android.kmall.repo.vo.config.OrderOrderOperation;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.view.onlineservice.OnlineServiceDialogActivity;
import com.priratia.xgfe.android.kmall.view.orderdetail.OrderDetailAdapter;
import com.priratia.xgfe.android.kmall.view.user.coupon.CouponOperations;
import com.priratia.xgfe.android.kmall.view.user.coupon.OrderOperationPanel;
import com.priratia.xgfe.android.router.api.Router;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Route(path = "/mall/page/orderDetail", extras = 1)
public class OrderDetailActivity extends BaseActivity implements OrderOperationPanel.PanelItemClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * These strings must match the extra names the generated syringe reads; if they drift apart,
     * the field silently keeps its default.
     */
    public static final String KEY_ORDER_ID = "orderId";
    public static final String KEY_IS_FROM_PAY_RESULT = "fromPayResult";
    public static final String KEY_IS_OPEN_FROM_HOME = "openFromHome";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by ARouter.getInstance().inject in onCreate; stays 0 when the extra is absent, and that
     * value is then used for every load, cancel, pay and buy-again call.
     */
    @Autowired(name = KEY_ORDER_ID)
    public long orderId;
    /**
     * Read in onBackPressed, where true opens tab 3 before this page closes.
     */
    @Autowired(name = KEY_IS_FROM_PAY_RESULT)
    public boolean fromPayResult;
    @Autowired(name = KEY_IS_OPEN_FROM_HOME)
    public boolean openFromHome;

    public Logger logger;

    @BindView
    public TextView title;
    @BindView
    public ImageButton back;
    @BindView
    public KMallLoadingView loadingView;
    @BindView
    public OrderOperationPanel operationPanel;
    @BindView
    public EpoxyRecyclerView recyclerView;
    @BindView
    public ImageView imgOnlineService;

    /**
     * Created in initUI; the detail subscription feeds it, and the add-cart confirm button reads
     * the last detail back from it through getOrderDetail.
     */
    public OrderDetailAdapter adapter;

    public OrderDetailViewModel orderDetailViewModel;

    public CancelOrderViewModel cancelOrderViewModel;

    public OrderBuyAgainViewModel orderBuyAgainViewModel;

    /**
     * These cached values come from the last non-null detail; until the first load succeeds they
     * stay 0, and that is what the cancel dialog and analytics see.
     */
    public int orderStatus;
    public int paymentType;

    /**
     * A value of 2 makes updateOrderOperationPanel put the refund-detail operation first.
     */
    public int returnType;

    /**
     * Null until a detail loads; in that case callDeliveryQuery falls back to the phone dialog and
     * online service receives a null order number.
     */
    public String orderNo;

    public String serviceTel;

    public ConfigSession configSession;
    /**
     * Created lazily by showProgressDialog and shared by the cancel and buy-again flows.
     */
    public LoadingDialog progressDialog;

    public OrderDetailActivity() {
        // Same patch-dispatch guard as everywhere in this class: when isSupport reports a patch,
        // accessDispatch runs it and the normal body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a22a6bb379957d1de9f056d48e849de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a22a6bb379957d1de9f056d48e849de", new Class[0], Void.TYPE);
        }
    }

    /**
     * Called once from onCreate, so every stream is subscribed before onResume triggers the first
     * load. Later reloads, retries, cancels and buy-again requests need no callbacks of their own;
     * their results arrive through these subscriptions.
     */
    private void bindViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba68115e46fa5d4447bf317c338d9e78", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba68115e46fa5d4447bf317c338d9e78", new Class[0], Void.TYPE);
        } else {
            orderDetailViewModel.detailSubject.asObservable().compose(mainAndLifecycle())
                    .subscribe(RxLogger.onNext(orderDetail -> {
                        // A null detail means loading failed. The retry action calls
                        // loadOrderDetail again, and its result comes back through this same
                        // subscriber.
                        if (orderDetail == null) {
                            loadingView.showMessageWithAction(getString(R.string.loading_failure), getString(R.string.click_reload), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    orderDetailViewModel.loadOrderDetail(orderId);
                                }
                            });
                        } else {
                            // These values are cached because the panel click handlers, cancel
                            // dialog, delivery query and analytics read them later, not the detail
                            // object.
                            orderNo = orderDetail.getOrderNo();
                            this.serviceTel = orderDetail.getServiceTel();
                            orderStatus = orderDetail.getStatus();
                            paymentType = orderDetail.getPaymentType();
                            adapter.setOrderDetail(orderDetail);
                            returnType = orderDetail.getReturnType();
                            loadingView.hideLoading();
                            // Runs after the fields above are assigned, so the panel is built from
                            // this detail's status and returnType rather than the previous one.
                            updateOrderOperationPanel(orderStatus, returnType);
                            exposureOnlineServiceBtn();
                        }
                    }));

            orderDetailViewModel.messageSubject.asObservable().compose(mainAndLifecycle())
                    .subscribe(RxLogger.onNext(
                            message -> ToastUtils.getInstance().setMessage(message).setDuration(Toast.LENGTH_SHORT).show(this)));

            // After a cancel, the progress dialog from cancelOrder is closed, the full-page
            // loading view is shown again, and the detail is reloaded so the panel reflects the
            // new status.
            cancelOrderViewModel.cancelResult().compose(mainAndLifecycle())
                    .subscribe(RxLogger.onNext(message -> {
                        dismissProgressDialog();
                        loadingView.showLoading("订单加载中");
                        orderDetailViewModel.loadOrderDetail(orderId);
                        ToastUtils.getInstance().setMessage(message).show(this);
                    }));

            // The id emitted here is passed straight to Router.openOrderPage.
            cancelOrderViewModel.cancelDoneSubject.asObservable().compose(mainAndLifecycle())
                    .subscribe(RxLogger.onNext(id -> Router.openOrderPage(id, this)));

            // Closes the dialog that callBuyAgain opened, on both a normal result and an error, so
            // it cannot remain on screen after a failed request.
            orderBuyAgainViewModel.requestDoneSubject.asObservable().compose(mainAndLifecycle())
                    .subscribe(RxLogger.onNextAndError(done -> {
                        dismissProgressDialog();
                    }, throwable -> {
                        dismissProgressDialog();
                    }));

            // On success, each returned cart item is first reported as an add-cart event; the
            // shopping cart is then opened with the items' getCsuId values.
            orderBuyAgainViewModel.successSubject.asObservable().compose(mainAndLifecycle())
                    .subscribe(RxLogger.onNextAndError(data -> {
                        if (data != null) {
                            reportBuyAgainSuccess(data);

                            List<Long> goodsIdList = com.annimon.stream.i.a(data.getCartItemList()).a(KMDetailBase4ShoppingCart::getCsuId).a(com.annimon.stream.b.a());
                            Router.openShoppingCart(new LongListData(goodsIdList), this);
                        }
                    }, throwable -> {

                    }));

            // Some goods in the order are sold out; the dialog has only a confirm button, and its
            // handler adds no action of its own.
            orderBuyAgainViewModel.soldOutSubject.asObservable().compose(mainAndLifecycle())
                    .subscribe(RxLogger.onNextAndError(b -> {
                                DialogHelper.show(DialogHelper.create(this, new DialogHelper.DialogBuilder()
                                        .setMessage(getString(R.string.goods_in_order_sold))
                                        .setPositiveButton(getString(R.string.sure), (view -> {
                                        }))
                                ));
                            }
                            , throwable -> {

                            }));

            // The server asks for confirmation first. The dialog lists each returned item with its
            // first picture URL and title, and only the add-cart button sends confirmBuyAgain with
            // this order id and those items' csu ids.
            orderBuyAgainViewModel.confirmSubject.asObservable().compose(mainAndLifecycle())
                    .subscribe(RxLogger.onNextAndError(bd -> {
                        DialogHelper.DialogBuilder dialogBuilder = new DialogHelper.DialogBuilder()
                                .setMessage(getString(R.string.buy_bill_again_some_goods_valid));
                        com.annimon.stream.i.a(bd.getCartItemList()).a(shoppingCart -> {
                            dialogBuilder.addGoods(shoppingCart.getPicUrls().get(0), shoppingCart.getSpuTitle(), null);
                        });
                        dialogBuilder
                                .setNegativeButton(getString(R.string.think_again), false, view -> {
                                })
                                .setPositiveButton(getString(R.string.add_cart), view -> {
                                    NWOrderDetail orderDetail = adapter.getOrderDetail();
                                    // Confirmation is only sent while the adapter still holds a
                                    // loaded detail with a goods list.
                                    if (orderDetail != null && orderDetail.getGoodsList() != null) {
                                        List<Long> cartIdList = com.annimon.stream.i.a(bd.getCartItemList()).a(KMDetailBase4ShoppingCart::getCsuId).a(com.annimon.stream.b.a());
                                        orderBuyAgainViewModel.confirmBuyAgain(new KMReqBuyBillAgainConfirm(orderId, cartIdList));
                                    }
                                });
                        DialogHelper.show(DialogHelper.create(OrderDetailActivity.this, dialogBuilder));
                    }, throwable -> {

                    }));

            // Stream errors fall back to the generic buy_again_fail text, so the user still sees a
            // message.
            orderBuyAgainViewModel.toastSubject.asObservable().compose(mainAndLifecycle())
                    .subscribe(RxLogger.onNextAndError(message -> {
                        ToastUtils.getInstance().setMessage(message).setDuration(Toast.LENGTH_SHORT).show(this);
                    }, throwable -> {
                        ToastUtils.getInstance().setMessage(getString(R.string.buy_again_fail)).setDuration(Toast.LENGTH_SHORT).show(this);
                    }));

            // debounce lets only the last emission of a burst through. For example, two results
            // 200 ms apart deliver just the second, 500 ms after it arrives, so repeated queries
            // open one map page.
            orderDetailViewModel.deliveryDriverSubject.asObservable()
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .compose(mainAndLifecycle())
                    .subscribe(RxLogger.onNext(driverDeliveryWrapper -> {
                        // The check uses the wrapper's orderNo, but the URL is built from this
                        // page's cached orderNo and orderId. For example, "A1" and 42 give
                        // wxMallHost() + "m/map?orderNo=A1&orderId=42". Without valid driver info,
                        // the phone dialog is shown with the server-supplied number.
                        if (driverDeliveryWrapper.isDriverInfoValid() && !TextUtils.isEmpty(driverDeliveryWrapper.orderNo)) {
                            String deliveryUrl = AppConfig.getInstance().wxMallHost() + "m/map?orderNo=" + this.orderNo + "&orderId=" + this.orderId;
                            Router.openUrl(deliveryUrl, true, this);
                        } else {
                            showDeliveryQueryDialog(driverDeliveryWrapper.serverTel);
                        }
                    }));
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so the result handlers
     * can call it unconditionally.
     */
    private void dismissProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f80252f2b344e7e38d2343a1fa2e02e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f80252f2b344e7e38d2343a1fa2e02e3", new Class[0], Void.TYPE);
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03c1787c72087b667809392ac94b008e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03c1787c72087b667809392ac94b008e", new Class[0], Void.TYPE);
        } else {
            // A single LoadingDialog is reused across requests instead of a new one per click.
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(this);
            }
            // Skips a dialog that is already showing and an activity that is finishing or
            // destroyed; showing a window on a dying activity fails on Android.
            if (!progressDialog.isShowing() && !isFinishing() && !isDestroyed()) {
                DialogHelper.show(progressDialog);
            }
        }
    }

    /**
     * Sent after each successful detail load. order_id and order_status are nested under "custom"
     * here, unlike reportOrderButtonClick, which puts order_id at the top level.
     */
    private void exposureOnlineServiceBtn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64c6d5589c3732355ca403f1fc160305", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64c6d5589c3732355ca403f1fc160305", new Class[0], Void.TYPE);
        } else {
            Map<String, Object> customs = new HashMap<>();
            customs.put("order_id", orderId);
            customs.put("order_status", orderStatus);

            Map<String, Object> params1 = new HashMap<>();
            params1.put("custom", customs);

            StatisticsReporter.reportEvent(this, "b_5xhuqmjc", "page_order_detail", params1);
        }
    }

    private void bindOnlineService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "755a163c594907f5d9ad873bd6254c55", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "755a163c594907f5d9ad873bd6254c55", new Class[0], Void.TYPE);
        } else {
            // ButterKnife's DebouncingOnClickListener collapses rapid repeat taps, so one burst of
            // taps gives a single doClick.
            imgOnlineService.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ca4e538941f1125c10c66ad732318231", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ca4e538941f1125c10c66ad732318231", new Class[]{View.class}, Void.TYPE);
                    } else {
                        com.annimon.stream.g.b(OrderDetailActivity.this).a(activity -> openOnlineService(activity));

                        // The click report uses the same nested "custom" layout as
                        // exposureOnlineServiceBtn, with a different event id.
                        Map<String, Object> customs1 = new HashMap<>();
                        customs1.put("order_id", orderId);
                        customs1.put("order_status", orderStatus);

                        Map<String, Object> params11 = new HashMap<>();
                        params11.put("custom", customs1);

                        StatisticsReporter.reportEvent(this, "b_9bf0ffvo", "page_order_detail", params11);
                    }
                }

                public final void openOnlineService(OrderDetailActivity activity) {
                    if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "889fc3dbce8df37aeee056bd8f280601", 4611686018427387904L, new Class[]{OrderDetailActivity.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "889fc3dbce8df37aeee056bd8f280601", new Class[]{OrderDetailActivity.class}, Void.TYPE);
                    } else {
                        // Opens the online-service dialog with configSession, the order number
                        // cached from the last detail, and the source tag "order".
                        OnlineServiceDialogActivity.openOnlineService(configSession, activity, orderNo, "order");
                    }
                }
            });

        }
    }

    /**
     * Builds the panel from the operations CouponOperations returns for the status, then reports
     * which buttons were shown.
     */
    private void updateOrderOperationPanel(Integer status, Integer returnType) {
        if (PatchProxy.isSupport(new Object[]{status, returnType}, this, changeQuickRedirect, false, "79a87cabe3121385569500af7c0adde1", 4611686018427387904L, new Class[]{Integer.class, Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status, returnType}, this, changeQuickRedirect, false, "79a87cabe3121385569500af7c0adde1", new Class[]{Integer.class, Integer.class}, Void.TYPE);
        } else {
            List<OrderOrderOperation.Operation> operations = CouponOperations.getOrderOperations(status);
            // For returnType 2, a refund-detail operation with code 7 is inserted at index 0, so
            // it appears before the status-based buttons and is handled by case 7 in
            // onPanelItemClick.
            if (returnType == 2) {
                operations.add(0,
                        new OrderOrderOperation.Operation(getString(R.string.sale_refund_detail), 7));

                operationPanel.setOperations(operations);
            } else {
                operationPanel.setOperations(operations);
            }
            // The exposure report receives the final list, including any prepended refund item.
            reportOrderOperationExposure(this, orderId, status, operations, "page_order_detail");
        }
    }

    /**
     * Emits one add-cart statistics event per returned cart item, using this page's orderId and
     * orderStatus together with each item's csu id and quantity.
     */
    private void reportBuyAgainSuccess(KMResBuyBillAgainConfirm.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "6b15fa5d9160d4960f3ce0ae21384ad8", 4611686018427387904L, new Class[]{KMResBuyBillAgainConfirm.Data.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "6b15fa5d9160d4960f3ce0ae21384ad8", new Class[]{KMResBuyBillAgainConfirm.Data.class}, Void.TYPE);
        } else {
            com.annimon.stream.i.b(data.getCartItemList()).a(shoppingCart -> shoppingCart != null).a(new com.annimon.stream.function.d() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void report(KMDetailBase4ShoppingCart shoppingCart) {
                    if (PatchProxy.isSupport(new Object[]{shoppingCart}, this, changeQuickRedirect, false, "84a223a92c04cf1a97c1ef8e1259402f", 4611686018427387904L, new Class[]{KMDetailBase4ShoppingCart.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{shoppingCart}, this, changeQuickRedirect, false, "84a223a92c04cf1a97c1ef8e1259402f", new Class[]{KMDetailBase4ShoppingCart.class}, Void.TYPE);
                    } else {
                        StatisticsReporter.reportAddCart((Object) this, orderId, orderStatus, shoppingCart.getCsuId(), shoppingCart.quantity, "page_order_detail");
                    }
                }

                @Override
                public void accept(Object item) {
                    report((KMDetailBase4ShoppingCart) item);
                }
            });
        }
    }

    /**
     * 订单操作按钮点击埋点
     */
    public static void reportOrderButtonClick(Object scope, String bid, long orderId,
                                              int orderStatus, String pageCode) {
        // Static methods pass null as the instance and true as the static flag to the patch check.
        if (PatchProxy.isSupport(new Object[]{scope, bid, new Long(orderId), new Integer(orderStatus), pageCode}, null, changeQuickRedirect, true, "06e3aa86d8cc6be303c1e1ba4f415588", 4611686018427387904L, new Class[]{Object.class, String.class, Long.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scope, bid, new Long(orderId), new Integer(orderStatus), pageCode}, null, changeQuickRedirect, true, "06e3aa86d8cc6be303c1e1ba4f415588", new Class[]{Object.class, String.class, Long.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            // Only order_status is nested under "custom"; order_id is a top-level parameter.
            Map<String, Object> customs = new HashMap<>();
            customs.put("order_status", orderStatus);

            Map<String, Object> params = new HashMap<>();
            params.put("order_id", orderId);
            params.put("custom", customs);
            StatisticsReporter.reportEvent(scope, bid, pageCode, params);
        }
    }

    /**
     * 订单操作按钮曝光埋点
     * <p>
     * order_status 可能为空
     * button_list 展现的button 中间用","号隔开
     */
    public static void reportOrderOperationExposure(Object scope, long orderId, Integer orderStatus,
                                                    List<OrderOrderOperation.Operation> operations,
                                                    String pageCode) {
        if (PatchProxy.isSupport(new Object[]{scope, new Long(orderId), orderStatus, operations, pageCode}, null, changeQuickRedirect, true, "f51491529c2beeea6fb4660b6dfd18b2", 4611686018427387904L, new Class[]{Object.class, Long.TYPE, Integer.class, List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scope, new Long(orderId), orderStatus, operations, pageCode}, null, changeQuickRedirect, true, "f51491529c2beeea6fb4660b6dfd18b2", new Class[]{Object.class, Long.TYPE, Integer.class, List.class, String.class}, Void.TYPE);
        } else {
            // Nothing is reported when the operation list is empty, so a page without buttons
            // produces no exposure event.
            if (ListUtils.isNotEmpty(operations)) {

                // Each operation is turned into its report name. For example, operations coded 7
                // then 2 give button_list "refund,pay".
                String buttonList = com.annimon.stream.i.a(operations)
                        .a(OrderDetailActivity::toReportName)
                        .a(com.annimon.stream.b.a(","));

                Map<String, Object> customs = new HashMap<>();
                customs.put("order_status", orderStatus);
                customs.put("button_list", buttonList);

                Map<String, Object> params = new HashMap<>();
                params.put("order_id", orderId);
                params.put("custom", customs);
                StatisticsReporter.reportViewEvent(scope, "b_lpi63e1p", pageCode, params);
            }

        }
    }

    /**
     * Maps an operation code to its analytics name for the exposure report.
     */
    private static String toReportName(OrderOrderOperation.Operation item) {
        if (PatchProxy.isSupport(new Object[]{item}, null, changeQuickRedirect, true, "f19a108986850ae75b94b21ee489e6c4", 4611686018427387904L, new Class[]{OrderOrderOperation.Operation.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{item}, null, changeQuickRedirect, true, "f19a108986850ae75b94b21ee489e6c4", new Class[]{OrderOrderOperation.Operation.class}, String.class);
        }
        // Codes 1 and 5 both report as "cancel". Any code outside 1 to 8 yields an empty name,
        // which still takes its slot in button_list.
        switch (item.getOperate()) {
            case 1:
                return "cancel";
            case 2:
                return "pay";
            case 3:
                return "rebuy";
            case 4:
                return "call";
            case 5:
                return "cancel";
            case 6:
                return "logistics";
            case 7:
                return "refund";
            case 8:
                return "return";
            default:
                return "";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "53e008aa5b9c97ec41c45ff4d394ee05", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "53e008aa5b9c97ec41c45ff4d394ee05", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // The order matters. Views are bound first, then the component and ARouter injections
            // run. bindViewModel and initUI use the view models, configSession and orderId, none
            // of which are assigned in this class.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_order_detail);
            ButterKnife.bind(this);
            App.getAppComponent(this).page().build().inject(this);
            ARouter.getInstance().inject(this);
            bindViewModel();
            bindOnlineService();
            initUI();
        }
    }

    private void initUI() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8546b7d7b09e825ab25afac816d12d9c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8546b7d7b09e825ab25afac816d12d9c", new Class[0], Void.TYPE);
        } else {
            // The adapter is created after bindViewModel subscribes. This is safe because the
            // first detail only arrives after onResume, once the adapter exists.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            adapter = new OrderDetailAdapter(this, configSession);
            recyclerView.setAdapter(adapter);
            title.setText(R.string.order_detail_title);
            // The default loading state stays until the detail subscription hides it or replaces
            // it with the failure message.
            loadingView.showDefaultLoading();
            operationPanel.setOnPanelItemClickListener(this);
        }
    }

    /**
     * panel上的操作按钮处理
     */
    @Override
    public void onPanelItemClick(OrderOperationPanel panel, TextView item, int index) {
        if (PatchProxy.isSupport(new Object[]{panel, item, new Integer(index)}, this, changeQuickRedirect, false, "505a8eacf5ff83431ace5f3ad033fc04", 4611686018427387904L, new Class[]{OrderOperationPanel.class, TextView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{panel, item, new Integer(index)}, this, changeQuickRedirect, false, "505a8eacf5ff83431ace5f3ad033fc04", new Class[]{OrderOperationPanel.class, TextView.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Logs the clicked button's text at the ACT level before dispatching.
            logger.log(Logger.Level.ACT, "点击[{0}]", item.getText());
            // The cases use the same numbers that toReportName names, for example 7 for "refund".
            // Most branches also send a click event with its own bid; buy-again does not, and its
            // statistics come from reportBuyAgainSuccess. Codes 4 and 5 both open the call dialog
            // with serviceTel but report different bids.
            switch (index) {
                case 1:
                    cancelOrder();
                    reportOrderButtonClick(this, "b_nqww5pi1", orderId, orderStatus,
                            "page_order_detail");
                    break;
                case 2:
                    Router.openPay(this.orderId, true, this);
                    reportOrderButtonClick(this, "b_hylrh9xr", orderId, orderStatus,
                            "page_order_detail");
                    break;
                case 3:
                    callBuyAgain();
                    break;
                case 4:
                    PhoneUtils.showCallDialog(this, getSupportFragmentManager(), serviceTel);
                    reportOrderButtonClick(this, "b_me249pjs", orderId, orderStatus,
                            "page_order_detail");
                    break;
                case 5:
                    PhoneUtils.showCallDialog(this, getSupportFragmentManager(), serviceTel);
                    reportOrderButtonClick(this, "b_a0s8bbzn", orderId, orderStatus,
                            "page_order_detail");
                    break;
                case 6:
                    callDeliveryQuery();
                    reportOrderButtonClick(this, "b_4xfm5shw", orderId, orderStatus,
                            "page_order_detail");
                    break;
                case 7:
                    Router.openRefundDetail(orderNo, this);
                    reportOrderButtonClick(this, "b_gxg500l5", orderId, orderStatus,
                            "page_order_detail");
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick
    public void onBackClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6985f5998765e29136ffbcc8a4c9933", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6985f5998765e29136ffbcc8a4c9933", new Class[0], Void.TYPE);
        } else {
            onBackPressed();
        }
    }

    /**
     * Asks for confirmation first; nothing is sent unless the positive button is pressed.
     */
    public void cancelOrder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7bb49bd19b11103de4a4aebf9f793abd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7bb49bd19b11103de4a4aebf9f793abd", new Class[0], Void.TYPE);
        } else {
            StringBuilder builder = new StringBuilder(getResources().getString(R.string.will_cancel_order));

            // For an order with status UNACCEPTED and paymentType 2, a note on refund timing after
            // cancellation is appended to the confirmation message.
            if ((orderStatus == OrderStatusProfile.UNACCEPTED.getCode()) && (paymentType == 2)) {
                builder.append("取消后1-3个工作日退款入账。");
            }
            final KMallDialogFragment fragment = new KMallDialogFragment.Builder()
                    .setMessage(builder.toString())
                    .setPositiveButton(getResources().getString(R.string.ok), view -> {
                        // The progress dialog opened here is closed by the cancelResult
                        // subscription in bindViewModel.
                        showProgressDialog();
                        cancelOrderViewModel.cancelOrder(orderId);
                    })
                    .setNegativeButton(getResources().getString(R.string.cancel), null)
                    .build();
            fragment.show(getSupportFragmentManager(), KMallDialogFragment.class.getName());
        }
    }

    private void callBuyAgain() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9aa8fb4c5722669f8743f238c303117", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9aa8fb4c5722669f8743f238c303117", new Class[0], Void.TYPE);
        } else {
            // The progress dialog opened here is closed by the requestDoneSubject subscription, on
            // both success and error.
            showProgressDialog();
            orderBuyAgainViewModel.buyAgain(orderId);
        }
    }

    private void callDeliveryQuery() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2adac3baff8495e06321747e08a08fb0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2adac3baff8495e06321747e08a08fb0", new Class[0], Void.TYPE);
        } else if (!((Boolean) configSession.getConfig(FeatureFlag.class)) || TextUtils.isEmpty(orderNo)) {
            showDeliveryQueryDialog(serviceTel);
        } else {
            orderDetailViewModel.queryDelivery(orderNo, orderId, serviceTel);
        }
    }

    private void showDeliveryQueryDialog(String serviceTel) {
        if (PatchProxy.isSupport(new Object[]{serviceTel}, this, changeQuickRedirect, false, "667151c26dd015fb268df722a63252e6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceTel}, this, changeQuickRedirect, false, "667151c26dd015fb268df722a63252e6", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(serviceTel)) {
            DialogHelper.show(DialogFactory.create(this, new DialogFactory.Builder().setCancelable(true)
                                        .setTitle(getString(R.string.order_delivery_query_dialog_title))
                                        .addItem(serviceTel, view -> PhoneUtils.call(OrderDetailActivity.this, serviceTel))
                                        .setNegativeButton("取消", false, null)

                                        .setPositiveButton("呼叫", true, view -> PhoneUtils.call(OrderDetailActivity.this, serviceTel))
            ));
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e87f50c9048352f13976b63b7fee01a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e87f50c9048352f13976b63b7fee01a", new Class[0], Void.TYPE);
        } else {
            // 从支付结果页进入时，返回前先跳转到指定页面
            if (fromPayResult ) {
                Router.openTab(3, OrderDetailActivity.this);
            }
            // Runs in both cases, so this page still closes after openTab; the custom transition
            // then replaces the default exit animation.
            super.onBackPressed();
            overridePendingTransition(R.anim.l_r_in, R.anim.l_r_out);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c878465f59ea5a2f18b0f681820a325a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c878465f59ea5a2f18b0f681820a325a", new Class[0], Void.TYPE);
        } else {
            // A page view is reported on every resume, not only the first.
            StatisticsReporter.reportPageView((Object) this, "page_order_detail");
            super.onResume();
            // Reloads on every resume, so returning from the pay, refund or cart pages shows the
            // order's current status without extra wiring.
            orderDetailViewModel.loadOrderDetail(orderId);
        }
    }
}
