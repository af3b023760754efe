/*
 * Shows one goods row of the cart and turns taps on it into cart actions. Construction inflates
 * the row layout, binds the annotated views through ButterKnife and wires the click handlers. The
 * owner then sets edit mode, the view model and the callback, and calls bindData for each item,
 * which keeps the item in goodsData for the handlers to read later. Picking and deleting go to
 * CartViewModel, spec and activity taps go to its item callback, and opening the detail goes to
 * the Context when it is a CartTabListener. Edit mode is read both while binding and on each
 * click, so it must be set before bindData for the row to match it.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import butterknife.ButterKnife;
import com.annimon.stream.Optional;
import com.priratia.xgfe.android.kmall.cart.CartTabListener;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.OpenGoodsDetailData;
import com.priratia.xgfe.android.kmall.commonwidget.DialogHelper;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.utils.GlobalAgent;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;
import java.util.Collections;
import java.util.List;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;
import com.priratia.xgfe.android.kmall.cartv2.CartEventCallback;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartListButtonV2;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsNameView;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsSubscribeNoticeLayout;

public class CartCsuGoodsViewV2 extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.v_container)
    public View vContainer;
    @BindView(R.id.v_bottom_divider)
    public View vBottomDivider;
    @BindView(R.id.iv_goods_img)
    public ImageView ivGoodsImg;
    @BindView(R.id.iv_select)
    public ImageView ivSelect;
    @BindView(R.id.tv_sales_type_error)
    public TextView tvSalesTypeError;
    @BindView(R.id.v_goods_name)
    public GoodsNameView vGoodsName;
    @BindView(R.id.v_disable_reason)
    public TextView tvDisableReason;
    @BindView(R.id.remind_info_layout)
    public CartRemindInfoListViewV2 vRemindInfoLayout;
    @BindView(R.id.real_price_layout)
    public LinearLayout vLayoutPriceInfo;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_origin_price)
    public TextView tvOriginPrice;
    @BindView(R.id.tv_sign_price)
    public TextView tvSignPrice;
    @BindView(R.id.tv_estimated_price)
    public TextView tvEstimatePrice;
    @BindView(R.id.discount_desc_tag_layout)
    public CartDiscountDescTagLayoutV2 vDiscountDescTagLayout;
    @BindView(R.id.discount_tag_layout)
    public GoodsCardTagLayout vDiscountTagLayout;
    @BindView(R.id.tag_layout)
    public LinearLayout vTagLayout;
    @BindView(R.id.v_cart_button)
    public CartListButtonV2 vCartButton;
    @BindView(R.id.v_arrival_notice)
    public GoodsSubscribeNoticeLayout subscribeNoticeLayout;
    @BindView(R.id.layout_goods_spec)
    public CartSpecLayoutV2 vLayoutGoodsSpec;
    @BindView(R.id.goods_info_layout)
    public RelativeLayout vGoodsInfoLayout;
    @BindView(R.id.v_select_activity)
    public CartSelectActivityViewV2 vSelectActivity;

    /**
     * bindData reads this to draw the row and the click handlers read it at click time, so after a
     * change the icons match only once bindData runs again.
     */
    public boolean editMode;
    public boolean allowAddAnim;
    public CartViewModel cartViewModel;
    public CartEventCallback eventCallback;
    public int adapterPosition;

    protected CartCsuGoodsViewV2() {
        super(null);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setAllowAddAnim(boolean allowAddAnim) {
        this.allowAddAnim = allowAddAnim;
    }

    public void setCartViewModel(CartViewModel cartViewModel) {
        this.cartViewModel = cartViewModel;
    }

    public void setEventCallback(CartEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public void setAdapterPosition(int position) {
        this.adapterPosition = position;
    }

    /**
     * Item from the last bindData. It is null until then, and onSelectClicked, onGoodsClicked and
     * onGoodsLongClicked return early while it is null.
     */
    public CartCsuGoodsData goodsData;

    public CartCsuGoodsViewV2(Context context) {
        this(context, null);
    }

    public CartCsuGoodsViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this FrameLayout.
        // ButterKnife.bind on the next line finds them by id, and its required lookups would throw
        // if it ran before the inflate.
        LayoutInflater.from(context).inflate(R.layout.view_shopping_cart_v2_csu_goods, this, true);
        ButterKnife.bind(this);
        ivSelect.setOnClickListener(v -> onSelectClicked());
        vContainer.setOnClickListener(v -> onGoodsClicked());
        vContainer.setOnLongClickListener(v -> onGoodsLongClicked());
        // The view model is read at click time, not here, so a model set after construction is
        // still used. With no model, or a model whose item callback is null, the tap does nothing.
        vLayoutGoodsSpec.setOnClickListener(v -> Optional.ofNullable(cartViewModel).map(CartViewModel::getItemCallback)
                .ifPresent(callback -> callback.onCsuSpecInfoClicked(goodsData)));
        vSelectActivity.setOnClickListener(v -> Optional.ofNullable(cartViewModel).map(CartViewModel::getItemCallback)
                .ifPresent(callback -> callback.onCsuActivityClicked(goodsData)));
    }

    /**
     * The goods as the cart has it: its pick (in edit mode the pick for deleting; goods that can't
     * be bought can't be picked to buy), picture, name, price, reason it can't be bought, spec and
     * activity, and the quantity button while it can be bought.
     */
    public void bindData(CartCsuGoodsData data) {
        goodsData = data;
        boolean canBuy = data.canBuy();
        // In edit mode the pick stays clickable even for goods that can't be bought, because they
        // can still be picked for deleting. Outside edit mode it is disabled for them.
        ivSelect.setEnabled(editMode || canBuy);
        if (editMode) {
            ivSelect.setImageResource(data.editSelected ? R.drawable.icon_pick : R.drawable.icon_unpick);
        } else if (canBuy) {
            ivSelect.setImageResource(data.selected ? R.drawable.icon_pick : R.drawable.icon_unpick);
        } else {
            ivSelect.setImageResource(R.drawable.icon_disable_pick);
        }
        // Only the first picture is shown; an empty list, as ListUtils.isEmpty judges it, passes
        // null to the loader.
        ImageLoadStrategy.load(ivGoodsImg, ListUtils.isEmpty(data.picUrls) ? null : data.picUrls.get(0),
                ImageLoadStrategy.GOODS_IMAGE_OPTION);
        vGoodsName.setBrand(null, data.spuTitle);
        TextViewUtils.setText(tvSalesTypeError, data.salesTypeErrorInfo);
        tvSalesTypeError.setVisibility(TextUtils.isEmpty(data.salesTypeErrorInfo) ? GONE : VISIBLE);
        tvDisableReason.setText(data.disableReason);
        tvDisableReason.setVisibility(TextUtils.isEmpty(data.disableReason) ? GONE : VISIBLE);
        // toPlainString keeps the number out of exponent form (a BigDecimal of 1E+1 shows as 10)
        // before cart_goods_price joins it with the unit. A null price clears the text.
        tvPrice.setText(data.price == null ? "" : getContext().getString(R.string.cart_goods_price,
                data.price.toPlainString(), data.skuUnit));
        // The crossed-out price shows only when pricingTag is exactly TRUE and an origin price
        // exists; a null pricingTag counts as false.
        boolean showOrigin = Boolean.TRUE.equals(data.pricingTag) && data.originPrice != null;
        tvOriginPrice.setText(showOrigin ? data.originPrice.toPlainString() : "");
        tvOriginPrice.setVisibility(showOrigin ? VISIBLE : GONE);
        tvSignPrice.setText(data.signPriceDesc);
        tvEstimatePrice.setText(data.estimatedPriceDesc);
        // The spec text is set only when the row is shown, so a hidden spec row keeps the text of
        // the item this view showed before.
        boolean hasSpec = data.specInfo != null && !TextUtils.isEmpty(data.specInfo.skuSpec);
        vLayoutGoodsSpec.setVisibility(hasSpec ? VISIBLE : GONE);
        if (hasSpec) {
            vLayoutGoodsSpec.goodsSpecText.setText(data.specInfo.skuSpec);
        }
        // The activity choice is hidden in edit mode as well as when the list is empty. A list
        // with no selected activity shows an empty name.
        boolean hasActivities = !editMode && ListUtils.isNotEmpty(data.activityList);
        vSelectActivity.setVisibility(hasActivities ? VISIBLE : GONE);
        if (hasActivities) {
            vSelectActivity.tvActivityName.setText(data.selectedActivity == null ? ""
                    : data.selectedActivity.activityTitle);
        }
        // The button is visible only for buyable goods outside edit mode. It is still set up in
        // edit mode whenever the goods can be bought and have a csuId. With a null csuId it keeps
        // the setup from the item this view showed before.
        vCartButton.setVisibility(canBuy && !editMode ? VISIBLE : GONE);
        if (canBuy && data.csuId != null) {
            // The same page code is given to the button here and posted to fetchCartOutput when
            // the quantity changes.
            vCartButton.setPageCode("0011");
            vCartButton.setCartItem(data.csuId, data.stock, data.skuUnit, data.minQuantity, false, null);
            // A changed quantity asks the cart pages to fetch the cart again (a burst once).
            vCartButton.setOnChangeItemCallBack(() -> GlobalAgent.INSTANCE.fetchCartOutput.post("0011"));
        }
        vBottomDivider.setVisibility(data.showBottomLine ? VISIBLE : GONE);
    }

    /** Ticks or clears the goods: for deleting in edit mode, else for buying. */
    public final void onSelectClicked() {
        // Without a view model or a bound item the tap is ignored. The toggle sends the opposite
        // of the item's current flag. The icon is not changed here; it follows the flag on the
        // next bindData.
        if (cartViewModel == null || goodsData == null) {
            return;
        }
        if (editMode) {
            // Edit mode sends the editSelected flag with true as the last argument; buying mode
            // sends selected with false.
            cartViewModel.selectCartItem(goodsData.cartItemId, !goodsData.editSelected, true);
        } else if (goodsData.canBuy()) {
            cartViewModel.selectCartItem(goodsData.cartItemId, !goodsData.selected, false);
        }
    }

    /** In edit mode a tap picks the goods; otherwise the page notes it and its detail opens. */
    public final void onGoodsClicked() {
        if (goodsData == null) {
            return;
        }
        // In edit mode the whole row acts as the pick, so no detail opens and the item callback is
        // not told.
        if (editMode) {
            onSelectClicked();
            return;
        }
        Optional.ofNullable(cartViewModel).map(CartViewModel::getItemCallback)
                .ifPresent(callback -> callback.onCsuClicked(goodsData));
        // The detail opens only when the Context itself implements CartTabListener. A wrapped
        // Context, such as a ContextThemeWrapper around the activity, skips it.
        if (getContext() instanceof CartTabListener) {
            OpenGoodsDetailData data = new OpenGoodsDetailData(goodsData.csuId, goodsData.activityId,
                    goodsData.getShowPromotion(), goodsData.getDataEventStatus());
            // The open source is worked out from the same Context and stored on the data before
            // the data is handed over.
            data.setOpenSource(data.generateOpenSource(getContext()));
            ((CartTabListener) getContext()).openGoodsDetail(data);
        }
    }

    /** A long press asks whether to delete the goods from the cart. */
    public final boolean onGoodsLongClicked() {
        // Returning false leaves the long press unconsumed, so the row's click handler runs when
        // the finger lifts.
        if (goodsData == null || goodsData.cartItemId == null || cartViewModel == null) {
            return false;
        }
        // The id list is built now, so confirming deletes this item even if the view is bound to
        // other goods before the dialog is answered. editMode and cartViewModel, however, are read
        // when the button is pressed.
        List<Long> cartItemIds = Collections.singletonList(goodsData.cartItemId);
        DialogHelper.show(DialogHelper.create(getContext(), new DialogHelper.DialogBuilder()
                .setMessage(getContext().getString(R.string.delete_current_goods))
                .setPositiveButton(getContext().getString(R.string.sure),
                        view -> cartViewModel.deleteCartItems(cartItemIds, editMode))
                .setNegativeButton(getContext().getString(R.string.cancel2), null)));
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
