/*
 * Hosts a stop-order banner and a promotion notice in one inflated layout and decides which of the
 * two shows, with the stop order taking precedence. updateStopOrder records the notice type and
 * refreshes the stop-order view. showPromotionNotice binds and remembers a promotion only while no
 * stop order is visible and the stored type is 0. The remembered notice lets a later
 * updateStopOrder bring the promotion back without rebinding it.
 */
package com.priratia.xgfe.android.kmall.homepage.stopordernotice;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.stopordernotice.data.KMResPromotionNoticeData;
import com.priratia.xgfe.android.kmall.homepage.stopordernotice.data.KMResStopOrderData;

import rx.functions.Action1;

public class StopOrderNoticeView extends FrameLayout {

    private StopOrderInfoView stopOrderInfoView;
    private PromotionNoticeView promotionNoticeView;
    /**
     * Type passed to the last updateStopOrder call; it stays 0 until then, so a promotion can show
     * before any stop-order data arrives.
     */
    private int noticeType;
    /**
     * Last promotion bound by showPromotionNotice, read by shouldShowPromotion to restore the
     * notice.
     */
    private KMResPromotionNoticeData.PromotionNoticeData promotionNotice;

    public StopOrderNoticeView(Context context) {
        this(context, null);
    }

    public StopOrderNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StopOrderNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_stop_order_promotion_notice, this, true);
        stopOrderInfoView = findViewById(R.id.vStopOrder);
        promotionNoticeView = findViewById(R.id.vPromotionNotice);
    }

    public void updateStopOrder(KMResStopOrderData.StopOrderListData stopOrderListData, int noticeType) {
        this.noticeType = noticeType;
        stopOrderInfoView.setVisibility(VISIBLE);
        stopOrderInfoView.setData(stopOrderListData, noticeType);
        // Visibility is read after setData, so this sees whatever state setData left; a non-zero
        // type hides the promotion either way.
        if(stopOrderInfoView.getVisibility() == VISIBLE || noticeType != 0) {
            //优先级stop order > promotion notice
            promotionNoticeView.setVisibility(GONE);
        } else if(shouldShowPromotion()) {
            promotionNoticeView.setVisibility(VISIBLE);
        }
    }

    public void showPromotionNotice(KMResPromotionNoticeData.PromotionNoticeData noticeData, Action1<String> signAddress) {
        //优先级stop order > promotion notice
        if(stopOrderInfoView.getVisibility() == VISIBLE) {
            promotionNoticeView.setVisibility(GONE);
            // Returns before storing the notice, so a later updateStopOrder has nothing to restore
            // from this call.
            return;
        }
        if(noticeType == 0) {
            promotionNoticeView.setVisibility(VISIBLE);
            promotionNoticeView.bindNotice(noticeData, signAddress);
            this.promotionNotice = noticeData;
        }
    }

    public void refresh() {
        stopOrderInfoView.cancelTimer();
    }

    private boolean shouldShowPromotion() {
        // True only for a stored notice with non-empty content that the promotion view does not
        // report as closed.
        return promotionNotice != null && !TextUtils.isEmpty(promotionNotice.content) && !promotionNoticeView.isClosed();
    }
}
