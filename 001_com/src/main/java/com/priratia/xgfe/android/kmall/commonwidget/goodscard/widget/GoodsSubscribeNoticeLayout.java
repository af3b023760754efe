/*
 * Shows a row under a goods card with a subscribe-notice button and a find-more-similar link.
 * bindData stores the notice data and decides whether the row and each child are visible. A button
 * click sends a subscribe request through the shared GoodsCardViewModel, but only when the data is
 * neither subscribed nor tip-only; before that it marks the card state and calls the callback. A
 * click on the similar link reports the click, updates the "search" statistics tag and opens
 * search with the goods' similar keyword. The listener must be set before binding, or updateViews
 * cannot clear the clicked flag on it.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.cartv2.utils.CartTipUtils;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.req.KMReqSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.viewmodel.GoodsCardViewModel;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class GoodsSubscribeNoticeLayout extends RelativeLayout {
    public TextView actionView;
    public TextView similarView;
    public View containerView;

    /**
     * Notice data from the last bind. Clicks read it to decide whether a request may be sent and
     * to build that request; when it is null, button clicks do nothing.
     */
    public KMResSubscribeNoticeInfo.Data subscribeData;

    /**
     * Goods behind the card. The find-more click, its report and the exposure tracking all read
     * it, and a find-more click does nothing while it is null.
     */
    public CartCsuGoodsData goodsData;

    public CardStateListener cardState;

    public Action1<KMResSubscribeNoticeInfo.Data> subscribeCallback;

    public GoodsSubscribeNoticeLayout(Context context) {
        this(context, null);
    }

    public GoodsSubscribeNoticeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsSubscribeNoticeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_goods_subscribe_notice, this, true);
        actionView = findViewById(R.id.tv_goods_notice_action);
        similarView = findViewById(R.id.tv_goods_similar);
        containerView = findViewById(R.id.v_container);
        bindClicks();
    }

    private void bindClicks() {
        ClickLintUtils.bindClick(actionView, RxLogger.wrapAction(this::onSubscribeClick));
        ClickLintUtils.bindClick(similarView, RxLogger.wrapAction(this::onFindMoreClick));
    }

    public final void onSubscribeClick(Void signal) {
        // Notices that are already subscribed or tip-only get dimmed text in updateViews, and
        // clicks on them are ignored here.
        if (subscribeData != null && !subscribeData.isSubscribed() && !subscribeData.isOnlyTip()) {
            if (cardState != null) {
                // The flag is set before the request is sent; the next updateViews with valid data
                // sets it back to false.
                cardState.setSubscribeClicked(true);
            }
            if (subscribeCallback != null) {
                subscribeCallback.call(subscribeData);
            }
            KMReqSubscribeNoticeInfo subscribeInfo = new KMReqSubscribeNoticeInfo(subscribeData.csuCode, subscribeData.skuCode, subscribeData.businessType);
            GoodsCardViewModel.getInstance().requestSubscribeNotice(subscribeInfo);
        }
    }

    public final void onFindMoreClick(Void signal) {
        if (goodsData != null) {
            reportFindMore();
            // The search tag is updated before navigation, so it already holds the find-more
            // values when search opens.
            updateSearchTag();
            Router.getInstance().openSearch(1, getContext(), goodsData.similarKeyword, "findMore");
        }
    }

    private void updateSearchTag() {
        // New keys are merged into any existing tag map instead of replacing it, so keys set
        // elsewhere are kept.
        Map<String, Object> tags = Statistics.getChannel().getTag("search");
        if (tags == null) {
            tags = new HashMap<>();
        }
        tags.put("source_from", "购物车页");
        tags.put("trigger", "findMore");
        Statistics.getChannel().updateTag("search", tags);
    }

    public int getNoticeVisible() {
        // Returns GONE when the button is missing or the whole row is gone; otherwise it returns
        // the button's own visibility. For example, a visible row whose button is GONE (the
        // similar-only branch) returns GONE.
        return actionView == null || getVisibility() == GONE ? GONE : actionView.getVisibility();
    }

    public void setSubscribeCallback(Action1<KMResSubscribeNoticeInfo.Data> callback) {
        this.subscribeCallback = callback;
    }

    public void setCardState(CardStateListener listener) {
        this.cardState = listener;
    }

    public void bindData(List<KMGoodsCard.GoodsTag> goodsTags, String errorMessage, KMResSubscribeNoticeInfo.Data desc, int displayModeNew) {
        // showSimilar is always passed as false, so a bind from here never shows the similar link.
        updateViews(goodsTags, errorMessage, desc,  false, displayModeNew);
    }

    private void updateViews(List<KMGoodsCard.GoodsTag> goodsTags, String errorMessage, KMResSubscribeNoticeInfo.Data data, boolean showSimilar, int displayModeNew) {
        subscribeData = data;
        // True only when the display mode is not 1 and there are tags or an error message. For
        // example, mode 0 with one tag gives true, while mode 1 always gives false.
        boolean hideMessage = displayModeNew !=1 && (ListUtils.isNotEmpty(goodsTags) || !TextUtils.isEmpty(errorMessage));
        // the tag/message condition is currently switched off
        if (hideMessage) {
            hideMessage = false;
        }
        // Valid data shows the button. The text is dim when the notice cannot be acted on and dark
        // otherwise, and the card's clicked flag is cleared for the new data.
        if (data != null && data.isValid()) {
            setVisibility(VISIBLE);
            actionView.setTextColor(getResources().getColor(data.isSubscribed() || data.isOnlyTip() ? R.color.color_40000000 : R.color.color_e6000000));
            actionView.setBackgroundResource(R.drawable.bg_goods_subscribe_corner_16);
            actionView.setText(data.noticeBtnText);
            actionView.setVisibility(VISIBLE);
            if (cardState != null) {
                cardState.setSubscribeClicked(false);
            }
            similarView.setVisibility(showSimilar ? VISIBLE : GONE);
        } else if (hideMessage || showSimilar) {
            setVisibility(VISIBLE);
            actionView.setVisibility(GONE);
            similarView.setVisibility(showSimilar ? VISIBLE : GONE);
        } else {
            setVisibility(GONE);
        }

        // Runs after every bind, whichever branch was taken, and reports exposure only if the
        // similar link ended up visible.
        trackSimilarExposure();
    }

    private void reportFindMore() {
        if (goodsData == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("csu_id", goodsData.csuId);
        // A missing suit id is sent as an empty string, not as null.
        map.put("suit_id", goodsData.getSuitId() == null ? "" : String.valueOf(goodsData.getSuitId()));
        map.put("keyword", goodsData.similarKeyword);
        map.put("source_from", "购物车页");
        map.put("trigger", "findMore");
        map.put("warehouseId", goodsData.getReportWarehouseId());

        Map<String, Object> mc = new HashMap<>();
        // The report fields are nested under a "custom" key in the click payload.
        mc.put("custom", map);
        ReportUtils.reportClick(this, "b_kuailv_481agb1c_mc", "page_shop", mc);
    }

    private void trackSimilarExposure() {
        if (similarView.getVisibility() == View.VISIBLE) {
            CartTipUtils.reportFindMoreExposure(this, goodsData);
        }
    }
}
