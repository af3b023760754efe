/*
 * Renders one spec row inside a multi-spec goods card and reports its exposure, selection and cart
 * changes back to a CardStateListener. The constructor inflates the row layout, caches every child
 * view, makes a click anywhere on the row toggle selection, and hands the row to a
 * CartButtonPresenter as its cart listener. bindData stores the listener in goodsCardData and
 * pushes its texts, prices, tags, notices, cart state and seller info into those views. Later
 * calls such as exposure reporting, schedule-tag updates, cart callbacks and the divider refresh
 * all read that same stored object. On attach the row registers for exposure tracking, and on
 * detach it unregisters.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.CartButtonListener;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.CartButtonPresenter;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewListCartButton;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.utils.GoodsCardFonts;
import com.priratia.xgfe.android.kmall.commonwidget.schedule.bean.ScheduleGoods;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.ExposureRegistry;
import com.priratia.xgfe.android.kmall.utils.ExposeReporter;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class NewMultiSpecSubGoodsCard extends RelativeLayout implements Reportable, CartButtonListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Checked on both attach and detach before touching ExposureRegistry. Set it through
     * setNeedExposeReport before the row is attached, so that the register call and the unregister
     * call see the same value.
     */
    public boolean needExposeReport = true;
    /**
     * Set only when attach actually registered with ExposeReporter. Detach checks this flag
     * instead of asking the data again, because isReportEnabled or goodsCardData may have changed
     * in between.
     */
    private boolean exposeReporterRegistered;
    /**
     * card实时数据 有条件更新
     */
    public CardStateListener goodsCardData;
    /**
     * sku规格 + 开单价：5元<一盒>
     */
    public TextView skuSpecWithOriginPriceView;
    /**
     * 规格价格/单位：5元/斤
     */
    public TextView pricePerSpecView;

    /**
     * 售价/件 惯性单价
     */
    public TextView csuPricePerUnitView;
    /**
     * 定金金额
     */
    public TextView depositInfoView;
    /**
     * 预售定金提示
     */
    public TextView subscribeDescView;
    /**
     * 促销标签
     */
    public GoodsCardTagLayout promotionTagLayout;
    /**
     * 商家信息
     */
    public SimpleSellerInfoView sellerInfoView;
    /**
     * 运营标签 品牌标签 商品属性 包含在这里面
     */
    public GoodsPropertyAndRecommendInSubView propertyAndRecommendView;
    /**
     * 点击选中 IV
     */
    public ImageView selectStateView;
    /**
     * Not set up here beyond lookup; bindData passes it to goodsCardData.bindCartButton on every
     * bind.
     */
    public NewListCartButton addToCartButton;
    /**
     * 惯性价简介
     */
    public TextView csuOriginPriceView;

    /**
     * 预估
     */
    public FontScaleTextView estimatePriceView;
    /**
     * 售价/采购单位
     */
    public FontScaleTextView salePricePerUnitDescView;
    /**
     * 未登陆提示
     */
    public UnLoginTextView unLoginTipView;
    /**
     * 缺货预售提示
     */
    public GoodsSubscribeNoticeLayout subscribeNoticeLayout;
    /**
     * 商品error提示
     */
    public TextView errorTipView;
    /**
     * 商品error原因的提示
     */
    public TextView errorTipRemarkView;
    /**
     * 是否预售
     */
    public int scheduleType;

    /**
     * 商品间分割线
     */
    public View dividerView;

    public NewMultiSpecSubGoodsCard(Context context) {
        this(context, null);
    }

    public NewMultiSpecSubGoodsCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so inflation and view lookup run exactly once per
     * instance whichever constructor is used.
     */
    public NewMultiSpecSubGoodsCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated views become direct children of this card. That is
        // why the findViewById calls below can run on this.
        LayoutInflater.from(context).inflate(R.layout.layout_new_multi_spec_sub_card, this, true);

        propertyAndRecommendView = findViewById(R.id.layout_property_and_recommend);
        pricePerSpecView = findViewById(R.id.tv_sub_price_per_spec_with_origin_price);
        skuSpecWithOriginPriceView = findViewById(R.id.tv_sub_sku_spec_with_origin_price);
        csuPricePerUnitView = findViewById(R.id.tv_sub_csu_price_per_unit);
        csuPricePerUnitView.setTypeface(GoodsCardFonts.getTypeface());
        csuOriginPriceView = findViewById(R.id.tv_sub_csu_origin_price);
        salePricePerUnitDescView = findViewById(R.id.tv_sale_price_per_unit_desc);
        estimatePriceView = findViewById(R.id.tv_estimate_price);
        promotionTagLayout = findViewById(R.id.layout_sub_goods_promotion_tag);
        depositInfoView = findViewById(R.id.tv_sub_deposit_info);
        sellerInfoView = findViewById(R.id.seller_info_view);
        addToCartButton = findViewById(R.id.btn_sub_add_to_cart);
        subscribeDescView = findViewById(R.id.tv_subscribe_desc);
        subscribeNoticeLayout = findViewById(R.id.layout_sub_goods_subscribe_notice);
        unLoginTipView = findViewById(R.id.tv_sub_un_login_tip);
        selectStateView = findViewById(R.id.iv_sub_select_state);
        errorTipView = findViewById(R.id.tv_sub_goods_error_tip);
        errorTipRemarkView = findViewById(R.id.tv_goods_error_tip_remark);
        dividerView = findViewById(R.id.view_divider);

        // setPaintFlags replaces the whole flag set rather than adding to it, so any earlier paint
        // flags on this view are dropped.
        csuOriginPriceView.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);//平滑 中划线

        promotionTagLayout.setCutoff(true);
        // The click is bound to the card itself, not to selectStateView, so a tap anywhere on the
        // row toggles selection.
        ClickLintUtils.bindClick(this, RxLogger.wrap(this::onSelectStateClicked));

        // The presenter receives this card as its CartButtonListener and is not stored in any
        // field here.
        new CartButtonPresenter(this);
    }

    /**
     * Handed to the data through setSelectStateAction in bindData. When invoked, it re-renders the
     * check icon from the current data, so it needs goodsCardData to be set.
     */
    public Action0 selectStateAction = new Action0() {
        @Override
        public void call() {
            goodsCardData.bindSelectState(selectStateView);
        }
    };

    /**
     * Does nothing until bindData has stored data. Exposure params are filled in before the
     * toggle, so the data holds the current promotion tags, preorder flag and property tags when
     * the selection changes.
     */
    public final void onSelectStateClicked(Void click) {
        if (goodsCardData != null) {
            collectExposureData();
            goodsCardData.toggleSelectState(selectStateView);
        }
    }

    /**
     * The field is assigned first because updateDividerVisibility and selectStateAction read
     * goodsCardData rather than the parameter. onBindFinished is called last, after every view has
     * been updated.
     */
    public void bindData(CardStateListener cardData) {
        goodsCardData = cardData;
        goodsCardData.setSelectStateAction(selectStateAction);

        bindPropertyTags(cardData.getTitleTags(), cardData.getPropertyTags(), cardData.getRePurchaseTags(),
                cardData.isBigImg());
        bindUnLoginTip(cardData);
        goodsCardData.bindText(pricePerSpecView, cardData.getPricePerSpecText());//规格价格/单位
        goodsCardData.bindText(skuSpecWithOriginPriceView, cardData.getSkuSpecText());
        // This sets the per-unit price text, colour and visibility before bindEstimatePrice, which
        // receives csuPricePerUnitView as well.
        updatePricePerUnit(cardData);
        goodsCardData.bindOriginPrice(csuOriginPriceView);
        goodsCardData.bindEstimatePrice(estimatePriceView, csuPricePerUnitView);
        updateSalePriceDesc(cardData);
        // The notice shows only when all three hold: the subscribe info exists, its noticeDesc is
        // non-empty, and isSignPrice is false. For example, a non-empty noticeDesc with
        // isSignPrice true hides the view (GONE).
        if (cardData.getSubscribeInfo() != null && !TextUtils.isEmpty(cardData.getSubscribeInfo().noticeDesc)
                && !cardData.getSubscribeInfo().isSignPrice()) {
            subscribeDescView.setVisibility(VISIBLE);
            subscribeDescView.setText(cardData.getSubscribeInfo().noticeDesc);
        } else {
            subscribeDescView.setVisibility(GONE);
        }

        // The layout gets the full card state before its bindData call.
        subscribeNoticeLayout.setCardState(cardData);
        subscribeNoticeLayout.bindData(cardData.getPromotionTags(), cardData.getDepositInfo(),
                cardData.getSubscribeInfo(), cardData.getNoticeConfig());//到货通知
        goodsCardData.bindCartButton(addToCartButton);
        promotionTagLayout.setTags(cardData.getPromotionTags(), false);
        goodsCardData.bindDepositInfo(depositInfoView, cardData.getDepositInfo());//定金
        //预售的Tag
        scheduleType = cardData.getScheduleType() == 3 ? 1 : 0;

        goodsCardData.bindSelectState(selectStateView);
        goodsCardData.bindText(errorTipView, cardData.getUnavailableReason());
        goodsCardData.bindText(errorTipRemarkView, cardData.getErrorTipRemark());

        bindSellerInfo(cardData);
        updateDividerVisibility();
        cardData.onBindFinished();
    }

    /**
     * The colour is chosen before bindSalePriceDesc runs. A non-empty unavailable reason dims the
     * text; otherwise the normal dark colour is used.
     */
    private void updateSalePriceDesc(@NonNull CardStateListener cardData) {
        if (!TextUtils.isEmpty(cardData.getUnavailableReason())) {
            salePricePerUnitDescView.setTextColor(getResources().getColor(R.color.color_59000000));
        } else {
            salePricePerUnitDescView.setTextColor(getResources().getColor(R.color.color_191919));
        }
        cardData.bindSalePriceDesc(salePricePerUnitDescView);
    }

    private void bindPropertyTags(List<KMGoodsCard.GoodsTag> titleTags,
                                  List<KMGoodsCard.GoodsTag> propTags,
                                  List<KMGoodsCard.GoodsTag> rePurchaseTags,
                                  boolean forceRefresh) {
        propertyAndRecommendView.setTags(titleTags, propTags, rePurchaseTags, forceRefresh);
    }


    /**
     * The colour follows the same unavailable-reason rule as the sale-price description.
     * Visibility works like this: no text gives INVISIBLE; text with forced visibility gives
     * VISIBLE; otherwise pricePerUnitHidden picks INVISIBLE or VISIBLE. INVISIBLE still keeps the
     * view's space in the layout.
     */
    private void updatePricePerUnit(@NonNull CardStateListener cardData) {
        if (!TextUtils.isEmpty(cardData.getUnavailableReason())) {
            csuPricePerUnitView.setTextColor(getResources().getColor(R.color.color_fa9f9f));
        } else {
            csuPricePerUnitView.setTextColor(getResources().getColor(R.color.color_FF2000));
        }
        SpannableStringBuilder data = cardData.getPricePerUnitText();
        if (data != null) {
            csuPricePerUnitView.setText(cardData.getPricePerUnitText());
            if (cardData.isPricePerUnitForceVisible()) {
                csuPricePerUnitView.setVisibility(VISIBLE);
            } else {
                csuPricePerUnitView.setVisibility(cardData.pricePerUnitHidden ? INVISIBLE : VISIBLE);
            }
        } else {
            csuPricePerUnitView.setVisibility(INVISIBLE);
        }
    }

    /**
     * The enabled tip wins over the disabled tip. For example, with getUnLoginTip "" and
     * getUnLoginDisabledTip "x", the view shows "x" and is disabled. With both empty, the view is
     * GONE.
     */
    public void bindUnLoginTip(CardStateListener cardData) {
        if (!TextUtils.isEmpty(cardData.getUnLoginTip())) {
            unLoginTipView.setVisibility(VISIBLE);
            unLoginTipView.setText(cardData.getUnLoginTip());
            unLoginTipView.setEnabled(true);
        } else if (!TextUtils.isEmpty(cardData.getUnLoginDisabledTip())) {
            unLoginTipView.setVisibility(VISIBLE);
            unLoginTipView.setText(cardData.getUnLoginDisabledTip());
            unLoginTipView.setEnabled(false);
        } else {
            unLoginTipView.setVisibility(GONE);
        }
    }

    /**
     * 底部商家信息
     *
     * @param cardData 传入的数据
     */
    public void bindSellerInfo(CardStateListener cardData) {
        // A null cardData or a null seller info both hide the seller view (GONE) instead of
        // failing.
        if (cardData != null && cardData.getSellerInfo() != null) {
            sellerInfoView.setVisibility(VISIBLE);
            sellerInfoView.bind(cardData.getSellerInfo(), cardData.cid, cardData.getGoodsId(),
                    cardData.cid, cardData.getWarehouseId());
        } else {
            sellerInfoView.setVisibility(GONE);
        }
    }

    public void updateDividerVisibility() {
        // The divider shows only between rows. needDivider true with isLastInGroup false gives
        // VISIBLE; the last row of a group is always GONE.
        if (goodsCardData.needDivider() && !goodsCardData.isLastInGroup()) {
            dividerView.setVisibility(VISIBLE);
        } else {
            dividerView.setVisibility(GONE);
        }
    }

    /**
     * isExposeReported guards against a second report, so repeated attach or scroll events report
     * each bound data at most once.
     */
    public void reportExposure() {
        if (goodsCardData != null && !goodsCardData.isExposeReported()) {
            collectExposureData();
            goodsCardData.doExposeReport();
        }
    }

    /**
     * Values are sent as strings. is_yushou is "1" only when scheduleType is 1, and fe_is_sub is
     * always "1" for this row type.
     */
    private void collectExposureData() {
        goodsCardData.putExposureParam("show_promotion", promotionTagLayout.getExposureData());
        goodsCardData.putExposureParam("is_yushou", String.valueOf(scheduleType));
        goodsCardData.putExposureParam("tag_name", propertyAndRecommendView.getPropertyTagLayout().getExposureData());
        // 多规格的子商品
        goodsCardData.putExposureParam("fe_is_sub", String.valueOf(1));
    }

    @Override
    public void updateScheduleTags(List<ScheduleGoods> scheduleGoods) {
        // A null or empty list leaves the tags and scheduleType untouched. Only the first entry
        // whose csuCode matches this goods id is applied, then the method returns.
        if (ListUtils.isNotEmpty(scheduleGoods)) {
            for (ScheduleGoods goods : scheduleGoods) {
                if (goodsCardData.getGoodsId() == goods.csuCode) {
                    KMGoodsCard.GoodsTag scheduleTag = null;
                    if (goods.schedule != null && goods.schedule.tag != null) {
                        // A schedule without a tag resets scheduleType to 0, even if the schedule
                        // type was 3.
                        scheduleType = goods.schedule.type == 3 ? 1 : 0;
                        scheduleTag = goods.schedule.tag;
                    } else {
                        scheduleType = 0;
                    }

                    if (ListUtils.isNotEmpty(goodsCardData.getPromotionTags())) {
                        // Any existing preorder tags are removed before the new one is added, so
                        // at most one schedule tag sits at the front. For example, [A, Y, B] with
                        // new tag S becomes [S, A, B], and with no new tag it becomes [A, B].
                        List<KMGoodsCard.GoodsTag> oldTags = Stream.of(goodsCardData.getPromotionTags())
                                .filter(NewMultiSpecSubGoodsCard::isNotYushou).collect(Collectors.toList());
                        if (scheduleTag == null) {
                            goodsCardData.setPromotionTags(oldTags);
                        } else {
                            oldTags.add(0, scheduleTag);
                            goodsCardData.setPromotionTags(oldTags);
                        }
                    } else {
                        // With no existing tags, the result is [S] or an empty list. Either way, a
                        // fresh list is stored.
                        List<KMGoodsCard.GoodsTag> newTags = new ArrayList<>();
                        if (scheduleTag != null) {
                            newTags.add(scheduleTag);
                        }
                        goodsCardData.setPromotionTags(newTags);
                    }

                    promotionTagLayout.setTags(goodsCardData.getPromotionTags(), false);
                    return;
                }
            }
        }
    }

    /**
     * Used as the stream filter in updateScheduleTags to keep every tag that is not a preorder
     * tag.
     */
    public static final boolean isNotYushou(KMGoodsCard.GoodsTag tag) {
        return !tag.isYushou();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach and detach use the same key, and detach unregisters only what attach registered.
        if (goodsCardData != null && goodsCardData.isReportEnabled()) {
            ExposeReporter.register(this, "MULTI_SPEC_GOODS_CARD");
            exposeReporterRegistered = true;
        }
        // getList is null when the row is not inside a RecyclerView, and then nothing is
        // registered with ExposureRegistry.
        if (needExposeReport && getList() != null) {
            ExposureRegistry.getInstance().register(getList(), this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (exposeReporterRegistered) {
            ExposeReporter.unregister(this, "MULTI_SPEC_GOODS_CARD");
            exposeReporterRegistered = false;
        }
        // This uses the same condition and the same list lookup as attach, so it unregisters from
        // the list it was registered with, as long as the parent chain is unchanged.
        if (needExposeReport && getList() != null) {
            ExposureRegistry.getInstance().unregister(getList(), this);
        }
    }

    /**
     * Simply delegates to reportExposure, so the once-only and null-data guards apply here too.
     */
    public void onExposeReport() {
        reportExposure();
    }

    /** The row's own cart button put the spec in the cart, or took one out. */
    @Override
    public void onCartAdd() {
        // Ignored before bindData. Passes true for an add, while onCartReduce passes false.
        if (goodsCardData != null) {
            goodsCardData.reportCartChange(true);
        }
    }

    @Override
    public void onCartReduce() {
        if (goodsCardData != null) {
            goodsCardData.reportCartChange(false);
        }
    }

    private RecyclerView getList() {
        return findList(this);
    }

    /** The list a card is shown in, if any. */
    static RecyclerView findList(View card) {
        // Climbs the parent chain until it finds a RecyclerView or runs out of parents. It returns
        // null, not an exception, when there is none, because casting null is allowed.
        ViewParent parent = card.getParent();
        while (parent != null && !(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        return (RecyclerView) parent;
    }

    @Override
    public boolean isReported() {
        // Reports false before any data is bound, so callers treat an unbound row as not yet
        // exposed.
        return goodsCardData != null ? goodsCardData.isExposeReported() : false;
    }

    public GoodsCardTagLayout getPromotionTagLayout() {
        return promotionTagLayout;
    }

    public GoodsPropertyTagLayout getPropertyTagLayout() {
        return propertyAndRecommendView.getPropertyTagLayout();
    }

    public void setNeedExposeReport(boolean needExposeReport) {
        this.needExposeReport = needExposeReport;
    }
}
