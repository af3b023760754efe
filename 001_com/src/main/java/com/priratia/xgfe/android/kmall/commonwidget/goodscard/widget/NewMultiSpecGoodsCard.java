/*
 * A product card view for a list row with several specs. The constructor inflates the layout and
 * wires the children. bindCardItem then fills every child from one card item, and later events
 * work on that same item: spec toggles, cart-count updates, exposure callbacks and schedule-tag
 * updates. Expanding rebuilds one pooled sub-card per spec, and collapsing removes them. Several
 * views read each other's visibility, so the order of binding matters. Most handlers return early
 * or do nothing while no card item is bound.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.MidEllipsisView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.CartButtonListener;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.CartButtonPresenter;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewListCartButton;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.utils.GoodsCardFonts;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.recommendreplace.RecommendReplaceView;
import com.priratia.xgfe.android.kmall.commonwidget.schedule.bean.ScheduleGoods;
import com.priratia.xgfe.android.kmall.component.report.ReportBuilder;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResReplaceGoodsInfo;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.viewmodel.SearchNavigator;
import com.priratia.xgfe.android.kmall.utils.ExposeUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.widget.PkgContainerLayout;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;
import com.priratia.xgfe.android.kmall.utils.widget.ViewPool;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.ReportCallback;
import com.priratia.xgfe.lint.utils.ClickLintUtils;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import rx.Subscription;
import rx.functions.Action0;

public class NewMultiSpecGoodsCard extends RelativeLayout implements CartButtonListener, ExposeUtils.CardStateListener,
        ReportCallback {
    /**
     * Badge text used when the cart count is above 99. For example, 120 shows "99+" and 7 shows
     * "7".
     */
    private static final String UI_99_PLUS_IN_CART_DESC = "99+";
    private static final int UI_BEFORE_MIN_IN_CART_SIZE = 99;

    public NewGoodsImageView goodsImageView;

    public GoodsNameView goodsNameView;

    public GoodsPropertyTagLayout propertyTagLayout;

    public GoodsCardTagLayout lowestPriceTagLayout;
    public TextView groupInfoView;
    public TextView salesPriceView;
    public FontScaleTextView perUnitDescView;
    public TextView originPriceView;
    public FontScaleTextView estimatePriceView;
    public GoodsCardTagLayout promotionTagLayout;
    public TextView depositInfoView;
    public TextView skuSpecView;
    public TextView pricePerSpecView;
    public TextView specWithOriginView;
    public TextView pricePerSpecWithOriginView;
    public UnLoginTextView unLoginTipView;
    public TextView signPriceView;
    public TextView moreSpecAction;
    public TextView chooseSpecAction;
    public NewListCartButton addToCartButton;
    public TextView countInCartView;
    public ImageView selectStateView;
    public LinearLayout subCardContainer;
    public PkgContainerLayout pkgContainer;
    public LinearLayout specLayout;
    public GoodsCardTagLayout repurchaseReasonLayout;
    /**
     * Set to 5dp in the constructor. It is used as the card's top and bottom padding and as the
     * margin between expanded sub-cards.
     */
    public int verticalPadding;
    public TextView goodsErrorTipView;
    public TextView goodsErrorTipRemarkView;

    public RecommendReplaceView replaceRecommendView;

    //是否预售，1 表示预售
    public int preSaleFlag;

    public MidEllipsisView replaceGoodsInfoView;
    public View triangleView;

    public GoodsSubscribeNoticeLayout subscribeNoticeLayout;

    public ComparePriceView comparePriceView;
    public SimpleSellerInfoView sellerInfoView;
    /**
     * Null until bindCardItem runs. Most handlers check for null before using it, and a later bind
     * replaces it.
     */
    public CardStateListener cardItem;

    /**
     * Kept so that a second attach can cancel the earlier cart subscription before making a new
     * one.
     */
    public Subscription cardSubscription;

    /**
     * Reuses sub-card views across expand, collapse and rebind cycles instead of inflating a new
     * one for each spec each time.
     */
    public final ViewPool<NewMultiSpecSubGoodsCard> subCardPool = new ViewPool<>();

    public NewMultiSpecGoodsCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with attachToRoot true, so the layout's views become children of this card and
        // can be found with findViewById.
        LayoutInflater.from(context).inflate(R.layout.layout_new_mulit_spec_goods_card, this, true);
        bindViews();
        // The left padding is fixed at 9dp here. Only a nonzero extraPadding in
        // applyImageSizeAndPadding changes it later.
        verticalPadding = DensityUtils.dp2px(context, 5.0f);
        setPadding(DensityUtils.dp2px(context, 9.0f), verticalPadding, 0, verticalPadding);
    }

    public NewMultiSpecGoodsCard(Context context) {
        this(context, null);
    }

    public NewMultiSpecGoodsCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Looks up every child view and sets its fixed styling and click handlers. The views must
     * exist before initTextStyles, the paint flags and the listeners are applied.
     */
    private void bindViews() {
        replaceGoodsInfoView = findViewById(R.id.view_replace_goods_info);
        triangleView = findViewById(R.id.view_triangle);
        goodsImageView = findViewById(R.id.view_goods_image);
        goodsNameView = findViewById(R.id.view_goods_name);
        propertyTagLayout = findViewById(R.id.layout_property_tags);
        repurchaseReasonLayout = findViewById(R.id.layout_repurchase_reason);
        lowestPriceTagLayout = findViewById(R.id.layout_lowest_price_tag);
        specLayout = findViewById(R.id.ly_spec);
        salesPriceView = findViewById(R.id.tv_sales_price);
        perUnitDescView = findViewById(R.id.tv_csu_sale_price_perunit_desc);
        salesPriceView.setTypeface(GoodsCardFonts.getTypeface());
        pricePerSpecView = findViewById(R.id.tv_price_per_spec);
        skuSpecView = findViewById(R.id.tv_sku_spec);
        pricePerSpecWithOriginView = findViewById(R.id.tv_price_per_spec_with_originprice);
        specWithOriginView = findViewById(R.id.tv_goods_spec_with_originprice);
        estimatePriceView = findViewById(R.id.tv_estimate_price);
        originPriceView = findViewById(R.id.tv_csu_origin_price);
        unLoginTipView = findViewById(R.id.tv_un_login_tip);
        signPriceView = findViewById(R.id.tv_sign_price);
        promotionTagLayout = findViewById(R.id.layout_goods_promotion_tag);
        depositInfoView = findViewById(R.id.tv_deposit_info);
        moreSpecAction = findViewById(R.id.tv_more_spec_action);
        chooseSpecAction = findViewById(R.id.tv_choose_spec_action);
        countInCartView = findViewById(R.id.tv_count_in_cart);
        subscribeNoticeLayout = findViewById(R.id.layout_goods_subscribe_notice);
        subCardContainer = findViewById(R.id.ll_sub_card_container);
        pkgContainer = findViewById(R.id.layout_pkg_container);
        addToCartButton = findViewById(R.id.btn_add_to_cart);
        // replaceGoodsInfoView is already assigned at the top of this method, so initTextStyles
        // can style it safely here.
        initTextStyles();
        promotionTagLayout.setCutoff(true);
        originPriceView.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        // Java runs instance field initializers right after the superclass constructor returns, so
        // specClickListener already exists when the constructor calls this method.
        moreSpecAction.setOnClickListener(specClickListener);
        chooseSpecAction.setOnClickListener(specClickListener);
        selectStateView = findViewById(R.id.iv_select_state);
        goodsErrorTipView = findViewById(R.id.tv_goods_error_tip);
        goodsErrorTipRemarkView = findViewById(R.id.tv_goods_error_tip_remark);
        // A tap anywhere on the card records the exposure parameters and then toggles the item's
        // selection.
        ClickLintUtils.bindClick(this, RxLogger.wrap(this::onSelectEvent));
        replaceRecommendView = findViewById(R.id.vRecommendReplace);
        sellerInfoView = findViewById(R.id.seller_info_view);
        comparePriceView = findViewById(R.id.compare_price_view);
        groupInfoView = findViewById(R.id.tv_group_info);
        new CartButtonPresenter(this);
    }

    private void onSelectEvent(Void clickEvent) {
        reportAndSelect();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cancels a still-active subscription from an earlier attach so that the card never
        // listens to the cart stream twice.
        if (cardSubscription != null && !cardSubscription.isUnsubscribed()) {
            cardSubscription.unsubscribe();
        }
        // bindView ends the subscription when the view detaches. Each cart event only triggers a
        // recount of the badge.
        cardSubscription = CartButtonViewModel.getInstance().cartObservable.observe()
                                                                          .compose(
                                                                                  RxLifecycleAndroid.bindView(
                                                                                          this))
                                                                          .compose(
                                                                                  RxSchedulers.applySchedulers())
                                                                          .subscribe(RxLogger.wrap(
                                                                                  this::onCartCountChanged));
    }

    /**
     * The emitted Boolean is ignored. The count is always read again from the bound item.
     */
    private void onCartCountChanged(Boolean ignore) {
        refreshCountInCart();
    }

    /**
     * Both spec buttons share one listener, and the view id picks the branch.
     */
    private void onSpecClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_spec_action:
                toggleSpecs();
                updateTagVisibility();
                break;
            case R.id.tv_more_spec_action:
                // The click is reported before toggling, so the report reads the expanded state
                // the user saw when tapping.
                reportSpecClick(true);
                toggleSpecs();
                break;
        }
    }

    /**
     * 展开时隐藏优惠标签和售价，收起时恢复售价并重新绑定优惠标签
     */
    private void updateTagVisibility() {
        // Expanded with no unlogin tip, the price turns INVISIBLE and keeps its space. With a tip
        // it turns GONE. On collapse, the price reappears only when there is per-unit price text.
        if (cardItem != null) {
            if (cardItem.expanded) {
                promotionTagLayout.setVisibility(GONE);
                salesPriceView.setVisibility(cardItem.getUnLoginTip() == null ? View.INVISIBLE : GONE);
            } else {
                if (cardItem.getPricePerUnitText() != null) {
                    salesPriceView.setVisibility(VISIBLE);
                }
                promotionTagLayout.setTags(cardItem.getPromotionTags(), false);
            }
        }
    }

    /**
     * The exposure parameters are stored on the item before the selection changes.
     */
    private void reportAndSelect() {
        reportExposure();
        if (cardItem != null) {
            cardItem.toggleSelectState(selectStateView);
        }
    }

    /**
     * Flips between expanded and collapsed. It then rebinds both spec buttons, because their text,
     * icon and cart badge depend on the new expanded value.
     */
    private void toggleSpecs() {
        if (cardItem != null) {
            if (cardItem.expanded) {
                collapseSpecs();
            } else {
                expandSpecs();
            }
            bindChooseSpecAction(cardItem);
            bindMoreSpecAction(cardItem.getMoreSpecText(), cardItem.getMoreSpecIcon());
        }
    }

    private void initTextStyles() {
        // MidEllipsisView receives a pixel value here, converted from 12sp.
        replaceGoodsInfoView.setTextSize(DensityUtils.sp2px(getContext(), 12));
        replaceGoodsInfoView.setTextColor(getResources().getColor(R.color.color_222222));
        replaceGoodsInfoView.setCustomPadding(
                DensityUtils.dp2px(getContext(), 5), 0,DensityUtils.dp2px(getContext(), 5), 0);

        replaceGoodsInfoView.setLeftTypeface(Typeface.DEFAULT_BOLD);
        replaceGoodsInfoView.setMidTypeface(Typeface.DEFAULT_BOLD);
        replaceGoodsInfoView.setSeparationTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * The image size always follows the compact flag. The left padding, given in dp, changes only
     * when extraPadding is nonzero, and bindCardItem passes 0.
     */
    private void applyImageSizeAndPadding(boolean compact, int extraPadding) {
        goodsImageView.setImageSize(compact);
        if (extraPadding != 0) {
            setPadding(DensityUtils.dp2px(getContext(), extraPadding), getPaddingTop(),
                    getPaddingRight(), getPaddingBottom());
        }
    }

    /**
     * Marks the item exposed and rebinds the image with its spec image, which also sends the
     * item's expose report.
     */
    @Override
    public void onRelease() {
        Optional.ofNullable(cardItem).ifPresent(this::exposeItem);
    }

    private void exposeItem(final CardStateListener item) {
        item.markExposed();
        bindExposedItem(item);
    }

    /**
     * Marks the item refreshed and rebinds the image with only the plain picture, without a
     * report.
     */
    @Override
    public void onExposure() {
        Optional.ofNullable(cardItem).ifPresent(this::refreshItem);
    }

    private void refreshItem(CardStateListener item) {
        item.markRefreshed();
        bindPlainItem(item);
    }

    @Override
    public boolean isSelectable() {
        return cardItem != null && cardItem.isSelectable();
    }

    /**
     * With no item bound this returns false. Otherwise it returns true when the item cannot be
     * added to the cart.
     */
    @Override
    public boolean isOutOfStock() {
        return cardItem != null && !cardItem.isAddable();
    }

    @Override
    public boolean isSubscribed() {
        return cardItem != null && cardItem.isSubscribed();
    }

    @Override
    public boolean hasSpec() {
        return !TextUtils.isEmpty(cardItem.getSpecImageUrl());
    }

    /**
     * Returns -1 as the index while no item is bound.
     */
    @Override
    public int getIndex() {
        return cardItem == null ? -1 : cardItem.getPosition();
    }

    private static void applyIndex(int index, CardStateListener item) {item.setPosition(index);}

    @Override
    public void setIndex(int index) {
        Optional.ofNullable(cardItem).ifPresent(item -> applyIndex(index, item));
    }

    /**
     * Fills every child view from the item, in an order the card depends on. The estimate price,
     * promotion tags, deposit and subscribe notice are bound before the seller info, because
     * shouldShowSellerInfo reads their visibility. refreshCardItem runs last, after everything is
     * bound.
     */
    public void bindCardItem(@NonNull CardStateListener item) {
        cardItem = item;
        // Gives the item a callback that rebinds the selection indicator, so the item can refresh
        // it without holding this view.
        cardItem.setSelectStateAction(cardRefreshAction);
        setBackgroundResource(item.getBackgroundRes());
        applyImageSizeAndPadding(item.isBigImg(), 0);
        bindReplaceInfo(item.getReplaceInfo());
        // Exposable items get the spec image and an expose report. The others get only the plain
        // picture.
        if (item.isExposable()) {
            bindExposedItem(item);
        } else {
            bindPlainItem(item);
        }
        // With no title info, the name tags are left as they were.
        if (item.getTitleInfo() != null) {
            goodsNameView.setTags(item.getTitleInfo().titleTagList, item.getTitleInfo().spuTitle, "",
                    item.isBigImg());
        }
        // The title is highlighted when either the goods entry is marked or the CSU's title-red
        // flag is set.
        goodsNameView.setTitleHighlight(item.goods.marked || item.csu.isTitleRed);
        propertyTagLayout.setTags(item.getPropertyTags(), item.isBigImg());
        repurchaseReasonLayout.setTags(item.getRePurchaseTags(), item.isBigImg());
        if (item.getLowestPriceTag() != null) {
            lowestPriceTagLayout.setVisibility(VISIBLE);
            lowestPriceTagLayout.setTag(item.getLowestPriceTag());
        } else {
            lowestPriceTagLayout.setVisibility(GONE);
        }
        // The spec labels are rebuilt from scratch on each bind, because a recycled card may still
        // hold the previous item's labels.
        bindSpecs(item.getSpecs());
        bindPriceTips(item);
        bindSalesPrice(item);
        bindPricePerSpec(item);
        item.bindSalePriceDesc(perUnitDescView);
        item.bindOriginPrice(originPriceView);
        //计算预计到手价
        item.bindEstimatePrice(estimatePriceView, salesPriceView);
        promotionTagLayout.setTags(item.getPromotionTags(), false);
        item.bindDepositInfo(depositInfoView, item.getDepositInfo());
        bindMoreSpecAction(item.getMoreSpecText(), item.getMoreSpecIcon());
        bindChooseSpecAction(item);
        subscribeNoticeLayout.bindData(item.getPromotionTags(), item.getDepositInfo(),
                item.getSubscribeInfo(), item.getNoticeConfig());
        subscribeNoticeLayout.setCardState(item);
        //改变色块与下方布局的距离
        if (subCardContainer.getLayoutParams() instanceof LayoutParams) {
            ((LayoutParams)subCardContainer.getLayoutParams()).topMargin = DensityUtils.dp2px(getContext(), 0);
        }

        // Called after the container's top margin is reset. It builds sub-cards only when the item
        // is already expanded.
        bindSubCards();
        pkgContainer.bindCards(item.goods, item.pageCode, item.getTrackingInfo());
        item.bindCartButton(addToCartButton);
        replaceRecommendView.bindData(item.csu.recommendReplaceInfo, item.cid, null);

        //3-预售
        preSaleFlag = (item.getScheduleType() == 3) ? 1 : 0;

        //显示选择框
        item.bindSelectState(selectStateView);
        item.bindText(goodsErrorTipView, item.getUnavailableReason());
        item.bindText(goodsErrorTipRemarkView, item.getErrorTipRemark());
        // Reads visibility set by the calls above, so it must stay after them.
        bindSellerInfo(item);

        bindPromotionCompare();
        bindGroupInfo();
        updateMoreSpecMargin();
        // Notifies the item only after every view has been bound.
        refreshCardItem();
    }

    /**
     * Passes the spec image first and the plain picture second, with the flag set to true. Then it
     * sends the item's expose report.
     */
    private void bindExposedItem(@NonNull final CardStateListener item) {
        goodsImageView.bindGoods(item.getSpecImageUrl(), item.csu.picUrl,
                item.csu.getMiddleGoodsTag(), item.csu.getPicCornerGoodsTag(), item.getUnavailableReason(),
                item.csu.salesTimeTip, item.csu.imageBorderColor, true, item.isBigImg());
        item.doExposeReport();
    }

    /**
     * The plain variant passes only the product picture, null in place of the second image, and
     * the flag set to false.
     */
    private void bindPlainItem(@NonNull final CardStateListener item) {
        goodsImageView.bindGoods(item.csu.picUrl, null, item.csu.getMiddleGoodsTag(),
                item.csu.getPicCornerGoodsTag(), item.getUnavailableReason(), item.csu.salesTimeTip,
                item.csu.imageBorderColor, false, item.isBigImg());
    }

    private void updateMoreSpecMargin() {
        int margin = 0;
        if (margin == 0) {
            return;
        }
        if (moreSpecAction.getLayoutParams() instanceof LayoutParams) {
            LayoutParams layoutParams = (LayoutParams) moreSpecAction.getLayoutParams();
            layoutParams.topMargin = margin;
            moreSpecAction.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows the replacement text and its triangle marker together, or hides both together when
     * there is no description.
     */
    private void bindReplaceInfo(KMResReplaceGoodsInfo replaceInfo) {
        if (replaceInfo != null && replaceInfo.desc != null) {
            // Missing parts become empty strings, so setTexts always receives non-null text.
            String pre = Optional.ofNullable(replaceInfo.desc.pre).orElse("");
            String title = Optional.ofNullable(replaceInfo.desc.title).orElse("");
            String post = Optional.ofNullable(replaceInfo.desc.post).orElse("");
            replaceGoodsInfoView.setTexts(pre, title, post, getResources().getString(R.string.left_bracket),
                    getResources().getString(R.string.right_bracket));
            replaceGoodsInfoView.setVisibility(VISIBLE);
            triangleView.setVisibility(VISIBLE);
        } else {
            replaceGoodsInfoView.setVisibility(GONE);
            triangleView.setVisibility(GONE);
        }
    }

    /**
     * A null or empty list hides the row. Otherwise the old labels are removed before new ones are
     * added.
     */
    private void bindSpecs(final List<KMGoodsCard.GoodsSpec> specs) {
        if (ListUtils.isNotEmpty(specs)) {
            specLayout.removeAllViews();
            specLayout.setVisibility(VISIBLE);
            // forEachIndexed counts only the entries that passed the filter. For specs "500g", "",
            // "1kg", the index of "1kg" is 1, so it gets a divider before it.
            Stream.of(specs).filter(NewMultiSpecGoodsCard::hasSpecText)
                    .filter(Objects::nonNull)
                    .forEachIndexed(this::addSpecView);
        } else {
            specLayout.setVisibility(GONE);
        }
    }

    private static boolean hasSpecText(KMGoodsCard.GoodsSpec spec) {
        return !TextUtils.isEmpty(spec.spec);
    }

    /**
     * Each label except the first is preceded by a divider, so n labels get n−1 dividers.
     */
    private void addSpecView(int index, final KMGoodsCard.GoodsSpec spec) {
        if (index != 0) {
            specLayout.addView(createDividerView());
        }
        FontScaleTextView view = createSpecView(spec, index == 0);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        specLayout.addView(view, params);
    }

    private void bindSalesPrice(@NonNull CardStateListener item) {
        // An item with an unavailable reason gets the pale red price color. Available items get
        // the bright red one.
        if (!TextUtils.isEmpty(item.getUnavailableReason())) {
            salesPriceView.setTextColor(getResources().getColor(R.color.color_fa9f9f));
        } else {
            salesPriceView.setTextColor(getResources().getColor(R.color.color_f20000));
        }
        SpannableStringBuilder salesPriceText = item.getPricePerUnitText();
        if (salesPriceText != null) {

            salesPriceView.setText(item.getPricePerUnitText());


            // A forced-visible price stays shown even when expanded. Otherwise an expanded card
            // hides the price with INVISIBLE, so the row keeps its height.
            if (item.isPricePerUnitForceVisible()) {
                salesPriceView.setVisibility(View.VISIBLE);
            } else {
                salesPriceView.setVisibility(item.expanded ? View.INVISIBLE : View.VISIBLE);
            }
        } else {
            // With no price text, a sign price makes this view INVISIBLE, so it still holds its
            // space. Without a sign price the view is GONE.
            salesPriceView.setVisibility(item.getSignPrice() == null ? GONE : View.INVISIBLE);
        }
    }

    /**
     * Two pairs of views exist, one for layouts that show an origin price and one for layouts that
     * don't. The pair not in use is hidden.
     */
    private void bindPricePerSpec(@NonNull CardStateListener item) {
        boolean hasOrigin = item.hasOriginPrice();
        if (hasOrigin) {
            item.bindText(pricePerSpecWithOriginView, item.getPricePerSpecText());
            item.bindText(specWithOriginView, item.getSkuSpecText());
            pricePerSpecView.setVisibility(GONE);
            skuSpecView.setVisibility(GONE);
        } else {
            item.bindText(pricePerSpecView, item.getPricePerSpecText());
            item.bindText(skuSpecView, item.getSkuSpecText());
            pricePerSpecWithOriginView.setVisibility(GONE);
            specWithOriginView.setVisibility(GONE);
        }
    }

    private void bindPriceTips(@NonNull CardStateListener item) {
        // The unlogin tip wins over the sign price, so at most one of the two is visible.
        if (!TextUtils.isEmpty(item.getUnLoginTip())) {
            unLoginTipView.setVisibility(VISIBLE);
            unLoginTipView.setText(item.getUnLoginTip());
            signPriceView.setVisibility(GONE);
        } else {
            unLoginTipView.setVisibility(GONE);
            if (!TextUtils.isEmpty(item.getSignPrice())) {
                signPriceView.setVisibility(VISIBLE);
                signPriceView.setText(item.getSignPrice());
            } else {
                signPriceView.setVisibility(GONE);
            }

        }
    }

    /**
     * Spec labels stay on one line and are cut with an ellipsis at the end. Disabled specs are
     * drawn in a fainter color.
     */
    private FontScaleTextView createSpecView(@NonNull final KMGoodsCard.GoodsSpec spec, boolean first) {
        FontScaleTextView view = new FontScaleTextView(getContext());
        view.setTextSize(12);
        view.setMaxTextSize(12);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        if (spec.enable) {
            view.setTextColor(getResources().getColor(R.color.half_black));
        } else {
            view.setTextColor(getResources().getColor(R.color.color_4d000000));
        }
        view.setIncludeFontPadding(false);
        view.setText(spec.spec);
        int padding = DensityUtils.dp2px(getContext(), 4.0f);
        // The first label has no left padding, so it lines up with the start of the row. Later
        // labels get 4dp on both sides.
        view.setPadding(first ? 0 : padding, 0, padding, 0);
        return view;
    }

    private View createDividerView() {
        View view = new View(getContext());
        view.setBackgroundResource(R.drawable.divider_spec_tag);
        return view;
    }

    /**
     * Empty text hides the button. Otherwise it shows the text with the icon at the end.
     */
    private void bindMoreSpecAction(String text, int drawable) {
        if (TextUtils.isEmpty(text)) {
            moreSpecAction.setVisibility(GONE);
        } else {
            moreSpecAction.setText(text);
            moreSpecAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
            moreSpecAction.setVisibility(VISIBLE);
            // A view report is sent every time the button is shown, including after each toggle.
            reportSpecClick(false);
        }
    }

    /**
     * The cart badge shows only when the button has text, the card is collapsed and the count is
     * positive.
     */
    private void bindChooseSpecAction(CardStateListener item) {
        String text = item.getChooseSpecText();
        if (TextUtils.isEmpty(text)) {
            chooseSpecAction.setVisibility(GONE);
            countInCartView.setVisibility(GONE);
        } else {
            chooseSpecAction.setText(text);
            chooseSpecAction.setVisibility(VISIBLE);
            chooseSpecAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.getChooseSpecIcon(), 0);
            int cartCount = item.getCartCount();
            if (!item.expanded && cartCount > 0) {
                countInCartView.setVisibility(VISIBLE);
                // For example, 100 shows "99+" and 99 shows "99".
                countInCartView.setText(cartCount > UI_BEFORE_MIN_IN_CART_SIZE
                        ? String.valueOf(UI_99_PLUS_IN_CART_DESC)
                        : String.valueOf(cartCount));
            } else {
                countInCartView.setVisibility(GONE);
            }
        }
    }

    public void bindSellerInfo(CardStateListener item) {
        if (item != null) {
            item.bindSellerInfo(sellerInfoView, shouldShowSellerInfo());
        }
    }

    /**
     * Seller info may show only when the subscribe notice, estimate price, promotion tags and
     * deposit info are all GONE. INVISIBLE does not count.
     */
    private boolean shouldShowSellerInfo() {
        return subscribeNoticeLayout.getNoticeVisible() == GONE && estimatePriceView.getVisibility() == GONE && promotionTagLayout
                .getVisibility() == GONE && depositInfoView.getVisibility() == GONE;
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void bindSubCards() {
        // The container is emptied first, so rebinding never stacks duplicate sub-cards.
        subCardContainer.removeAllViews();
        if (cardItem.expanded) {
            List<CardStateListener> items = cardItem.getSubCardList();
            // A null list leaves the container empty and its visibility unchanged.
            if (items == null) {
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                CardStateListener item = items.get(i);
                // Each sub-card item takes the parent's tracking info, so its reports match the
                // parent card.
                item.setTrackingInfo(cardItem.getTrackingInfo());
                // Takes a view from the pool, with createSubCardView as the factory for new ones.
                NewMultiSpecSubGoodsCard sub = subCardPool.obtain(getContext(), this::createSubCardView);
                sub.bindData(item);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                // Every sub-card gets a top margin of verticalPadding, and all but the last also
                // get one at the bottom. At 5dp, two neighbors are 10dp apart, and the last one
                // ends flush with the container.
                if (i == items.size() - 1) {
                    params.bottomMargin = 0;
                    params.topMargin = verticalPadding;
                } else {
                    params.bottomMargin = params.topMargin = verticalPadding;
                }
                subCardContainer.addView(sub, params);
            }
            subCardContainer.setVisibility(VISIBLE);
        } else {
            subCardContainer.removeAllViews();
            subCardContainer.setVisibility(GONE);
        }
    }

    private NewMultiSpecSubGoodsCard createSubCardView() {
        return new NewMultiSpecSubGoodsCard(getContext());
    }

    /**
     * Sets the expanded flag first, so the estimate price and seller info are bound for the
     * expanded state. The estimate price comes first because the seller-info check reads its
     * visibility.
     */
    private void expandSpecs() {
        cardItem.expanded = true;
        //再次计算预计到手价，设置控件的显示与隐藏
        cardItem.bindEstimatePrice(estimatePriceView, salesPriceView);
        cardItem.bindSellerInfo(sellerInfoView, shouldShowSellerInfo());
        // Sub-cards are built only when the container is empty. After a collapse it always is.
        if (subCardContainer.getChildCount() == 0) {
            bindSubCards();
        }
        subCardContainer.setVisibility(VISIBLE);
        reportSpecExposure("");
    }

    /**
     * Clears the flag and rebinds the same dependent views as expandSpecs. It then removes the
     * sub-cards, so the next expand rebuilds them.
     */
    private void collapseSpecs() {
        cardItem.expanded = false;
        //再次计算预计到手价，设置控件的显示与隐藏
        cardItem.bindEstimatePrice(estimatePriceView, salesPriceView);
        cardItem.bindSellerInfo(sellerInfoView, shouldShowSellerInfo());
        subCardContainer.removeAllViews();
        subCardContainer.setVisibility(GONE);
        reportSpecExposure("");
    }

    /**
     * Passed to each bound item. When called, it redraws the selection indicator from the current
     * item.
     */
    public Action0 cardRefreshAction = new Action0() {
        @Override
        public void call() {
            cardItem.bindSelectState(selectStateView);
        }
    };

    /**
     * Skipped while no item is bound.
     */
    private void refreshCardItem() {
        if (cardItem != null) {
            cardItem.notifyCardChanged();
        }
    }

    /**
     * Stores the report parameters on the item. Callers run this before a selection toggle and
     * before adding to the cart.
     */
    private void reportExposure() {
        if (cardItem != null) {
            cardItem.putExposureParam("show_promotion", promotionTagLayout.getExposureData());
            cardItem.putExposureParam("stayTime", ReportBuilder.getInstance().getStayTime(this, null));
            // Sent as "1" when the card is presale and "0" otherwise.
            cardItem.putExposureParam("is_yushou", String.valueOf(preSaleFlag));
            //上报商品属性标签
            cardItem.putExposureParam("tag_name", propertyTagLayout.getExposureData());
        }
    }

    /**
     * Builds the report payload with the item's fields nested under "custom". isClick chooses
     * between a click report and a view report.
     */
    private void reportSpecClick(boolean isClick) {
        try {
            // 埋点
            Map<String, Object> data = new HashMap<>();

            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("", String.valueOf(cardItem.getGoodsId()));
            paramsMap.put("tag_reason", cardItem.getTagReason());
            paramsMap.put("entrance_from", cardItem.getParam("entrance_from"));
            paramsMap.put("warehouseId", cardItem.getWarehouseId());

            data.put("custom", paramsMap);

            if (isClick) {
                ReportHelper.reportClick(this, cardItem.expanded ? "" : "", cardItem.cid, data);
            } else {
                ReportHelper.reportView(this, "", cardItem.cid, data);
            }
        } catch (Exception e) {
            // Any exception while building or sending the report is logged here and not thrown to
            // the caller.
            LogUtils.logError("常买清单多规格选择按钮上报异常 {0}", e);
        }
    }

    /**
     * Sends the item's tracking map under "custom" as a click report. It does nothing when there
     * is no item or no tracking info.
     */
    private void reportSpecExposure(String cid) {
        final Map<String, Object> tracingData;
        if (cardItem != null && cardItem.getTrackingInfo() != null) {
            tracingData = new HashMap<>();
            Map<String, String> map = cardItem.getTrackingInfo().getDataMap();
            tracingData.put("custom", map);
            ReportHelper.reportClick(this, cid, cardItem.cid, tracingData);
        }
    }

    /**
     * Uses the same rule as bindChooseSpecAction. The badge is hidden with no item, while expanded
     * or at a count of zero, and counts above 99 show "99+".
     */
    private void refreshCountInCart() {
        if (cardItem == null || cardItem.expanded) {
            countInCartView.setVisibility(GONE);
        } else {
            int cartCount = cardItem.getCartCount();
            if (cartCount > 0) {
                countInCartView.setText(cartCount > UI_BEFORE_MIN_IN_CART_SIZE
                        ? String.valueOf(UI_99_PLUS_IN_CART_DESC)
                        : String.valueOf(cartCount));
                countInCartView.setVisibility(VISIBLE);
            } else {
                countInCartView.setVisibility(GONE);
            }
        }
    }

    /**
     * The compare view is shown only when the item has compare info.
     */
    private void bindPromotionCompare() {
        if (cardItem.getComparePriceInfo() != null) {
            comparePriceView.bindData(cardItem.getComparePriceInfo(),
                    cardItem.pageCode,
                    cardItem.getPosition(),
                    cardItem.getGoodsId(),
                    cardItem.goods.goodsSpu.groupId,
                    cardItem.goods.goodsSpu.groupType,
                    cardItem.csu.tabName,
                    cardItem.csu.requestId, false, cardItem.goods.goodsSpu.ruleType);
            comparePriceView.setVisibility(VISIBLE);
            // A tap reports a click with the CSU id and then opens search with the item's group
            // type, rule type, tab and request id.
            comparePriceView.setOnClickListener(v -> {
                //事件上报
                ReportHelper.reportClick(NewMultiSpecGoodsCard.this, "", cardItem.cid,
                        ReportHelper.custom("csu_id", cardItem.getGoodsId()));
                SearchNavigator.getInstance().navigate(
                    getContext(), cardItem.goods.goodsSpu.groupType, cardItem.getGoodsId(),
                    cardItem.csu.tabName, cardItem.cid, cardItem.getPosition(),
                    cardItem.csu.requestId, cardItem.goods.goodsSpu.ruleType);
            });
        } else {
            comparePriceView.setVisibility(GONE);
        }
    }

    /**
     * The group-info link appears only when there is no compare info, so the two are never shown
     * together.
     */
    private void bindGroupInfo() {
        // Non-empty group text is also required. When either condition fails, the view is hidden.
        if (cardItem.getComparePriceInfo() == null && !TextUtils.isEmpty(cardItem.getGroupInfoText())) {
            groupInfoView.setVisibility(VISIBLE);
            groupInfoView.setText(cardItem.getGroupInfoText());
            groupInfoView.setOnClickListener(v -> {
                //事件上报
                ReportHelper.reportClick(NewMultiSpecGoodsCard.this, "", cardItem.cid,
                        ReportHelper.custom("csu_id", cardItem.getGoodsId()));
                SearchNavigator.getInstance().navigate(
                        getContext(), cardItem.goods.goodsSpu.groupType, cardItem.getGoodsId(),
                        cardItem.csu.tabName, cardItem.cid, cardItem.getPosition(),
                        cardItem.csu.requestId, cardItem.goods.goodsSpu.ruleType);
            });
        } else {
            groupInfoView.setVisibility(GONE);
        }
    }

    //列表加购
    @Override
    public void onCartAdd() {
        // The exposure parameters are stored before the add-to-cart request, so the report
        // reflects the card's state at that moment.
        reportExposure();
        if (cardItem != null) {
            cardItem.handleAddToCart();
        }
    }

    /**
     * True only when an item is bound and can be added to the cart.
     */
    public boolean isEligible() {
        return cardItem != null && cardItem.isAddable();
    }

    /** The cart took one of the goods out: the count on "choose spec" follows. */
    @Override
    public void onCartReduce() {
        refreshCountInCart();
    }

    /**
     * Applies the schedule for this card's goods. A matching entry with a tag replaces any presale
     * promotion tag and goes first in the list. The loop stops at the first match.
     */
    @Override
    public void updateScheduleTags(List<ScheduleGoods> scheduleInfos) {
        if (ListUtils.isNotEmpty(scheduleInfos)) {
            for (ScheduleGoods scheduleBean : scheduleInfos) {
                if (cardItem.getGoodsId() == scheduleBean.csuCode) {

                    KMGoodsCard.GoodsTag newTag = null;
                    if (scheduleBean.schedule != null && scheduleBean.schedule.tag != null) {
                        // For example, if the existing tags are [A (presale), B] and the schedule
                        // brings tag N with type 3, the result is [N, B] and the flag becomes 1.
                        // With no schedule tag, the result is [B] and the flag becomes 0.
                        preSaleFlag = (scheduleBean.schedule.type == 3) ? 1 : 0;
                        newTag = scheduleBean.schedule.tag;
                    } else {
                        preSaleFlag = 0;
                    }
                    // The else branch builds a new list, holding either just the new tag or
                    // nothing.
                    if (ListUtils.isNotEmpty(cardItem.getPromotionTags())) {
                        //去掉原有的预售标签
                        List<KMGoodsCard.GoodsTag> tags = Stream.of(cardItem.getPromotionTags())
                                .filter(NewMultiSpecGoodsCard::isNotPreSaleTag)
                                .collect(Collectors.toList());
                        if (newTag == null) {
                            cardItem.setPromotionTags(tags);
                        } else {
                            tags.add(0, newTag);
                            cardItem.setPromotionTags(tags);
                        }

                    } else {
                        List<KMGoodsCard.GoodsTag> tags = new ArrayList<>();
                        if (newTag != null) {
                            tags.add(newTag);
                        }
                        cardItem.setPromotionTags(tags);
                    }

                    promotionTagLayout.setTags(
                            cardItem.getPromotionTags(), false);
                    // Only the first schedule entry with a matching goods id is applied.
                    return;
                }
            }
        }
    }

    /**
     * Keeps every tag that is not marked as presale, so updateScheduleTags can drop the old
     * presale tag.
     */
    private static boolean isNotPreSaleTag(KMGoodsCard.GoodsTag tag) {
        return !tag.isYushou();
    }

    /**
     * One instance serves both spec buttons. onSpecClick chooses the action by view id.
     */
    public View.OnClickListener specClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
            onSpecClick(view);
        }
    };
}
