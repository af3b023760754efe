package com.priratia.xgfe.android.widget.banner.indicator;

/**
 * The indicator of a banner: told how many pages there are and which one shows.
 */
public interface BannerPageListener {

    void moveIndicatorTo(int index);

    void setBannerCount(int count);
}
