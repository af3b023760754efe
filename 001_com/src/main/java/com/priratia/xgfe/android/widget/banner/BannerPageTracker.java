package com.priratia.xgfe.android.widget.banner;

/**
 * What a banner (BannerController) tells its page: the page in view and how many there are.
 */
public final class BannerPageTracker {

    private BannerPageTracker() {
    }

    public interface BannerPageListener {

        void onPageSelected(int index);

        void setBannerCount(int count);
    }
}
