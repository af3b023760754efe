/*
 * Shows one multi-spec goods entry as a card with image, title, price or login text, tags,
 * replacement info and an expandable list of per-spec child cards built from the goods' csu
 * entries. A factory method (createWithPageName or createDefault) picks the layout, spuMode, page
 * and title width, and bindGoods then fills each part from the spu data and restores the open or
 * closed state of the child list. Child cards come from one of two CardPools, chosen by spuMode,
 * and receive the strategies and simCsus that bindReplaceInfo reads, so bindReplaceInfo must run
 * before the child list is built. Exposure and click reports use this card's GoodsStatisticData
 * when the report context supplies one, and otherwise branch on the page cid; goodsInfo.reported
 * limits exposure to once per goods object. Every method first offers its call to PatchProxy and,
 * when that reports support, returns the dispatched result instead of running its own body.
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

import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtil;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.MidEllipsisView;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWService;
import com.priratia.xgfe.android.kmall.component.report.ReportContextHelper;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.GoodsImageView;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.GoodsPriceBinder;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResReplaceGoodsInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListSpu;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsTagInfoBean;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.ExposureReportable;

import java.util.HashMap;
import java.util.Map;

public class MultiSpecGoodsCard extends FrameLayout implements ExposureReportable {

    /**
     * Static redirect checked by PatchProxy.isSupport at the top of every method; when support is
     * reported, the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    // 标题可用宽度，标题超出时隐藏顶部标签
    private int contentWidth;
    @BindView
    public GoodsImageView ivGoodIcon;
    @BindView
    public TextView tvGoodName;
    @BindView
    public TextView tvGoodSpec;
    @BindView
    public LinearLayout priceAndUnit;
    /**
     * Styled once in initReplaceView; its texts and visibility are set on each bind by
     * bindReplaceInfo.
     */
    @BindView
    public MidEllipsisView replaceGoodsInfoView;
    //不可见文案
    @BindView
    public UnLoginTextView tvVisibleForLogin;
    /**
     * The max price view stays visible whenever the price row shows; only the min view and the
     * divider are hidden when both prices are equal.
     */
    @BindView
    public RmbView vMaxRmbView;
    @BindView
    public RmbView vMinRmbView;
    @BindView
    public PkgContainerLayout pkgContainer;
    @BindView
    public GoodsListAssistTagLayout vTopTagLayout;
    @BindView
    public GoodsListPromotionTagLayout vBottomTagLayout;
    @BindView
    public TextView tvSkuUnit;
    @BindView
    public TextView tvRmbDivider;
    /**
     * Switches between the collapse and select_spec strings as the child list opens and closes.
     */
    @BindView
    public TextView tvOptHint;
    /**
     * Holds the child cards; hiding it on collapse keeps the children, and only populateSubCards
     * clears and rebuilds it.
     */
    @BindView
    public LinearLayout subGoodsContainer;
    @BindView
    public View layoutContent;
    /**
     * Visible exactly when replaceGoodsInfoView is, both following hasReplaceInfo.
     */
    @BindView
    public View vTriangle;

    /**
     * Used when spuMode is true; new entries come from createSubCard as ModuleTracker cards.
     */
    private CardPool<ModuleTracker> subCardPool = new CardPool<>();
    /**
     * Used when spuMode is false; new entries come from createSpecCard as PageTracker cards built
     * with this card's pageName.
     */
    private CardPool<PageTracker> csuCardPool = new CardPool<>();

    /**
     * The last goods passed to bindGoods; its reported flag is shared by reportExposure and
     * isReported.
     */
    private KMGoodsList goodsInfo;
    private KMResGoodsListSpu spuInfo;
    /**
     * Reset to false on each bind so that the first expansion afterwards rebuilds the child cards;
     * later expansions of the same bind reuse them.
     */
    private boolean subGoodsLoaded = false;
    /**
     * createDefault sets 2, which enables the shop reports and skips pkgContainer; 1 selects the
     * detailed csu list reports; cards from createWithPageName keep 0 unless setPage is called.
     */
    private int page;
    private String pageName;
    /**
     * Selects which pool and factory addSubCard uses for child cards.
     */
    private boolean spuMode;
    /**
     * Replaced on each bind with the cloneSelf result of the report context's data;
     * bindReplaceInfo and reportExposure add keys to it, and addSubCard passes this same reference
     * to every child.
     */
    private GoodsStatisticData statisticData;
    /**
     * Comma-terminated lists built by collectTags, e.g. promotions "A" and "B" give allPromotion
     * "A,B,"; an empty list gives "".
     */
    private String tagReason;
    private String showPromotion;
    private String allPromotion;
    /**
     * Both come from the replacement info and are null when there is none; addSubCard writes them
     * onto each csu before binding its card.
     */
    private String strategies;
    private String simCsus;

    /**
     * Builds the category card with spuMode true and leaves page at its default 0.
     */
    public static MultiSpecGoodsCard createWithPageName(Context context, String pageName) {
        if (PatchProxy.isSupport(new Object[]{context, pageName}, null, patchRedirect, true, "ff6e414edc69ac262f498ab03ea9facb", 4611686018427387904L, new Class[]{Context.class, String.class}, MultiSpecGoodsCard.class)) {
            return (MultiSpecGoodsCard) PatchProxy.accessDispatch(new Object[]{context, pageName}, null, patchRedirect, true, "ff6e414edc69ac262f498ab03ea9facb", new Class[]{Context.class, String.class}, MultiSpecGoodsCard.class);
        } else {
            MultiSpecGoodsCard card = new MultiSpecGoodsCard(R.layout.view_category_multi_spec_goods_card, context, true, pageName);
            // Title width is the screen minus 202dp; with 202dp at 606px, a 1080px screen leaves
            // 474px, and titles wider than that hide the top tags when no assist tag or reason
            // forces them visible.
            card.contentWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 202.0f);
            return card;
        }
    }

    /**
     * Builds the default card with spuMode false, page name "0011" and page 2.
     */
    public static MultiSpecGoodsCard createDefault(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "d1103a0c6e913aac03c72a3ca3394dc1", 4611686018427387904L, new Class[]{Context.class}, MultiSpecGoodsCard.class)) {
            return (MultiSpecGoodsCard) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "d1103a0c6e913aac03c72a3ca3394dc1", new Class[]{Context.class}, MultiSpecGoodsCard.class);
        } else {
            MultiSpecGoodsCard card = new MultiSpecGoodsCard(R.layout.view_default_multi_spec_goods_card, context, false, "0011");
            card.setPage(2);
            // Reserves 142dp instead of 202dp, so this layout gets a wider title area than the
            // category one.
            card.contentWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 142.0f);
            return card;
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Layout, spuMode and pageName are fixed here; the factories then set page and contentWidth.
     */
    public MultiSpecGoodsCard(int layoutId, Context context, boolean spuMode, String pageName) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{new Integer(layoutId), context, new Byte(spuMode ? (byte) 1 : (byte) 0), pageName}, this, patchRedirect, false, "7540afea75f2bea5dd11633ba7c5cf97", 4611686018427387904L, new Class[]{int.class, Context.class, boolean.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(layoutId), context, new Byte(spuMode ? (byte) 1 : (byte) 0), pageName}, this, patchRedirect, false, "7540afea75f2bea5dd11633ba7c5cf97", new Class[]{int.class, Context.class, boolean.class, String.class}, Void.TYPE);
            return;
        }
        this.spuMode = spuMode;
        // Inflating with attach true makes the layout a child of this FrameLayout, which
        // ButterKnife.bind must then search for the bound views, so bind has to follow inflate.
        LayoutInflater.from(context).inflate(layoutId, this, true);
        ButterKnife.bind(this);
        this.pageName = pageName;
        // Runs after bind because it styles replaceGoodsInfoView, which is unset before binding.
        initReplaceView();
    }

    /**
     * A null goodsInfo returns at once and leaves the card showing its previous goods. Otherwise
     * the steps run in a set order: bindReplaceInfo stores strategies and simCsus before
     * bindExpandState may build child cards that copy them.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    public final void bindGoods(KMGoodsList goodsInfo) {
        if (PatchProxy.isSupport(new Object[]{goodsInfo}, this, patchRedirect, false, "b9e4a91861230a3a24be3d5e9ad09556", 4611686018427387904L, new Class[]{KMGoodsList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsInfo}, this, patchRedirect, false, "b9e4a91861230a3a24be3d5e9ad09556", new Class[]{KMGoodsList.class}, Void.TYPE);
            return;
        } else if (goodsInfo == null) {
            return;
        }
        // Looked up per bind for this view; a null result makes the report methods fall back to
        // the cid-based branches.
        statisticData = ReportContextHelper.getInstance().getStatisticData(this);
        if (statisticData != null) {
            statisticData = statisticData.cloneSelf();
        }
        this.goodsInfo = goodsInfo;
        // Later bind steps read spuInfo rather than goodsInfo, so it must be set before any of
        // them run.
        spuInfo = goodsInfo.spuResVo;
        ivGoodIcon.bindGoods(spuInfo);
        GoodsPriceBinder.bind(tvGoodName, spuInfo);
        bindTags();
        bindTitle();
        bindReplaceInfo();
        bindExpandState();
        bindPkgContainer();
    }

    @OnClick
    public void onMultiSpecGoodsCardClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e5481de6e0ed4f23f75d46ce011de9b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e5481de6e0ed4f23f75d46ce011de9b7", new Class[0], Void.TYPE);
        } else {
            if (spuInfo == null) {
                return;
            }
            reportClick();
            XGRouterHelps.getInstance().routeToGoodsDetailByGoodsList(spuInfo.defaultCsuCode, getContext());
            String cid = "";
            if (statisticData != null) {
                cid = statisticData.getCid();
            }
            if (TextUtils.isEmpty(cid)) {
                cid = ReportContextHelper.getInstance().getCid(this);
            }
            ProjectWService.getInstance().onGoodsClick(spuInfo.defaultCsuCode, cid, "");
        }
    }

    @OnClick
    public void showOrHideSubSpecGoodsList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "40e46c0177143839e65dd1c3fe74022d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "40e46c0177143839e65dd1c3fe74022d", new Class[0], Void.TYPE);
        } else {
            reportShopEvent("b_kuailv_20rqv8im_mc");
            if (spuInfo != null && spuInfo.autoExpandSubSpecGoodsList) {
                collapseSubGoods();
            } else {
                expandSubGoods();
            }
            reportSearchIndex();
        }
    }

    /**
     * Binds the bottom promotion tags from spuInfo first, then decides the top tag row.
     */
    private void bindTags() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "333555694bb4c1ff76ea5bba38b334e0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "333555694bb4c1ff76ea5bba38b334e0", new Class[0], Void.TYPE);
        } else {
            vBottomTagLayout.setPromotionTags(spuInfo);
            bindTopTags();
        }
    }

    /**
     * Any assist tag or a recommend reason keeps the top row visible; otherwise it shows only when
     * the title, measured with tvGoodName's paint, fits contentWidth. Example: contentWidth 474px,
     * a 500px title and no tags or reason give GONE; an empty title counts as exactly contentWidth
     * and shows.
     */
    private void bindTopTags() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8311e2b2289fcb7b66b7f3af73710795", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8311e2b2289fcb7b66b7f3af73710795", new Class[0], Void.TYPE);
            return;
        } else if (spuInfo == null) {
            return;
        }
        Paint paint = tvGoodName.getPaint();
        // Measures the raw spuTitle rather than the view's laid-out text, so this works before
        // bindTitle has set the text.
        float titleWidth = TextUtils.isEmpty(spuInfo.spuTitle) ? contentWidth : paint.measureText(spuInfo.spuTitle);
        if (ListUtils.isNotEmpty(spuInfo.assistTagList) || !TextUtils.isEmpty(spuInfo.recommendReason)) {
            vTopTagLayout.setVisibility(VISIBLE);
            vTopTagLayout.setAssistTags(spuInfo, true);
            return;
        }
        if (titleWidth > contentWidth) {
            vTopTagLayout.setVisibility(View.GONE);
        } else {
            vTopTagLayout.setVisibility(View.VISIBLE);
            vTopTagLayout.setAssistTags(spuInfo, true);
        }
    }

    /**
     * Sets the name and the spec line, then the price; a null spuInfo leaves all three untouched.
     */
    private void bindTitle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fd19b801372574fa48205afd3a3a10cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fd19b801372574fa48205afd3a3a10cd", new Class[0], Void.TYPE);
            return;
        } else if (spuInfo == null) {
            return;
        }
        tvGoodName.setText(spuInfo.spuTitle);
        tvGoodSpec.setText(spuInfo.skuDescCombination);
        bindPrice();
    }

    /**
     * Assumes spuInfo is non-null; its one caller, bindTitle, checks that first. Any non-null
     * visibleForLogin, even an empty one, hides the whole price row in favour of that text.
     */
    private void bindPrice() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "157dc31f982386dd3b996bd0dfb4812f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "157dc31f982386dd3b996bd0dfb4812f", new Class[0], Void.TYPE);
            return;
        }
        if (spuInfo.visibleForLogin != null) {
            priceAndUnit.setVisibility(GONE);
            tvVisibleForLogin.setVisibility(VISIBLE);
            tvVisibleForLogin.setText(spuInfo.visibleForLogin);
        } else {
            priceAndUnit.setVisibility(VISIBLE);
            tvVisibleForLogin.setVisibility(GONE);
            // Both prices are always handed to their views; visibility alone decides the layout.
            // Equal prices, e.g. 5 and 5, show only the max view; 3 and 5, or a null min, show
            // min, divider and max.
            vMinRmbView.setRmbValue(spuInfo.minPerPrice);
            vMaxRmbView.setRmbValue(spuInfo.maxPerPrice);
            // 货期价格不等就展示一个价格范围
            if (spuInfo.minPerPrice != null && spuInfo.minPerPrice.equals(spuInfo.maxPerPrice)) {
                tvRmbDivider.setVisibility(View.GONE);
                vMinRmbView.setVisibility(View.GONE);
            } else {
                tvRmbDivider.setVisibility(View.VISIBLE);
                vMinRmbView.setVisibility(View.VISIBLE);
            }
            bindSkuUnit();
        }
    }

    /**
     * An empty perSpec hides the unit; otherwise perSpec is formatted into the good_sku_unit_desc
     * string.
     */
    private void bindSkuUnit() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "02bc7a0e4dd32bdd3707125bdf108aae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "02bc7a0e4dd32bdd3707125bdf108aae", new Class[0], Void.TYPE);
        } else if (TextUtils.isEmpty(spuInfo.perSpec)) {
            tvSkuUnit.setVisibility(GONE);
        } else {
            tvSkuUnit.setVisibility(VISIBLE);
            tvSkuUnit.setText(String.format(getContext().getString(R.string.good_sku_unit_desc), spuInfo.perSpec));
        }
    }

    /**
     * Because the open flag lives on spuInfo, rebinding the same data restores its last state.
     * When the result is closed, the container still holds the previous goods' child cards,
     * hidden, until the next expansion rebuilds it.
     */
    private void bindExpandState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7b8c39ba9ab7a889e0c1f2d3d417c716", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7b8c39ba9ab7a889e0c1f2d3d417c716", new Class[0], Void.TYPE);
        } else {
            subGoodsLoaded = false;
            tvOptHint.setVisibility(VISIBLE);
            if (spuInfo != null && spuInfo.autoExpandSubSpecGoodsList) {
                expandSubGoods();
            } else {
                collapseSubGoods();
            }
        }
    }

    private void populateSubCards() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bfe542d60a5f0978ea59942773c16c4d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bfe542d60a5f0978ea59942773c16c4d", new Class[0], Void.TYPE);
        } else {
            // Both pools get the container before it is cleared, each with its own tracker type,
            // so cards of either kind can be handed back by obtain in addSubCard.
            subCardPool.recycle(subGoodsContainer, ModuleTracker.class);
            csuCardPool.recycle(subGoodsContainer, PageTracker.class);
            subGoodsContainer.removeAllViews();
            // Needs goodsInfo to be set; an empty or missing csu list leaves the container empty.
            if (ListUtils.isNotEmpty(goodsInfo.csuResVos)) {
                // The chain is given a predicate that rejects null entries and addSubCard as the
                // action for each remaining csu, in list order.
                com.annimon.stream.k.a(Lists.a(goodsInfo.csuResVos)).a(csu -> csu != null)
                    .a(this::addSubCard);
            }
        }
    }

    /**
     * Each child gets page before being added and the statistic data before bindGoods, so its own
     * reports see both.
     */
    public final void addSubCard(KMResGoodsListCsu csu) {
        if (PatchProxy.isSupport(new Object[]{csu}, this, patchRedirect, false, "883451b57623220ab05ea0938493a2cf", 4611686018427387904L, new Class[]{KMResGoodsListCsu.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{csu}, this, patchRedirect, false, "883451b57623220ab05ea0938493a2cf", new Class[]{KMResGoodsListCsu.class}, Void.TYPE);
            return;
        }
        MultiSpecSubGoodsCard card = null;
        if (spuMode) {
            card = subCardPool.obtain(getContext(), this::createSubCard);
        } else {
            card = csuCardPool.obtain(getContext(), this::createSpecCard);
        }
        card.setPage(page);
        subGoodsContainer.addView(card);
        // Writes this card's strategies and simCsus onto the csu object itself, overwriting
        // whatever it held, including with null when there is no replacement info.
        csu.strategies = strategies;
        csu.simCsus = simCsus;
        card.setGoodsStatisticData(statisticData);
        card.bindGoods(csu);
    }

    /**
     * Factory for subCardPool when it has no card to reuse.
     */
    public final ModuleTracker createSubCard() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ac33f6039f20bb1f1f6d05248d9df672", 4611686018427387904L, new Class[0], ModuleTracker.class) ? (ModuleTracker) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ac33f6039f20bb1f1f6d05248d9df672", new Class[0], ModuleTracker.class) : MultiSpecSubGoodsCard.createModuleTracker(getContext());
    }

    /**
     * Factory for csuCardPool; the new card reports under this card's pageName.
     */
    public PageTracker createSpecCard() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bf51f279a880b1999bbd7cfe107325a8", 4611686018427387904L, new Class[0], PageTracker.class) ? (PageTracker) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bf51f279a880b1999bbd7cfe107325a8", new Class[0], PageTracker.class) : MultiSpecSubGoodsCard.createPageTracker(getContext(), pageName);
    }

    /**
     * Strategies are added to the statistic data only when non-empty. Without replacement info
     * both fields are cleared, so cards of later goods don't inherit the previous goods' values.
     */
    private void bindReplaceInfo(){
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d8bdb1f8a5abe940b0e695f4db6a7fcd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d8bdb1f8a5abe940b0e695f4db6a7fcd", new Class[0], Void.TYPE);
        } else {
            if (hasReplaceInfo()){
                KMResReplaceGoodsInfo info = goodsInfo.spuResVo.getReplaceGoodsInfo();
                strategies = info.strategies;
                if (statisticData != null && !TextUtils.isEmpty(strategies)) {
                    statisticData.addData("strategies", strategies);
                }
                simCsus = info.simCsus;
                String pre = com.annimon.stream.g.b(info.desc.pre).c("");
                String title = com.annimon.stream.g.b(info.desc.title).c("");
                String post = com.annimon.stream.g.b(info.desc.post).c("");
                // The three desc parts go through the same chain with "" as the argument, and the
                // bracket strings come from resources as the last two texts.
                replaceGoodsInfoView.setTexts(pre, title, post, getResources().getString(R.string.left_bracket), getResources().getString(R.string.right_bracket));
            } else {
                strategies = null;
                simCsus = null;
            }
            vTriangle.setVisibility(hasReplaceInfo() ? VISIBLE : GONE);
            replaceGoodsInfoView.setVisibility(!hasReplaceInfo() ? GONE : VISIBLE);
        }
    }

    /**
     * Replacement info without a desc counts as absent, so its strategies and simCsus are then not
     * read at all.
     */
    private boolean hasReplaceInfo(){
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4ca9257ea307b4d75123ad0dd4985539", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4ca9257ea307b4d75123ad0dd4985539", new Class[0], Boolean.TYPE);
        } else {
            return goodsInfo != null
                    && goodsInfo.spuResVo != null
                    && goodsInfo.spuResVo.getReplaceGoodsInfo() != null
                    && goodsInfo.spuResVo.getReplaceGoodsInfo().desc != null;
        }
    }

    /**
     * Sets 12sp text, 5dp left and right padding, and bold for the left, middle and separation
     * parts; called once from the constructor.
     */
    private void initReplaceView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0c3e5c98a205dfb8b6a7239edc3aac3b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0c3e5c98a205dfb8b6a7239edc3aac3b", new Class[0], Void.TYPE);
        } else {
            replaceGoodsInfoView.setTextSize(DensityUtil.sp2px(getContext(), 12.0f));
            replaceGoodsInfoView.setTextColor(getResources().getColor(R.color.color_222222));
            replaceGoodsInfoView.setTextPadding(DensityUtil.dp2px(getContext(), 5.0f),0,DensityUtil.dp2px(getContext(), 5.0f),0);
            replaceGoodsInfoView.setLeftTypeface(Typeface.DEFAULT_BOLD);
            replaceGoodsInfoView.setMidTypeface(Typeface.DEFAULT_BOLD);
            replaceGoodsInfoView.setSeparationTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    private void bindPkgContainer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dfe25c48aa2808a1347e4dd9c1457bfb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dfe25c48aa2808a1347e4dd9c1457bfb", new Class[0], Void.TYPE);
        } else {
            // Page-2 cards skip this, so their pkgContainer keeps whatever it held before.
            if (page != 2) {
                pkgContainer.setData(goodsInfo, pageName);
            }
        }
    }

    private void expandSubGoods() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4f6e4f47b699f55d26e4d9ea0ef5c38c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4f6e4f47b699f55d26e4d9ea0ef5c38c", new Class[0], Void.TYPE);
            return;
        }
        // Children are built only on the first expansion after a bind; later toggles just show the
        // existing ones.
        if (!subGoodsLoaded) {
            subGoodsLoaded = true;
            populateSubCards();
        }
        tvOptHint.setEnabled(true);
        tvOptHint.setText(getContext().getString(R.string.collapse));
        subGoodsContainer.setVisibility(View.VISIBLE);
        if (spuInfo != null) {
            spuInfo.autoExpandSubSpecGoodsList = true;
        }
        // Each expansion, not only the first, asks every child card to report its impression.
        int childCount = subGoodsContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = subGoodsContainer.getChildAt(i);
            if (view instanceof MultiSpecSubGoodsCard) {
                ((MultiSpecSubGoodsCard) view).reportImpression();
            }
        }
    }

    /**
     * Only hides the container and records the closed state; child cards stay in place for the
     * next expansion.
     */
    private void collapseSubGoods() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "165810dae8fec13ed9cb9a456f5ddcbc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "165810dae8fec13ed9cb9a456f5ddcbc", new Class[0], Void.TYPE);
            return;
        }
        tvOptHint.setEnabled(true);
        tvOptHint.setText(getContext().getString(R.string.select_spec));
        subGoodsContainer.setVisibility(View.GONE);
        if (spuInfo != null) {
            spuInfo.autoExpandSubSpecGoodsList = false;
        }
    }

    /**
     * Counts as shown only the first min(list size, layout child count) tags of each list; e.g.
     * three promotions and a bottom layout with two children give three entries in allPromotion
     * and two in showPromotion. Empty tag reasons are skipped, and a null spuInfo leaves the
     * previous values in place.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void collectTags() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9d83ba248905d804f45f6ee72bf85b0d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9d83ba248905d804f45f6ee72bf85b0d", new Class[0], Void.TYPE);
        } else {
            if (spuInfo == null) {
                return;
            }
            StringBuilder builderTagReason = new StringBuilder();
            StringBuilder builderShowPromotion = new StringBuilder();
            StringBuilder builderAllPromotion = new StringBuilder();
            if (ListUtils.isNotEmpty(spuInfo.assistTagList)) {
                if (vTopTagLayout != null) {
                    int showAssistTagCount = Math.min(spuInfo.assistTagList.size(), vTopTagLayout.getChildCount());
                    for (int i = 0; i < showAssistTagCount; i++) {
                        KMResGoodsTagInfoBean tag = spuInfo.assistTagList.get(i);
                        if (!TextUtils.isEmpty(tag.tagReason)) {
                            builderTagReason.append(tag.tagReason).append(",");
                        }
                    }
                }
            }
            if (ListUtils.isNotEmpty(spuInfo.promotionTagList)) {
                if (vBottomTagLayout != null) {
                    // allPromotion takes the content of every promotion tag, whatever the layout
                    // shows, but only when the bottom layout is present.
                    for (int i = 0; i < spuInfo.promotionTagList.size(); i++) {
                        builderAllPromotion.append(spuInfo.promotionTagList.get(i).content).append(",");
                    }
                    int showPromoTagCount = Math.min(spuInfo.promotionTagList.size(), vBottomTagLayout.getChildCount());
                    for (int i = 0; i < showPromoTagCount; i++) {
                        KMResGoodsTagInfoBean tag = spuInfo.promotionTagList.get(i);
                        builderShowPromotion.append(tag.content).append(",");
                        if (!TextUtils.isEmpty(tag.tagReason)) {
                            builderTagReason.append(tag.tagReason).append(",");
                        }
                    }
                }
            }
            // All three fields are overwritten together, so a goods without tags resets them to
            // "".
            tagReason = builderTagReason.toString();
            showPromotion = builderShowPromotion.toString();
            allPromotion = builderAllPromotion.toString();
        }
    }

    /**
     * Runs at most once per goods object: the reported flag is checked first and set before
     * sending, so a failed send is not retried. An empty cid returns before the flag is set, so a
     * later exposure can still try.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportExposure() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5613b37c613947227eed4757eda23c14", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5613b37c613947227eed4757eda23c14", new Class[0], Void.TYPE);
            return;
        }
        if (goodsInfo.reported) {
            return;
        }
        // Tag strings must be current before either path below reads them.
        collectTags();
        ReportContextHelper helper2 = ReportContextHelper.getInstance();
        if (statisticData != null) {
            statisticData.addData("tag_reason", tagReason);
            statisticData.addData("show_promotion", showPromotion);
            statisticData.addData("all_promotion", allPromotion);
            // With statistic data present, the tag data is added to it and one module view is
            // sent, skipping every cid branch.
            goodsInfo.reported = true;
            sendExposure(statisticData);
            return;
        }

        String pageType = helper2.getCid(this);
        if (TextUtils.isEmpty(pageType)) {
            return;
        }
        goodsInfo.reported = true;
        int index = helper2.getIndex(this, -1);
        // Search pages report with the search query and getReportTabName; index defaults to -1
        // when the context has none.
        if ("page_search".equals(pageType)) {
            ReportHelper.reportSearchExposure(this, pageType, spuInfo.defaultCsuCode, index,
                    spuInfo.salesTypeErrorInfo, helper2.getSearchQuery(this, null),
                    tagReason, allPromotion, showPromotion, getReportTabName());
            return;
        }
        String pageSearchKeyword = helper2.getKeyword(this);
        int tabIndex = helper2.getTabIndex(this, 0);
        String tabName = ReportHelper.getTabName(tabIndex);
        Long tabId = helper2.getTabId(this, null);
        Long floorId = helper2.getFloorId(this, null);
        String floorTitle = helper2.getFloorTitle(this);
        // Page 1 sends the detailed csu list exposure with strategies and tag data; any other page
        // reports by tab, using the tab index as sort.
        if ("page_csu_list".equals(pageType)) {
            if (page == 1) {
                long csuId = spuInfo.defaultCsuCode;
                int isSalesErrorType = (TextUtils.isEmpty(spuInfo.salesTypeErrorInfo) ? 0 : 1);
                ReportHelper.reportCsuListExposure(this, pageType, csuId, isSalesErrorType, pageSearchKeyword, index, tabName, tabId,
                        floorId, floorTitle, spuInfo.requestId, strategies, simCsus,
                        tagReason, allPromotion, showPromotion);
            } else {
                int sort = helper2.getTabIndex(this, 0);
                ReportHelper.reportCsuListExposureByTab(this, pageType, spuInfo.defaultCsuCode,
                        spuInfo.salesTypeErrorInfo, sort, spuInfo.requestId, index);
            }
        } else if ("page_shop".equals(pageType)) {
            // The flag is already set here, yet reportShopTagEvent sends only for page-2 cards
            // with a known index.
            reportShopTagEvent();
        } else if ("page_category".equals(pageType)) {
            // Category pages pass the context's source name with "category" as default; the final
            // branch passes "".
            ReportHelper.reportGoodsExposure(this, pageSearchKeyword, pageType, spuInfo.defaultCsuCode,
                    spuInfo.salesTypeErrorInfo, tabId, floorId, index, spuInfo.requestId,
                    tagReason, allPromotion, showPromotion, helper2.getSourceName(this, "category"));
        } else {
            ReportHelper.reportGoodsExposure(this, pageSearchKeyword, pageType, spuInfo.defaultCsuCode,
                    spuInfo.salesTypeErrorInfo, tabId, floorId, index, spuInfo.requestId,
                    tagReason, allPromotion, showPromotion, "");
        }
    }

    /**
     * Sends the statistic data's map under the key "custom", with its exposure bid and cid.
     */
    private void sendExposure(GoodsStatisticData statisticData) {
        if (PatchProxy.isSupport(new Object[]{statisticData}, this, patchRedirect, false, "4c130060633cf193e49da89a29993201", 4611686018427387904L, new Class[]{GoodsStatisticData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statisticData}, this, patchRedirect, false, "4c130060633cf193e49da89a29993201", new Class[]{GoodsStatisticData.class}, Void.TYPE);
        } else {
            Map<String, Object> custom = new HashMap<>();
            custom.put("custom", statisticData.getDataMap());
            ReportHelper.reportModuleView(this, statisticData.getExposureBid(), statisticData.getCid(), custom);
        }
    }

    /**
     * 上报用的 tabName，默认为空
     */
    public String getReportTabName() {
        // A null counts as empty for TextUtils.isEmpty, so resolveTabName falls back to
        // ReportHelper.getTabName and reportSearchIndex leaves out tab_name; an override returning
        // text replaces both.
        return null;
    }

    /**
     * 点击事件上报
     */
    private void sendClick(GoodsStatisticData statisticData) {
        // Same wrapping as sendExposure, but with the click bid and reportModuleClick.
        if (PatchProxy.isSupport(new Object[]{statisticData}, this, patchRedirect, false, "2317ff37e9b7b8181d29d2e9a96d4b23", 4611686018427387904L, new Class[]{GoodsStatisticData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statisticData}, this, patchRedirect, false, "2317ff37e9b7b8181d29d2e9a96d4b23", new Class[]{GoodsStatisticData.class}, Void.TYPE);
        } else {
            Map<String, Object> custom = new HashMap<>();
            custom.put("custom", statisticData.getDataMap());
            ReportHelper.reportModuleClick(this, statisticData.getClickBid(), statisticData.getCid(), custom);
        }
    }

    /**
     * Unlike exposure, clicks have no once-only flag, so every click reports. Statistic data, when
     * present, replaces all cid branches; otherwise an empty cid sends nothing.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0c4042ed0d3148d532132684cb7be1cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0c4042ed0d3148d532132684cb7be1cd", new Class[0], Void.TYPE);
            return;
        }
        ReportContextHelper helper2 = ReportContextHelper.getInstance();
        if (statisticData != null) {
            sendClick(statisticData);
            return;
        }
        String pageType = helper2.getCid(this);
        if (TextUtils.isEmpty(pageType)) {
            return;
        }
        String pageSearchKeyword = helper2.getClickKeyword(this);
        int tabIndex = helper2.getTabIndex(this, 0);
        String tabName = resolveTabName(tabIndex);
        Long tabId = helper2.getTabId(this, null);
        Long floorId = helper2.getFloorId(this, null);
        String floorTitle = helper2.getFloorTitle(this);
        int index = helper2.getIndex(this, -1);

        // Tags are collected only on this path, since the statistic data path returns above
        // without them.
        collectTags();
        if ("page_csu_list".equals(pageType)) {
            if (page == 1) {
                long csuId = spuInfo.defaultCsuCode;
                int isSalesErrorType = TextUtils.isEmpty(spuInfo.salesTypeErrorInfo) ? 0 : 1;
                // This call takes the index with default 0 rather than the -1 default used by the
                // other branches.
                ReportHelper.reportCsuListClick(this, pageType, csuId, isSalesErrorType,
                        pageSearchKeyword, helper2.getIndex(this, 0), tabName, tabId, floorId, floorTitle, spuInfo.requestId, strategies, simCsus,
                        tagReason);
            } else {
                int sort = helper2.getTabIndex(this, 0);
                ReportHelper.reportCsuListClickByTab(this, pageType, spuInfo.defaultCsuCode, index,
                        sort, spuInfo.requestId, tabId, floorId);
            }
        } else if ("page_shop".equals(pageType)) {
            // Sends only for page-2 cards with a known index, through reportShopEvent.
            reportShopEvent("b_kuailv_n3zxy2o6_mc");
        } else {
            // Tab and floor ids are kept only for category pages; search and other pages get null
            // for both.
            if (!"page_category".equals(pageType)) {
                tabId = null;
                floorId = null;
            }
            if ("page_search".equals(pageType)) {
                ReportHelper.reportSearchClick(this, pageSearchKeyword, pageType,
                        spuInfo.defaultCsuCode, index, tabId, floorId, "", spuInfo.requestId,
                        tagReason, tabName);
            } else {
                ReportHelper.reportGoodsClick(this, pageSearchKeyword, pageType,
                        spuInfo.defaultCsuCode, index, tabId, floorId, "", spuInfo.requestId,
                        tagReason);
            }
        }
    }

    /**
     * Uses getReportTabName when it is non-empty, else the name ReportHelper gives for the tab
     * index.
     */
    private String resolveTabName(int tab) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tab)}, this, patchRedirect, false, "18e763f6d74ee552082b490895c6259e", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(tab)}, this, patchRedirect, false, "18e763f6d74ee552082b490895c6259e", new Class[]{Integer.TYPE}, String.class);
        }
        return !TextUtils.isEmpty(getReportTabName()) ? getReportTabName() : ReportHelper.getTabName(tab);
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportSearchIndex() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3c9736b54977bccf03aa8ca3ebfb2fee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3c9736b54977bccf03aa8ca3ebfb2fee", new Class[0], Void.TYPE);
            return;
        }
        ReportContextHelper helper2 = ReportContextHelper.getInstance();
        String pageType = helper2.getCid(this);
        if (TextUtils.isEmpty(pageType)) {
            return;
        }
        int index = helper2.getIndex(this, -1);
        if ("page_search".equals(pageType)) {
            Map<String, Object> mc = new HashMap<>();
            mc.put("csu_id", spuInfo.defaultCsuCode);
            mc.put("csu_index", index);
            if (!TextUtils.isEmpty(getReportTabName())) {
                mc.put("tab_name", getReportTabName());
            }
            Map<String, Object> custom = new HashMap<>();
            custom.put("custom", mc);
            ReportHelper.reportModuleClick(this, "b_kuailv_z4da53lk_mc", pageType, custom);
        }
    }

    /**
     * Sends only for page-2 cards with spu data and a known index (not -1), and always under the
     * "page_shop" cid; the toggle and the card click pass their own event ids.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportShopEvent(String eventId) {
        if (PatchProxy.isSupport(new Object[]{eventId}, this, patchRedirect, false, "5ae6b4f0f7a0326f53563c38e4bfac52", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventId}, this, patchRedirect, false, "5ae6b4f0f7a0326f53563c38e4bfac52", new Class[]{String.class}, Void.TYPE);
            return;
        } else if (page != 2) {
            return;
        } else if (spuInfo == null) {
            return;
        }
        int index = ReportContextHelper.getInstance().getIndex(this, -1);
        if (index == -1) {
            return;
        }
        Map<String, Object> mc = ReportHelper.buildMap("csu_index", index);
        mc.put("csu_id", spuInfo.defaultCsuCode);
        ReportHelper.reportModuleClick(this, eventId, "page_shop", mc);
    }

    /**
     * Same guards as reportShopEvent, but sends a module view carrying the tag strings, so
     * collectTags must have run first, as reportExposure does.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportShopTagEvent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "62e2fe0548b8e697650792e5195fb8e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "62e2fe0548b8e697650792e5195fb8e6", new Class[0], Void.TYPE);
            return;
        } else if (page != 2) {
            return;
        } else if (spuInfo == null) {
            return;
        }
        int index = ReportContextHelper.getInstance().getIndex(this, -1);
        if (index == -1) {
            return;
        }
        Map<String, Object> mc = ReportHelper.buildMap("csu_index", index);
        mc.put("csu_id", spuInfo.defaultCsuCode);
        mc.put("tag_reason", tagReason);
        mc.put("all_promotion", allPromotion);
        mc.put("show_promotion", showPromotion);
        ReportHelper.reportModuleView(this, "b_kuailv_lxy44n9w_mv", "page_shop", mc);
    }

    /**
     * Entry point from the exposure contract; all once-only logic lives in reportExposure.
     */
    @Override
    public void onExposure() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cee8ee69fbb02c51552b397c5bc5232a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cee8ee69fbb02c51552b397c5bc5232a", new Class[0], Void.TYPE);
        } else {
            reportExposure();
        }
    }

    /**
     * Reads the flag on the bound goods, so it needs bindGoods to have run with a non-null goods.
     */
    @Override
    public boolean isReported() {
        return goodsInfo.reported;
    }
}
