/*
 * Shows one goods item, the first CSU of a KMGoodsList, as a card with image, name, tag rows, a
 * price or login prompt, a package container, replacement-goods info, a cart button and an
 * arrival-notice button, and reports what the user sees and does with it. bindGoods fills every
 * view and sets the shared state (goodsList, csuInfo, statisticData, strategies, simCsus) that the
 * click, cart, exposure and arrival-notice report methods read later, so those handlers rely on a
 * prior bind. Each report first checks statisticData: when it is present, module events are sent
 * with its bids, cid and data map; otherwise the page cid from ReportHelper2 picks one of several
 * ReportHelper calls. Arrival-notice exposures are reported asynchronously from the view model's
 * notice stream, bound to this view's lifecycle.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Optional;
import com.priratia.xgfe.android.common.DensityUtil;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.MidEllipsisView;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.bean.GoodsArrivalNoticeBean;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.ArrivalNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.viewmodel.ArrivalNoticeViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.widget.ArrivalNoticeButton;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.ListCartButton;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWService;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper2;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.GoodsImageView;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.GoodsPriceBinder;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResReplaceGoodsInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsTagInfoBean;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.ExposureReportable;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * Card view used as an exposure-reportable item; onReport and isReported let the caller trigger
 * and dedupe exposure reports.
 */
public class SingleSpecGoodsCard extends FrameLayout implements ExposureReportable {
    /**
     * Widest the goods title may be before the first tag row is hidden when it has no tags; only
     * the factory methods set it, so a card built with the constructor keeps 0.
     */
    private int titleMaxWidth;
    /**
     * Comma-joined tag reasons rebuilt by updateTagTexts, with each entry followed by a comma, for
     * example "a,b,".
     */
    private String tagReasons;
    /**
     * Shared view model obtained once in the constructor; subscribeArrivalNotice asks it for each
     * CSU's arrival-notice stream.
     */
    private ArrivalNoticeViewModel viewModel;
    /**
     * The list last bound with non-empty CSUs; its reported flag keeps exposure from being sent
     * twice for the same data.
     */
    private KMGoodsList goodsList;
    /**
     * First CSU of goodsList, set in bindGoods; clicks and every report path dereference it.
     */
    private KMResGoodsListCsu csuInfo;
    @BindView
    public View clickArea;
    @BindView
    public ListCartButton vCartButton;
    @BindView
    public GoodsImageView ivGoodsImg;
    @BindView
    public UnLoginTextView tvVisibleForLogin;
    @BindView
    public TextView tvGoodsName;
    @BindView
    public PkgContainerLayout pkgContainer;
    @BindView
    public RmbView tvPrice;
    @BindView
    public RmbView tvPriceOrigin;
    @BindView
    public GoodsListAssistTagLayout firstTagView;
    @BindView
    public GoodsListPromotionTagLayout secondTagView;
    @BindView
    public TextView tvGoodsUnit;
    @BindView
    public TextView tvPriceUnit;
    @BindView
    public LinearLayout priceAndUnit;
    /**
     * Page code handed to the cart button and the package container on each bind.
     */
    private String pageCode;
    /**
     * 替错信息的view
     */
    @BindView
    public MidEllipsisView replaceGoodsInfoView;
    /**
     * 三角布局
     */
    @BindView
    public View vTriangle;

    /**
     * Its visibility at the moment an arrival-notice emission is handled decides whether that
     * emission is reported.
     */
    @BindView
    public ArrivalNoticeButton arrivalNoticeButton;
    /**
     * 上报策略
     */
    private String strategies;
    /**
     * 被替错的csu ID
     */
    private String simCsus;

    /**
     * Compared against 1 and 2 to choose report variants; createMain sets 2, and otherwise it
     * stays 0 unless setSource is called.
     */
    private int source;

    /**
     * Contents of the promotion tags that have a child view in secondTagView, rebuilt by
     * updateTagTexts.
     */
    private String showPromotion;
    /**
     * Contents of every promotion tag, whether or not a view shows it, rebuilt by updateTagTexts.
     */
    private String allPromotion;
    /**
     * Statistics object fetched from ReportHelper2 for this view on each bind, with cloneSelf
     * applied when non-null; while non-null, every report uses it instead of the page-cid
     * branches.
     */
    private GoodsStatisticData statisticData;

    /**
     * Builds the card from a given layout; the factory methods below also set titleMaxWidth, which
     * this constructor leaves at 0.
     */
    public SingleSpecGoodsCard(
            int layoutId,
            Context context,
            String pageCode) {
        super(context);
        this.viewModel = ArrivalNoticeViewModel.getInstance();
        // Attaching to this FrameLayout makes the inflated views its children, which
        // ButterKnife.bind needs to find them.
        LayoutInflater.from(context).inflate(layoutId, this, true);
        ButterKnife.bind(this);
        this.pageCode = pageCode;
        // Must run after ButterKnife.bind, because it dereferences replaceGoodsInfoView.
        replaceInfoInit();
    }

    /**
     * Category card: title limit is screen width minus 202dp, for example 1080px at density 3
     * gives 1080 - 606 = 474px.
     */
    public static SingleSpecGoodsCard create(Context context, String pageCode) {
        SingleSpecGoodsCard card = new SingleSpecGoodsCard(R.layout.single_spec_category_layout, context, pageCode);
        card.titleMaxWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 202f);
        return card;
    }

    /**
     * Main card with a fixed page code and source 2, which flags the cart button as from cart
     * recommend and enables the shop report paths.
     */
    public static SingleSpecGoodsCard createMain(Context context) {
        SingleSpecGoodsCard card = new SingleSpecGoodsCard(
                R.layout.single_spec_main_layout, context, "0011");
        card.setSource(2);
        // Title limit is screen width minus 142dp, for example 1080px at density 3 gives 1080 -
        // 426 = 654px.
        card.titleMaxWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 142f);
        return card;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Binds the first CSU of the list; when the CSU list is empty (as ListUtils judges) nothing
     * changes, so the card keeps its previous content and state.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    public final void bindGoods(KMGoodsList goodsList) {
        if (ListUtils.isNotEmpty(goodsList.csuResVos)) {
            // Statistics are fetched again on every bind so reports follow the current item and
            // not the one shown before the view was reused.
            statisticData = ReportHelper2.getInstance().getStatisticData(this);
            if (statisticData != null) {
                statisticData = statisticData.cloneSelf();
            }
            // The cart callbacks read csuInfo and statisticData when they fire, not now, so wiring
            // them before those fields are set is harmless.
            bindCartButton();
            this.goodsList = goodsList;
            csuInfo = goodsList.csuResVos.get(0);
            if (this.goodsList.spuResVo != null) {
                // The SPU video URL is copied onto the CSU before ivGoodsImg binds it, so the
                // image view sees it.
                csuInfo.setGoodsVideoUrl(this.goodsList.spuResVo.getGoodsVideoUrl());
            }
            ivGoodsImg.bindGoods(csuInfo);
            GoodsPriceBinder.bindGoodsName(tvGoodsName, csuInfo);
            // Needs csuInfo and titleMaxWidth, and runs before the tags are bound so
            // firstTagView's visibility is settled first.
            layoutTagViews();
            secondTagView.bindTags(csuInfo);
            // A null visibleForLogin shows the price row; any text hides the price and shows that
            // text instead, while the unit text is still filled.
            if (csuInfo.visibleForLogin == null) {
                tvVisibleForLogin.setVisibility(View.GONE);
                priceAndUnit.setVisibility(View.VISIBLE);
                GoodsPriceBinder.bindPrice(tvGoodsUnit, tvPrice, tvPriceUnit, tvPriceOrigin, csuInfo);
            } else {
                tvVisibleForLogin.setText(csuInfo.visibleForLogin);
                tvVisibleForLogin.setVisibility(View.VISIBLE);
                priceAndUnit.setVisibility(View.GONE);
                tvGoodsUnit.setText(csuInfo.skuUnitDesc);
            }
            bindPkgContainer();
            // Runs after statisticData is fetched because it may add the strategies entry to it.
            bindReplaceInfo();
            vCartButton.setPageCode(pageCode);
            vCartButton.bindData(csuInfo);
            // The listener gets this card; refreshArrivalInfo is the public entry that reports an
            // arrival-notice result.
            arrivalNoticeButton.bindData(csuInfo, new ArrivalNoticeClickListener(this));
        }
    }

    /**
     * Reports the click before routing to the goods detail page and then records the click with
     * ProjectWService; all three read csuInfo, so the card must have been bound.
     */
    @OnClick
    public void onSingleSpecGoodsCardClick() {
        reportClickEvent();
        XGRouterHelps.getInstance().routeToGoodsDetailByGoodsList(csuInfo.csuCode,getContext());
        reportProjectWRemove(csuInfo.csuCode);
    }

    /**
     * Sets the cart button's add-cart callback, its cart-recommend flag (true only for source 2)
     * and a reporter whose callbacks feed the add, reduce and count-change reports.
     */
    private void bindCartButton() {
        vCartButton.setOnAddCartCallBack(CartAddCallback.callback);
        vCartButton.setFromCartRecommend(source == 2);
        vCartButton.setReporter(new CartButtonBase.CartButtonReporter() {
            @Override
            public void onAddCart() {
                reportAddCartEvent();
                // The ProjectW add record uses the goods id held by the cart button, not
                // csuInfo.csuCode.
                reportProjectWAdd(vCartButton.getGoodsId());
            }

            @Override
            public void onReduceCart() {
                reportReduceEvent();
            }

            @Override
            public void onCountChange(int count) {
                reportCartUpdate(count);
            }
        });
    }

    private void bindPkgContainer() {
        pkgContainer.bindData(goodsList, pageCode);
    }

    /**
     * When replacement info with a desc exists, stores strategies and simCsus for the source 1
     * reports, adds non-empty strategies to statisticData and fills the info view; otherwise
     * clears both fields so a reused card does not report the previous item's values.
     */
    private void bindReplaceInfo() {
        if (hasReplaceGoodsInfo()) {
            KMResReplaceGoodsInfo replaceGoodsInfo = goodsList.spuResVo.getReplaceGoodsInfo();
            strategies = replaceGoodsInfo.strategies;
            if (statisticData != null && !TextUtils.isEmpty(strategies)) {
                statisticData.addData("strategies", strategies);
            }
            simCsus = replaceGoodsInfo.simCsus;
            // A missing pre, title or post part becomes an empty string through orElse before it
            // reaches setContent.
            String pre = Optional.b(replaceGoodsInfo.desc.pre)
                    .orElse("");
            String title = Optional.b(replaceGoodsInfo.desc.title)
                    .orElse("");
            String post = Optional.b(replaceGoodsInfo.desc.post)
                    .orElse("");
            replaceGoodsInfoView.setContent(pre, title, post,
                    getResources().getString(R.string.left_bracket),
                    getResources().getString(R.string.right_bracket));
        } else {
            strategies = null;
            simCsus = null;
        }
        // The triangle and the info view share the same check, so they are shown and hidden
        // together.
        vTriangle.setVisibility(hasReplaceGoodsInfo() ? View.VISIBLE : View.GONE);
        replaceGoodsInfoView.setVisibility(hasReplaceGoodsInfo() ? View.VISIBLE : View.GONE);
    }

    /**
     * One-time styling of the replacement-info view: 12sp text in pixels, bold left, middle and
     * separator parts.
     */
    private void replaceInfoInit() {
        replaceGoodsInfoView.setTextSize(DensityUtil.sp2px(getContext(), 12f));
        replaceGoodsInfoView.setTextColor(getResources().getColor(R.color.color_222222));
        replaceGoodsInfoView.setMargins(DensityUtil.dp2px(getContext(), 5f), 0, 5, 0);
        replaceGoodsInfoView.setLeftTypeface(Typeface.DEFAULT_BOLD);
        replaceGoodsInfoView.setMidTypeface(Typeface.DEFAULT_BOLD);
        replaceGoodsInfoView.setSeparationTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Requires desc to be non-null as well, because bindReplaceInfo dereferences desc right after
     * this check.
     */
    private boolean hasReplaceGoodsInfo() {
        return goodsList != null
                && goodsList.spuResVo != null
                && goodsList.spuResVo.getReplaceGoodsInfo() != null
                && goodsList.spuResVo.getReplaceGoodsInfo().desc != null;
    }

    /**
     * Rebuilds tagReasons, showPromotion and allPromotion from csuInfo; with no bound CSU it
     * returns early and the fields keep their old values.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void updateTagTexts() {
        if (csuInfo == null) {
            return;
        }
        StringBuilder tagTexts = new StringBuilder();
        StringBuilder promotionTags = new StringBuilder();
        StringBuilder allPromotion = new StringBuilder();
        if (ListUtils.isNotEmpty(csuInfo.assistTagList) && firstTagView != null) {
            // Only as many assist tags as firstTagView has children are counted, so reasons come
            // from tags that have a view; for example 4 tags and 2 children read tags 0 and 1.
            int size = Math.min(csuInfo.assistTagList.size(), firstTagView.getChildCount());
            for (int i = 0; i < size; ++i) {
                KMResGoodsTagInfoBean bean = csuInfo.assistTagList.get(i);
                if (!TextUtils.isEmpty(bean.tagReason)) {
                    tagTexts.append(bean.tagReason).append(",");
                }
            }
        }
        if (ListUtils.isNotEmpty(csuInfo.promotionTagList) && secondTagView != null) {
            // allPromotion takes every promotion tag, while showPromotion below stops at
            // secondTagView's child count; with tags A, B, C and 2 children, allPromotion is
            // "A,B,C," and showPromotion is "A,B,".
            for (int i = 0; i < csuInfo.promotionTagList.size(); ++i) {
                allPromotion.append(csuInfo.promotionTagList.get(i).content).append(",");
            }
            int size = Math.min(csuInfo.promotionTagList.size(), secondTagView.getChildCount());
            for (int i = 0; i < size; ++i) {
                KMResGoodsTagInfoBean bean = csuInfo.promotionTagList.get(i);
                promotionTags.append(bean.content).append(",");
                // Empty reasons are skipped, so tagReasons lists assist reasons first and then
                // promotion reasons, each followed by a comma.
                if (!TextUtils.isEmpty(bean.tagReason)) {
                    tagTexts.append(bean.tagReason).append(",");
                }
            }
        }
        tagReasons = tagTexts.toString();
        this.showPromotion = promotionTags.toString();
        this.allPromotion = allPromotion.toString();
    }

    /**
     * Sends a module click with the add bid and cid, nesting the statistics data map under the
     * "custom" key.
     */
    private void reportAddStats() {
        Map<String, Object> valMap = new HashMap<>();
        valMap.put("custom", statisticData.getDataMap());
        ReportHelper.reportModuleClick(this, statisticData.getAddBid(), statisticData.getCid(), valMap);
    }

    /**
     * Uses the statistics path when available; otherwise reports only if the page cid is
     * non-empty, with index -1, tab type 0 and null POI ids when the helper has none.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportAddCartEvent() {
        if (statisticData != null) {
            reportAddStats();
            return;
        }
        ReportHelper2 helper = ReportHelper2.getInstance();
        String pageBid = helper.getPageCid(this);
        if (!TextUtils.isEmpty(pageBid)) {
            Long poiId = helper.getPoiId(this, null);
            Long wmPoiId = helper.getWmPoiId(this, null);
            String reportTagText = helper.getSubTabName(this);
            int index = helper.getIndex(this, -1);
            int tabType = helper.getTabType(this, 0);
            // Refreshes tagReasons so the source 1 report carries the current tags.
            updateTagTexts();
            // Source 1 sends the tab name from the tab type plus sub-tab, replacement strategies,
            // similar CSUs and tag reasons; other sources use resolveTabName and a shorter
            // argument list.
            if (source == 1) {
                ReportHelper.reportAddCart(this, pageBid, csuInfo.csuCode, index,
                        ReportHelper.getTabName(tabType), poiId, wmPoiId, reportTagText,
                        csuInfo.requestId, strategies, simCsus, tagReasons);
            } else {
                ReportHelper.reportAddCart(this, pageBid, csuInfo.csuCode, index,
                        resolveTabName(tabType), csuInfo.requestId, poiId, wmPoiId);
            }
        }
    }

    /**
     * On the category page the tab name is the category name; elsewhere getReportTabName is tried
     * first and, when empty (it returns null in this class), the name for the tab type is used.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private String resolveTabName(int tabType) {
        String tabName;
        ReportHelper2 helper = ReportHelper2.getInstance();
        if ("page_category".equals(helper.getPageCid(this))) {
            tabName = helper.getCategoryName(this, "category");
        } else {
            tabName = getReportTabName();
            if (TextUtils.isEmpty(tabName)) {
                tabName = ReportHelper.getTabName(tabType);
            }
        }
        return tabName;
    }

    /**
     * Sends a module click with the reduce bid and cid, nesting the statistics data map under
     * "custom".
     */
    private void reportClearStats() {
        Map<String, Object> valMap = new HashMap<>();
        valMap.put("custom", statisticData.getDataMap());
        ReportHelper.reportModuleClick(this, statisticData.getReduceBid(), statisticData.getCid(), valMap);
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportReduceEvent() {
        if (statisticData != null) {
            reportClearStats();
            return;
        }
        ReportHelper2 helper = ReportHelper2.getInstance();
        String pageBid = helper.getPageCid(this);
        if (!TextUtils.isEmpty(pageBid)) {
            Long poiId = helper.getPoiId(this, null);
            Long wmPoiId = helper.getWmPoiId(this, null);
            String reportTagText = helper.getSubTabName(this);
            int index = helper.getIndex(this, -1);
            int tabType = helper.getTabType(this, 0);
            updateTagTexts();
            if (source == 1) {
                ReportHelper.reportReduceCart(this, pageBid, csuInfo.csuCode, index,
                        ReportHelper.getTabName(tabType), poiId, wmPoiId, reportTagText,
                        csuInfo.requestId, strategies, simCsus, tagReasons);
            } else {
                ReportHelper.reportReduceCart(this, pageBid, csuInfo.csuCode, index,
                        resolveTabName(tabType), csuInfo.requestId, poiId, wmPoiId);
            }
        }
    }

    /**
     * The search page records a search add-cart; any other page, including an empty cid, records
     * an add-cart with the page cid and the tab type's name.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportProjectWAdd(Long csuId) {
        ReportHelper2 reportHelper = ReportHelper2.getInstance();
        String pageBid = reportHelper.getPageCid(this);
        int tabType = reportHelper.getTabType(this, 0);
        if ("page_search".equals(pageBid)) {
            ProjectWService.getInstance().recordSearchAddCart(csuId);
        } else {
            ProjectWService.getInstance().recordAddCart(csuId, pageBid, ReportHelper.getTabName(tabType));
        }
    }

    /**
     * Called from the card click: the search page records a search click, and any other page
     * records a click with the page cid and tab name.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportProjectWRemove(Long csuId) {
        ReportHelper2 reportHelper = ReportHelper2.getInstance();
        String pageBid = reportHelper.getPageCid(this);
        int tabType = reportHelper.getTabType(this, 0);
        if ("page_search".equals(pageBid)) {
            ProjectWService.getInstance().recordSearchClick(csuId);
        } else {
            ProjectWService.getInstance().recordClick(csuId, pageBid, ReportHelper.getTabName(tabType));
        }
    }

    /**
     * Sends a module click with the update bid and cid, nesting the statistics data map under
     * "custom".
     */
    private void reportUpdateStats() {
        Map<String, Object> valMap = new HashMap<>();
        valMap.put("custom", statisticData.getDataMap());
        ReportHelper.reportModuleClick(
                this, statisticData.getUpdateBid(), statisticData.getCid(), valMap);
    }

    /**
     * Reports a new cart count; unlike add and reduce it has no source branch and always uses
     * resolveTabName together with the tag and replacement fields.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportCartUpdate(int count) {
        if (statisticData != null) {
            reportUpdateStats();
            return;
        }
        ReportHelper2 helper = ReportHelper2.getInstance();
        String pageBid = helper.getPageCid(this);
        if (!TextUtils.isEmpty(pageBid)) {
            Long poiId = helper.getPoiId(this, null);
            Long wmPoiId = helper.getWmPoiId(this, null);
            String reportTagText = helper.getSubTabName(this);
            int index = helper.getIndex(this, -1);
            int tabType = helper.getTabType(this, 0);
            updateTagTexts();
            ReportHelper.reportUpdateCart(
                    this, pageBid, csuInfo.csuCode, index, resolveTabName(tabType), count,
                    csuInfo.requestId, poiId, wmPoiId, reportTagText,
                    strategies, simCsus, tagReasons);
        }
    }

    /**
     * Sends a module view with the exposure bid and cid, nesting the statistics data map under
     * "custom".
     */
    private void reportExposureStats() {
        Map<String, Object> valMap = new HashMap<>();
        valMap.put("custom", statisticData.getDataMap());
        ReportHelper.reportModuleView(this, statisticData.getExposureBid(), statisticData.getCid(), valMap);
    }

    /**
     * Sends the exposure at most once per bound list through goodsList.reported, then branches on
     * statisticData and page cid; most branches also start an asynchronous arrival-notice
     * exposure.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportExposure() {
        if (goodsList.reported) {
            return;
        }
        // Runs before both paths because each reads tagReasons, showPromotion and allPromotion.
        updateTagTexts();
        if (statisticData != null) {
            // The tag fields are added to the statistics map before the exposure so the module
            // view carries them.
            statisticData.addData("tag_reason", tagReasons);
            statisticData.addData("show_promotion", showPromotion);
            statisticData.addData("all_promotion", allPromotion);
            reportExposureStats();
            reportDetailStats();
            // Marked only after both the exposure and the detail subscription have been started.
            goodsList.reported = true;
            return;
        }
        ReportHelper2 reportHelper = ReportHelper2.getInstance();
        String pageBid = reportHelper.getPageCid(this);
        if (!TextUtils.isEmpty(pageBid)) {
            // Marked before any branch runs, so even the shop branch, which may send nothing, is
            // not retried; an empty page cid leaves the flag false so a later onReport tries
            // again.
            goodsList.reported = true;
            int index = reportHelper.getIndex(this, -1);
            if ("page_search".equals(pageBid)) {
                ReportHelper.reportGoodsExposure(this, pageBid, csuInfo.csuCode,
                        index, csuInfo.salesTypeErrorInfo,
                        reportHelper.getSearchKeyword(this, null), tagReasons, allPromotion, showPromotion,
                        getReportTabName());
                reportArrivalNoticeTab(reportHelper, pageBid, index);
            } else if ("page_shop".equals(pageBid)) {
                // Sends nothing unless the card is source 2 with a known index.
                reportShopExposure();
            } else {
                String reportTagText = reportHelper.getExposureTagText(this);
                Long poiId = reportHelper.getPoiId(this, null);
                Long wmPoiId = reportHelper.getWmPoiId(this, null);
                String subTabName = reportHelper.getSubTabName(this);
                String reportTabName = ReportHelper.getTabName(reportHelper.getTabType(this, 0));
                // Source 1 on any page other than search or shop sends the sales-type flag (0 when
                // salesTypeErrorInfo is empty, else 1) with the replacement and tag fields.
                if (source == 1) {
                    ReportHelper.reportGoodsExposure(this, pageBid, csuInfo.csuCode,
                            TextUtils.isEmpty(csuInfo.salesTypeErrorInfo)? 0 : 1, reportTagText,
                            index, reportTabName, poiId, wmPoiId, subTabName,
                            csuInfo.requestId, strategies, simCsus, tagReasons, allPromotion, showPromotion);
                    reportArrivalNoticeDetail(pageBid, index, poiId, wmPoiId, subTabName, reportTabName);
                } else if ("page_category".equals(pageBid)) {
                    ReportHelper.reportGoodsExposure(this, reportTagText, pageBid,
                            csuInfo.csuCode, csuInfo.salesTypeErrorInfo, poiId, wmPoiId, index, csuInfo.requestId,
                            tagReasons, allPromotion, showPromotion, reportHelper.getCategoryName(this, "category"));
                    reportArrivalNoticeCsuTab(reportHelper, pageBid, index, poiId, wmPoiId);
                } else {
                    int tabType = reportHelper.getTabType(this, 0);
                    ReportHelper.reportGoodsExposure(this, pageBid, csuInfo.csuCode,
                            csuInfo.salesTypeErrorInfo, tabType, csuInfo.requestId, index);
                    reportArrivalNotice(pageBid, index);
                }
            }
        }
    }

    /**
     * Reports an extra exposure, including the arrival time, once the notice for this CSU is
     * emitted and is shown.
     */
    private void reportArrivalNotice(String pageCode, int index) {
        subscribeArrivalNotice(new Action1<GoodsArrivalNoticeBean>() {
            @Override
            public void call(GoodsArrivalNoticeBean goodsArrivalNoticeBean) {
                handleBean(goodsArrivalNoticeBean);
            }

            public void handleBean(GoodsArrivalNoticeBean goodsArrivalNoticeBean) {
                if (isArrivalNoticeShown(goodsArrivalNoticeBean)) {
                    ReportHelper.reportGoodsExposure(this, pageCode, csuInfo.csuCode,
                            csuInfo.salesTypeErrorInfo, csuInfo.requestId,
                            index, getArrivalTime(goodsArrivalNoticeBean));
                }
            }
        });
    }

    /**
     * Search-page variant of the arrival-notice exposure, with keyword, tag strings and tab name
     * read when the emission arrives.
     */
    private void reportArrivalNoticeTab(ReportHelper2 reportHelper, String pageCode, int index) {
        subscribeArrivalNotice(new Action1<GoodsArrivalNoticeBean>() {
            @Override
            public void call(GoodsArrivalNoticeBean goodsArrivalNoticeBean) {
                handleBean(goodsArrivalNoticeBean);
            }

            public void handleBean(GoodsArrivalNoticeBean goodsArrivalNoticeBean) {
                if (isArrivalNoticeShown(goodsArrivalNoticeBean)) {
                    ReportHelper.reportGoodsExposure(this, pageCode, csuInfo.csuCode, index,
                            csuInfo.salesTypeErrorInfo, reportHelper.getSearchKeyword(SingleSpecGoodsCard.this, null),
                            tagReasons, allPromotion, showPromotion, getReportTabName(),
                            getArrivalTime(goodsArrivalNoticeBean));
                }
            }
        });
    }

    /**
     * Source 1 variant of the arrival-notice exposure; tag and replacement fields are read when
     * the emission arrives, so a rebind before then changes them.
     */
    private void reportArrivalNoticeDetail(String pageCode, int index, Long poiId, Long wmPoiId,
            String subTabName, String reportTabName) {
        subscribeArrivalNotice(new Action1<GoodsArrivalNoticeBean>() {
            @Override
            public void call(GoodsArrivalNoticeBean goodsArrivalNoticeBean) {
                handleBean(goodsArrivalNoticeBean);
            }

            public void handleBean(GoodsArrivalNoticeBean goodsArrivalNoticeBean) {
                if (isArrivalNoticeShown(goodsArrivalNoticeBean)) {
                    ReportHelper.reportGoodsExposure(this, pageCode, csuInfo.csuCode,
                            TextUtils.isEmpty(csuInfo.salesTypeErrorInfo) ? 0 : 1, "",
                            index, reportTabName, poiId, wmPoiId, subTabName,
                            csuInfo.requestId, strategies, simCsus, tagReasons, allPromotion, showPromotion,
                            getArrivalTime(goodsArrivalNoticeBean));
                }
            }
        });
    }

    /**
     * Category-page variant of the arrival-notice exposure, with the category name read when the
     * emission arrives.
     */
    private void reportArrivalNoticeCsuTab(ReportHelper2 reportHelper, String pageCode, int index, Long poiId, Long wmPoiId) {
        subscribeArrivalNotice(new Action1<GoodsArrivalNoticeBean>() {
            @Override
            public void call(GoodsArrivalNoticeBean goodsArrivalNoticeBean) {
                handleBean(goodsArrivalNoticeBean);
            }

            public void handleBean(GoodsArrivalNoticeBean goodsArrivalNoticeBean) {
                if (isArrivalNoticeShown(goodsArrivalNoticeBean)) {
                    ReportHelper.reportGoodsExposure(this, "", pageCode, csuInfo.csuCode,
                            csuInfo.salesTypeErrorInfo, poiId, wmPoiId, index,
                            csuInfo.requestId, tagReasons, allPromotion,
                            showPromotion, reportHelper.getCategoryName(SingleSpecGoodsCard.this, "category"),
                            getArrivalTime(goodsArrivalNoticeBean));
                }
            }
        });
    }

    /**
     * Returns null here; every caller treats an empty result as absent and falls back to the tab
     * type's name.
     */
    public String getReportTabName() {
        return null;
    }

    /**
     * Sends a module click with the click bid and cid, nesting the statistics data map under
     * "custom".
     */
    private void reportClickStats() {
        Map<String, Object> valMap = new HashMap<>();
        valMap.put("custom", statisticData.getDataMap());
        ReportHelper.reportModuleClick(this, statisticData.getClickBid(), statisticData.getCid(), valMap);
    }

    /**
     * Statistics path first; otherwise, with a non-empty page cid, one of five click reports is
     * chosen by page cid, and the csu-list page is further split by source.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportClickEvent() {
        if (statisticData != null) {
            reportClickStats();
            return;
        }
        ReportHelper2 helper = ReportHelper2.getInstance();
        String pageBid = helper.getPageCid(this);
        if (!TextUtils.isEmpty(pageBid)) {
            int index = helper.getIndex(this, -1);
            String reportTagText = helper.getClickTagText(this);
            String reportTabName = resolveTabName(helper.getTabType(this, 0));
            Long poiId = helper.getPoiId(this, null);
            Long wmPoiId = helper.getWmPoiId(this, null);
            String subTabName = helper.getSubTabName(this);
            updateTagTexts();
            // On the csu-list page, source 1 sends the full report with replacement fields, while
            // other sources send the tab type number instead of a name.
            if ("page_csu_list".equals(pageBid)) {
                if (source == 1) {
                    ReportHelper.reportGoodsClick(this, pageBid, csuInfo.csuCode,
                            TextUtils.isEmpty(csuInfo.salesTypeErrorInfo) ? 0 : 1, reportTagText,
                            index, reportTabName, poiId, wmPoiId, subTabName,
                            csuInfo.requestId, strategies, simCsus, tagReasons);
                } else {
                    int tabType = helper.getTabType(this, 0);
                    ReportHelper.reportGoodsClick(this, pageBid, csuInfo.csuCode,
                            index, tabType, csuInfo.requestId, poiId, wmPoiId);
                }
            } else if ("page_shop".equals(pageBid)) {
                reportShopClick();
            } else if ("page_category".equals(pageBid)) {
                ReportHelper.reportGoodsClickWithTab(this, reportTagText, pageBid,
                        csuInfo.csuCode, index, poiId, wmPoiId,
                        "", csuInfo.requestId, tagReasons, helper.getCategoryName(this, "category"));
            } else if ("page_search".equals(pageBid)) {
                ReportHelper.reportGoodsClickWithTab(this, reportTagText, pageBid,
                        csuInfo.csuCode, index, poiId, wmPoiId,
                        "", csuInfo.requestId, tagReasons, reportTabName);
            } else {
                ReportHelper.reportGoodsClick(this, reportTagText, pageBid,
                        csuInfo.csuCode, index, poiId, wmPoiId,
                        "", csuInfo.requestId, tagReasons);
            }
        }
    }

    /**
     * Reports an arrival-notice click result; with statistics it stores the estimated arrival time
     * in the data map first, otherwise it picks a report by page cid as reportClickEvent does.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportArrivalInfo(ArrivalNoticeInfo arrivalInfo) {
        if (statisticData != null) {
            Map<String, Object> valMap = new HashMap<>();
            // Only a non-empty arrival time is stored, so the map keeps any earlier value
            // otherwise.
            setArrivalTimeToStats(getEstimateArrivalTime(arrivalInfo));
            valMap.put("custom", statisticData.getDataMap());
            ReportHelper.reportModuleClick(this, "", statisticData.getCid(), valMap);
        } else {
            ReportHelper2 helper = ReportHelper2.getInstance();
            String pageBid = helper.getPageCid(this);
            if (!TextUtils.isEmpty(pageBid)) {
                int index = helper.getIndex(this, -1);
                String reportTabName = resolveTabName(helper.getTabType(this, 0));
                Long poiId = helper.getPoiId(this, null);
                Long wmPoiId = helper.getWmPoiId(this, null);
                String subTabName = helper.getSubTabName(this);
                updateTagTexts();
                if ("page_csu_list".equals(pageBid)) {
                    if (source == 1) {
                        ReportHelper.reportArrivalNoticeClick(this, pageBid, csuInfo.csuCode,
                                TextUtils.isEmpty(csuInfo.salesTypeErrorInfo) ? 0 : 1,
                                "", index, reportTabName, poiId, wmPoiId, subTabName,
                                csuInfo.requestId, strategies, simCsus, tagReasons,
                                getEstimateArrivalTime(arrivalInfo));
                    } else {
                        ReportHelper.reportArrivalNoticeClick(this, pageBid, csuInfo.csuCode, index,
                                csuInfo.requestId, poiId, wmPoiId, getEstimateArrivalTime(arrivalInfo));
                    }
                } else if ("page_category".equals(pageBid)) {
                    ReportHelper.reportArrivalNoticeClick(this, "", pageBid,
                            csuInfo.csuCode, index, poiId, wmPoiId,
                            "", csuInfo.requestId, tagReasons, helper.getCategoryName(this, "category"),
                            getEstimateArrivalTime(arrivalInfo));
                } else if ("page_search".equals(pageBid)) {
                    ReportHelper.reportArrivalNoticeClick(this, "", pageBid,
                            csuInfo.csuCode, index, poiId, wmPoiId,
                            "", csuInfo.requestId, tagReasons, reportTabName,
                            getEstimateArrivalTime(arrivalInfo));
                } else {
                    ReportHelper.reportArrivalNoticeClick(this, "", pageBid,
                            csuInfo.csuCode, index, poiId, wmPoiId,
                            "", csuInfo.requestId, tagReasons, getEstimateArrivalTime(arrivalInfo));
                }
            }
        }
    }

    /**
     * A null info gives a null time, which the report calls then receive.
     */
    private String getEstimateArrivalTime(ArrivalNoticeInfo arrivalInfo) {
        return arrivalInfo == null ? null : arrivalInfo.estimateArrivalTime;
    }

    /**
     * Shop-page exposure, sent only for source 2 with a bound CSU and an index other than -1; the
     * tag strings come from reportExposure's earlier updateTagTexts call.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportShopExposure() {
        if (source != 2 || csuInfo == null) {
            return;
        }
        ReportHelper2 helper = ReportHelper2.getInstance();
        int index = helper.getIndex(this, -1);
        if (index != -1) {
            Map<String, Object> valMap = ReportHelper.createValMap("csu_index", index);
            valMap.put("", csuInfo.csuCode);
            valMap.put("tag_reason", tagReasons);
            valMap.put("all_promotion", allPromotion);
            valMap.put("show_promotion", showPromotion);
            ReportHelper.reportModuleView(this, "", "page_shop", valMap);
        }
    }

    /**
     * Shop-page click, under the same source, CSU and index conditions as the shop exposure.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportShopClick() {
        if (source != 2 || csuInfo == null) {
            return;
        }
        ReportHelper2 helper = ReportHelper2.getInstance();
        int index = helper.getIndex(this, -1);
        if (index != -1) {
            Map<String, Object> valMap = ReportHelper.createValMap("csu_index", index);
            valMap.put("", csuInfo.csuCode);
            ReportHelper.reportModuleClick(this, "", "", valMap);
        }
    }

    /**
     * Called by the exposure framework; the dedupe lives in reportExposure.
     */
    @Override
    public void onReport() {
        reportExposure();
    }

    /**
     * Follow-up to the statistics exposure: when the notice is shown, the arrival time is added to
     * the data map and a module view is sent; statisticData is checked again because a rebind may
     * have changed it before the emission.
     */
    private void reportDetailStats() {
        subscribeArrivalNotice(new Action1<GoodsArrivalNoticeBean>() {
            @Override
            public void call(GoodsArrivalNoticeBean goodsArrivalNoticeBean) {
                handleBean(goodsArrivalNoticeBean);
            }

            public void handleBean(GoodsArrivalNoticeBean goodsArrivalNoticeBean) {
                if (statisticData != null && isArrivalNoticeShown(goodsArrivalNoticeBean)) {
                    Map<String, Object> valMap = new HashMap<>();
                    setArrivalTimeToStats(getArrivalTime(goodsArrivalNoticeBean));
                    valMap.put("custom", statisticData.getDataMap());
                    ReportHelper.reportModuleView(this, "", statisticData.getCid(), valMap);
                }
            }
        });
    }

    /**
     * Writes straight into the statistics data map, so the arrival time goes with any later report
     * that uses that map.
     */
    private void setArrivalTimeToStats(String arrivalTime) {
        if (statisticData != null && !TextUtils.isEmpty(arrivalTime)) {
            statisticData.getDataMap().put("arrival_time", arrivalTime);
        }
    }
    /**
     * Returns the estimated arrival time, or null when the bean, its notice or the time is missing
     * or empty.
     */
    public String getArrivalTime(GoodsArrivalNoticeBean goodsArrivalNoticeBean) {
        if (goodsArrivalNoticeBean != null && goodsArrivalNoticeBean.arrivalNotice != null
                && !TextUtils.isEmpty(goodsArrivalNoticeBean.arrivalNotice.estimateArrivalTime)) {
            return goodsArrivalNoticeBean.arrivalNotice.estimateArrivalTime;
        }
        return null;
    }
    /**
     * True only when the notice exists, its type equals 0 and the arrival-notice button is visible
     * at that moment.
     */
    private boolean isArrivalNoticeShown(GoodsArrivalNoticeBean goodsArrivalNoticeBean) {
        return goodsArrivalNoticeBean != null
                && goodsArrivalNoticeBean.arrivalNotice != null
                && arrivalNoticeButton.getVisibility() == View.VISIBLE
                && goodsArrivalNoticeBean.arrivalNotice.arrivalNoticeType == 0;
    }

    /**
     * Subscribes for the current CSU's arrival notice; the stream is tied to this view's lifecycle
     * so it ends when the view detaches, and the observer is wrapped by RxLogger.
     */
    private void subscribeArrivalNotice(Action1<GoodsArrivalNoticeBean> observer) {
        viewModel.getArrivalNotice(csuInfo.csuCode).compose(RxLifecycleAndroid.bindView(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(RxLogger.wrapAction(observer));
    }

    /**
     * Shows the first tag row when there are assist tags or a recommend reason; otherwise hides it
     * only when the title is wider than titleMaxWidth, for example 500px against 474px.
     */
    private void layoutTagViews() {
        Paint paint = tvGoodsName.getPaint();
        // An empty title counts as exactly titleMaxWidth, which is not greater, so the tag row
        // stays visible.
        float titleWidth = TextUtils.isEmpty(csuInfo.spuTitle) ? titleMaxWidth :
                paint.measureText(csuInfo.spuTitle);
        if (ListUtils.isNotEmpty(csuInfo.assistTagList)
                || !TextUtils.isEmpty(csuInfo.recommendReason)) {
            firstTagView.setVisibility(VISIBLE);
            firstTagView.bindTags(csuInfo, true);
        } else {
            if (titleWidth > titleMaxWidth) {
                firstTagView.setVisibility(GONE);
            } else {
                firstTagView.setVisibility(VISIBLE);
                firstTagView.bindTags(csuInfo, true);
            }
        }
    }

    /**
     * Reads the flag on the bound list, so it needs a prior bind.
     */
    @Override
    public boolean isReported() {
        return goodsList.reported;
    }

    /**
     * Public entry for reporting the result of an arrival-notice action for this card.
     */
    public final void refreshArrivalInfo(ArrivalNoticeInfo arrivalInfo) {
        reportArrivalInfo(arrivalInfo);
    }
}
