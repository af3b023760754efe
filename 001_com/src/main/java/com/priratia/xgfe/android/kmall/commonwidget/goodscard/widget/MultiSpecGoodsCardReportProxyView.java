/*
 * Holds a Reportable set through setSpecGoodsCard and forwards both Reportable calls to it, doing
 * nothing and returning false while none is set. Exposure state therefore lives in the held card,
 * not in this view.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

/**
 * An empty view that passes exposure reporting through to the goods card (a Reportable) it holds.
 */
public class MultiSpecGoodsCardReportProxyView extends View implements Reportable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public MultiSpecGoodsCardReportProxyView(Context context) {
        super(context);
    }

    public MultiSpecGoodsCardReportProxyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSpecGoodsCardReportProxyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Public, and also reachable through the getter and setter; replacing it moves later reporting
     * to the new card at once.
     */
    public Reportable specGoodsCard;

    @Override
    public void reportExposure() {
        // With no card set, an exposure call is dropped, not kept for later.
        if (specGoodsCard != null) {
            specGoodsCard.reportExposure();
        }
    }

    @Override
    public boolean isReported() {
        return specGoodsCard != null ? specGoodsCard.isReported() : false;
    }

    public Reportable getSpecGoodsCard() {
        return specGoodsCard;
    }

    public void setSpecGoodsCard(Reportable specGoodsCard) {
        this.specGoodsCard = specGoodsCard;
    }
}
