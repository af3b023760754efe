package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.common.base.Joiner;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.meituan.peacock.widget.toast.PeacockToast;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartPreviewRequestData;
import com.priratia.xgfe.android.kmall.common.cms.CmsRuleFetcher;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.LoadingDialog;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.TimeSelectorDialog;
import com.priratia.xgfe.android.kmall.commonwidget.dialog.RichTextDialog;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.coremonitor.CoreMonitor;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.component.router.NavigationRouter;
import com.priratia.xgfe.android.kmall.component.router.RouterRegistry;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.order.ConfirmOrderListener;
import com.priratia.xgfe.android.kmall.order.OrderRecorder;
import com.priratia.xgfe.android.kmall.order.adapter.ConfirmOrderController;
import com.priratia.xgfe.android.kmall.order.component.PayCheckComponent;
import com.priratia.xgfe.android.kmall.order.data.bean.BuyerCommentBean;
import com.priratia.xgfe.android.kmall.order.data.bean.OrderPreviewBanner;
import com.priratia.xgfe.android.kmall.order.data.bean.OutStockWillBean;
import com.priratia.xgfe.android.kmall.order.data.bean.PaymentBean;
import com.priratia.xgfe.android.kmall.order.data.bean.QuickCopyRemindBean;
import com.priratia.xgfe.android.kmall.order.data.bean.SignModeBean;
import com.priratia.xgfe.android.kmall.order.data.req.CouponPackageReq;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResOrderPayStatus;
import com.priratia.xgfe.android.kmall.order.viewmodel.CancelOrderViewModel;
import com.priratia.xgfe.android.kmall.order.viewmodel.ConfirmOrderViewModel;
import com.priratia.xgfe.android.kmall.order.viewmodel.DepositNoticeViewModel;
import com.priratia.xgfe.android.kmall.order.widget.dialog.DeliveryBillSelectDialog;
import com.priratia.xgfe.android.kmall.order.widget.dialog.OutStockWillDialog;
import com.priratia.xgfe.android.kmall.order.widget.dialog.PaperBillConfirmDialog;
import com.priratia.xgfe.android.kmall.order.widget.dialog.PaymentTypeDialog;
import com.priratia.xgfe.android.kmall.order.widget.dialog.QuickCopyDisableGoodsDialog;
import com.priratia.xgfe.android.kmall.order.widget.dialog.SignModeDialog;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderMergeInfoDialog;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderReminderView;
import com.priratia.xgfe.android.kmall.order.widget.view.SelectDeliveryTimeDialog;
import com.priratia.xgfe.android.kmall.pay.viewmodel.PayViewModel;
import com.priratia.xgfe.android.kmall.prepayment.ui.dialog.PrepaymentBalanceDialog;
import com.priratia.xgfe.android.kmall.prepayment.ui.dialog.PrepaymentNoMobileDialog;
import com.priratia.xgfe.android.kmall.prepayment.ui.dialog.PrepaymentNoSetPasswordDialog;
import com.priratia.xgfe.android.kmall.prepayment.viewmodel.PrePaymentPayViewModel;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.http.DeliveryTimeVo;
import com.priratia.xgfe.android.kmall.repo.http.DepositInfo;
import com.priratia.xgfe.android.kmall.repo.http.GiftInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMCouponData;
import com.priratia.xgfe.android.kmall.repo.http.KMOrderPreview;
import com.priratia.xgfe.android.kmall.repo.http.KMResCalculate;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.http.KMResPreviewOrder;
import com.priratia.xgfe.android.kmall.repo.http.order.prepay.KMResPrepay;
import com.priratia.xgfe.android.kmall.shop.AddressSelectHelper;
import com.priratia.xgfe.android.kmall.shop.data.bean.AddressSelectResult;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.kmall.utils.CloneUtils;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.PageRefreshBus;
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * 提单页Activity
 */
@Route(path = "/mall/page/confirmOrder",
       clearTopModel = true,
       needLogin = true)
public class ConfirmOrderActivity extends BaseActivity implements TimeSelectorDialog.SelectionListener, ConfirmOrderListener {

    /**
     * Filled by RouterRegistry.inject in onCreate and used as the page's base data:
     * onCalculateSuccess swaps its order preview, updatePreviewOrderData replaces the whole object
     * after a refetch, and onShowCouponClicked writes the current preview, cart ids and payment
     * type into it before opening the coupon page.
     */
    @ParamInject(key = "KEY_PREVIEW_ORDER")
    public KMResPreviewOrder.Data previewOrderData;

    /**
     * Used by refreshOrderPreview to refetch the preview; when it is null no refresh is possible
     * and the user is sent back to the cart. onCartQuickCopySuccess replaces it with a request
     * built from the copied cart, so later refreshes use the cart for the new address.
     */
    @ParamInject(key = "KEY_PREVIEW_REQUEST_DATA")
    public CartPreviewRequestData previewRequestData;

    // reactive
    public RelayHolder<String> submitSubject = RelayHolder.create();

    /**
     * Serves the deposit notice; both its depositNotice and errorMessage streams close the
     * progress dialog opened in onDepositNoticeClicked.
     */
    public DepositNoticeViewModel orderViewModel;

    /**
     * Central view model for this page: createOrder, calculate, requestCartQuickCopy and
     * fetchOrderPreview all go through it. Results of calculate come back through the callbacks
     * passed to it, while the others arrive on the streams subscribed in subscribePreviewViewModel
     * and subscribeCreateOrderViewModels.
     */
    public ConfirmOrderViewModel previewViewModel;

    /**
     * Handles payment after an online-paid order is created; prepare and submitOfflinePay start
     * the flows, and its instance is also handed to the prepayment dialogs so their actions feed
     * the same streams.
     */
    public PrePaymentPayViewModel prepayViewModel;

    /**
     * Creates the pay bill that opens the cashier. Unlike the three view models above, it is built
     * with the activity, not in onCreate.
     */
    public PayViewModel payViewModel = new PayViewModel();

    public CmsRuleFetcher cmsViewModel;

    /**
     * Used only to cancel an order from the out-of-stock dialog in onCheckError; both of its
     * result streams open the order detail and finish the page.
     */
    public final CancelOrderViewModel orderPayViewModel = new CancelOrderViewModel();

    // data flow
    public KMResPreviewOrder.Data previewOrder;

    /**
     * Current preview body, replaced by showPreviewOrder and by onModifyCoupon. Time dialogs,
     * coupon package sync, the amount view and the coupon tip toast all read from it.
     */
    public KMOrderPreview orderPreview;

    // 优惠券页需要的参数
    public String cartItemIds;

    /**
     * Passed into every calculate call so a recalculation keeps the coupons chosen; taken from
     * each new preview or from the coupon page result.
     */
    public KMCouponData couponData;

    /**
     * Gift list sent with createOrder, refreshed from each preview and each coupon page result.
     */
    public List<GiftInfo> giftList;

    /**
     * Rebuilt from each preview in showPreviewOrder. The time pickers hand a changed copy to a
     * recalculation instead of assigning this field, so a new selection becomes current only when
     * the recalculated preview rebuilds it. isOldVersion picks the calendar selector or the newer
     * dialog, and at submit picks where the sign mode is read from.
     */
    public DeliveryTimeVo deliveryTimeVo;

    /**
     * Carried across refreshes: buildBuyerComment copies its text into each new bean, and
     * onModifyComment creates it on demand.
     */
    public BuyerCommentBean buyerComment;

    /**
     * One mutable request kept in step with orderPreview.couponPackage by updateCouponPackage.
     * createOrder receives this instance, while requestPayment passes a new CouponPackageReq built
     * from it.
     */
    public CouponPackageReq couponPackageReq;

    /**
     * Dialog fields are created on first use. The payment type, sign mode, out-of-stock, bill
     * select, paper bill and quick-copy dialogs are then reused, while the delivery time, merge
     * info and coupon package tip dialogs are rebuilt on each showing.
     */
    public PaymentTypeDialog paymentTypeDialog;

    public SignModeDialog signModeDialog;

    public OutStockWillDialog outStockWillDialog;

    public DeliveryBillSelectDialog deliveryBillDialog;

    public PaperBillConfirmDialog paperBillDialog;

    public SelectDeliveryTimeDialog deliveryTimeDialog;

    public OrderMergeInfoDialog orderMergeInfoDialog;

    public RichTextDialog couponPackageTipsDialog;

    public QuickCopyDisableGoodsDialog quickCopyDisableDialog;

    /**
     * Read from each preview in showPreviewOrder and copied onto previews from the coupon page and
     * from calculate results, so the flag stays the same across those changes.
     */
    public boolean showRemedyModel;

    /**
     * Created in initViews and holding the user's current selections: recipient shop, payment,
     * sign mode, out-of-stock choice and bill type. It must exist before showPreviewOrder calls
     * setData, which is why onCreate calls initViews first.
     */
    public ConfirmOrderController controller;

    /**
     * Loading dialog toggled by showLoading and dismissed in onDestroy if still present.
     */
    public LoadingDialog loadingDialog;

    public TimeSelectorDialog timeSelectorDialog;

    // 下单后的相关依赖数据
    public long orderId;

    /**
     * Set together with orderId in onCreateOrderSuccess; orderId is later overwritten from pay
     * bill data and is what every failure path uses to open the order detail page.
     */
    public String orderNo;

    /**
     * Created once by ensurePayCheckComponent and attached to the activity, then reused for
     * merged-order pay checks.
     */
    public PayCheckComponent payCheckComponent;

    public String cashierTradeNo;

    /**
     * Config cache handed to showDescDialog.
     */
    public ConfigCache appConfig;

    // views
    @BindView(R.id.confirm_order_pay)
    public RmbView totalRmbView;

    /**
     * Holds the deposit and arrears text built by updateAmountView; empty when neither value is
     * positive.
     */
    @BindView(R.id.confirm_order_deposit)
    public TextView tvExtraPrice;

    /**
     * Disabled by showLoading while a request is running, which blocks another submit until the
     * loading state is cleared.
     */
    @BindView(R.id.confirm_order_send_order)
    public Button sendOrderBtn;

    @BindView(R.id.rootView)
    public ViewGroup rootView;

    /**
     * Hidden when no preview was passed in, so no submit is possible on an invalid page.
     */
    @BindView(R.id.bottom_panel)
    public View vBottomPanel;

    /**
     * Bottom banner; showBanner sets its visibility and click handling from each preview.
     */
    @BindView(R.id.v_bottom_banner)
    public View vBottomBanner;

    @BindView(R.id.tv_banner_name)
    public TextView tvBannerName;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.recyclerView)
    public EpoxyRecyclerView recyclerView;

    /**
     * Shows the selected delivery date and time, and reports its height through a callback that
     * shifts the list's top padding.
     */
    @BindView(R.id.order_remind)
    public OrderReminderView orderReminderView;

    @BindView(R.id.back)
    public ImageButton backBtn;

    /**
     * Order matters here: views are bound before the request check, view models exist before
     * parameter injection and subscriptions, and initViews creates the controller before the first
     * preview is shown.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.e("FlowCheckTag:ConfirmOrderActivity");
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        // Returns before any view model or subscription is created, so a page opened without
        // extras shows a toast and closes.
        if (isInvalidRequest()) {
            PeacockToast.makeText(this, "提单页非法请求，自动关闭页面", PeacockToast.Duration.LONG).show();
            finish();
            return;
        }

        // Shared config used later for the CSU notice dialog.
        appConfig = ConfigCache.getInstance();
        // 初始化ViewModel
        previewViewModel = new ConfirmOrderViewModel();
        prepayViewModel = new PrePaymentPayViewModel();
        orderViewModel = new DepositNoticeViewModel();
        cmsViewModel = new CmsRuleFetcher();

        // 路由注解注入
        RouterRegistry.getInstance().inject(this);
        // Built once per page and kept; updateCouponPackage rewrites its fields from each preview.
        couponPackageReq = new CouponPackageReq();

        // 校验是否需要返回购物车
        if (previewOrderData == null) {
            // Without a preview the bottom panel is hidden and a non-cancelable dialog leads back
            // to the cart; returning here skips initViews, so controller stays null for the rest
            // of this page.
            vBottomPanel.setVisibility(View.INVISIBLE);
            showBackToCartDialog(getString(R.string.preview_order_invalid));
            AppLogger.e("previewOrder invalid while onCreate()");
            return;
        } else {
            vBottomPanel.setVisibility(View.VISIBLE);
        }

        // 初始化视图界面
        initViews();

        // 绑定ViewModel
        subscribePreviewViewModel();
        // Subscriptions are made before the first load so every stream is observed from the first
        // request on; all of them except submitSubject go through bindToLifecycle.
        subscribeCreateOrderViewModels();
        subscribePrepayViewModels();
        subscribeOrderViewModels();
        subscribeCmsViewModel();
        // 更新本地缓存的页面数据并展示
        updatePreviewOrderData(previewOrderData);

    }

    @Override
    public void onResume() {
        // Reports a page view on every resume, not only on first display.
        ReportManager.reportPageView(this, "page_order_confirm");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Closes dialogs that may still be showing so they do not outlive the activity window.
        super.onDestroy();
        if (timeSelectorDialog != null) {
            timeSelectorDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 10087 and 12289 are handled only on RESULT_OK. Result code 20481 is
        // checked against resultCode, not requestCode, so the address result is accepted whatever
        // request started it; any other combination is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 优惠券页返回
                case 10087:
                    onModifyCoupon(data);
                    break;
                // 备注页返回
                case 12289:
                    onModifyComment(data);
                    break;
            }
        } else if (resultCode == 20481) {
            AppLogger.d("onActivityResult() from changeReceiveAddress");
            onModifyAddress(data);
        }
    }

    /**
     * Showing hides and reshows an already visible dialog, so repeated calls leave one dialog;
     * hiding does nothing if no dialog was ever created. The submit button follows the inverse
     * state.
     */
    public void showLoading(final boolean show) {
        sendOrderBtn.setEnabled(!show);
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            } else if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.show();
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @OnClick(R.id.back)
    public void clickBack() {
        onBackPressed();
    }

    /**
     * Does not call super; every back action finishes with RESULT_OK through
     * finishAndBackToRefreshCart.
     */
    @Override
    public void onBackPressed() {
        AppLogger.i("onBackPressed()");
        finishAndBackToRefreshCart();
    }

    @OnClick(R.id.confirm_order_send_order)
    public void submitOrderWithCheck() {
        AppLogger.i("submitOrderWithCheck()");
        CoreMonitor.submitOrderTracker().start();
        submitOrder("submitOrderWithCheck");
    }

    /**
     * Runs the checks in order: recipient shop, payment type, delivery time, sign mode when
     * required, bill type. The first one that fails opens the matching picker and returns, so the
     * user fixes one gap per tap. When all pass, the source string is emitted on submitSubject,
     * whose one-second throttle turns, for example, two taps 300 ms apart into a single
     * submitOrderDirectly call.
     */
    private void submitOrder(final String from) {
        if (controller.poi == null || controller.poi.isEmpty()) {
            String errMsg = getString(R.string.please_select_recipient_shop);
            AppLogger.d(errMsg);
            PeacockToast.makeText(this, errMsg, PeacockToast.Duration.SHORT).show();
            CoreMonitor.submitOrderTracker().fail(errMsg);
            return;
        }
        if (controller.getCurrentPayment() == null) {
            String errMsg = getString(R.string.require_payment_before_submit);
            // 如果没有支付方式，统一弹出支付弹框
            showPaymentTypeSelectDialog();
            CoreMonitor.submitOrderTracker().fail(errMsg);
            return;
        }
        if (deliveryTimeVo == null || deliveryTimeVo.isDeliveryTimeInvalid()) {
            String errMsg = getString(R.string.no_delivery_time);
            // 如果没有配送时间，展示选择配送日期弹框
            AppLogger.d(errMsg);
            onShowTimeClicked();
            CoreMonitor.submitOrderTracker().fail(errMsg);
            return;
        }
        if (controller.isRequireSignMode() && controller.getCurrentSignModeBean() == null) {
            String errMsg = getString(R.string.please_select_sign_mode);
            AppLogger.d(errMsg);
            // 如果没有签收方式，弹出签收方式弹框
            showSignModeSelectDialog();
            CoreMonitor.submitOrderTracker().fail(errMsg);
            return;
        }
        // 验证单据类型不为空，并且没有选择时，则弹框选择未选中的类型
        KMBuyer.DeliveryBillListInfo deliveryBillInfo = controller.getDeliveryBillInfo();
        // A selected type of -1 means no bill type chosen yet, which opens the bill type dialog
        // instead of submitting.
        if (deliveryBillInfo == null || deliveryBillInfo.getSelectedType() == -1) {
            showDeliveryChoiceDialog();
            return;
        }

        submitSubject.emit(from);
    }

    /**
     * Reached only through the throttled submitSubject. It collects the bill type, payment, sign
     * mode and out-of-stock choice, shows loading, and hands everything to createOrder; the result
     * arrives on createOrderResult or one of the error streams, each of which clears the loading
     * state.
     */
    private void submitOrderDirectly(final String from) {
        AppLogger.d("submitOrderDirectly(), from {0}", from);
        KMBuyer.DeliveryBillListInfo deliveryBillInfo = controller.getDeliveryBillInfo();
        if (deliveryBillInfo == null) {
            String errMsg = "未选择支付单类型";
            PeacockToast.makeText(this, errMsg, PeacockToast.Duration.SHORT).show();
            AppLogger.e("submitOrderDirectly() error: {0}", errMsg);
            CoreMonitor.submitOrderTracker().fail(errMsg);
            return;
        }
        PaymentBean payment = controller.getCurrentPayment();
        if (payment == null) {
            String errMsg = "未选择支付类型";
            PeacockToast.makeText(this, errMsg, PeacockToast.Duration.SHORT).show();
            AppLogger.e("submitOrderDirectly() error: {0}", errMsg);
            CoreMonitor.submitOrderTracker().fail(errMsg);
            return;
        }
        // Stays null when the old-version flow has no sign mode chosen; the new flow takes
        // whatever deliveryTimeVo holds.
        Integer signMode;
        if (deliveryTimeVo.isOldVersion()) {
            SignModeBean currentSignModeBean = controller.getCurrentSignModeBean();
            signMode = currentSignModeBean == null ? null : Integer.valueOf(currentSignModeBean.signMode);
        } else {
            signMode = deliveryTimeVo.getSelectedSignMode();
        }
        OutStockWillBean outStockWillBean = controller.getCurrentOutStockWill();
        String outStockWillType;
        // An out-of-stock choice is demanded only when the controller requires it; otherwise an
        // empty string is sent.
        if (controller.isRequireOutStockWill()) {
            if (outStockWillBean == null) {
                onClickOutStockWill();
                String errMsg = getString(R.string.out_stock_will_tip);
                AppLogger.e("submitOrderDirectly() error: {0}", errMsg);
                CoreMonitor.submitOrderTracker().fail(errMsg);
                return;
            }
            outStockWillType = outStockWillBean.getOutStockWillType();
        } else {
            outStockWillType = "";
        }

        showLoading(true);
        // cartType is 1 only when the submit came from the continue button of the repeat-order
        // dialog, otherwise 0.
        int cartType = "submit_from_order_repeat".equals(from) ? 1 : 0;
        boolean enableVirtualPhone = controller.isEnableVirtualNumber();
        previewViewModel.createOrder(controller.poi, previewOrderData, controller.orderPreview, controller.getBuyerComment(), giftList,
                deliveryBillInfo.getSelectedType(), payment.paymentType, payment.paymentMethod, signMode, deliveryTimeVo, cartType,
                enableVirtualPhone, outStockWillType, couponPackageReq);
    }

    /**
     * Reached when bill type 2 needs confirmation; its callback applies the type through the
     * controller. dismiss before show keeps a single window when it is opened again.
     */
    private void showPaperBillConfirmDialog() {
        AppLogger.d("showPaperBillConfirmDialog()");
        if (paperBillDialog == null) {
            paperBillDialog = new PaperBillConfirmDialog(this);
            paperBillDialog.callback = this::modifyDeliveryBillInfoType;
        }
        paperBillDialog.dismiss();
        paperBillDialog.show();
    }

    private void showDeliveryChoiceDialog() {
        AppLogger.d("showDeliveryChoiceDialog()");
        if (deliveryBillDialog == null) {
            deliveryBillDialog = new DeliveryBillSelectDialog(this);
            // Type 2 with needConfirm detours through the paper bill confirmation; every other
            // choice is applied to the controller straight away.
            deliveryBillDialog.listener = (type, needConfirm) -> {
                if (needConfirm && type == 2) {
                    showPaperBillConfirmDialog();
                } else {
                    modifyDeliveryBillInfoType(type);
                }
            };
        }
        deliveryBillDialog.dismiss();
        deliveryBillDialog.show(controller.getDeliveryBillInfo());
    }

    /**
     * Data is set after show, using the preview total (zero when missing) and the payment list (a
     * single default payment when missing).
     */
    private void showPaymentTypeSelectDialog() {
        AppLogger.d("showPaymentTypeSelectDialog()");
        if (paymentTypeDialog == null) {
            paymentTypeDialog = new PaymentTypeDialog(this, this::onPaymentTypeSelected);
        }
        if (paymentTypeDialog.isShowing()) {
            paymentTypeDialog.dismiss();
        }
        paymentTypeDialog.show();
        paymentTypeDialog.setData(initTotalAmount(), initPaymentList());
    }

    /**
     * Closes the picker first, then applies the choice, which may open a confirmation dialog or
     * start a recalculation.
     */
    private void onPaymentTypeSelected(final PaymentBean paymentBean) {
        if (paymentTypeDialog != null) {
            paymentTypeDialog.dismiss();
        }
        onModifyPaymentType(paymentBean);
    }

    private void showSignModeSelectDialog() {
        AppLogger.d("showSignModeSelectDialog()");
        if (signModeDialog == null) {
            signModeDialog = new SignModeDialog(this, this::onSignModeSelected);
        }
        if (signModeDialog.isShowing()) {
            signModeDialog.dismiss();
        }
        signModeDialog.show();
        signModeDialog.setData(controller.getSignModeList(), controller.getCurrentSignModeBean());
    }

    /**
     * The choice is written both to the controller and to deliveryTimeVo because
     * submitOrderDirectly reads it from one or the other depending on isOldVersion. No
     * recalculation is made.
     */
    private void onSignModeSelected(final SignModeBean signMode) {
        if (signModeDialog != null) {
            signModeDialog.dismiss();
        }
        // 这里只保存用于提单的签收方式，不需要生单
        controller.setCurrentSignModeBean(signMode);
        deliveryTimeVo.setSelectedSignMode(signMode.signMode);
    }

    private void showOutStockWillDialog() {
        AppLogger.d("showOutStockWillDialog()");
        if (outStockWillDialog == null) {
            outStockWillDialog = new OutStockWillDialog(this, this::onOutStockWillSelected);
        }
        if (outStockWillDialog.isShowing()) {
            outStockWillDialog.dismiss();
        }
        outStockWillDialog.show();
        outStockWillDialog.setData(controller.getOutStockWillList(), controller.getCurrentOutStockWill());
    }

    /**
     * Only stored on the controller; no recalculation is made.
     */
    private void onOutStockWillSelected(final OutStockWillBean outStockWillBean) {
        if (outStockWillDialog != null) {
            outStockWillDialog.dismiss();
        }
        // 这里只保存用于提单的缺货方式，不需要生单
        controller.setCurrentOutStockWill(outStockWillBean);
    }

    /**
     * Bill type changes go straight to the controller without a recalculation.
     */
    private void modifyDeliveryBillInfoType(int billType) {
        controller.modifyDeliveryBillInfoType(billType);
    }

    /**
     * Picking the payment type already in use does nothing. Type 1 first asks for confirmation in
     * a dialog and recalculates only on the positive button; any other type recalculates at once.
     * Both use event type 0 and the current deliveryTimeVo.
     */
    private void onModifyPaymentType(@NonNull PaymentBean payment) {
        AppLogger.d("onModifyPaymentType(): {0}", payment);
        PaymentBean currentPayment = controller.getCurrentPayment();
        if (currentPayment != null && currentPayment.paymentType == payment.paymentType) {
            // 支付方式不变
            return;
        }
        if (payment.paymentType == 1) {
            new PeacockDialog.Builder(this).setMessage(getString(R.string.payment_type_disallow_coupon))//
                    .setNegativeButton(getString(R.string.no_changed), (dialog, which) -> dialog.dismiss()) //
                    .setPositiveButton(getString(R.string.confirm), (dialog, which) -> onConfirmPaymentType(payment, dialog, which))
                    .setCanceledOnTouchOutside(true).build().show();
        } else {
            requestPayment(payment, 0, deliveryTimeVo);
        }
    }

    private void onConfirmPaymentType(final PaymentBean paymentBean, final DialogInterface dialog, final int which) {
        dialog.dismiss();
        requestPayment(paymentBean, 0, deliveryTimeVo);
    }

    /**
     * Reads the returned preview from the parcelable extra, falling back to JSON under
     * "resultData"; a parse failure leaves it null. With a preview, coupons, gifts, the coupon
     * package request, the coupon sum and the amounts are updated without another calculate call,
     * and showPreviewOrder is not rerun. Without one, the whole preview is refetched.
     */
    private void onModifyCoupon(Intent data) {
        AppLogger.d("onModifyCoupon()");
        orderPreview = (KMOrderPreview) data.getParcelableExtra("key_order_preview");
        if (orderPreview == null) {
            String json = (String) Optional.ofNullable(data.getExtras()).map(bundle -> bundle.getString("resultData")).orElse(null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    orderPreview = AppModule.getGson().fromJson(json, KMOrderPreview.class);
                } catch (Exception e) {
                    orderPreview = null;
                    AppLogger.d("onModifyCoupon() JSON error");
                }
            }
        }
        if (orderPreview != null) {
            orderPreview.showRemedyModel = showRemedyModel;
            couponData = orderPreview.couponData;
            updateCouponPackage();
            giftList = orderPreview.giftList;
            controller.modifyCouponSum(orderPreview);
            // 改变了优惠券信息，需要更新金额
            updateAmountView(orderPreview);
        } else {
            refreshOrderPreview();
        }
    }

    /**
     * Updates the controller and the kept comment; any exception is logged and the page continues.
     */
    private void onModifyComment(Intent data) {
        AppLogger.d("onModifyComment()");
        try {
            String comment = data.getStringExtra("key_comment");
            if (controller != null) {
                controller.updateComment(comment);
            }
            if (buyerComment == null) {
                buyerComment = new BuyerCommentBean();
            }
            buyerComment.setComment(comment);
        } catch (Exception e) {
            AppLogger.e("onModifyComment() error, {0}", e);
        }
    }

    /**
     * Reading the parcel may throw, which is treated as no result. Only a result whose page source
     * marks this page starts a cart quick-copy; anything else closes the page back to the cart
     * without a dialog.
     */
    private void onModifyAddress(final Intent data) {
        AppLogger.d("onModifyAddress()");
        AddressSelectResult address;
        try {
            address = (AddressSelectResult) data.getParcelableExtra("select_address_result");
        } catch (Throwable error) {
            AppLogger.e("onModifyAddress() unParcelable error, {0}", error);
            address = null;
        }
        if (address != null && AddressSelectHelper.isFromConfirmOrder(address.pageSource)) {
            requestCartQuickCopy(address);
        } else {
            AppLogger.e("onModifyAddress() invalid, {0}", address);
            // 不主动弹窗，统一关闭返回购物车
            finishAndBackToRefreshCart();
        }
    }

    /**
     * Old version reuses one TimeSelectorDialog, reattaches it to rootView each time, and answers
     * through onSelected. New version rebuilds the dialog from the preview's product list each
     * time and answers through onDeliveryTimeSelected; with no preview it only closes any open
     * dialog.
     */
    @Override
    public void onShowTimeClicked() {
        if (deliveryTimeVo.isOldVersion()) {
            AppLogger.i("onShowTimeClicked() old strategy");
            ReportManager.reportClick(this, "b_kuailv_0v71ikej_mc", "page_order_confirm", new HashMap<>(1));
            if (timeSelectorDialog == null) {
                timeSelectorDialog = new TimeSelectorDialog();
            }
            timeSelectorDialog.attach(this, rootView, this);
            timeSelectorDialog.show(orderPreview.oldDeliveryCalendar, deliveryTimeVo.getSelectedDeliveryDate(), deliveryTimeVo.getSelectedDeliveryTime());
        } else {
            AppLogger.i("onShowTimeClicked() new strategy");
            if (deliveryTimeDialog != null && deliveryTimeDialog.isShowing()) {
                deliveryTimeDialog.dismiss();
            }
            if (orderPreview != null) {
                deliveryTimeDialog = new SelectDeliveryTimeDialog(this);
                deliveryTimeDialog.listener = this::onDeliveryTimeSelected;
                deliveryTimeDialog.show(orderPreview.deliveryProductInfoList, deliveryTimeVo);
            }
        }
    }

    /**
     * Closes the dialog, then recalculates with the chosen times.
     */
    private void onDeliveryTimeSelected(final DeliveryTimeVo deliveryTimeVo) {
        deliveryTimeDialog.dismiss();
        onDeliveryCalendarConfirmed(deliveryTimeVo);
    }

    /**
     * A null preview leads to the refresh dialog. Otherwise every page field is derived from the
     * preview in turn: deliveryTimeVo is rebuilt before controller.setData because the controller
     * receives it, and amounts and the coupon package request are updated last.
     */
    private void showPreviewOrder(@Nullable KMResPreviewOrder.Data previewOrder) {
        if (previewOrder == null) {
            showRefreshDialog(getString(R.string.preview_order_error));
            AppLogger.e("showPreviewOrder error, previewOrder = null");
            return;
        }
        AppLogger.d("showPreviewOrder()");
        // 整理转换数据，保存到本地
        this.previewOrder = previewOrder;
        orderPreview = previewOrder.getOrderPreview();
        giftList = orderPreview.giftList;
        showRemedyModel = orderPreview.showRemedyModel;
        cartItemIds = joinCartItemIds(previewOrder);
        couponData = orderPreview.couponData;
        deliveryTimeVo = new DeliveryTimeVo(previewOrder);
        orderReminderView.setDeliveryTime(deliveryTimeVo.getSelectedDeliveryDate(), deliveryTimeVo.getSelectedDeliveryTime());
        // 设置控制器数据
        controller.setData(previewOrder, deliveryTimeVo);
        // 设置底部banner
        showBanner(previewOrder.getBanner());
        // 更新金额
        updateAmountView(orderPreview);
        // 更新礼包信息
        updateCouponPackage();
    }

    /**
     * uniqueNo is always copied; package fields come from the preview when it has a package,
     * otherwise the request falls back to reset().
     */
    private void updateCouponPackage() {
        couponPackageReq.setUniqueNo(orderPreview.uniqueNo);
        if (orderPreview.couponPackage != null) {
            couponPackageReq.setVirtualSkuCode(orderPreview.couponPackage.virtualSkuCode);
            couponPackageReq.setCouponPackPrice(orderPreview.couponPackage.salesPrice);
            couponPackageReq.setCouponPackSelected(orderPreview.couponPackage.selected);
        } else {
            couponPackageReq.reset();
        }
    }

    /**
     * Null list gives an empty stream and an empty string; null items are dropped. Example: items
     * with ids 11 and 12 plus a null entry give "11,12". Guava's Joiner without useForNull rejects
     * null elements, so every id must be non-null.
     */
    private String joinCartItemIds(@NonNull KMResPreviewOrder.Data data) {
        List<Long> itemIdList = Stream.ofNullable(data.getCartItemList())//
                .filter((KMConfirmOrder item) -> item != null) //
                .map(ConfirmOrderActivity::getConfirmOrderId)//
                .collect(Collectors.toList());
        return Joiner.on(",").join(itemIdList);
    }

    /**
     * Static helper used as the method reference in joinCartItemIds.
     */
    public static final Long getConfirmOrderId(KMConfirmOrder order) {
        return order.id;
    }

    /**
     * Falls back to zero when there is no preview or the preview has no total, so the payment
     * dialog always gets an amount.
     */
    @NonNull
    private BigDecimal initTotalAmount() {
        BigDecimal totalAmount = null;
        if (orderPreview != null) {
            totalAmount = orderPreview.getTotalAmount();
        }
        if (totalAmount == null) {
            AppLogger.e("initTotalAmount() error, set totalAmount to 0");
            totalAmount = BigDecimal.ZERO;
        }
        return totalAmount;
    }

    /**
     * Always returns a new list; a missing or empty list yields a single default payment, for
     * example an empty server list gives [createDefaultPayment()].
     */
    @NonNull
    private List<PaymentBean> initPaymentList() {
        List<PaymentBean> paymentList = new LinkedList<>();
        if (previewOrderData == null || !CollectionUtils.isNotEmpty(previewOrderData.paymentList)) {
            AppLogger.e("initPaymentInfo() error, paymentList empty");
            paymentList.add(PaymentBean.createDefaultPayment());
        } else {
            paymentList.addAll(previewOrderData.paymentList);
        }
        return paymentList;
    }

    /**
     * A null or invalid banner is hidden. A valid one reports exposure, shows its name, and opens
     * its link on click, with throttleFirst letting only the first click in each second through.
     */
    private void showBanner(OrderPreviewBanner banner) {
        if (banner == null || banner.isInValid()) {
            vBottomBanner.setVisibility(View.GONE);
        } else {
            vBottomBanner.setVisibility(View.VISIBLE);
            reportBannerExposure(banner.link);
            TextViewUtils.setText(tvBannerName, banner.name);
            // 防止重复点击
            RxView.clicks(vBottomBanner)//
                    .throttleFirst(1L, TimeUnit.SECONDS)//
                    .compose(RxSchedulers.applySchedulers()).subscribe(RxLogger.safeSubscriber(click -> {//
                        AppLogger.i("click banner: {0}", banner.link);
                        reportBannerClick(banner.link);
                        NavigationRouter.getInstance().open(this, banner.link);
                    }));
        }
    }

    /**
     * Example: actualAmount 12.345 shows 12.35 with HALF_UP, and null shows 0.00. Deposit 5 and
     * arrears 3 give "含押金 ¥5 含欠款 ¥3"; arrears alone keeps the leading space. Deposit and arrears
     * are appended unscaled, and zero or negative values are left out.
     */
    private void updateAmountView(KMOrderPreview orderPreview) {
        // 更新总额
        BigDecimal actualAmount = orderPreview.actualAmount == null ? BigDecimal.ZERO : orderPreview.actualAmount;
        BigDecimal price = actualAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
        totalRmbView.setRmbValue(price);
        // 增加额外的押金和欠款信息
        StringBuilder builder = new StringBuilder();
        if (orderPreview.totalDeposit != null && orderPreview.totalDeposit.compareTo(BigDecimal.ZERO) > 0) {
            builder.append("含押金 ¥").append(orderPreview.totalDeposit);
        }
        if (orderPreview.arrears != null && orderPreview.arrears.compareTo(BigDecimal.ZERO) > 0) {
            builder.append(" 含欠款 ¥").append(orderPreview.arrears);
        }
        tvExtraPrice.setText(builder.toString());
    }

    /**
     * A non-empty package tip takes precedence and merge info is shown only when there is none.
     * Any previous tip dialog is closed before a new one is built; its action closes the page back
     * to the cart.
     */
    private void showCouponPackageTips(KMResPreviewOrder.Data data) {
        if (data == null || TextUtils.isEmpty(data.getCouponPackageTips())) {
            showOrderMergeInfo(data);
            return;
        }

        // 有礼包提示时只提示礼包
        if (couponPackageTipsDialog != null) {
            couponPackageTipsDialog.dialog.dismissSafely();
        }

        couponPackageTipsDialog = new RichTextDialog(this, data.getCouponPackageTips(), "我再想想",
                v -> finishAndBackToRefreshCart());
        couponPackageTipsDialog.show(false);
    }

    /**
     * Does nothing without merge info; any visible merge dialog is closed and a fresh one gets the
     * data.
     */
    private void showOrderMergeInfo(KMResPreviewOrder.Data data) {
        if (data == null || data.getOrderMergeInfo() == null) {
            return;
        }
        if (orderMergeInfoDialog != null && orderMergeInfoDialog.isShowing()) {
            orderMergeInfoDialog.dismiss();
        }
        orderMergeInfoDialog = new OrderMergeInfoDialog(this);
        orderMergeInfoDialog.setMergeInfo(data.getOrderMergeInfo());
    }

    /** A request that carries nothing for the page: neither the preview nor the request for one. */
    private boolean isInvalidRequest() {
        return getIntent() == null || getIntent().getExtras() == null;
    }

    /**
     * The chosen address returns through onActivityResult with result code 20481.
     */
    @Override
    public void onModifyAddressClicked() {
        AppLogger.i("onModifyAddressClicked()");
        AddressSelectHelper.openAddressSelect(this);
        ReportManager.reportClick(this, "b_kuailv_nqx7eyqz_mc", "page_order_confirm", new HashMap<>(1));
    }

    /**
     * The coupon page receives previewOrderData carrying the current preview, cart item ids and
     * the given payment's type; selectedPayment must be non-null.
     */
    @Override
    public void onShowCouponClicked(PaymentBean selectedPayment) {
        AppLogger.i("onShowCouponClicked()");
        // 设置参数
        previewOrderData.setOrderPreview(orderPreview);
        previewOrderData.cartItemIdList = cartItemIds;
        previewOrderData.paymentType = selectedPayment.paymentType;
        NavigationRouter.getInstance().openCouponPick(previewOrderData, this);
    }

    /**
     * The progress dialog shown here is closed by showDepositNotice or showToast.
     */
    @Override
    public void onDepositNoticeClicked() {
        AppLogger.i("onDepositNoticeClicked()");
        showProgressDialog();
        orderViewModel.requestDepositNotice();
    }

    @Override
    public void onCsuNoticeClicked() {
        AppLogger.i("onCsuNoticeClicked()");
        KMOrderPreview.showDescDialog(this, appConfig);
    }

    /**
     * Callback from the old-version selector. The selection is applied to a deep copy, leaving the
     * current deliveryTimeVo untouched; the copy is sent into a recalculation with event type 1,
     * and a failed copy is ignored.
     */
    @Override
    public void onSelected(String deliveryDate, String deliveryTime, String deliveryProduct, Long selectedPolicyId) {
        AppLogger.d("onSelectedTime() {0}", deliveryTime);
        if (deliveryTimeVo == null) {
            AppLogger.e("onSelectedTime() error, deliveryTimeVo is null");
        } else {
            DeliveryTimeVo deliveryTimeVo = (DeliveryTimeVo) CloneUtils.deepCopy(this.deliveryTimeVo);
            if (deliveryTimeVo != null) {
                deliveryTimeVo.setSelectedDeliveryDate(deliveryDate);
                deliveryTimeVo.setSelectedDeliveryTime(deliveryTime);
                deliveryTimeVo.setDeliveryProduct(deliveryProduct);
                deliveryTimeVo.setSelectedPolicyId(selectedPolicyId);
                onDeliveryCalendarConfirmed(deliveryTimeVo);
            }
        }
    }

    @Override
    public void onClickDeliveryNote() {
        AppLogger.i("onClickDeliveryNote()");
        showDeliveryChoiceDialog();
    }

    @Override
    public void onClickPaymentType() {
        AppLogger.i("onClickPaymentType()");
        showPaymentTypeSelectDialog();
    }

    @Override
    public void onClickSignMode() {
        AppLogger.i("onClickSignMode()");
        showSignModeSelectDialog();
    }

    @Override
    public void onClickOutStockWill() {
        AppLogger.i("onClickOutStockWill()");
        showOutStockWillDialog();
    }

    @Override
    public void onClickOutStockWillTip() {
        AppLogger.i("onClickOutStockWillTip()");
        cmsViewModel.fetchRules("outStockWillTip");
        reportOutStockIconClick();
    }

    /**
     * Recalculates with event type 3, which flags the coupon package request and allows the
     * package tip toast afterwards.
     */
    @Override
    public void onClickPaymentConfirm() {
        if (controller != null) {
            requestPayment(controller.getCurrentPayment(), 3, deliveryTimeVo);
        }
    }

    @Override
    public void onClickBuyerComment() {
        AppLogger.i("onClickBuyerComment()");
        NavigationRouter.getInstance().openBuyerComment(buyerComment, this);
        reportBuyerCommentClick();
    }

    /**
     * Every stream here except createOrderResult goes to a handler that clears the loading state
     * and then shows a toast or dialog.
     */
    private void subscribePreviewViewModel() {
        previewViewModel.refreshPageMessage.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::onPreviewInvalid));
        previewViewModel.createOrderResult.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::onCreateOrderResult));
        previewViewModel.cartClearMessage.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::showCartClearDialog));
        previewViewModel.orderErrorMessage.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::showOrderErrorDialog));
        previewViewModel.closingTimeMessage.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::showClosingTimeDialog));
        previewViewModel.orderRepeatMessage.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::showOrderRepeatDialog));
        previewViewModel.createOrderErrorMessage.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::showOrderCreateError));
        previewViewModel.toastMessage.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::showToastAndHideDialog));
    }

    /**
     * throttleFirst on submitSubject lets one submit through per second; the other streams cover
     * pay bills, deposit notices, quick-copy and preview refetch results, and forced refreshes
     * from PageRefreshBus.
     */
    private void subscribeCreateOrderViewModels() {
        submitSubject.asObservable().throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(RxLogger.safeSubscriber(this::submitOrderDirectly));
        payViewModel.payBillResult.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::onPayBillCreated, this::onPayBillCreateError));
        payViewModel.payBillFailure.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::onPayBillFailure));
        orderViewModel.depositNotice.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::showDepositNotice));
        orderViewModel.errorMessage.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::showToast));
        previewViewModel.cartQuickCopyResult.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::onCartQuickCopyResult));
        previewViewModel.orderPreviewResult.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::onFetchOrderPreviewResult));
        previewViewModel.cartQuickCopyError.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::onCartQuickCopyError));
        previewViewModel.orderPreviewError.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::onFetchOrderPreviewError));
        PageRefreshBus.INSTANCE.confirmOrderRefresh.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::forceRefreshPage));
    }

    /**
     * Each prepayment stream is paired with a handler and an error callback; the error callbacks
     * only log and clear the loading state.
     */
    private void subscribePrepayViewModels() {
        prepayViewModel.prepayResult.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::onDirectPaySubmit, this::onDirectPayError));
        prepayViewModel.prepayError.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::showPrepayDialog, this::onPrepayDialogError));
        prepayViewModel.balancePayResult.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::onBalancePayFinished, this::onBalancePayError));
        prepayViewModel.balancePayError.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::onBalancePaySuccessNoRemain, this::onBalanceNoRemainError));
        prepayViewModel.balancePayFailure.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::showBalanceErrorDialog, this::onBalanceDialogError));
        prepayViewModel.noMobileResult.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::onCheckError));
        prepayViewModel.directPayResult.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::showPasswordNotSetDialog, this::onPasswordNotSetError));
        prepayViewModel.directPayError.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::showPhoneNotSetDialog, this::onPhoneNotSetError));
        prepayViewModel.mergePayRequired.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::onCheckBalanceResult, this::onBalanceCheckError));
    }

    /**
     * Both results of a cancel request open the order detail and close the page.
     */
    private void subscribeOrderViewModels() {
        orderPayViewModel.cancelSuccess.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::onCancelOrderSuccess));
        orderPayViewModel.cancelFailure.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::onCancelOrderFailure));
    }

    private void subscribeCmsViewModel() {
        cmsViewModel.ruleSubject.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::onOutStockWillTipLoaded));
    }

    /**
     * Ignores a null map or an empty value under "outStockWillTip"; the text is shown as HTML.
     */
    private void onOutStockWillTipLoaded(final Map data) {
        if (data == null || TextUtils.isEmpty((CharSequence) data.get("outStockWillTip"))) {
            return;
        }
        showOutStockWillExplain((String) data.get("outStockWillTip"));
    }

    /**
     * Content is rendered through Html.fromHtml in a scrollable dialog with a close button.
     */
    private void showOutStockWillExplain(final String content) {
        new PeacockDialog.Builder(this).setCanceledOnTouchOutside(true).setTitle(getString(R.string.out_stock_will_explain))
                .setMessage(Html.fromHtml(content)).setScrollable(true)
                .setNegativeButton(getString(R.string.close), (dialog, which) -> dialog.dismiss()).build().show();
    }

    /**
     * Wrapped in try/catch so a reporting error cannot interrupt onCreateOrderSuccess, which
     * continues to payment either way.
     */
    private void reportCreateOrder(@NonNull final KMResCreateOrder.NWOrder order) {
        try {
            Map<String, String> custom = new HashMap<>();
            custom.put("order_code", order.orderNos);
            custom.put("order_id", String.valueOf(order.getId()));
            Map<String, Object> data = new HashMap<>();
            data.put("order_id", order.getId());
            data.put("custom", custom);
            ReportManager.report(this, "b_drqbsnud", "page_order_confirm", data);
        } catch (Exception e) {
            AppLogger.e("reportCreateOrder() error: {0}", e);
        }
    }

    /**
     * Closes the progress dialog from onDepositNoticeClicked before showing the notice.
     */
    public void showDepositNotice(String script) {
        dismissProgressDialog();
        DepositInfo.showDepositNoticeDialog(this, "deposit_notice", getResources().getString(R.string.deposit_refund_title), script);
    }

    public void showToast(String msg) {
        dismissProgressDialog();
        PeacockToast.makeText(this, msg, PeacockToast.Duration.SHORT).show();
    }

    /**
     * Non-cancelable, so the button, which closes the page back to the cart, is the only way out.
     */
    private void showBackToCartDialog(String errMsg) {
        AppLogger.d("showBackToCartDialog() {0}", errMsg);
        new PeacockDialog.Builder(this)//
                .setCancelable(false).setCanceledOnTouchOutside(false).setMessage(errMsg)//
                .setNegativeButton(getString(R.string.i_know), (dialog, which) -> {
                    dialog.dismiss();
                    finishAndBackToRefreshCart();
                }).build().show();
    }

    /**
     * Non-cancelable; its button refetches the preview.
     */
    private void showRefreshDialog(String errMsg) {
        AppLogger.d("showRefreshDialog() {0}", errMsg);
        new PeacockDialog.Builder(this).setMessage(errMsg)//
                .setNegativeButton(getString(R.string.i_know), this::onRefreshConfirmed)
                .setCancelable(false).setCanceledOnTouchOutside(false).build().show();
    }

    /**
     * Always finishes with RESULT_OK and an empty intent, the signal used for returning to the
     * cart.
     */
    private void finishAndBackToRefreshCart() {
        AppLogger.d("finishAndBackToRefreshCart()");
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    private void showToastAndHideDialog(String errMsg) {
        AppLogger.d("showToastAndHideDialog() {0}", errMsg);
        showLoading(false);
        PeacockToast.makeText(this, errMsg, PeacockToast.Duration.SHORT).show();
    }

    /**
     * Creates the controller, registers this activity as its click listener and attaches it to the
     * list; showPreviewOrder relies on it.
     */
    private void initViews() {
        // 初始化基本视图
        title.setText(getString(R.string.confirm_order_title));

        // 初始化RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        controller = new ConfirmOrderController(this);
        controller.setClickListener(this);
        recyclerView.setController(controller);
        recyclerView.requestFocus();

        // 提醒栏高度变化时调整列表顶部间距
        orderReminderView.setPaddingTopCallBack(this::modifyPadding);
    }

    /**
     * An order id of -1 stops here without a request; otherwise loading stays up until the pay
     * bill result or error arrives.
     */
    private void createPayBillFromConfirmOrder(final long orderId, final String orderNo) {
        AppLogger.d("createPayBillFromConfirmOrder(), orderId:{0}, orderNo:{1}", Long.valueOf(orderId), orderNo);
        if (orderId == -1L) {
            return;
        }
        showLoading(true);
        payViewModel.createPayBill(Long.valueOf(orderId), orderNo);
    }

    /**
     * Keeps the list below the reminder bar whenever its height changes.
     */
    private void modifyPadding(int paddingTop) {
        recyclerView.setPadding(0, paddingTop, 0, 0);
    }

    /**
     * 发送试算请求
     *
     * @param paymentBean 支付方式
     * @param eventType 事件类型
     */
    private void requestPayment(@Nullable PaymentBean paymentBean, int eventType, DeliveryTimeVo deliveryTimeVo) {
        // Shows loading and calls calculate with the cart ids, coupons and the given delivery
        // time, plus a new CouponPackageReq flagged when eventType is 3. Event types used on this
        // page are 0 for payment changes, 1 for delivery time and 3 for the payment confirm click.
        showLoading(true);
        previewViewModel.calculate(cartItemIds, paymentBean, couponData, deliveryTimeVo,
                data -> onCalculateSuccess(paymentBean, eventType, data), this::onCalculateFailure,
                new CouponPackageReq(couponPackageReq, eventType == 3), eventType);
    }

    /**
     * Copies showRemedyModel onto the new preview, writes it into previewOrderData and reruns
     * showPreviewOrder, which rebuilds deliveryTimeVo and the controller data. The payment is set
     * after that, so the controller ends with the payment used for this calculation.
     */
    private void onCalculateSuccess(final PaymentBean paymentBean, final int eventType, final KMResCalculate.Data data) {
        showLoading(false);
        if (data != null && data.getOrderPreview() != null) {
            data.getOrderPreview().showRemedyModel = showRemedyModel;
        }
        if (previewOrderData != null) {
            previewOrderData.setOrderPreview(data.getOrderPreview());
        }
        showPreviewOrder(previewOrderData);
        controller.setCurrentPayment(paymentBean);
        showCouponUseTips(eventType);
    }

    /**
     * Every failure shows a toast; error code 101251 additionally refetches the preview.
     */
    private void onCalculateFailure(final Throwable error) {
        showLoading(false);
        String errMsg = ErrorMessageUtils.getMessage(error);
        if (error instanceof ApiException) {
            ApiException ex = (ApiException) error;
            if (ex.getErrorCode() == 101251) {
                PeacockToast.makeText(this, errMsg, PeacockToast.Duration.SHORT).show();
                refreshOrderPreview();
            } else {
                PeacockToast.makeText(this, errMsg, PeacockToast.Duration.SHORT).show();
            }
        } else {
            PeacockToast.makeText(this, errMsg, PeacockToast.Duration.SHORT).show();
        }
    }

    /**
     * Toasts only when event type is 3, the package is selected and it has a non-empty tip.
     */
    private void showCouponUseTips(int eventType) {
        if (orderPreview == null || orderPreview.couponPackage == null) {
            return;
        }
        // 礼包选中且有使用提示语时，toast提示
        if (orderPreview.couponPackage.selected && !TextUtils.isEmpty(orderPreview.couponPackage.toUseTips) && eventType == 3) {
            PeacockToast.makeText(this, orderPreview.couponPackage.toUseTips, PeacockToast.Duration.SHORT).show();
        }
    }

    /**
     * Replaces the page data, rebuilds buyerComment keeping the typed text, and shows the preview
     * and tips. If the first non-null default payment has type 1, the page recalculates at once;
     * for example [null, {type 2, not default}, {type 1, default}] triggers a calculate with the
     * type-1 payment.
     */
    private void updatePreviewOrderData(@Nullable KMResPreviewOrder.Data previewOrderData) {
        AppLogger.d("updatePreviewOrderData()");
        this.previewOrderData = previewOrderData;

        buyerComment = (BuyerCommentBean) Optional.ofNullable(previewOrderData)//
                .flatMap(prev -> Optional.ofNullable(prev.getOrderPreview()))//
                .map(this::buildBuyerComment).get();
        showPreviewOrder(previewOrderData);
        showCouponPackageTips(previewOrderData);

        // 默认支付方式为类型1时，按该支付方式重新试算
        if (previewOrderData != null) {
            PaymentBean defaultPayment = (PaymentBean) Stream.ofNullable(previewOrderData.paymentList)
                    .filter((PaymentBean payment) -> payment != null).filter(ConfirmOrderActivity::isDefaultPayment)
                    .findFirst().orElse(null);
            if (defaultPayment != null && defaultPayment.paymentType == 1) {
                requestPayment(defaultPayment, 0, deliveryTimeVo);
            }
        }
    }

    /**
     * Static helper used as the filter in updatePreviewOrderData.
     */
    public static boolean isDefaultPayment(final PaymentBean payment) {
        return payment.defaultFlag;
    }

    /**
     * Builds a new bean each time, keeping only the comment text from the previous one and taking
     * tags and tips from the preview.
     */
    private BuyerCommentBean buildBuyerComment(final KMOrderPreview preview) {
        BuyerCommentBean bean = new BuyerCommentBean();
        // copy内容，防止不必要的Controller刷新
        if (buyerComment != null) {
            bean.setComment(buyerComment.getComment());
        }
        bean.setTagList(preview.remarkSuggestList);
        bean.setTips(preview.remarkTips);
        return bean;
    }

    /**
     * Copies the cart from the old address to the current one; results arrive on
     * cartQuickCopyResult or cartQuickCopyError.
     */
    private void requestCartQuickCopy(@NonNull AddressSelectResult address) {
        AppLogger.d("requestCartQuickCopy(), {0}", address);
        showLoading(true);
        previewViewModel.requestCartQuickCopy(address.oldPoiAddressId, UserManager.getInstance().getCurrentPoiAddressId());
    }

    /**
     * Without a stored request, the user can only return to the cart; otherwise the result arrives
     * on orderPreviewResult or orderPreviewError.
     */
    private void refreshOrderPreview() {
        AppLogger.d("refreshOrderPreview(), {0}", previewRequestData);
        if (previewRequestData == null) {
            showBackToCartDialog(getString(R.string.preview_order_invalid));
        } else {
            showLoading(true);
            previewViewModel.fetchOrderPreview(previewRequestData);
        }
    }

    /**
     * Stores a new preview request built from the copied cart. No remind info means refetch; a
     * non-empty disabled goods list shows that list; otherwise the remind message leads back to
     * the cart.
     */
    private void onCartQuickCopySuccess(@NonNull CartListResponseData.Data data) {
        AppLogger.d("onCartQuickCopySuccess()");
        showLoading(false);
        // 保存最新的购物车缓存请求
        previewRequestData = CartPreviewRequestData.createData(data, null);

        QuickCopyRemindBean quickCopyRemindInfo = data.quickCopyRemindInfo;
        if (quickCopyRemindInfo == null) {
            refreshOrderPreview();
        } else if (CollectionUtils.isNotEmpty(quickCopyRemindInfo.disableGoodsList)) {
            showQuickCopyDisableGoodsDialog(quickCopyRemindInfo);
        } else {
            showBackToCartDialog(quickCopyRemindInfo.remindMessage);
        }
    }

    /**
     * The listener is bound once on creation: re-buy returns to the cart, acknowledging refetches
     * the preview.
     */
    private void showQuickCopyDisableGoodsDialog(@NonNull final QuickCopyRemindBean remindBean) {
        AppLogger.d("showQuickCopyDisableGoodsDialog()");
        if (quickCopyDisableDialog == null) {
            quickCopyDisableDialog = new QuickCopyDisableGoodsDialog(this, new QuickCopyDisableGoodsDialog.DialogActionListener() {
                @Override
                public void onReBuy() {
                    finishAndBackToRefreshCart();
                }

                @Override
                public void onKnown() {
                    refreshOrderPreview();
                }
            });
        } else {
            quickCopyDisableDialog.dismiss();
        }
        quickCopyDisableDialog.show(remindBean);
    }

    /**
     * A null response is handled as an error, which closes the page back to the cart.
     */
    private void onCartQuickCopyResult(CartListResponseData.Data data) {
        if (data == null) {
            onCartQuickCopyError(new IllegalStateException("服务器数据为空"));
        } else {
            onCartQuickCopySuccess(data);
        }
    }

    /**
     * Non-cancelable dialog whose only button closes the page back to the cart.
     */
    private void onCartQuickCopyError(final Throwable error) {
        AppLogger.e("onCartQuickCopyError(), {0}", error);
        showLoading(false);
        String errMsg = getString(R.string.network_error_retry_refresh_cart);
        // 关闭并返回购物车
        new PeacockDialog.Builder(this).setMessage(errMsg)//
                .setNegativeButton(getString(R.string.i_know), (dialog, which) -> {
                    dialog.dismiss();
                    finishAndBackToRefreshCart();
                }).setCancelable(false).setCanceledOnTouchOutside(false).build().show();
    }

    /**
     * A null response is handled as an error.
     */
    private void onFetchOrderPreviewResult(@Nullable KMResPreviewOrder.Data data) {
        if (data == null) {
            onFetchOrderPreviewError(new IllegalStateException("服务器数据为空"));
        } else {
            onFetchOrderPreviewSuccess(data);
        }
    }

    private void onFetchOrderPreviewSuccess(@NonNull KMResPreviewOrder.Data data) {
        AppLogger.d("onFetchOrderPreviewSuccess()");
        showLoading(false);
        // 更新缓存
        updatePreviewOrderData(data);
    }

    /**
     * Non-cancelable dialog showing the error text; its button closes the page back to the cart.
     */
    private void onFetchOrderPreviewError(final Throwable error) {
        AppLogger.e("onFetchOrderPreviewError(), {0}", error);
        showLoading(false);
        new PeacockDialog.Builder(this)//
                .setMessage(ErrorMessageUtils.getMessage(error))//
                .setNegativeButton(getString(R.string.i_know), (dialog, which) -> onFetchErrorConfirmed(dialog, which))
                .setCancelable(false).setCanceledOnTouchOutside(false).build()//
                .show();
    }

    private void onFetchErrorConfirmed(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        finishAndBackToRefreshCart();
    }

    private void onPreviewInvalid(String errMsg) {
        showLoading(false);
        showRefreshDialog(errMsg);
    }

    /**
     * Success needs both the data and its order; anything else shows a network toast and clears
     * loading.
     */
    private void onCreateOrderResult(KMResCreateOrder.Data data) {
        if (data != null && data.getOrder() != null) {
            onCreateOrderSuccess(data.getOrder());
        } else {
            showToastAndHideDialog("网络不太给力，请稍后再试");
        }
    }

    /**
     * Shows a fixed message; the incoming text is not displayed.
     */
    private void showCartClearDialog(String errMsg) {
        showLoading(false);
        new PeacockDialog.Builder(this).setMessage(getString(R.string.cart_clear))
                .setNegativeButton(getString(R.string.i_know), this::onCartClearConfirmed)
                .setCancelable(false).setCanceledOnTouchOutside(false).build().show();
    }

    /**
     * Finishes back to the cart, then navigates with target 3.
     */
    private void onCartClearConfirmed(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        finishAndBackToRefreshCart();
        NavigationRouter.getInstance().navigate(3, null, this);
    }

    private void showOrderErrorDialog(String errMsg) {
        showLoading(false);
        new PeacockDialog.Builder(this).setMessage(errMsg)
                .setNegativeButton(getString(R.string.i_know), (dialog, which) -> {
                    dialog.dismiss();
                    finishAndBackToRefreshCart();
                }).setCancelable(false).setCanceledOnTouchOutside(false).build().show();
    }

    private void showClosingTimeDialog(String errMsg) {
        AppLogger.d("show closing time dialog {0}", errMsg);
        showLoading(false);
        new PeacockDialog.Builder(this).setMessage(errMsg)
                .setNegativeButton(getString(R.string.i_know), (dialog, which) -> dialog.dismiss())
                .setCancelable(false).setCanceledOnTouchOutside(false).build().show();
    }

    /**
     * Continue reruns submitOrder with source "submit_from_order_repeat", so every check runs
     * again and createOrder gets cartType 1; the other button returns to the cart. A view event is
     * reported when the dialog opens.
     */
    private void showOrderRepeatDialog(String errMsg) {
        AppLogger.d("order repeat {0}", errMsg);
        new PeacockDialog.Builder(this).setMessage(errMsg)//
                .setNegativeButton(getString(R.string.continue_pay), this::onContinuePay)
                .setPositiveButton(getString(R.string.think_again), this::onBackToCartConfirmed)
                .setCancelable(false).setCanceledOnTouchOutside(false).build().show();

        reportClickEvent(false, "b_kuailv_938t51ir_mv");
    }

    private void onContinuePay(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        submitOrder("submit_from_order_repeat");
        reportClickEvent(true, "b_kuailv_ilrb854l_mc");
    }

    // 我再想想
    private void onBackToCartConfirmed(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        finishAndBackToRefreshCart();
        reportClickEvent(true, "b_kuailv_kly98nz8_mc");
    }

    /**
     * The dialog's action refetches the preview.
     */
    private void showOrderCreateError(String errMsg) {
        showLoading(false);
        AppLogger.d("order create error {0}", errMsg);
        new RichTextDialog(this, errMsg, null, v -> refreshOrderPreview()).show(true);
    }

    // 刷新
    private void onRefreshConfirmed(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        refreshOrderPreview();
    }

    /**
     * Triggered through PageRefreshBus from outside this page.
     */
    private void forceRefreshPage(String source) {
        AppLogger.i("强制刷新提单页, 来源: {0}", source);
        refreshOrderPreview();
    }

    /**
     * Stores the order id and trade number from the pay bill and opens the cashier; missing data
     * only clears loading.
     */
    private void onPayBillCreated(KMResPayBill.Data data) {
        showLoading(false);
        if (data != null && data.getPayBill() != null) {
            orderId = data.getPayBill().getOrderId();
            cashierTradeNo = data.getPayBill().getCashierTradeNo();
            AppLogger.d("payBillCreateSub, tradeNo: {0}, orderId: {1}", cashierTradeNo, Long.valueOf(orderId));
            NavigationRouter.getInstance().openCashier(data.getPayBill(), this);
        }
    }

    private void onPayBillCreateError(Throwable error) {
        showLoading(false);
        AppLogger.e("payBillCreateSub error, {0}", error);
    }

    /**
     * The pair carries the order id as first and the message as second; the page shows the message
     * and opens that order's detail without finishing.
     */
    private void onPayBillFailure(Pair pair) {
        AppLogger.e("payBillFailureSub error, {0}", pair.second);
        showLoading(false);
        PeacockToast.makeText(this, (String) pair.second, PeacockToast.Duration.LONG).show();
        orderId = (Long) pair.first;
        NavigationRouter.getInstance().openOrderDetail(orderId, true, this);
    }

    /**
     * Records the order and reports it, then branches on resultCode: 425 and 101241 show the
     * message and go to payment after it is dismissed, 101240 shows the message and leaves the
     * page, and any other code goes to payment directly. For example, 0 pays at once.
     */
    private void onCreateOrderSuccess(@NonNull KMResCreateOrder.NWOrder order) {
        AppLogger.i("onCreateOrderSuccess(), {0}", order);
        orderId = order.getId();
        orderNo = order.getOrderNo();
        reportCreateOrder(order);
        showLoading(false);
        OrderRecorder.INSTANCE.recordCreatedOrder(Long.valueOf(orderId));
        int resultCode = order.resultCode;
        String resultMsg = order.resultMsg;
        if (resultCode != 425 && resultCode != 101241) {
            if (resultCode == 101240) {
                new PeacockDialog.Builder(this).setMessage(resultMsg).setCancelable(false).setCanceledOnTouchOutside(false)
                        .setNegativeButton(getString(R.string.i_know), (dialog, which) -> onOrderResultClosed(order, dialog, which))
                        .build().show();
            } else {
                goToPayForOrder(order);
            }
        } else {
            new PeacockDialog.Builder(this).setMessage(resultMsg).setCancelable(false).setCanceledOnTouchOutside(false)
                    .setNegativeButton(getString(R.string.i_know), (dialog, which) -> {
                        dialog.dismiss();
                        goToPayForOrder(order);
                    }).build().show();
        }
    }

    /**
     * With no merged order numbers the order's own detail is opened; otherwise navigation uses
     * target 3. The page is finished either way.
     */
    private void onOrderResultClosed(final KMResCreateOrder.NWOrder order, final DialogInterface dialog, final int which) {
        dialog.dismiss();
        if (TextUtils.isEmpty(order.orderNos)) {
            NavigationRouter.getInstance().openOrderDetail(order.getId(), true, this);
        } else {
            NavigationRouter.getInstance().navigate(3, null, this);
        }
        finish();
    }

    /**
     * Types 1, 5 and 6 submit offline and route to the pay result page. Other types take one of
     * two routes: a single order, where orderNos is empty, is prepared for prepayment; a merged
     * order goes to the pay check component.
     */
    private void goToPayForOrder(@NonNull KMResCreateOrder.NWOrder order) {
        int paymentType = order.getPaymentType();
        AppLogger.d("goToPayForOrder: {0}", Integer.valueOf(paymentType));
        if (paymentType != 1 && paymentType != 5 && paymentType != 6) {
            if (TextUtils.isEmpty(order.orderNos)) {
                showLoading(true);
                prepayViewModel.prepare(order.getOrderNo(), Long.valueOf(order.getId()));
            } else {
                checkPaymentWithOrderNos(order.orderNos);
            }
        } else {
            CoreMonitor.payTracker().start(paymentType);
            prepayViewModel.submitOfflinePay(order, (successTitle, successSubTitle) ->
                    XGRouterHelps.getInstance().routeToPayResultByPay(true, successTitle, successSubTitle, order.getId(), this));
        }
    }

    /**
     * Creates and attaches the component on first use only.
     */
    private void ensurePayCheckComponent() {
        if (payCheckComponent == null) {
            payCheckComponent = PayCheckComponent.create(this);
            attachComponent(payCheckComponent);
        }
    }

    /**
     * isBack true reports a click event, false a view event, both carrying the store type.
     */
    private void reportClickEvent(boolean isBack, String mc) {
        Map<String, Object> custom = new HashMap<>(1);
        custom.put("storeType", UserManager.getInstance().getStoreType());
        Map<String, Object> data = new HashMap<>();
        data.put("custom", custom);
        if (isBack) {
            ReportManager.reportClick(this, mc, "page_order_confirm", data);
        } else {
            ReportManager.reportView(this, mc, "page_order_confirm", data);
        }
    }

    /**
     * Loading is cleared before the component takes over payment for the merged order numbers.
     */
    private void checkPaymentWithOrderNos(String orderNos) {
        // 校验支付
        ensurePayCheckComponent();
        showLoading(false);
        payCheckComponent.payWithOrderNos(orderNos);
    }

    /**
     * Also clears loading and hands the pay status to the component.
     */
    private void onCheckBalanceResult(KMResOrderPayStatus.Data data) {
        ensurePayCheckComponent();
        showLoading(false);
        AppLogger.w("提单页检查余额接口逻辑异常，生单接口未返回合并支付订单号");
        payCheckComponent.payWithStatus(data);
    }

    /**
     * 配送日期和时间确认后，进行试算
     */
    private void onDeliveryCalendarConfirmed(DeliveryTimeVo deliveryTimeVo) {
        if (deliveryTimeVo == null) {
            AppLogger.e("onSelectDeliveryCalendarConfirmed() error, deliveryTimeVo is null");
        } else {
            AppLogger.i("onSelectDeliveryCalendarConfirmed(), {0}", deliveryTimeVo);
            if (controller != null) {
                requestPayment(controller.getCurrentPayment(), 1, deliveryTimeVo);
            }
        }
    }

    /**
     * Uses the orderId and orderNo saved by onCreateOrderSuccess to create the pay bill.
     */
    private void onDirectPaySubmit(String result) {
        AppLogger.d("直接收银台支付, orderId: {0}", Long.valueOf(orderId));
        createPayBillFromConfirmOrder(orderId, orderNo);
    }

    private void onDirectPayError(Throwable error) {
        AppLogger.e("直接收银台支付异常: {0}", error);
        showLoading(false);
    }

    /**
     * The dialog shares prepayViewModel, so its actions arrive back on the prepayment streams; its
     * callback handles manual close.
     */
    private void showPrepayDialog(KMResOrderPayStatus.Prepay prepay) {
        AppLogger.d("弹框余额支付");

        // 显示弹框
        PrepaymentBalanceDialog dialog = PrepaymentBalanceDialog.newInstance(prepay);
        dialog.setPayViewModel(prepayViewModel);
        dialog.setCallback(createPrepayCallback());
        dialog.show(getSupportFragmentManager(), PrepaymentBalanceDialog.class.getName());
        showLoading(false);
    }

    private void onPrepayDialogError(Throwable error) {
        AppLogger.e("弹框余额支付异常: {0}", error);
        showLoading(false);
    }

    /**
     * Shows an optional description, stores the pay bill ids and opens the cashier for the rest of
     * the amount.
     */
    private void onBalancePayFinished(KMResPrepay.Data data) {
        showLoading(false);
        if (!TextUtils.isEmpty(data.getDesc())) {
            PeacockToast.makeText(this, data.getDesc(), PeacockToast.Duration.SHORT).show();
        }
        orderId = data.getPayBill().getOrderId();
        cashierTradeNo = data.getPayBill().getCashierTradeNo();
        AppLogger.d("余额支付完后剩余金额进收银台支付, tradeNo: {0}, orderId: {1}", cashierTradeNo, Long.valueOf(orderId));
        NavigationRouter.getInstance().openCashier(data.getPayBill(), this);
    }

    private void onBalancePayError(Throwable error) {
        AppLogger.e("余额支付完后剩余金额进收银台支付异常: {0}", error);
        showLoading(false);
    }

    /**
     * Routes to the pay result page with the titles and order id from the response, then toasts an
     * optional description.
     */
    private void onBalancePaySuccessNoRemain(KMResPrepay.Data data) {
        AppLogger.d("余额支付完后没有剩余金融进入支付结果页面");
        showLoading(false);
        XGRouterHelps.getInstance()
                .routeToPayResultByPay(true, data.getSuccessTitle(), data.getSuccessSubTitle(), data.getPayBill().getOrderId(), this);
        if (!TextUtils.isEmpty(data.getDesc())) {
            PeacockToast.makeText(this, data.getDesc(), PeacockToast.Duration.SHORT).show();
        }
    }

    private void onBalanceNoRemainError(Throwable error) {
        AppLogger.e("余额支付完后没有剩余金融进入支付结果页面异常: {0}", error);
        showLoading(false);
    }

    /**
     * Shows the error, finishes the page, and opens the order detail.
     */
    private void showBalanceErrorDialog(String errMsg) {
        AppLogger.d("余额支付弹出框错误");
        showLoading(false);
        PeacockToast.makeText(this, errMsg, PeacockToast.Duration.SHORT).show();
        finish();
        NavigationRouter.getInstance().openOrderDetail(orderId, true, this);
    }

    private void onBalanceDialogError(Throwable error) {
        AppLogger.e("余额支付弹出框错误异常: {0}", error);
        showLoading(false);
    }

    /**
     * The pair carries the order number as first, used to cancel, and the message as second.
     * Cancel goes through onCancelOrderConfirmed; close opens the order detail and finishes.
     */
    private void onCheckError(Pair pair) {
        AppLogger.d("余额支付弹出框检查错误，商品无库存");
        showLoading(false);
        new PeacockDialog.Builder(this).setMessage((CharSequence) pair.second).setCancelable(false).setCanceledOnTouchOutside(false)
                .setNegativeButton(getString(R.string.cancel_order), (dialog, which) -> onCancelOrderConfirmed(pair, dialog, which))
                .setPositiveButton(getString(R.string.close), (dialog, which) -> {
                    dialog.dismiss();
                    NavigationRouter.getInstance().openOrderDetail(orderId, true, this);
                    finish();
                }).build().show();
    }

    /**
     * The progress dialog stays until one of the cancel result handlers closes it.
     */
    private void onCancelOrderConfirmed(final Pair pair, final DialogInterface dialog, final int which) {
        dialog.dismiss();
        showProgressDialog();
        orderPayViewModel.cancelOrder((String) pair.first, null);
    }

    private void showPasswordNotSetDialog(String msg) {
        AppLogger.d("没有设置交易密码");
        showLoading(false);
        PrepaymentNoSetPasswordDialog dialog = new PrepaymentNoSetPasswordDialog();
        dialog.setPayViewModel(prepayViewModel);
        dialog.show(getSupportFragmentManager(), PrepaymentNoSetPasswordDialog.class.getName());
    }

    private void onPasswordNotSetError(Throwable error) {
        AppLogger.e("没有设置交易密码异常: {0}", error);
        showLoading(false);
    }

    private void showPhoneNotSetDialog(String msg) {
        AppLogger.d("没有设置手机号码");
        showLoading(false);
        PrepaymentNoMobileDialog.newInstance(prepayViewModel, msg)
                .show(getSupportFragmentManager(), PrepaymentNoMobileDialog.class.getName());
    }

    private void onPhoneNotSetError(Throwable error) {
        AppLogger.e("没有设置手机号码异常: {0}", error);
        showLoading(false);
    }

    private void onBalanceCheckError(Throwable error) {
        AppLogger.e("提单页检查余额时需要合并支付异常 {0}", error);
        showLoading(false);
    }

    /**
     * Success and failure both end on the order detail page and finish.
     */
    private void onCancelOrderSuccess(String msg) {
        AppLogger.d("确认订单页取消订单成功: {0}", msg);
        dismissProgressDialog();
        PeacockToast.makeText(this, "取消成功", PeacockToast.Duration.SHORT).show();
        NavigationRouter.getInstance().openOrderDetail(orderId, true, this);
        finish();
    }

    private void onCancelOrderFailure(String msg) {
        AppLogger.e("确认订单页取消订单失败: {0}", msg);
        dismissProgressDialog();
        PeacockToast.makeText(this, msg, PeacockToast.Duration.SHORT).show();
        NavigationRouter.getInstance().openOrderDetail(orderId, true, this);
        finish();
    }

    private void reportBuyerCommentClick() {
        ReportManager.reportClick(this, "b_kuailv_n1ph00zy_mc", "page_order_confirm", new HashMap<>());
    }

    private void reportOutStockIconClick() {
        try {
            ReportManager.reportClick(this, "b_kuailv_4mtqgvmj_mc", "page_order_confirm", null);
        } catch (Exception e) {
            AppLogger.e("确认订单页如遇缺货icon点击埋点异常 {0}", e);
        }
    }

    private void reportBannerExposure(String link) {
        Map<String, String> custom = new HashMap<>(1);
        custom.put("link", link);
        Map<String, Object> data = new HashMap<>(1);
        data.put("custom", custom);
        ReportManager.reportView(this, "b_kuailv_a1nuolid_mv", "page_order_confirm", data);
    }

    private void reportBannerClick(String link) {
        Map<String, String> custom = new HashMap<>(1);
        custom.put("link", link);
        Map<String, Object> data = new HashMap<>(1);
        data.put("custom", custom);
        ReportManager.reportClick(this, "b_kuailv_a1nuolid_mc", "page_order_confirm", data);
    }

    /**
     * Manual close clears loading, finishes and opens the order detail; confirming a balance error
     * opens the order detail without finishing.
     */
    @NonNull
    private PrepaymentBalanceDialog.PrePaymentCallback createPrepayCallback() {
        return new PrepaymentBalanceDialog.PrePaymentCallback() {
            @Override
            public void onManualClose() {
                super.onManualClose();
                showLoading(false);
                finish();
                NavigationRouter.getInstance().openOrderDetail(orderId, true, ConfirmOrderActivity.this);
            }

            @Override
            public void onHeaderAccountBalancePayErrorConfirmed() {
                super.onHeaderAccountBalancePayErrorConfirmed();
                NavigationRouter.getInstance().openOrderDetail(orderId, true, ConfirmOrderActivity.this);
            }
        };
    }

}
