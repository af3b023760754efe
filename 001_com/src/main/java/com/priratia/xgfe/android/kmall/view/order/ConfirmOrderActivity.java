/*
 * Confirm-order screen that takes a serialized order preview from its launching Intent and lets
 * the user pick an address, a coupon and a delivery time before submitting. onCreate first binds
 * views, then injects dependencies, then fills previewOrder. Only with a non-null preview does it
 * build the Epoxy controller and subscribe to NConfirmOrderViewModel's streams. User actions go to
 * the view model or to other pages through Router. Results come back through onActivityResult or
 * the subscribed streams, which update shared fields (orderPreview, giftList,
 * selectedDate/selectedTime, cartIdsStr) and the bottom price. Leaving toward the cart always goes
 * through setResult(RESULT_OK) so the caller refreshes it.
 */
package com.priratia.xgfe.android.kmall.view.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.common.base.Joiner;
import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.OrderComponent;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.common.view.DialogHelper;
import com.priratia.xgfe.android.kmall.common.view.KMallDialogFragment;
import com.priratia.xgfe.android.kmall.common.view.LoadingDialog;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.common.view.TimeSelectorDialog;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.order.NConfirmOrderViewModel;
import com.priratia.xgfe.android.kmall.repo.http.DepositInfo;
import com.priratia.xgfe.android.kmall.repo.http.GiftInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMOrderPreview;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMResDeliveryTime;
import com.priratia.xgfe.android.kmall.repo.http.KMResPreviewOrder;
import com.priratia.xgfe.android.router.api.Router;

import java.math.BigDecimal;
import java.util.List;

/**
 * 确认订单界面
 */
@Route(
    path = "/mall/page/confirmOrder",
    extras = 1
)
public class ConfirmOrderActivity extends BaseActivity implements TimeSelectorDialog.OnTimeSelectListener,
    ConfirmOrderListener {
    /**
     * The same extra name the generated autowired injector reads when it parses previewOrder.
     */
    public static final String KEY_PREVIEW_ORDER = "KEY_PREVIEW_ORDER";
    /**
     * Request codes matched in onActivityResult; a RESULT_OK for either one routes to
     * onModifyAddress or onModifyCoupon.
     */
    public static final int REQUEST_CODE_SELECT_ADDRESS = 10086;
    public static final int REQUEST_CODE_PICK_COUPON = 10087;
    /**
     * A result code returned by a child page; onActivityResult answers it by finishing back to the
     * cart.
     */
    public static final int RESULT_CODE_BACK_TO_CART = 12289;

    public static final int REQUEST_CODE_CART_TO_ORDER_CONFIRM = 16385;

    public Logger logger;

    /**
     * Filled by ARouter.getInstance().inject in onCreate; null means the entry data was unusable
     * and the page shows only the back-to-cart dialog.
     */
    @Autowired(name = KEY_PREVIEW_ORDER)
    public KMResPreviewOrder.Data previewOrder;

    @BindView(R.id.back_arrow)
    public ImageButton backBtn;
    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.rv_order_list)
    public EpoxyRecyclerView recyclerView;
    @BindView(R.id.vg_root)
    public ViewGroup rootView;

    @BindView(R.id.tv_total_price)
    public RmbView totalRmbView;
    @BindView(R.id.tv_total_extra)
    public TextView tvExtraPrice;

    @BindView(R.id.btn_refer_order)
    public Button sendOrderBtn;
    @BindView(R.id.fl_bottom_panel)
    public View vBottomPanel;

    /**
     * Must be set before initUI runs, because initUI injects the controller with it.
     */
    public OrderComponent injector;
    private ConfirmOrderController controller;
    private TimeSelectorDialog timeSelectorDialog;
    public LoadingDialog progressDialog;

    public String cartIdsStr;
    /**
     * Latest preview, replaced by showPreviewOrder and by a coupon result; it is what the coupon
     * chooser receives.
     */
    public KMOrderPreview orderPreview;

    /* 是否是补救模式开关 */
    private boolean showRemedyModle;
    private List<GiftInfo> giftList;
    /* 配送时间 */
    private String selectedDate;
    private String selectedTime;

    public NConfirmOrderViewModel confirmOrderViewModel;

    public DisplayUtil displayUtil;
    public ConfigSession configSession;
    public AppSession appSession;

    /**
     * Each view-model stream is composed with mainAndLifecycle and wrapped by RxLogger. It is
     * called only from onCreate after initUI, since the handlers use controller and the views.
     */
    private void bindView() {
        confirmOrderViewModel.orderCreated.asObservable()
            .compose(this.mainAndLifecycle())
            .subscribe(RxLogger.wrap(this::onOrderCreated));
        confirmOrderViewModel.cartClearEvent.asObservable()
            .compose(this.mainAndLifecycle())
            .subscribe(RxLogger.wrap(this::showCartClearDialog));
        confirmOrderViewModel.errorMessage.asObservable()
            .compose(this.mainAndLifecycle())
            .subscribe(RxLogger.wrap(this::showErrorDialog));
        confirmOrderViewModel.refreshMessage.asObservable()
            .compose(this.mainAndLifecycle())
            .subscribe(RxLogger.wrap(this::showRefreshDialog));
        confirmOrderViewModel.backToCartMessage.asObservable()
            .compose(this.mainAndLifecycle())
            .subscribe(RxLogger.wrap(this::showBackToCartDialog));
        confirmOrderViewModel.toastMessage.asObservable()
            .compose(this.mainAndLifecycle())
            .subscribe(RxLogger.wrap(this::showToastAndHideDialog));
        confirmOrderViewModel.deliveryTimes.asObservable()
            .compose(this.mainAndLifecycle())
            .subscribe(RxLogger.wrap(this::showDeliveryTimes));
        confirmOrderViewModel.deliveryDate.asObservable()
            .compose(this.mainAndLifecycle())
            .subscribe(RxLogger.wrap(this::updateSelectedDate));
    }

    private void finishAndBackToRefreshCart() {
        // RESULT_OK with an empty Intent tells the calling page to refresh its cart.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    private void initUI() {
        title.setText(getString(R.string.confirm_order_title));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The controller gets the entry preview, its injection and this activity as click listener
        // before it is attached to the list.
        controller = new ConfirmOrderController(this);
        controller.setData(previewOrder);
        injector.inject(controller);
        controller.setClickListener(this);
        recyclerView.setController(controller);
        recyclerView.requestFocus();
    }

    /**
     * The new POI comes from the "KEY_PICKED_ADDRESS" extra. The preview is then requested again
     * using the entry preview's total amount. When the buyer is present, showPreviewOrder
     * overwrites the chosen date and time with the buyer defaults.
     */
    private void onModifyAddress(Intent data) {
        // 地址数据变化
        KMBuyer.KMPoi poi = data.getParcelableExtra("KEY_PICKED_ADDRESS");
        controller.modifyPOI(poi);
        recyclerView.c(0);

        confirmOrderViewModel.refreshPreviewOrder(previewOrder.getOrderPreview().getTotalAmount(),
            this::showPreviewOrder);

        if (timeSelectorDialog != null) {
            timeSelectorDialog.reset();
        }
    }

    private void onModifyCoupon(Intent data) {
        // Replaces the server preview with the one the coupon page returns; the gift list is
        // replaced from the same result Intent.
        orderPreview = data.getParcelableExtra("KEY_GO_TO_PAY_ORDER_PREVIEW");
        orderPreview.showRemedyModel = showRemedyModle;
        giftList = data.getParcelableArrayListExtra("KEY_GO_TO_PAY_GIFT_LIST");
        controller.modifyCouponSum(orderPreview);
        showBottomPrice(orderPreview);
    }

    private void showBackToCartDialog(String message) {
        // Not cancelable, so the only way out is the button, which finishes with RESULT_OK.
        DialogHelper.show(DialogHelper.create(this,
            new DialogHelper.DialogBuilder().setCancelable(false).setMessage(message).setPositiveButton(
                getString(R.string.i_know), this::onBackToCartConfirmed)));
    }

    private void reportCreateOrder(KMResCreateOrder.Data data){
        // Any exception, including a null order in data, is caught and logged so that reporting
        // can never stop order handling.
        try {
            StatisticsReporter.reportEvent(this,"b_drqbsnud","page_order_confirm",
                StatisticsReporter.params("order_id", data.getOrder().getId()));
        } catch (Exception e) {
            logger.log(Logger.Level.E,e,"订单事件埋点失败");
        }
    }

    private void showToastAndHideDialog(String message) {
        // Hides the loading dialog and re-enables the submit button before the toast appears.
        showLoadingProgress(false);
        ToastUtils.getInstance().setText(message).show(this);
    }

    public final void showDeliveryTimes(KMResDeliveryTime.Data times) {
        // Uses the dialog created by onShowTimeClicked and passes the current date and time
        // selection along with the loaded times.
        Optional.b(timeSelectorDialog).a(dialog -> selectDeliveryTime(times, dialog));
    }

    public final void updateSelectedDate(String date) {
        Optional.b(timeSelectorDialog).a(dialog -> selectDate(date, dialog));
    }

    /**
     * Reports the event, hides the loading state and publishes the order id through orderOf,
     * orderIdOf and handleOrderId. It then chooses the next page. With resultCode 425 and a
     * non-empty resultMsg, a dialog leads to order detail; with 425 and an empty message nothing
     * else happens and the page stays. Otherwise paymentType 1 goes to payment and any other value
     * goes to the order result page.
     */
    public final void onOrderCreated(KMResCreateOrder.Data data) {
        reportCreateOrder(data);
         /*拿到orderid 付款*/
        showLoadingProgress(false);
        Optional.b(data)
            .a(ConfirmOrderActivity::orderOf)
            .a(ConfirmOrderActivity::orderIdOf)
            .a(ConfirmOrderActivity::handleOrderId);

        // data.getOrder() is dereferenced here with no null check.
        if (data.getOrder().resultCode == 425) {
            if(!TextUtils.isEmpty(data.getOrder().resultMsg)){
                DialogHelper.show(DialogHelper.create(this, new DialogHelper.DialogBuilder()
                        .setPositiveButton("确定", view -> navigateToOrderDetail(data, view))
                        .setMessage(data.getOrder().resultMsg).setCanceledOnTouchOutside(false)));
            }
        } else {
            if (data.getOrder().getPaymentType() == 1) {
                Router.toPay(true, "", data.getOrder().getId(), this);
            } else {
                Router.toOrderResult(data.getOrder().getId(), true, this);
            }
        }
    }

    public final void showCartClearDialog(String message) {
        showLoadingProgress(false);
        // The dialog text is always R.string.cart_clear, whatever message holds.
        final KMallDialogFragment dialogFragment = new KMallDialogFragment.Builder()
            .setMessage(getString(R.string.cart_clear))
            .setPositiveButton(getString(R.string.i_know), this::backToCartAndNavigate)
            .build();
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    public final void showErrorDialog(String message) {
        showLoadingProgress(false);
        final KMallDialogFragment dialogFragment = new KMallDialogFragment.Builder()
            .setMessage(message)
            .setPositiveButton(getString(R.string.i_know), this::refreshCart)
            .build();
        dialogFragment.show(getSupportFragmentManager(), KMallDialogFragment.class.getName());
    }

    public final void selectDeliveryTime(KMResDeliveryTime.Data data, final
    TimeSelectorDialog timeSelectorDialog) {
        timeSelectorDialog.setDeliveryTimes(data, selectedDate, selectedTime);
    }

    public final void navigateToOrderDetail(KMResCreateOrder.Data data, View view) {
        // Finishing after navigation keeps Back from returning to an order that has already been
        // created.
        Router.toOrderDetail(data.getOrder().getId(), this);
        finish();
    }

    /**
     * Unlike refreshCart and onBackToCartConfirmed, this also opens the cart through
     * Router.toCart(3, ...) after setting the result.
     */
    public final void backToCartAndNavigate(View view) {
        finishAndBackToRefreshCart();
        Router.toCart(3, this);
    }

    public final void refreshCart(View view) {
        finishAndBackToRefreshCart();
    }

    public final void onBackToCartConfirmed(View view) {
        finishAndBackToRefreshCart();
    }

    public final void onRefreshConfirmed(View view) {
        // Always uses the total amount of the entry previewOrder, not of the latest orderPreview.
        confirmOrderViewModel.refreshPreviewOrder(previewOrder.getOrderPreview().getTotalAmount(),
            this::showPreviewOrder);
    }

    @Override
    public void onShowTimeClicked() {
        logger.log(Logger.Level.ACT, "点击[选择配送时间]");
        // Created once and reused. The delivery-time handlers and loadDeliveryTime rely on this
        // instance existing.
        if (timeSelectorDialog == null) {
            timeSelectorDialog = new TimeSelectorDialog();
        }
        timeSelectorDialog.show(this, rootView, this);
    }

    @Override
    public void onShowCouponClicked() {
        Router.toChooseCoupon(cartIdsStr, orderPreview, this);
    }

    @Override
    public void onSelectedTime(String date, String time) {
        selectedDate = date;
        selectedTime = time;
        controller.setSelectedTime(date, time);
    }

    @Override
    public void onDepositNoticeClicked() {
        DepositInfo.showDepositNoticeDialog(this, configSession, "deposit_notice");
    }

    @Override
    public void loadDeliveryTime(KMResDeliveryTime.Data data) {
        // A null argument asks the view model to load times; its deliveryTimes stream then reaches
        // showDeliveryTimes. The other branch dereferences timeSelectorDialog, so it requires
        // onShowTimeClicked to have run first.
        if (data == null) {
            confirmOrderViewModel.loadDeliveryTime();
        } else {
            timeSelectorDialog.setDeliveryTimes(data, selectedDate, selectedTime);
        }
    }

    @OnClick(R.id.back_arrow)
    public void clickBack() {
        onBackPressed();
    }

    @OnClick(R.id.btn_refer_order)
    public void clickConfirmOrder() {
        logger.log(Logger.Level.ACT, "点击[提交订单]");
        if (controller.poi == null) {
            ToastUtils.getInstance()
                .setText(getString(R.string.please_select_recipient_shop)).show(this);
            return;
        }

        if (TextUtils.isEmpty(selectedDate) || TextUtils.isEmpty(selectedTime)) {
            logger.log(Logger.Level.I, "未选择配送时间");
            final KMallDialogFragment dialogFragment = new KMallDialogFragment.Builder()
                .setMessage(getString(R.string.no_delivery_time))
                .setPositiveButton(getString(R.string.i_know),  true,null)
                .build();
            dialogFragment.show(getSupportFragmentManager(), "no_delivery_time");
        } else {
            showLoadingProgress(true);
            confirmOrderViewModel.createOrder(
                controller.poi, previewOrder, controller.orderPreview,
                controller.summery, selectedDate, selectedTime,
                giftList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code is ignored, as is a RESULT_OK carrying an unknown request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_COUPON:
                    onModifyCoupon(data);
                    break;
                case REQUEST_CODE_SELECT_ADDRESS:
                    onModifyAddress(data);
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CODE_BACK_TO_CART) {
            finishAndBackToRefreshCart();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds the views. Both injections must finish
        // before previewOrder is checked.
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        App.component(this).page().build().inject(this);
        ARouter.getInstance().inject(this);

        // With no preview, initUI and bindView never run, so controller stays null and no
        // view-model events are received.
        if (previewOrder == null) {
            vBottomPanel.setVisibility(View.INVISIBLE);
            showBackToCartDialog(getString(R.string.preview_order_invalid));
        } else {
            vBottomPanel.setVisibility(View.VISIBLE);
            initUI();
            bindView();
            showPreviewOrder(previewOrder);
        }

    }

    @Override
    public void onResume() {
        // Reported on every resume, including returns from the address, coupon and payment pages.
        StatisticsReporter.reportPageView(this, "page_order_confirm");
        super.onResume();
    }

    private void showRefreshDialog(String message) {
        DialogHelper.show(DialogHelper.create(this,
            new DialogHelper.DialogBuilder().setCancelable(false).setMessage(message).setPositiveButton(
                getString(R.string.i_know), this::onRefreshConfirmed)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses both dialogs this activity owns so neither outlives it.
        if (timeSelectorDialog != null) {
            timeSelectorDialog.dismiss();
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCsuNoticeClicked() {
        KMOrderPreview.showDescDialog(this, configSession);
    }

    @Override
    public void onModifyAddressClicked() {

        // Sends the selected POI id, with -1L as the orElse fallback when there is no selection.
        Router.toAddressList(2, Optional.b(controller.poi).a((poi) -> {
            return poi.id;
        }).orElse(-1L), this);
    }

    /**
     * A null preview leads to the refresh dialog, whose button requests the preview again.
     * Otherwise the shared fields are replaced from data. For example, cart items with ids 11 and
     * 12 give cartIdsStr "11,12". Buyer defaults overwrite any date or time the user picked
     * earlier.
     */
    private void showPreviewOrder(KMResPreviewOrder.Data data) {
        if (data == null) {
            this.showRefreshDialog(getString(R.string.preview_order_error));
            return;
        }

        this.orderPreview = data.getOrderPreview();
        this.showRemedyModle = this.orderPreview.showRemedyModel;
        this.giftList = this.orderPreview.giftList;
        this.cartIdsStr = Joiner.on(",").join(
            Stream.a(data.getCartItemList()).a(ConfirmOrderActivity::previewOrderIdOf).e());
        KMBuyer buyer = data.getBuyer();
        if (buyer != null) {
            this.selectedDate = buyer.defaultDeliveryDate;
            this.selectedTime = buyer.defaultDeliveryTime;
        }

        this.controller.setData(data);
        this.recyclerView.c(0);
        this.showBottomPrice(orderPreview);
    }

    /**
     * A null actualAmount shows as 0.00. Rounding is HALF_UP to two places, so 12.345 gives 12.35
     * and 12.344 gives 12.34. Deposit and arrears are appended only when positive and are not
     * rescaled. With a deposit of 30 and arrears of 5 the text reads "含押金 ¥30 含欠款 ¥5"; with
     * neither it is empty.
     */
    private void showBottomPrice(KMOrderPreview preview) {
        BigDecimal totalPrice = preview.actualAmount;
        totalPrice = totalPrice == null ? BigDecimal.ZERO : totalPrice;
        totalPrice = totalPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
        totalRmbView.setRmbValue(totalPrice);
        StringBuilder builder = new StringBuilder();
        if (preview.totalDeposit != null && preview.totalDeposit.compareTo(BigDecimal.ZERO) > 0) {
            builder.append("含押金 ").append("¥").append(preview.totalDeposit);
        }

        if (preview.arrears != null && preview.arrears.compareTo(BigDecimal.ZERO) > 0) {
            builder.append(" 含欠款 ").append("¥").append(preview.arrears);
        }

        tvExtraPrice.setText(builder.toString());
    }

    /**
     * The submit button is disabled exactly while loading shows. One LoadingDialog is reused, and
     * if it is already showing it is dismissed and shown again.
     */
    public void showLoadingProgress(boolean show) {
        sendOrderBtn.setEnabled(!show);
        if (show) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(this);
            } else if (progressDialog.isShowing()) {
                DialogHelper.dismiss(progressDialog);
            }
            DialogHelper.show(progressDialog);
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    public static final Long orderIdOf(KMResCreateOrder.NWOrder data) {
        return data.getId();
    }

    /**
     * Publishes the new order id to OrderCreatedNotifier.INSTANCE.
     */
    public static final void handleOrderId(Long orderId) {
        OrderCreatedNotifier.INSTANCE.publish(orderId);
    }

    /**
     * Maps each cart item to its id when showPreviewOrder builds cartIdsStr.
     */
    public static final Long previewOrderIdOf(KMConfirmOrder order) {
        return order.id;
    }

    public static final KMResCreateOrder.NWOrder orderOf(KMResCreateOrder.Data data) {
        return data.getOrder();
    }

    public static final void selectDate(String selectedDate, TimeSelectorDialog dialog) {
        dialog.selectDate(selectedDate);
    }
}
