package com.priratia.xgfe.android.kmall.commonwidget;

import rx.functions.Action1;

/**
 * Each tick of an AutoLoopBanner's timer moves it on by one page.
 */
class BannerLoopAction implements Action1<Long> {

    private final AutoLoopBanner banner;

    BannerLoopAction(AutoLoopBanner banner) {
        this.banner = banner;
    }

    @Override
    public void call(Long tick) {
        banner.advance(tick);
    }
}
