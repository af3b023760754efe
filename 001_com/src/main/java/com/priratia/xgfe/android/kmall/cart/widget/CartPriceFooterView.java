/*
 * Draws the cart's bottom checkout bar from the prices, coupons and selection counts held by a
 * CartViewModel, and turns its button taps into view-model calls and click reports. The
 * constructor inflates the layout and binds child views and strings through ButterKnife.
 * setCartViewModel must be called before setData, hideUpdating or any tap handler runs, since each
 * of them reads cartViewModel. setData switches the bar between an editing mode, which shows only
 * the delete button, and a checkout mode with totals and the preview button. It also keeps
 * settleInfo, which onDetailClicked later lists in a drop-down popup.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartAmountInfo;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartDeliveryTipsData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartPriceData;
import com.priratia.xgfe.android.kmall.cart.data.resp.KMSavingAssistantInfo;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;
import com.priratia.xgfe.android.kmall.cartv2.widget.CartFooterCallback;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.coupon.data.resp.KMResCouponInfo;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车页面,底部结算栏
 */
public class CartPriceFooterView extends FrameLayout {

    @BindView(R.id.vRmbPrice)
    public TextView vRmbPrice;
    @BindView(R.id.ivSelectAll)
    public ImageView ivSelectAll;
    @BindView(R.id.layout_select_all)
    public View vSelectAllLayout;

    @BindView(R.id.tvTotalDesc)
    public TextView tvTotalDesc;
    @BindView(R.id.vRootView)
    public View vRootView;
    @BindView(R.id.btnPreview)
    public Button btnPreview;
    @BindView(R.id.btnRemove)
    public Button btnRemove;

    @BindView(R.id.tvDiscountDesc)
    public TextView tvDiscountDesc;
    @BindView(R.id.iv_detail_arrow)
    public ImageView ivDetailArrow;
    @BindView(R.id.tv_detail_text)
    public TextView tvDetailText;


    @BindString(R.string.goPayWithNum)
    public String goPayDesc;
    @BindString(R.string.goPayWithNumAndCoupon)
    public String goPayDescAndCoupon;
    @BindString(R.string.goPay)
    public String goPay;
    @BindString(R.string.delete_selected)
    public String deleteSelectedString;
    @BindString(R.string.delete)
    public String deleteString;
    @BindString(R.string.cancel2)
    public String cancelString;


    /**
     * Holds selection, counts, coupon and promotion data for the bar; it stays null until
     * setCartViewModel is called.
     */
    public CartViewModel cartViewModel;
    /**
     * Optional listener, told about each footer button tap; while it is null, notifyFooterCallback
     * does nothing.
     */
    public CartFooterCallback footerCallback;

    public final void setCartViewModel(@NonNull final CartViewModel cartViewModel) {
        this.cartViewModel = cartViewModel;
    }

    /**
     * Tells the view model about the tap, tells the footer callback, reports the click with the
     * promotion, coupon and goods list, and then starts the checkout preview.
     */
    @OnClick(R.id.btnPreview)
    public void onPreviewClicked() {
        Optional.ofNullable(cartViewModel).ifPresent(CartViewModel::onPreviewClicked);
        LogUtils.info("CartPriceFooterView onPreviewClicked()");
        notifyFooterCallback();
        Map<String, Object> valMap = new HashMap<>();
        valMap.put("promotion_id", cartViewModel.getPromotionId());
        valMap.put("coupon_id", cartViewModel.getCouponId());
        valMap.put("csu_list", cartViewModel.getCsuList());

        // Walks the saving-assistant info down to the selected discount's coupon package; a null
        // at any step gives null, and then no virtual_sku_code key is reported.
        Integer firstVirtualSkuCode = Optional.ofNullable(cartViewModel.getSavingAssistantInfo())
                .map(KMSavingAssistantInfo::getData)
                .map(data -> data.selectedDiscountInfo)
                .map(discountInfo -> discountInfo.couponPackageInfo)
                .map(packageInfo -> packageInfo.virtualSkuCode).orElse(null);


        if (firstVirtualSkuCode != null) {
            valMap.put("virtual_sku_code", String.valueOf(firstVirtualSkuCode));
        }

        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("custom", valMap);

        ReportUtils.reportClick(this, "b_ixfv3hye", "page_shop", jsonMap);

        KMResCouponInfo responseCouponInfo = cartViewModel.getCouponInfo();
        // When the coupon info says an available coupon can be used, preview runs with that
        // coupon's activity and coupon ids; otherwise a plain preview is requested.
        if (responseCouponInfo != null && responseCouponInfo.canUseAvailableCoupon) {
            cartViewModel.previewWithCoupon(false,
                    responseCouponInfo.availableActivityId, responseCouponInfo.availableCouponId, true);
        } else {
            cartViewModel.preview();
        }
    }

    /**
     * Asks for confirmation before deleting the goods selected in edit mode, and names their count
     * in the message. The ids are read once, before the dialog opens, so confirming deletes the
     * items that were selected at tap time.
     */
    @OnClick(R.id.btnRemove)
    public void onDeleteGoodsClicked() {
        notifyFooterCallback();
        ReportUtils.reportClick(this, "b_kuailv_6fn79c2f_mc", "page_shop", null);
        LogUtils.info("CartPriceFooterView onDeleteGoodsClicked()");
        List<Long> cartItemIds = cartViewModel.getSelectedCartItemIds(true);
        int selectedCount = ListUtils.size(cartItemIds);
        // The dialog needs an Activity; with any other context no dialog appears and nothing is
        // deleted.
        if (getContext() instanceof Activity) {
            new PeacockDialog.Builder((Activity) getContext())
                    .setMessage((CharSequence) String.format(deleteSelectedString, selectedCount))
                    .setPositiveButton(deleteString, (dialog, which) -> {
                        dialog.dismiss();
                        // Both buttons report the choice, but only the positive one deletes, using
                        // the ids captured above.
                        reportDeleteAction(true);
                        cartViewModel.deleteCartItems(cartItemIds, true);
                    })
                    .setNegativeButton(cancelString, (dialog, which) -> {
                        dialog.dismiss();
                        reportDeleteAction(false);
                    })
                    .create().show();
        }
    }

    /**
     * Reports the delete choice with two comma-joined id lists built from the edit-mode selection:
     * csuId for each single good and cartItemId for each suit. For example, goods with csuId 11
     * and 12 plus a suit with cartItemId 7 give csu_list "11,12" and suit_list "7". An empty
     * selection gives two empty strings.
     */
    private void reportDeleteAction(boolean isConfirmed) {
        final List<?> selectedGoods = cartViewModel.getSelectedGoods(true);

        final String selectedCsuIdEncoded = (String) Stream.of(selectedGoods)
                .select(CartCsuGoodsData.class).map(csu -> String.valueOf(csu.csuId))
                .filter(id -> !TextUtils.isEmpty(id))
                .collect(Collectors.joining(","));

        final String selectedSuitCartItemIdEncoded = (String) Stream.of(selectedGoods)
                .select(CartSuitGoodsData.class).map(csu -> String.valueOf(csu.cartItemId))
                .filter(id -> !TextUtils.isEmpty(id))
                .collect(Collectors.joining(","));

        final String eventId = isConfirmed ? "b_kuailv_vto3mrnh_mc" : "b_kuailv_rnuvbbci_mc";

        final Map<String, Object> constantValues = new HashMap<>(2);
        constantValues.put("csu_list", selectedCsuIdEncoded);
        constantValues.put("suit_list", selectedSuitCartItemIdEncoded);

        final Map<String, Object> jsonMap = new HashMap<>(1);
        jsonMap.put("custom", constantValues);

        ReportUtils.reportClick(this, eventId, "page_shop", jsonMap);
    }

    public void notifyFooterCallback() {
        if (footerCallback != null) {
            footerCallback.onFooterAction();
        }
    }

    /**
     * Passes no context and neither inflates nor binds, so every bound field stays null on an
     * instance built this way.
     */
    protected CartPriceFooterView() {
        super(null);
    }

    /** The amount details shown from the detail link, while open. */
    public PopupWindow detailPopup;

    /**
     * Amount detail rows from the latest setData call; onDetailClicked lists them, and the field
     * stays null until setData runs.
     */
    public List<CartAmountInfo> settleInfo;

    public CartPriceFooterView(Context context) {
        this(context, null);
    }

    /**
     * The detail link gets its listener here by hand; the two buttons get theirs from the binding.
     */
    public CartPriceFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_shopping_cart_price_footer, this, true);
        ButterKnife.bind(this);
        tvDetailText.setOnClickListener(v -> onDetailClicked());
    }

    /**
     * Editing shows only the delete button; otherwise the total, its remark and discount, the
     * detail link when there are amount details, and the preview button with the count of
     * selected goods (and the discount, when there is one), enabled only with goods selected.
     */
    public void setData(CartPriceData priceData, CartDeliveryTipsData deliveryTipsData, boolean isEditing,
                        List<CartAmountInfo> settleInfo, KMResCouponInfo couponInfo) {
        this.settleInfo = settleInfo;
        // editCount counts the goods selected in edit mode and count those selected for checkout;
        // each one drives its own button.
        int editCount = ListUtils.size(cartViewModel.getSelectedGoods(true));
        int count = ListUtils.size(cartViewModel.getSelectedGoods(false));
        btnRemove.setVisibility(isEditing ? VISIBLE : GONE);
        btnRemove.setEnabled(editCount > 0);
        btnPreview.setVisibility(isEditing ? GONE : VISIBLE);
        vRmbPrice.setVisibility(isEditing ? GONE : VISIBLE);
        tvTotalDesc.setVisibility(isEditing ? GONE : VISIBLE);
        tvDiscountDesc.setVisibility(isEditing || TextUtils.isEmpty(priceData.discountAmountDesc) ? GONE : VISIBLE);
        // The detail link and its arrow appear only outside editing and only when there is at
        // least one amount row.
        boolean hasDetail = !isEditing && ListUtils.size(settleInfo) > 0;
        tvDetailText.setVisibility(hasDetail ? VISIBLE : GONE);
        ivDetailArrow.setVisibility(hasDetail ? VISIBLE : GONE);
        vRmbPrice.setText(getContext().getString(R.string.cart_total_price, priceData.totalPrice));
        tvTotalDesc.setText(priceData.totalPriceRemark);
        tvDiscountDesc.setText(priceData.discountAmountDesc);
        // The preview text takes one of three forms. With nothing selected it is the plain pay
        // text. With 3 selected and coupons summing 5.50, the coupon format gets 3 and "5.50".
        // With 3 selected and no coupon discount, the count-only format gets 3.
        BigDecimal couponDiscount = selectedCouponPrice(couponInfo);
        if (count <= 0) {
            btnPreview.setText(goPay);
        } else if (couponDiscount.signum() > 0) {
            // toPlainString keeps the amount out of exponent notation inside the label.
            btnPreview.setText(String.format(goPayDescAndCoupon, count, couponDiscount.toPlainString()));
        } else {
            btnPreview.setText(String.format(goPayDesc, count));
        }
        btnPreview.setEnabled(count > 0);
        // Select-all shows as checked only when at least one good is selected and that count
        // equals the view model's cart count, so an empty cart never shows it checked.
        ivSelectAll.setSelected(count > 0 && count == cartViewModel.getCartCount());
    }

    /** What the coupons picked for the cart take off. */
    private static BigDecimal selectedCouponPrice(KMResCouponInfo couponInfo) {
        BigDecimal discount = BigDecimal.ZERO;
        if (couponInfo == null || couponInfo.selectedCouponIds == null || couponInfo.couponGroup == null) {
            return discount;
        }
        for (KMResCouponInfo.PoiCoupon group : couponInfo.couponGroup) {
            if (group.poiCouponList == null) {
                continue;
            }
            for (KMResCouponInfo.Coupon coupon : group.poiCouponList) {
                if (couponInfo.selectedCouponIds.contains(coupon.couponBuyerId) && coupon.couponPrice != null) {
                    discount = discount.add(coupon.couponPrice);
                }
            }
        }
        return discount;
    }

    /** While the cart is being updated nothing can be sent on. */
    public void showUpdating() {
        btnPreview.setEnabled(false);
        btnRemove.setEnabled(false);
    }

    /**
     * Re-enables each button from the view model's current selection using the same rules as
     * setData, so the buttons reflect any selection change made during the update.
     */
    public void hideUpdating() {
        btnPreview.setEnabled(ListUtils.size(cartViewModel.getSelectedGoods(false)) > 0);
        btnRemove.setEnabled(ListUtils.size(cartViewModel.getSelectedGoods(true)) > 0);
    }

    /**
     * Replaces any open detail popup with a new one that lists each settleInfo row as its title
     * and amount, so a title "Subtotal" with amount 30 becomes "Subtotal 30". The popup is as wide
     * as its parent, takes focus and drops down below the footer. The link that triggers it is
     * visible only when setData found amount rows.
     */
    public void onDetailClicked() {
        dismissPopup();
        LinearLayout lines = new LinearLayout(getContext());
        lines.setOrientation(LinearLayout.VERTICAL);
        for (CartAmountInfo info : settleInfo) {
            TextView line = new TextView(getContext());
            line.setText(info.mainTitle + " " + info.amount);
            lines.addView(line);
        }
        detailPopup = new PopupWindow(lines, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        detailPopup.showAsDropDown(this);
    }

    /**
     * Closes the popup if it is showing and always clears the reference, so the next
     * onDetailClicked starts from nothing.
     */
    public void dismissPopup() {
        if (detailPopup != null && detailPopup.isShowing()) {
            detailPopup.dismiss();
        }
        detailPopup = null;
    }
}
