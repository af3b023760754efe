/*
 * Drives the bottom bar of a shopping cart page, covering the total price, the checkout and delete
 * buttons, select-all icons, the minimum-delivery warning and the coupon banner. onViewCreated
 * must run first: it binds the views, injects the presenters through shoppingCartComponent and
 * subscribes to their streams. Stream handlers update shared fields (amountPrice,
 * minDeliveryPrice, nothingSelected, editMode). updateCouponBanner then reads those fields to
 * decide the warning, the banner and whether checkout is enabled. Clicks call presenter methods
 * after showing the loading dialog, and the result, error, message and preview handlers dismiss
 * it.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.architecture.RxArchitectureBase;
import com.priratia.xgfe.android.component.rxsupport.architecture.ValueSubject;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.ShoppingCartComponent;
import com.priratia.xgfe.android.kmall.common.utils.CartItemUtils;
import com.priratia.xgfe.android.kmall.common.utils.ErrorMessages;
import com.priratia.xgfe.android.kmall.common.view.DialogHelper;
import com.priratia.xgfe.android.kmall.common.view.LoadingDialog;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.model.shoppingcart.ShoppingCartModel;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartEditFeature;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartSelectFeature;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMCouponFacade;
import com.priratia.xgfe.android.kmall.repo.http.KMResPreviewOrder;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.IShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMCouponInfo;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMResCartTotalPrice;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.router.api.Router;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CartInfoCoordinator extends RxArchitectureBase{

    /**
     * Must be set before onViewCreated, which calls inject on it.
     */
    public ShoppingCartComponent shoppingCartComponent;

    public Logger logger;

    /**
     * Shows totalPrice after it is truncated to two decimals.
     */
    @BindView
    public RmbView vPrice;

    @BindView
    public TextView tvDiscountAndDeposit;

    @BindView
    public Button btnPreview;

    @BindView
    public Button btnRemove;

    @BindView
    public ImageView ivAllSelected;

    @BindView
    public ImageView ivEditAllSelected;

    @BindView
    public TextView tvAllSelected;

    /**
     * Holds the lack_of_price text filled with minDeliveryPrice while the warning is shown.
     */
    @BindView
    public TextView tvWarn;

    @BindView
    public View vPriceLayer;

    /**
     * Hidden when the view is created; afterwards only showMinPriceWarning toggles it.
     */
    @BindView
    public View lineWarn;

    /**
     * Visible only when coupon info exists, edit mode is off and no minimum-price warning is
     * shown.
     */
    @BindView
    public View vCouponLayout;

    @BindView
    public TextView tvCouponDesc;

    @BindView
    public TextView tvCouponAction;

    public ShoppingCartFeature cartPresenter;

    public ShoppingCartEditFeature cartEditPresenter;

    public ShoppingCartSelectFeature cartSelectionPresenter;

    /**
     * Supplies the coupon tip stream and getCouponInfo for the banner and coupon clicks.
     */
    public ShoppingCartModel couponModel;

    /**
     * Created lazily by showLoading and reused for every later show and dismiss.
     */
    private LoadingDialog loadingDialog;

    private ShoppingCartBaseFragment fragment;

    private Context context;
    /**
     * Largest minimum delivery price among the selected carts; null when none carries one, which
     * keeps the warning off.
     */
    private BigDecimal minDeliveryPrice = null;
    /**
     * Set by onSelectedCountChanged; when true, the warning stays hidden and checkout stays
     * disabled.
     */
    private boolean nothingSelected;
    private boolean editMode;

    /**
     * Shop id from the last cart that carried a minimum delivery price; sent with the warning and
     * top-up statistics.
     */
    private Long dealerId;

    /**
     * Compared against minDeliveryPrice; becomes zero when the price data or its field is null.
     */
    private BigDecimal amountPrice;

    private BigDecimal totalPrice;

    /**
     * Each banner refresh pushes here, feeding the debounced coupon exposure report.
     */
    private ValueSubject<KMCouponInfo> couponSubject = ValueSubject.create();

    /**
     * The context is read once here, so the fragment should already be attached; dialogs and
     * toasts use this stored value.
     */
    public CartInfoCoordinator(ShoppingCartBaseFragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getContext();
    }

    @Override
    public void onViewCreated(View fragmentRootView) {
        // Views are bound before lineWarn is touched, and injection comes before subscribeStreams,
        // which reads the presenters. Edit mode is reset only after subscribing, so any emission
        // it causes reaches setEditMode.
        super.onViewCreated(fragmentRootView);
        ButterKnife.bind(this, fragmentRootView);
        lineWarn.setVisibility(View.GONE);
        shoppingCartComponent.inject(this);
        subscribeStreams();
        cartEditPresenter.setEditMode(false);
    }

    /**
     * Each presenter stream is tied to the lifecycle via bindToLifecycle and routed to one
     * handler. Coupon tips pass only while the page is active. The coupon stream is debounced by
     * 600 ms, so several banner refreshes inside that window give one exposure report, carrying
     * the latest value.
     */
    private void subscribeStreams() {
        //订阅购物车价格变化，刷新购物车
        cartPresenter.totalPriceSubject.observe()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::updateTotalPrice));

        //订阅选品变化（数），刷新购物车
        cartPresenter.selectedCountSubject.observe()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onSelectedCountChanged));

        //订阅选品变化(内容)，重新计算起送金额
        cartPresenter.selectedCartsSubject.observe()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::recalcMinDelivery));

        // 错误提示
        cartPresenter.errorSubject.observe()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onOperationError));

        //展示dialog
        cartPresenter.messageSubject.observe()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::showMessageDialog));

        // 请求结果处理，error为null表示成功
        cartPresenter.requestResultSubject.observe()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onRequestError));

        //订阅编辑状态的全选，刷新购物车
        cartEditPresenter.allSelectedSubject.observe()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::updateAllSelected));

        //订阅编辑模式切换
        cartEditPresenter.editModeSubject.observe()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::setEditMode));

        // 仅在页面激活时弹出提示
        couponModel.tipSubject.observe().compose(bindToLifecycle()).filter(this::checkCartMode)
                .subscribe(RxLogger.observer(this::showToast));

        // loading状态
        cartPresenter.loadingSubject.observe()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::setLoading));

        // 预览订单
        cartPresenter.previewOrderSubject.observe()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.observer(this::navigateToPreview));

        // 优惠券曝光埋点，防抖
        couponSubject.observe()
                .filter(q.b)
                .debounce(600, TimeUnit.MILLISECONDS)
                .subscribe(RxLogger.subscriber(this::updateCoupon));
    }

    /**
     * Showing is skipped when the dialog is already visible, so repeated true calls don't stack
     * it; false always dismisses.
     */
    private void showLoading(boolean loading) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }

        if (loading) {
            if (!loadingDialog.isShowing()) {
                DialogHelper.show(loadingDialog);
            }
        } else {
            DialogHelper.dismiss(loadingDialog);
        }
    }

    /**
     * The message text comes from ErrorMessages. An ApiException with code 420 always gets a
     * dialog, code 800 gets a dialog only while the page is active, and any other code or error
     * type gets a toast.
     */
    private void showError(Throwable throwable) {
        String template = ErrorMessages.of(throwable);
        if (throwable instanceof ApiException) {
            final ApiException apiError = (ApiException) throwable;
            if (apiError.getErrorCode() == 420) {
                DialogHelper.show(DialogHelper.create(context,
                        new DialogHelper.DialogBuilder()
                                .message(template)
                                .confirmButton("知道了", true, null)));
            } else if (apiError.getErrorCode() == 800) {
                // When the page is inactive, code 800 shows nothing at all, not even a toast.
                if (isFragmentActive()) {
                    DialogHelper.show(DialogHelper.create(context,
                            new DialogHelper.DialogBuilder()
                                    .message(template)
                                    .confirmButton("知道了", true, null)));
                }
            } else {
                ToastUtils.create()
                        .text(template)
                        .show(context);
            }
        } else {
            ToastUtils.create()
                    .text(template)
                    .show(context);
        }
    }

    /**
     * The message embeds the edit-mode selected count; confirm runs onDeleteConfirm, and cancel
     * only logs.
     */
    private void showDeleteDialog(Context context) {
        DialogHelper.show(
                DialogHelper.create(context,
                        new DialogHelper.DialogBuilder()
                                .message(context.getString(R.string.delete_selected, cartEditPresenter.getSelectedCount()))
                                .positiveButton("确定", this::onDeleteConfirm)
                                .negativeButton("取消", this::onDeleteCancel)));
    }

    /**
     * Receives the debounced values from couponSubject.
     */
    public void updateCoupon(KMCouponInfo coupon) {
        reportCouponExposure(coupon);
    }

    /**
     * Reported only while the page is active, under page_shop, with coupon_id computed from
     * couponFacadeLists.
     */
    private void reportCouponExposure(KMCouponInfo coupon) {
        if (isFragmentActive()) {
            StatisticsReporter.reportView(this, "b_af6n5g11",
                    "page_shop",
                    StatisticsReporter.params("coupon_id", com.annimon.stream.g.b(coupon.couponFacadeLists)
                            .a(s.b)
                            .a(t.b)
                            .a(u.b)
                            .a(v.b)
                            .c(null)));
        }
    }

    /**
     * Returns the list's first element, or null as the default.
     */
    public static final KMCoupon findCoupon(List<? extends KMCoupon> list) {
        return ListUtils.firstOrDefault(list, null);
    }

    public static final KMCouponFacade findCouponFacade(List<? extends KMCouponFacade> list) {
        return ListUtils.firstOrDefault(list, null);
    }

    /**
     * Same lookup for facades: the first element, or null.
     */
    public static final KMCouponFacade findCouponFacadeFallback(List<? extends KMCouponFacade> list) {
        return ListUtils.firstOrDefault(list, null);
    }

    public static final KMCoupon findCouponFallback(List<? extends KMCoupon> list) {
        return ListUtils.firstOrDefault(list, null);
    }

    /**
     * The minimum-price warning takes priority, so a shown warning hides the coupon banner.
     * Calling showMinPriceWarning also recomputes whether checkout is enabled.
     */
    private void updateCouponBanner() {
        if (showMinPriceWarning()) {
            vCouponLayout.setVisibility(View.GONE);
        } else {
            showCouponBanner();
        }
    }

    /**
     * A null payload yields zero prices and an empty discount line, and null fields fall back to
     * zero. Only totalPrice is truncated for display; amountPrice keeps full precision for the
     * warning check.
     */
    public void updateTotalPrice(KMResCartTotalPrice.KMCartTotalPrice data) {
        if (data == null) {
            totalPrice = BigDecimal.ZERO;
            amountPrice = BigDecimal.ZERO;
        } else {
            totalPrice = data.totalPrice == null ? BigDecimal.ZERO : data.totalPrice;
            amountPrice = data.amountPrice == null ? BigDecimal.ZERO : data.amountPrice;
        }
        // ROUND_DOWN truncates toward zero, so 12.349 shows as 12.34.
        totalPrice = totalPrice.setScale(2, BigDecimal.ROUND_DOWN);
        vPrice.setRmbValue(totalPrice);
        tvDiscountAndDeposit.setText(data == null ? "" : data.discountDetail);
        updateCouponBanner();
    }

    /**
     * editMode is set before updateCouponBanner, so in edit mode the warning and coupon are hidden
     * and checkout is disabled. Entering edit mode clears the edit selection. INVISIBLE keeps each
     * view's space, so the bar layout doesn't shift.
     */
    private void enterEditMode2(boolean enterEditMode) {
        logger.log(Logger.Level.I, "enterEditMode(): {0}", enterEditMode);
        editMode = enterEditMode;
        updateCouponBanner();
        if (enterEditMode) {
            ivAllSelected.setVisibility(View.INVISIBLE);
            btnPreview.setVisibility(View.INVISIBLE);
            vPriceLayer.setVisibility(View.INVISIBLE);
            ivEditAllSelected.setVisibility(View.VISIBLE);
            btnRemove.setVisibility(View.VISIBLE);
            cartEditPresenter.selectAll(false);
        } else {
            ivAllSelected.setVisibility(View.VISIBLE);
            btnPreview.setVisibility(View.VISIBLE);
            vPriceLayer.setVisibility(View.VISIBLE);
            ivEditAllSelected.setVisibility(View.INVISIBLE);
            btnRemove.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Delete is enabled only while the edit selection is non-empty.
     */
    public void updateAllSelected(Boolean allSelected) {
        ivEditAllSelected.setImageResource(allSelected ? R.drawable.icon_pick : R.drawable.icon_unpick);
        btnRemove.setEnabled(cartEditPresenter.getSelectedCount() != 0);
    }

    /**
     * A count of zero disables checkout here, but this method never re-enables it; only
     * showMinPriceWarning does that. For example, a count of 3 labels the button 去结算(3).
     */
    public void onSelectedCountChanged(Integer count) {
        boolean allSelected = cartPresenter.isAllSelected();
        logger.log(Logger.Level.I, "勾选数量变更，数量：{0}，全选：{1}", count, allSelected);
        ivAllSelected.setImageResource(allSelected ? R.drawable.icon_pick : R.drawable.icon_unpick);
        nothingSelected = count == 0;
        if (nothingSelected) {
            btnPreview.setEnabled(false);
            logger.log(Logger.Level.I, "勾选数量为0, 阻断点击");
        }
        btnPreview.setText(String.format(Locale.CHINA, "去结算(%d)", count));
    }

    /**
     * Resets minDeliveryPrice, then passes carts from data through the stream chain into
     * updateMinDelivery. The banner isn't refreshed here; the new value takes effect on the next
     * updateCouponBanner.
     */
    public void recalcMinDelivery(List<IShoppingCart> data) {
        minDeliveryPrice = null;
        com.annimon.stream.i.a(data)
                .a(ac.b)
                .a(this::updateMinDelivery);
    }

    /**
     * Keeps the maximum across carts. For example, shops requiring 20 and 35 give 35. dealerId is
     * overwritten by each qualifying cart, so it need not belong to the shop with the maximum.
     */
    public void updateMinDelivery(IShoppingCart data) {
        if (data.getShopInfo() != null
                && data.getShopInfo().minDeliveryPrice != null) {
            if (minDeliveryPrice == null) {
                minDeliveryPrice = new BigDecimal(data.getShopInfo().minDeliveryPrice);
            } else {
                minDeliveryPrice = minDeliveryPrice.max(new BigDecimal(data.getShopInfo().minDeliveryPrice));
            }
            dealerId = data.getShopInfo().dealerId;
        }
    }

    /**
     * For example, a minimum of 35 against an amount of 30 gives compareTo > 0, so the warning
     * shows, checkout is disabled and a view event is reported. An amount of exactly 35 clears the
     * warning. Nothing selected or edit mode always hides it and disables checkout.
     */
    private boolean showMinPriceWarning() {
        logger.log(Logger.Level.I, "handleMinPriceInfoBanner() start, nonSelected: {0}, editMode: {1}", nothingSelected, editMode);
        boolean show;
        if (nothingSelected || editMode) {
            show = false;
            btnPreview.setEnabled(false);
        } else {
            show = minDeliveryPrice != null
                    && minDeliveryPrice.compareTo(amountPrice) > 0;
            btnPreview.setEnabled(!show);
        }
        if (show) {
            lineWarn.setVisibility(View.VISIBLE);
            tvWarn.setText(tvWarn.getContext().getString(R.string.lack_of_price, (minDeliveryPrice).toString()));
            reportMinPriceWarning();
        } else {
            lineWarn.setVisibility(View.GONE);
        }
        logger.log(Logger.Level.I, "handleMinPriceInfoBanner() end, shown: {0}, btnEnable: {1}", show, btnPreview.isEnabled());
        return show;
    }

    /**
     * Sent each time the warning is shown; dealerId may be null.
     */
    private void reportMinPriceWarning() {
        Map<String, Object> params = new HashMap<>();
        params.put("dealer_id", dealerId);
        StatisticsReporter.reportView(this, "b_mf76mq3z", "page_shop", params);
    }

    /**
     * setValue on couponSubject triggers the debounced exposure report, so a hidden banner
     * produces no exposure.
     */
    private void showCouponBanner() {
        logger.log(Logger.Level.I, "handleCouponInfoBanner() start, editModel {0}", editMode);
        KMCouponInfo couponInfo = couponModel.getCouponInfo();
        if (couponInfo == null || editMode) {
            vCouponLayout.setVisibility(View.GONE);
        } else {
            tvCouponDesc.setText(couponInfo.description);
            tvCouponAction.setText(couponInfo.actionName);
            vCouponLayout.setVisibility(View.VISIBLE);
            couponSubject.setValue(couponInfo);
        }
    }

    public void showToast(String message) {
        ToastUtils.create()
                .text(message)
                .show(context);
    }

    /**
     * Loading is cleared even when the page is inactive and no dialog appears; confirming reloads
     * the cart via onClearClick.
     */
    public void showMessageDialog(String message) {
        setLoading(false);
        if (isFragmentActive()) {
            DialogHelper.show(DialogHelper.create(context,
                    new DialogHelper.DialogBuilder()
                            .message(message)
                            .confirmButton("知道了", true, this::onClearClick)));
        }
    }

    public void setLoading(boolean loading) {
        showLoading(loading);
    }

    /**
     * Navigation happens only when the stored context is an Activity; otherwise the loading dialog
     * just closes.
     */
    public void navigateToPreview(final KMResPreviewOrder.Data data) {
        setLoading(false);
        if (context instanceof Activity) {
            Router.toOrderPreview(data, (Activity) context);
        }
    }
    /**
     * @param error null if success
     */
    public void onRequestError(Throwable error) {
        // A null error means success, so only the loading dialog is cleared.
        setLoading(false);
        if (error == null) {
            // do nothing
        } else {
            showError(error);
        }
    }

    /**
     * Unlike onRequestError, this has no success case; every value goes to showError.
     */
    public void onOperationError(Throwable error) {
        setLoading(false);
        showError(error);
    }

    /**
     * Used as the tip filter; the result depends only on whether the page is active, not on mode.
     */
    public Boolean checkCartMode(String mode) {
        return isFragmentActive();
    }

    private boolean isFragmentActive() {
        return fragment.isPageActive();
    }

    /**
     * Edit mode and cart mode keep separate selections, so the toggle goes to whichever presenter
     * matches the current mode.
     */
    @OnClick
    public void clickAllSelected() {
        if (cartEditPresenter.isEditMode()) {
            boolean allSelected = cartEditPresenter.isAllSelected();
            logger.log(Logger.Level.ACT, "编辑模式下，{0}", allSelected ? "取消全选" : "全选");
            cartEditPresenter.selectAll(!allSelected);
        } else {
            boolean allSelected = cartPresenter.isAllSelected();
            logger.log(Logger.Level.ACT, "购物车模式下，{0}", allSelected ? "取消全选" : "全选");
            cartPresenter.selectAll(!allSelected);
        }
    }

    @OnClick
    public void clickRemove(View view) {
        logger.log(Logger.Level.ACT, "点击[删除已选]");
        // Uses the clicked view's context rather than the stored one.
        showDeleteDialog(view.getContext());
    }

    /**
     * Loading is shown before the request; navigateToPreview, showMessageDialog or the error
     * handlers dismiss it.
     */
    @OnClick
    public void clickCreateOrderPreview() {
        logger.log(Logger.Level.ACT, "点击[去结算]");
        setLoading(true);
        cartPresenter.createOrderPreview();
        StatisticsReporter.reportClick(this, "b_ixfv3hye", "page_shop", null);
    }

    /**
     * Opens coupon detail with the current selection, converted from carts, and the coupon
     * facades, then reports the click. It does nothing unless the view sits in an Activity and
     * coupon info exists.
     */
    @OnClick
    public void clickCouponTips(View view) {
        logger.log(Logger.Level.ACT, "点击[优惠券提示]");
        if (view.getContext() instanceof Activity) {
            KMCouponInfo couponInfo = couponModel.getCouponInfo();
            if (couponInfo == null) {
                logger.log(Logger.Level.E, "优惠券信息非法");
            } else {
                List<IShoppingCart> selected = cartSelectionPresenter.getSelectedCarts(false);
                logger.log(Logger.Level.I, "购物车勾选数量: {0}", ListUtils.size(selected));
                Router.toCouponDetail(CartItemUtils.convert(selected), couponInfo.couponFacadeLists, (Activity) view.getContext());
                reportCouponClick(couponInfo);
            }
        }
    }

    /**
     * Switches to main tab 1 and reports the click with the current dealerId.
     */
    @OnClick
    public void clickWarnBtn(View view) {
        logger.log(Logger.Level.ACT, "点击[去凑单]");
        Router.toMainTab(1, view.getContext());
        StatisticsReporter.reportClick(this, "b_7jdf76tr", "page_shop", StatisticsReporter.params("dealer_id", dealerId));
    }

    /**
     * Deletes the edit-mode selection; the presenter's result or error streams later clear the
     * loading dialog.
     */
    public void onDeleteConfirm(View view) {
        logger.log(Logger.Level.ACT, "[删除已选]弹窗, 点击[确认]");
        setLoading(true);
        cartPresenter.deleteItems(cartEditPresenter.getSelectedItems());
    }

    public void onDeleteCancel(View view) {
        logger.log(Logger.Level.ACT, "[删除已选]弹窗, 点击[取消]");
    }

    /**
     * Subscriber for the edit-mode stream.
     */
    public void setEditMode(boolean editMode) {
        enterEditMode2(editMode);
    }

    /**
     * Confirm action of the message dialog: reloads the cart.
     */
    public void onClearClick(View view) {
        cartPresenter.reload();
    }

    /**
     * Unlike the exposure report, this click report isn't gated on the page being active.
     */
    private void reportCouponClick(KMCouponInfo coupon) {
        StatisticsReporter.reportClick(this, "b_zec3goxc",
                "page_shop",
                StatisticsReporter.params("coupon_id",
                        com.annimon.stream.g.b(coupon.couponFacadeLists)
                                .a(x.b)
                                .a(y.b)
                                .a(z.b)
                                .a(aa.b)
                                .c(null)));
    }
}
