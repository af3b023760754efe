package com.priratia.xgfe.android.kmall.homepage.servicecard.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.homepage.servicecard.view.HomeServiceCardView;

/**
 * What one home service card shows and does: its texts, its action, and what a tap opens. The card
 * view asks its delegate when it binds and hands it its taps and its showing.
 */
public abstract class HomeServiceCardDelegate {

    protected HomeServiceCardView view;

    public void attachView(HomeServiceCardView view) {
        this.view = view;
    }

    protected Context getContext() {
        return view.getContext();
    }

    /** The cards sit 7dp apart, as the carousel's snap offset. */
    public int getMarginLeft() {
        return DensityUtils.dp2px(getContext(), 7f);
    }

    public int getMarginRight() {
        return DensityUtils.dp2px(getContext(), 7f);
    }

    public Drawable getTitleIcon() {
        return null;
    }

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getSubDesc();

    public abstract String getActionText();

    public int getActionIconRes() {
        return 0;
    }

    public abstract String getPoiName();

    public abstract void onActionClick();

    public abstract void onCardClick();

    public void onCardShow() {
    }
}
