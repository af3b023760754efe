package com.priratia.xgfe.android.kmall.commonwidget;

import android.view.View;

/**
 * The click of an AutoLoopBanner page: hands the clicked page to its adapter.
 */
class BannerClickListener implements View.OnClickListener {

    private final AutoLoopBanner.BannerAdapter adapter;

    BannerClickListener(AutoLoopBanner.BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(view);
    }
}
