/*
 * Drives the cart page's bottom hint area. It inflates its own layout and binds the child views.
 * On each updateHints call it reads the current cart state from a CartViewModel and then shows or
 * hides a delivery tip, either a coupon package or a plain coupon tip, and a common tip.
 * setCartViewModel must be called before updateHints and before the delivery-content and coupon
 * click handlers, because those read the view model without a null check. Taps navigate, open a
 * list dialog, or claim a coupon and notify an optional callback, and shown or tapped tips are
 * reported through ReportManager.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartDeliveryTipsData;
import com.priratia.xgfe.android.kmall.cart.data.resp.KMSavingAssistantInfo;
import com.priratia.xgfe.android.kmall.cart.ui.fragment.CartBaseFragment;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;
import com.priratia.xgfe.android.kmall.cartv2.widget.CartDetailItemLayout;
import com.priratia.xgfe.android.kmall.cartv2.widget.CouponPackageLayout;
import com.priratia.xgfe.android.kmall.commonwidget.ListDialogFragment;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.component.router.NavigationRouter;
import com.priratia.xgfe.android.kmall.coupon.data.resp.KMResCouponInfo;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车，底部各种提示
 */
public class CartHintBarView extends LinearLayout {

    /**
     * Static hook checked through PatchProxy at the start of most methods. When a patch is
     * supported, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields are filled by ButterKnife.bind in the constructor, which runs after the layout
     * is inflated.
     */
    @BindView(R.id.tv_delivery_content)
    public TextView tvDeliveryContent;
    @BindView(R.id.tv_delivery_action)
    public TextView tvDeliveryAction;
    @BindView(R.id.layout_delivery_tip_container)
    public View layoutDeliveryTipContainer;
    @BindView(R.id.tv_cart_common_tip)
    public TextView tvCartCommonTip;
    @BindView(R.id.tv_cart_coupon_action)
    public TextView tvCartCouponAction;
    @BindView(R.id.ll_cart_coupon_container)
    public View layoutCouponTipContainer;
    @BindView(R.id.layout_cart_coupon_item)
    public CartDetailItemLayout layoutCouponItem;
    @BindView(R.id.view_coupon_package)
    public CouponPackageLayout couponPackageLayout;

    /**
     * Source of every tip's data. It is read at update time and again at click time, so clicks act
     * on current state rather than on what was last drawn.
     */
    public CartViewModel cartViewModel;

    /**
     * Optional callback. It is invoked after a coupon-row tap that found coupon info; when null,
     * nothing else happens.
     */
    public CartBaseFragment.ClickCallback couponClickCallback;

    /** The delivery tips last shown. */
    public ListDialogFragment deliveryTipsDialog;

    public CartHintBarView(Context context) {
        this(context, null);
    }

    public CartHintBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartHintBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view (attachToRoot true), so its children become this
        // bar's children. This must come before ButterKnife.bind, which looks up ids among them.
        LayoutInflater.from(context).inflate(R.layout.view_shopping_cart_bottom_hint, this, true);
        // Vertical orientation stacks the tip rows one under another.
        setOrientation(LinearLayout.VERTICAL);
        ButterKnife.bind(this);

        layoutCouponItem = (CartDetailItemLayout) findViewById(R.id.layout_cart_coupon_item);
        // The coupon row's text style is set to size 12 with the given color resource.
        layoutCouponItem.setTextStyle(12, R.color.color_222222);
    }

    //-------------------------- init --------------------------

    public void setCartViewModel(CartViewModel viewModel) {
        this.cartViewModel = viewModel;
    }

    public void setCouponClickCallback(@Nullable CartBaseFragment.ClickCallback callback) {
        this.couponClickCallback = callback;
    }

    /** An inactive bar (its page left or entered anew) closes the delivery tips it shows. */
    public void setActive(boolean active) {
        // The dialog is dismissed only while it has a fragment manager, meaning it is attached.
        // dismissAllowingStateLoss avoids a crash if the activity's state has already been saved.
        if (!active && deliveryTipsDialog != null && deliveryTipsDialog.getFragmentManager() != null) {
            deliveryTipsDialog.dismissAllowingStateLoss();
        }
    }

    //-------------------------- update --------------------------

    public final void updateHints() {
        // Patch dispatch check. When supported, the hint update below does not run.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0ccf771be64b2b51ce04684f7d381feb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0ccf771be64b2b51ce04684f7d381feb");
            return;
        }
        //购物车为空
        if (cartViewModel.getCartCount() <= 0) {
            // Hiding every section here keeps the tips from an earlier, non-empty cart from
            // staying visible.
            hideAllTips();
            return;
        }

        // A second hide condition, decided by the view model.
        if (cartViewModel.shouldHideHintBar()) {
            hideAllTips();
            return;
        }

        // All four inputs are read up front. Each section below sets its visibility in both
        // branches, so nothing stale from a previous call survives.
        CartDeliveryTipsData deliveryTipsData = cartViewModel.getDeliveryTipsData();
        KMResCouponInfo couponInfo = cartViewModel.getCouponInfo();
        String hint = cartViewModel.getCommonTip();
        KMSavingAssistantInfo.Data savingAssistantData = cartViewModel.getSavingAssistantData();

        // The delivery row appears only with non-empty tip text; its action label is handled
        // separately and may be hidden.
        if (deliveryTipsData == null || TextUtils.isEmpty(deliveryTipsData.deliveryTip)) {
            layoutDeliveryTipContainer.setVisibility(GONE);
        } else {
            showDeliveryTip(deliveryTipsData.deliveryTip, deliveryTipsData.actionName);
        }

        // The coupon package takes precedence over the plain coupon tip, and the two are never
        // visible together. For example, if selectedDiscountInfo has couponPackageInfo and
        // couponInfo.description is also non-empty, only the package is shown.
        if (savingAssistantData != null && savingAssistantData.selectedDiscountInfo != null
                && savingAssistantData.selectedDiscountInfo.couponPackageInfo != null) {
            // An exposure event carrying the package's virtualSkuCode is sent on every updateHints
            // call that shows the package.
            reportPackageClick(savingAssistantData.selectedDiscountInfo.couponPackageInfo.virtualSkuCode);
            couponPackageLayout.setVisibility(VISIBLE);
            couponPackageLayout.setCartViewModel(cartViewModel);
            couponPackageLayout.bindData(savingAssistantData);
            layoutCouponTipContainer.setVisibility(GONE);
        } else {
            couponPackageLayout.setVisibility(GONE);
            if (couponInfo == null || TextUtils.isEmpty(couponInfo.description)) {
                layoutCouponTipContainer.setVisibility(GONE);
            } else {
                // The coupon exposure is reported on each update that shows the tip, not once per
                // session.
                reportCouponExposure(couponInfo);
                showCouponTip(couponInfo.description, couponInfo.actionName, couponInfo.couponTag);
            }
        }

        // The common tip is decided independently of the delivery and coupon sections.
        if (!TextUtils.isEmpty(hint)) {
            showCommonTip(hint);
        } else {
            tvCartCommonTip.setVisibility(GONE);
        }
    }

    private void hideAllTips() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "026d42460dd3bf2fdc3062baf6b4d110", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "026d42460dd3bf2fdc3062baf6b4d110");
            return;
        }
        // The inner action labels keep their last state but are hidden with their containers.
        layoutDeliveryTipContainer.setVisibility(GONE);
        layoutCouponTipContainer.setVisibility(GONE);
        tvCartCommonTip.setVisibility(GONE);
        couponPackageLayout.setVisibility(GONE);
    }

    private void showCommonTip(String hint) {
        Object[] objArr = {hint};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e303e77cedf7d70e86e627ac739e45e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e303e77cedf7d70e86e627ac739e45e0");
            return;
        }
        tvCartCommonTip.setVisibility(VISIBLE);
        TextViewUtils.setText(this.tvCartCommonTip, hint);
    }

    private void showCouponTip(String tips, String actionName, String couponTag) {
        Object[] objArr = {tips, actionName, couponTag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bb44d33ab11959063863168315659fe8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bb44d33ab11959063863168315659fe8");
            return;
        }
        // The coupon row receives the text, the tag and true together.
        layoutCouponItem.bindContent(tips, couponTag, true);

        // An empty action name hides only the label; the coupon container below is still made
        // visible.
        if (!TextUtils.isEmpty(actionName)) {
            tvCartCouponAction.setText(actionName);
            tvCartCouponAction.setVisibility(VISIBLE);
        } else {
            tvCartCouponAction.setVisibility(GONE);
        }
        layoutCouponTipContainer.setVisibility(VISIBLE);
    }

    private void showDeliveryTip(String deliveryTip, String actionName) {
        Object[] objArr = {deliveryTip, actionName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ed92d5c39f5e97be6f73d18f4463ff1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ed92d5c39f5e97be6f73d18f4463ff1d");
            return;
        }
        // Each call also sends a hint exposure report, so repeated updates that keep the row
        // visible report it repeatedly.
        layoutDeliveryTipContainer.setVisibility(VISIBLE);
        TextViewUtils.setText(this.tvDeliveryContent, deliveryTip);
        if (!TextUtils.isEmpty(actionName)) {
            tvDeliveryAction.setText(actionName);
            tvDeliveryAction.setVisibility(VISIBLE);
        } else {
            tvDeliveryAction.setVisibility(GONE);
        }

        reportHintExposure();
    }

    //-------------------------- onclick --------------------------

    @OnClick(value = R.id.tv_delivery_action)
    public void clickBtnDeliveryPrice(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1e90b5061e37223c3d43ea1d7d6865c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1e90b5061e37223c3d43ea1d7d6865c5");
            return;
        }

        AppLogger.info("点击[去凑单]");
        // Navigation uses the tapped view's context, and the click is reported after navigate
        // returns.
        NavigationRouter.getInstance().navigate(1, null, view.getContext());
        reportDeliveryClick();
    }

    @OnClick(value = R.id.tv_delivery_content)
    public void clickTvDeliveryPrice(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6f5425a47a2bb4579a92362bc4b7cd72", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6f5425a47a2bb4579a92362bc4b7cd72");
            return;
        }

        // Data is read from the view model at tap time, so it may differ from the text currently
        // displayed.
        CartDeliveryTipsData deliveryTipsData = cartViewModel.getDeliveryTipsData();
        // With no data or no description list, there is no dialog and no report. An empty list
        // passes this check and yields a dialog with zero items.
        if (deliveryTipsData == null || deliveryTipsData.description == null) {
            return;
        }
        String[] desList = deliveryTipsData.description.toArray(new String[deliveryTipsData.description.size()]);
        // The dialog needs a FragmentActivity's support fragment manager. For any other context no
        // dialog opens, but the click is still reported.
        if (getContext() instanceof FragmentActivity) {
            // The dialog is stored so setActive(false) can dismiss it; each tap replaces the
            // reference with the newest dialog.
            deliveryTipsDialog = new ListDialogFragment.ListDialogBuilder()
                    .setItems(desList)
                    .setPositiveButton(getContext().getString(R.string.i_know), null)
                    .build();
            deliveryTipsDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(),
                            ListDialogFragment.class.getName());
        }
        reportDeliveryClick();
    }

    @SuppressLint("TypeForceCastDetector")
    @OnClick(value = R.id.ll_cart_coupon_container)
    public void clickCouponTips(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9999096237cd37918ae5da989df17910", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9999096237cd37918ae5da989df17910");
            return;
        }
        AppLogger.info("点击[优惠券提示]");
        // For a non-FragmentActivity context the handler returns before reading coupon info, so
        // there is no report, no claim and no callback.
        if (!(view.getContext() instanceof FragmentActivity)) {
            return;
        }

        KMResCouponInfo couponInfo = cartViewModel.getCouponInfo();
        if (couponInfo == null) {
            // Null coupon info is logged, and the report, claim and callback are all skipped.
            AppLogger.error("购物车优惠券信息非法");
        } else {
            reportCouponClick(couponInfo);
            // A coupon is claimed only when one is available, but the callback below runs either
            // way.
            if (couponInfo.hasAvailableCoupon) {
                //有可用优惠券时领取
                cartViewModel.receiveCoupon(true, couponInfo.availableActivityId, couponInfo.availableCouponId, false);
            }
            if (couponClickCallback != null) {
                couponClickCallback.onClick();
            }
        }
    }

    //-------------------------- report --------------------------

    private void reportCouponExposure(KMResCouponInfo couponInfo) {
        Object[] objArr = {couponInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "31cafcf4bcdacec3a444a0664386116e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "31cafcf4bcdacec3a444a0664386116e");
            return;
        }
        // Building or sending the report is wrapped, so an exception, for instance from
        // getFirstCouponId, is logged and updateHints still goes on to show the tip.
        try {
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("coupon_id", couponInfo.getFirstCouponId());
            customMap.put("status", couponInfo.actionName);

            Map<String, Object> extParam = new HashMap<>();
            // Event fields are nested under a "custom" key in the parameters map passed to
            // ReportManager.
            extParam.put("custom", customMap);
            ReportManager.reportView(this, "b_af6n5g11", "page_shop", extParam);
        } catch (Exception e) {
            AppLogger.error("购物车优惠券曝光异常 {0}", e);
        }
    }

    private void reportCouponClick(KMResCouponInfo couponInfo) {
        Object[] objArr = {couponInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0f4a8893eb9dd80e3947d9f1e4d88e24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0f4a8893eb9dd80e3947d9f1e4d88e24");
            return;
        }
        // The click report is sent before any coupon claim. A failure here is logged and does not
        // stop the claim or the callback.
        try {
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("coupon_id", couponInfo.getFirstCouponId());
            customMap.put("status", couponInfo.actionName);

            Map<String, Object> extParam = new HashMap<>();
            extParam.put("custom", customMap);
            ReportManager.reportClick(this, "b_kuailv_h73cgaz4_mc", "page_shop", extParam);
        } catch (Exception e) {
            AppLogger.error("购物车优惠券点击上报异常 {0}", e);
        }
    }

    private void reportHintExposure() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e21e9e3de7fac39f75f95ae81cc45503", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e21e9e3de7fac39f75f95ae81cc45503");
        } else {
            // Exposure with no extra parameters, so null is passed as the map.
            ReportManager.reportView(this, "b_k8whbft4", "page_shop", null);
        }
    }

    private void reportDeliveryClick() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "539d2777c6e97f116357e59d2aed8a17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "539d2777c6e97f116357e59d2aed8a17");
        } else {
            // Shared by both delivery click handlers, so a tap on either the action or the content
            // sends this same event.
            ReportManager.reportClick(this, "b_8ijkgbvc", "page_shop", null);
        }
    }

    private void reportPackageClick(Integer virtualSkuCode) {
        Object[] objArr = {virtualSkuCode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8ec5ca25d9dfda381a7a0f61d4cf066d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8ec5ca25d9dfda381a7a0f61d4cf066d");
            return;
        }
        try {
            Map<String, Object> customMap = new HashMap<>();
            // virtualSkuCode is a boxed Integer and may be null; HashMap accepts a null value
            // here.
            customMap.put("virtual_sku_code", virtualSkuCode);

            Map<String, Object> extParam = new HashMap<>();
            extParam.put("custom", customMap);
            ReportManager.reportView(this, "b_kuailv_7hp4p85b_mv", "page_shop", extParam);
        } catch (Exception e) {
            AppLogger.error("购物车券包点击上报异常 {0}", e);
        }
    }

}
