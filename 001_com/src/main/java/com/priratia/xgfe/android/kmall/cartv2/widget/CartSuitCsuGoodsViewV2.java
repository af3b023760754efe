/*
 * Renders one goods entry of a suit in the cart: image, brand and title, spec, price, quantity,
 * and for goods that cannot be bought a disable reason and a subscribe notice. Callers set the
 * edit mode and the CartViewModel, then call bindData, which stores the entry in goodsData and
 * picks a layout state from the index it is given. The state is then adjusted for estimated and
 * sign prices. The stored entry and the edit mode are read again later by the click, long-click,
 * delete-dialog and subscribe handlers. A click either toggles selection in edit mode or opens the
 * goods detail page, and a long click asks for confirmation and deletes the whole suit through the
 * view model.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.CartTabListener;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.OpenGoodsDetailData;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;
import com.priratia.xgfe.android.kmall.cartv2.utils.CartDataUtils;
import com.priratia.xgfe.android.kmall.cartv2.utils.CartReporter;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsNameView;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsSubscribeNoticeLayout;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.component.projectw.UserActionTracker;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.lint.utils.ViewClickUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * A RelativeLayout that inflates its own child views. The views it looks up once in initViews are
 * then reused on every bindData call, so each bind must reset every view it may have changed on an
 * earlier bind.
 */
public class CartSuitCsuGoodsViewV2 extends RelativeLayout {

    /**
     * Static hook read by the PatchProxy guards at the top of most methods. When
     * PatchProxy.isSupport returns true, the call is handed to accessDispatch and the method body
     * is skipped; the void and boolean variants return the dispatched result or simply return.
     */
    public static ChangeQuickRedirect quickRedirect;

    private GoodsNameView goodsNameView;
    private FontScaleTextView unPayTipView;
    private FontScaleTextView priceView;
    private FontScaleTextView signPriceView;
    private FontScaleTextView estimatedPriceView;
    private FontScaleTextView numView;
    private ImageView goodsImage;
    private TextView goBuyButton;
    private GoodsSubscribeNoticeLayout arrivalNoticeLayout;
    private CartSpecLayoutV2 specLayout;
    /**
     * The outermost child view; it receives both the long-click delete listener and the card click
     * listener.
     */
    private View rootView;

    /**
     * Read both at bind time (quantity and go-buy visibility) and at click time (select versus
     * open detail). A change takes full effect only after the entry is bound again.
     */
    private boolean editMode;
    /**
     * Null until the first bindData call with data. The long-click handler guards against this,
     * but the delete and cancel handlers dereference it directly.
     */
    private CartCsuGoodsData goodsData;
    /**
     * Must be set through setCartViewModel before a delete is confirmed or an edit-mode click
     * selects an item, because both call it without a null check.
     */
    private CartViewModel cartViewModel;

    public CartSuitCsuGoodsViewV2(Context context) {
        // Delegates through the two-argument constructor to the three-argument one, which inflates
        // the layout. The view is already fully built when this constructor's own guard runs.
        this(context, null);

        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "90559122834841c133f6b8b23b04b240", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "90559122834841c133f6b8b23b04b240");
        }
    }

    public CartSuitCsuGoodsViewV2(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute is applied; inflation happens in
        // the constructor below.
        this(context, attrs, 0);

        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "7acca5025822c331da4b8bfa11d220cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "7acca5025822c331da4b8bfa11d220cb");
        }
    }

    public CartSuitCsuGoodsViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "8899da8138c8db7eae3e9c3ad0fcfcdd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "8899da8138c8db7eae3e9c3ad0fcfcdd");
            return;
        }
        // Inflates with this view as the parent so the layout's children attach directly here.
        // This must precede initViews, whose findViewById lookups would otherwise return null.
        LayoutInflater.from(context).inflate(R.layout.view_shopping_cart_v2_suit_csu_goods, this);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "324310f194fef7353b15c6e76f2133dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "324310f194fef7353b15c6e76f2133dd");
            return;
        }
        rootView = findViewById(R.id.rootView);
        goodsImage = findViewById(R.id.ivGoodsImg);
        goodsNameView = findViewById(R.id.goodsName);
        unPayTipView = findViewById(R.id.tvUnPayTip);

        arrivalNoticeLayout = findViewById(R.id.btnArrivalNotice);
        goBuyButton = findViewById(R.id.btnGoBuy);
        specLayout = findViewById(R.id.llGoodsSpec);
        priceView = findViewById(R.id.tvPrice);
        signPriceView = findViewById(R.id.tvSignPrice);
        numView = findViewById(R.id.tvNum);
        estimatedPriceView = findViewById(R.id.tvEstimatedPrice);

        // Listeners are attached only after rootView has been looked up above; calling this
        // earlier would dereference a null rootView.
        initListeners();
    }

    private void initListeners() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3e67a9a039f65f69d494b262889fe60d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3e67a9a039f65f69d494b262889fe60d");
            return;
        }
        // Only the long click is registered here. The plain click listener depends on bound data
        // and is bound again on every bindData call.
        rootView.setOnLongClickListener(this::onRootViewLongClicked);
    }

    /**
     * 点击主视图，长按删除套装
     */
    public final boolean onRootViewLongClicked(View view) {
        // Returns false, leaving the event unconsumed, when there is no bound entry or no suit
        // cart item id. Otherwise it returns true whether or not the dialog could be shown.
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "aafad5c087e230a2f00d4878df83f7b6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "aafad5c087e230a2f00d4878df83f7b6")).booleanValue();
        }
        LogUtils.info("CartSuitCsuGoodsViewV2 onRootViewLongClicked(), editMode: {0}", editMode);
        if (goodsData == null) {
            LogUtils.error("CartSuitCsuGoodsViewV2 onRootViewLongClicked() error: {0}", "goodsData = null");
            return false;
        }

        Long cartItemId = goodsData.getSuitCartItemId();
        if (cartItemId == null) {
            LogUtils.error("CartSuitCsuGoodsViewV2 onRootViewLongClicked() error: {0}", "cartItemId = null");
            return false;
        }

        // The list holds the single suit cart item id. Deleting by that id removes the whole suit,
        // not only this goods entry.
        final List<Long> suitItemIds = Lists.newArrayList(cartItemId);
        // goodsData is already known to be non-null here, so the Optional only guards against
        // getActivityId yielding null. A null activity id is passed on to the report as is.
        final Long activityId = com.annimon.stream.Optional.ofNullable(goodsData).map(CartSuitCsuGoodsViewV2::getActivityId).orElse(null);

        // PeacockDialog.Builder needs an Activity. With any other context the dialog is skipped
        // and only an error is logged, but the long-click report below still fires.
        if (getContext() instanceof Activity) {
            new PeacockDialog.Builder((Activity) getContext())
                    .setMessage((CharSequence) getContext().getString(R.string.delete_suit_goods))
                    .setPositiveButton(
                            getContext().getString(R.string.sure),
                            (dialog, which) -> onDeleteConfirmed(suitItemIds, dialog, which))
                    .setNegativeButton(
                            getContext().getString(R.string.cancel2),
                            (dialog, which) -> onDeleteCanceled(dialog, which))
                    .create()
                    .show();
        } else {
            LogUtils.error("CartSuitCsuGoodsViewV2 onRootViewLongClicked() error: {0}", "context is not Activity");
        }

        // Runs after the dialog is only shown, not answered, so it records the long click itself;
        // the confirm and cancel reports come later from the dialog buttons.
        ReportHelper.reportDeleteLongClick(this,
                null,
                activityId,
                goodsData.canBuy(),
                "");

        return true;
    }

    /**
     * Static so it can serve as a method reference in the Optional chain. It reads the field
     * directly and would throw on a null argument; the Optional map step never passes one.
     */
    public static final Long getActivityId(CartCsuGoodsData data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, quickRedirect, true, "fa2c66891725d95f3ed3e3884ab538b3", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{data}, null, quickRedirect, true, "fa2c66891725d95f3ed3e3884ab538b3");
        }
        return data.activityId;
    }

    public final void onDeleteConfirmed(List<Long> suitItemIds, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{suitItemIds, dialog, new Integer(which)}, this, quickRedirect, false, "1a7741a22cef64a61c6da6f8f666a374", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{suitItemIds, dialog, new Integer(which)}, this, quickRedirect, false, "1a7741a22cef64a61c6da6f8f666a374");
            return;
        }
        // Dismisses before deleting, so the dialog is gone even if the view-model call fails.
        dialog.dismiss();
        LogUtils.info("CartSuitCsuGoodsViewV2 onCardLongClicked() Confirm Delete");
        // Passes the current editMode so the view model can treat the delete according to the mode
        // the cart is in. The value is read at confirm time, not at long-click time.
        cartViewModel.deleteCartItems(suitItemIds, editMode);

        // Reads goodsData at confirm time. If the view was bound again while the dialog was open,
        // this reports the newer entry, while suitItemIds still holds the id captured at
        // long-click time.
        ReportHelper.reportDeleteConfirm(this,
                goodsData.csuId,
                goodsData.getSuitId(),
                goodsData.canBuy(),
                "",
                "");
    }

    public final void onDeleteCanceled(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, "ebe7f98374a2f88638ee4b0afc8cea61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, "ebe7f98374a2f88638ee4b0afc8cea61");
            return;
        }
        // Only dismisses and reports; the cart is left unchanged.
        dialog.dismiss();
        LogUtils.info("CartSuitCsuGoodsViewV2 onCardLongClicked() Cancel Delete");
        ReportHelper.reportDeleteCancel(this,
                goodsData.csuId,
                goodsData.getSuitId(),
                goodsData.canBuy(),
                "");
    }

    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public final void setCartViewModel(CartViewModel cartViewModel) {
        this.cartViewModel = cartViewModel;
    }

    /**
     * A null entry hides the whole view and leaves goodsData and the listeners from the previous
     * bind in place. Index 1 takes the common path. Any other index takes the can-buy path, and
     * the card click is reported as a disabled-goods click even when the goods can be bought.
     */
    public final void bindData(int index, CartCsuGoodsData data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), data}, this, quickRedirect, false, "b4f45621934d6b9776cf3aa71848ed09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), data}, this, quickRedirect, false, "b4f45621934d6b9776cf3aa71848ed09");
            return;
        }
        if (data == null) {
            setVisibility(GONE);
            return;
        }

        // Visibility must be restored here because a previous bind with null data may have set
        // GONE on this recycled view.
        setVisibility(VISIBLE);
        //set goods data
        goodsData = data;

        Resources resources = getContext().getResources();

        boolean isDisabled = false;

        bindGoodsInfo();

        if (index == 1) {
            // The reported flag lives on the data object, so exposure is sent once per entry even
            // if the view is bound to it many times. A fresh data object with the flag unset
            // reports again.
            if (!goodsData.isReported()) {
                goodsData.setReported(true);
                CartReporter.reportGoodsExposure(this, goodsData.getShowEstimatePrice(), data);
            }
            bindCommonState(resources);
        } else {
            if (!goodsData.isReported()) {
                goodsData.setReported(true);
                CartReporter.reportDisabledGoodsExposure(this,
                        data.csuId,
                        data.getSuitId(),
                        data.disableReason);
            }
            // bindCanBuyState decides for itself between the buyable and the unbuyable layout;
            // isDisabled is set for this branch regardless of that outcome.
            bindCanBuyState(resources);
            isDisabled = true;
        }

        // These two run after the state methods on purpose and may override them. The
        // estimated-price check resets the price color, and a sign price hides priceView even
        // after bindCommonState showed it.
        updateEstimatedPrice();
        updateSignPrice();

        // 绑定商品卡片点击事件
        final boolean clickDisabled = isDisabled;
        // Bound again on every bind, so the click uses the flag and data of the latest bind,
        // wrapped by RxLogger.
        ViewClickUtils.bindClick(rootView, RxLogger.wrapAction(v -> onGoodsCardClicked1(clickDisabled, data, v)));
    }

    /**
     * 点击商品信息
     */
    public final void onGoodsCardClicked1(boolean isDisabled, CartCsuGoodsData data, Void v) {
        // Adapter with a Void parameter matching the click action's signature; it ignores v and
        // forwards to onGoodsCardClicked.
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (isDisabled ? 1 : 0)), data, v}, this, quickRedirect, false, "2209f589ffc6939a7c766053c5e5aa1f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (isDisabled ? 1 : 0)), data, v}, this, quickRedirect, false, "2209f589ffc6939a7c766053c5e5aa1f");
            return;
        }
        onGoodsCardClicked(isDisabled, data);
    }

    private void onGoodsCardClicked(boolean isDisabled, CartCsuGoodsData data) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (isDisabled ? 1 : 0)), data}, this, quickRedirect, false, "c3841345adc188c0b08845c96c278a91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (isDisabled ? 1 : 0)), data}, this, quickRedirect, false, "c3841345adc188c0b08845c96c278a91");
            return;
        }
        // The report uses the captured data and flag. The select or open step below reads the
        // goodsData field, which is the same object unless the view was bound again without
        // rebinding the click.
        if (isDisabled) {
            CartReporter.reportDisabledGoodsClick(this,
                    data.csuId,
                    data.getSuitId(),
                    data.disableReason);
        } else {
            CartReporter.reportGoodsClick(this, data.getShowEstimatePrice(), data);
        }
        LogUtils.info("CartSuitCsuGoodsViewV2 onGoodsCardClicked(), editMode: {0}", editMode);

        // In edit mode a click toggles selection. Goods that cannot be bought ignore the click
        // apart from the report above. Outside edit mode the click is tracked and the detail page
        // opens.
        if (editMode) {
            //仅仅可购买的支持刷选状态切换
            if (goodsData.canBuy()) {
                // Flips the current suit edit-selection flag, for example false becomes a select
                // request with true. The third argument is always true from this view.
                cartViewModel.selectCartItem(goodsData.getSuitCartItemId(),
                        !goodsData.isSuitEditSelected(),
                        true);
            }
        } else {
            UserActionTracker.getInstance().userAction.clickGoodsEvent(goodsData.csuId, null, null);
            openGoodsDetail();
        }
    }

    private void bindGoodsInfo() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8e0f10f1393a9ef507b046703fd151f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8e0f10f1393a9ef507b046703fd151f3");
            return;
        }
        // Uses the first picture URL and passes null when the list is null or empty, leaving
        // ImageLoadStrategy to handle the missing image.
        ImageLoadStrategy.load(goodsImage, ListUtils.isEmpty(goodsData.picUrls) ? null : goodsData.picUrls.get(0),
                ImageLoadStrategy.DEFAULT_TYPE);
        goodsNameView.setBrand(CartDataUtils.formatBrand(goodsData.brand), goodsData.spuTitle);
    }

    private void bindCommonState(Resources resources) {
        if (PatchProxy.isSupport(new Object[]{resources}, this, quickRedirect, false, "ff157a411468ac9da3e7d4126c928d38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resources}, this, quickRedirect, false, "ff157a411468ac9da3e7d4126c928d38");
            return;
        }
        // Alpha is reset to 1 because the unbuyable branch of bindCanBuyState dims the name to 0.5
        // and this view may be recycled.
        goodsNameView.setAlpha(1f);
        specLayout.setVisibility(View.VISIBLE);
        // The spec is shown collapsed and cannot be expanded in this card.
        specLayout.setExpandable(false);
        specLayout.setSpecInfo(goodsData.specInfo);

        setPriceText(goodsData.price, goodsData.skuUnit);

        // The count appears only for a suit item whose suit can be bought, and only outside edit
        // mode. A null quantity shows as 0; for example, quantity 3 is formatted into the count
        // string as 3.
        if (goodsData.isSuitItem() && goodsData.isSuitCanBuy() && !editMode) {
            numView.setVisibility(View.VISIBLE);
            int quantity = goodsData.quantity == null ? 0 : goodsData.quantity.intValue();
            numView.setText(
                    resources.getString(
                            R.string.shopping_cart_pkg_item_base_count, quantity)
            );
        } else {
            numView.setVisibility(View.GONE);
        }
        // Hides the unbuyable and go-buy widgets so that a view recycled from another state does
        // not keep showing them.
        unPayTipView.setVisibility(View.GONE);
        arrivalNoticeLayout.setVisibility(View.GONE);
        goBuyButton.setVisibility(View.GONE);
    }

    private void setPriceText(BigDecimal price, String skuUnit) {
        if (PatchProxy.isSupport(new Object[]{price, skuUnit}, this, quickRedirect, false, "21d43e085c3a5083d23f274cec0b60f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{price, skuUnit}, this, quickRedirect, false, "21d43e085c3a5083d23f274cec0b60f5");
            return;
        }
        // INVISIBLE rather than GONE, so the price keeps its space in the layout when there is no
        // price.
        if (price == null) {
            priceView.setVisibility(INVISIBLE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            // The one-character prefix is added before the number, and the size span below starts
            // right after it.
            ssb.append("\uffe5");
            ssb.append(price.toString());

            // With SPAN_INCLUSIVE_EXCLUSIVE the span covers only what is present now. For price
            // 12.50 and unit "box" the text is the prefix plus "12.50/box"; the span covers
            // indexes 1 to 6, that is "12.50" at 18dp, and "/box", appended after, keeps the
            // default size.
            ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPixels(getContext(), 18.0F)),
                    "\uffe5".length(),
                    ssb.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            if (!TextUtils.isEmpty(skuUnit)) {
                ssb.append("/").append(skuUnit);
            }

            priceView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
            priceView.setText(ssb);
        }
    }

    private void updateEstimatedPrice() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b99df2660db1967c83852b4612570588", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b99df2660db1967c83852b4612570588");
            return;
        }
        // The estimated price shows only when the entry is selected, in either edit or normal
        // selection, and has a non-empty description. That case resets the price to the dark
        // color; otherwise the price turns red.
        if ((goodsData.isEditSelected() || goodsData.isSelected()) && !TextUtils.isEmpty(goodsData.estimatedPriceDesc)) {
            estimatedPriceView.setVisibility(VISIBLE);
            estimatedPriceView.setText(goodsData.estimatedPriceDesc);
            priceView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
        } else {
            estimatedPriceView.setVisibility(GONE);
            priceView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f00000));
        }
    }

    private void updateSignPrice() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "409108971d027009227f4a47cbbb73d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "409108971d027009227f4a47cbbb73d3");
            return;
        }
        // A non-empty sign price replaces the regular price view entirely. This runs last in
        // bindData, so it wins over any visibility set earlier.
        if (!TextUtils.isEmpty(goodsData.signPriceDesc)) {
            signPriceView.setVisibility(VISIBLE);
            signPriceView.setText(goodsData.signPriceDesc);

            priceView.setVisibility(View.GONE);
        } else {
            signPriceView.setVisibility(GONE);
        }
    }

    private void bindCanBuyState(Resources resources) {
        if (PatchProxy.isSupport(new Object[]{resources}, this, quickRedirect, false, "bd46e71923aee46cf4abc54b21910583", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resources}, this, quickRedirect, false, "bd46e71923aee46cf4abc54b21910583");
            return;
        }
        // A buyable entry reuses the common layout and then overrides it: the price turns red, the
        // count is hidden even for suit items, and the go-buy button shows outside edit mode.
        if (goodsData.canBuy()) {
            bindCommonState(resources);
            priceView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f00000));

            numView.setVisibility(View.GONE);
            arrivalNoticeLayout.setVisibility(View.GONE);
            if (editMode) {
                goBuyButton.setVisibility(View.GONE);
            } else {
                goBuyButton.setVisibility(View.VISIBLE);

                // Sent on every bind that reaches this branch; unlike the goods exposure, it has
                // no reported flag guarding it.
                CartReporter.reportGoBuyExposure(this, goodsData);
                ViewClickUtils.bindClick(goBuyButton, RxLogger.wrapAction(this::onGoToBuyClicked));
            }
        } else {
            // For an entry that cannot be bought, the price and spec are hidden and the subscribe
            // notice is bound instead. The name is dimmed, and the disable reason shows only when
            // it is non-empty.
            priceView.setVisibility(View.GONE);
            specLayout.setVisibility(View.GONE);

            numView.setVisibility(GONE);
            goBuyButton.setVisibility(View.GONE);

            //bind subscribe notice
            bindSubscribeNotice();

            goodsNameView.setAlpha(0.5f);
            final boolean visible = !TextUtils.isEmpty(goodsData.disableReason);
            unPayTipView.setVisibility(visible ? VISIBLE : GONE);
            // The text is set even when the view is hidden, so a null or empty reason simply
            // leaves an empty, gone view.
            unPayTipView.setText(goodsData.disableReason);

            // Must run after bindSubscribeNotice, because it checks the notice visibility that the
            // layout sets while binding.
            reportSubscribeExposure();
        }
    }

    /**
     * 点击去抢购
     */
    public final void onGoToBuyClicked(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "7c6bdec29bc169cde7a2ec2cbfbf4d0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "7c6bdec29bc169cde7a2ec2cbfbf4d0e");
            return;
        }
        // Logs the button's current text before navigating.
        LogUtils.info("click [{0}]", goBuyButton.getText());
        openGoodsDetail();
        CartReporter.reportGoBuyClick(this, goodsData);
    }

    private void bindSubscribeNotice() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d6978597c6d1e43b21a0ad1e395d0827", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d6978597c6d1e43b21a0ad1e395d0827");
            return;
        }
        // Copies this entry's csuId and skuCode into the notice object so the layout has the goods
        // identifiers. This writes into the bound data itself.
        if (goodsData.subscribeNotice != null) {
            goodsData.subscribeNotice.csuCode = goodsData.csuId;
            goodsData.subscribeNotice.skuCode = goodsData.skuCode;
        }

        arrivalNoticeLayout.bindData(null, goodsData.disableReason, goodsData.subscribeNotice, 1);
        // The callback stores a changed notice back onto goodsData and reports it; see
        // onSubscribeNoticeChanged.
        arrivalNoticeLayout.setSubscribeCallback(this::setSubscribeNotice);
    }

    private void reportSubscribeExposure() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "82895b9f3b84e68d1a2c26a8411aee8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "82895b9f3b84e68d1a2c26a8411aee8f");
            return;
        }
        // Exposure is reported only when the layout made its notice visible. businessType 1
        // selects the arrival-notice report and 2 the price-notice report; any other type reports
        // nothing.
        if (arrivalNoticeLayout.getNoticeVisible() == View.VISIBLE) {
            if (isArrivalNoticeType()) {
                CartReporter.reportArrivalNoticeExposure(goodsData.csuId, CartDataUtils.formatStatus(goodsData.status));
            } else if (isPriceNoticeType()) {
                CartReporter.reportPriceNoticeExposure(goodsData.csuId, CartDataUtils.formatStatus(goodsData.status));
            }
        }
    }

    private void onSubscribeNoticeChanged(KMResSubscribeNoticeInfo.Data noticeInfo) {
        if (PatchProxy.isSupport(new Object[]{noticeInfo}, this, quickRedirect, false, "f2481b53cd640a94a8f8d78ea4ab6e51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{noticeInfo}, this, quickRedirect, false, "f2481b53cd640a94a8f8d78ea4ab6e51");
            return;
        }
        // The layout's callback may fire when no entry is bound; in that case it is ignored.
        if (goodsData == null) {
            return;
        }
        // Replaces the notice on the bound data, so the type check below and later binds of the
        // same entry see the new value.
        goodsData.subscribeNotice = noticeInfo;

        // 到货通知和降价通知单独逻辑上报
        if (isArrivalNoticeType()) {
            CartReporter.reportArrivalNoticeSubscribe(goodsData.csuId, CartDataUtils.formatStatus(goodsData.status));
        } else if (isPriceNoticeType()) {
            CartReporter.reportPriceNoticeSubscribe(goodsData.csuId, CartDataUtils.formatStatus(goodsData.status));
        }
    }

    private boolean isArrivalNoticeType() {
        // Null-safe, so it returns false with no bound entry or no notice.
        return goodsData != null
                && goodsData.subscribeNotice != null
                && goodsData.subscribeNotice.businessType == 1;
    }

    private boolean isPriceNoticeType() {
        return goodsData != null
                && goodsData.subscribeNotice != null
                && goodsData.subscribeNotice.businessType == 2;
    }

    private void openGoodsDetail() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f49ba5e3c2e4a1277850b844e1d06e9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f49ba5e3c2e4a1277850b844e1d06e9b");
            return;
        }
        // Navigation happens only when the hosting context implements CartTabListener. Otherwise
        // the click does nothing beyond the reports and tracking already sent.
        if (getContext() instanceof CartTabListener) {
            OpenGoodsDetailData data = new OpenGoodsDetailData(goodsData.csuId, goodsData.activityId, goodsData.getShowPromotion(), goodsData.getDataEventStatus());
            // The open source is computed from the current context and stored on the request
            // before it is handed to the listener.
            data.setOpenSource(data.generateOpenSource(getContext()));
            ((CartTabListener) getContext()).openGoodsDetail(data);
        }
    }

    /**
     * Public entry point, used as the layout's subscribe callback, that forwards to
     * onSubscribeNoticeChanged.
     */
    public final void setSubscribeNotice(KMResSubscribeNoticeInfo.Data noticeInfo) {
        onSubscribeNoticeChanged(noticeInfo);
    }
}
