/*
 * Renders one group goods card from a KMGoodsCard.GroupGoodsCard: an optional header, a vertical
 * list of goods, and below them either a price tip or a compare-price strip. bindData fills these
 * in a fixed order. The header, price tip and compare strip each open the same compare-prices
 * dialog on click, through showComparePrices, which first records a click event. For the whole
 * card the view acts as one DimenUtils.Playable by polling the goods rows currently attached to
 * the RecyclerView. It also acts as one Reportable whose once-only state lives in the bound card's
 * reported flag.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dianping.imagemanager.DPImageView;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.SearchTracker;
import com.priratia.xgfe.android.kmall.search.adapter.GroupGoodsAdapter;
import com.priratia.xgfe.android.kmall.search.comparepricesdialog.ComparePricesDialog;
import com.priratia.xgfe.android.kmall.utils.DimenUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GroupGoodsCardView extends RelativeLayout implements Reportable, DimenUtils.Playable {

    /**
     * Static and shared by all instances, and read by every PatchProxy.isSupport check below; when
     * a check returns true, accessDispatch runs instead and the rest of that method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ButterKnife.bind in init assigns this and the other bound views from
     * layout_group_goods_card, through GroupGoodsCardView_ViewBinding; all of them are null until
     * that call.
     */
    @BindView(R.id.layout_header_view)
    public GroupGoodsCardHeaderView headerView;
    /**
     * Only its left margin is ever changed, by setAnchorMargin, whose cast needs these layout
     * params to be RelativeLayout.LayoutParams.
     */
    @BindView(R.id.anchor)
    public View anchor;
    @BindView(R.id.rv_goods_list)
    public RecyclerView goodsCardRecyclerView;
    @BindView(R.id.group_tip_view)
    public GroupPriceTipView groupPriceTipView;
    @BindView(R.id.compare_price_view)
    public ComparePriceView comparePriceView;
    @BindView(R.id.iv_compare_price_title)
    public DPImageView comparePriceTitleIV;

    /**
     * Last non-null card passed to bindData. reportExposure and isReported keep their state in its
     * reported flag, so binding the same object again does not report it twice, while a new object
     * starts out unreported.
     */
    public KMGoodsCard.GroupGoodsCard groupGoodsCard;
    /**
     * Created once in init and reused by every bindGoodsList call, which replaces the adapter's
     * data rather than the adapter.
     */
    public GroupGoodsAdapter goodsAdapter;

    public GroupGoodsCardView(final Context context) {
        super(context);
        init();
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind can find the child ids,
     * and the RecyclerView must exist before it gets its vertical layout manager and adapter.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_group_goods_card, this, true);
        ButterKnife.bind(this);

        goodsCardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        goodsAdapter = new GroupGoodsAdapter();
        goodsCardRecyclerView.setAdapter(goodsAdapter);
        // getContext() is cast to Activity, so building this view with any other context throws
        // ClassCastException; the list is registered for reporting once here, not on each bind.
        ReportHelper.from((Activity) getContext()).registerRecyclerView(goodsCardRecyclerView);
    }

    /**
     * Each step hides its own view when its part of the card is missing, so rebinding with a card
     * that lacks a part clears what an earlier card showed there.
     */
    public void bindData(KMGoodsCard.GroupGoodsCard groupGoodsCard, GoodsStatisticData statisticData) {

        if (PatchProxy.isSupport(new Object[]{groupGoodsCard, statisticData}, this, changeQuickRedirect, false, "4213247b9bb36825e43d2114e9d4803e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{groupGoodsCard, statisticData}, this, changeQuickRedirect, false, "4213247b9bb36825e43d2114e9d4803e");
            return;
        }

        // A null card changes nothing, so the views and groupGoodsCard keep whatever the previous
        // bind set.
        if (groupGoodsCard == null) {
            return;
        }
        // Stored before the bind steps, so reportExposure and isReported see this card as soon as
        // it is bound.
        this.groupGoodsCard = groupGoodsCard;

        bindHeader(groupGoodsCard.groupInfo);

        bindGoodsList(groupGoodsCard.goodsCardList, statisticData, groupGoodsCard.groupInfo);

        bindPriceTip(groupGoodsCard.groupMoreInfo, groupGoodsCard.groupInfo);

        //大图
        boolean hasBigImg = false;
        // hasBigImg is false only when the list has items and the first one is not a big image; a
        // null or empty list counts as big, so an empty list gives the 127dp margin.
        if (ListUtils.isNotEmpty(groupGoodsCard.goodsCardList) && !groupGoodsCard.goodsCardList.get(0).isBigImg()) {
            hasBigImg = false;
        } else {
            hasBigImg = true;
        }
        setAnchorMargin(hasBigImg);

        // The compare strip shows only when groupMoreInfo is null, while the price tip needs it
        // non-null, so at most one of the two is visible for a card.
        bindComparePrice(groupGoodsCard.compareCsuInfo, groupGoodsCard.groupMoreInfo, groupGoodsCard.groupInfo);
    }

    /**
     * 绑定Header Info信息
     */
    private void bindHeader(final KMGoodsCard.GroupInfo groupInfo) {
        if (PatchProxy.isSupport(new Object[]{groupInfo}, this, changeQuickRedirect, false, "541790e9b2bae341c257120e2845fa20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{groupInfo}, this, changeQuickRedirect, false, "541790e9b2bae341c257120e2845fa20");
            return;
        }
        // Without groupInfo or its showInfo, the header is hidden and no click subscription is
        // made.
        if (groupInfo == null || groupInfo.showInfo == null) {
            headerView.setVisibility(GONE);
            return;
        }
        headerView.setVisibility(VISIBLE);
        headerView.bindInfo(groupInfo.showInfo);

        // throttleFirst lets the first click through and drops any others in the next two seconds,
        // so a quick double tap opens the dialog once.
        RxView.clicks(headerView)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(RxLogger.wrap((Void aVoid) -> onHeaderClicked(groupInfo, aVoid)));
    }

    /**
     * Header click target: opens the compare dialog with the fields of the groupInfo captured when
     * the header was bound.
     */
    public final void onHeaderClicked(KMGoodsCard.GroupInfo groupInfo, Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{groupInfo, aVoid}, this, changeQuickRedirect, false, "1d3f8c29c5d0832e8665be7e88c99344", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{groupInfo, aVoid}, this, changeQuickRedirect, false, "1d3f8c29c5d0832e8665be7e88c99344");
            return;
        }
        showComparePrices(groupInfo.groupId, groupInfo.groupType, groupInfo.defaultCsuCode, groupInfo.csuIndex, groupInfo.tabName, groupInfo.ruleType);
    }

    private void setAnchorMargin(boolean hasBigImg) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasBigImg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f9cd9173ac98e1cdcd37e89a606854ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasBigImg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f9cd9173ac98e1cdcd37e89a606854ad");
            return;
        }
        // A big first image puts the anchor 127dp from the left, otherwise 112dp; each value is
        // converted to pixels and cast to int.
        RelativeLayout.LayoutParams anchorParams = (LayoutParams) anchor.getLayoutParams();
        anchorParams.leftMargin = hasBigImg ? (int) DensityUtils.dp2px(getContext(), 127) :
                (int) DensityUtils.dp2px(getContext(), 112);
        // The changed params are set back so the anchor is laid out again with the new margin.
        anchor.setLayoutParams(anchorParams);
    }

    /**
     * 绑定商品列表信息
     */
    private void bindGoodsList(List<KMGoodsCard> goodsCardList, GoodsStatisticData statisticData, KMGoodsCard.GroupInfo groupInfo) {

        if (PatchProxy.isSupport(new Object[]{goodsCardList, statisticData, groupInfo}, this, changeQuickRedirect, false, "0a8008c0aed9e2bad1c50f82f30bf04e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsCardList, statisticData, groupInfo}, this, changeQuickRedirect, false, "0a8008c0aed9e2bad1c50f82f30bf04e");
            return;
        }
        // A null or empty list gives the adapter an empty list, so no rows from the previous bind
        // remain.
        goodsAdapter.setStatisticData(statisticData);
        // With a null groupInfo, the adapter keeps the csuIndex it already had.
        if (groupInfo != null) {
            goodsAdapter.setCsuIndex(groupInfo.csuIndex);
        }
        goodsAdapter.setData(ListUtils.isNotEmpty(goodsCardList) ? goodsCardList : new ArrayList<KMGoodsCard>());
    }

    /**
     * 绑定全部信息
     */
    private void bindPriceTip(KMGoodsCard.GroupMoreInfo groupMoreInfo, KMGoodsCard.GroupInfo groupInfo) {
        if (PatchProxy.isSupport(new Object[]{groupMoreInfo, groupInfo}, this, changeQuickRedirect, false, "4a165fc27d99332909631607dacd25d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{groupMoreInfo, groupInfo}, this, changeQuickRedirect, false, "4a165fc27d99332909631607dacd25d0");
            return;
        }
        // The tip needs both parts, groupMoreInfo for its texts and groupInfo for its click
        // target; if either is missing, the tip is hidden.
        if (groupMoreInfo == null || groupInfo == null) {
            groupPriceTipView.setVisibility(GONE);
            return;
        }
        groupPriceTipView.setVisibility(VISIBLE);
        // setPriceTips hides each line whose string is empty, so the tip can show with one line or
        // none.
        groupPriceTipView.setPriceTips(groupMoreInfo.titleDesc, groupMoreInfo.actionDesc);

        // Same two-second click throttle as the header.
        RxView.clicks(groupPriceTipView)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(RxLogger.wrap((Void aVoid) -> onPriceTipClicked(groupInfo, aVoid)));
    }

    /**
     * Price-tip click target; it uses the same dialog and arguments as onHeaderClicked.
     */
    public final void onPriceTipClicked(KMGoodsCard.GroupInfo groupInfo, Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{groupInfo, aVoid}, this, changeQuickRedirect, false, "73360d332d8fd397884f70aa4a7833f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{groupInfo, aVoid}, this, changeQuickRedirect, false, "73360d332d8fd397884f70aa4a7833f3");
            return;
        }
        // 点击打开比价弹层
        showComparePrices(groupInfo.groupId, groupInfo.groupType, groupInfo.defaultCsuCode, groupInfo.csuIndex, groupInfo.tabName, groupInfo.ruleType);
    }

    /**
     * 显示比价信息
     */
    private void bindComparePrice(KMGoodsCard.CompareCsuInfo compareInfo, KMGoodsCard.GroupMoreInfo groupMoreInfo, KMGoodsCard.GroupInfo groupInfo) {

        if (PatchProxy.isSupport(new Object[]{compareInfo, groupMoreInfo, groupInfo}, this, changeQuickRedirect, false, "37cd195426b166642db63375358e2352", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{compareInfo, groupMoreInfo, groupInfo}, this, changeQuickRedirect, false, "37cd195426b166642db63375358e2352");
            return;
        }
        // All four must hold: compareInfo and groupInfo present, at least one compare item, and no
        // groupMoreInfo. For example, a card with compare items that also has groupMoreInfo shows
        // the price tip instead.
        if (compareInfo != null && groupInfo != null && ListUtils.isNotEmpty(compareInfo.compareGoodsList) && groupMoreInfo == null) {
            comparePriceView.setVisibility(VISIBLE);

            // The title image is shown only when titleUrl is non-empty.
            if (!TextUtils.isEmpty(compareInfo.titleUrl)) {
                comparePriceTitleIV.setVisibility(VISIBLE);
                comparePriceTitleIV.setImage(compareInfo.titleUrl);
            } else {
                comparePriceTitleIV.setVisibility(GONE);
            }
            // requestId is passed as a String; the other groupInfo fields go through unchanged,
            // with the same "0018" code that the click and exposure events here use.
            comparePriceView.bindData(compareInfo, "0018", groupInfo.csuIndex, groupInfo.defaultCsuCode, groupInfo.groupId, groupInfo.groupType, groupInfo.tabName, String.valueOf(groupInfo.requestId), false, groupInfo.ruleType);

            RxView.clicks(comparePriceView)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(RxLogger.wrap((Void aVoid) -> onComparePriceClicked(groupInfo, aVoid)));

        } else {
            // Hiding both keeps a title image from an earlier bind from showing without its strip.
            comparePriceTitleIV.setVisibility(GONE);
            comparePriceView.setVisibility(GONE);
        }

    }

    /**
     * Compare-strip click target; it opens the same dialog as the header and price tip.
     */
    public final void onComparePriceClicked(KMGoodsCard.GroupInfo groupInfo, Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{groupInfo, aVoid}, this, changeQuickRedirect, false, "3fc562d8cda5aaf824abac982d35bf31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{groupInfo, aVoid}, this, changeQuickRedirect, false, "3fc562d8cda5aaf824abac982d35bf31");
            return;
        }
        // 点击打开比价弹层
        showComparePrices(groupInfo.groupId, groupInfo.groupType, groupInfo.defaultCsuCode, groupInfo.csuIndex, groupInfo.tabName, groupInfo.ruleType);
    }

    /**
     * Shared end point of the three click handlers: it records the click through SearchTracker,
     * then opens ComparePricesDialog with groupId passed as a String.
     */
    private void showComparePrices(long groupId, int groupType, long csuCode, int csuIndex, String tabName, int ruleType) {

        // Primitive arguments are boxed into the array for the check; if it returns true, neither
        // the click event nor the dialog happens here.
        if (PatchProxy.isSupport(new Object[]{groupId, groupType, csuCode, csuIndex, tabName, new Integer(ruleType)}, this, changeQuickRedirect, false, "5c40a333ca69f98f813abb8451d8607d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{groupId, groupType, csuCode, csuIndex, tabName, new Integer(ruleType)}, this, changeQuickRedirect, false, "5c40a333ca69f98f813abb8451d8607d");
            return;
        }
        // 点击打开比价弹层
        SearchTracker.trackGroupClick(this, "0018", groupId, csuCode, csuIndex);
        ComparePricesDialog.open(getContext(), csuCode, groupType, String.valueOf(groupId), "0018", csuIndex, tabName, ruleType);
    }

    /**
     * Resumes the first attached row that reports isPlaying, or else starts the first row with a
     * cover video. With rows A (cover video, idle) and B (playing), B.startAutoPlay runs and A is
     * left alone; if B is idle too, A is started.
     */
    @Override
    public void startAutoPlay() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) goodsCardRecyclerView.getLayoutManager();
        boolean hasFoundPlayingView = false;
        DimenUtils.Playable firstFocusItem = null;
        // Only the rows the layout manager currently has attached are visited; recycled rows are
        // not seen.
        for (int i = 0; i <= layoutManager.getChildCount() - 1; i++) {
            View view = layoutManager.getChildAt(i);
            if (!(view instanceof DimenUtils.Playable)) {
                continue;
            }
            DimenUtils.Playable playable = (DimenUtils.Playable) view;
            // Only the first cover-video row is kept as the fallback.
            if (playable.hasCoverVideo() && firstFocusItem == null) {
                firstFocusItem = playable;
            }
            if (playable.isPlaying()) {
                playable.startAutoPlay();
                hasFoundPlayingView = true;
                break;
            }
        }

        if (!hasFoundPlayingView && firstFocusItem != null) {
            firstFocusItem.startAutoPlay();
        }
    }

    /**
     * Pauses only the first attached row whose canPlay is true, then stops.
     */
    @Override
    public void pausePlayback() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) goodsCardRecyclerView.getLayoutManager();
        for (int i = 0; i <= layoutManager.getChildCount() - 1; i++) {
            View view = layoutManager.getChildAt(i);
            if (!(view instanceof DimenUtils.Playable)) {
                continue;
            }
            DimenUtils.Playable playable = (DimenUtils.Playable) view;
            if (playable.canPlay()) {
                playable.pausePlayback();
                break;
            }
        }
    }

    /**
     * True if any attached row is playing; an empty list gives false, as in the other row checks
     * below.
     */
    @Override
    public boolean isPlaying() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) goodsCardRecyclerView.getLayoutManager();
        for (int i = 0; i <= layoutManager.getChildCount() - 1; i++) {
            View view = layoutManager.getChildAt(i);
            if ((view instanceof DimenUtils.Playable) && ((DimenUtils.Playable) view).isPlaying()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The card keeps no index: setIndex ignores its argument and getIndex always returns 0.
     */
    @Override
    public void setIndex(int index) {

    }

    @Override
    public int getIndex() {
        return 0;
    }


    /**
     * True if any attached row can play.
     */
    @Override
    public boolean canPlay() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) goodsCardRecyclerView.getLayoutManager();
        for (int i = 0; i <= layoutManager.getChildCount() - 1; i++) {
            View view = layoutManager.getChildAt(i);
            if ((view instanceof DimenUtils.Playable) && ((DimenUtils.Playable) view).canPlay()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if any attached row reports isPlayed.
     */
    @Override
    public boolean isPlayed() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) goodsCardRecyclerView.getLayoutManager();
        for (int i = 0; i <= layoutManager.getChildCount() - 1; i++) {
            View view = layoutManager.getChildAt(i);
            if ((view instanceof DimenUtils.Playable) && ((DimenUtils.Playable) view).isPlayed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if any attached row has a cover video, the same per-row test startAutoPlay uses to pick
     * its fallback.
     */
    @Override
    public boolean hasCoverVideo() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) goodsCardRecyclerView.getLayoutManager();
        for (int i = 0; i <= layoutManager.getChildCount() - 1; i++) {
            View view = layoutManager.getChildAt(i);
            if ((view instanceof DimenUtils.Playable) && ((DimenUtils.Playable) view).hasCoverVideo()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flag is set before tracking, even when groupInfo is null, in which case nothing is sent.
     * With groupInfo, one group exposure with index 0 is sent, then one event per compare item, so
     * three items give four events.
     */
    @Override
    public void reportExposure() {
        if (groupGoodsCard != null && !groupGoodsCard.reported) {
            groupGoodsCard.reported = true;
            if (groupGoodsCard.groupInfo != null) {
                SearchTracker.trackGroupExpose(this, "0018", groupGoodsCard.groupInfo.groupId, groupGoodsCard.groupInfo.defaultCsuCode, 0);
                if (groupGoodsCard.compareCsuInfo != null && ListUtils.isNotEmpty(groupGoodsCard.compareCsuInfo.compareGoodsList)) {
                    for (KMGoodsCard.ComparePriceGoodsItem compareGoodsItem : groupGoodsCard.compareCsuInfo.compareGoodsList) {
                        SearchTracker.trackCompareItemExpose(this, "0018", groupGoodsCard.groupInfo.groupId, groupGoodsCard.groupInfo.defaultCsuCode, groupGoodsCard.groupInfo.csuIndex, compareGoodsItem);
                    }
                }
            }
        }
    }

    @Override
    public boolean isReported() {
        // False while no card has been bound.
        return groupGoodsCard != null && groupGoodsCard.reported;
    }
}
