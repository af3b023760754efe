/*
 * Renders one goods card in the search comparison list and reports its clicks, cart actions,
 * subscribe actions and exposure through SearchTracker. Each constructor inflates
 * item_compare_goods into the view and binds its child views. bindGoods then stores the card in
 * goodsCard and runs one binder per section in a fixed order. isPriceHidden lets a login or
 * sign-price text take the place of the spec and every price line. The stored card is read again
 * later by the exposure and subscribe callbacks, and its reported flag limits exposure reporting
 * to once per card object.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewListCartButton;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.utils.GoodsCardFonts;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsSubscribeNoticeLayout;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.homepage.PriceFormatter;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.SearchTracker;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

public class CompareGoodsItemView extends RelativeLayout implements Reportable {
    /**
     * Patch hook shared by every method that opens with the PatchProxy.isSupport check. When a
     * patch registered here supports the call, PatchProxy.accessDispatch runs it with the same
     * arguments and the method's own body is skipped. Methods that return a value return the
     * patch's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These view fields are filled by CompareGoodsItemView_ViewBinding when initView calls
     * ButterKnife.bind. They are null again after that binding's unbind.
     */
    @BindView(R.id.tv_seller_name)
    public TextView sellerNameTV;
    @BindView(R.id.tv_spec)
    public TextView specTV;
    @BindView(R.id.tv_sales_price)
    public TextView salesPriceTV;
    @BindView(R.id.tv_sku_unit_price)
    public TextView skuUnitPriceTV;
    @BindView(R.id.tv_unlogin)
    public UnLoginTextView unLoginTV;
    @BindView(R.id.cart_button)
    public NewListCartButton cartButton;
    @BindView(R.id.tv_sales_error)
    public TextView salesErrorTV;
    @BindView(R.id.tv_estimated_price)
    public TextView estimatePriceTV;
    @BindView(R.id.tags_promotion)
    public GoodsCardTagLayout goodsCardTagLayout;
    @BindView(R.id.tv_to_detail)
    public TextView toDetailTV;
    @BindView(R.id.tv_subscribe_desc)
    public TextView tvSubscribeDesc;//订阅的描述

    @BindView(R.id.btn_subscribe_notice)
    public GoodsSubscribeNoticeLayout goodsSubscribeNoticeLayout;

    /**
     * The last card passed to bindGoods. reportExposure, isReported, handleSubscribeNotice and
     * bindPromotionTags read it after binding, so it must be set before any of them can act on the
     * current card.
     */
    public KMGoodsCard.CsuGoodsCard goodsCard;

    /**
     * All three constructors end in initView, so the child views exist and the fields are bound
     * whichever inflation path creates this view.
     */
    public CompareGoodsItemView(Context context) {
        super(context);
        initView();
    }

    public CompareGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CompareGoodsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the layout's views become children of this RelativeLayout
        // itself. Binding must come after inflation, because each required-view lookup throws when
        // its id is not found.
        LayoutInflater.from(getContext()).inflate(R.layout.item_compare_goods, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Fills every section from one card. The view may be reused for another card, so each binder
     * sets visibility on both branches and does not rely on the state left by the previous card.
     */
    public void bindGoods(KMGoodsCard.CsuGoodsCard goods) {
        Object[] objArr = {goods};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2b6d855a05db5b555ab8d8460fc15f24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2b6d855a05db5b555ab8d8460fc15f24");
            return;
        }
        // A null card changes nothing: the previous card's contents, goodsCard and click listener
        // all stay in place.
        if (goods == null) {
            return;
        }
        // Assigned before the binders run, because bindPromotionTags only writes exposure data
        // when goodsCard is non-null.
        this.goodsCard = goods;
        bindSellerName(goods);
        bindSpec(goods);
        bindSalesPrice(goods);
        bindSkuUnitPrice(goods);
        bindUnLogin(goods);
        bindEstimatePrice(goods);
        bindPromotionTags(goods);
        bindToDetail();
        // The cart button and the sales error label test the same two texts, so when
        // salesTypeErrorInfo or salesTimeTip is set, the error label replaces the button.
        bindCartButton(goods);
        bindSubscribeNotice(goods);
        bindSalesError(goods);

        // Replaces any earlier listener, so a click always uses the card captured at the most
        // recent bind.
        setOnClickListener(v -> onCardClick(goods, v));
    }

    /**
     * Reports the click first and then navigates, so the report is sent before the detail screen
     * opens. The detail page is looked up by csuCode.
     */
    public final void onCardClick(KMGoodsCard.CsuGoodsCard goods, View view){
        Object[] objArr = {goods, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ebf0580364e636da908db4e7a240c69c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ebf0580364e636da908db4e7a240c69c");
            return;
        }
        SearchTracker.reportGoodsClick(this, goods);
        Router.getInstance().openGoodsDetail(0, goods.csuCode, getContext());
    }

    private void bindSellerName(@NonNull KMGoodsCard.CsuGoodsCard goods) {
        Object[] objArr = {goods};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7c1bfccfd1b72dcb62f5e2dd1036c093", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7c1bfccfd1b72dcb62f5e2dd1036c093");
            return;
        }
        // The seller line is hidden when sellerInfo is null or the seller name is empty.
        if (goods.sellerInfo != null && !TextUtils.isEmpty(goods.sellerInfo.sellerName)) {
            sellerNameTV.setVisibility(VISIBLE);
            sellerNameTV.setText(goods.sellerInfo.sellerName);
        } else {
            sellerNameTV.setVisibility(GONE);
        }
    }

    private void bindSpec(@NonNull KMGoodsCard.CsuGoodsCard goods) {
        Object[] objArr = {goods};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "489cf50be5095001d7a2f31e83e7f550", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "489cf50be5095001d7a2f31e83e7f550");
            return;
        }
        // The spec is hidden whenever the price is hidden, even when skuSpec has text.
        if (isPriceHidden(goods) || TextUtils.isEmpty(goods.skuSpec)) {
            specTV.setVisibility(GONE);
        } else {
            specTV.setVisibility(VISIBLE);
            specTV.setText(goods.skuSpec);
        }
    }

    private void bindSalesPrice(@NonNull KMGoodsCard.CsuGoodsCard goods) {
        Object[] objArr = {goods};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c79789f4f4f43ce4f48742977ed708aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c79789f4f4f43ce4f48742977ed708aa");
            return;
        }
        // Only a null salesPrice hides this line. Otherwise its toString value and skuUnit go to
        // PriceFormatter together with 21dp passed through DensityUtils.dp2px.
        if (isPriceHidden(goods) || goods.salesPrice == null) {
            salesPriceTV.setVisibility(GONE);
        } else {
            salesPriceTV.setVisibility(VISIBLE);
            // The typeface is set on every bind that shows the price, so a reused view keeps the
            // card font.
            salesPriceTV.setTypeface(GoodsCardFonts.getTypeface());
            salesPriceTV.setText(PriceFormatter.formatPrice(getContext(), goods.salesPrice.toString(),
                    goods.skuUnit, DensityUtils.dp2px(getContext(), 21.0F)));
        }
    }

    private void bindSkuUnitPrice(@NonNull KMGoodsCard.CsuGoodsCard goods) {
        Object[] objArr = {goods};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f11ef42f07c78e5ac9461a25d8487942", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f11ef42f07c78e5ac9461a25d8487942");
            return;
        }
        if (isPriceHidden(goods) || TextUtils.isEmpty(goods.csuSalePricePerUnitDesc)) {
            skuUnitPriceTV.setVisibility(GONE);
        } else {
            skuUnitPriceTV.setVisibility(VISIBLE);
            skuUnitPriceTV.setText(goods.csuSalePricePerUnitDesc);
        }
    }

    private void bindUnLogin(@NonNull KMGoodsCard.CsuGoodsCard goods) {
        Object[] objArr = {goods};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "023f3275eca86c8a5672055b32782cee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "023f3275eca86c8a5672055b32782cee");
            return;
        }
        // The login text takes precedence over the sign-price text. For example, with
        // visibleForLogin "Log in to view price" and any signPriceDesc, the login text is shown
        // and the view is enabled. With visibleForLogin empty, signPriceDesc is shown and the view
        // is disabled.
        if (isPriceHidden(goods)) {
            unLoginTV.setVisibility(VISIBLE);
            if (hasVisibleLoginText(goods)) {
                unLoginTV.setText(goods.visibleForLogin);
                unLoginTV.setEnabled(true);
            } else {
                unLoginTV.setText(goods.signPriceDesc);
                unLoginTV.setEnabled(false);
            }
        } else {
            unLoginTV.setVisibility(GONE);
        }
    }

    private void bindEstimatePrice(@NonNull KMGoodsCard.CsuGoodsCard goods) {
        Object[] objArr = {goods};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "51cebad7689ba00cae56cf14b6c70780", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "51cebad7689ba00cae56cf14b6c70780");
            return;
        }
        // The estimated price follows the same rule as the spec: hidden when the price is hidden
        // or the description is empty.
        if (isPriceHidden(goods) || TextUtils.isEmpty(goods.estimatedPriceDesc)) {
            estimatePriceTV.setVisibility(GONE);
        } else {
            estimatePriceTV.setVisibility(VISIBLE);
            estimatePriceTV.setText(goods.estimatedPriceDesc);
        }
    }

    private void bindPromotionTags(@NonNull KMGoodsCard.CsuGoodsCard goods) {
        Object[] objArr = {goods};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b484454c4620193d58606d4bbfedd245", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b484454c4620193d58606d4bbfedd245");
            return;
        }
        // Tags are drawn only for a non-empty promotionTagList. Otherwise the layout is hidden and
        // showPromotion on the card is left untouched.
        if (ListUtils.isNotEmpty(goods.promotionTagList)) {
            goodsCardTagLayout.setVisibility(VISIBLE);
            goodsCardTagLayout.setTags(goods.promotionTagList, false);
            if (goodsCard != null) {
                // Writes the tag layout's exposure data back into the card model after setTags has
                // laid out the current tags.
                goods.showPromotion = goodsCardTagLayout.getExposureData();
            }
        } else {
            goodsCardTagLayout.setVisibility(GONE);
        }
    }

    private void bindToDetail() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "efb41f435c85b1f38d2fdad747577537", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "efb41f435c85b1f38d2fdad747577537");
            return;
        }
        // The text is set again from the string resource on every bind.
        toDetailTV.setText(getResources().getString(R.string.compare_goods_to_detail));
    }

    private void bindCartButton(@NonNull final KMGoodsCard.CsuGoodsCard goods) {
        Object[] objArr = {goods};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "72a234548d02f07ef187abc1328eaae0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "72a234548d02f07ef187abc1328eaae0");
            return;
        }
        // The cart button is hidden when there is a sales error, a sales time tip or a subscribe
        // notice. In that case the subscribe layout or the error label stands in its place.
        if (!TextUtils.isEmpty(goods.salesTypeErrorInfo) || !TextUtils.isEmpty(goods.salesTimeTip) ||
                goods.subscribeNotice != null) {
            cartButton.setVisibility(GONE);
        } else {
            cartButton.setVisibility(VISIBLE);
            cartButton.setPageCode(goods.cid);
            cartButton.setGoodsCard(goods);
            // minQuantityInfo is passed as the button's starting add amount.
            cartButton.setStartAdd(goods.minQuantityInfo);
            // This listener is installed on each visible bind and captures this card.
            // onLimitReached reports a cart add, onRefresh reports a cart reduce, and onCountSet
            // reports the new quantity.
            cartButton.setReporter(new CartButtonBase.CartActionListener() {
                @Override
                public void onLimitReached() {

                    SearchTracker.reportCartAdd(CompareGoodsItemView.this,goods);
                }

                @Override
                public void onRefresh() {
                    SearchTracker.reportCartReduce(CompareGoodsItemView.this,goods);
                }

                @Override
                public void onCountSet(int num) {
                    SearchTracker.reportCartQuantityChange(CompareGoodsItemView.this,num,goods);
                }
            });
        }
    }


    private void bindSubscribeNotice(@NonNull KMGoodsCard.CsuGoodsCard goods) {
        Object[] objArr = {goods};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9c939eca944ec031c6d2fd1b9b009981", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9c939eca944ec031c6d2fd1b9b009981");
            return;
        }
        // Copies the card's skuCode and csuCode into the notice model before it is handed to the
        // subscribe layout.
        if (goods.subscribeNotice!=null){
            goods.subscribeNotice.skuCode=goods.skuCode;
            goods.subscribeNotice.csuCode=goods.csuCode;
        }

        // Logged-in users get the notice passed through. The description line appears only when
        // noticeDesc has text and isSignPrice is false. Logged-out users get a null notice and a
        // hidden description.
        if (UserManager.getInstance().isLogin()) {
            if (goods.subscribeNotice != null && !TextUtils.isEmpty(goods.subscribeNotice.noticeDesc) && !goods.subscribeNotice.isSignPrice()) {
                tvSubscribeDesc.setVisibility(VISIBLE);
                tvSubscribeDesc.setText(goods.subscribeNotice.noticeDesc);
            } else {
                tvSubscribeDesc.setVisibility(GONE);
            }
            goodsSubscribeNoticeLayout.bindData(goods.promotionTagList, goods.depositInfo, goods.subscribeNotice, goods.style);
        } else {
            tvSubscribeDesc.setVisibility(GONE);
            goodsSubscribeNoticeLayout.bindData(goods.promotionTagList, goods.depositInfo, null,goods.style);
        }
        // Set on every bind. The callback reaches handleSubscribeNotice through onSubscribeNotice.
        goodsSubscribeNoticeLayout.setSubscribeCallback(data -> onSubscribeNotice(data));
    }


    /**
     * Reports a subscribe action for goodsCard, the last bound card, and not a card captured by
     * the callback. businessType 1 and 2 go to separate reports; any other value reports nothing.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void handleSubscribeNotice(final KMResSubscribeNoticeInfo.Data data) {
        if (data.businessType == 1) {
            SearchTracker.reportSubscribeActionType1(this, goodsCard);
        } else if (data.businessType == 2) {
            SearchTracker.reportSubscribeActionType2(this, goodsCard);
        }

    }

    private void bindSalesError(@NonNull KMGoodsCard.CsuGoodsCard goods) {
        Object[] objArr = {goods};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0f5eb6bc10abd3995137aa08d781921d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0f5eb6bc10abd3995137aa08d781921d");
            return;
        }
        // The label is hidden only when both texts are empty.
        if (TextUtils.isEmpty(goods.salesTypeErrorInfo) && TextUtils.isEmpty(goods.salesTimeTip)) {
            salesErrorTV.setVisibility(GONE);
        } else {
            salesErrorTV.setVisibility(VISIBLE);
            // salesTypeErrorInfo takes precedence over salesTimeTip. With both non-empty, only
            // salesTypeErrorInfo is shown.
            String text = !TextUtils.isEmpty(goods.salesTypeErrorInfo) ?
                    goods.salesTypeErrorInfo :
                    goods.salesTimeTip;
            salesErrorTV.setText(text);
        }
    }

    /**
     * 价格是否不展示：visibleForLogin、signPriceDesc 任一不为空时不展示价格
     *
     * @param goods 商品
     * @return 是否不展示价格
     */
    private boolean isPriceHidden(KMGoodsCard.CsuGoodsCard goods) {
        Object[] objArr = {goods};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "127d0b3d61f2c7a60666446dd2b9c2b1", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "127d0b3d61f2c7a60666446dd2b9c2b1");
        }
        // Short-circuits, so hasSignPriceText is not consulted when the login text is present.
        return hasVisibleLoginText(goods) || hasSignPriceText(goods);
    }

    //是否应该展示登录文案
    private boolean hasVisibleLoginText(KMGoodsCard.CsuGoodsCard goods) {
        Object[] objArr = {goods};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "91d3aa0f2bab423ae65c3a912c039b47", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "91d3aa0f2bab423ae65c3a912c039b47");
        }
        return !TextUtils.isEmpty(goods.visibleForLogin);
    }

    //是否应该展示签到卷购买文案
    private boolean hasSignPriceText(KMGoodsCard.CsuGoodsCard goods) {
        Object[] objArr = {goods};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f71eeef733b165a4530b7f687f2e4103", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f71eeef733b165a4530b7f687f2e4103");
        }
        return !TextUtils.isEmpty(goods.signPriceDesc);
    }

    /**
     * 曝光状态
     */
    @Override
    public void reportExposure() {
        // Marks the card before reporting, so each card object is reported once even if the view
        // is rebound to it. A new card object starts unreported.
        if (goodsCard != null && !isReported()) {
            goodsCard.reported = true;
            SearchTracker.reportGoodsExposure(this, goodsCard);
            // Subscribe exposure is reported only for a valid notice the user has not yet
            // subscribed to, split by businessType 1 or 2.
            if (goodsCard.subscribeNotice != null && goodsCard.subscribeNotice.isValid() && !goodsCard.subscribeNotice.isSubscribed()) {
                if (goodsCard.subscribeNotice.businessType == 1) {
                    SearchTracker.reportSubscribeExposureType1(this, goodsCard);

                } else if (goodsCard.subscribeNotice.businessType == 2) {
                    SearchTracker.reportSubscribeExposureType2(this, goodsCard);
                }
            }
        }
    }

    @Override
    public boolean isReported() {
        // With no card bound, this returns false, but reportExposure then does nothing, because it
        // also requires goodsCard.
        if (goodsCard != null) {
            return goodsCard.reported;
        }
        return false;
    }

    /**
     * Entry point for the subscribe layout's callback. It delegates straight to
     * handleSubscribeNotice.
     */
    public final void onSubscribeNotice(KMResSubscribeNoticeInfo.Data data) {
        handleSubscribeNotice(data);

    }
}
