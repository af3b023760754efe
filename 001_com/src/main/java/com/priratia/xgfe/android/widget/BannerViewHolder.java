package com.priratia.xgfe.android.widget;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

/**
 * One page of a banner (BannerPager), inflated from its layout for the banner's list.
 */
public class BannerViewHolder extends BaseViewHolder {

    public BannerViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        super(parent, layoutRes);
    }
}
