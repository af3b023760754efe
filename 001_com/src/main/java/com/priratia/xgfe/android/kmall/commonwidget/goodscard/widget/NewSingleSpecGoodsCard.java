/*
 * Renders one goods entry, the element ListUtils.getFirst takes from a KMGoodsCard's goodsCsuList,
 * as a RelativeLayout card with image, title, price block, tags, cart button, subscribe notice,
 * group or replacement hints and seller info. bindData is the entry point: it stores goodsCard,
 * csuGoodsCard and a cloned statisticData, then runs the bind helpers in a fixed order. Cart
 * callbacks, clicks, the subscribe callback and reportExposure all read those fields later.
 * Reporting takes one of two paths: when statisticData is present it adds fields to it and reports
 * with its bids; otherwise it resolves cid, index and ids through the ReportBuilder singleton and
 * picks a ReportUtils overload by cid and source. GIF state lives in the gifPlaying and gifPlayed
 * flags on the bound CsuGoodsCard, and registration with ExposureRegistry follows attach and
 * detach.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.FlagUtils;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.CartButtonListener;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.CartButtonPresenter;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewListCartButton;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.utils.GoodsCardFonts;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.utils.GoodsTitleBuilder;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.recommendreplace.RecommendReplaceView;
import com.priratia.xgfe.android.kmall.commonwidget.schedule.bean.ScheduleGoods;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWTracker;
import com.priratia.xgfe.android.kmall.component.report.ReportBuilder;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.DiscountFlagBinder;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.ExposureRegistry;
import com.priratia.xgfe.android.kmall.search.SearchTracker;
import com.priratia.xgfe.android.kmall.search.viewmodel.SearchNavigator;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.DimenUtils.Playable;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.widget.PkgContainerLayout;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;
import com.sankuai.common.utils.NumberUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 包含了单SKU商品的UI展示实现
 */
public class NewSingleSpecGoodsCard extends RelativeLayout implements Reportable, CartButtonListener, Playable {
    /**
     * Position given by the Playable caller through setIndex; getReportCsuIndex falls back to it,
     * through resolveIndex, when the card carries no csuIndex.
     */
    public int index;
    /**
     * Page code given at construction; handed to the cart button and pkgContainer, and compared in
     * getReportCsuIndex.
     */
    public String pageCode;

    //商品图片
    @BindView(R.id.ivGoodsImg)
    public NewGoodsImageView ivGoodsImg;
    //加购按钮
    @BindView(R.id.listCartButton)
    public NewListCartButton listCartButton;
    //商品名称
    @BindView(R.id.goodsName)
    public GoodsNameView vGoodsName;
    //预估价
    @BindView(R.id.tvEstimatedPrice)
    public FontScaleTextView tvEstimatePrice;
    //商品单位售价
    @BindView(R.id.tvSalePricePerUnitDesc)
    public FontScaleTextView tvSalePricePerUnitDesc;

    //标题标签
    @BindView(R.id.tv_title_tag)
    public TextView titleTagTV;

    /**
     * Shows goodsCard.groupCsuInfo; a click on it goes to navigateToGroupSearch through
     * GroupClickListener.
     */
    @BindView(R.id.tvGroupInfo)
    public TextView tvGroupInfo;

    //商品规格
    @BindView(R.id.tvGoodsSpecWithOriginPrice)
    public FontScaleTextView tvGoodsSpecWithOriginPrice;
    //商品总价
    @BindView(R.id.rmbTotalPrice)
    public RmbView rmbTotalPrice;
    //商品原价
    @BindView(R.id.tvPriceOrigin)
    public FontScaleTextView tvPriceOrigin;

    //商品单价描述
    @BindView(R.id.tvPriceWithOriginPrice)
    public FontScaleTextView tvPriceWithOriginPrice;

    //需登录或为签约价时不显示价格，显示对应文案
    @BindView(R.id.visibleForLogin)
    public UnLoginTextView tvVisibleForLogin;

    /**
     * Promotion tags, cut off to fit; its getExposureData fills showPromotionExposure, and
     * updateScheduleTags resets its tags.
     */
    @BindView(R.id.csuPromotionTags)
    public GoodsCardTagLayout csuPromotionTags;

    /**
     * Shown only when csuGoodsCard.lowestPriceInfo is non-null.
     */
    @BindView(R.id.lowestPriceTags)
    public GoodsCardTagLayout lowestPriceTagLayout;

    /**
     * Shows depositInfo, hidden when that text is empty.
     */
    @BindView(R.id.csuAssistInfo)
    public FontScaleTextView csuAssistInfo;

    /**
     * Shows csuGoodsCard.recommendTagList; the tagReason of each entry also feeds
     * tagReasonExposure.
     */
    @BindView(R.id.rePurchaseTags)
    public GoodsCardTagLayout rePurchaseTagLayout;

    /**
     * Click target of the whole card; clicks run onSingleSpecGoodsCardClick.
     */
    @BindView(R.id.clickArea)
    public View clickArea;

    /**
     * Property tags; getExposureData here fills propertyTagExposure.
     */
    @BindView(R.id.goodsPropertyTags)
    public GoodsPropertyTagLayout llGoodsPropertyTags;

    /**
     * Subscribe notice layout; its visibility, together with subscribeNotice.businessType, decides
     * whether the arrival, preorder and restock reports fire.
     */
    @BindView(R.id.btnArrivalNotice)
    public GoodsSubscribeNoticeLayout arrivalNoticeButton;

    /**
     * Notice text, shown only for logged-in users when the notice has noticeDesc and isSignPrice()
     * is false.
     */
    @BindView(R.id.tv_subscribe_desc)
    public TextView tvSubscribeDesc;

    /**
     * Package container, bound with or without statisticData in bindPkgContainer.
     */
    @BindView(R.id.pkgContainer)
    public PkgContainerLayout pkgContainer;

    /**
     * Replacement recommendation view, hidden when the card has compare info or no
     * recommendReplaceInfo.
     */
    @BindView(R.id.vRecommendReplace)
    public RecommendReplaceView vRecommendReplace;

    /**
     * Seller info view, shown only when csuGoodsCard.sellerInfo is non-null.
     */
    @BindView(R.id.sellerInfoView)
    public SimpleSellerInfoView simpleSellerInfoView;

    /**
     * Entry actually rendered; null until bindData finds a non-null first element. Some helpers
     * guard against null, but the bind helpers called from bindData read it directly.
     */
    public KMGoodsCard.CsuGoodsCard csuGoodsCard;
    /**
     * Whole card handed to bindData; its reported flag makes the card exposure report at most
     * once.
     */
    public KMGoodsCard goodsCard;

    /**
     * Written by bindData only when liveInfo is non-null, so it otherwise keeps its earlier value
     * (0 on a new card); reported as a string.
     */
    public long liveId;
    /**
     * 1 when the schedule type is 3, else 0; bindData and updateScheduleTags set it, and reports
     * send it as the is_yushou value.
     */
    public int preSale;

    /**
     * Copy from ReportBuilder made by cloneSelf. When non-null, each report method takes the
     * statistic path and writes its fields into this object.
     */
    public GoodsStatisticData statisticData;

    /**
     * List the card sits in; only used to register and unregister with ExposureRegistry.
     */
    public RecyclerView recyclerView;

    /**
     * Exposure strings rebuilt by collectExposureData before each report; each is a
     * comma-terminated list, such as "a,b,".
     */
    public String tagReasonExposure;
    public String showPromotionExposure;
    public String allPromotionExposure;
    public String propertyTagExposure;
    /**
     * 1 selects the alternate ReportUtils overloads in the cart, click and exposure reports; 2
     * marks the cart button as coming from the cart recommendation.
     */
    public int source;

    /**
     * Builds a card from the default single-spec layout.
     */
    public static NewSingleSpecGoodsCard newInstance(@NonNull Context context, String pageCode) {
        return new NewSingleSpecGoodsCard(R.layout.item_single_spec_new_card, context, pageCode);
    }

    /**
     * Inflates resId straight into this layout. ButterKnife.bind must come after the inflate
     * because it looks the views up in the inflated tree, and rmbTotalPrice is only non-null after
     * it. The CartButtonPresenter gets this card as its listener; no reference to the presenter is
     * kept here.
     */
    public NewSingleSpecGoodsCard(@LayoutRes int resId, @NonNull Context context, String pageCode) {
        super(context);
        LayoutInflater.from(context).inflate(resId, this, true);
        ButterKnife.bind(this);
        rmbTotalPrice.setAllTypeFace(GoodsCardFonts.getTypeface());
        this.pageCode = pageCode;
        new CartButtonPresenter(this);
    }

    /**
     * bindCartCallbacks reads source during bindData, so set it before binding; the report methods
     * read it again at event time.
     */
    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Adding to the cart starts GIF playback of the bound entry; does nothing before bindData.
     */
    @Override
    public void onCartAdd() {
        Optional.ofNullable(csuGoodsCard).ifPresent(card -> startGifPlayback(card));
    }

    /**
     * Static bridges used by the anonymous cart reporter in bindCartCallbacks to call the private
     * report methods.
     */
    private static void addWishlistItem(NewSingleSpecGoodsCard card, Long goodsId) {
        card.reportWishlistAdd(goodsId);
    }

    private static void reportReduceCart(NewSingleSpecGoodsCard card) {
        card.reportReduceCartEvent();
    }

    private static void reportUpdateCart(NewSingleSpecGoodsCard card, int step) {
        card.reportUpdateCartEvent(step);
    }

    private static void reportAddCart(NewSingleSpecGoodsCard card) {
        card.reportAddCartEvent();
    }

    /**
     * Sets both flags and then calls playGif. After this isPlayed stays true even once playback
     * stops, because stopGifPlayback also sets gifPlayed.
     */
    public final void startGifPlayback(KMGoodsCard.CsuGoodsCard csuGoodsCard) {
        csuGoodsCard.gifPlaying = true;
        csuGoodsCard.gifPlayed = true;
        playGif(csuGoodsCard);
    }

    /**
     * Reducing the cart stops GIF playback of the bound entry.
     */
    @Override
    public void onCartReduce() {
        Optional.ofNullable(csuGoodsCard).ifPresent(card -> stopGifPlayback(card));
    }

    /**
     * gifPlayed is set to true here too, so a card stopped before it was ever started still counts
     * as played.
     */
    public final void stopGifPlayback(KMGoodsCard.CsuGoodsCard csuGoodsCard) {
        csuGoodsCard.gifPlaying = false;
        csuGoodsCard.gifPlayed = true;
        stopGifPlaying(csuGoodsCard);
    }

    /**
     * False before bindData; otherwise csuGoodsCard.canPlay() decides.
     */
    @Override
    public boolean canPlay() {//是否可以播放
        return csuGoodsCard != null && csuGoodsCard.canPlay();
    }

    @Override
    public boolean isPlaying() {
        return csuGoodsCard != null && csuGoodsCard.gifPlaying;
    }

    @Override
    public boolean isPlayed() {
        return csuGoodsCard != null && csuGoodsCard.gifPlayed;
    }

    /**
     * True only when a bound entry has a non-empty coverVideoUrl.
     */
    @Override
    public boolean hasCoverVideo() {
        return csuGoodsCard != null && !TextUtils.isEmpty(csuGoodsCard.coverVideoUrl);
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Autoplay and pause go through the same start and stop paths as the cart callbacks, so the
     * flags stay consistent whatever triggered them.
     */
    @Override
    public void startAutoPlay() {
        Optional.ofNullable(csuGoodsCard).ifPresent(this::startGifPlayback);
    }

    @Override
    public void pausePlayback() {
        Optional.ofNullable(csuGoodsCard).ifPresent(this::stopGifPlayback);
    }

    /**
     * Returns the csuCode of the bound entry, or 0L without touching any view when goodsCsuList is
     * empty or its first element is null. In that case the fields keep whatever an earlier bind
     * left, except that goodsCard and recyclerView are already replaced when the list is non-empty
     * but its first element is null.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    public final long bindData(@NonNull KMGoodsCard goodsCard,
                               RecyclerView recyclerView) {
        if (!ListUtils.isNotEmpty(goodsCard.goodsCsuList)) {
            return 0L;
        }
        this.recyclerView = recyclerView;
        this.goodsCard = goodsCard;
        // Only the first entry is shown; any further entries in goodsCsuList are not bound here.
        csuGoodsCard = ListUtils.getFirst(goodsCard.goodsCsuList, null);
        if (csuGoodsCard == null) {
            return 0L;
        }
        // Later addData calls write into the object cloneSelf returns, not into the one
        // ReportBuilder handed out.
        statisticData = ReportBuilder.getInstance().getStatisticData(this);
        if (statisticData != null) {
            statisticData = statisticData.cloneSelf();
        }
        // Example: scheduleType 3 gives preSale 1; 0, 1 or any other value gives 0.
        preSale = csuGoodsCard.scheduleType == 3 ? 1 : 0;
        if (csuGoodsCard.liveInfo != null) {
            liveId = csuGoodsCard.liveInfo.liveId;
        }

        // style 1 gets the gradient background; resource id 0 removes the background for any other
        // style, which matters when a recycled card is rebound.
        setBackgroundResource(csuGoodsCard.style == 1 ? R.drawable.bg_color_ffeade_fff5f0 : 0);

        updateImageMargins();

        // Cart callbacks are wired before bindCartButton hands the entry to the button.
        bindCartCallbacks();
        // The SPU video URL is copied onto the entry before bindCard, so the image view sees it in
        // the same pass.
        if (this.goodsCard.goodsSpu != null) {
            csuGoodsCard.setGoodsVideoUrl(this.goodsCard.goodsSpu.goodsVideoUrl);
        }
        ivGoodsImg.bindCard(csuGoodsCard, this.goodsCard.isBigImg());
        // With an SPU title the name view shows it with highlight; without one the name view is
        // hidden and the title tag list is shown in titleTagTV. The first branch leaves
        // titleTagTV's visibility as it was.
        if (this.goodsCard.goodsSpu != null && !TextUtils.isEmpty(this.goodsCard.goodsSpu.spuTitle)) {
            vGoodsName.setVisibility(VISIBLE);
            DiscountFlagBinder.bindTitle(vGoodsName, csuGoodsCard, this.goodsCard.isBigImg());
            vGoodsName.setTitleHighlight(this.goodsCard.marked || csuGoodsCard.isTitleRed);
        } else {
            vGoodsName.setVisibility(GONE);
            setTitleTags(csuGoodsCard.titleTagList);
        }
        // The order below matters in places: bindSubscribeNotice copies skuCode and csuCode into
        // subscribeNotice, and bindCartButton hides the cart button whenever that notice exists.
        bindLowestPrice();
        bindRePurchaseTags(this.goodsCard.isBigImg());
        bindPropertyTags(this.goodsCard.isBigImg());
        bindPriceViews();
        bindEstimatedPrice();
        bindPromotionTags();
        bindDepositInfo();
        bindCartButton();
        bindSubscribeNotice();
        bindPkgContainer();
        bindRecommendReplace(this.goodsCard);
        bindGroupInfo(this.goodsCard);
        bindSellerInfo();
        return csuGoodsCard.csuCode;
    }

    /**
     * Builds the tag-prefixed title through GoodsTitleBuilder with empty title text, so only the
     * tags show; empty or null lists hide the view.
     */
    private void setTitleTags(List<KMGoodsCard.GoodsTag> tagList) {
        if (ListUtils.isEmpty(tagList)) {
            titleTagTV.setVisibility(GONE);
        } else {
            titleTagTV.setVisibility(VISIBLE);
            SpannableStringBuilder titleBuilder =
                    GoodsTitleBuilder.buildTaggedTitle(getContext(), titleTagTV, "", tagList, "");
            titleTagTV.setText(titleBuilder);
        }
    }


    /**
     * Sets a 15dp start margin and a 12dp end margin on the image, converted to pixels; skipped
     * when the params are not RelativeLayout params.
     */
    private void updateImageMargins() {
        int lrMargin15 = DensityUtils.dp2px(getContext(), 15.0F);
        int lrMargin12 = DensityUtils.dp2px(getContext(), 12.0F);
        if (ivGoodsImg.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivGoodsImg.getLayoutParams();
            layoutParams.setMarginStart(lrMargin15);
            layoutParams.setMarginEnd(lrMargin12);
            ivGoodsImg.setLayoutParams(layoutParams);
        }
    }

    /**
     * Marks the entry as playing and, through reportCsuExposure, rebinds the image so bindCard
     * sees the new flag.
     */
    private void playGif(@NonNull KMGoodsCard.CsuGoodsCard csuGoodsCard) {
        csuGoodsCard.gifPlaying = true;
        Optional.ofNullable(ivGoodsImg).ifPresent(imageView -> reportCsuExposure(csuGoodsCard, imageView));
    }

    /**
     * Rebinds the image first and only then reports, so an empty cid still updates the picture but
     * sends nothing. firstId and secondId go out as String.valueOf, so a null id becomes "null".
     */
    public final void reportCsuExposure(KMGoodsCard.CsuGoodsCard csuGoodsCard,
                                        NewGoodsImageView ivGoodsImg) {
        ivGoodsImg.bindCard(csuGoodsCard, goodsCard.isBigImg());
        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        String cid = getReportCid(reportBuilder);
        if (TextUtils.isEmpty(cid)) {
            LogUtils.warn("", new Object[0]);
            return;
        }

        Long firstId = getReportFirstId(reportBuilder);
        Long secondId = getReportSecondId(reportBuilder);
        int index = getReportCsuIndex(reportBuilder); // index 其实是 csu_index
        ReportUtils.report(this, cid, csuGoodsCard.csuCode,
                String.valueOf(firstId),
                String.valueOf(secondId), String.valueOf(index));
    }

    /**
     * Each id comes from the ReportBuilder resolver, with the value parsed out of statisticData as
     * the second argument, or null when there is no statisticData.
     */
    private Long getReportFirstId(ReportBuilder reportBuilder) {
        return reportBuilder.resolveFirstId(this, getFirstStatisticValue());
    }

    private Long getReportSecondId(ReportBuilder reportBuilder) {
        return reportBuilder.resolveSecondId(this, getSecondStatisticValue());
    }

    /**
     * The ReportBuilder cid comes first; only when it is empty and statisticData exists is the
     * statistic cid used. Example: "" from the builder and "page_search" in statisticData gives
     * "page_search".
     */
    private String getReportCid(@NonNull ReportBuilder reportBuilder) {
        String cid = reportBuilder.getCid(this);
        return TextUtils.isEmpty(cid) && statisticData != null ? statisticData.getCid() : cid;
    }

    /**
     * NumberUtils.parseLong falls back to 0, so an unparsable value yields 0 rather than null;
     * null only means there is no statisticData.
     */
    private Long getFirstStatisticValue() {
        return statisticData == null ? null : Long.valueOf(NumberUtils.parseLong(statisticData.getValue(""), 0L));
    }

    private Long getSecondStatisticValue() {
        return statisticData == null ? null : Long.valueOf(NumberUtils.parseLong(statisticData.getValue(""), 0L));
    }

    /**
     * Priority: a csuIndex of 0 or more on the card wins; then, for pageCode "0022" with
     * statisticData, the parsed csu_index value; else resolveIndex. Example: csuIndex -1 with
     * csu_index "7" gives 7; "x" falls back to resolveIndex(this, index).
     */
    private int getReportCsuIndex(ReportBuilder reportBuilder) {
        if (goodsCard != null && goodsCard.csuIndex >= 0) {
            return goodsCard.csuIndex;
        } else {
            if (TextUtils.equals(pageCode, "0022") && statisticData != null) {
                return NumberUtils.parseInt(statisticData.getValue("csu_index"), reportBuilder.
                        resolveIndex(this, getIndex()));
            } else {
                return reportBuilder.resolveIndex(this, getIndex());
            }
        }
    }

    /**
     * Card-level index from ReportBuilder, with "-999" as the default value.
     */
    private String getReportCardCsuIndex(ReportBuilder reportBuilder) {
        return reportBuilder.getCardCsuIndex(this, "-999");
    }

    /**
     * Clears only gifPlaying and rebinds the image without sending any report, unlike playGif.
     */
    private void stopGifPlaying(@NonNull KMGoodsCard.CsuGoodsCard csuGoodsCard) {
        csuGoodsCard.gifPlaying = false;
        Optional.ofNullable(ivGoodsImg).ifPresent(imageView -> bindImage(csuGoodsCard, imageView));
    }

    public final void bindImage(KMGoodsCard.CsuGoodsCard csuGoodsCard, NewGoodsImageView ivGoodsImg) {
        ivGoodsImg.bindCard(csuGoodsCard, goodsCard.isBigImg());
    }

    /**
     * Hides the tag row when nothing is bound or recommendTagList is empty; isBigImg is passed on
     * for the tag size.
     */
    private void bindRePurchaseTags(boolean isBigImg) {
        if (csuGoodsCard == null) {
            rePurchaseTagLayout.setVisibility(GONE);
            return;
        }
        if (ListUtils.isEmpty(csuGoodsCard.recommendTagList)) {
            rePurchaseTagLayout.setVisibility(GONE);
        } else {
            rePurchaseTagLayout.setVisibility(VISIBLE);
            rePurchaseTagLayout.setTags(csuGoodsCard.recommendTagList, isBigImg);
        }
    }

    /**
     * Hands lowestPriceInfo to the layout's setTag.
     */
    private void bindLowestPrice() {
        if (csuGoodsCard == null || csuGoodsCard.lowestPriceInfo == null) {
            lowestPriceTagLayout.setVisibility(GONE);
        } else {
            lowestPriceTagLayout.setVisibility(VISIBLE);
            lowestPriceTagLayout.setTag(csuGoodsCard.lowestPriceInfo);
        }
    }

    /**
     * Two modes: the full price block when the entry has neither visibleForLogin nor signPriceDesc
     * text, otherwise a single text in place of the prices.
     */
    private void bindPriceViews() {

        TextView tvPrice = tvPriceWithOriginPrice;
        TextView tvSpec = tvGoodsSpecWithOriginPrice;
        if (TextUtils.isEmpty(csuGoodsCard.visibleForLogin) && TextUtils.isEmpty(csuGoodsCard.signPriceDesc)) {
            //价格信息显示
            tvPrice.setVisibility(VISIBLE);
            tvSpec.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(csuGoodsCard.csuSalePricePerUnitDesc)) {
                tvSalePricePerUnitDesc.setVisibility(VISIBLE);
                tvSalePricePerUnitDesc.setText(csuGoodsCard.csuSalePricePerUnitDesc);
            } else {
                tvSalePricePerUnitDesc.setVisibility(GONE);
            }
            tvVisibleForLogin.setVisibility(GONE);
            rmbTotalPrice.setVisibility(VISIBLE);
            tvPriceOrigin.setVisibility(VISIBLE);
            bindSkuUnitPrice();
            // Spec, total price and original price text come from DiscountFlagBinder.bindPrice.
            DiscountFlagBinder.bindPrice(tvSpec, rmbTotalPrice, tvPriceOrigin, csuGoodsCard);

            //有销售异常信息时置灰
            if (!TextUtils.isEmpty(csuGoodsCard.salesTypeErrorInfo)) {
                rmbTotalPrice.setAllColor(getResources().getColor(R.color.color_fa9f9f));
                tvPrice.setTextColor(getResources().getColor(R.color.color_59000000));
                tvPriceOrigin.setTextColor(getResources().getColor(R.color.color_59000000));
                tvSalePricePerUnitDesc.setTextColor(getResources().getColor(R.color.color_59000000));
            } else {
                rmbTotalPrice.setAllColor(getResources().getColor(R.color.color_FF2000));
                tvPrice.setTextColor(getResources().getColor(R.color.color_191919));
                tvPriceOrigin.setTextColor(getResources().getColor(R.color.color_191919));
                tvSalePricePerUnitDesc.setTextColor(getResources().getColor(R.color.color_191919));
            }
        } else {
            // Hides the price views and shows only the spec and the login or sign-price text.
            tvPrice.setVisibility(GONE);
            //展示登录可见或签约价文案
            tvVisibleForLogin.setVisibility(VISIBLE);
            rmbTotalPrice.setVisibility(GONE);
            tvPriceOrigin.setVisibility(GONE);
            tvSalePricePerUnitDesc.setVisibility(GONE);
            //总价设为0 不展示
            rmbTotalPrice.setRmbValue(new BigDecimal(0));
            // The spec line stays, shown only when skuSpec is non-empty.
            tvSpec.setText(csuGoodsCard.skuSpec);
            tvSpec.setVisibility(!TextUtils.isEmpty(csuGoodsCard.skuSpec) ? VISIBLE : GONE);
            // When both texts are set, visibleForLogin wins. The view is enabled for the login
            // text and disabled for the sign-price text.
            if (!TextUtils.isEmpty(csuGoodsCard.visibleForLogin)) {
                tvVisibleForLogin.setText(csuGoodsCard.visibleForLogin);
                tvVisibleForLogin.setEnabled(true);
            } else if (!TextUtils.isEmpty(csuGoodsCard.signPriceDesc)) {
                tvVisibleForLogin.setText(csuGoodsCard.signPriceDesc);
                tvVisibleForLogin.setEnabled(false);
            }
        }
    }

    /**
     * Shows skuUnitPriceDesc only when it is non-empty and showPriceType is above 2. Example: type
     * 3 with text shows it; type 2 hides the view and clears its text.
     */
    private void bindSkuUnitPrice() {
        boolean isNew = csuGoodsCard != null && !TextUtils.isEmpty(csuGoodsCard.skuUnitPriceDesc) && csuGoodsCard.showPriceType > 2;
        TextView tvView = tvPriceWithOriginPrice;
        tvView.setVisibility(isNew ? VISIBLE : GONE);
        // Padding is reset on every bind so a recycled view starts from zero.
        tvView.setPadding(0, 0, 0, 0);
        tvView.setText(isNew ? csuGoodsCard.skuUnitPriceDesc : "");

        // Grey for an entry with salesTypeErrorInfo, dark otherwise, the same rule bindPriceViews
        // uses for the other price views.
        if (!TextUtils.isEmpty(csuGoodsCard.salesTypeErrorInfo)) {
            tvView.setTextColor(getResources().getColor(R.color.color_59000000));
        } else {
            tvView.setTextColor(getResources().getColor(R.color.color_191919));
        }

    }

    /**
     * Estimated price text; empty hides the view.
     */
    private void bindEstimatedPrice() {
        if (!TextUtils.isEmpty(csuGoodsCard.estimatedPriceDesc)) {
            tvEstimatePrice.setVisibility(VISIBLE);
            tvEstimatePrice.setText(csuGoodsCard.estimatedPriceDesc);
        } else {
            tvEstimatePrice.setVisibility(GONE);
        }
    }

    /**
     * 展示促销标签
     */
    private void bindPromotionTags() {
        // setCutoff is called before setTags so the tags are laid out with cut-off on; no tags
        // hides the layout.
        if (csuGoodsCard != null && ListUtils.isNotEmpty(csuGoodsCard.promotionTagList)) {
            csuPromotionTags.setVisibility(VISIBLE);
            csuPromotionTags.setCutoff(true);
            csuPromotionTags.setTags(csuGoodsCard.promotionTagList, false);
        } else {
            csuPromotionTags.setVisibility(GONE);
        }
    }

    /**
     * Deposit text shows in csuAssistInfo; empty hides it.
     */
    private void bindDepositInfo() {
        if (TextUtils.isEmpty(csuGoodsCard.depositInfo)) {
            csuAssistInfo.setVisibility(GONE);
        } else {
            csuAssistInfo.setVisibility(VISIBLE);
            csuAssistInfo.setText(csuGoodsCard.depositInfo);
        }
    }

    /**
     * The cart button shows only when the entry has no salesTypeErrorInfo and no subscribeNotice;
     * it gets the page code, the entry and the minimum-quantity info.
     */
    private void bindCartButton() {
        if (TextUtils.isEmpty(csuGoodsCard.salesTypeErrorInfo) && csuGoodsCard.subscribeNotice == null) {
            listCartButton.setVisibility(VISIBLE);
            listCartButton.setPageCode(pageCode);
            listCartButton.setGoodsCard(csuGoodsCard);
            listCartButton.setStartAdd(csuGoodsCard.minQuantityInfo);
        } else {
            listCartButton.setVisibility(GONE);
        }
    }

    /**
     * Copies skuCode and csuCode into the notice before it is bound, so the notice object carries
     * the entry's codes. Logged-out users get a null notice in the layout and no description.
     */
    private void bindSubscribeNotice() {
        if (csuGoodsCard.subscribeNotice != null) {
            csuGoodsCard.subscribeNotice.skuCode = csuGoodsCard.skuCode;
            csuGoodsCard.subscribeNotice.csuCode = csuGoodsCard.csuCode;
        }
        if (UserManager.getInstance().isLogin()) {   //登录状态
            // The description needs noticeDesc and no sign price.
            if (csuGoodsCard.subscribeNotice != null && !TextUtils.isEmpty(csuGoodsCard.subscribeNotice.noticeDesc) && !csuGoodsCard.subscribeNotice.isSignPrice()) {
                tvSubscribeDesc.setVisibility(View.VISIBLE);
                tvSubscribeDesc.setText(csuGoodsCard.subscribeNotice.noticeDesc);
            } else {
                tvSubscribeDesc.setVisibility(View.GONE);
            }
            arrivalNoticeButton.bindData(csuGoodsCard.promotionTagList, csuGoodsCard.depositInfo
                    , csuGoodsCard.subscribeNotice
                    , csuGoodsCard.style);
        } else {  //未登录状态
            tvSubscribeDesc.setVisibility(View.GONE);
            arrivalNoticeButton.bindData(csuGoodsCard.promotionTagList, csuGoodsCard.depositInfo
                    , null, csuGoodsCard.style);
        }
        // The callback is set again on each bind so it always calls this card.
        arrivalNoticeButton.setSubscribeCallback(data -> onSubscribeNotice(data));
    }

    /**
     * Reports the click and the wishlist removal before navigating. actionTypeFlag 1 with an SPU
     * opens search through SearchNavigator; any other case opens goods detail with preload info.
     */
    @OnClick(R.id.clickArea)
    public void onSingleSpecGoodsCardClick() {
        reportClick();
        reportWishlistRemove(csuGoodsCard.csuCode);
        if (goodsCard != null && goodsCard.goodsSpu != null && goodsCard.actionTypeFlag == 1) {
            SearchNavigator.getInstance().navigate(getContext(),
                    goodsCard.goodsSpu.groupType, csuGoodsCard.csuCode, csuGoodsCard.tabName,
                    getReportCid(ReportBuilder.getInstance()), getReportCsuIndex(ReportBuilder.getInstance()),
                    csuGoodsCard.requestId, goodsCard.goodsSpu.ruleType);
        } else {
            Router.getInstance().openGoodsDetail(csuGoodsCard.csuCode, csuGoodsCard.generatePreloadInfo(), getContext());
        }
    }

    /**
     * Maps the cart button events to reports: onLimitReached sends the add-cart report plus the
     * wishlist add, onRefresh the reduce report, and onCountSet the update report with the step.
     */
    private void bindCartCallbacks() {
        // Added items publish their visible rect through the AddCartView publisher.
        listCartButton.setOnAddCartCallBack(AddCartView.VisibleRectPublisher.INSTANCE::publishVisibleRect);
        listCartButton.setFromCartRecommend(source == 2);
        listCartButton.setReporter(new CartButtonBase.CartActionListener() {
            @Override
            public void onLimitReached() {
                reportAddCart(NewSingleSpecGoodsCard.this);
                addWishlistItem(NewSingleSpecGoodsCard.this, listCartButton.getGoodsId());
            }

            @Override
            public void onRefresh() {
                reportReduceCart(NewSingleSpecGoodsCard.this);
            }

            @Override
            public void onCountSet(int step) {
                reportUpdateCart(NewSingleSpecGoodsCard.this, step);
            }
        });
    }


    /**
     * The three-argument bindCards is used only when statisticData exists.
     */
    private void bindPkgContainer() {
        if (statisticData != null) {
            pkgContainer.bindCards(goodsCard, pageCode, statisticData);
        } else {
            pkgContainer.bindCards(goodsCard, pageCode);
        }
    }

    /**
     * Compare info takes precedence: when the card has it, the replacement view stays hidden even
     * if recommendReplaceInfo exists.
     */
    private void bindRecommendReplace(KMGoodsCard goodsCard) {
        if (goodsCard.hasCompareCsuInfo() || !csuGoodsCard.hasRecommendReplaceInfo()) {
            vRecommendReplace.setVisibility(View.GONE);
        } else {
            vRecommendReplace.setVisibility(View.VISIBLE);
            vRecommendReplace.bindData(csuGoodsCard.recommendReplaceInfo,
                    getReportCid(ReportBuilder.getInstance()),
                    getMajorCardStatistic());
        }
    }

    /**
     * Group info shows only without compare info and with non-empty groupCsuInfo; the click
     * listener is set only in that case.
     */
    private void bindGroupInfo(KMGoodsCard goodsCard) {
        if (goodsCard.hasCompareCsuInfo() || TextUtils.isEmpty(goodsCard.groupCsuInfo)) {
            tvGroupInfo.setVisibility(View.GONE);
        } else {
            tvGroupInfo.setVisibility(View.VISIBLE);
            tvGroupInfo.setText(goodsCard.groupCsuInfo);
            tvGroupInfo.setOnClickListener(new GroupClickListener(this, goodsCard));
        }
    }

    /**
     * Holds the card and the KMGoodsCard from bind time, so a click uses the goodsCard it was
     * created with.
     */
    private static class GroupClickListener implements OnClickListener {

        private final NewSingleSpecGoodsCard singleSpecGoodsCard;
        private final KMGoodsCard goodsCard;

        public GroupClickListener(NewSingleSpecGoodsCard singleSpecGoodsCard, KMGoodsCard goodsCard) {
            this.singleSpecGoodsCard = singleSpecGoodsCard;
            this.goodsCard = goodsCard;
        }

        @Override
        public void onClick(View view) {
            singleSpecGoodsCard.navigateToGroupSearch(goodsCard, view);
        }
    }

    /**
     * The click is reported even when there is no SPU; navigation only happens with one.
     */
    public final void navigateToGroupSearch(KMGoodsCard goodsCard, View view) {
        reportGroupSearchClick();
        if (goodsCard.goodsSpu != null) {
            SearchNavigator.getInstance().navigate(getContext(),
                    goodsCard.goodsSpu.groupType, csuGoodsCard.csuCode, csuGoodsCard.tabName,
                    getReportCid(ReportBuilder.getInstance()), getReportCsuIndex(ReportBuilder.getInstance()), csuGoodsCard.requestId, goodsCard.goodsSpu.ruleType);
        }
    }

    /**
     * Returns a new map on each call so callers can add keys freely; entrance_from is "" without
     * statisticData.
     */
    private Map<String, Object> getMajorCardStatistic() {
        Map<String, Object> data = new HashMap<>();
        data.put("chengzaicsu_id", csuGoodsCard.csuCode);
        data.put("yuan_csu_price", csuGoodsCard.salesPricePerUnit);
        data.put("request_id", csuGoodsCard.requestId);
        data.put("csu_index", getReportCsuIndex(ReportBuilder.getInstance()));
        data.put("entrance_from", statisticData != null ? statisticData.getValue("entrance_from") : "");
        return data;
    }

    /**
     * Page name comes from getReportPageName for the entry's position; hidden without sellerInfo.
     */
    private void bindSellerInfo() {
        if (csuGoodsCard.sellerInfo != null) {
            simpleSellerInfoView.setVisibility(VISIBLE);
            ReportBuilder reportBuilder = ReportBuilder.getInstance();
            int csuPosition = reportBuilder.getCsuPosition(this, 0);
            simpleSellerInfoView.bind(csuGoodsCard.sellerInfo, getReportCid(reportBuilder), csuGoodsCard.csuCode, getReportPageName(csuPosition), csuGoodsCard.getReportWarehouseId());
        } else {
            simpleSellerInfoView.setVisibility(GONE);
        }
    }

    /**
     * Rebuilds tagReasonExposure, allPromotionExposure and showPromotionExposure on each call, so
     * reports read current values. Example: reasons "a" and "b" give "a,b,". propertyTagExposure
     * only changes when property tags exist, so otherwise it keeps its previous value.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void collectExposureData() {
        if (csuGoodsCard == null) {
            return;
        }
        StringBuilder tagSb = new StringBuilder();
        StringBuilder promotionData = new StringBuilder();
        StringBuilder allPromotionData = new StringBuilder();
        if (ListUtils.isNotEmpty(csuGoodsCard.recommendTagList)) {
            for (int i = 0; i <= csuGoodsCard.recommendTagList.size() - 1; i++) {
                KMGoodsCard.GoodsTag tag = csuGoodsCard.recommendTagList.get(i);
                if (tag != null && !TextUtils.isEmpty(tag.tagReason) && !TextUtils.isEmpty(tag.tagReason)) {
                    tagSb.append(tag.tagReason);
                    tagSb.append(",");
                }
            }
        }
        // allPromotionExposure lists every non-null tag's content from the data, while
        // showPromotionExposure comes from the layout.
        if (ListUtils.isNotEmpty(csuGoodsCard.promotionTagList) && csuPromotionTags != null) {
            int index = 0;
            for (index = 0; index < csuGoodsCard.promotionTagList.size(); index++) {
                if (csuGoodsCard.promotionTagList.get(index) != null) {
                    allPromotionData.append(csuGoodsCard.promotionTagList.get(index).content);
                    allPromotionData.append(",");
                }
            }
            //展示中的促销标签曝光数据
            promotionData.append(csuPromotionTags.getExposureData());
        }
        tagReasonExposure = tagSb.toString();
        showPromotionExposure = promotionData.toString();
        allPromotionExposure = allPromotionData.toString();
        if (ListUtils.isNotEmpty(csuGoodsCard.propertyTagList) && llGoodsPropertyTags != null) {
            propertyTagExposure = llGoodsPropertyTags.getExposureData();
        }
    }

    /**
     * Callers reach this only when statisticData is non-null; it fills the data map first, then
     * sends it under the add bid.
     */
    private void reportAddCartStatistic() {
        addStatisticData();
        Map<String, Object> dnt = new HashMap<>();
        dnt.put("custom", statisticData.getDataMap());
        ReportUtils.report(this, statisticData.getAddBid(),
                statisticData.getCid(), dnt);
    }

    /**
     * With statisticData the event goes through the statistic path and nothing else runs.
     * Otherwise an empty cid logs a warning and drops the event.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportAddCartEvent() {
        if (statisticData != null) {
            reportAddCartStatistic();
            return;
        }
        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        String cid = getReportCid(reportBuilder);
        if (TextUtils.isEmpty(cid)) {
            LogUtils.warn("", new Object[0]);
            return;
        }

        Long firstId = getReportFirstId(reportBuilder);
        Long secondId = getReportSecondId(reportBuilder);
        String refer = reportBuilder.getRefer(this);
        int index = getReportCsuIndex(reportBuilder);
        int csuPosition = reportBuilder.getCsuPosition(this, 0);
        // Exposure strings are refreshed before the report so they reflect the current tags.
        collectExposureData();
        // Flag marking whether an estimated price text is present.
        String estimatedFlag = FlagUtils.toFlag(!TextUtils.isEmpty(csuGoodsCard.estimatedPriceDesc));
        // source 1 uses the page name from the position; other sources use getReportPageName and
        // the card-level index fields.
        if (source == 1) {
            ReportUtils.report(this, cid, csuGoodsCard.csuCode,
                    index, ReportUtils.getPageName(csuPosition), firstId, secondId, refer, csuGoodsCard.requestId,
                    csuGoodsCard.getReportStrategies(), null, tagReasonExposure, String.valueOf(preSale), estimatedFlag,
                    String.valueOf(liveId), !TextUtils.isEmpty(csuGoodsCard.goodsVideoUrl),
                    csuGoodsCard.getReportSellerId(), csuGoodsCard.getReportSellerStatus(),
                    csuGoodsCard.getReportActivityIcon(),
                    csuGoodsCard.getReportPriceSecret(),
                    csuGoodsCard.getReportPricePosition(),
                    csuGoodsCard.getReportPriceRealPrice(),
                    allPromotionExposure,
                    showPromotionExposure,
                    csuGoodsCard.getReportPriceOri(),
                    csuGoodsCard.getReportPriceSel()
            );
        } else {
            ReportUtils.report(this, cid, csuGoodsCard.csuCode, index,
                    getReportPageName(csuPosition), csuGoodsCard.requestId,
                    firstId, secondId, String.valueOf(preSale), estimatedFlag, String.valueOf(liveId),
                    !TextUtils.isEmpty(csuGoodsCard.goodsVideoUrl), csuGoodsCard.getReportSellerId(),
                    csuGoodsCard.getReportSellerStatus(), csuGoodsCard.getReportWarehouseId(),
                    csuGoodsCard.getReportActivityIcon(),
                    csuGoodsCard.getReportPriceSecret(),
                    csuGoodsCard.getReportPricePosition(),
                    csuGoodsCard.getReportPriceRealPrice(),
                    allPromotionExposure, showPromotionExposure, csuGoodsCard.getReportStrategies(),
                    csuGoodsCard.getReportImageTag(), goodsCard.compareTabTitle, goodsCard.exportScene,
                    goodsCard.rankName, goodsCard.popupIndex, csuGoodsCard.getReportCardCsuIndex(), getReportCardCsuIndex(reportBuilder),
                    csuGoodsCard.getReportSecondCsuIndex(), csuGoodsCard.getReportPriceOri(), csuGoodsCard.getReportPriceSel());
        }
    }

    /**
     * For page_category the category string from ReportBuilder is the page name; else the entry's
     * tabName, or the position-based page name when that is empty.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private String getReportPageName(int csuPosition) {
        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        if ("page_category".equals(getReportCid(reportBuilder))) {
            return reportBuilder.getStringValue(this, "category");
        } else {
            String tabName = getReportTabName();
            return !TextUtils.isEmpty(tabName) ? tabName : ReportUtils.getPageName(csuPosition);
        }
    }

    /**
     * Same as the add-cart statistic path, but sent under the reduce bid.
     */
    private void reportReduceCartStatistic() {
        addStatisticData();
        Map<String, Object> dnt = new HashMap<>();
        dnt.put("custom", statisticData.getDataMap());
        ReportUtils.report(this, statisticData.getReduceBid(),
                statisticData.getCid(), dnt);
    }

    /**
     * Mirrors reportAddCartEvent without the estimated flag, with the same two paths and source
     * split.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportReduceCartEvent() {
        if (statisticData != null) {
            reportReduceCartStatistic();
            return;
        }
        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        String cid = getReportCid(reportBuilder);
        if (TextUtils.isEmpty(cid)) {
            LogUtils.warn("", new Object[0]);
            return;
        }

        Long firstId = getReportFirstId(reportBuilder);
        Long secondId = getReportSecondId(reportBuilder);
        String refer = reportBuilder.getRefer(this);
        int index = getReportCsuIndex(reportBuilder);
        int csuPosition = reportBuilder.getCsuPosition(this, 0);
        collectExposureData();
        if (source == 1) {
            ReportUtils.report(this, cid, csuGoodsCard.csuCode,
                    index, ReportUtils.getPageName(csuPosition), firstId, secondId, refer, csuGoodsCard.requestId,
                    csuGoodsCard.getReportStrategies(), null, tagReasonExposure,
                    String.valueOf(preSale), String.valueOf(liveId), !TextUtils.isEmpty(csuGoodsCard.goodsVideoUrl),
                    csuGoodsCard.getReportSellerId(), csuGoodsCard.getReportSellerStatus(),
                    csuGoodsCard.getReportActivityIcon(), csuGoodsCard.getReportWarehouseId());
        } else {
            ReportUtils.report(this, cid, csuGoodsCard.csuCode,
                    index, getReportPageName(csuPosition), csuGoodsCard.requestId,
                    firstId, secondId, String.valueOf(preSale), String.valueOf(liveId),
                    !TextUtils.isEmpty(csuGoodsCard.goodsVideoUrl), csuGoodsCard.getReportSellerId(),
                    csuGoodsCard.getReportSellerStatus(), csuGoodsCard.getReportActivityIcon(),
                    csuGoodsCard.getReportWarehouseId(), csuGoodsCard.getReportStrategies(), csuGoodsCard.getReportImageTag(),
                    goodsCard.compareTabTitle, goodsCard.exportScene, goodsCard.rankName, goodsCard.popupIndex, getReportCardCsuIndex(reportBuilder), csuGoodsCard.getReportSecondCsuIndex());
        }
    }

    /**
     * For the two search cids this calls trackRemoveSearch; for any other cid trackAdd with the
     * position-based page name.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportWishlistAdd(Long goodsId) {
        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        String cid = getReportCid(reportBuilder);
        if (TextUtils.isEmpty(cid) && statisticData != null) {
            cid = statisticData.getCid();
        }
        int csuPosition = reportBuilder.getCsuPosition(this, 0);
        if ("page_search".equals(cid) || "c_kuailv_mall_page_shop_search".equals(cid)) {
            ProjectWTracker.getInstance().trackRemoveSearch(goodsId);
        } else {
            ProjectWTracker.getInstance().trackAdd(goodsId, cid, ReportUtils.getPageName(csuPosition));
        }
    }

    /**
     * Called on card click; search cids call trackAddSearch, any other cid trackRemove.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportWishlistRemove(Long goodsId) {
        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        String cid = getReportCid(reportBuilder);
        if (TextUtils.isEmpty(cid) && statisticData != null) {
            cid = statisticData.getCid();
        }
        int csuPosition = reportBuilder.getCsuPosition(this, 0);
        if ("page_search".equals(cid) || "c_kuailv_mall_page_shop_search".equals(cid)) {
            ProjectWTracker.getInstance().trackAddSearch(goodsId);
        } else {
            ProjectWTracker.getInstance().trackRemove(goodsId, cid, ReportUtils.getPageName(csuPosition));
        }
    }

    /**
     * Same statistic pattern, sent under the update bid.
     */
    private void reportUpdateCartStatistic() {
        addStatisticData();
        Map<String, Object> dnt = new HashMap<>();
        dnt.put("custom", statisticData.getDataMap());
        ReportUtils.report(this, statisticData.getUpdateBid(),
                statisticData.getCid(), dnt);
    }

    /**
     * The amount is forwarded unchanged; unlike add and reduce there is no split by source here.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportUpdateCartEvent(int amount) {
        if (statisticData != null) {
            reportUpdateCartStatistic();
            return;
        }
        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        String cid = getReportCid(reportBuilder);
        if (TextUtils.isEmpty(cid)) {
            LogUtils.warn("", new Object[0]);
            return;
        }

        Long firstId = getReportFirstId(reportBuilder);
        Long secondId = getReportSecondId(reportBuilder);
        String refer = reportBuilder.getRefer(this);
        int index = getReportCsuIndex(reportBuilder);
        int csuPosition = reportBuilder.getCsuPosition(this, 0);
        collectExposureData();
        ReportUtils.report(this, cid, csuGoodsCard.csuCode,
                index, getReportPageName(csuPosition), amount, csuGoodsCard.requestId, firstId, secondId,
                refer, csuGoodsCard.getReportStrategies(), null, tagReasonExposure,
                String.valueOf(preSale), String.valueOf(liveId), !TextUtils.isEmpty(csuGoodsCard.goodsVideoUrl),
                csuGoodsCard.getReportSellerId(), csuGoodsCard.getReportSellerStatus(),
                csuGoodsCard.getReportActivityIcon(), csuGoodsCard.getReportWarehouseId(),
                csuGoodsCard.getReportImageTag(), goodsCard.compareTabTitle, goodsCard.exportScene,
                goodsCard.rankName, goodsCard.popupIndex, getReportCardCsuIndex(reportBuilder),
                csuGoodsCard.getReportSecondCsuIndex());
    }


    /**
     * Sends the data map as it stands; the caller runs addStatisticData first.
     */
    private void reportExposureStatistic() {

        Map<String, Object> dnt = new HashMap<>();
        dnt.put("custom", statisticData.getDataMap());
        ReportUtils.reportExposure(this, statisticData.getExposureBid(),
                statisticData.getCid(), dnt);
    }

    /**
     * The main report is one-shot per KMGoodsCard through goodsCard.reported. The restock, seller,
     * group and compare reports above it run on each call until that flag is set, so an empty cid
     * leaves the flag unset and repeats them next time.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportCardExposure() {
        if (goodsCard.reported) {
            return;
        }
        collectExposureData();
        reportRestockShow();
        reportSellerExposure();
        reportGroupSearchShow();
        reportCompareSearchShow();
        reportCompareItemsShow();
        // Statistic path: fills data, reports exposure and arrival notice, marks reported, then
        // hands statisticData to ReportBuilder for this view.
        if (statisticData != null) {
            addStatisticData();
            reportExposureStatistic();
            reportArrivalNoticeStatistic();
            goodsCard.reported = true;
            ReportBuilder.getInstance().forView(this).send(statisticData);
            return;
        }
        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        String cid = getReportCid(reportBuilder);
        if (TextUtils.isEmpty(cid)) {
            LogUtils.warn("", new Object[0]);
            return;
        }
        // Marked before sending, so a later call returns early even if the reports below go out
        // with partial data.
        goodsCard.reported = true;
        int index = getReportCsuIndex(reportBuilder);
        // Preorder notice exposure goes out before the card exposure, for each cid.
        reportPreorderNoticeExposure(cid, index);
        // Search cids use the search overload and then the arrival notice report for search.
        if ("page_search".equals(cid) || "c_kuailv_mall_page_shop_search".equals(cid)) {
            ReportUtils.report(this, cid, csuGoodsCard.csuCode, index,
                    csuGoodsCard.salesTypeErrorInfo, reportBuilder.getStayTime(this, null),
                    tagReasonExposure, allPromotionExposure, showPromotionExposure, getReportTabName(),
                    null, String.valueOf(preSale), String.valueOf(liveId),
                    !TextUtils.isEmpty(csuGoodsCard.goodsVideoUrl),
                    propertyTagExposure, csuGoodsCard.getReportSellerId(), csuGoodsCard.getReportSellerStatus(),
                    csuGoodsCard.getReportWarehouseId(), csuGoodsCard.getReportActivityIcon(),
                    csuGoodsCard.getReportOutofstockStatus(), csuGoodsCard.getReportPriceSecret(),
                    csuGoodsCard.getReportPricePosition(), csuGoodsCard.getReportPriceRealPrice(),
                    csuGoodsCard.getReportVideotag(), csuGoodsCard.getReportFronttags(),
                    csuGoodsCard.getReportStrategies(), csuGoodsCard.getReportHighLightInfo(),
                    csuGoodsCard.groupId, csuGoodsCard.getReportLowestInfo(), csuGoodsCard.getReportImageTag(),
                    goodsCard.compareTabTitle, goodsCard.exportScene, goodsCard.rankName, goodsCard.popupIndex, csuGoodsCard.getReportCardCsuIndex(),
                    getReportCardCsuIndex(reportBuilder), csuGoodsCard.getReportSecondCsuIndex(), csuGoodsCard.getReportPriceOri(), csuGoodsCard.getReportPriceSel());
            reportArrivalNoticeShow(reportBuilder, cid, index);
        } else {
            String preCid = reportBuilder.getPreCid(this);
            Long firstId = getReportFirstId(reportBuilder);
            Long secondId = getReportSecondId(reportBuilder);
            String refer = reportBuilder.getRefer(this);
            int csuPosition = reportBuilder.getCsuPosition(this, 0);
            String pageName = ReportUtils.getPageName(csuPosition);

            // source 1 sends an error flag of 1 or 0 and follows up with reportCsuShow.
            if (source == 1) {
                ReportUtils.report(this, cid, csuGoodsCard.csuCode, !TextUtils.isEmpty(csuGoodsCard.salesTypeErrorInfo) ? 1 : 0, preCid, index,
                        pageName, firstId, secondId, refer, csuGoodsCard.requestId,
                        csuGoodsCard.getReportStrategies(), null, tagReasonExposure, allPromotionExposure,
                        showPromotionExposure, null, String.valueOf(preSale), String.valueOf(liveId),
                        !TextUtils.isEmpty(csuGoodsCard.goodsVideoUrl), propertyTagExposure,
                        csuGoodsCard.getReportSellerId(), csuGoodsCard.getReportSellerStatus(),
                        csuGoodsCard.getReportWarehouseId(), csuGoodsCard.getReportActivityIcon(),
                        csuGoodsCard.getReportOutofstockStatus(), csuGoodsCard.getReportPriceSecret(),
                        csuGoodsCard.getReportPricePosition(), csuGoodsCard.getReportVideotag(),
                        csuGoodsCard.getReportImageTag(), csuGoodsCard.getReportPriceOri(), csuGoodsCard.getReportPriceSel());
                reportCsuShow(cid, index, firstId, secondId, refer, pageName);
            } else {
                // Category pages report with the category string, then reportCategoryShow.
                if ("page_category".equals(cid)) {
                    ReportUtils.report(this, preCid, cid, csuGoodsCard.csuCode, csuGoodsCard.salesTypeErrorInfo,
                            firstId, secondId, index, csuGoodsCard.requestId,
                            tagReasonExposure, allPromotionExposure, showPromotionExposure,
                            reportBuilder.getStringValue(this, "category"),
                            null, String.valueOf(preSale), String.valueOf(liveId),
                            !TextUtils.isEmpty(csuGoodsCard.goodsVideoUrl),
                            propertyTagExposure, csuGoodsCard.getReportSellerId(), csuGoodsCard.getReportSellerStatus(),
                            csuGoodsCard.getReportWarehouseId(), csuGoodsCard.getReportActivityIcon(),
                            csuGoodsCard.getReportOutofstockStatus(), csuGoodsCard.getReportPriceSecret(),
                            csuGoodsCard.getReportPricePosition(), csuGoodsCard.getReportVideotag(), csuGoodsCard.getReportSecondCsuIndex(), csuGoodsCard.getReportPriceOri(), csuGoodsCard.getReportPriceSel());
                    reportCategoryShow(reportBuilder, cid, index, firstId, secondId);
                } else {
                    // Any other cid uses the position-based overload and then
                    // reportArrivalNoticeExposure.
                    int csuPosition1 = reportBuilder.getCsuPosition(this, 0);
                    ReportUtils.report(this, cid, csuGoodsCard.csuCode,
                            csuGoodsCard.salesTypeErrorInfo,
                            csuPosition1, csuGoodsCard.requestId, index, null, String.valueOf(preSale), String.valueOf(liveId),
                            !TextUtils.isEmpty(csuGoodsCard.goodsVideoUrl), propertyTagExposure, csuGoodsCard.getReportSellerId(),
                            csuGoodsCard.getReportSellerStatus(),
                            csuGoodsCard.getReportWarehouseId(),
                            csuGoodsCard.getReportActivityIcon(),
                            csuGoodsCard.getReportOutofstockStatus(),
                            csuGoodsCard.getReportPriceSecret(),
                            csuGoodsCard.getReportPricePosition(),
                            csuGoodsCard.getReportVideotag(),
                            csuGoodsCard.getReportPriceOri(), csuGoodsCard.getReportPriceSel());
                    reportArrivalNoticeExposure(cid, index);
                }
            }
        }
    }

    /**
     * Guarded by csuGoodsCard.reported, a flag separate from goodsCard.reported, which this method
     * only reads. It sends one exposure per non-null replacement goods with the map from
     * getMajorCardStatistic.
     */
    private void reportRecommendReplaceExposure() {
        if (csuGoodsCard == null || !csuGoodsCard.hasRecommendReplaceInfo() || csuGoodsCard.reported) {
            return;
        }
        String cid = getReportCid(ReportBuilder.getInstance());
        KMGoodsCard.RecommendReplaceInfo info = csuGoodsCard.recommendReplaceInfo;
        Map<String, Object> data = getMajorCardStatistic();
        data.put("recommend_title", info.title);
        if (info.statistics != null) {
            data.put("tab_name", info.statistics.tabName);
            data.put("strategies", info.statistics.strategies);
        }
        // index is the list position, so nulls leave gaps. Example: [A, null, C] sends index 0 and
        // 2.
        for (int i = 0; i < info.goodsList.size(); i++) {
            KMGoodsCard.RecommendReplaceGoodsCard goods = info.goodsList.get(i);
            if (goods == null) {
                continue;
            }
            // Each goods gets its own copy of the shared data so per-item keys don't mix.
            Map<String, Object> custom = new HashMap<>(data);
            custom.put("", goods.csuCode);
            custom.put("csu_price", goods.salesPrice);
            custom.put("index", i);
            custom.put("is_outofstock", goods.getReportOutofstockStatus());
            custom.put("warehouseId", goods.getReportWarehouseId());

            Map<String, Object> dnt = new HashMap<>();
            dnt.put("custom", custom);
            ReportUtils.reportExposure(this, "", cid, dnt);
        }
    }

    /**
     * Writes the exposure strings, stay time, tab name and, when an entry is bound, its report
     * fields into statisticData. The report methods call it before reading getDataMap.
     */
    private void addStatisticData() {
        statisticData.addData("tag_reason", tagReasonExposure);
        statisticData.addData("show_promotion", showPromotionExposure);
        statisticData.addData("all_promotion", allPromotionExposure);
        statisticData.addData("is_multiple", null);
        statisticData.addData("stayTime", ReportBuilder.getInstance().getStayTime(this, null));
        String reportTabName = getReportTabName();
        if (!TextUtils.isEmpty(reportTabName)) {
            statisticData.addData("tab_name", reportTabName);
        }
        if (csuGoodsCard != null) {
            statisticData.addData("", getShowEstimagePrice());
            statisticData.addData("is_outofstock", csuGoodsCard.getReportOutofstockStatus());
            statisticData.addData("", String.valueOf(csuGoodsCard.csuCode));
            statisticData.addData("cover_video", TextUtils.isEmpty(csuGoodsCard.goodsVideoUrl) ? "" : "");
            statisticData.addData("liveid", csuGoodsCard.liveInfo != null ? String.valueOf(csuGoodsCard.liveInfo.liveId) : null);
            statisticData.addData("sellerId", csuGoodsCard.getReportSellerId());
            statisticData.addData("sellerStatus", csuGoodsCard.getReportSellerStatus());
            statisticData.addData("warehouseId", csuGoodsCard.getReportWarehouseId());
            statisticData.addData("picture_tag", csuGoodsCard.getReportActivityIcon());
            statisticData.addData("p_secret", csuGoodsCard.getReportPriceSecret());
            statisticData.addData("p_position", csuGoodsCard.getReportPricePosition());
            statisticData.addData("p_price", csuGoodsCard.getReportPriceRealPrice());
            statisticData.addData("ori_price", csuGoodsCard.getReportPriceOri());
            statisticData.addData("sel_price", csuGoodsCard.getReportPriceSel());
            statisticData.addData("videotag", csuGoodsCard.getReportVideotag());
            statisticData.addData("fronttags", csuGoodsCard.getReportFronttags());
            // strategies is only written when non-empty.
            if (!TextUtils.isEmpty(csuGoodsCard.getReportStrategies())) {
                statisticData.addData("strategies", csuGoodsCard.getReportStrategies());
            }
            statisticData.addData("lightspot_label", csuGoodsCard.getReportHighLightInfo());
            statisticData.addData("cspu_group_id", String.valueOf(csuGoodsCard.groupId));
            statisticData.addData("tag_name", String.valueOf(csuGoodsCard.getReportLowestInfo()));
            statisticData.addData("image_tag", csuGoodsCard.getReportImageTag());
        }
        statisticData.addData("is_yushou", String.valueOf(preSale));
        statisticData.addData("tag_name", propertyTagExposure);
    }

    /**
     * "1" when the entry has an estimated price text, "0" otherwise; needs csuGoodsCard bound.
     */
    public String getShowEstimagePrice() {
        return TextUtils.isEmpty(csuGoodsCard.estimatedPriceDesc)? "0" : "1";
    }

    /**
     * Only when the notice layout is visible and businessType is 1.
     */
    private void reportArrivalNoticeExposure(String cid, int index) {
        if (isArrivalNoticeVisible()) {
            ReportUtils.report(this, cid, csuGoodsCard.csuCode, csuGoodsCard.salesTypeErrorInfo,
                    csuGoodsCard.requestId,
                    index, getArrivalTime(), csuGoodsCard.getReportOutofstockStatus(),
                    csuGoodsCard.getReportWarehouseId());
        }
    }

    /**
     * Same check with businessType 2; carries the card-level compare and rank fields.
     */
    private void reportPreorderNoticeExposure(String cid, int index) {
        if (isPreorderNoticeVisible()) {
            ReportUtils.report(this, cid, csuGoodsCard.csuCode, csuGoodsCard.salesTypeErrorInfo,
                    csuGoodsCard.requestId,
                    index, getArrivalTime(), csuGoodsCard.getReportOutofstockStatus(),
                    goodsCard.compareTabTitle, goodsCard.exportScene, goodsCard.rankName, goodsCard.popupIndex);
        }
    }

    /**
     * Arrival notice report for the search cids, including stay time and exposure strings.
     */
    private void reportArrivalNoticeShow(ReportBuilder reportBuilder, String cid, int index) {
        if (isArrivalNoticeVisible()) {
            ReportUtils.report(this, cid,
                    csuGoodsCard.csuCode, index, csuGoodsCard.salesTypeErrorInfo,
                    reportBuilder.getStayTime(this, null),
                    tagReasonExposure, allPromotionExposure, showPromotionExposure,
                    getReportTabName(), getArrivalTime(), csuGoodsCard.getReportSellerId(),
                    csuGoodsCard.getReportSellerStatus(),
                    csuGoodsCard.getReportWarehouseId(),
                    csuGoodsCard.getReportActivityIcon(), csuGoodsCard.getReportOutofstockStatus(), goodsCard.compareTabTitle,
                    goodsCard.exportScene, goodsCard.rankName, goodsCard.popupIndex);
        }
    }

    /**
     * Follow-up for the source 1 exposure path, again only for a visible type 1 notice.
     */
    private void reportCsuShow(String cid, int index, Long firstId, Long secondId,
                               String refer, String pageName) {
        if (isArrivalNoticeVisible()) {
            ReportUtils.report(this, cid, csuGoodsCard.csuCode,
                    !TextUtils.isEmpty(csuGoodsCard.salesTypeErrorInfo) ? 1 : 0,
                    "", index, pageName, firstId, secondId,
                    refer, csuGoodsCard.requestId, csuGoodsCard.getReportStrategies(),
                    null, tagReasonExposure, allPromotionExposure, showPromotionExposure,
                    getArrivalTime(), csuGoodsCard.getReportOutofstockStatus(),
                    csuGoodsCard.getReportWarehouseId());
        }
    }

    /**
     * Follow-up for category pages, with the category string from ReportBuilder.
     */
    private void reportCategoryShow(ReportBuilder reportBuilder, String cid, int index, Long firstId, Long secondId) {
        if (isArrivalNoticeVisible()) {
            ReportUtils.report(this, "", cid, csuGoodsCard.csuCode,
                    csuGoodsCard.salesTypeErrorInfo, firstId, secondId, index,
                    csuGoodsCard.requestId, tagReasonExposure, allPromotionExposure, showPromotionExposure,
                    reportBuilder.getStringValue(this, "category"),
                    getArrivalTime(), csuGoodsCard.getReportOutofstockStatus(), csuGoodsCard.getReportWarehouseId());
        }
    }

    /**
     * Returns null rather than an empty string, so callers can test with TextUtils.isEmpty.
     */
    private String getReportTabName() {
        if (csuGoodsCard == null) {
            return null;
        }
        if (!TextUtils.isEmpty(csuGoodsCard.tabName)) {
            return csuGoodsCard.tabName;
        } else {
            return null;
        }
    }

    /**
     * Statistic path for clicks, sent under the click bid.
     */
    private void reportClickStatistic() {
        addStatisticData();
        Map<String, Object> dnt = new HashMap<>();
        dnt.put("custom", statisticData.getDataMap());
        ReportUtils.report(this, statisticData.getClickBid(),
                statisticData.getCid(), dnt);
    }

    /**
     * On the statistic path is_yushou and card_csu_index "-999" are set before the data map is
     * filled and sent.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportClick() {
        if (statisticData != null) {
            statisticData.addData("is_yushou", String.valueOf(preSale));
            statisticData.addData("card_csu_index", "-999");
            reportClickStatistic();
            return;
        }
        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        String cid = getReportCid(reportBuilder);
        if (TextUtils.isEmpty(cid)) {
            LogUtils.warn("", new Object[0]);
            return;
        }

        int index = getReportCsuIndex(reportBuilder);
        String preCid = reportBuilder.getParentCid(this);
        int csuPosition = reportBuilder.getCsuPosition(this, 0);
        String pageName = getReportPageName(csuPosition);
        Long firstId = getReportFirstId(reportBuilder);
        Long secondId = getReportSecondId(reportBuilder);
        String refer = reportBuilder.getRefer(this);
        collectExposureData();
        // page_csu_list splits by source; page_category and the search cids have their own
        // overloads; any other cid uses the generic one.
        if ("page_csu_list".equals(cid)) {
            if (source == 1) {
                ReportUtils.report(this, cid, csuGoodsCard.csuCode,
                        !TextUtils.isEmpty(csuGoodsCard.salesTypeErrorInfo) ? 1 : 0,
                        preCid, index, pageName, firstId, secondId,
                        refer, csuGoodsCard.requestId, csuGoodsCard.getReportStrategies(),
                        null, tagReasonExposure, String.valueOf(preSale), String.valueOf(liveId),
                        !TextUtils.isEmpty(csuGoodsCard.goodsVideoUrl),
                        csuGoodsCard.getReportSellerId(),
                        csuGoodsCard.getReportSellerStatus(),
                        csuGoodsCard.getReportWarehouseId(),
                        csuGoodsCard.getReportActivityIcon(), csuGoodsCard.getReportOutofstockStatus());
            } else {
                int csuPosition1 = reportBuilder.getCsuPosition(this, 0);
                ReportUtils.report(this, cid, csuGoodsCard.csuCode, index, csuPosition1, csuGoodsCard.requestId,
                        firstId, secondId, String.valueOf(preSale), String.valueOf(liveId),
                        csuGoodsCard.getReportSellerId(), csuGoodsCard.getReportSellerStatus(),
                        csuGoodsCard.getReportWarehouseId(), csuGoodsCard.getReportActivityIcon());
            }
        } else if ("page_category".equals(cid)) {
            ReportUtils.report(this, preCid, cid, csuGoodsCard.csuCode, index,
                    firstId, secondId, "", csuGoodsCard.requestId,
                    tagReasonExposure, reportBuilder.getStringValue(this, "category"),
                    String.valueOf(preSale), String.valueOf(liveId), !TextUtils.isEmpty(csuGoodsCard.goodsVideoUrl),
                    csuGoodsCard.getReportSellerId(),
                    csuGoodsCard.getReportSellerStatus(),
                    csuGoodsCard.getReportWarehouseId(),
                    csuGoodsCard.getReportActivityIcon(),
                    allPromotionExposure, showPromotionExposure, csuGoodsCard.getReportStrategies(),
                    csuGoodsCard.groupId, csuGoodsCard.getReportLowestInfo(), csuGoodsCard.getReportImageTag(),
                    goodsCard.compareTabTitle, goodsCard.exportScene, goodsCard.rankName, -1,
                    csuGoodsCard.getReportCardCsuIndex(), getReportCardCsuIndex(reportBuilder),
                    csuGoodsCard.getReportSecondCsuIndex());

        } else if ("page_search".equals(cid) || "c_kuailv_mall_page_shop_search".equals(cid)) {
            String pageId = reportBuilder.getPageId(this);
            ReportUtils.report(this, preCid, cid, csuGoodsCard.csuCode, index,
                    firstId, secondId, pageId, csuGoodsCard.requestId, tagReasonExposure,
                    pageName, String.valueOf(preSale), String.valueOf(liveId),
                    !TextUtils.isEmpty(csuGoodsCard.goodsVideoUrl),
                    csuGoodsCard.getReportSellerId(), csuGoodsCard.getReportSellerStatus(),
                    csuGoodsCard.getReportWarehouseId(),
                    csuGoodsCard.getReportActivityIcon(),
                    allPromotionExposure, showPromotionExposure, csuGoodsCard.getReportStrategies(), csuGoodsCard.groupId,
                    csuGoodsCard.getReportLowestInfo(), csuGoodsCard.getReportImageTag(), goodsCard.compareTabTitle,
                    goodsCard.exportScene, goodsCard.rankName, goodsCard.popupIndex, csuGoodsCard.getReportCardCsuIndex(),
                    getReportCardCsuIndex(reportBuilder), csuGoodsCard.getReportSecondCsuIndex());
        } else {
            ReportUtils.report(this, preCid, cid, csuGoodsCard.csuCode, index, firstId, secondId, "", csuGoodsCard.requestId, tagReasonExposure,
                    String.valueOf(preSale), String.valueOf(liveId), !TextUtils.isEmpty(csuGoodsCard.goodsVideoUrl),
                    csuGoodsCard.getReportSellerId(), csuGoodsCard.getReportSellerStatus(),
                    csuGoodsCard.getReportWarehouseId(),
                    csuGoodsCard.getReportActivityIcon(),
                    allPromotionExposure, showPromotionExposure, csuGoodsCard.getReportStrategies(), csuGoodsCard.groupId,
                    csuGoodsCard.getReportLowestInfo(), csuGoodsCard.getReportImageTag(), csuGoodsCard.getReportCardCsuIndex(),
                    csuGoodsCard.getReportSecondCsuIndex());
        }
    }

    /**
     * Notice detail report first, then the restock click report.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void handleSubscribeNotice(KMResSubscribeNoticeInfo.Data data) {
        reportSubscribeNoticeDetail(data);
        reportRestockClick();
    }

    /**
     * Stores the new notice on the entry first, so isRestockNoticeVisible and getArrivalTime after
     * it see the new state.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportSubscribeNoticeDetail(KMResSubscribeNoticeInfo.Data data) {
        updateSubscribeNotice(data);
        String bid = "";
        if (data.businessType == 1) {
            bid = "";
        } else if (data.businessType == 2) {
            bid = "";
        }

        // Statistic path: adds arrival_time for a type 1 notice with a message, then reports with
        // the statistic cid.
        if (statisticData != null) {
            Map<String, Object> dnt = new HashMap<>();
            String arrivalTime = getNoticeMessage(data);
            putArrivalTime(arrivalTime);
            dnt.put("custom", statisticData.getDataMap());
            ReportUtils.report(this, bid,
                    statisticData.getCid(), dnt);
            return;
        }

        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        String cid = getReportCid(reportBuilder);
        if (TextUtils.isEmpty(cid)) {
            LogUtils.warn("", new Object[0]);
            return;
        }

        int index = getReportCsuIndex(reportBuilder);
        int csuPosition = reportBuilder.getCsuPosition(this, 0);
        String pageName = getReportPageName(csuPosition);
        Long firstId = getReportFirstId(reportBuilder);
        Long secondId = getReportSecondId(reportBuilder);
        String refer = reportBuilder.getRefer(this);
        collectExposureData();
        // Same cid split as reportClick, with the notice message in place of the exposure fields.
        if ("page_csu_list".equals(cid)) {
            if (source == 1) {
                ReportUtils.report(this, cid, csuGoodsCard.csuCode,
                        !TextUtils.isEmpty(csuGoodsCard.salesTypeErrorInfo) ? 1 : 0, bid, index,
                        pageName, firstId, secondId,
                        refer, csuGoodsCard.requestId, csuGoodsCard.getReportStrategies(),
                        null, tagReasonExposure,
                        getNoticeMessage(data),
                        csuGoodsCard.getReportOutofstockStatus());
            } else {
                ReportUtils.report(this, cid, csuGoodsCard.csuCode, index,
                        csuGoodsCard.requestId, firstId, secondId, getNoticeMessage(data),
                        csuGoodsCard.getReportWarehouseId(), goodsCard.compareTabTitle, goodsCard.exportScene, goodsCard.rankName, goodsCard.popupIndex);
            }
        } else if ("page_category".equals(cid)) {
            ReportUtils.report(this, bid, cid, csuGoodsCard.csuCode, index,
                    firstId, secondId, "", csuGoodsCard.requestId,
                    tagReasonExposure, reportBuilder.getStringValue(this, "category"),
                    getNoticeMessage(data),
                    csuGoodsCard.getReportSellerId(), csuGoodsCard.getReportSellerStatus(),
                    csuGoodsCard.getReportWarehouseId(), csuGoodsCard.getReportActivityIcon(),
                    null, null, null, -1);
        } else if ("page_search".equals(cid) || "c_kuailv_mall_page_shop_search".equals(cid)) {
            ReportUtils.report(this, bid, cid, csuGoodsCard.csuCode, index,
                    firstId, secondId, "", csuGoodsCard.requestId, tagReasonExposure, pageName,
                    getNoticeMessage(data), csuGoodsCard.getReportSellerId(),
                    csuGoodsCard.getReportSellerStatus(),
                    csuGoodsCard.getReportWarehouseId(),
                    csuGoodsCard.getReportActivityIcon(), goodsCard.compareTabTitle, goodsCard.exportScene,
                    goodsCard.rankName, goodsCard.popupIndex);
        } else {
            ReportUtils.report(this, bid, cid, csuGoodsCard.csuCode, index,
                    firstId, secondId, "", csuGoodsCard.requestId, tagReasonExposure, getNoticeMessage(data),
                    csuGoodsCard.getReportSellerId(),
                    csuGoodsCard.getReportSellerStatus(),
                    csuGoodsCard.getReportWarehouseId(),
                    csuGoodsCard.getReportActivityIcon());
        }
    }

    /**
     * No-op when either card is unbound; otherwise replaces the entry's notice.
     */
    private void updateSubscribeNotice(KMResSubscribeNoticeInfo.Data subscribeInfo) {
        if (csuGoodsCard == null || goodsCard == null) {
            return;
        } else {
            csuGoodsCard.subscribeNotice = subscribeInfo;
        }
    }

    private String getArrivalTime() {
        return getNoticeMessage(csuGoodsCard == null ? null : csuGoodsCard.subscribeNotice);
    }

    /**
     * Only businessType 1 yields a message. Example: type 2 with text returns null.
     */
    private String getNoticeMessage(KMResSubscribeNoticeInfo.Data subscribeNotice) {
        if (subscribeNotice == null || subscribeNotice.businessType != 1) {
            return null;
        }
        return subscribeNotice.noticeMessage;
    }

    /**
     * Card exposure runs before the replacement exposure.
     */
    @Override
    public void reportExposure() {
        reportCardExposure();
        reportRecommendReplaceExposure();
    }

    /**
     * Sends the map with arrival_time added when a type 1 notice is visible.
     */
    private void reportArrivalNoticeStatistic() {
        if (statisticData == null) {
            return;
        }

        if (isArrivalNoticeVisible()) {
            Map<String, Object> dnt = new HashMap<>();
            String arrivalTime = getArrivalTime();
            putArrivalTime(arrivalTime);
            dnt.put("custom", statisticData.getDataMap());
            ReportUtils.reportExposure(this, "",
                    statisticData.getCid(), dnt);
        }
    }

    /**
     * Reports the restock notice shown for a visible type 3 notice.
     */
    private void reportRestockShow() {
        if (csuGoodsCard == null) {
            return;
        }
        String cid = getReportCid(ReportBuilder.getInstance());
        if (TextUtils.isEmpty(cid)) {
            LogUtils.warn("", new Object[0]);
            return;
        }
        if (isRestockNoticeVisible()) {
            ReportUtils.report(this, cid,
                    csuGoodsCard.csuCode);
        }
    }

    /**
     * Same visibility check as reportRestockShow, but sent through ReportUtils.reportExposure.
     */
    private void reportRestockClick() {
        if (csuGoodsCard == null) {
            return;
        }
        String cid = getReportCid(ReportBuilder.getInstance());
        if (TextUtils.isEmpty(cid)) {
            LogUtils.warn("", new Object[0]);
            return;
        }
        if (isRestockNoticeVisible()) {
            ReportUtils.reportExposure(this, cid,
                    csuGoodsCard.csuCode);
        }
    }

    /**
     * Seller exposure needs a bound entry with sellerInfo and a cid.
     */
    private void reportSellerExposure() {
        if (csuGoodsCard == null) {
            return;
        }

        if (csuGoodsCard.sellerInfo == null) {
            return;
        }

        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        String cid = getReportCid(reportBuilder);
        if (TextUtils.isEmpty(cid)) {
            LogUtils.warn("", new Object[0]);
            return;
        }

        int csuPosition = reportBuilder.getCsuPosition(this, 0);
        ReportUtils.report(this, cid,
                csuGoodsCard.sellerInfo, csuGoodsCard.csuCode,
                getReportPageName(csuPosition), csuGoodsCard.getReportWarehouseId());

    }

    /**
     * Uses the same condition as bindGroupInfo plus a non-null goodsSpu.
     */
    private void reportGroupSearchShow() {
        if (csuGoodsCard == null) {
            return;
        }

        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        String cid = getReportCid(reportBuilder);
        if (TextUtils.isEmpty(cid)) {
            LogUtils.warn("", new Object[0]);
            return;
        }

        if (!goodsCard.hasCompareCsuInfo() && !TextUtils.isEmpty(goodsCard.groupCsuInfo) && goodsCard.goodsSpu != null) {
            SearchTracker.trackGroupExpose(this, cid, goodsCard.goodsSpu.groupId, csuGoodsCard.csuCode, getReportCsuIndex(reportBuilder));
        }
    }

    /**
     * Click tracking needs only a cid and goodsSpu, not visible group info.
     */
    private void reportGroupSearchClick() {
        if (csuGoodsCard == null) {
            return;
        }

        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        String cid = getReportCid(reportBuilder);
        if (TextUtils.isEmpty(cid)) {
            LogUtils.warn("", new Object[0]);
            return;
        }
        if (goodsCard.goodsSpu != null) {
            SearchTracker.trackGroupClick(this, cid, goodsCard.goodsSpu.groupId, csuGoodsCard.csuCode, getReportCsuIndex(reportBuilder));
        }
    }

    /**
     * Compare exposure when the card has compare info and an SPU.
     */
    private void reportCompareSearchShow() {
        if (csuGoodsCard == null) {
            return;
        }

        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        String cid = getReportCid(reportBuilder);
        if (TextUtils.isEmpty(cid)) {
            LogUtils.warn("", new Object[0]);
            return;
        }
        if (goodsCard.hasCompareCsuInfo() && goodsCard.goodsSpu != null) {
            SearchTracker.trackCompareExpose(this, cid, goodsCard.goodsSpu.groupId, csuGoodsCard.csuCode, getReportCsuIndex(reportBuilder));
        }
    }

    /**
     * One trackCompareItemExpose per entry of compareGoodsList, all with the same csuCode and
     * index.
     */
    private void reportCompareItemsShow() {
        if (csuGoodsCard == null) {
            return;
        }

        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        String cid = getReportCid(reportBuilder);
        if (TextUtils.isEmpty(cid)) {
            LogUtils.warn("", new Object[0]);
            return;
        }
        if (goodsCard.hasCompareCsuInfo() && goodsCard.goodsSpu != null) {
            for (KMGoodsCard.ComparePriceGoodsItem compareItem : goodsCard.compareCsuInfo.compareGoodsList) {
                SearchTracker.trackCompareItemExpose(this, cid, goodsCard.goodsSpu.groupId, csuGoodsCard.csuCode, getReportCsuIndex(reportBuilder), compareItem);
            }
        }
    }

    /**
     * Writes straight into getDataMap, skipping empty times.
     */
    private void putArrivalTime(String arrivalTime) {
        if (statisticData == null || TextUtils.isEmpty(arrivalTime)) {
            return;
        }
        statisticData.getDataMap().put("arrival_time", arrivalTime);
    }

    /**
     * The three checks share this shape and differ only in businessType: 1 arrival, 2 preorder, 3
     * restock.
     */
    private boolean isArrivalNoticeVisible() {
        if (csuGoodsCard == null || csuGoodsCard.subscribeNotice == null) {
            return false;
        }

        return arrivalNoticeButton.getVisibility() == VISIBLE && csuGoodsCard.subscribeNotice.businessType == 1;
    }

    private boolean isPreorderNoticeVisible() {
        if (csuGoodsCard == null || csuGoodsCard.subscribeNotice == null) {
            return false;
        }

        return arrivalNoticeButton.getVisibility() == VISIBLE && csuGoodsCard.subscribeNotice.businessType == 2;
    }

    private boolean isRestockNoticeVisible() {
        if (csuGoodsCard == null || csuGoodsCard.subscribeNotice == null) {
            return false;
        }

        return arrivalNoticeButton.getVisibility() == VISIBLE && csuGoodsCard.subscribeNotice.businessType == 3;
    }

    /**
     * Property tags; none hides the row.
     */
    private void bindPropertyTags(boolean isBigImg) {
        if (ListUtils.isNotEmpty(csuGoodsCard.propertyTagList)) {
            llGoodsPropertyTags.setVisibility(VISIBLE);
            llGoodsPropertyTags.setTags(csuGoodsCard.propertyTagList, isBigImg);
        } else {
            llGoodsPropertyTags.setVisibility(GONE);
        }
    }

    /**
     * Target of the subscribe callback set in bindSubscribeNotice.
     */
    public final void onSubscribeNotice(KMResSubscribeNoticeInfo.Data data) {
        handleSubscribeNotice(data);
    }

    /**
     * False before bindData.
     */
    @Override
    public boolean isReported() {
        return goodsCard != null && goodsCard.reported;
    }

    /**
     * 根据排期信息更新预售状态和促销标签
     *
     * @param scheduleGoods
     */
    @Override
    public void updateScheduleTags(List<ScheduleGoods> scheduleGoods) {
        if (csuGoodsCard == null) {
            return;
        }

        if (ListUtils.isNotEmpty(scheduleGoods)) {
            KMGoodsCard.GoodsTag goodsTag = null;
            for (ScheduleGoods goods : scheduleGoods) {
                // The first schedule entry whose csuCode matches wins; the loop then breaks.
                if (goods != null && csuGoodsCard.csuCode == goods.csuCode) {

                    // A missing schedule gives preSale 0.
                    preSale = goods.schedule == null ? 0 : (goods.schedule.type == 3 ? 1 : 0);

                    goodsTag = goods.schedule == null ? null : goods.schedule.tag;

                    if (ListUtils.isNotEmpty(csuGoodsCard.promotionTagList)) {
                        // Pre-sale tags are removed and the schedule tag, if any, goes first.
                        // Example: [yushou, X] with tag T gives [T, X].
                        List<KMGoodsCard.GoodsTag> filterTagList = Stream.of(csuGoodsCard.promotionTagList)
                                .filter(NewSingleSpecGoodsCard::isNotPreSale).collect(Collectors.toList());
                        if (goodsTag == null) {
                            csuGoodsCard.promotionTagList = filterTagList;
                        } else {
                            filterTagList.add(0, goodsTag);
                            csuGoodsCard.promotionTagList = filterTagList;
                        }
                    } else {
                        List<KMGoodsCard.GoodsTag> tagList = new ArrayList<>();
                        if (goodsTag != null) {
                            tagList.add(goodsTag);
                        }
                        csuGoodsCard.promotionTagList = tagList;
                    }
                    // Only the tags change; visibility stays as bindPromotionTags set it.
                    csuPromotionTags.setTags(csuGoodsCard.promotionTagList, false);
                    break;
                }
            }
        }
    }

    /**
     * Filter for updateScheduleTags: keeps tags whose isYushou() is false.
     */
    public static final boolean isNotPreSale(KMGoodsCard.GoodsTag goodsTag) {
        return !goodsTag.isYushou();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only grouped cards with a recyclerView, which is set after bindData, register for
        // exposure.
        if (goodsCard != null && goodsCard.isInGroup && recyclerView != null) {
            ExposureRegistry.getInstance().register(recyclerView, this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors the attach check so each registration is undone.
        if (goodsCard != null && goodsCard.isInGroup && recyclerView != null) {
            ExposureRegistry.getInstance().unregister(recyclerView, this);
        }
    }
}
