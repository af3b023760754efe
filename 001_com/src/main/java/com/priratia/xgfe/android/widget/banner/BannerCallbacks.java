package com.priratia.xgfe.android.widget.banner;

/**
 * What a banner (BannerPager) tells its page: how many items it shows and which one is in view.
 */
public final class BannerCallbacks {

    private BannerCallbacks() {
    }

    public interface BannerPageListener {

        void onItemCountChange(int displayCount);

        void onBannerChange(int index);
    }
}
